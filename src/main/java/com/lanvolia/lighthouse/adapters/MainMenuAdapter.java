/*
 * Binds main menu entries to rows, each with text, an icon and a background. The null checks let a
 * row layout that lacks one of the views still bind the rest.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.item_helpers.MainMenuItem;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.ArrayAdapter;

public class MainMenuAdapter extends ArrayAdapter<MainMenuItem> {
    private final Context mContext;

    public MainMenuAdapter(Context context) {
        mContext = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            // Inflates from the current activity, which must be set before the first row is
            // created.
            v = inflater.inflate(R.layout.row_list_main_menu, parent, false);
        }

        TextView valueTxt = (TextView) v.findViewById(R.id.txt_list_row_main_menu);
        if (valueTxt != null)
        {
            valueTxt.setText(getItem(position).Text);
        }

        ImageView image = (ImageView)v.findViewById(R.id.img_list_row_main_menu);
        if (image != null)
        {
            // Icon and BackColor are resource ids, not colour or bitmap values.
            image.setImageResource(getItem(position).Icon);
        }

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout_list_row_main_menu);
        if (layout != null)
        {
            // The background is reset on every bind, so recycled rows take on the new entry's
            // colour.
            layout.setBackgroundResource(getItem(position).BackColor);
        }

        return v;
    }
}
