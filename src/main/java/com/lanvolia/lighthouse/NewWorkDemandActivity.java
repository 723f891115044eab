/*
 * Lists the work demand types fetched from the service and, when the user picks one, opens a
 * finder screen to choose an asset or a location, then passes that choice on to the matching
 * insert screen. An item click stores the chosen work and its ProcessType in fields.
 * onActivityResult later reads those fields together with the static ActorFinderActivity.DataType
 * to choose between the asset branch (2001) and the location branch (111). The process type picks
 * the insert screen: 2 opens breakdown, 3 or 5 opens maintenance, and 7 opens work order. The
 * work, the asset or location, the open mode and the data type go to the next screen as extras,
 * with objects serialized to JSON by Gson.
 */
package com.lanvolia.lighthouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lanvolia.lighthouse.adapters.NewWordDemandAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandTypeContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.google.gson.Gson;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.List;

public class NewWorkDemandActivity extends BaseActivity {

    NewWordDemandAdapter _adapter;
    DynamicListView _listView;
    SwingBottomInAnimationAdapter _swingAdapter;

    /**
     * Work type chosen in the list. It is set on item click and later sent as JSON to the insert
     * screen once the finder returns.
     */
    MobileWorkDemandTypeContract _selectedWork;
    /**
     * ProcessType of the chosen work, which decides the insert screen. For example, 3 or 5 leads
     * to MaintenanceInsertActivity.
     */
    private int _openMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_word_demand);

        SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR, getResources().getString(R.string.newworkdemand));
        SetMainLayout((LinearLayout) findViewById(R.id.layout_main_new_work_demand));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finder closed without returning data leaves this screen unchanged.
        if (data == null)
            return;

        if (resultCode == Activity.RESULT_OK) {

            // 2001: asset data type
            if (ActorFinderActivity.DataType == 2001) {
                FixedAssetContract asset = ActivityReturnHelper.GetData(data, FixedAssetContract.class);

                Class<?> classMy = null;

                // Example: a work with ProcessType 2 plus a chosen asset opens
                // BreakdownInsertActivity carrying the asset, mode 2 and data type 2001.
                if (_openMode == 2)
                    classMy = BreakdownInsertActivity.class;

                else if (_openMode == 3 || _openMode == 5)
                    classMy = MaintenanceInsertActivity.class;

                else if (_openMode == 7)
                    classMy = WorkOrderInsertActivity.class;

                // A work type without an insert screen here opens nothing.
                if (classMy == null)
                    return;

                Intent i = new Intent(this, classMy);
                i.putExtra(IntentKeys.ASSET, new Gson().toJson(asset));
                i.putExtra(IntentKeys.ASSET_DETAIL_OPEN_MODE, _openMode);
                i.putExtra(IntentKeys.DATA_TYPE, ActorFinderActivity.DataType);
                i.putExtra(IntentKeys.WORK, new Gson().toJson(_selectedWork));
                // This screen stays open after starting the insert screen, so Back returns to the
                // list.
                startActivity(i);
            } else if (ActorFinderActivity.DataType == 111) {
                // 111: main (location) data type

                MobileSearchResultContract location = ActivityReturnHelper.GetData(data, MobileSearchResultContract.class);

                Intent i = new Intent(this, WorkOrderInsertActivity.class);
                i.putExtra(IntentKeys.LOCATION, new Gson().toJson(location));
                i.putExtra(IntentKeys.ASSET_DETAIL_OPEN_MODE, _openMode);
                i.putExtra(IntentKeys.WORK, new Gson().toJson(_selectedWork));
                i.putExtra(IntentKeys.DATA_TYPE, ActorFinderActivity.DataType);
                startActivity(i);
                // Unlike the asset branch, finishing here removes the list from the back stack, so
                // Back from the work order screen skips it.
                finish();
            }
        }
    }

    @Override
    protected void InitializeUI() {
        _listView = (DynamicListView) findViewById(R.id.listview_new_work_demand);
        _adapter = new NewWordDemandAdapter();

        _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MobileWorkDemandTypeContract item = _adapter.getItem(position);
                _selectedWork = item;
                _openMode = item.ProcessType;
                Intent i = new Intent(NewWorkDemandActivity.this, ActorFinderActivity.class);

                // work orders search locations, everything else searches assets
                if (item.ProcessType != 7)
                    i.putExtra(IntentKeys.DATA_TYPE, 2001);
                else
                    i.putExtra(IntentKeys.DATA_TYPE, 111);

                // onActivityResult picks its branch from ActorFinderActivity.DataType, not from
                // this request code.
                startActivityForResult(i, 1001);
            }
        });

        // The asynchronous callback adds items to _adapter, so the adapter must be created before
        // this call.
        FillWorkDemandList();

    }

    private void FillWorkDemandList() {
        // Wait shows the busy indicator. Both callbacks call Continue, so the indicator is
        // released on success and on error.
        _indicator.Wait();

        DataConnector<MobileWorkDemandTypeContract> con = new DataConnector<MobileWorkDemandTypeContract>(ServiceMethods.GetWorkDemandTypeList(), MobileWorkDemandTypeContract.class);
        con.Execute(new IDataReceived<MobileWorkDemandTypeContract>() {
            @Override
            public void DataReceived(List<MobileWorkDemandTypeContract> dataList) {
                _indicator.Continue();

                // An empty result adds nothing and never sets an adapter on the list view, so the
                // list stays blank.
                for (int i = 0; i < dataList.size(); i++) {
                    _adapter.add(dataList.get(i));

                    // Wraps the adapter so rows animate in from the bottom. The list view is given
                    // this wrapper, not _adapter itself.
                    _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
                    _swingAdapter.setAbsListView(_listView);

                    _listView.setAdapter(_swingAdapter);
                }
            }

            @Override
            public void ErrorRaised(String userMessage) {
                _indicator.Continue();
                // The service supplies a message meant for display, and it is shown as a toast.
                ShowToast(userMessage);
            }
        });
    }
}
