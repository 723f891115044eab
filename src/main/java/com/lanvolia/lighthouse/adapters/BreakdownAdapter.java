/*
 * Backs an expandable card list of breakdowns. The title shows the number, name and asset, plus
 * the newest status entry with its color band. The expanded content lists the older entries, one
 * per line. Adding an item reverses its status history in place, so index 0 is the newest entry in
 * both views. The edit and view icons pass the item to the listener given at construction.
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
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.protection.MobileBreakdownDetailedSummaryContract;
import com.lanvolia.lighthouse.entities.protection.MobileBreakdownStatusHistoryContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.itemmanipulation.expandablelistitem.ExpandableListItemAdapter;

import java.util.Collections;

public class BreakdownAdapter extends ExpandableListItemAdapter<MobileBreakdownDetailedSummaryContract> {

    private Context _c;
    /**
     * Reassigned on every getTitleView call, so within that call it refers to the band of the row
     * being bound.
     */
    private LinearLayout _colorLayout;
    private IBreakdownListItem _listener;

    @Override
    public boolean add(@NonNull MobileBreakdownDetailedSummaryContract object) {
        // The reverse runs after super.add and changes the caller's own list, which must not be
        // null. Adding the same object twice reverses the list back to its first order.
        boolean b = super.add(object);
        // Newest status history entry first
        Collections.reverse(object.ParameterHistoryList);
        return b;
    }

    public BreakdownAdapter(Context context, IBreakdownListItem listener){
        // The card layout is passed along with the ids of its title and content containers, which
        // receive the views returned below.
        super(context, R.layout.expandable_card_item_breakdown, R.id.activity_expandablelistitem_card_title_breakdown, R.id.activity_expandablelistitem_card_content_breakdown);
        _c = context;
        _listener = listener;
    }

    private int Get16() {
        return 16;
    }

    @Override
    public @NonNull View getTitleView(final int position, @Nullable View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = vi.inflate(R.layout.row_list_breakdowns, viewGroup, false);
        }

        _colorLayout =(LinearLayout) v.findViewById(R.id.layout_breakdown_header_color);
        final MobileBreakdownDetailedSummaryContract breakdown = getItem(position);

        TextView txtHeader = (TextView) v.findViewById(R.id.txt_breakdowns_list_header);

        // A null FixedAsset shows "-", while No and Name are joined as they are; for example, 12,
        // Leak and Main pump give "12, Leak, Main pump".
        txtHeader.setText(breakdown.No + ", " + breakdown.Name + ", " + (breakdown.FixedAsset == null ? "-" : breakdown.FixedAsset.Description));

        // Empty history gives null. Date, asset and status then fall back, and the color band gets
        // the layout's gray.
        MobileBreakdownStatusHistoryContract history = breakdown.ParameterHistoryList.size() > 0? breakdown.ParameterHistoryList.get(0) : null;

        MobileDataTypeHolderContract asset = breakdown.FixedAsset;
        MobileParameterContract status = (history == null) ? null : history.Status;

        // An empty color string counts as no color. Otherwise "#" is put in front, so "00FF00"
        // becomes "#00FF00".
        if(status != null && !"".equals(status.Color))
            _colorLayout.setBackgroundColor(Color.parseColor("#" + status.Color));
        else
            _colorLayout.setBackgroundResource(R.color.Row_Background_Gray);

        TextView txtHeaderDetail = (TextView) v.findViewById(R.id.txt_breakdowns_list_header_detail);

        // The detail line is the entry's date, the asset name and the status name, with "-" for a
        // missing asset or status. Without history, the date formatter receives null.
        txtHeaderDetail.setText(DateFunctions.ConvertToDateWithoutTime(history == null ? null : history.Date) + ", " +  (asset == null ? "-" : asset.ItemName) + ", " + (status == null ? "-" : status.Name));

        ImageView imgEdit = (ImageView)v.findViewById(R.id.img_breakdowns_list_edit);
         ImageView imgView = (ImageView)v.findViewById(R.id.img_breakdowns_list_view);

        // The listeners are set again on each bind, which replaces those of a recycled row.
        // getItem runs at click time with the captured position.
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(_listener != null){
                    _listener.onEditClicked(getItem(position));
                }
            }
        });

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(_listener != null){
                    _listener.onViewClicked(getItem(position));
                }
            }
        });
        
        return v;
    }

    @Override
    public @NonNull View getContentView(final int position, @Nullable View view, @NonNull ViewGroup viewGroup) {

        View v = view;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = vi.inflate(R.layout.detail_breakdown_list, viewGroup, false);
        }

        TextView txtHisyory = (TextView) v.findViewById(R.id.txt_breakdowns_detail_row);

        MobileBreakdownDetailedSummaryContract breakdown = getItem(position);

        // The first entry is shown in the title, so the content lists the rest
        String txt = "";
        // Index 0 is skipped. Each other entry becomes "status, date, personnel" and a newline,
        // with "-" for a missing status or missing personnel. A history with one entry leaves the
        // text empty.
        for(int i = 0; i < breakdown.ParameterHistoryList.size(); i++) {
            if (i != 0) {
                MobileParameterContract status = breakdown.ParameterHistoryList.get(i).Status;
                MobileDataTypeHolderContract personnel = breakdown.ParameterHistoryList.get(i).Personnel;

                txt += (status == null? "-" :status.Name) + ", " + DateFunctions.ConvertToDateWithoutTime(breakdown.ParameterHistoryList.get(i).Date) + ", " + (personnel == null ? "-" :personnel.ItemName) + "\n";
            }
        }

        txtHisyory.setText(txt);

        return v;
    }

    /**
     * A listener is called from the icon click handlers only when one was given to the
     * constructor.
     */
    public interface IBreakdownListItem{

        void onEditClicked(MobileBreakdownDetailedSummaryContract breakdown);

        void onViewClicked(MobileBreakdownDetailedSummaryContract breakdown);
    }


}
