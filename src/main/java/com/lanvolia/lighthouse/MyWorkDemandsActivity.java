/*
 * Shows the signed-in user's open work demands in an animated list, loaded from the service and
 * narrowed by NFC tag or QR scan. onCreate sets up the header, and InitializeUI enables NFC, wires
 * the QR button and swipe-to-refresh, and starts the first load. GetData sends the request. On
 * success it keeps the full list in an RFFilterManager and binds it. Tag reads and QR results then
 * bind a filtered subset, and back restores the full list. Tapping an item opens
 * GeneralItemDetailActivity with that item's fields as JSON.
 */
package com.lanvolia.lighthouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.widget.SwipeRefreshLayout;
import com.lanvolia.lighthouse.adapters.GeneralHistoryListAdapter;
import com.lanvolia.lighthouse.adapters.IHistoryListItem;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.RFFilterManager;
import com.lanvolia.lighthouse.entities.filter_contracts.MobileWorkDemandFilterContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.gson.Gson;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.ArrayList;
import java.util.List;

public class MyWorkDemandsActivity extends BaseNfcActivity
{
    private DynamicListView _listView;
    private GeneralHistoryListAdapter _adapter;
    private SwingBottomInAnimationAdapter _swingAdapter;
    private View _ucHeaderTab;
    private ImageView _imgHeaderTab;
    private TextView _txtHeaderTab;
    /**
     * Holds the full list from the latest successful load and does the tag filtering. It is null
     * until the first DataReceived, so every filtering path checks it first; a failed reload
     * leaves the previous list in place.
     */
    RFFilterManager _RF_filterManager;
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work_demands);
        SetHeader((LinearLayout)findViewById(R.id.layout_header_view), HeaderTypes.ACTOR, getResources().getString(R.string.assets));
        SetMainLayout((LinearLayout)findViewById(R.id.layout_main_my_work_demands));
        _ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
        _imgHeaderTab = (ImageView)_ucHeaderTab.findViewById(R.id.img_header_tab);
        _txtHeaderTab = (TextView)_ucHeaderTab.findViewById(R.id.lbl_header_tab);
        _imgHeaderTab.setImageResource(R.drawable.myworkdemands);
        _txtHeaderTab.setText(getResources().getString(R.string.myworkdemands));
    }

    @Override
    protected void TagReceived(String tagID, String nfcID, int tagType)
    {
        // The filtered result replaces what is shown. The full list stays in _RF_filterManager so
        // onBackPressed can restore it.
        // Nothing is filtered before the first list has arrived.
        if (_RF_filterManager == null)
            return;
        List<MobileWorkDemandContract> list = _RF_filterManager.Filter(tagID);
        Bind(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A QR result is handled like a tag: the scanned text is parsed to an id and filtered
        // against the same full list. A missing intent, another request code, a cancelled scan or
        // no loaded list each skip it.
        if(data != null && requestCode == QR_REQUEST_CODE && resultCode == RESULT_OK && _RF_filterManager != null)
        {
            String rfid = ParseQrData(data);
            List<MobileWorkDemandContract> list = _RF_filterManager.Filter(rfid);
            Bind(list);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back first leaves a filtered view by rebinding the full list; only an unfiltered view
        // lets the activity close.
        if(_RF_filterManager != null && _RF_filterManager.GetIsFiltered())
        {
            Bind(_RF_filterManager.GetList());
        }
        else super.onBackPressed();
    }

    @Override
    protected void InitializeUI()
    {
        EnableNFC(100);
        ImageView nfcButton = (ImageView)_ucHeaderTab.findViewById(R.id.img_nfc_button_tab_view);
        ImageView qrButton = (ImageView)_ucHeaderTab.findViewById(R.id.img_qr_button_tab_view);
        nfcButton.setVisibility(View.VISIBLE);
        qrButton.setVisibility(View.VISIBLE);
        qrButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                StartQrExtension(0);
            }
        });
        _listView = (DynamicListView) findViewById(R.id.listview_my_work_demands);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_work_demands_swipe_to_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is turned off in both DataReceived and ErrorRaised.
                refreshLayout.setRefreshing(true);
                GetData();
            }
        });

        // The first load starts once the views are found, because GetData's callbacks use both
        // _listView and refreshLayout.
        GetData();
    }

    private void GetData()
    {
        // Wait is matched by a Continue in each callback, so the indicator is released on success
        // and on error alike.
        _indicator.Wait();
        MobileWorkDemandFilterContract filter = new MobileWorkDemandFilterContract();
        // Only demands owned by the signed-in user are asked for, and completed ones are excluded;
        // the count and process type values are sent as set here.
        filter.DemandOwnerPersonnelID = LighthouseContextContainer.getCurrent().getUser().getPersonnelId();
        filter.IncludeCompletedItems = false;
        filter.MaximumCount = 0;
        filter.ProcessTypeList = new ArrayList<>();
        filter.ProcessTypeList.add(0);
        DataConnector dataConnector = new DataConnector<>(ServiceMethods.GetWorkDemandList(), filter, MobileWorkDemandContract.class);
        dataConnector.Execute(new IDataReceived<MobileWorkDemandContract>()
        {
            @Override
            public void DataReceived(List<MobileWorkDemandContract> dataList) {
                _indicator.Continue();
                // The filter manager is replaced before binding so later tag reads filter the new
                // list, not one from an earlier load.
                _RF_filterManager = new RFFilterManager(dataList);
                // CreateAdapter must run before Bind, since Bind calls clear on _adapter, which is
                // still null on the first load.
                CreateAdapter(dataList);
                Bind(dataList);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void ErrorRaised(String userMessage) {
                _indicator.Continue();
                refreshLayout.setRefreshing(false);
                ShowToast(userMessage);
            }
        });
    }

    private void CreateAdapter(final List<MobileWorkDemandContract> dataList)
    {
        // The handler closes over dataList, so a click position indexes the list this adapter was
        // built for. Because Bind builds a new adapter for each list, a filtered view's positions
        // map to its own items.
        _adapter = new GeneralHistoryListAdapter(this, new GeneralHistoryListAdapter.IHistoryListAction()
        {
            @Override
            public void onEditClicked(IHistoryListItem item, int position)
            {

            }

            @Override
            public void onViewClicked(IHistoryListItem item, int position)
            {
                Intent i = new Intent(MyWorkDemandsActivity.this, GeneralItemDetailActivity.class);
                i.putExtra(IntentKeys.KEY_VALUE_LIST, new Gson().toJson(dataList.get(position).AssignableWorkContract.GetFieldsInOrder()));
                i.putExtra(IntentKeys.PROCESS_TYPE_FOR_IMAGES, dataList.get(position).ProcessType);
                i.putExtra(IntentKeys.PROCESS_ID, dataList.get(position).ProcessID);
                startActivity(i);
            }
        });
    }

    private void Bind(List<MobileWorkDemandContract> dataList)
    {
        // The old adapter is emptied, then replaced by one built for this list, and every item is
        // added in order; an empty list gives an empty view.
        _adapter.clear();
        CreateAdapter(dataList);

        for(int i = 0; i < dataList.size(); i++)
        {
            _adapter.add(dataList.get(i));
        }
        // A new animation wrapper is made on each bind and given the list view before it is set as
        // the list's adapter.
        _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
        _swingAdapter.setAbsListView(_listView);
        _listView.setAdapter(_swingAdapter);
    }
}
