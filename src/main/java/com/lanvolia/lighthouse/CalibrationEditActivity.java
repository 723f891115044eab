/*
 * Lets a user review one calibration record received as JSON, then change its status, notes,
 * assigned personnel and start or end time, and save it through a service call. onCreate decodes
 * the record and seeds the date and time fields from the current clock. InitializeUI binds the
 * views and wires listeners that write shared fields (_year through _minute, _nextStatus,
 * _selectedPersonnelID, TIME_STATUS). The save button reads those fields when it builds the
 * outgoing contract. Personnel search results and QR scans come back through onActivityResult, and
 * NFC tags arrive through TagReceived; both asset checks colour the check button green on a match
 * and red otherwise.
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
import com.lanvolia.lighthouse.entities.protection.MobileCalibrationContract;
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

/**
 * Every edit lives in the fields below until save, and the listeners set up in InitializeUI are
 * the only writers of the selection fields.
 */
public class CalibrationEditActivity extends BaseNfcActivity {

	TextView _txtCode;
	TextView _txtName;
	TextView _txtSerialNo;
	TextView _txtBrand;
	TextView _txtModel;
	TextView _txtPlannedMaintenanceDate;
	TextView _txtNotes;
	TextView _txtPersonnel;
	TextView _txtStatus;
	TextView _txtMaintenanceStartEnd;
	TextView _txtMaintenanceStartEndDate;
	TextView _txtMaintenanceStartEndTime;
	CheckBox _chkMaintenanceStartEnd;
	LinearLayout _layoutMaintenanceStartEnd;
	LinearLayout _layoutMaintenanceStartEndDate;
	LinearLayout _layoutMaintenanceStartEndTime;

	Button _btnSave;
	Button _btnCheck;
	List<MobileSearchResultContract> _items;
	List<MobileParameterContract> _statusList;
	/**
	 * Status names shown in the selection dialog, index-aligned with _statusList, so a dialog
	 * position picks the same entry in both.
	 */
	String[] _stasues;
	/**
	 * Status to send as NextStatusContract on save; it starts as the record's own next status and
	 * is replaced when the user picks one.
	 */
	private MobileParameterContract _nextStatus;
	/**
	 * The record's status at load time, compared against the picked status to decide whether notes
	 * may be typed.
	 */
	private MobileStatusParameterContract _currentStatusForNotes;
	/**
	 * Stays 0 when the record has no personnel and none is picked, and 0 is then sent on save.
	 */
	private int _selectedPersonnelID;
	/**
	 * Set when the user picks NFC in the check dialog.
	 */
	private boolean nfcUseEnabled;

	// For start-end time
	private MobileCalibrationContract _calibration;
	/**
	 * Codes for TIME_STATUS: START_TIME means a save may write StartTime, END_TIME means it may
	 * write EndTime, NO_TIME means neither.
	 */
	private int START_TIME = 1;
	private int END_TIME = 2;
	private int NO_TIME = 3;
	/**
	 * Stays 0 until InitializeUI classifies the record; 0 matches none of the three codes, so a
	 * save before then adds no time.
	 */
	private int TIME_STATUS = 0;

	/**
	 * Candidate start or end moment, with a 1-based month; the pickers overwrite it and the save
	 * check and JSON formatting read it.
	 */
	private int _year, _month, _day, _hour, _minute;

