/*
 * List adapter that shows each work demand type as one line with its Name, using the platform's
 * single-text row layout.
 */
package com.lanvolia.lighthouse.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandTypeContract;
import com.nhaarman.listviewanimations.ArrayAdapter;

/**
 * One row per work demand type, showing its name.
 */
public class NewWordDemandAdapter extends ArrayAdapter<MobileWorkDemandTypeContract> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A recycled row is reused as it is and only a new one is inflated; in both cases its text
        // is overwritten below.
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        ((TextView) v.findViewById(android.R.id.text1)).setText(getItem(position).Name);

        return v;
    }
}
