/*
 * Renders one row per calibration record: definition number and name, status name, a color band
 * for the status, planned calibration date and firm name. Only the status name falls back to "-".
 * The other texts are written as the record holds them, and the planned time is formatted by
 * DateFunctions.ConvertToDateWithoutTime.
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
import com.lanvolia.lighthouse.entities.protection.MobileCalibrationContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.ArrayAdapter;

public class CalibrationListAdapter extends ArrayAdapter<MobileCalibrationContract> {

    private final Context mContext;

    public CalibrationListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is fully rebound, because every view below, including the color band, is
        // set on each call.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = vi.inflate(R.layout.row_list_asset_calibration, parent, false);
        }

        TextView txtDefinitionNo = (TextView) v.findViewById(R.id.txt_row_list_asset_calibration_definition_no);
        // The views are used without null checks, so the row layout must define each of these ids.
        txtDefinitionNo.setText(getItem(position).DefinitionNo);

        TextView txtDefinitionName = (TextView) v.findViewById(R.id.txt_row_list_asset_calibration_definition_name);
        txtDefinitionName.setText(getItem(position).DefinitionName);

        TextView txtStatus = (TextView) v.findViewById(R.id.txt_row_list_asset_calibration_status);
        // The status name has no empty check, so a status with an empty name shows blank rather
        // than "-".
        txtStatus.setText(getItem(position).StatusParameterContract == null ? "-" : getItem(position).StatusParameterContract.Name);

        LinearLayout colorLayout = (LinearLayout) v.findViewById(R.id.layout_asset_calibration_header_color);

        // Color must be non-null here because equals is called on it. A missing status or empty
        // color restores the layout's gray. Otherwise "#" is prefixed, so "FFA500" becomes "#FFA500".
        if(getItem(position).StatusParameterContract!= null && !getItem(position).StatusParameterContract.Color.equals("")) {
            colorLayout.setBackgroundColor(Color.parseColor("#" + getItem(position).StatusParameterContract.Color));
        } else {
            colorLayout.setBackgroundResource(R.color.Row_Background_Gray);
        }

        TextView txtPlannedTime = (TextView) v.findViewById(R.id.txt_row_list_asset_calibration_planned_calibration_date);
        txtPlannedTime.setText(DateFunctions.ConvertToDateWithoutTime(getItem(position).PlannedCalibrationTime));

        TextView txtFirm = (TextView) v.findViewById(R.id.txt_row_list_asset_calibration_firm);
        // FirmName is shown as it is, so a null value leaves the field empty.
        txtFirm.setText(getItem(position).FirmName);

        return v;
    }
}
