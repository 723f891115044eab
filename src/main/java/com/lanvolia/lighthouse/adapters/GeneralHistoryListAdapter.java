/*
 * Shows history entries as expandable cards. Each title row shows a header, detail text and a
 * coloured strip, plus edit and view buttons, and the expanded part shows the entry's detail text.
 * The buttons report the clicked entry and its position to a listener given at construction. The
 * edit button and its label are hidden when the adapter is not editable.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.itemmanipulation.expandablelistitem.ExpandableListItemAdapter;

public class GeneralHistoryListAdapter extends ExpandableListItemAdapter<IHistoryListItem> {

    /**
     * Callbacks for the buttons on each title row. Each call gets the item at that position and
     * the position itself.
     */
    public interface IHistoryListAction{
        void onEditClicked(IHistoryListItem item,int position);
        void onViewClicked(IHistoryListItem item,int position);
    }

    @Override
    public boolean add(@NonNull IHistoryListItem object) {
        return super.add(object);
    }

    /**
     * Stays false when the two-argument constructor is used, which hides the edit controls.
     */
    boolean _editable;


    public GeneralHistoryListAdapter(Context context,IHistoryListAction listener)
    {
        // Passes the card layout to the base adapter, along with the ids of the containers that
        // hold the title view and the content view.
        super(context,R.layout.expandable_card_item_breakdown,R.id.activity_expandablelistitem_card_title_breakdown,R.id.activity_expandablelistitem_card_content_breakdown);
        _c=context;
        _listener=listener;
    }

    private Context _c;
    /**
     * Overwritten on every getTitleView call, so it only ever holds the strip of the row bound
     * most recently.
     */
    private LinearLayout _colorLayout;

    public GeneralHistoryListAdapter(Context context, IHistoryListAction listener, boolean editable)
    {
        super(context,R.layout.expandable_card_item_breakdown,R.id.activity_expandablelistitem_card_title_breakdown,R.id.activity_expandablelistitem_card_content_breakdown);
        _c=context;
        _listener=listener;
        _editable=editable;
    }

    private GeneralHistoryListAdapter.IHistoryListAction _listener;

    private int Get16()
    {
        return 16;
    }

    @Override
    @NonNull
    public View getTitleView(final int i, @Nullable View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = inflater.inflate(R.layout.row_list_breakdowns, viewGroup, false);
        }

        _colorLayout = (LinearLayout) v.findViewById(R.id.layout_breakdown_header_color);

        IHistoryListItem item = getItem(i);

        TextView txtHeader = (TextView) v.findViewById(R.id.txt_breakdowns_list_header);
        txtHeader.setText(item.GetHeader());

        // GetColor must return hex digits without the leading '#'. For example, "FF8800" becomes
        // "#FF8800". Color.parseColor throws IllegalArgumentException for anything it can't parse.
        _colorLayout.setBackgroundColor(Color.parseColor("#"+item.GetColor()));


        TextView txtHeaderDetail = (TextView) v.findViewById(R.id.txt_breakdowns_list_header_detail);
        txtHeaderDetail.setText(item.GetHeaderDetail());

        ImageView imgEdit = (ImageView)v.findViewById(R.id.img_breakdowns_list_edit);
        ImageView imgView = (ImageView) v.findViewById(R.id.img_breakdowns_list_view);

        // Visibility is only ever set to GONE. This is consistent because _editable never changes
        // after construction.
        if(!_editable)
        {
            imgEdit.setVisibility(View.GONE);
            v.findViewById(R.id.lbl_breakdowns_list_edit).setVisibility(View.GONE);
        }

        // Both listeners capture the index and look the item up when clicked, so a click reports
        // whatever item is at that index at that moment. A null listener just ignores the click.
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listener != null)
                    _listener.onEditClicked(getItem(i), i);
            }
        });
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_listener != null)
                    _listener.onViewClicked(getItem(i), i);
            }
        });

        return v;
    }

    @Override
    @NonNull
    public View getContentView(int position, @Nullable View view, @NonNull ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = inflater.inflate(R.layout.detail_breakdown_list, viewGroup, false);
        }

        // The expanded part only shows GetDetail. The header fields appear on the title row.
        TextView txtHistory = (TextView) v.findViewById(R.id.txt_breakdowns_detail_row);
        IHistoryListItem item = getItem(position);
        txtHistory.setText(item.GetDetail());

        return v;
    }
}
