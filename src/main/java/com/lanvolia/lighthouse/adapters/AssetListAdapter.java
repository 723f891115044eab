/*
 * Renders rows of property key-value pairs, each showing the value and a label. The label is the
 * item's own Description when it is set. Otherwise it is the string resource whose id is in
 * PropNameID, read through the current activity's resources.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.ArrayAdapter;

public class AssetListAdapter extends ArrayAdapter<PropertyKeyValue> {

    private final Context mContext;

    public AssetListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = vi.inflate(R.layout.row_list_asset, parent, false);
        }

        TextView txtAssetName = (TextView) v.findViewById(R.id.asset_row_value_txt);
        // A text view that the layout does not contain is skipped instead of failing.
        if (txtAssetName != null) {
            txtAssetName.setText(getItem(position).Value);
        }

        TextView txtAssetDescription = (TextView) v.findViewById(R.id.asset_row_name_txt);
        if (txtAssetDescription != null) {
            // When Description is null, PropNameID must hold a valid string resource id, or
            // getString throws.
            if(getItem(position).Description == null)
                txtAssetDescription.setText(ApplicationInfo.CurrentActivity.getResources()
                        .getString(getItem(position).PropNameID));
            else
                txtAssetDescription.setText(getItem(position).Description);
        }
        return v;
    }
}
