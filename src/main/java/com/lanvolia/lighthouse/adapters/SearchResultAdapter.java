/*
 * List adapter that shows each search result in the platform's two-line row, with the header on
 * top and the detail below.
 */
package com.lanvolia.lighthouse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;
import com.nhaarman.listviewanimations.ArrayAdapter;

/**
 * One row per search result: its header, and its detail below it.
 */
public class SearchResultAdapter extends ArrayAdapter<MobileSearchResultContract> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }

        MobileSearchResultContract item = getItem(position);
        ((TextView) v.findViewById(android.R.id.text1)).setText(item.Header);
        TextView txtDetail = (TextView) v.findViewById(android.R.id.text2);
        txtDetail.setText(item.Detail);
        // Visibility is set on every bind because rows are recycled: a row that hid an empty
        // detail must show the next result's detail again. A null or empty detail collapses the
        // row to its header.
        txtDetail.setVisibility(item.Detail == null || item.Detail.isEmpty() ? View.GONE : View.VISIBLE);

        return v;
    }
}
