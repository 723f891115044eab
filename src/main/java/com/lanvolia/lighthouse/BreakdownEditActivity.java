/*
 * Edits one assigned work item and saves it as a work demand. The item is a breakdown,
 * maintenance, calibration or work order, picked by the process type in the launching intent.
 * onCreate reads the one matching contract from intent JSON, and InitializeUI fills the form from
 * it, loads the allowed next statuses, and wires the asset check, personnel search, status picker,
 * photo grid and save button. An NFC tag or QR scan is looked up as an asset, and the check button
 * turns green or red depending on whether it is the edited work's asset. Saving copies the chosen
 * status, notes and personnel into the contract, encodes attached photos in the background, posts
 * the work demand, and hands the updated contract back to the caller as JSON.
 */
package com.lanvolia.lighthouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerView;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.util.FileUtil;
import com.lanvolia.core.util.PhotoUtil;
import com.lanvolia.core.util.ThreadUtil;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.file.MobileDataFileContract;
import com.lanvolia.lighthouse.entities.file.MobileFileContract;
import com.lanvolia.lighthouse.entities.filter_contracts.AssignableParameterFilterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileStatusParameterContract;
import com.lanvolia.lighthouse.entities.protection.MobileAssignableWorkBaseContract;
import com.lanvolia.lighthouse.entities.protection.MobileBreakdownContract;
import com.lanvolia.lighthouse.entities.protection.MobileCalibrationContract;
import com.lanvolia.lighthouse.entities.protection.MobileMaintenanceContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkOrderContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchFilterContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchTypes;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.middleware.nfc.agent.NfcConnector;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v3.contract.PhotoFileContract;
import com.lanvolia.lighthouse.v3.photo.PhotoActivity;
import com.lanvolia.lighthouse.v3.ui.viewHolder.PhotoFileContractViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Almost every handler branches on _processType to choose which of the four work contracts it
 * reads or writes. The form, the status list and the photo grid are fields shared between
 * InitializeUI, the listeners and the callbacks.
 */
public class BreakdownEditActivity extends BaseNfcActivity {

    TextView _txtNotes;

    Button _btnCheck;
    /**
     * Set to true when the user picks NFC in the check picker.
     */
    boolean nfcUseEnabled = false;

    private BordaRecyclerView _recyclerViewBreakdownPhoto;
    private TextView _txtInsertPhoto;
    private TextView _txtNoPhotoAdded;


    /**
     * Request codes passed to startActivityForResult. onActivityResult tests for them by value.
     * Any other code that comes back with an OK result is read as a personnel search result, which
     * is how the search's request code 100 gets handled.
     */
    private static final int REQUEST_SELECT_BREAKDOWN_PHOTO = 2001;
    private static final int REQUEST_GET_EXISTING_PHOTOS = 2002;

