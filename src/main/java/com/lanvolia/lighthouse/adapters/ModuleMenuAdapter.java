/*
 * Binds module menu entries to grid cells, each with an image and a name. An arrow is shown only
 * for entries that have children. Each view is null-checked, so a cell layout without it still
 * binds.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.item_helpers.ModuleMenuItem;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.ArrayAdapter;

public class ModuleMenuAdapter extends ArrayAdapter<ModuleMenuItem> {

    private final Context mContext;

    public ModuleMenuAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = inflater.inflate(R.layout.menu_grid_item, parent, false);
        }

        ImageView imageView = (ImageView) v.findViewById(R.id.img_grid_menu);
        if (imageView != null)
        {
            // ImageResource is a Drawable object, not a resource id.
            imageView.setImageDrawable(getItem(position).ImageResource);
        }

        TextView textView = (TextView) v.findViewById(R.id.lbl_grid_menu);
        if (textView != null)
        {
            textView.setText(getItem(position).Name);
        }

        // Entries without children make the arrow INVISIBLE rather than GONE. It keeps its space,
        // so the cells stay aligned.
        if (!getItem(position).HasChild)
        {
            ImageView imageViewArrow = (ImageView) v.findViewById(R.id.img_grid_menu_arrow);
            
            if (imageViewArrow != null)
            {
                imageViewArrow.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            // Recycled cells may have hidden the arrow, so it must be made visible again here
            // explicitly.
            ImageView imageViewArrow = (ImageView) v.findViewById(R.id.img_grid_menu_arrow);

            if (imageViewArrow != null)
            {
                imageViewArrow.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }


}
