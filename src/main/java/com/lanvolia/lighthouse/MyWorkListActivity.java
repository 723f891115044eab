/*
 * Lists work for the signed-in user, with a spinner that chooses which set the service returns.
 * Picking a spinner entry stores a filter code in the activity's intent and reloads through
 * GetData. InitializeUI enables NFC, QR scanning and swipe-to-refresh but does not load by itself.
 * Each successful load keeps the full list in an RFFilterManager, so tag and QR results show a
 * subset and back restores the full list. Tapping an item opens GeneralItemDetailActivity in view
 * or edit mode, with extras chosen by the item's process type.
 */
package com.lanvolia.lighthouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import android.support.v4.widget.SwipeRefreshLayout;
import com.lanvolia.lighthouse.adapters.GeneralHistoryListAdapter;
import com.lanvolia.lighthouse.adapters.IHistoryListItem;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.RFFilterManager;
import com.lanvolia.lighthouse.entities.filter_contracts.MobileWorkFilterContract;
import com.lanvolia.lighthouse.entities.protection.MobileBreakdownContract;
import com.lanvolia.lighthouse.entities.protection.MobileCalibrationContract;
import com.lanvolia.lighthouse.entities.protection.MobileMaintenanceContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkOrderContract;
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

public class MyWorkListActivity extends BaseNfcActivity
{
    private DynamicListView _listView;
    private GeneralHistoryListAdapter _adapter;
    private SwingBottomInAnimationAdapter _swingAdapter;
    private View _ucHeaderTab;
    private ImageView _imgHeaderTab;
    private TextView _txtHeaderTab;
    /**
     * Holds the full list from the latest successful load; null until then, which is why the tag,
     * QR and back paths check it.
     */
    RFFilterManager _RF_filterManager;
    SwipeRefreshLayout refreshLayout;
    Spinner _spinnerWorkFilter;
    /**
     * Public and static, so other code can request a reload; onResume reloads once when it is set
     * and then clears it.
     */
    public static boolean RefreshFlag = false;
    private static final String KEY_FILTER = "filter";
    /**
     * The filter code is kept in the activity's own intent extras and is read fresh by each
     * GetData. When none has been stored it is 3, the same code that spinner position 0 sets.
     */
    private int getFilter(){return getIntent().getIntExtra(KEY_FILTER, 3);}
    private void setFilter(int filter){getIntent().putExtra(KEY_FILTER, filter);}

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
        _imgHeaderTab.setImageResource(R.drawable.worklist);
        _txtHeaderTab.setText(getResources().getString(R.string.worklist));

        // filter spinner SET UP
        String[] workFilterItems = new String[]{
            getString(R.string.myOngoingWorks),
            getString(R.string.worksAssignedToMe),
            getString(R.string.unassignedWorks),
        };

