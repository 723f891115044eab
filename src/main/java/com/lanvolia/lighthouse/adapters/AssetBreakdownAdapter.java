/*
 * Fills list rows for work-demand items. Each row shows a color band taken from the status of the
 * assignable work, the item's header, and a line that joins the work's name with the fixed asset's
 * name. New rows are inflated from the current activity, and recycled rows passed in by the list
 * are reused.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandContract;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.ArrayAdapter;

public class AssetBreakdownAdapter extends ArrayAdapter<MobileWorkDemandContract> {

    private final Context mContext;

    public AssetBreakdownAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflation happens only when the list has no old row to reuse.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = vi.inflate(R.layout.row_list_asset_breakdowns, parent, false);
        }

        LinearLayout _colorLayout = (LinearLayout) v.findViewById(R.id.layout_asset_breakdown_header_color);
        // Without a status the band gets the layout's gray again, so a recycled row drops its
        // earlier color. Color is stored without the hash, so "FF0000" becomes "#FF0000". parseColor
        // throws on a malformed value.
        if(getItem(position).AssignableWorkContract.StatusParameterContract!= null) {
            _colorLayout.setBackgroundColor(Color.parseColor("#" + getItem(position).AssignableWorkContract.StatusParameterContract.Color));
        } else {
            _colorLayout.setBackgroundResource(R.color.Row_Background_Gray);
        }

        TextView txtAssetName = (TextView) v.findViewById(R.id.asset_breakdowns_row_value_txt);
        // A text view that the layout does not contain is skipped instead of failing.
        if (txtAssetName != null) {
            txtAssetName.setText(getItem(position).GetHeader());
        }

        TextView txtAssetDescription = (TextView) v.findViewById(R.id.asset_breakdowns_row_name_txt);
        if (txtAssetDescription != null) {
            // GetName receives the status, which may be null here. FixedAssetContract is read
            // without a check, so every item must have one. A name of "Repair" and an asset "Pump"
            // give "Repair, Pump".
            txtAssetDescription.setText(getItem(position).AssignableWorkContract.GetName(getItem(position).AssignableWorkContract.StatusParameterContract) + ", " + getItem(position).AssignableWorkContract.FixedAssetContract.Name);
        }
        return v;
    }
}
