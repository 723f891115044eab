/*
 * Renders one row per fixed asset found by a search: code, name, zone and time of the last
 * detection, default location, status and serial number. Each of the seven fields is written on
 * every call, with "-" when its source is missing. A recycled row therefore never keeps a value
 * from a previous asset.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.ArrayAdapter;

public class AssetSearchResultAdapter extends ArrayAdapter<FixedAssetContract> {

    private final Context mContext;

    public AssetSearchResultAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = vi.inflate(R.layout.row_list_asset_search_result, parent, false);
        }

        // The views are used without null checks, so the row layout must define each of these ids.
        TextView txtCode = (TextView) v.findViewById(R.id.txt_row_list_asset_search_result_code);
        // Code counts as missing when it is null or empty, so an empty code also shows "-".
        if (getItem(position).Code != null && !getItem(position).Code.isEmpty()) {
            txtCode.setText(getItem(position).Code);
        } else {
            txtCode.setText("-");
        }

        TextView txtName = (TextView) v.findViewById(R.id.txt_row_list_asset_search_result_name);
        if (getItem(position).Name != null && !getItem(position).Name.isEmpty()) {
            txtName.setText(getItem(position).Name);
        } else {
            txtName.setText("-");
        }

        TextView txtLastDetectionZone = (TextView) v.findViewById(R.id.txt_row_list_asset_search_result_last_detection_zone);
        // Both the detection record and its zone must exist. Only then is the zone's ItemName
        // shown, and that name is not checked for being empty.
        if(getItem(position).LastDetectionContract != null && getItem(position).LastDetectionContract.Zone != null){
            txtLastDetectionZone.setText(getItem(position).LastDetectionContract.Zone.ItemName);
        }
        else{
            txtLastDetectionZone.setText("-");
        }

        TextView txtLastDetectionTime = (TextView) v.findViewById(R.id.txt_row_list_asset_search_result_last_detection_time);
        // The time is shown whenever a detection record exists, without any check on LastReadTime.
        // Formatting is left to DateFunctions.ConvertToDate.
        if(getItem(position).LastDetectionContract != null){
            txtLastDetectionTime.setText(DateFunctions.ConvertToDate(getItem(position).LastDetectionContract.LastReadTime));
        }
        else{
            txtLastDetectionTime.setText("-");
        }
        TextView txtLocation = (TextView) v.findViewById(R.id.txt_row_list_asset_search_result_location);
        // The location needs both a DefaultLocation and a non-empty ItemName; a gap at either
        // level gives "-".
        if(getItem(position).DefaultLocation == null){
            txtLocation.setText("-");
        }else{
            if(getItem(position).DefaultLocation.ItemName != null && getItem(position).DefaultLocation.ItemName.isEmpty() == false){
                txtLocation.setText(getItem(position).DefaultLocation.ItemName);
            }else{
                txtLocation.setText("-");
            }
        }
        TextView txtStatus = (TextView) v.findViewById(R.id.txt_row_list_asset_search_result_status);
        // The status uses the same two-level check as the location, applied to the parameter's
        // Name.
        if(getItem(position).StatusParameter == null){
            txtStatus.setText("-");
        }else{
            if(getItem(position).StatusParameter.Name != null && getItem(position).StatusParameter.Name.isEmpty() == false){
                txtStatus.setText(getItem(position).StatusParameter.Name);
            }else{
                txtStatus.setText("-");
            }
        }
        TextView txtSerial = (TextView) v.findViewById(R.id.txt_row_list_asset_search_result_serial);
        // The serial number gets the same null-or-empty test as the code and the name.
        if (getItem(position).SerialNo != null && !getItem(position).SerialNo.isEmpty()) {
            txtSerial.setText(getItem(position).SerialNo);
        } else {
            txtSerial.setText("-");
        }

        return v;
    }
}