        _spinnerWorkFilter = (Spinner) findViewById(R.id.activity_my_work_demands_work_filter_spinner);
        _spinnerWorkFilter.setVisibility(View.VISIBLE);
        // Spinner positions follow the order of workFilterItems, which the listener below relies
        // on.
        _spinnerWorkFilter.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, workFilterItems));
        _spinnerWorkFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 map to filter codes 3, 2 and 1. For example, picking the
                // third entry stores 1, and the reload then sends Filter = 1.
                if (position == 0){
                    setFilter(3);
                } else if (position == 1){
                    setFilter(2);
                } else if (position ==2 ){
                    setFilter(1);
                }
                GetData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void TagReceived(String tagID, String nfcID, int tagType)
    {
        // The filtered result replaces the shown list; the full list stays in _RF_filterManager
        // for onBackPressed.
        // Nothing is filtered before the first list has arrived.
        if (_RF_filterManager == null)
            return;
        List<MobileWorkDemandContract> list = _RF_filterManager.Filter(tagID);
        Bind(list);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // GetData only starts the request. The flag is cleared right after, so a later resume
        // before the reply does not start a second load.
        if (RefreshFlag)
        {
            GetData();
            RefreshFlag = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A QR result is filtered like a tag. A missing intent, another request code, a cancelled
        // scan or no loaded list each skip it.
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
        // Back first restores the full list from a filtered view and only closes the activity when
        // nothing is filtered.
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

        // No load is started here. The list comes from the spinner listener, the RefreshFlag check
        // in onResume, or a swipe.
        _listView = (DynamicListView) findViewById(R.id.listview_my_work_demands);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_work_demands_swipe_to_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is turned off in DataReceived and ErrorRaised.
                refreshLayout.setRefreshing(true);
                GetData();
            }
        });

    }

    private void GetData()
    {
        MobileWorkFilterContract filter = new MobileWorkFilterContract();
        // The user is matched as the assigned person, not as the demand owner, and the code from
        // getFilter narrows which work comes back.
        filter.AssignedPersonnelID = LighthouseContextContainer.getCurrent().getUser().getPersonnelId();
        filter.IncludeCompletedItems = false;
        filter.ProcessTypeList = new ArrayList<>();
        filter.ProcessTypeList.add(0);
        filter.Filter = getFilter();

        // Wait is matched by a Continue in both callbacks, so the indicator is released whether
        // the request succeeds or fails.
        _indicator.Wait();

        DataConnector dataConnector = new DataConnector<>(ServiceMethods.GetWorkList(), filter, MobileWorkDemandContract.class);
        dataConnector.Execute(new IDataReceived<MobileWorkDemandContract>()
        {
            @Override
            public void DataReceived(List<MobileWorkDemandContract> dataList) {
                _indicator.Continue();
                // Replaced before binding so tag and QR filtering use the newly loaded list.
                _RF_filterManager = new RFFilterManager(dataList);
                // CreateAdapter must precede Bind, because Bind clears _adapter, which is null on
                // the very first load.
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
        // Edit and view both go to ItemClicked and differ only in the EDIT_SCREEN flag. dataList
        // is captured so a position refers to the list this adapter shows.
        _adapter = new GeneralHistoryListAdapter(this, new GeneralHistoryListAdapter.IHistoryListAction()
        {
            @Override
            public void onEditClicked(IHistoryListItem item, int position)
            {
                ItemClicked(dataList, position, true);
            }

            @Override
            public void onViewClicked(IHistoryListItem item, int position)
            {
                ItemClicked(dataList, position,false);
            }
        }, true);
    }

    /**
     * Every item gets the same base extras: its fields as JSON, process type, process id, demand
     * id, demand time, owner id and the edit flag. Extras specific to the process type follow, so
     * each item needs a DemandOwnerPersonnelContract here.
     */
    private void ItemClicked(List<MobileWorkDemandContract> dataList, int position, boolean editScreen){
        Intent i = new Intent(MyWorkListActivity.this, GeneralItemDetailActivity.class);
        i.putExtra(IntentKeys.KEY_VALUE_LIST, new Gson().toJson(dataList.get(position).AssignableWorkContract.GetFieldsInOrder()));
        i.putExtra(IntentKeys.PROCESS_TYPE, dataList.get(position).ProcessType);
        i.putExtra(IntentKeys.PROCESS_TYPE_FOR_IMAGES, dataList.get(position).ProcessType);
        i.putExtra(IntentKeys.PROCESS_ID, dataList.get(position).ProcessID);
        i.putExtra(IntentKeys.WORK_DEMAND_ID, dataList.get(position).ID);
        i.putExtra(IntentKeys.TIME_OF_DEMAND, dataList.get(position).TimeOfDemand);
        i.putExtra(IntentKeys.DEMAND_OWNER_PERSONNEL_ID, dataList.get(position).DemandOwnerPersonnelContract.ID);
        i.putExtra(IntentKeys.EDIT_SCREEN, editScreen);

        // Process type 7 is treated as a work order: its contract is cast to
        // MobileWorkOrderContract and the data type is taken from it. Every other type gets
        // DATA_TYPE 2001.
        if (dataList.get(position).ProcessType != 7){
            i.putExtra(IntentKeys.DATA_TYPE, 2001);
            // Types 2, 5 and 3 cast the contract to the breakdown, maintenance or calibration
            // subtype and send it as JSON under its own key. If the contract is of another class,
            // the cast throws ClassCastException. A type with no branch, such as 1, gets only the
            // base extras.
            if (dataList.get(position).ProcessType == 2)
            {
                MobileBreakdownContract breakdown = (MobileBreakdownContract)dataList.get(position).AssignableWorkContract;
                i.putExtra(IntentKeys.BREAKDOWN, new Gson().toJson(breakdown));
            }
            if (dataList.get(position).ProcessType == 5)
            {
                MobileMaintenanceContract breakdown = (MobileMaintenanceContract)dataList.get(position).AssignableWorkContract;
                i.putExtra(IntentKeys.MAINTENANCE, new Gson().toJson(breakdown));
            }
            if (dataList.get(position).ProcessType == 3)
            {
                MobileCalibrationContract breakdown = (MobileCalibrationContract)dataList.get(position).AssignableWorkContract;
                i.putExtra(IntentKeys.CALIBRATION, new Gson().toJson(breakdown));
            }
            // Type 9 passes the whole demand object as the extra, not its contract as JSON.
            if (dataList.get(position).ProcessType == 9){
                i.putExtra(IntentKeys.WORK_DEMAND, dataList.get(position));
            }
        }
        else
        { // work order detail
            MobileWorkOrderContract workOrder = (MobileWorkOrderContract)dataList.get(position).AssignableWorkContract;
            i.putExtra(IntentKeys.WORK_ORDER, new Gson().toJson(workOrder));
            i.putExtra(IntentKeys.DATA_TYPE, workOrder.AssignedDataType);
        }
        startActivity(i);
    }

    private void Bind(List<MobileWorkDemandContract> dataList)
    {
        // The old adapter is emptied and then replaced by one built for this list, so click
        // positions match the items shown.
        _adapter.clear();
        CreateAdapter(dataList);

        for(int i = 0; i < dataList.size(); i++)
        {
            _adapter.add(dataList.get(i));
        }
        // A fresh animation wrapper is made on each bind and given the list view before it becomes
        // the list's adapter.
        _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
        _swingAdapter.setAbsListView(_listView);
        _listView.setAdapter(_swingAdapter);
    }
}
