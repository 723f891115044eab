/*
 * Renders an asset's detection history, one row per DetectionItemHelper, each showing a location
 * with its arrive, depart and motion times. All four values go straight from the helper to
 * setText, without any formatting or "-" fallback here.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.item_helpers.DetectionItemHelper;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.ArrayAdapter;

public class AssetTrackingListAdapter extends ArrayAdapter<DetectionItemHelper>{
    private final Context mContext;

    public AssetTrackingListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. All four fields are overwritten on each call, so no
        // earlier values remain.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = vi.inflate(R.layout.row_list_asset_tracking, parent, false);
        }

        // The views are used without null checks, so row_list_asset_tracking must define each of
        // these ids.
        TextView txtLocation = (TextView) v.findViewById(R.id.txt_row_list_asset_tracking_location);
        txtLocation.setText(getItem(position).Location);

        TextView txtArriveTime = (TextView) v.findViewById(R.id.txt_row_list_asset_tracking_arrive_time);
        txtArriveTime.setText(getItem(position).ArriveTime);

        TextView txtDepartTime = (TextView) v.findViewById(R.id.txt_row_list_asset_tracking_depart_time);
        txtDepartTime.setText(getItem(position).DepartTime);

        TextView txtMotionTime = (TextView) v.findViewById(R.id.txt_row_list_asset_tracking_motion_time);
        txtMotionTime.setText(getItem(position).MotionTime);

        return v;
    }
}
