/*
 * Shows a role list in which items whose RoleGroupID is 0 render as section headers and all others
 * as selectable rows. Each row shows its Name in the matching layout's TextView.
 */
package com.lanvolia.lighthouse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.roleGroups.RoleHelper;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.ArrayAdapter;

public class RoleSelectAdapter extends ArrayAdapter<RoleHelper>
{
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh view is inflated on every call rather than reusing convertView. A recycled view
        // may carry the other layout, where the TextView id looked up below would not exist.
        View v = null;

        if (getItem(position).RoleGroupID == 0)
            v = LayoutInflater.from(ApplicationInfo.CurrentActivity).inflate(R.layout.row_list_role_select_header, parent, false);
        else
            v = LayoutInflater.from(ApplicationInfo.CurrentActivity).inflate(R.layout.row_list_role_select_item, parent, false);

        if (getItem(position).RoleGroupID == 0)
        {
            TextView txtName = (TextView) v.findViewById(R.id.txt_row_list_role_select_header);
            txtName.setText(getItem(position).Name);
        }
        else
        {
            TextView txtName = (TextView) v.findViewById(R.id.txt_row_list_role_select_item);
            txtName.setText(getItem(position).Name);
        }

        return v;
    }
}
