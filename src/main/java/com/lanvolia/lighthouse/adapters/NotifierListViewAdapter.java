/*
 * Shows push notifications as expandable cards that can be swiped away with an undo option. The
 * title row shows the subject, time, body and a type icon, and uses the item's colour for unread
 * notifications. Expanding a card loads the message HTML into a WebView. ContainsGuid lets callers
 * check for a notification already in the list before adding it.
 */
package com.lanvolia.lighthouse.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.notification.PushNotificationContract;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.itemmanipulation.expandablelistitem.ExpandableListItemAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;

public class NotifierListViewAdapter extends ExpandableListItemAdapter<PushNotificationContract> implements UndoAdapter {

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public NotifierListViewAdapter(Context context) {
        // Passes the card layout to the base adapter, along with the ids of the containers for the
        // title view and the content view.
        super(context,R.layout.activity_expandablelistitem_card,R.id.activity_expandablelistitem_card_title,R.id.activity_expandablelistitem_card_content);
    }

    @Override
    public View getTitleView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = inflater.inflate(R.layout.row_notifier_listview, parent, false);
        }

        TextView txtHeader = (TextView) v.findViewById(R.id.lbl_notifier_list_header);
        if (txtHeader != null)
        {
            txtHeader.setText(getItem(position).Subject);
        }

        TextView txtTime = (TextView) v.findViewById(R.id.lbl_notifier_list_time);
        if (txtTime != null)
        {
            txtTime.setText(getItem(position).GetTime());
        }

        TextView txtDetail = (TextView) v.findViewById(R.id.lbl_notifier_list_detail);
        if (txtDetail != null)
        {
            txtDetail.setText(getItem(position).Body);
        }

        LinearLayout colorLayout = (LinearLayout)v.findViewById(R.id.layout_notifier_list_color);
        if (colorLayout != null)
        {
            colorLayout.setBackgroundResource(getItem(position).GetColorSource());
        }

        ImageView messageTypeImage = (ImageView)v.findViewById(R.id.image_notifier_list_message_type);
        if (messageTypeImage != null)
        {
            messageTypeImage.setImageResource(getItem(position).GetIcon());
        }

        LinearLayout layout = (LinearLayout)v.findViewById(R.id.layout_notifier_list_row);

        // Read state comes only from the first receiver's ReadTime, so ReceiverContractList must
        // hold at least one entry. Unread rows are filled with the item's colour and use white
        // text, and read rows are white with black text.
        if (getItem(position).ReceiverContractList.get(0).ReadTime == null) {
            if (layout != null) {
                int whiteColor = ApplicationInfo.CurrentActivity.getResources().getColor(R.color.White);
                layout.setBackgroundResource(getItem(position).GetColorSource());
                txtHeader.setTextColor(whiteColor);
                txtDetail.setTextColor(whiteColor);
                txtTime.setTextColor(whiteColor);
            }
        }
        else {
            if (layout != null) {
                int whiteColor = ApplicationInfo.CurrentActivity.getResources().getColor(R.color.White);
                int blackColor = ApplicationInfo.CurrentActivity.getResources().getColor(R.color.Black);
                layout.setBackgroundColor(whiteColor);
                txtHeader.setTextColor(blackColor);
                txtDetail.setTextColor(blackColor);
                txtTime.setTextColor(blackColor);
            }
        }

        // A new holder is made on each bind and stored as the row's tag. It holds references to
        // the views just found.
        NotifierListViewAdapterHolder holder = new NotifierListViewAdapterHolder();
        holder.colorLayout = colorLayout;
        holder.layout = layout;
        holder.messageTypeImage = messageTypeImage;
        holder.txtDetail = txtDetail;
        holder.txtHeader = txtHeader;
        holder.txtTime = txtTime;

        v.setTag(holder);

        return v;
    }

    @Override
    @NonNull
    public View getUndoClickView(@NonNull View view) {
        // Tells the undo mechanism which view inside the undo row acts as the undo button.
        return view.findViewById(R.id.undo_row_undobutton);
    }

    @NonNull
    @Override
    public View getUndoView(int i, @Nullable View view, @NonNull ViewGroup viewGroup)
    {
        View v = view;
        if (v == null) {

            LayoutInflater inflater = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            v = inflater.inflate(R.layout.row_list_undo, viewGroup, false);
        }

        // The undo row shows the dismissed item's subject and a fixed button label.
        String subject = getItem(i).Subject;
        TextView txtUndoText = (TextView)v.findViewById(R.id.undo_row_texttv);
        if (txtUndoText != null) {
            txtUndoText.setText(subject);
        }


        TextView txtUndoButton = (TextView)v.findViewById(R.id.undo_row_undobutton);
        txtUndoButton.setText("Geri Al");

        return v;
    }

    /**
     * Scans every item with a case-sensitive String.equals on GUID, stopping at the first match.
     * An empty adapter returns false.
     */
    public boolean ContainsGuid(String Guid)
    {
        boolean found = false;
        for(int i=0;i< getCount();i++)
        {
            if(getItem(i).GUID.equals(Guid))
            {
                found=true;
                break;
            }
        }
        return found;
    }

    @Override
    @NonNull
    public View getContentView(int i, @Nullable View view, @NonNull ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(ApplicationInfo.CurrentActivity);
            // Inflated with no parent, so the root layout parameters from the XML are not applied.
            v = inflater.inflate(R.layout.detail_notifier_list, null);
        }

        WebView web    = (WebView) v.findViewById(R.id.web_gif);

        // These settings are reapplied on every bind, including recycled views. JavaScript is
        // enabled for the message content.
        web.setVerticalScrollBarEnabled(true);
        web.setHorizontalScrollBarEnabled(true);

        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);

        web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A plain WebViewClient makes link clicks load inside this WebView instead of opening an
        // external browser.
        web.setWebViewClient(new WebViewClient());


        String message = getItem(i).GetMessage();

        // With a null base URL, relative links and resources in the message can't resolve against
        // any site.
        web.loadDataWithBaseURL(null,message,"text/html", "utf-8", null);

        return v;
    }
}
