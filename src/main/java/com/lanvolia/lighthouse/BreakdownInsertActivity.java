/*
 * Records a breakdown against a fixed asset that the launching Intent supplies as JSON, then sends
 * it to the service as a work demand. onCreate decodes the asset and stores the current date and
 * time in fields. The base-activity UI hook then binds the views, loads the status, cause and
 * priority lists asynchronously, and attaches pickers that write each choice into shared fields.
 * The location and photos come back through onActivityResult. The save handler checks the name and
 * usability, builds the breakdown, encodes the photos on a background thread and posts the demand,
 * finishing the screen only on success.
 */
package com.lanvolia.lighthouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerView;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.util.FileUtil;
import com.lanvolia.core.util.PhotoUtil;
import com.lanvolia.core.util.ThreadUtil;
import com.lanvolia.lighthouse.UI.items.IDateSelected;
import com.lanvolia.lighthouse.UI.items.ITimeSelected;
import com.lanvolia.lighthouse.UI.items.StartDatePicker;
import com.lanvolia.lighthouse.UI.items.StartTimePicker;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.file.MobileDataFileContract;
import com.lanvolia.lighthouse.entities.file.MobileFileContract;
import com.lanvolia.lighthouse.entities.filter_contracts.AssignableParameterFilterContract;
import com.lanvolia.lighthouse.entities.filter_contracts.ParameterFilterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.parameter.MobilePriorityContract;
import com.lanvolia.lighthouse.entities.parameter.MobileStatusParameterContract;
import com.lanvolia.lighthouse.entities.protection.MobileBreakdownContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchFilterContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.contract.PhotoFileContract;
import com.lanvolia.lighthouse.v3.photo.PhotoActivity;
import com.lanvolia.lighthouse.v3.ui.viewHolder.PhotoFileContractViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class BreakdownInsertActivity extends BaseActivity {

    /**
     * Request code for the SearchResultActivity launched from the location picker;
     * onActivityResult reads the chosen location under this code, whatever its name suggests.
     */
    private static final int REQUEST_SEARCH_FIXED_ASSET = 300;
    /**
     * Request code for PhotoActivity; a result under this code appends one photo to the grid.
     */
    private static final int REQUEST_SELECT_BREAKDOWN_PHOTO = 2001;


    /****************/
    /* UI Controls */
    /**************/

    //asset
    private FixedAssetContract _asset;

    //uc_header_tab_view
    private View _ucHeaderTab;
    private ImageView _imgHeaderTab;
    private TextView _txtHeaderTab;

    //breakdown date, time and reason
    private TextView _txtBreakdownDate;
    private TextView _txtTime;
    private TextView _txtCause;
    /**
     * The breakdown moment the save handler sends. It starts as the current time from onCreate and
     * is overwritten by the date and time pickers. _month holds 1 to 12, not Calendar's zero-based
     * value.
     */
    private int _year, _month, _day, _hour, _minute;
    /**
     * Cause options from parameter group 3112, kept in the same order as _spinnerItems so a dialog
     * position indexes straight into this list.
     */
    private List<MobileParameterContract> _breakdownCauseList;

    //status and priority
    private TextView _txtUsability;
    /**
     * 0 means nothing chosen yet, and the save handler rejects that; the dialog stores 1 for
     * usable and 2 for not usable.
     */
    private int _usability;
    private TextView _txtPriority;
    private MobilePriorityContract _priority;
    /**
     * Same order as _priorityItems, so the priority dialog's position picks the matching contract.
     */
    private List<MobilePriorityContract> _priorityList;
    /**
     * _reason is set only by the cause dialog. _status takes the first entry returned for group
     * 3111. Either stays null if never filled, and the save handler sends it as it stands.
     */
    private MobileParameterContract _reason, _status;

    //Selected Location ID
    private TextView _txtLocation;
    /**
     * DataID of the location picked from the search results. It stays 0 until a location is chosen
     * and is sent unchanged.
     */
    int _selectedLocationID;

    //Notes&Definition
    private EditText _txtNotes, _txtDefinition;

    //Save button
    private Button _btnSave;
    private TextView _txtName;

    //photo selection
    private TextView _txtNoPhotoAdded;
    private TextView _txtInsertPhoto;
    private BordaRecyclerView _recyclerViewBreakdownPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakdown_insert);

        //Retrieve asset instance from Intent:
        String assetJson = IntentKeyManager.Get(IntentKeys.ASSET, getIntent());
        // The caller must put the asset JSON under IntentKeys.ASSET, because _asset is
        // dereferenced on the next line and throughout InitializeUI and the save handler.
        _asset = new Gson().fromJson(assetJson, FixedAssetContract.class);

        SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR, _asset.Name);

        SetMainLayout((LinearLayout) findViewById(R.id.layout_main_breakdown_insert));

        //Current date and time:
        Calendar calendar = new GregorianCalendar();
        _year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; a calendar month value of 2 is
        // stored as 3.
        _month = calendar.get(Calendar.MONTH) + 1;
        _day = calendar.get(Calendar.DAY_OF_MONTH);
        _hour = calendar.get(Calendar.HOUR_OF_DAY);
        _minute = calendar.get(Calendar.MINUTE);
    }

    @Override
    protected void InitializeUI() {

        _ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
        _imgHeaderTab = _ucHeaderTab.findViewById(R.id.img_header_tab);
        _txtHeaderTab = _ucHeaderTab.findViewById(R.id.lbl_header_tab);

        _imgHeaderTab.setImageResource(R.drawable.breakdowns);
        _txtHeaderTab.setText(getResources().getString(R.string.newBreakdown));

        final TextView txtAssetCode = findViewById(R.id.txt_breakdown_insert_asset_code_value);
        txtAssetCode.setText(_asset.Code);

        TextView txtAssetName = findViewById(R.id.txt_breakdown_insert_asset_name_value);
        txtAssetName.setText(_asset.Name);

        final TextView txtPersonnel = findViewById(R.id.txt_breakdown_insert_asset_personnel_value);
        // The personnel label shows the signed-in user, who is also recorded as the notifier when
        // saving.
        txtPersonnel.setText(LighthouseContextContainer.getCurrent().getUser().getName());

        //BreakdownStatusCode
        final TextView txtStatus = findViewById(R.id.txt_breakdown_insert_asset_status_value);
        AssignableParameterFilterContract filter = new AssignableParameterFilterContract();
        filter.ParameterGroupCode = 3111;
        // Each Wait is matched by one Continue in the success or error path. For this chain the
        // success Continue sits in the nested cause callback, so the indicator stays up until both
        // the status and the cause requests have returned.
        _indicator.Wait();
        MobileParameterContract.GetAssignableParameterList(filter, new IDataReceived<MobileParameterContract>(){
            @Override
            public void DataReceived(List<MobileParameterContract> dataList) {

                // An empty result leaves _status null and the status label unchanged.
                if (dataList.size() > 0) {
                    txtStatus.setText(dataList.get(0).Name);
                    _status = dataList.get(0);
                }

                //Get Breakdown Causes:
                ParameterFilterContract filterForCauseList = new ParameterFilterContract();
                filterForCauseList.ParameterGroupCode = 3112;

                // Fills the same cause fields as the standalone request further down. Both build
                // the arrays the same way, so whichever callback arrives last decides their
                // contents.
                MobileParameterContract.GetParameterList(filterForCauseList, new IDataReceived<MobileParameterContract>() {
                    @Override
                    public void DataReceived(List<MobileParameterContract> dataList) {

                        _indicator.Continue();
                        _breakdownCauseList = dataList;
                        // Names are copied in list order, which keeps each dialog position in line
                        // with _breakdownCauseList.
                        _spinnerItems = new CharSequence[_breakdownCauseList.size()];
                        for (int i = 0; i < _breakdownCauseList.size(); i++) {
                            _spinnerItems[i] = _breakdownCauseList.get(i).Name;
                        }
                    }

                    @Override
                    public void ErrorRaised(String userMessage) {
                        _indicator.Continue();
                        ShowToast(userMessage);
                    }
                });
            }

            @Override
            public void ErrorRaised(String userMessage) {
                _indicator.Continue();
                ShowToast(userMessage);
            }
        });

        //Breakdown Date
        _txtBreakdownDate = findViewById(R.id.txt_breakdown_insert_breakdown_date_value);
        // The initial label matches the defaults taken in onCreate; the picker later replaces it
        // with its own day-month-year text.
        _txtBreakdownDate.setText(DateFunctions.ConvertToDateWithoutTimeNew(DateFunctions.GetCurrentTimeMs()));

        //Date Picker Dialog
        final StartDatePicker dialog = new StartDatePicker();
        _txtBreakdownDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_UP opens the dialog once per tap instead of once for each
                // touch event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dialog.Subscribe(new IDateSelected() {
                        @Override
                        public void OnDateSelected(int year, int month, int day) {
                            // Written without zero padding, so day 5 of month 3 shows as "5-3-"
                            // followed by the year. The fields below take the picker's values
                            // unchanged.
                            _txtBreakdownDate.setText(
                                    String.valueOf(day)
                                            + "-" +
                                            String.valueOf(month)
                                            + "-" +
                                            String.valueOf(year));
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


        //Breakdown Time
        _txtTime = findViewById(R.id.txt_breakdown_insert_breakdown_time_value);
        // Neither part is zero-padded, so 9:05 is shown as "9:5"; the save handler reads the int
        // fields, not this text.
        _txtTime.setText(String.valueOf(_hour) + ":" + String.valueOf(_minute));
        final StartTimePicker timeDialog = new StartTimePicker();
        _txtTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    timeDialog.Subscribe(new ITimeSelected() {
                        @Override
                        public void OnTimeSelected(int hour, int minute) {

                            _hour = hour;
                            _minute = minute;
                            _txtTime.setText(String.valueOf(_hour) + ":" + String.valueOf(_minute));
                        }
                    });
                    FragmentManager fm = getFragmentManager();
                    timeDialog.show(fm, "tag");
                }
                return false;
            }
        });

        //Breakdown Cause
        _txtCause = findViewById(R.id.txt_breakdown_insert_breakdown_cause_value);
        // The dialog lists _spinnerItems; the clicked position is used against
        // _breakdownCauseList, which relies on both being built in the same order.
        _txtCause.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BreakdownInsertActivity.this);
                    builder.setTitle(getResources().getString(R.string.makeYourSelection));
                    builder.setItems(_spinnerItems, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            _txtCause.setText(_breakdownCauseList.get(item).Name);
                            _reason = _breakdownCauseList.get(item);
                            dialog.dismiss();
                        }
                    }).show();
                }
                return false;
            }
        });

        //Get Breakdown Causes:
        _indicator.Wait();
        ParameterFilterContract filterForCauseList = new ParameterFilterContract();
        filterForCauseList.ParameterGroupCode = 3112;

        MobileParameterContract.GetParameterList(filterForCauseList, new IDataReceived<MobileParameterContract>() {
            @Override
            public void DataReceived(List<MobileParameterContract> dataList) {

                _indicator.Continue();
                _breakdownCauseList = dataList;
                _spinnerItems = new CharSequence[_breakdownCauseList.size()];
                for (int i = 0; i < _breakdownCauseList.size(); i++) {
                    _spinnerItems[i] = _breakdownCauseList.get(i).Name;
                }
            }

            @Override
            public void ErrorRaised(String userMessage) {
                _indicator.Continue();
                ShowToast(userMessage);
            }
        });

        //Usability Select
        _txtUsability = findViewById(R.id.txt_breakdown_insert_asset_usability_state_value);
        _txtUsability.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The two labels are read from resources on each tap, and their positions
                    // decide the stored code: position 0 gives 1 and position 1 gives 2.
                    final CharSequence[] UsabilityList = {
                            getResources().getString(R.string.usable)
                            , getResources().getString(R.string.notUsable)
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(BreakdownInsertActivity.this);
                    builder.setTitle(getResources().getString(R.string.makeYourSelection));
                    builder.setItems(UsabilityList, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            _txtUsability.setText(UsabilityList[item]);
                            // The +1 keeps 0 free to mean unselected. For example, choosing "not
                            // usable" at position 1 stores 2, which passes the save check.
                            _usability = item + 1;
                            dialog.dismiss();
                        }
                    }).show();

                }
                return false;
            }
        });

        //Priority
        _indicator.Wait();
        // The priority list request sends no body; the names and contracts it returns feed the
        // priority dialog.
        DataConnector<MobilePriorityContract> dataConnector = new DataConnector<>(ServiceMethods.GetPriorityList(), null, MobilePriorityContract.class);
        dataConnector.Execute(new IDataReceived<MobilePriorityContract>() {
            @Override
            public void DataReceived(List<MobilePriorityContract> dataList) {
                _indicator.Continue();
                // Names are copied in list order so _priorityItems[item] and
                // _priorityList.get(item) always refer to the same priority.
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

        _txtPriority = findViewById(R.id.txt_breakdown_insert_priority_value);
        _txtPriority.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BreakdownInsertActivity.this);
                    builder.setTitle(getResources().getString(R.string.makeYourSelection));
                    builder.setItems(_priorityItems, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            _txtPriority.setText(_priorityItems[item]);
                            _priority = _priorityList.get(item);
                            dialog.dismiss();
                        }
                    }).show();

                }
                return false;
            }
        });

        //Location selection
        _txtLocation = findViewById(R.id.txt_breakdown_insert_location_value);

        // A click listener rather than a touch listener, so one tap opens exactly one
        // SearchPicker.
        _txtLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker is shown first and then subscribed. Each search request it raises
                // runs a service search for the typed text, limited to a single related data type.
                SearchPicker picker = new SearchPicker(BreakdownInsertActivity.this);
                picker.show();
                picker.Subscribe(new SearchPicker.IPersonnelSearch() {
                    @Override
                    public void OnSearchRequest(String txt) {

                        MobileSearchFilterContract filter = new MobileSearchFilterContract();

                        filter.RelatedDataTypes = new ArrayList<Integer>();
                        // Location data type
                        filter.RelatedDataTypes.add(111);
                        filter.SearchedText = txt;
                        filter.SetLastDetectionInfo = false;

                        _indicator.Wait();

                        DataConnector<MobileSearchResultContract> dataConnector = new DataConnector<>(ServiceMethods.GetSearch(), filter, MobileSearchResultContract.class);
                        dataConnector.Execute(new IDataReceived<MobileSearchResultContract>() {
                            @Override
                            public void DataReceived(List<MobileSearchResultContract> dataList) {
                                _indicator.Continue();
                                // The whole result list goes to SearchResultActivity as JSON. The
                                // row the user picks comes back to onActivityResult under
                                // REQUEST_SEARCH_FIXED_ASSET and sets the location.
                                Intent i = new Intent(BreakdownInsertActivity.this, SearchResultActivity.class);
                                i.putExtra(IntentKeys.SERACH_RESULT_LIST, new Gson().toJson(dataList));
                                startActivityForResult(i, REQUEST_SEARCH_FIXED_ASSET);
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
        });

        _txtNotes = findViewById(R.id.txt_breakdown_insert_breakdown_notes_value);
        _txtDefinition = findViewById(R.id.txt_breakdown_insert_breakdown_definition_value);
        _txtName = findViewById(R.id.txt_breakdown_insert_breakdown_name_value);

        _txtNoPhotoAdded = findViewById(R.id.txt_breakdown_insert_no_photos_added);
        _txtInsertPhoto = findViewById(R.id.txt_breakdown_insert_photos_value);
        _txtInsertPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PhotoActivity returns one photo per launch under REQUEST_SELECT_BREAKDOWN_PHOTO;
                // tapping again adds more.
                Intent i = new Intent(BreakdownInsertActivity.this, PhotoActivity.class);
                startActivityForResult(i, REQUEST_SELECT_BREAKDOWN_PHOTO);
            }
        });
        _recyclerViewBreakdownPhoto = findViewById(R.id.recycler_view_breakdown_insert_added_photos);
        // Added photos are laid out three per row.
        _recyclerViewBreakdownPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts empty. addPhotoFile appends items, and each view holder's remove
        // button takes them out again; the save handler later reads the current items from this
        // adapter.
        _recyclerViewBreakdownPhoto.setAdapter(new BordaRecyclerAdapter<PhotoFileContract>(new ArrayList<PhotoFileContract>()) {

            @Override
            protected int getLayoutResourceId() {
                return R.layout.view_holder_v3_photo_file_contract;
            }

            @Override
            protected BordaRecyclerViewHolder createHolder(View view, int i) {
                return new PhotoFileContractViewHolder(BreakdownInsertActivity.this, view, new PhotoFileContractViewHolder.PhotoFileRemoveClickListener() {
                    @Override
                    public void onRemoveButtonClick(PhotoFileContract photoFile, int position) {
                        // Removing the last photo shows the "no photo" placeholder again,
                        // reversing what addPhotoFile does when the first photo arrives.
                        removeItem(photoFile);
                        if (getItemCount() == 0) {
                            _txtNoPhotoAdded.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            // Clicking a photo does nothing; only the holder's remove button acts on it.
            @Override
            protected void onItemClick(PhotoFileContract photoFileContract, View view, int i) {

            }
        });

        //Save breakdown
        _btnSave = findViewById(R.id.btn_breakdown_insert_save);
        _btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the name and the usability are required, checked in that order. The status,
                // cause, priority and location may still be null or 0 and are sent as they are.
                if (_txtName.getText().toString().equals("")) {
                    ShowToast(getResources().getString(R.string.enterName));
                } else if (_usability == 0) {
                    ShowToast(getResources().getString(R.string.selectUsability));
                } else {
                    MobileBreakdownContract breakdown = new MobileBreakdownContract();

                    breakdown.Definition = _txtDefinition.getText().toString();
                    breakdown.Notes = _txtNotes.getText().toString();
                    breakdown.Name = _txtName.getText().toString();
                    breakdown.FixedAssetContract = _asset;
                    breakdown.StatusParameterContract = new MobileStatusParameterContract();
                    breakdown.StatusParameterContract.NextStatusContract = _status;
                    breakdown.BreakdownReasonContract = _reason;

                    breakdown.NotifierPersonnelContract = new MobileDataTypeHolderContract();
                    // The notifier is the signed-in user's personnel id, tagged with the person
                    // data type.
                    breakdown.NotifierPersonnelContract.ID = LighthouseContextContainer.getCurrent().getUser().getPersonnelId();
                    // Person data type
                    breakdown.NotifierPersonnelContract.DataType = 101;
                    // Built from the five shared fields, so it reflects the latest picker choices
                    // or the onCreate defaults.
                    breakdown.BreakdownTime = DateFunctions.GetJsonFormattedTime(_year, _month, _day, _hour, _minute);
                    breakdown.UsabilityState = _usability;

                    breakdown.PriorityContract = _priority;

                    breakdown.LocationContract = new MobileDataTypeHolderContract();
                    breakdown.LocationContract.ID = _selectedLocationID;

                    //Service call:
                    final MobileWorkDemandContract workDemand = new MobileWorkDemandContract();

                    workDemand.ProcessType = 2;
                    workDemand.TimeOfDemand = breakdown.BreakdownTime;
                    workDemand.DemandOwnerPersonnelContract = breakdown.NotifierPersonnelContract;
                    workDemand.AssignableWorkContract = breakdown;

                    // The indicator is released only in the save callback, so it stays up through
                    // photo encoding and the upload together.
                    _indicator.Wait(BreakdownInsertActivity.this);
                    // The adapter's items are read on the UI thread and passed to the background
                    // task as its input, so the task never touches the adapter itself.
                    List<PhotoFileContract> breakdownPhotoFileContractList = getBreakdownPhotoAdapter().getItems();
                    ThreadUtil.runInBackground(new ThreadUtil.BackgroundTask<List<PhotoFileContract>, List<MobileDataFileContract>>() {
                        @Override
                        public List<MobileDataFileContract> run(List<PhotoFileContract> photoFileContracts) {
                            List<MobileDataFileContract> attachedDataFileList = new ArrayList<>();
                            for (PhotoFileContract photoFile : photoFileContracts) {
                                MobileDataFileContract dataFile = new MobileDataFileContract();

                                Bitmap bitmap = PhotoUtil.getScaledBitmap(photoFile.path, 800, 600);

                                dataFile.FileContract = new MobileFileContract();
                                // The category and data type are fixed codes that every attached
                                // breakdown photo shares.
                                dataFile.FileContract.Category = 7;    // Breakdown ekleniyor ve bu bir dosya
                                dataFile.FileContract.DataType = 2111;  //Dosyayı tipini belirtiyoruz.
                                dataFile.FileContract.Size = FileUtil.getFileSize(photoFile.path);      // Boyutunu alıyoruz
                                dataFile.FileContract.FileName = FileUtil.getFileName(photoFile.path);   // Adını alıyoruz
                                dataFile.FileContract.Extension = FileUtil.getMimeType(BreakdownInsertActivity.this, photoFile.path);  //Uzantılarını belirtiyoruz

                                dataFile.Data = PhotoUtil.convertToBase64String(PhotoUtil.rotateBitmapToOriginalAngle(bitmap, photoFile.path));
                                attachedDataFileList.add(dataFile);

                            }

                            return attachedDataFileList;
                        }

                        @Override
                        public void onResult(List<PhotoFileContract> photoFileContracts, List<MobileDataFileContract> dataFileContracts) {
                            // The encoded files are attached before the request is built, so the
                            // demand is sent with all its photos in one call.
                            workDemand.AssignableWorkContract.DataFileContractList = dataFileContracts;
                            DataConnector<MobileWorkDemandContract> connector = new DataConnector<>(ServiceMethods.SaveWorkDemand(), workDemand, MobileWorkDemandContract.class);
                            connector.Execute(new IDataReceived<MobileWorkDemandContract>() {
                                @Override
                                public void DataReceived(List<MobileWorkDemandContract> dataList) {
                                    _indicator.Continue();
                                    // The screen closes only when the save succeeds. On error it
                                    // stays open with every input intact, so the user can press
                                    // save again.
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
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty result is ignored, leaving the previous location and photos as they
        // were.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SEARCH_FIXED_ASSET) {
                // DataID becomes the location id sent when saving, and Header is the text shown
                // for it.
                MobileSearchResultContract location = ActivityReturnHelper.GetData(data, MobileSearchResultContract.class);
                _selectedLocationID = location.DataID;
                _txtLocation.setText(location.Header);
            } else if (requestCode == REQUEST_SELECT_BREAKDOWN_PHOTO) {
                // PhotoActivity returns the photo as a serializable extra under "key_photo_file".
                addPhotoFile((PhotoFileContract) data.getSerializableExtra("key_photo_file"));
            }
        }
    }

    private BordaRecyclerAdapter<PhotoFileContract> getBreakdownPhotoAdapter() {
        // The photo list is kept only in the RecyclerView's adapter, which both the save handler
        // and addPhotoFile reach through this accessor.
        return _recyclerViewBreakdownPhoto.getBordaAdapter();
    }

    public void addPhotoFile(PhotoFileContract photoFile) {
        // The photo is appended to the end of the list, and the placeholder is hidden because at
        // least one photo is now shown.
        getBreakdownPhotoAdapter().addItemToEnd(photoFile);

        _txtNoPhotoAdded.setVisibility(View.GONE);
    }

    /**
     * Both arrays stay null until their list requests succeed, and the cause and priority dialogs
     * read whatever they hold at tap time.
     */
    CharSequence[] _spinnerItems = null;
    CharSequence[] _priorityItems = null;

}