	// Head Tab
	private View _ucHeaderTab;
	private ImageView _imgHeaderTab;
	private TextView _txtHeaderTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calibration_edit);

		// Action bars
		SetMainLayout((LinearLayout) findViewById(R.id.layout_main_calibration_edit));

		// Get intent page
		Intent intent = this.getIntent();
		// The caller must put the calibration JSON under IntentKeys.CALIBRATION, and everything
		// later reads the decoded _calibration.
		String calibrationAsJson = IntentKeyManager.Get(IntentKeys.CALIBRATION, intent);
		// Convert to object
		Gson gson = new Gson();
		_calibration = gson.fromJson(calibrationAsJson, MobileCalibrationContract.class);

		// Set current date & time
		Calendar c = new GregorianCalendar();
		_year = c.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so January gives 0 + 1 = 1; the field stays 1-based just like
		// the month the date picker callback stores.
		_month = c.get(Calendar.MONTH) + 1;
		_day = c.get(Calendar.DAY_OF_MONTH);
		_hour = c.get(Calendar.HOUR_OF_DAY);
		_minute = c.get(Calendar.MINUTE);

		// Header
		_ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
		_imgHeaderTab = (ImageView) _ucHeaderTab.findViewById(R.id.img_header_tab);
		_txtHeaderTab = (TextView) _ucHeaderTab.findViewById(R.id.lbl_header_tab);
		_imgHeaderTab.setImageResource(R.drawable.calibrations);
		_txtHeaderTab.setText(getResources().getString(R.string.calibrationEdit));
		// With no asset, the header title is an empty string.
		SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR, _calibration.FixedAssetContract == null ? "" : _calibration.FixedAssetContract.Name);
		_nextStatus = _calibration.StatusParameterContract == null ? null : _calibration.StatusParameterContract.NextStatusContract;
	}

	@Override
	protected void InitializeUI() {

		if (_calibration != null) {

			// Sets _nextStatus again so the UI starts from the record's current next status.
			_nextStatus = _calibration.StatusParameterContract == null ? null : _calibration.StatusParameterContract.NextStatusContract;

			// Get text views
			_txtCode = (TextView) this.findViewById(R.id.txt_calibration_edit_asset_code_value);
			_txtName = (TextView) this.findViewById(R.id.txt_calibration_edit_asset_name_value);
			_txtSerialNo = (TextView) this.findViewById(R.id.txt_calibration_edit_asset_serialNo_value);
			_txtBrand = (TextView) this.findViewById(R.id.txt_calibration_edit_asset_brand_value);
			_txtModel = (TextView) this.findViewById(R.id.txt_calibration_edit_asset_model_value);
			_txtPlannedMaintenanceDate = (TextView) this.findViewById(R.id.txt_calibration_edit_planned_calibration_date_value);

			// Set values
			if (_calibration.FixedAssetContract != null) {
				_txtCode.setText(_calibration.FixedAssetContract.Code);
				_txtName.setText(_calibration.FixedAssetContract.Name);
				_txtSerialNo.setText(_calibration.FixedAssetContract.SerialNo);
				// Brand and model fall back to "-" when missing, while code, name and serial
				// number are set as they are.
				_txtBrand.setText(_calibration.FixedAssetContract.Brand == null ? "-" : _calibration.FixedAssetContract.Brand.ItemName);
				_txtModel.setText(_calibration.FixedAssetContract.Model == null ? "-" : _calibration.FixedAssetContract.Model.ItemName);
			}
			_txtPlannedMaintenanceDate.setText(DateFunctions.ConvertToDateWithoutTime(_calibration.PlannedCalibrationTime));

			// Notes
			_txtNotes = (TextView) this.findViewById(R.id.txt_calibration_edit_notes_value);
			// Notes stay locked until a status different from the current one is selected.
			_txtNotes.setEnabled(false);

			// Start - end time
			_layoutMaintenanceStartEnd = (LinearLayout) findViewById(R.id.layout_calibration_edit_calibration_start_end);
			_chkMaintenanceStartEnd = (CheckBox) findViewById(R.id.chk_calibration_edit_calibration_start_end);
			_txtMaintenanceStartEnd = (TextView) findViewById(R.id.txt_calibration_edit_calibration_start_end);
			_layoutMaintenanceStartEndDate = (LinearLayout) findViewById(R.id.layout_calibration_edit_calibration_start_end_date);
			_layoutMaintenanceStartEndTime = (LinearLayout) findViewById(R.id.layout_calibration_edit_calibration_start_end_time);
			_txtMaintenanceStartEndDate = (TextView) findViewById(R.id.txt_calibration_edit_calibration_start_end_date);
			_txtMaintenanceStartEndTime = (TextView) findViewById(R.id.txt_calibration_edit_calibration_start_end_time);
			// The date label starts at today, matching the _year/_month/_day values set in
			// onCreate.
			_txtMaintenanceStartEndDate.setText(DateFunctions.ConvertToDateWithoutTimeNew(DateFunctions.GetCurrentTimeMs()));
			// One picker instance is reused; each tap subscribes a new callback before showing it
			// again.
			final StartDatePicker dialog = new StartDatePicker();
			_txtMaintenanceStartEndDate.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					// Only the finger-up event opens the dialog, so one tap shows it once and not
					// on both down and up.
					if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
						dialog.Subscribe(new IDateSelected() {
							@Override
							public void OnDateSelected(int year, int month, int day) {
								// The label shows day-month-year, e.g. 5-3-2024, with no zero
								// padding, while the chosen parts go to the shared fields for
								// saving.
								_txtMaintenanceStartEndDate.setText(String.valueOf(day) + "-" + String.valueOf(month) + "-" + String.valueOf(year));
								_year = year;
								_month = month;
								_day = day;
							}
						});
						FragmentManager fm = CalibrationEditActivity.this.getFragmentManager();
						dialog.show(fm, "tag");
					}
					// Returning false leaves the touch unconsumed, so the view's default handling
					// still runs.
					return false;
				}
			});
			// Starts from the hour and minute captured in onCreate.
			_txtMaintenanceStartEndTime.setText(DateFunctions.AdjustTime(_hour, _minute));
			final StartTimePicker timeDialog = new StartTimePicker();
			_txtMaintenanceStartEndTime.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						timeDialog.Subscribe(new ITimeSelected() {
							@Override
							public void OnTimeSelected(int hour, int minute) {
								_hour = hour;
								_minute = minute;
								_txtMaintenanceStartEndTime.setText(DateFunctions.AdjustTime(_hour, _minute));
							}
						});
						FragmentManager fm = CalibrationEditActivity.this.getFragmentManager();
						timeDialog.show(fm, "tag");
					}
					return false;
				}
			});
			// Date and time inputs stay hidden until the checkbox is ticked. The record then picks
			// the mode: with both times set the section is hidden and nothing is added; with only
			// a start the next save may close it; with neither it may start; with only an end the
			// section is hidden.
			_layoutMaintenanceStartEndDate.setVisibility(View.GONE);
			_layoutMaintenanceStartEndTime.setVisibility(View.GONE);
			// Check is maintenance started or ended
			if (_calibration.StartTime != null && _calibration.EndTime != null) {
				TIME_STATUS = NO_TIME;
				_layoutMaintenanceStartEnd.setVisibility(View.GONE);
			} else if (_calibration.StartTime != null && _calibration.EndTime == null) {
				TIME_STATUS = END_TIME;
				_txtMaintenanceStartEnd.setText(getResources().getString(R.string.calibrationEnded));
			} else if (_calibration.StartTime == null && _calibration.EndTime == null) {
				TIME_STATUS = START_TIME;
				_txtMaintenanceStartEnd.setText(getResources().getString(R.string.calibrationStarted));
			} else {
				TIME_STATUS = END_TIME;
				_layoutMaintenanceStartEnd.setVisibility(View.GONE);
			}
			// Ticking only shows the inputs; the save handler reads isChecked again to decide
			// whether to write a time.
			_chkMaintenanceStartEnd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						_layoutMaintenanceStartEndDate.setVisibility(View.VISIBLE);
						_layoutMaintenanceStartEndTime.setVisibility(View.VISIBLE);
					} else {
						_layoutMaintenanceStartEndDate.setVisibility(View.GONE);
						_layoutMaintenanceStartEndTime.setVisibility(View.GONE);
					}
				}
			});

			// Check
			_btnCheck = (Button) this.findViewById(R.id.btn_calibration_edit_check);
			_btnCheck.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));
			_btnCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Asks the user whether to verify the asset by NFC or by QR; both paths end by
					// colouring _btnCheck.
					final NfcQrPicker picker = new NfcQrPicker(CalibrationEditActivity.this);
					picker.Subscribe(new NfcQrPicker.INfcQrPickerSelected() {
						@Override
						public void OnNfcSelected() {
							{
								// NFC reading is not started here: the dialog is dismissed, and if
								// no adapter exists the user is told NFC is unsupported; an
								// adapter that is turned off is handed to TryEnableNFC. Tags then
								// arrive through TagReceived.
								nfcUseEnabled = true;
								picker.dismiss();
								NfcAdapter mNfcAdapter = NfcConnector.GetNfcAdapter(CalibrationEditActivity.this);
								if (mNfcAdapter == null) {
									ShowToast(getResources().getString(R.string.notSupportedNfc));
								} else if (!mNfcAdapter.isEnabled()) {
									TryEnableNFC(600);
								}
							}
						}

						@Override
						public void OnQrSelected() {
							{
								// Starts the QR scanner, whose result comes back in
								// onActivityResult under QR_REQUEST_CODE.
								QRClicked();
								picker.dismiss();
							}
						}
					});
					picker.show();
				}
			});

			// To assigned
			_txtPersonnel = (TextView) this.findViewById(R.id.txt_calibration_edit_personel_value);
			// The record's existing assignee is the default, so saving without a new pick keeps
			// it.
			if (_calibration.PersonnelContract != null) {
				_txtPersonnel.setText(_calibration.PersonnelContract.ItemName);
				_selectedPersonnelID = _calibration.PersonnelContract.ID;
			}
			_txtPersonnel.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// A search dialog opens on tap. Each search request queries the service
						// and shows the hits in SearchResultActivity.
						final SearchPicker picker = new SearchPicker(CalibrationEditActivity.this);
						picker.show();
						picker.Subscribe(new SearchPicker.IPersonnelSearch() {
							@Override
							public void OnSearchRequest(String txt) {
								// The filter is limited to data type 101, and the typed text is
								// the search term.
								MobileSearchFilterContract searchFilter = new MobileSearchFilterContract();
								searchFilter.RelatedDataTypes = new ArrayList<Integer>();
								// Person data type
								searchFilter.RelatedDataTypes.add(101);
								searchFilter.SearchedText = txt;
								searchFilter.SetLastDetectionInfo = true;
								searchFilter.SetLastDetectionInfo = true;
								// The busy indicator is released in both callbacks, success and
								// error, so it cannot stay stuck.
								_indicator.Wait();
								DataConnector<MobileSearchResultContract> dataConnector = new DataConnector<MobileSearchResultContract>(ServiceMethods.GetSearch(), searchFilter,
										MobileSearchResultContract.class);
								dataConnector.Execute(new IDataReceived<MobileSearchResultContract>() {
									@Override
									public void DataReceived(List<MobileSearchResultContract> dataList) {

										_indicator.Continue();
										_items = dataList;
										Intent intent = new Intent(CalibrationEditActivity.this, SearchResultActivity.class);
										String json = new Gson().toJson(dataList);
										intent.putExtra(IntentKeys.SERACH_RESULT_LIST, json);
										// The chosen row comes back in onActivityResult; any
										// request code other than QR_REQUEST_CODE is handled as a
										// personnel pick.
										startActivityForResult(intent, 100);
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
				}// OnTouch(View v, MotionEvent event)
			});

			// Status
			_txtStatus = (TextView) this.findViewById(R.id.txt_calibration_edit_calibration_status_value);
			if (_calibration.StatusParameterContract != null) {
				_txtStatus.setText(_calibration.StatusParameterContract.Name);
				// Remembered for the notes-enabling comparison in the status dialog.
				_currentStatusForNotes = _calibration.StatusParameterContract;
			}

			// Get status parameter
			_indicator.Wait();
			// Loads the statuses this record may move to, given its current status ID (0 when it
			// has none) and parameter group 3121.
			AssignableParameterFilterContract filter = new AssignableParameterFilterContract();
			filter.CurrentParameterID = _calibration.StatusParameterContract == null ? 0 : _calibration.StatusParameterContract.ID;
			filter.ParameterGroupCode = 3121;
			MobileParameterContract.GetAssignableParameterList(filter, new IDataReceived<MobileParameterContract>() {
				@Override
				public void DataReceived(List<MobileParameterContract> dataList) {
					_indicator.Continue();
					_statusList = dataList;
					// Names are copied into a parallel array because AlertDialog.setItems takes a
					// CharSequence array.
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
			_txtStatus.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						AlertDialog.Builder builder = new AlertDialog.Builder(CalibrationEditActivity.this);
						String makeYourSelection = getResources().getString(R.string.makeYourSelection);
						builder.setTitle(makeYourSelection);
						// Dialog options come from the asynchronous parameter request above.
						builder.setItems(_stasues, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int item) {
								_txtStatus.setText(_stasues[item]);
								_nextStatus = _statusList.get(item);
								// Notes are enabled only for a real status change, such as current
								// ID 4 and picked ID 7. Picking the same status again locks and
								// clears them, so no note is sent with an unchanged status.
								if (_currentStatusForNotes == null || _currentStatusForNotes.ID != _nextStatus.ID) {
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
				}// onTouch(View v, MotionEvent event)
			});

			// Button save
			_btnSave = (Button) this.findViewById(R.id.btn_calibration_edit_save);
			_btnSave.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));
			_btnSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// A new contract is built instead of sending _calibration, copying identity,
					// asset and time fields from the original and taking status, notes and
					// personnel from the UI.
					MobileCalibrationContract calibration = new MobileCalibrationContract();

					// Fill calibration informations
					{
						calibration.ID = _calibration.ID;
						calibration.DefinitionNo = _calibration.DefinitionNo;
						calibration.DefinitionName = _calibration.DefinitionName;
						calibration.FirmName = _calibration.FirmName;
						// The next status goes nested inside a new status contract together with
						// the notes text, which may be empty.
						calibration.StatusParameterContract = new MobileStatusParameterContract();
						calibration.StatusParameterContract.Notes = _txtNotes.getText().toString();
						calibration.StatusParameterContract.NextStatusContract = _nextStatus; // selected status
						calibration.FixedAssetContract = _calibration.FixedAssetContract;
						// Only the type and ID of the personnel are sent, and 101 matches the
						// search filter type.
						calibration.PersonnelContract = new MobileDataTypeHolderContract();
						// Person data type
						calibration.PersonnelContract.DataType = 101;
						calibration.PersonnelContract.ID = _selectedPersonnelID;
						calibration.PlannedCalibrationTime = _calibration.PlannedCalibrationTime;
						calibration.StartTime = _calibration.StartTime;
						calibration.EndTime = _calibration.EndTime;

						// Add time if select
						if (TIME_STATUS != NO_TIME && _chkMaintenanceStartEnd.isChecked()) {
							// A future moment blocks the whole save and only shows a toast. A time
							// is written only if the record is not already complete and the
							// checkbox is ticked, and TIME_STATUS picks whether it becomes
							// StartTime or EndTime.
							if (DateFunctions.IsFuture(_year, _month, _day, _hour, _minute)) {
								ShowToast(getResources().getString(R.string.futureDateCantBeSelected));
								return;
							}
							if (TIME_STATUS == START_TIME) {
								calibration.StartTime = DateFunctions.GetJsonFormattedTime(_year, _month, _day, _hour, _minute);
							} else if (TIME_STATUS == END_TIME) {
								calibration.EndTime = DateFunctions.GetJsonFormattedTime(_year, _month, _day, _hour, _minute);
							}
						}
					}

					// Save !
					_indicator.Wait();
					// The activity finishes only on success; on error it stays open so the user
					// can retry.
					calibration.Save(new IDataReceived<MobileCalibrationContract>() {
						@Override
						public void DataReceived(List<MobileCalibrationContract> dataList) {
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
			});

		}
	}

	private void QRClicked() {
		// StartQrExtension comes from the base class; 0 is passed straight through.
		StartQrExtension(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled search or scan can return a null Intent, and this check returns early so
		// neither branch reads it.
		if (data == null) {
			return;
		}
		// QR scanner result
		if (requestCode == QR_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {

				// The scanned payload is looked up as a QR code, and the result colours the check
				// button.
				String qrCode = ParseQrData(data);
				_indicator.Wait(this);
				// This is the same matching rule as TagReceived; a change to one should be made in
				// the other too.
				FixedAssetContract.SearchAsset(qrCode, MobileSearchTypes.QR_CODE, new IDataReceived<FixedAssetContract>() {

					@Override
					public void DataReceived(List<FixedAssetContract> dataList) {
						_indicator.Continue();
						// A null result marks red, while an empty list leaves the button colour
						// unchanged.
						if (dataList == null || dataList.equals("")) {
							_btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
						} else if (dataList.size() > 0) {
							// Only the first hit is compared, by ID, with the record's asset; a
							// missing asset on the record always gives red.
							if (_calibration.FixedAssetContract != null && dataList.get(0).ID == _calibration.FixedAssetContract.ID) {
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
		} else if (resultCode == RESULT_OK) {
			// Handles the personnel pick from SearchResultActivity: the header goes on screen and
			// DataID becomes the ID sent on save.
			MobileSearchResultContract selected = ActivityReturnHelper.GetData(data, MobileSearchResultContract.class);
			if (selected != null) {
				_txtPersonnel.setText(selected.Header);
				_selectedPersonnelID = selected.DataID;
			}
		}
	}

	@Override
	protected void TagReceived(String tagID) {
		// Called with the ID of each tag read; it looks the tag up as an NFC search and colours
		// the check button just as the QR path does.
		_indicator.Wait();
		FixedAssetContract.SearchAsset(tagID, MobileSearchTypes.NFC, new IDataReceived<FixedAssetContract>() {

			@Override
			public void DataReceived(List<FixedAssetContract> dataList) {
				_indicator.Continue();
				if (dataList == null || dataList.equals("")) {
					_btnCheck.setBackgroundColor(getResources().getColor(R.color.Wrong_Tag_Red));
				} else if (dataList.size() > 0) {
					// Green needs the first hit's ID to equal the record's asset ID, e.g. 42 ==
					// 42; any other ID, or no asset on the record, gives red.
					if (_calibration.FixedAssetContract != null && dataList.get(0).ID == _calibration.FixedAssetContract.ID) {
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

}
