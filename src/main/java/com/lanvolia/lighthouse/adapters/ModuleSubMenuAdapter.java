/*
 * Binds submenu entries to grid cells as text labels. The colours show whether each entry is
 * toggled on.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.item_helpers.ModuleMenuItem;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.ArrayAdapter;

public class ModuleSubMenuAdapter extends ArrayAdapter<ModuleMenuItem> {

    private final Context mContext;

    public ModuleSubMenuAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = inflater.inflate(R.layout.sub_menu_grid_item, parent, false);
        }

        TextView textView = (TextView) v.findViewById(R.id.lbl_grid_sub_menu);
        if (textView != null)
        {
            // A layout without this label would bind no text, and the colour code below still uses
            // the label.
            textView.setText(getItem(position).Name);
        }

        // Toggled entries get white text on orange, and others get black on white. Both branches
        // run so that recycled cells don't keep another entry's highlight.
        if (getItem(position).Toggle) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.Borda_Orange));
            textView.setTextColor(mContext.getResources().getColor(R.color.White));
        }
        else {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.White));
            textView.setTextColor(mContext.getResources().getColor(R.color.Black));
        }

        return v;
    }


}
