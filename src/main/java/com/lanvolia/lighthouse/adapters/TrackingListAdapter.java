/*
 * Fills a tracking-history row with one detection's location and its arrive, depart and motion
 * times, reusing the list's recycled view when one is present.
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

public class TrackingListAdapter extends ArrayAdapter<DetectionItemHelper>
{
    private final Context mContext;

    public TrackingListAdapter(Context context)
    {
        super();

        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;

        // Inflation happens only for a null convertView. All four fields are rewritten on each
        // call, so recycled rows lose their earlier values.
        if (v == null)
        {
            LayoutInflater vi = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = vi.inflate(R.layout.row_list_asset_tracking, parent, false);
        }

        // The four values are strings set as they are, with no "-" placeholder like the search
        // adapters use. A null value leaves the TextView empty, because TextView treats null as
        // empty text.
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
