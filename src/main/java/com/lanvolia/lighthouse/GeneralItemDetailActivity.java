/*
 * Shows the fields of one assigned work item (breakdown, work order, calibration, maintenance or
 * porter job) as an animated list, and lets the user open its photos or edit it. onCreate reads
 * the field rows, ids, process type and the item's JSON from the launching intent. InitializeUI
 * wires the photo and edit buttons and calls Bind to fill the list. The edit button starts an
 * editor with request code 200. After a successful edit, onActivityResult rebuilds the rows and
 * the JSON from the returned contract and rebinds, so later edits start from the edited version.
 */
package com.lanvolia.lighthouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.adapters.AssetListAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.file.MobileFileContract;
import com.lanvolia.lighthouse.entities.filter_contracts.MobileFileFilterContract;
import com.lanvolia.lighthouse.entities.protection.MobileAssignableWorkBaseContract;
import com.lanvolia.lighthouse.entities.protection.MobileBreakdownContract;
import com.lanvolia.lighthouse.entities.protection.MobileCalibrationContract;
import com.lanvolia.lighthouse.entities.protection.MobileMaintenanceContract;
import com.lanvolia.lighthouse.entities.protection.MobilePorterContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkOrderContract;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v2.PorterDemandEditActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.contract.FileContract;
import com.google.gson.Gson;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.ArrayList;
import java.util.List;

public class GeneralItemDetailActivity  extends BaseActivity {

    private DynamicListView _listView;

    private SwingBottomInAnimationAdapter _swingAdapter;

    private AssetListAdapter _adapter;

    /**
     * Rows shown by Bind, in display order. They are parsed from the intent's JSON in onCreate and
     * replaced by the edited contract's GetFieldsInOrder after an edit.
     */
    List<PropertyKeyValue> _keyValueList;

    /**
     * _processType picks the contract class, the intent key and the editor. _processTypeForImages
     * is sent separately as the file filter's ProcessType when photos are requested, with
     * _processID as its DataID.
     */
    int _processID,_processType, _processTypeForImages, _dataType;

    private ImageView _imgEditTab,_imgShowPhotosTab;

    private View _ucHeaderTab;

