/*
 * Binds one patient search result to a row view for a list. The row is inflated only when the list
 * offers no view to recycle, and then six text fields are filled from the item at the given
 * position. Every field is written on every call, with "-" shown when a value is missing, so a
 * recycled row never keeps a previous patient's data.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.ArrayAdapter;

public class PatientSearchResultAdapter extends ArrayAdapter<MobilePatientContract>
{
    private final Context mContext;

    public PatientSearchResultAdapter(Context context)
    {
        super();

        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;

        // Rows are inflated only when convertView is null. Passing the parent with attach set to
        // false gives the view layout params from the list, while leaving the actual attaching to
        // the list.
        if (v == null)
        {
            LayoutInflater vi = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = vi.inflate(R.layout.row_list_patient_search_result, parent, false);
        }

        TextView txtProtocol = (TextView) v.findViewById(R.id.txt_row_list_patient_search_protocol);

        if (getItem(position).ProtocolNo != null && !getItem(position).ProtocolNo.isEmpty())
            txtProtocol.setText(getItem(position).ProtocolNo);
        else
            txtProtocol.setText("-");

        TextView txtName = (TextView) v.findViewById(R.id.txt_row_list_patient_search_name);

        if (getItem(position).FullName != null && !getItem(position).FullName.isEmpty())
            txtName.setText(getItem(position).FullName);
        else
            txtName.setText("-");

        TextView txtRoom = (TextView) v.findViewById(R.id.txt_row_list_patient_search_room);

        // Only the room contract is checked here. A contract with a null ItemName makes the
        // TextView show empty text rather than "-".
        if (getItem(position).RoomContract != null)
            txtRoom.setText(getItem(position).RoomContract.ItemName);
        else
            txtRoom.setText("-");

        TextView txtCheckInTime = (TextView) v.findViewById(R.id.txt_row_list_patient_search_check_in_time);

        if (getItem(position).CheckInTime == null)
            txtCheckInTime.setText("-");
        else
            txtCheckInTime.setText(DateFunctions.ConvertToDate(getItem(position).CheckInTime));

        TextView txtLastDetectionZone = (TextView) v.findViewById(R.id.txt_row_list_patient_lastdetection_zone);

        // The zone needs both the detection contract and its Zone to be present. The time below
        // checks only the contract and passes LastReadTime on as it is.
        if (getItem(position).LastDetectionContract != null && getItem(position).LastDetectionContract.Zone != null)
            txtLastDetectionZone.setText(getItem(position).LastDetectionContract.Zone.ItemName);
        else
            txtLastDetectionZone.setText("-");

        TextView txtLastDetectionTime = (TextView) v.findViewById(R.id.txt_row_list_patient_lastdetection_time);

        if (getItem(position).LastDetectionContract == null)
            txtLastDetectionTime.setText("-");
        else
            txtLastDetectionTime.setText(DateFunctions.ConvertToDate(getItem(position).LastDetectionContract.LastReadTime));

        return v;
    }
}
