/*
 * Binds asset maintenance records to rows. Each row shows the definition number and name, the
 * status name with its colour strip, the planned date without the time, and the firm name. Every
 * field is written on each bind, so recycled rows show nothing from the entry they held before.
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
import com.lanvolia.lighthouse.entities.protection.MobileMaintenanceContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.ArrayAdapter;

public class MaintenanceListAdapter extends ArrayAdapter<MobileMaintenanceContract> {

    private final Context mContext;

    public MaintenanceListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = inflater.inflate(R.layout.row_list_asset_maintenance, parent, false);
        }

        TextView txtDefinitionNo = (TextView) v.findViewById(R.id.txt_row_list_asset_maintenance_definition_no);
        txtDefinitionNo.setText(getItem(position).DefinitionNo);

        TextView txtDefinitionName = (TextView) v.findViewById(R.id.txt_row_list_asset_maintenance_definition_name);
        txtDefinitionName.setText(getItem(position).DefinitionName);

        TextView txtStatus = (TextView) v.findViewById(R.id.txt_row_list_asset_maintenance_status);
        // A record with no status contract shows an empty status, not the previous row's text.
        if(getItem(position).StatusParameterContract != null)
            txtStatus.setText(getItem(position).StatusParameterContract.Name);
        else
            txtStatus.setText("");

        LinearLayout colorLayout = (LinearLayout) v.findViewById(R.id.layout_asset_maintenance_header_color);

        // The gray background is used when there is no status or its colour is empty. Otherwise
        // the colour is read as hex without '#'. For example, "00AA00" becomes "#00AA00", and an
        // invalid value makes parseColor throw.
        if(getItem(position).StatusParameterContract != null && !getItem(position).StatusParameterContract.Color.equals(""))
            colorLayout.setBackgroundColor(Color.parseColor("#" + getItem(position).StatusParameterContract.Color));
        else
            colorLayout.setBackgroundResource(R.color.Row_Background_Gray);

        TextView txtPlannedTime = (TextView) v.findViewById(R.id.txt_row_list_asset_maintenance_planned_maintenance_date);
        // DateFunctions reduces the planned maintenance timestamp to its date part.
        txtPlannedTime.setText(DateFunctions.ConvertToDateWithoutTime(getItem(position).PlannedMaintenanceTime));

        TextView txtFirm = (TextView) v.findViewById(R.id.txt_row_list_asset_maintenance_firm);
        txtFirm.setText(getItem(position).FirmName);

        return v;
    }


}