    /**
     * onCreate fills only the contract that matches _processType, so the other three stay null and
     * each access sits behind the same process type branch.
     */
    MobileBreakdownContract _breakdown;
    MobileMaintenanceContract _maintenance;
    MobileCalibrationContract _calibration;
    MobileWorkOrderContract _workOrder;
    /**
     * Holds the last personnel search result list, replaced on each successful search.
     */
    List<MobileSearchResultContract> _items;
    /**
     * Process type read from the intent: 2 loads a breakdown, 5 a maintenance, 3 a calibration and
     * 7 a work order. Any other value loads no contract.
     */
    private int _processType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // Only a QR scan that came back OK is handled.
            if (requestCode == QR_REQUEST_CODE) {
                //Qr Code from QR Scanner
                if (resultCode == Activity.RESULT_OK) {
                    // The parsed QR text is sent to the asset search as a QR code lookup. The wait
                    // indicator stays up until one of the two callbacks calls Continue.
                    String rawResult = ParseQrData(data);

                    _indicator.Wait(this);
                    FixedAssetContract.SearchAsset(rawResult, MobileSearchTypes.QR_CODE, new IDataReceived<FixedAssetContract>() {
                        @Override
                        public void DataReceived(List<FixedAssetContract> dataList) {
                            _indicator.Continue();
                            // A null list turns the button red. An empty list fails both this test
                            // and the size test below, so the button keeps its current color and
                            // no message is shown.
                            if (dataList == null || dataList.equals("")) {
                                _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
                            } else if (dataList.size() > 0) {
                                FixedAssetContract asset = dataList.get(0);
                                // Only the first match is checked. Green means the scanned asset
                                // is the edited work's asset, and any other asset shows red.
                                if (IsWorkAsset(asset)) {
                                    _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Green));
                                } else {
                                    _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
                                }
                            }
                        }

                        // A failed search counts as a mismatch: the button turns red and the
                        // server's message is shown as a toast.
                        @Override
                        public void ErrorRaised(String userMessage) {
                            _indicator.Continue();
                            _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
                            ShowToast(userMessage);
                        }
                    }, false);
                }
            } else {
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == REQUEST_SELECT_BREAKDOWN_PHOTO) {
                        // The chosen photo comes back in the extra key_photo_file and is appended
                        // to the grid, which also hides the no-photos text.
                        PhotoFileContract photoFile = (PhotoFileContract) data.getSerializableExtra("key_photo_file");
                        addPhotoFile(photoFile);
                    } else if (requestCode == REQUEST_GET_EXISTING_PHOTOS) {

                    } else {
                        // The personnel search opens SearchResultActivity with request code 100,
                        // so its result arrives here. The picked item's Header is shown and its
                        // DataID becomes the personnel ID that the save button writes. A null
                        // result leaves both unchanged.
                        MobileSearchResultContract selectedPerson = ActivityReturnHelper.GetData(data, MobileSearchResultContract.class);
                        if (selectedPerson != null) {
                            _txtPersonnel.setText(selectedPerson.Header);
                            _selectedPersonnelID = selectedPerson.DataID;
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void TagReceived(String nfcResult) {
        _indicator.Wait();

        FixedAssetContract.SearchAsset(nfcResult, MobileSearchTypes.NFC, new IDataReceived<FixedAssetContract>() {
            @Override
            public void DataReceived(List<FixedAssetContract> dataList) {
                _indicator.Continue();

                // A null list turns the button red. An empty list leaves the color unchanged, as
                // on the QR path.
                if (dataList == null || dataList.equals("")) {
                    _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
                } else if (dataList.size() > 0) {
                    FixedAssetContract asset = dataList.get(0);
                    // Same rule as the QR path: only the first match counts, and it must be the
                    // edited work's asset.
                    if (IsWorkAsset(asset)) {

                        _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Green));
                    } else {
                        _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
                    }
                }
            }

            @Override
            public void ErrorRaised(String userMessage) {
                _indicator.Continue();

                _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
                ShowToast(userMessage);
            }
        }, false);
    }

    /**
     * True when the asset is the one of the work being edited, whatever its process type. A work
     * order on a location has no asset, so no asset matches it.
     */
    private boolean IsWorkAsset(FixedAssetContract asset) {
        // Picks the edited contract by process type. For example, type 5 gives _maintenance, and
        // any type other than 2, 5 or 3 falls through to _workOrder.
        MobileAssignableWorkBaseContract work = _processType == 2 ? _breakdown : _processType == 5 ? _maintenance : _processType == 3 ? _calibration : _workOrder;
        // IDs are compared as ints. A work with no asset, such as a work order on a location,
        // returns false, so the scan shows red.
        return work.FixedAssetContract != null && asset.ID == work.FixedAssetContract.ID;
    }

    /**
     * _statusList and _stasues are index-aligned: _stasues[i] is the Name of _statusList.get(i).
     * The status dialog depends on this to map a tapped row back to its parameter.
     */
    List<MobileParameterContract> _statusList;
    String[] _stasues;

    LinearLayout _layoutRepairStartEnd;
    CheckBox _chkRepairStartEnd;
    TextView _txtRepairStartEnd;

    LinearLayout _layoutRepairStartEndDate;
    LinearLayout _layoutRepairStartEndTime;
    TextView _txtRepairStartEndDate;
    TextView _txtRepairStartEndTime;

    TextView _txtNo;
    TextView _txtName;
    TextView _txtCode;
    TextView _txtAssetName;
    TextView _txtWarrantyEndDate;

    Button _btnSave;


    /**
     * Stays null until the user picks a status. In that case save leaves NextStatusContract as it
     * came in the intent.
     */
    private MobileParameterContract _nextStatus;
    /**
     * The status the work had when opened. Its ID is compared with the picked status to decide
     * whether notes can be typed.
     */
    private MobileStatusParameterContract _currentStatusForNotes;

    private View _ucHeaderTab;
    private ImageView _imgHeaderTab;
    private TextView _txtHeaderTab;

    TextView _txtPersonnel;
    TextView _txtStatus;
    /**
     * Stays 0 unless the contract came with personnel or the user picked someone. Save always
     * writes this value as the personnel ID.
     */
    private int _selectedPersonnelID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakdown_edit);
        // Every later branch tests this value. The four if branches below must stay in step with
        // those in InitializeUI and the save handler.
        _processType = IntentKeyManager.GetInt(IntentKeys.PROCESS_TYPE, getIntent());
        if (_processType == 2) {
            String breakdownJson = IntentKeyManager.Get(IntentKeys.BREAKDOWN, getIntent());
            _breakdown = new Gson().fromJson(breakdownJson, MobileBreakdownContract.class);
        } else if (_processType == 5) {
            String json = IntentKeyManager.Get(IntentKeys.MAINTENANCE, getIntent());
            _maintenance = new Gson().fromJson(json, MobileMaintenanceContract.class);
        } else if (_processType == 3) {
            String json = IntentKeyManager.Get(IntentKeys.CALIBRATION, getIntent());
            _calibration = new Gson().fromJson(json, MobileCalibrationContract.class);
        } else if (_processType == 7) {
            String json = IntentKeyManager.Get(IntentKeys.WORK_ORDER, getIntent());
            _workOrder = new Gson().fromJson(json, MobileWorkOrderContract.class);
        }

        SetMainLayout((LinearLayout) findViewById(R.id.layout_main_breakdown_edit));

        _ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
        _imgHeaderTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_header_tab);
        _txtHeaderTab = (TextView) _ucHeaderTab.findViewById(R.id.lbl_header_tab);
        // The header always uses the assets title. The tab under it gets an icon and caption per
        // process type, and an unknown type leaves the tab as the layout defines it.
        SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR,
                getResources().getString(R.string.assets));
        if (_processType == 2) {
            _imgHeaderTab.setImageResource(R.drawable.breakdowns);
            _txtHeaderTab.setText(getResources().getString(R.string.breakdownEdit));
        } else if (_processType == 5) {
            _imgHeaderTab.setImageResource(R.drawable.maintenances);
            _txtHeaderTab.setText(getResources().getString(R.string.maintenanceEdit));
        } else if (_processType == 3) {
            _imgHeaderTab.setImageResource(R.drawable.calibrations);
            _txtHeaderTab.setText(getResources().getString(R.string.calibrationEdit));
        } else if (_processType == 7) {
            _imgHeaderTab.setImageResource(R.drawable.myworkdemands);
            _txtHeaderTab.setText(getResources().getString(R.string.workOrder));
        }
    }

    private void QRClicked() {
        // Opens the QR scanner. The scan is expected back in onActivityResult under
        // QR_REQUEST_CODE.
        StartQrExtension(0);
    }

    @Override
    protected void InitializeUI() {
        _layoutRepairStartEnd = (LinearLayout) findViewById(R.id.layout_breakdown_edit_repair_start_end);
        _chkRepairStartEnd = (CheckBox) findViewById(R.id.chk_breakdown_edit_repair_start_end);
        _txtRepairStartEnd = (TextView) findViewById(R.id.txt_breakdown_edit_repair_start_end);

        _layoutRepairStartEndDate = (LinearLayout) findViewById(R.id.layout_breakdown_edit_repair_start_end_date);
        _layoutRepairStartEndTime = (LinearLayout) findViewById(R.id.layout_breakdown_edit_repair_start_end_time);

        _txtRepairStartEndDate = (TextView) findViewById(R.id.txt_breakdown_edit_repair_start_end_date);
        _txtRepairStartEndTime = (TextView) findViewById(R.id.txt_breakdown_edit_repair_start_end_time);

        _txtWarrantyEndDate = (TextView) findViewById(R.id.txt_breakdown_edit_asset_warranty_end_date_value);

        // Only breakdowns show the asset warranty end date, formatted without the time. For other
        // types both the value and its label are hidden.
        if (_processType == 2) {
            _txtWarrantyEndDate.setText(DateFunctions.ConvertToDateWithoutTime(_breakdown.FixedAssetWarrantyEndDate));
        } else {
            _txtWarrantyEndDate.setVisibility(View.GONE);
            TextView txt = (TextView) findViewById(R.id.txt_breakdown_edit_asset_warranty_end_date);
            txt.setVisibility(View.GONE);
        }

        // The repair date and time rows start hidden.
        _layoutRepairStartEndDate.setVisibility(View.GONE);
        _layoutRepairStartEndTime.setVisibility(View.GONE);

        _txtNotes = (TextView) findViewById(R.id.txt_breakdown_edit_notes_value);

        _txtNo = (TextView) findViewById(R.id.txt_breakdown_edit_breakdown_no_value);
        _txtName = (TextView) findViewById(R.id.txt_breakdown_edit_breakdown_name_value);
        _txtCode = (TextView) findViewById(R.id.txt_breakdown_edit_asset_code_value);
        _txtAssetName = (TextView) findViewById(R.id.txt_breakdown_edit_asset_name_value);

        TextView txtNo = (TextView) findViewById(R.id.txt_breakdown_edit_breakdown_no);
        TextView txtName = (TextView) findViewById(R.id.txt_breakdown_edit_breakdown_name);
        // Notes stay disabled until the status dialog picks a status that differs from the current
        // one.
        _txtNotes.setEnabled(false);

        // The same rows are relabeled per type. Maintenance and calibration show a definition
        // number and hide the name row. A work order shows its number and uses the name row for
        // its work order type.
        if (_processType == 2) {
            _txtNo.setText(_breakdown.No);
            _txtName.setText(_breakdown.Name);
            _txtCode.setText(_breakdown.FixedAssetContract.Code);
            _txtAssetName.setText(_breakdown.FixedAssetContract.Name);
        } else if (_processType == 5) {
            _txtNo.setText(_maintenance.DefinitionNo);
            txtNo.setText(getResources().getString(R.string.definitionNo));
            _txtName.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            _txtCode.setText(_maintenance.FixedAssetContract.Code);
            _txtAssetName.setText(_maintenance.FixedAssetContract.Name);
        } else if (_processType == 3) {
            _txtNo.setText(_calibration.DefinitionNo);
            txtNo.setText(getResources().getString(R.string.definitionNo));
            _txtName.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            _txtCode.setText(_calibration.FixedAssetContract.Code);
            _txtAssetName.setText(_calibration.FixedAssetContract.Name);
        } else if (_processType == 7) {
            _txtNo.setText(_workOrder.No);
            txtNo.setText(getResources().getString(R.string.workOrderNo));
            _txtName.setText(_workOrder.WorkOrderTypeContract.Name);
            txtName.setText(getResources().getString(R.string.workOrderType));
            // A work order can point either to an asset or to a location in AssignedData. For a
            // location, the code row is hidden and the asset name row is relabeled to show the
            // location's ItemName.
            if (_workOrder.FixedAssetContract != null) {
                _txtCode.setText(_workOrder.FixedAssetContract.Code);
                _txtAssetName.setText(_workOrder.FixedAssetContract.Name);
            } else if (_workOrder.AssignedData != null) {
                TextView txtCode = (TextView) findViewById(R.id.txt_breakdown_edit_asset_code);
                TextView txtAssetName = (TextView) findViewById(R.id.txt_breakdown_edit_asset_name);
                txtCode.setVisibility(View.GONE);
                _txtCode.setVisibility(View.GONE);
                _txtAssetName.setText(_workOrder.AssignedData.ItemName);
                txtAssetName.setText(getResources().getString(R.string.location));
            }
        }

        _btnCheck = (Button) findViewById(R.id.btn_breakdown_edit_check);
        // Gray is the neutral state before any check. The QR and NFC callbacks later recolor it
        // green or red.
        _btnCheck.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));
        _btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Lets the user choose NFC or QR for the asset check, and both choices dismiss the
                // picker. The QR choice starts the scanner at once.
                final NfcQrPicker picker = new NfcQrPicker(BreakdownEditActivity.this);

                picker.Subscribe(new NfcQrPicker.INfcQrPickerSelected() {

                    @Override
                    public void OnNfcSelected() {
                        nfcUseEnabled = true;
                        picker.dismiss();
                        NfcAdapter adapter = NfcConnector.GetNfcAdapter(BreakdownEditActivity.this);

                        // With no NFC adapter a toast says the device lacks NFC. A disabled
                        // adapter triggers TryEnableNFC. With an enabled adapter nothing else
                        // happens here, and the check then waits for a tag.
                        if (adapter == null)
                            ShowToast(getResources().getString(R.string.notSupportedNfc));
                        else if (adapter.isEnabled() == false)
                            TryEnableNFC(600);
                    }

                    @Override
                    public void OnQrSelected() {
                        QRClicked();
                        picker.dismiss();
                    }
                });


                picker.show();
            }
        });

        _txtPersonnel = (TextView) findViewById(R.id.txt_breakdown_edit_personel_value);
        // Prefills the personnel from the contract. Breakdowns and work orders keep it in
        // AssignedPersonnelContract, while maintenance and calibration keep it in
        // PersonnelContract.
        if (_processType == 2) {
            if (_breakdown.AssignedPersonnelContract != null) {
                _txtPersonnel.setText(_breakdown.AssignedPersonnelContract.ItemName);
                _selectedPersonnelID = _breakdown.AssignedPersonnelContract.ID;
            }
        } else if (_processType == 5) {
            if (_maintenance.PersonnelContract != null) {
                _txtPersonnel.setText(_maintenance.PersonnelContract.ItemName);
                _selectedPersonnelID = _maintenance.PersonnelContract.ID;
            }
        } else if (_processType == 3) {
            if (_calibration.PersonnelContract != null) {
                _txtPersonnel.setText(_calibration.PersonnelContract.ItemName);
                _selectedPersonnelID = _calibration.PersonnelContract.ID;
            }
        } else if (_processType == 7) {
            if (_workOrder.AssignedPersonnelContract != null) {
                _txtPersonnel.setText(_workOrder.AssignedPersonnelContract.ItemName);
                _selectedPersonnelID = _workOrder.AssignedPersonnelContract.ID;
            }
        }
        // Acts only on ACTION_UP, so one tap opens one picker. Returning false leaves the touch
        // unconsumed, so the view's default handling still runs.
        _txtPersonnel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    final SearchPicker picker = new SearchPicker(BreakdownEditActivity.this);
                    picker.show();
                    picker.Subscribe(new SearchPicker.IPersonnelSearch() {

                        @Override
                        public void OnSearchRequest(String txt) {


                            // The search is limited to data type 101 and the text the user typed
                            // in the picker.
                            MobileSearchFilterContract filter = new MobileSearchFilterContract();

                            filter.RelatedDataTypes = new ArrayList<>();
                            // 101: person data type
                            filter.RelatedDataTypes.add(101);
                            filter.SearchedText = txt;
                            filter.SetLastDetectionInfo = true;

                            filter.SetLastDetectionInfo = true;

                            _indicator.Wait();
                            DataConnector<MobileSearchResultContract> dataConnector = new DataConnector<>(ServiceMethods.GetSearch(),
                                    filter,
                                    MobileSearchResultContract.class);
                            // On success the results are passed as JSON to SearchResultActivity
                            // under request code 100. The chosen row comes back through the else
                            // branch of onActivityResult.
                            dataConnector.Execute(new IDataReceived<MobileSearchResultContract>() {
                                @Override
                                public void DataReceived(List<MobileSearchResultContract> dataList) {
                                    _indicator.Continue();
                                    _items = dataList;
                                    Intent i = new Intent(BreakdownEditActivity.this, SearchResultActivity.class);
                                    i.putExtra(IntentKeys.SERACH_RESULT_LIST, new Gson().toJson(dataList));
                                    startActivityForResult(i, 100);
                                }

                                @Override
                                public void ErrorRaised(String userMessage) {
                                    _indicator.Continue();
                                    ShowToast(userMessage);
                                }
                            });
                        }
                    });
                }
                return false;
            }
        });

        _txtStatus = (TextView) findViewById(R.id.txt_breakdown_edit_breakdown_status_value);

        // Shows the current status and keeps it as the reference for the notes rule. If a type has
        // no status contract, the label and the reference stay unset.
        if (_processType == 2) {
            if (_breakdown.StatusParameterContract != null) {
                _txtStatus.setText(_breakdown.StatusParameterContract.Name);
                _currentStatusForNotes = _breakdown.StatusParameterContract;
            }
        } else if (_processType == 5) {
            if (_maintenance.StatusParameterContract != null) {
                _txtStatus.setText(_maintenance.StatusParameterContract.Name);
                _currentStatusForNotes = _maintenance.StatusParameterContract;
            }
        } else if (_processType == 3) {
            if (_calibration.StatusParameterContract != null) {
                _txtStatus.setText(_calibration.StatusParameterContract.Name);
                _currentStatusForNotes = _calibration.StatusParameterContract;
            }
        } else if (_processType == 7) {
            if (_workOrder.StatusParameterContract != null) {
                _txtStatus.setText(_workOrder.StatusParameterContract.Name);
                _currentStatusForNotes = _workOrder.StatusParameterContract;
            }
        }

        //region Status List

        _indicator.Wait();
        // Requests the statuses that may follow the current one. The current status ID and a
        // parameter group code are set per process type: 3111 for type 2, 3131 for 5, 3121 for 3
        // and 3304 for 7.
        AssignableParameterFilterContract filter = new AssignableParameterFilterContract();
        if (_processType == 2) {
            filter.CurrentParameterID = _breakdown.StatusParameterContract.ID;
            filter.ParameterGroupCode = 3111;
        } else if (_processType == 5) {
            filter.CurrentParameterID = _maintenance.StatusParameterContract.ID;
            filter.ParameterGroupCode = 3131;
        } else if (_processType == 3) {
            filter.CurrentParameterID = _calibration.StatusParameterContract.ID;
            filter.ParameterGroupCode = 3121;
        } else if (_processType == 7) {
            filter.CurrentParameterID = _workOrder.StatusParameterContract.ID;
            filter.ParameterGroupCode = 3304;
        }

        MobileParameterContract.GetAssignableParameterList(filter, new IDataReceived<MobileParameterContract>() {
            @Override
            public void DataReceived(List<MobileParameterContract> dataList) {
                _indicator.Continue();
                _statusList = dataList;
                 // Rebuilds the name array to match the returned list by index. For example,
                 // statuses [A, B] give names ["A", "B"].
                 _stasues = new String[dataList.size()];
                for (int i = 0; i < dataList.size(); i++) {

                     _stasues[i] = dataList.get(i).Name;
                 }
            }

            @Override
            public void ErrorRaised(String userMessage) {
                _indicator.Continue();
                ShowToast(userMessage);
            }
        });

        //endregion

        _txtStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //show the dialog

                    AlertDialog.Builder builder = new AlertDialog.Builder(BreakdownEditActivity.this);
                    builder.setTitle(getResources().getString(R.string.makeYourSelection));


                    // The tapped index picks both the label text and the parameter. With the
                    // example above, tapping row 1 shows "B" and sets _nextStatus to B.
                    builder.setItems(_stasues, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            _txtStatus.setText(_stasues[item]);
                            _nextStatus = _statusList.get(item);

                            // Notes can only be typed when the status actually changes. Choosing
                            // the current status again disables the field and clears any text, so
                            // save sends an empty note.
                            if (_currentStatusForNotes.ID != _nextStatus.ID) {
                                _txtNotes.setEnabled(true);
                            } else {
                                _txtNotes.setEnabled(false);
                                _txtNotes.setText("");
                            }

                            dialog.dismiss();
                        }
                    }).show();

                }
                return false;
            }
        });

        //region Photos

        _txtNoPhotoAdded = (TextView) findViewById(R.id.txt_breakdown_edit_no_photos_added);
        _txtInsertPhoto = (TextView) findViewById(R.id.txt_breakdown_edit_photos_value);

        _txtInsertPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Photos can only be added to breakdowns. Other types get a toast and the picker
                // never opens, so their grid stays empty.
                if (_processType != 2) {
                    ShowToast(getResources().getString(R.string.photos_are_for_breakdown));
                } else {
                    Intent i = new Intent(BreakdownEditActivity.this, PhotoActivity.class);
                    startActivityForResult(i, REQUEST_SELECT_BREAKDOWN_PHOTO);
                }
            }
        });

        _recyclerViewBreakdownPhoto = (BordaRecyclerView) findViewById(R.id.recycler_view_breakdown_edit_added_photos);
        // The grid shows photos three per row. For example, seven photos fill three rows, the last
        // holding one.
        _recyclerViewBreakdownPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        _recyclerViewBreakdownPhoto.setAdapter(new BordaRecyclerAdapter<PhotoFileContract>(new ArrayList<PhotoFileContract>()) {
            @Override
            protected int getLayoutResourceId() {
                return R.layout.view_holder_v3_photo_file_contract;
            }

            @Override
            protected void onItemClick(PhotoFileContract item, View view, int position) {

            }

            @Override
            protected BordaRecyclerViewHolder createHolder(View view, int viewType) {
                return new PhotoFileContractViewHolder(BreakdownEditActivity.this, view, new PhotoFileContractViewHolder.PhotoFileRemoveClickListener() {
                    @Override
                    public void onRemoveButtonClick(PhotoFileContract item, int position) {
                        // Removes the photo from the adapter. When the last one goes, the
                        // no-photos text is shown again.
                        removeItem(item);
                        if (getItemCount() == 0)
                            _txtNoPhotoAdded.setVisibility(View.VISIBLE);
                    }
                });
            }
        });


        //endregion


        _btnSave = (Button) findViewById(R.id.btn_breakdown_edit_save);
        _btnSave.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));
        _btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the work demand from the edited contract, the personnel and status
                // choices and the intent's demand fields. Photo encoding runs in the background
                // before the request is sent, and the activity closes only when the save succeeds.
                MobileAssignableWorkBaseContract assignableWorkBaseContract = null;

                MobileWorkDemandContract workDemand = new MobileWorkDemandContract();


                if (_processType == 2) {


                    // The picked status is stored as the next status of the current status
                    // contract. When none was picked, whatever NextStatusContract came with the
                    // intent is kept and still drives the time stamps below.
                    if (_nextStatus != null) {
                        _breakdown.StatusParameterContract.NextStatusContract = _nextStatus;
                    }

                    _breakdown.StatusParameterContract.Notes = _txtNotes.getText().toString();
                    // A new holder replaces the assigned personnel, with data type 101 and the
                    // selected ID. Only the calibration and maintenance branches also copy the
                    // displayed name.
                    _breakdown.AssignedPersonnelContract = new MobileDataTypeHolderContract();
                    _breakdown.AssignedPersonnelContract.DataType = 101;
                    _breakdown.AssignedPersonnelContract.ID = _selectedPersonnelID;

                    assignableWorkBaseContract = _breakdown;

                    workDemand.ProcessID = _breakdown.ID;

                    // A next status with SystemID 3115 stamps the repair start with the current
                    // time, and 3112 stamps the repair end. Any other status leaves both times
                    // unchanged.
                    if (_breakdown.StatusParameterContract.NextStatusContract != null && _breakdown.StatusParameterContract.NextStatusContract.SystemID == 3115) {
                        Calendar cldr = Calendar.getInstance();
                        // Calendar.MONTH counts from zero, so 1 is added. For example, a save in
                        // March reads 2 and passes 3.
                        _breakdown.RepairStartTime = DateFunctions.GetJsonFormattedTime(cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH) + 1, cldr.get(Calendar.DAY_OF_MONTH), cldr.get(Calendar.HOUR_OF_DAY), cldr.get(Calendar.MINUTE));
                    } else if (_breakdown.StatusParameterContract.NextStatusContract != null && _breakdown.StatusParameterContract.NextStatusContract.SystemID == 3112) {
                        Calendar cldr = Calendar.getInstance();
                        _breakdown.RepairEndTime = DateFunctions.GetJsonFormattedTime(cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH) + 1, cldr.get(Calendar.DAY_OF_MONTH), cldr.get(Calendar.HOUR_OF_DAY), cldr.get(Calendar.MINUTE));
                    }

                } else if (_processType == 3) {

                    if (_nextStatus != null) {
                        _calibration.StatusParameterContract.NextStatusContract = _nextStatus;
                    }

                    _calibration.StatusParameterContract.Notes = _txtNotes.getText().toString();
                    _calibration.PersonnelContract = new MobileDataTypeHolderContract();
                    _calibration.PersonnelContract.DataType = 101;
                    _calibration.PersonnelContract.ID = _selectedPersonnelID;
                    _calibration.PersonnelContract.ItemName = _txtPersonnel.getText().toString();

                    assignableWorkBaseContract = _calibration;

                    workDemand.ProcessID = _calibration.ID;

                    // For calibrations, SystemID 3125 stamps StartTime and 3122 stamps EndTime
                    // with the current minute.
                    if (_calibration.StatusParameterContract.NextStatusContract != null && _calibration.StatusParameterContract.NextStatusContract.SystemID == 3125) {
                        Calendar cldr = Calendar.getInstance();
                        _calibration.StartTime = DateFunctions.GetJsonFormattedTime(cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH) + 1, cldr.get(Calendar.DAY_OF_MONTH), cldr.get(Calendar.HOUR_OF_DAY), cldr.get(Calendar.MINUTE));
                    } else if (_calibration.StatusParameterContract.NextStatusContract != null && _calibration.StatusParameterContract.NextStatusContract.SystemID == 3122) {
                        Calendar cldr = Calendar.getInstance();
                        _calibration.EndTime = DateFunctions.GetJsonFormattedTime(cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH) + 1, cldr.get(Calendar.DAY_OF_MONTH), cldr.get(Calendar.HOUR_OF_DAY), cldr.get(Calendar.MINUTE));
                    }

                } else if (_processType == 5) {

                    if (_nextStatus != null) {
                        _maintenance.StatusParameterContract.NextStatusContract = _nextStatus;
                    }

                    _maintenance.StatusParameterContract.Notes = _txtNotes.getText().toString();
                    _maintenance.PersonnelContract = new MobileDataTypeHolderContract();
                    _maintenance.PersonnelContract.DataType = 101;
                    _maintenance.PersonnelContract.ID = _selectedPersonnelID;
                    _maintenance.PersonnelContract.ItemName = _txtPersonnel.getText().toString();

                    assignableWorkBaseContract = _maintenance;
                    workDemand.ProcessID = _maintenance.ID;

                    // For maintenances, SystemID 3135 stamps StartTime and 3132 stamps EndTime.
                    if (_maintenance.StatusParameterContract.NextStatusContract != null && _maintenance.StatusParameterContract.NextStatusContract.SystemID == 3135) {
                        Calendar cldr = Calendar.getInstance();
                        _maintenance.StartTime = DateFunctions.GetJsonFormattedTime(cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH) + 1, cldr.get(Calendar.DAY_OF_MONTH), cldr.get(Calendar.HOUR_OF_DAY), cldr.get(Calendar.MINUTE));
                    } else if (_maintenance.StatusParameterContract.NextStatusContract != null && _maintenance.StatusParameterContract.NextStatusContract.SystemID == 3132) {
                        Calendar cldr = Calendar.getInstance();
                        _maintenance.EndTime = DateFunctions.GetJsonFormattedTime(cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH) + 1, cldr.get(Calendar.DAY_OF_MONTH), cldr.get(Calendar.HOUR_OF_DAY), cldr.get(Calendar.MINUTE));
                    }

                } else if (_processType == 7) {
                    if (_nextStatus != null) {
                        _workOrder.StatusParameterContract.NextStatusContract = _nextStatus;
                    }

                    _workOrder.StatusParameterContract.Notes = _txtNotes.getText().toString();
                    _workOrder.AssignedPersonnelContract = new MobileDataTypeHolderContract();
                    _workOrder.AssignedPersonnelContract.DataType = 101;
                    _workOrder.AssignedPersonnelContract.ID = _selectedPersonnelID;

                    assignableWorkBaseContract = _workOrder;
                    workDemand.ProcessID = _workOrder.ID;

                    // For work orders, SystemID 3335 stamps StartDate and 3305 stamps EndDate.
                    if (_workOrder.StatusParameterContract.NextStatusContract != null && _workOrder.StatusParameterContract.NextStatusContract.SystemID == 3335) {
                        Calendar cldr = Calendar.getInstance();
                        _workOrder.StartDate = DateFunctions.GetJsonFormattedTime(cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH) + 1, cldr.get(Calendar.DAY_OF_MONTH), cldr.get(Calendar.HOUR_OF_DAY), cldr.get(Calendar.MINUTE));
                    } else if (_workOrder.StatusParameterContract.NextStatusContract != null && _workOrder.StatusParameterContract.NextStatusContract.SystemID == 3305) {
                        Calendar cldr = Calendar.getInstance();
                        _workOrder.EndDate = DateFunctions.GetJsonFormattedTime(cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH) + 1, cldr.get(Calendar.DAY_OF_MONTH), cldr.get(Calendar.HOUR_OF_DAY), cldr.get(Calendar.MINUTE));
                    }
                }

                // The demand's ID, time and owner personnel come from the launching intent, not
                // from the contract. The edited contract is attached as its assignable work.
                workDemand.ID = IntentKeyManager.GetInt(IntentKeys.WORK_DEMAND_ID, getIntent());
                workDemand.TimeOfDemand = IntentKeyManager.Get(IntentKeys.TIME_OF_DEMAND, getIntent());
                workDemand.ProcessType = _processType;
                workDemand.DemandOwnerPersonnelContract = new MobileDataTypeHolderContract();
                workDemand.DemandOwnerPersonnelContract.ID = IntentKeyManager.GetInt(IntentKeys.DEMAND_OWNER_PERSONNEL_ID, getIntent());
                workDemand.AssignableWorkContract = assignableWorkBaseContract;


                _indicator.Wait();
                // The current grid items are captured here and handed to the background task as
                // its input list.
                final List<PhotoFileContract> breakdownPhotoFileContractList = getBreakdownPhotoAdapter().getItems();

                ThreadUtil.runInBackground(new ThreadUtil.BackgroundTask<List<PhotoFileContract>, List<MobileDataFileContract>>() {
                    @Override
                    public List<MobileDataFileContract> run(List<PhotoFileContract> photoContracts) {
                        // Turns each photo path into a file contract carrying the file size, name
                        // and MIME type. The image itself is scaled with the bounds 800 and 600,
                        // rotated back to its original angle, and stored as base64 data. An empty
                        // list yields an empty result.
                        List<MobileDataFileContract> attachedDataFileList = new ArrayList<>();
                        for (PhotoFileContract pf : photoContracts) {
                            MobileDataFileContract photoDataFile = new MobileDataFileContract();
                            Bitmap photoBitmap = PhotoUtil.getScaledBitmap(pf.path, 800, 600);
                            photoDataFile.FileContract = new MobileFileContract();
                            // The data ID is always the breakdown's ID. Only breakdowns can add
                            // photos, so for other types this loop does not run.
                            photoDataFile.FileContract.DataID = _breakdown.ID;
                            photoDataFile.FileContract.Category = 7;
                            photoDataFile.FileContract.DataType = 2111;
                            photoDataFile.FileContract.Size = FileUtil.getFileSize(pf.path);
                            photoDataFile.FileContract.FileName = FileUtil.getFileName(pf.path);
                            photoDataFile.FileContract.Extension = FileUtil.getMimeType(BreakdownEditActivity.this, pf.path);
                            photoDataFile.Data = PhotoUtil.convertToBase64String(PhotoUtil.rotateBitmapToOriginalAngle(photoBitmap, pf.path));
                            attachedDataFileList.add(photoDataFile);
                        }

                        return attachedDataFileList;
                    }

                    @Override
                    public void onResult(List<PhotoFileContract> param, final List<MobileDataFileContract> result) {

                        // Attaches the encoded photos to the contract inside the demand before the
                        // save request is built, so they travel with the request.
                        workDemand.AssignableWorkContract.DataFileContractList = result;

                        DataConnector<MobileWorkDemandContract> connector = new DataConnector<MobileWorkDemandContract>(ServiceMethods.SaveWorkDemand(), workDemand, MobileWorkDemandContract.class);
                        connector.Execute(new IDataReceived<MobileWorkDemandContract>() {
                            @Override
                            public void DataReceived(List<MobileWorkDemandContract> dataList) {
                                _indicator.Continue();
                                BreakdownHistoryActivity.Refresh = true;

                                MobileAssignableWorkBaseContract breakdown = workDemand.AssignableWorkContract;
                                // When a next status was sent, its ID, Color and Name are copied
                                // onto the current status, so the caller receives the work already
                                // showing its new status.
                                if (breakdown.StatusParameterContract.NextStatusContract != null) {
                                    MobileParameterContract mpc = new MobileParameterContract(breakdown.StatusParameterContract.NextStatusContract);
                                    breakdown.StatusParameterContract.ID = mpc.ID;
                                    breakdown.StatusParameterContract.Color = mpc.Color;
                                    breakdown.StatusParameterContract.Name = mpc.Name;
                                }
                                // Empties the file list so the returned JSON does not carry the
                                // base64 photo data.
                                breakdown.DataFileContractList = new ArrayList<>();

                                // The updated contract goes back to the caller as JSON with an OK
                                // result, two static refresh flags are raised, and the activity
                                // finishes. On error the screen stays open with a toast.
                                ActivityReturnHelper.CreateReturnDataResultOK(BreakdownEditActivity.this, new Gson().toJson(breakdown));
                                MyWorkListActivity.RefreshFlag = true;
                                finish();
                            }

                            @Override
                            public void ErrorRaised(String userMessage) {
                                _indicator.Continue();
                                ShowToast(userMessage);
                            }
                        });
                    }
                }, breakdownPhotoFileContractList);
            }
        });
    }

    /**
     * Returns the grid's adapter. The photo list lives there and nowhere else, so adding, removing
     * and saving all read it through this method.
     */
    private BordaRecyclerAdapter<PhotoFileContract> getBreakdownPhotoAdapter() {
        return _recyclerViewBreakdownPhoto.getBordaAdapter();
    }

    /**
     * Appends the photo to the end of the grid and hides the no-photos text, since the grid now
     * holds at least one photo.
     */
    public void addPhotoFile(PhotoFileContract photoFile) {
        getBreakdownPhotoAdapter().addItemToEnd(photoFile);
        _txtNoPhotoAdded.setVisibility(View.GONE);
    }

}