    /**
     * When true, InitializeUI fires the edit button once, so the screen goes straight into the
     * editor if the item belongs to the current user.
     */
    boolean editScreen;
    List<FileContract> _fileContractList;
    /**
     * Gson JSON of the current contract for types 2, 3, 5 and 7. The edit handler deserializes it
     * on every click, so it must stay in step with the edited item. Type 9 does not use it,
     * because the porter job lives inside the intent's WORK_DEMAND extra.
     */
    String contractJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_general_item_detail);

        String json = IntentKeyManager.Get(IntentKeys.KEY_VALUE_LIST, getIntent());
        try {
            _keyValueList = new DataConnector<PropertyKeyValue>(PropertyKeyValue.class).ParseJsonList(json);
        } catch (Exception e) {
        }
        _processID = IntentKeyManager.GetInt(IntentKeys.PROCESS_ID, getIntent());
        _processType = IntentKeyManager.GetInt(IntentKeys.PROCESS_TYPE, getIntent());
        _processTypeForImages = IntentKeyManager.GetInt(IntentKeys.PROCESS_TYPE_FOR_IMAGES, getIntent());
        _dataType = IntentKeyManager.GetInt(IntentKeys.DATA_TYPE, getIntent());
        editScreen = IntentKeyManager.GetBool(IntentKeys.EDIT_SCREEN, getIntent());

        // Process types: 2 breakdown, 7 work order, 3 calibration, 5 maintenance, 9 porter
        if (_processType == 2) {
            contractJson = IntentKeyManager.Get(IntentKeys.BREAKDOWN, getIntent());
        } else if (_processType == 7) {
            contractJson = IntentKeyManager.Get(IntentKeys.WORK_ORDER, getIntent());
        } else if (_processType == 3) {
            contractJson = IntentKeyManager.Get(IntentKeys.CALIBRATION, getIntent());
        } else if (_processType == 5) {
            contractJson = IntentKeyManager.Get(IntentKeys.MAINTENANCE, getIntent());
        }

        SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR, getResources().getString(R.string.itemDetail));
        SetMainLayout((RelativeLayout) findViewById(R.id.layout_item_detail_main));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results that carry an Intent, use request code 200 and return RESULT_OK are
        // applied; anything else leaves the screen unchanged.
        if (data != null) {
            MobileBreakdownContract breakdownContract = null;
            MobileWorkOrderContract workOrderContract = null;
            MobileCalibrationContract calibrationContract = null;
            MobileMaintenanceContract maintenanceContract = null;
            MobileAssignableWorkBaseContract contractObj = null;

            if (requestCode == 200 && resultCode == RESULT_OK) {
                if (_processType == 2) {
                    breakdownContract = ActivityReturnHelper.GetData(data, MobileBreakdownContract.class);
                    contractObj = breakdownContract;
                } else if (_processType == 7) {
                    workOrderContract = ActivityReturnHelper.GetData(data, MobileWorkOrderContract.class);
                    contractObj = workOrderContract;
                } else if (_processType == 3) {
                    calibrationContract = ActivityReturnHelper.GetData(data, MobileCalibrationContract.class);
                    contractObj = calibrationContract;
                } else if (_processType == 5) {
                    maintenanceContract = ActivityReturnHelper.GetData(data, MobileMaintenanceContract.class);
                    contractObj = maintenanceContract;
                } else if (_processType == 9) {
                    // The porter editor's result is read from the literal "result_porter" extra
                    // rather than through ActivityReturnHelper. It is then written back into this
                    // activity's intent as the work demand's AssignableWorkContract, so the next
                    // edit click opens the updated porter job.
                    MobilePorterContract porterResult = (MobilePorterContract) data.getSerializableExtra("result_porter");
                    contractObj = porterResult;
                    MobileWorkDemandContract workDemandContract = (MobileWorkDemandContract) getIntent()
                            .getSerializableExtra(IntentKeys.WORK_DEMAND);
                    workDemandContract.AssignableWorkContract = porterResult;
                    getIntent().putExtra(IntentKeys.WORK_DEMAND, workDemandContract);
                }

                // contractObj is typed as the shared base class, so this one call rebuilds the
                // rows for whichever type was handled above.
                _keyValueList = contractObj.GetFieldsInOrder();

                // Re-serializing means the edit handler, which deserializes contractJson, works
                // from the edited version. For example, after a work order edit the next click
                // reads the returned MobileWorkOrderContract rather than the one from the
                // launching intent.
                contractJson = new Gson().toJson(contractObj);

                // Bind creates a new adapter and attaches it to the _listView assigned in
                // InitializeUI.
                Bind();
            }
        }
    }

    @Override
    protected void InitializeUI() {

        _ucHeaderTab = findViewById(R.id.uc_heade_tab_view);

        _imgShowPhotosTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_photos_button_tab_view);
        _imgShowPhotosTab.setVisibility(View.VISIBLE);
        _imgShowPhotosTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Files are looked up by the item's id and the image process type, which is a
                // separate value from _processType.
                MobileFileFilterContract f = new MobileFileFilterContract();
                f.DataID = _processID;

                f.ProcessType = _processTypeForImages;

                // The indicator is held for the duration of the service call. Both callbacks call
                // Continue, so it is released on success and on error alike.
                _indicator.Wait();

                DataConnector<MobileFileContract> connector = new DataConnector<MobileFileContract>(
                        ServiceMethods.GetMobileFileList(), f, MobileFileContract.class);

                connector.Execute(new IDataReceived<MobileFileContract>() {
                    @Override
                    public void DataReceived(List<MobileFileContract> dataList) {

                        _indicator.Continue();

                        // A fresh list is built on each request, so repeated taps never pile up
                        // files from earlier ones. An empty result still opens the photo screen,
                        // with no photos.
                        _fileContractList = new ArrayList<>();

                        for (MobileFileContract mobileFileContract : dataList)
                        {
                            FileContract fileContract = new FileContract(mobileFileContract);

                            _fileContractList.add(fileContract);
                        }
                        // A new ArrayList is passed because newIntent stores the list as a
                        // Serializable extra, and ArrayList is serializable.
                        startActivity(GeneralItemPhotoListActivity
                                .newIntent(GeneralItemDetailActivity.this,
                                        new ArrayList<>(_fileContractList)));

                    }

                    @Override
                    public void ErrorRaised(String userMessage) {
                        _indicator.Continue();
                        // On error, the service's user message is shown as is and no photo screen
                        // opens.
                        ShowToast(userMessage);
                    }
                });

            }
        });

        _imgEditTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_edit_button_tab_view);
        _imgEditTab.setVisibility(View.VISIBLE);

        // Read once when the UI is built and captured by the edit listener. Every ownership check
        // below compares an assigned personnel ID with this value.
        final int personnelID = Integer.valueOf(LighthouseContextContainer.getCurrent().getUser().getPersonnelId());


        // Editing is only allowed for work assigned to the current user
        _imgEditTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 2, 5, 3 and 7 share one flow. contractJson is deserialized into the
                // matching class, and a toast appears if the item has no assignee or another
                // person's ID. Otherwise BreakdownEditActivity opens, given the JSON under the
                // type's own key plus the demand id, demand time, demand owner and process type.
                // For example, a work order assigned to ID 42 opened by user 17 only shows the
                // toast; opened by user 42, it opens the editor.
                if (_processType == 2) {
                    Intent i = new Intent(GeneralItemDetailActivity.this, BreakdownEditActivity.class);
                    MobileBreakdownContract breakdownContract = new Gson().fromJson(contractJson, MobileBreakdownContract.class);
                    if(breakdownContract.AssignedPersonnelContract == null){
                        ShowToast(getResources().getString(R.string.workNotOnYou));
                    }else if(breakdownContract.AssignedPersonnelContract.ID != personnelID){
                        ShowToast(getResources().getString(R.string.workNotOnYou));
                    } else {
                        i.putExtra(IntentKeys.BREAKDOWN,
                                contractJson);
                        i.putExtra(IntentKeys.WORK_DEMAND_ID,
                                IntentKeyManager.GetInt(IntentKeys.WORK_DEMAND_ID, getIntent()));
                        i.putExtra(IntentKeys.TIME_OF_DEMAND,
                                IntentKeyManager.Get(IntentKeys.TIME_OF_DEMAND, getIntent()));
                        i.putExtra(IntentKeys.DEMAND_OWNER_PERSONNEL_ID,
                                IntentKeyManager.GetInt(IntentKeys.DEMAND_OWNER_PERSONNEL_ID, getIntent()));
                        i.putExtra(IntentKeys.PROCESS_TYPE, _processType);
                        // 200 is the only request code that onActivityResult handles.
                        startActivityForResult(i, 200);
                    }
                } else if (_processType == 5) {
                    Intent i = new Intent(GeneralItemDetailActivity.this, BreakdownEditActivity.class);
                    // Maintenance and calibration keep the assignee in PersonnelContract, while
                    // breakdown and work order use AssignedPersonnelContract.
                    MobileMaintenanceContract maintenanceContract = new Gson().fromJson(contractJson, MobileMaintenanceContract.class);
                    if(maintenanceContract.PersonnelContract == null){
                        ShowToast(getResources().getString(R.string.workNotOnYou));
                    }else if(maintenanceContract.PersonnelContract.ID != personnelID){
                        ShowToast(getResources().getString(R.string.workNotOnYou));
                    }else {
                        i.putExtra(IntentKeys.MAINTENANCE,
                                contractJson);
                        i.putExtra(IntentKeys.WORK_DEMAND_ID,
                                IntentKeyManager.GetInt(IntentKeys.WORK_DEMAND_ID, getIntent()));
                        i.putExtra(IntentKeys.TIME_OF_DEMAND,
                                IntentKeyManager.Get(IntentKeys.TIME_OF_DEMAND, getIntent()));
                        i.putExtra(IntentKeys.DEMAND_OWNER_PERSONNEL_ID,
                                IntentKeyManager.GetInt(IntentKeys.DEMAND_OWNER_PERSONNEL_ID, getIntent()));
                        i.putExtra(IntentKeys.PROCESS_TYPE, _processType);
                        startActivityForResult(i, 200);
                    }
                } else if(_processType == 3){
                        Intent i = new Intent(GeneralItemDetailActivity.this, BreakdownEditActivity.class);
                        MobileCalibrationContract calibrationContract = new Gson().fromJson(contractJson, MobileCalibrationContract.class);
                        if(calibrationContract.PersonnelContract == null){
                            ShowToast(getResources().getString(R.string.workNotOnYou));
                        }else if(calibrationContract.PersonnelContract.ID != personnelID){
                            ShowToast(getResources().getString(R.string.workNotOnYou));
                        }else{
                            i.putExtra(IntentKeys.CALIBRATION,
                                    contractJson);
                            i.putExtra(IntentKeys.WORK_DEMAND_ID,
                                    IntentKeyManager.GetInt(IntentKeys.WORK_DEMAND_ID, getIntent()));
                            i.putExtra(IntentKeys.TIME_OF_DEMAND,
                                    IntentKeyManager.Get(IntentKeys.TIME_OF_DEMAND, getIntent()));
                            i.putExtra(IntentKeys.DEMAND_OWNER_PERSONNEL_ID,
                                    IntentKeyManager.GetInt(IntentKeys.DEMAND_OWNER_PERSONNEL_ID, getIntent()));
                            i.putExtra(IntentKeys.PROCESS_TYPE, _processType);
                            startActivityForResult(i, 200);
                        }
                    }else if (_processType == 7) {
                    Intent i = new Intent(GeneralItemDetailActivity.this, BreakdownEditActivity.class);
                    MobileWorkOrderContract calibrationContract = new Gson().fromJson(contractJson, MobileWorkOrderContract.class);
                    if(calibrationContract.AssignedPersonnelContract == null){
                        ShowToast(getResources().getString(R.string.workNotOnYou));
                    }else if(calibrationContract.AssignedPersonnelContract.ID != personnelID){
                        ShowToast(getResources().getString(R.string.workNotOnYou));
                    }else {
                        i.putExtra(IntentKeys.WORK_ORDER,
                                contractJson);
                        i.putExtra(IntentKeys.WORK_DEMAND_ID,
                                IntentKeyManager.GetInt(IntentKeys.WORK_DEMAND_ID, getIntent()));
                        i.putExtra(IntentKeys.TIME_OF_DEMAND,
                                IntentKeyManager.Get(IntentKeys.TIME_OF_DEMAND, getIntent()));
                        i.putExtra(IntentKeys.DEMAND_OWNER_PERSONNEL_ID,
                                IntentKeyManager.GetInt(IntentKeys.DEMAND_OWNER_PERSONNEL_ID, getIntent()));
                        i.putExtra(IntentKeys.PROCESS_TYPE, _processType);
                        startActivityForResult(i, 200);
                    }
                } else if (_processType == 9) {
                    // The porter job is not in contractJson. It comes from the work demand carried
                    // in this activity's intent, which onActivityResult updates after each porter
                    // edit.
                    MobileWorkDemandContract workDemandContract = (MobileWorkDemandContract) getIntent()
                            .getSerializableExtra(IntentKeys.WORK_DEMAND);
                    MobilePorterContract porterContract = (MobilePorterContract) workDemandContract.AssignableWorkContract;

                    if(porterContract.AssignedPersonnelContract == null){
                        ShowToast(getResources().getString(R.string.workNotOnYou));
                    } else{
                        if(porterContract.AssignedPersonnelContract.ID == personnelID) {
                            // The porter editor receives the whole work demand, not only the
                            // porter contract.
                            startActivityForResult(
                                    PorterDemandEditActivity.newIntent(GeneralItemDetailActivity.this, workDemandContract),
                                    200
                            );
                        } else {
                            ShowToast(getResources().getString(R.string.workNotOnYou));
                        }
                    }
                }
            }
        });

        // _listView must be assigned before Bind runs, since Bind attaches the adapter to it.
        _listView = (DynamicListView) findViewById(R.id.listview_item_detail);
        ((TextView) _ucHeaderTab.findViewById(R.id.lbl_header_tab)).setText("");

        Bind();

        if (editScreen) {
            // This runs the same handler as a tap, so the ownership checks still apply and a
            // non-owner only sees the toast.
            _imgEditTab.callOnClick();
        }
    }

    /**
     * Rebuilds the list from _keyValueList. Every row is added in order to a new AssetListAdapter,
     * which is then wrapped in SwingBottomInAnimationAdapter. The wrapper is given the list view
     * through setAbsListView before being set as its adapter. Each call replaces the previous
     * adapters entirely.
     */
    private void Bind() {
        _adapter = new AssetListAdapter(this);

        for (int i = 0; i < _keyValueList.size(); i++) {
            _adapter.add(_keyValueList.get(i));
        }

        _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
        _swingAdapter.setAbsListView(_listView);

        _listView.setAdapter(_swingAdapter);
    }
}
