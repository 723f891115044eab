/*
 * Lets the user file a new calibration or maintenance work demand for one fixed asset, which
 * arrives as JSON in the intent. onCreate decodes the asset and the open mode, where 3 is
 * calibration and 5 is maintenance. InitializeUI then fills the header and asset fields and starts
 * two independent requests: the first assignable status for the mode's parameter group, and the
 * full priority list. The fetched status and the chosen priority wait in fields until Save wraps
 * them, with the asset and notes, in a work contract inside a MobileWorkDemandContract and posts
 * it. Success closes the screen; a failure shows a toast and keeps it open.
 */
package com.lanvolia.lighthouse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.filter_contracts.AssignableParameterFilterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.parameter.MobilePriorityContract;
import com.lanvolia.lighthouse.entities.parameter.MobileStatusParameterContract;
import com.lanvolia.lighthouse.entities.protection.MobileCalibrationContract;
import com.lanvolia.lighthouse.entities.protection.MobileMaintenanceContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.gson.Gson;

import java.util.List;

public class MaintenanceInsertActivity extends BaseActivity {

    private View _ucHeaderTab;
    private ImageView _imgHeaderTab;
    private TextView _txtHeaderTab;
    Button _btnSave;
    TextView _txtCode;
    TextView _txtAssetName;
    TextView _txtStatus;
    TextView _txtNotes;
    TextView _txtPriority;
    FixedAssetContract _asset;
    /**
     * Open mode from the intent. Only 3 (calibration) and 5 (maintenance) change the header tab,
     * the status filter and what Save sends; with any other value Save does nothing.
     */
    int _dataType;
    /**
     * First status returned by the assignable-parameter request. It stays null until that answer
     * arrives, or if the answer is empty, and Save sends whatever it holds as the next status.
     */
    MobileParameterContract _status;
    /**
     * Priority names for the dialog, built in the same order as _priorityList, so one dialog index
     * picks matching entries in both.
     */
    CharSequence[] _priorityItems = null;
    private List<MobilePriorityContract> _priorityList;
    /**
     * Null until the user picks from the priority dialog; Save sends whatever value it holds at
     * click time.
     */
    private MobilePriorityContract _priority;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_insert);

        // InitializeUI reads both _asset and _dataType, so they are decoded here before the layout
        // is set up.
        String json = IntentKeyManager.Get(IntentKeys.ASSET, getIntent());
        _asset = new Gson().fromJson(json, FixedAssetContract.class);
        _dataType = IntentKeyManager.GetInt(IntentKeys.ASSET_DETAIL_OPEN_MODE, getIntent());

        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.layout_header_view);
        SetHeader(headerLayout, HeaderTypes.ACTOR, _asset.Name);
        LinearLayout layoutMain = (LinearLayout) findViewById(R.id.layout_main_maintenance_insert);
        SetMainLayout(layoutMain);
    }

    @Override
    protected void InitializeUI() {

        //region Header Tab
        _ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
        _imgHeaderTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_header_tab);
        _txtHeaderTab = (TextView) _ucHeaderTab.findViewById(R.id.lbl_header_tab);

        // Only modes 5 and 3 change the tab; any other mode keeps the layout's own image and text.
        if (_dataType == 5) {
            _imgHeaderTab.setImageResource(R.drawable.maintenances);
            _txtHeaderTab.setText(getResources().getString(R.string.newMaintenance));
        } else if (_dataType == 3) {
            _imgHeaderTab.setImageResource(R.drawable.calibrations);
            _txtHeaderTab.setText(getResources().getString(R.string.newCalibration));
        }
        //endregion

        _txtCode = (TextView) findViewById(R.id.txt_maintenance_insert_asset_code_value);
        _txtAssetName = (TextView) findViewById(R.id.txt_maintenance_insert_asset_name_value);
        _txtStatus = (TextView) findViewById(R.id.txt_maintenance_insert_asset_status_value);
        _txtNotes = (TextView) findViewById(R.id.txt_maintenance_insert_breakdown_notes_value);
        _txtPriority = (TextView) findViewById(R.id.txt_maintenance_insert_priority_value);
        _btnSave = (Button) findViewById(R.id.btn_maintenance_insert_save);

        _btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The calibration and maintenance branches differ only in the work contract class
                // and in ProcessType, which takes the same value as _dataType (3 or 5).
                if (_dataType == 3) {//Calibration

                    MobileCalibrationContract calibration = new MobileCalibrationContract();

                    // set priority
                    calibration.PriorityContract = _priority;

                    calibration.StatusParameterContract = new MobileStatusParameterContract();
                    // set status
                    calibration.StatusParameterContract.NextStatusContract = _status;

                    // set fixed asset
                    calibration.FixedAssetContract = _asset;

                    // set notes
                    calibration.Notes = _txtNotes.getText().toString();

                    MobileWorkDemandContract workDemand = new MobileWorkDemandContract();
                    workDemand.ProcessType = 3;
                    // TimeOfDemand is taken at click time in the JSON date format, and the owner
                    // is the current user's personnel id from the context.
                    workDemand.TimeOfDemand = DateFunctions.GetJsonFormattedCurrentTime();
                    workDemand.DemandOwnerPersonnelContract = new MobileDataTypeHolderContract();
                    workDemand.DemandOwnerPersonnelContract.ID = LighthouseContextContainer.getCurrent().getUser().getPersonnelId();

                    // The calibration is nested as the assignable work, so a single work-demand
                    // object carries priority, status, asset and notes.
                    workDemand.AssignableWorkContract = calibration;

                    _indicator.Wait();
                    DataConnector<MobileWorkDemandContract> connector = new DataConnector<MobileWorkDemandContract>(ServiceMethods.SaveWorkDemand(), workDemand, MobileWorkDemandContract.class);
                    connector.Execute(new IDataReceived<MobileWorkDemandContract>() {
                        @Override
                        public void DataReceived(List<MobileWorkDemandContract> dataList) {
                            _indicator.Continue();
                            // The screen closes only on success; on an error the form keeps its
                            // values, so Save can be pressed again.
                            finish();
                        }

                        @Override
                        public void ErrorRaised(String userMessage) {
                            _indicator.Continue();
                            ShowToast(userMessage);
                        }
                    });

                } else if (_dataType == 5) { // maintenance

                    MobileMaintenanceContract maintenance = new MobileMaintenanceContract();

                    // set priority
                    maintenance.PriorityContract = _priority;

                    maintenance.StatusParameterContract = new MobileStatusParameterContract();
                    // set status
                    maintenance.StatusParameterContract.NextStatusContract = _status;

                    // set fixed asset
                    maintenance.FixedAssetContract = _asset;

                    // set notes
                    maintenance.Notes = _txtNotes.getText().toString();

                    MobileWorkDemandContract workDemand = new MobileWorkDemandContract();
                    workDemand.ProcessType = 5;
                    workDemand.TimeOfDemand = DateFunctions.GetJsonFormattedCurrentTime();
                    workDemand.DemandOwnerPersonnelContract = new MobileDataTypeHolderContract();
                    workDemand.DemandOwnerPersonnelContract.ID = LighthouseContextContainer.getCurrent().getUser().getPersonnelId();

                    // Same nesting as the calibration branch, with the maintenance contract as the
                    // assignable work.
                    workDemand.AssignableWorkContract = maintenance;

                    _indicator.Wait();
                    DataConnector<MobileWorkDemandContract> connector = new DataConnector<MobileWorkDemandContract>(ServiceMethods.SaveWorkDemand(), workDemand, MobileWorkDemandContract.class);
                    connector.Execute(new IDataReceived<MobileWorkDemandContract>() {
                        @Override
                        public void DataReceived(List<MobileWorkDemandContract> dataList) {
                            _indicator.Continue();
                            finish();
                        }

                        @Override
                        public void ErrorRaised(String userMessage) {
                            _indicator.Continue();
                            ShowToast(userMessage);
                        }
                    });
                }
            }
        });

        // set values
        _txtCode.setText(_asset.Code);
        _txtAssetName.setText(_asset.Name);

        AssignableParameterFilterContract filter = new AssignableParameterFilterContract();
        // The group code follows the mode; for any mode other than 5 or 3, ParameterGroupCode is
        // never assigned before the request.
        if (_dataType == 5) {// Maintenance
            filter.ParameterGroupCode = 3131;
        } else if (_dataType == 3) {// Calibration
            filter.ParameterGroupCode = 3121;
        }

        // The status and priority requests run independently, each with its own Wait and Continue
        // pair, and either may finish first.
        _indicator.Wait();
        MobileParameterContract.GetAssignableParameterList(filter, new IDataReceived<MobileParameterContract>() {
            @Override
            public void DataReceived(List<MobileParameterContract> dataList) {
                _indicator.Continue();
                // Only the first returned parameter is used; for an empty list the status text and
                // _status stay as they were.
                if (dataList.size() > 0) {
                    _txtStatus.setText(dataList.get(0).Name);
                    _status = dataList.get(0);
                }
            }

            @Override
            public void ErrorRaised(String userMessage) {
                _indicator.Continue();
                ShowToast(userMessage);
            }
        });

        _indicator.Wait();
        // This connector is given null as its request body, while the save call passes the work
        // demand.
        DataConnector<MobilePriorityContract> dataConnector = new DataConnector<MobilePriorityContract>(ServiceMethods.GetPriorityList(), null, MobilePriorityContract.class);
        dataConnector.Execute(new IDataReceived<MobilePriorityContract>() {
            @Override
            public void DataReceived(List<MobilePriorityContract> dataList) {
                _indicator.Continue();
                // For example, three returned priorities give a three-element name array, and
                // indexes 0 to 2 match the same entries in _priorityList.
                _priorityItems = new CharSequence[dataList.size()];
                for (int i = 0; i < dataList.size(); i++) {
                    _priorityItems[i] = dataList.get(i).Name;
                }

                _priorityList = dataList;
            }

            @Override
            public void ErrorRaised(String userMessage) {
                _indicator.Continue();
                ShowToast(userMessage);
            }
        });

        _txtPriority.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // The dialog opens only on ACTION_UP, so one tap opens one dialog instead of one
                // for the down event and another for the up event.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MaintenanceInsertActivity.this);
                    builder.setTitle(getResources().getString(R.string.makeYourSelection));
                    builder.setItems(_priorityItems, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            // item is the tapped index; the text and the contract come from two
                            // structures built from the same response, so they stay matched.
                            _txtPriority.setText(_priorityItems[item]);
                            _priority = _priorityList.get(item);
                            dialog.dismiss();
                        }
                    }).show();
                }
                // Returning false leaves the touch unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
    }
}
