/*
 * Edits one maintenance record and sends the changes to the server. onCreate decodes the record
 * from intent JSON, seeds the clock fields with the current local time and sets the header.
 * InitializeUI then fills the asset fields and wires every control. The listeners share state that
 * the save button later reads: the date and time fields, TIME_STATUS, _nextStatus and
 * _selectedPersonnelID. The check button starts an NFC or QR scan, and onActivityResult and
 * TagReceived colour that button by whether the scanned asset matches the record's asset. A
 * personnel search returns through onActivityResult.
 */
package com.lanvolia.lighthouse;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.UI.items.IDateSelected;
import com.lanvolia.lighthouse.UI.items.ITimeSelected;
import com.lanvolia.lighthouse.UI.items.StartDatePicker;
import com.lanvolia.lighthouse.UI.items.StartTimePicker;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.filter_contracts.AssignableParameterFilterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileStatusParameterContract;
import com.lanvolia.lighthouse.entities.protection.MobileMaintenanceContract;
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class MaintenanceEditActivity extends BaseNfcActivity {
    /**
     * Views are looked up in InitializeUI, not onCreate, and only when _maintenance is non-null.
     */
    TextView _txtCode,_txtName, _txtSerialNo, _txtBrand, _txtModel,_txtPlannedMaintenanceDate, _txtNotes, _txtPersonnel, _txtStatus,_txtMaintenanceStartEnd,_txtMaintenanceStartEndTime,_txtMaintenanceStartEndDate;
    LinearLayout _layoutMaintenanceStartEnd,_layoutMaintenanceStartEndTime,_layoutMaintenanceStartEndDate;
    CheckBox _chkMaintenanceStartEnd;
    Button _btnCheck, _btnSave;
    private MobileMaintenanceContract _maintenance;
    /**
     * START_TIME, END_TIME and NO_TIME are the modes that TIME_STATUS can take. TIME_STATUS stays
     * 0 until InitializeUI picks a mode, and the save button reads it to decide which timestamp,
     * if any, the picked date and time fill.
     */
    private int START_TIME=1, END_TIME=2,NO_TIME=3,TIME_STATUS = 0;
    /**
     * Date and time the user picked for the start or end stamp. _month is 1-based, because
     * onCreate adds 1 to Calendar.MONTH, and the date picker callback stores its month unchanged.
     */
    private int _year,_month, _day, _hour, _minute;
    private View _ucHeaderTab;
    private TextView _txtHeaderTab;
    private ImageView _imgHeaderTab;
    /**
     * Status sent on save as NextStatusContract. It starts as the record's own next status and is
     * replaced when the user picks from the status list.
     */
    private MobileParameterContract _nextStatus;
    /**
     * Display names parallel to _statusList, so index i in the dialog maps to _statusList.get(i).
     */
    String[] _stasues;
    List<MobileSearchResultContract>_items;
    List<MobileParameterContract> _statusList;
    /**
     * Personnel ID sent on save. It stays at the int default 0 unless the record has personnel or
     * the user picks one from the search.
     */
    private int _selectedPersonnelID;
    /**
     * Status the record had when opened, compared by ID with the picked status to decide whether
     * notes may be entered.
     */
    private MobileStatusParameterContract _currentStatusForNotes;
    private boolean nfcUseEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_edit);
        SetMainLayout((LinearLayout)findViewById(R.id.layout_main_maintenance_edit));
        // The record arrives as JSON under IntentKeys.MAINTENANCE and is rebuilt with Gson into
        // the shared _maintenance field.
        String maintenanceJson = IntentKeyManager.Get(IntentKeys.MAINTENANCE, getIntent());
        MobileMaintenanceContract maintenance = new Gson().fromJson(maintenanceJson, MobileMaintenanceContract.class);
        _maintenance = maintenance;

        GregorianCalendar calendar = new GregorianCalendar();
        _year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January gives 0 and is stored as 1, matching the
        // day-month-year text the date picker writes.
        _month = calendar.get(Calendar.MONTH) + 1;
        _day = calendar.get(Calendar.DAY_OF_MONTH);
        _hour = calendar.get(Calendar.HOUR_OF_DAY);
        _minute = calendar.get(Calendar.MINUTE);

        _ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
        _imgHeaderTab = (ImageView)_ucHeaderTab.findViewById(R.id.img_header_tab);
        _txtHeaderTab = (TextView)_ucHeaderTab.findViewById(R.id.lbl_header_tab);
        _imgHeaderTab.setImageResource(R.drawable.maintenances);
        _txtHeaderTab.setText(getResources().getString(R.string.maintenanceEdit));
        // The header shows the asset name, or an empty string when the record has no asset.
        SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR, maintenance.FixedAssetContract==null?"":maintenance.FixedAssetContract.Name);
        _nextStatus = this._maintenance.StatusParameterContract==null?null:this._maintenance.StatusParameterContract.NextStatusContract;
    }

    @Override
    protected void InitializeUI() {
        // With no decoded record, no view is looked up and no listener is attached.
        if(_maintenance!=null){

            _nextStatus = this._maintenance.StatusParameterContract==null?null:this._maintenance.StatusParameterContract.NextStatusContract;
            _txtCode=(TextView)findViewById(R.id.txt_maintenance_edit_asset_code_value);
            _txtName=(TextView)findViewById(R.id.txt_maintenance_edit_asset_name_value);
            _txtSerialNo=(TextView)findViewById(R.id.txt_maintenance_edit_asset_serialNo_value);
            _txtBrand=(TextView)findViewById(R.id.txt_maintenance_edit_asset_brand_value);
            _txtModel=(TextView)findViewById(R.id.txt_maintenance_edit_asset_model_value);
            _txtPlannedMaintenanceDate=(TextView)findViewById(R.id.txt_maintenance_edit_planned_maintenance_date_value);

            if(_maintenance.FixedAssetContract!=null){
            _txtCode.setText(_maintenance.FixedAssetContract.Code);
            _txtName.setText(_maintenance.FixedAssetContract.Name);
            _txtSerialNo.setText(_maintenance.FixedAssetContract.SerialNo);
            // Brand and model are optional holders, so a dash is shown when either is absent.
            _txtBrand.setText(_maintenance.FixedAssetContract.Brand==null?"-":_maintenance.FixedAssetContract.Brand.ItemName);
            _txtModel.setText(_maintenance.FixedAssetContract.Model==null?"-":_maintenance.FixedAssetContract.Model.ItemName);
            }
            _txtPlannedMaintenanceDate.setText(DateFunctions.ConvertToDateWithoutTime(_maintenance.PlannedMaintenanceTime));
            _txtNotes=(TextView)findViewById(R.id.txt_maintenance_edit_notes_value);
            // Notes stay locked until a status different from the current one is chosen in the
            // status dialog.
            _txtNotes.setEnabled(false);
            _layoutMaintenanceStartEnd=(LinearLayout) findViewById(R.id.layout_maintenance_edit_maintenance_start_end);
            _chkMaintenanceStartEnd=(CheckBox)findViewById(R.id.chk_maintenance_edit_maintenance_start_end);
            _txtMaintenanceStartEnd=(TextView)findViewById(R.id.txt_maintenance_edit_maintenance_start_end);
            _layoutMaintenanceStartEndDate=(LinearLayout)findViewById(R.id.layout_maintenance_edit_maintenance_start_end_date);
            _layoutMaintenanceStartEndTime=(LinearLayout)findViewById(R.id.layout_maintenance_edit_maintenance_start_end_time);
            _txtMaintenanceStartEndDate=(TextView)findViewById(R.id.txt_maintenance_edit_maintenance_start_end_date);
            _txtMaintenanceStartEndTime=(TextView)findViewById(R.id.txt_maintenance_edit_maintenance_start_end_time);


            // The date label starts at the current day to match the seeded _year, _month and _day,
            // so saving without opening the picker stamps "now".
            _txtMaintenanceStartEndDate.setText(DateFunctions.ConvertToDateWithoutTimeNew(DateFunctions.GetCurrentTimeMs()));
            final StartDatePicker dialog = new StartDatePicker();
            _txtMaintenanceStartEndDate.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Pickers open only on ACTION_UP, so one tap shows one dialog. The listener
                    // returns false, leaving the touch unconsumed.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        dialog.Subscribe(new IDateSelected() {
                            @Override
                            public void OnDateSelected(int year, int month, int day) {
                                // Writes day-month-year and stores the same numbers. For example,
                                // picking 5, 3, 2024 shows "5-3-2024" and sets _day to 5, _month
                                // to 3 and _year to 2024.
                                _txtMaintenanceStartEndDate.
                                        setText(String.valueOf(day) +
                                                "-" + String.valueOf(month) +
                                                "-"+ String.valueOf(year));
                                _year = year;
                                _month = month;
                                _day = day;
                            }
                        });
                        FragmentManager fm = getFragmentManager();
                        dialog.show(fm, "tag");
                    }
                    return false;
                }
            });
            _txtMaintenanceStartEndTime.setText(DateFunctions.AdjustTime(_hour, _minute));
            final StartTimePicker timeDialog = new StartTimePicker();
            _txtMaintenanceStartEndTime.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        timeDialog.Subscribe(new ITimeSelected() {
                            @Override
                            public void OnTimeSelected(int hour, int minute) {
                                // The fields are updated before the label, so AdjustTime formats
                                // the newly picked values.
                                _hour = hour;
                                _minute = minute;
                                _txtMaintenanceStartEndTime.setText(
                                        DateFunctions.AdjustTime(_hour, _minute));
                            }
                        });
                        FragmentManager fm = getFragmentManager();
                        timeDialog.show(fm, "tag");
                    }
                    return false;
                }
            });
            // The date and time rows stay hidden until the checkbox is ticked. Only ticked saves
            // use the picked values.
            _layoutMaintenanceStartEndDate.setVisibility(View.GONE);
            _layoutMaintenanceStartEndTime.setVisibility(View.GONE);
            // Picks the stamp mode from the record. No start and no end offers a start stamp. A
            // start without an end offers an end stamp. Both present means nothing is offered and
            // the row is hidden. An end without a start also hides the row, but leaves TIME_STATUS
            // at END_TIME.
            if(_maintenance.StartTime==null&&_maintenance.EndTime==null){
                TIME_STATUS=START_TIME;
                _txtMaintenanceStartEnd.setText(getResources().getString(R.string.maintenanceStarted));
            }else  if(_maintenance.StartTime!=null&&_maintenance.EndTime==null){
                TIME_STATUS=END_TIME;
                _txtMaintenanceStartEnd.setText(getResources().getString(R.string.maintenanceEnded));
            } else  if(_maintenance.StartTime!=null&&_maintenance.EndTime!=null){
                TIME_STATUS=NO_TIME;
                _layoutMaintenanceStartEnd.setVisibility(View.GONE);
            }else{
                TIME_STATUS=END_TIME;
                _layoutMaintenanceStartEnd.setVisibility(View.GONE);
            }


            _chkMaintenanceStartEnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Shows or hides the date and time rows with the checkbox. The save button
                    // separately checks isChecked, so hiding the rows alone does not drop the
                    // stamp.
                    if(b){
                        _layoutMaintenanceStartEndDate.setVisibility(View.VISIBLE);
                        _layoutMaintenanceStartEndTime.setVisibility(View.VISIBLE);
                    }else{
                        _layoutMaintenanceStartEndDate.setVisibility(View.GONE);
                        _layoutMaintenanceStartEndTime.setVisibility(View.GONE);
                    }
                }
            });

            _btnCheck=(Button)findViewById(R.id.btn_maintenance_edit_check);
            // Resets the check button to the neutral grey. Scan results later turn it to the red
            // or green tag colour.
            _btnCheck.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));
            _btnCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chooser offers NFC or QR. Choosing NFC only prepares the adapter, and the
                    // tag itself arrives later through TagReceived.
                    final NfcQrPicker picker=new NfcQrPicker(MaintenanceEditActivity.this);
                    picker.Subscribe(new NfcQrPicker.INfcQrPickerSelected() {
                        @Override
                        public void OnNfcSelected() {
                            nfcUseEnabled=true;
                            picker.dismiss();
                            NfcAdapter nfcAdapter=NfcConnector.GetNfcAdapter(MaintenanceEditActivity.this);
                            // With no adapter a toast is shown. With the adapter switched off,
                            // TryEnableNFC is asked to turn it on. With it already on, nothing
                            // more is needed here.
                            if (nfcAdapter ==null)
                                ShowToast(getResources().getString(R.string.notSupportedNfc));
                            else
                            if (!nfcAdapter.isEnabled())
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

            _txtPersonnel=(TextView)findViewById(R.id.txt_maintenance_edit_personel_value);
            // Personnel already on the record is shown and its ID kept, so saving without a new
            // search preserves it.
            if(_maintenance.PersonnelContract!=null){
                _txtPersonnel.setText(_maintenance.PersonnelContract.ItemName);
                _selectedPersonnelID=_maintenance.PersonnelContract.ID;
            }
            _txtPersonnel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(motionEvent.getAction()== MotionEvent.ACTION_UP){
                        SearchPicker picker=new SearchPicker(MaintenanceEditActivity.this);
                        picker.show();
                        // The subscription is attached after show(), and each search request
                        // builds a new filter from the typed text.
                        picker.Subscribe(new SearchPicker.IPersonnelSearch() {
                            @Override
                            public void OnSearchRequest(String txt) {
                                MobileSearchFilterContract filter = new MobileSearchFilterContract();
                                filter.RelatedDataTypes = new ArrayList<>();
                                // Data type of a person
                                filter.RelatedDataTypes.add(101);
                                filter.SearchedText = txt;
                                filter.SetLastDetectionInfo=true;
                                filter.SetLastDetectionInfo=true;

                                _indicator.Wait();
                                DataConnector<MobileSearchResultContract> dataConnector = new DataConnector<>(ServiceMethods.GetSearch(), filter, MobileSearchResultContract.class);
                                dataConnector.Execute(new IDataReceived<MobileSearchResultContract>() {
                                    @Override
                                    public void DataReceived(List<MobileSearchResultContract> dataList) {
                                        _indicator.Continue();
                                        _items=dataList;
                                        // Results go to SearchResultActivity as JSON with request
                                        // code 100. The chosen item comes back through the non-QR
                                        // branch of onActivityResult.
                                        Intent i = new Intent(MaintenanceEditActivity.this, SearchResultActivity.class);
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
            _txtStatus=(TextView)findViewById(R.id.txt_maintenance_edit_maintenance_status_value);
            if(_maintenance.StatusParameterContract!=null) {
                _txtStatus.setText(_maintenance.StatusParameterContract.Name);
                _currentStatusForNotes=_maintenance.StatusParameterContract;
            }
            // The indicator waits while the selectable statuses load, and both callbacks release
            // it.
            _indicator.Wait();
            AssignableParameterFilterContract filter = new AssignableParameterFilterContract();
            // Sends the current status ID, or 0 when the record has none, with parameter group
            // code 3131 to fetch the statuses assignable from here.
            filter.CurrentParameterID = _maintenance.StatusParameterContract==null?0:_maintenance.StatusParameterContract.ID;
            filter.ParameterGroupCode = 3131;
            MobileParameterContract.GetAssignableParameterList(filter, new IDataReceived<MobileParameterContract>() {
                @Override
                public void DataReceived(List<MobileParameterContract> dataList) {
                    _indicator.Continue();
                    _statusList=dataList;
                    // Builds the name array for the dialog, keeping the same order as dataList so
                    // dialog indexes line up with _statusList.
                    _stasues=new String[dataList.size()];
                    for(int p=0;p<dataList.size();p++){
                        _stasues[p]=dataList.get(p).Name;
                    }
                }
                @Override
                public void ErrorRaised(String userMessage) {
                    _indicator.Continue();
                    ShowToast(userMessage);
                }
            });
            _txtStatus.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(motionEvent.getAction()== MotionEvent.ACTION_UP){
                        AlertDialog.Builder builder = new AlertDialog.Builder(MaintenanceEditActivity.this);
                        builder.setTitle(getResources().getString(R.string.makeYourSelection));
                        // The dialog uses whatever _stasues holds at tap time, so it reflects the
                        // list loaded above.
                        builder.setItems(_stasues, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                _txtStatus.setText(_stasues[item]);
                                _nextStatus= _statusList.get(item);
                                // Notes are enabled only for a real status change. For example,
                                // with current ID 5, picking ID 7 enables notes, while picking 5
                                // again disables them and clears any text.
                                if(_currentStatusForNotes==null||_currentStatusForNotes.ID!=_nextStatus.ID){
                                   _txtNotes.setEnabled(true);
                               }else{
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

            _btnSave=(Button)findViewById(R.id.btn_maintenance_edit_save);
            _btnSave.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));
            _btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save builds a fresh contract instead of sending _maintenance. It copies
                    // identity, asset, planned time and existing stamps, and adds the notes, the
                    // next status and the selected personnel.
                    MobileMaintenanceContract maintenance = new MobileMaintenanceContract();
                    maintenance.ID=_maintenance.ID;
                    maintenance.DefinitionNo=_maintenance.DefinitionNo;
                    maintenance.DefinitionName=_maintenance.DefinitionName;
                    maintenance.FirmName=_maintenance.FirmName;
                    maintenance.StatusParameterContract = new MobileStatusParameterContract();
                    maintenance.StatusParameterContract.Notes=_txtNotes.getText().toString();
                    maintenance.StatusParameterContract.NextStatusContract = _nextStatus;
                    maintenance.FixedAssetContract = _maintenance.FixedAssetContract;
                    maintenance.PersonnelContract = new MobileDataTypeHolderContract();
                    // Data type of a person
                    maintenance.PersonnelContract.DataType= 101;
                    maintenance.PersonnelContract.ID=_selectedPersonnelID;
                    maintenance.PlannedMaintenanceTime=_maintenance.PlannedMaintenanceTime;
                    maintenance.StartTime=_maintenance.StartTime;
                    maintenance.EndTime=_maintenance.EndTime;

                    // A stamp is written only when the record still needs one and the checkbox is
                    // ticked. Otherwise StartTime and EndTime go out exactly as loaded.
                    if(!(TIME_STATUS==NO_TIME)){
                        if(_chkMaintenanceStartEnd.isChecked()){
                            // A picked moment for which IsFuture returns true shows a toast and
                            // returns before any server call, so nothing is saved.
                            if(!DateFunctions.IsFuture(_year, _month, _day, _hour, _minute))
                            {
                                if(TIME_STATUS==START_TIME) {
                                    // START_TIME fills StartTime and END_TIME fills EndTime, each
                                    // formatted from the five shared date and time fields.
                                    maintenance.StartTime=DateFunctions.GetJsonFormattedTime(_year, _month, _day, _hour, _minute);
                                }else if(TIME_STATUS==END_TIME){
                                    maintenance.EndTime=DateFunctions.GetJsonFormattedTime(_year, _month, _day, _hour, _minute);
                                }
                            }else {
                                ShowToast(getResources().getString(R.string.futureDateCantBeSelected));
                                return;
                            }
                        }
                    }

                    _indicator.Wait();
                    maintenance.Save(new IDataReceived<MobileMaintenanceContract>() {
                        @Override
                        public void DataReceived(List<MobileMaintenanceContract> dataList) {
                            _indicator.Continue();
                            // The activity closes only after the server confirms the save. On
                            // error it stays open with a toast so the user can retry.
                            finish();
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
    }
    private void QRClicked()
    {
        // Hands the QR scan to the base activity with argument 0. The scan result returns through
        // onActivityResult under QR_REQUEST_CODE.
        StartQrExtension(0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early on a null Intent, so results without data are ignored for every request
        // code.
        if(data==null)
            return;
        // Result of the QR scanner
        if (requestCode == QR_REQUEST_CODE){
           if (resultCode == RESULT_OK) {
                // The parsed QR text is looked up as an asset of the QR_CODE search type.
                String contents=ParseQrData(data);
                _indicator.Wait(this);
                FixedAssetContract.SearchAsset(contents, MobileSearchTypes.QR_CODE, new IDataReceived<FixedAssetContract>() {
                    @Override
                    public void DataReceived(List<FixedAssetContract> dataList) {
                        _indicator.Continue();
                        if(dataList==null || dataList.equals("") )
                            _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
                        else if(dataList.size()>0){
                        // Green means the first returned asset has the same ID as the record's
                        // asset. Red means a mismatch or that the record has no asset. An empty
                        // list changes neither colour.
                        if(_maintenance.FixedAssetContract!=null&&dataList.get(0).ID==_maintenance.FixedAssetContract.ID){
                            _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Green));
                        }
                        else{
                            _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
                        }
                           }
                    }

                    @Override
                    public void ErrorRaised(String userMessage) {
                        _indicator.Continue();
                        // A lookup error also marks the check red, besides showing the message.
                        _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
                        ShowToast(userMessage);
                    }
                },false);
            }

       }else{
           // Any non-QR request is treated as the personnel search. A chosen item replaces the
           // shown name and the ID that save sends.
           if (resultCode == RESULT_OK) {
                MobileSearchResultContract item = ActivityReturnHelper.GetData(data, MobileSearchResultContract.class);
                if (item != null) {
                    _txtPersonnel.setText(item.Header);
                    _selectedPersonnelID=item.DataID;
                }
            }
      }
    }
    @Override
    protected void TagReceived(String tagID) {
        _indicator.Wait();
        FixedAssetContract.SearchAsset(tagID, MobileSearchTypes.NFC, new IDataReceived<FixedAssetContract>() {
            @Override
            public void DataReceived(List<FixedAssetContract> dataList) {
                _indicator.Continue();
                if(dataList==null || dataList.equals(""))
                    _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
                else if(dataList.size()>0){
                    // Only the first result is compared, by ID, with the record's asset: green on
                    // a match, red otherwise. A result list of size 0 leaves the button colour
                    // unchanged.
                    if(_maintenance.FixedAssetContract!=null&&dataList.get(0).ID==_maintenance.FixedAssetContract.ID){
                        _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Green));
                    }
                    else{
                        _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
                    }
                }
            }

            @Override
            public void ErrorRaised(String userMessage) {
                _indicator.Continue();
                // On a lookup error the button turns red and the server's message is shown.
                _btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
                ShowToast(userMessage);
            }
        },false);
    }
}
