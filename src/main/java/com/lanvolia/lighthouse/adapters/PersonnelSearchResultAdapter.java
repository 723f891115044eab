/*
 * Fills one personnel search result row with the name, last detection zone and time, and personnel
 * type, reusing convertView when the list supplies one. Each field gets "-" when its source value
 * is null or empty, so recycled rows carry nothing over from an earlier item.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.personnel.MobilePersonnelContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.ArrayAdapter;

public class PersonnelSearchResultAdapter extends ArrayAdapter<MobilePersonnelContract>
{
    private final Context mContext;

    public PersonnelSearchResultAdapter(Context context)
    {
        super();

        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;

        if (v == null)
        {
            LayoutInflater vi = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            // The parent is passed so the row gets list layout params, but attach is false because
            // the list adds the returned view itself.
            v = vi.inflate(R.layout.row_list_personnel_search_result, parent, false);
        }

        TextView txtName = (TextView) v.findViewById(R.id.txt_row_list_personnel_search_name);

        if (getItem(position).FullName != null && !getItem(position).FullName.isEmpty())
            txtName.setText(getItem(position).FullName);
        else
            txtName.setText("-");

        TextView txtLastDetectionZone = (TextView) v.findViewById(R.id.txt_row_list_personnel_last_detection_zone);

        if (getItem(position).LastDetectionContract != null && getItem(position).LastDetectionContract.Zone != null)
            txtLastDetectionZone.setText(getItem(position).LastDetectionContract.Zone.ItemName);
        else
            txtLastDetectionZone.setText("-");

        TextView txtLastDetectionTime = (TextView) v.findViewById(R.id.txt_row_list_personnel_last_detection_time);

        // Only a null detection contract gives "-" here. Otherwise LastReadTime goes to
        // DateFunctions.ConvertToDate, even when the zone above fell back to "-".
        if (getItem(position).LastDetectionContract == null)
            txtLastDetectionTime.setText("-");
        else
            txtLastDetectionTime.setText(DateFunctions.ConvertToDate(getItem(position).LastDetectionContract.LastReadTime));

        TextView txtPersonnelType = (TextView) v.findViewById(R.id.txt_row_list_personnel_personnel_type);

        // The type shows "-" in two cases: there is no PersonnelTypeContract at all, or its Name
        // is null or empty. Only a non-empty Name is displayed.
        if (getItem(position).PersonnelTypeContract == null)
            txtPersonnelType.setText("-");
        else if (getItem(position).PersonnelTypeContract.Name != null && !getItem(position).PersonnelTypeContract.Name.isEmpty())
            txtPersonnelType.setText(getItem(position).PersonnelTypeContract.Name);
        else
            txtPersonnelType.setText("-");

        return v;
    }


}
