/*
 * Binds navigation drawer entries to rows, showing each entry's name and a count badge. Rows are
 * recycled through convertView, so every field is reset on each bind.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.item_helpers.DrawerItem;
import com.lanvolia.lighthouse.system.ApplicationInfo;

import java.util.List;

public class DrawerAdapter extends BaseAdapter {

    private Context _context;

    private List<DrawerItem> _items;

    public DrawerAdapter(Context context, List<DrawerItem> items)
    {
        _context = context;
        _items = items;
    }

    @Override
    public int getCount()
    {
        return _items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return _items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so item ids can't tell entries apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        if (v == null) {
            // Inflates from ApplicationInfo.CurrentActivity, not from _context, so an activity
            // must be current when a row is first created.
            LayoutInflater inflater = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = inflater.inflate(R.layout.row_list_drawer, parent, false);
        }

        LinearLayout linearLayFourSqr = (LinearLayout)v.findViewById(R.id.layour_drawer_row);
        // The background is set again on each bind, so a recycled row never keeps a background
        // from somewhere else.
        linearLayFourSqr.setBackgroundResource(R.drawable.background_drawer_row);

        TextView txtName = (TextView) v.findViewById(R.id.drawer_row_txt);
        txtName.setText(_items.get(position).Name);

        TextView badgeView = (TextView) v.findViewById(R.id.drawer_badge_view_text);
        //Code for Badge Count View
        if (_items.get(position).Value == 0)
        {
            badgeView.setVisibility(View.GONE);
        }
        else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(_items.get(position).Value));
        }

        return v;
    }
}
