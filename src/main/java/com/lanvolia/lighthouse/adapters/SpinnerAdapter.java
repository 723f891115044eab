/*
 * Holds plain strings for a spinner, each shown through the given layout resource.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

public class SpinnerAdapter extends ArrayAdapter<String>
{
    public SpinnerAdapter(Context context, int resource)
    {
        super(context, resource);
    }
}
