/*
 * Lets a staff member register an infant by linking a mother, an NFC-read infant tag, a safe zone,
 * a name, a gender and a birth date and time, then posting it to the SaveInfant service. Two
 * mutually exclusive read modes, set by the two read buttons, decide whether TagReceived resolves
 * the tag to a mother through a patient search or checks it as the infant's tag through
 * ActiveTagFlowManager. Mother and safe-zone choices made in other activities come back through
 * onActivityResult and land in the same fields that the save handler validates. Every remote call
 * raises the busy indicator with Wait and lowers it with Continue in both its success and error
 * callbacks.
 */
package com.lanvolia.lighthouse;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.UI.items.IDateSelected;
import com.lanvolia.lighthouse.UI.items.ITimeSelected;
import com.lanvolia.lighthouse.UI.items.StartDatePicker;
import com.lanvolia.lighthouse.UI.items.StartTimePicker;
import com.lanvolia.lighthouse.engine.ActiveTagFlowManager;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IActiveTagFlowManager;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileActiveTagExistResponseContract;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileDataIdentityContract;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileDataTypeTagTypeContract;
import com.lanvolia.lighthouse.entities.dataTypes.Genders;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.filter_contracts.MobileActiveTagExistFilterContract;
import com.lanvolia.lighthouse.entities.patient.MobileInfantContract;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchFilterContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchTypes;
import com.lanvolia.lighthouse.entities.tracking.TrackingTypes;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.middleware.nfc.agent.NfcAgent;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Screen fields hold the form state between asynchronous callbacks; the save handler reads them
 * all at once, so each callback only updates its own slice.
 */
public class InfantInsertActivity extends BaseNfcActivity {
    Button _btnReadMotherTag, _btnReadInfantTag, _btnSave;
    TextView _txtMother, _txtInfant, _txtSafeZone, _txtInfantName, _txtLastName, _txtDateOfBirth, _txtTimeOfBirth;
    /**
     * Null until a mother is confirmed through the NFC dialog or returned from
     * PatientSearchResultActivity; the save handler refuses to build a contract while it is null.
     */
    MobilePatientContract _selectedMother;
    /**
     * Stays 0 until a safe zone is picked in SearchResultActivity, and 0 is treated by the save
     * handler as nothing selected.
     */
    int _selectedSafeZoneID;
    LinearLayout _lyt_boy, _lyt_boy_border, _lyt_girl, _lyt_girl_border;
    /**
     * _motherSearch and _babySearch are switched as a pair by the read buttons, so at most one is
     * true; when both are false a received tag is ignored.
     */
    boolean isBoy, _motherSearch, _babySearch;
    /**
     * Holds the ActiveID of the infant tag that is awaiting server confirmation; it is cleared on
     * a new read, on an unregistered answer and on error.
     */
    private String _activeID = null;
    /**
     * TagTypeID that goes into the identity contract on save; it changes only when the server
     * confirms a tag, so an unconfirmed later read leaves the last confirmed pair of _txtInfant
     * and _tagType together.
     */
    private int _tagType = 0;
    private int _pendingTagType = 0;
    ActiveTagFlowManager _flowManager;

    /**
     * Birth date and time parts, seeded with the current moment and overwritten by the pickers;
     * _month is stored 1-based.
     */
    private int _year, _month, _day, _hour, _minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infant_insert);

        SetMainLayout((LinearLayout) findViewById(R.id.layout_main_infant_insert));
        SetHeader((LinearLayout) findViewById(R.id.layout_header_view), HeaderTypes.ACTOR,
                getResources().getString(R.string.infant));

        // Calendar.MONTH is 0-based, so for January it returns 0 and the +1 stores 1, matching the
        // day-month-year text shown in the date field.
        Calendar mcurrentTime = new GregorianCalendar();
        _year = mcurrentTime.get(Calendar.YEAR);
        _month = mcurrentTime.get(Calendar.MONTH) + 1;
        _day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
        _hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        _minute = mcurrentTime.get(Calendar.MINUTE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 300 is the one passed when SearchResultActivity is opened from the
        // safe-zone field; the returned result supplies both the label shown and the ID sent on
        // save.
        if (requestCode == 300) {
            if (data != null) {
                final MobileSearchResultContract result =
                        ActivityReturnHelper.GetData(data, MobileSearchResultContract.class);

                if (result != null) {
                    _txtSafeZone.setText(result.Header);
                    _selectedSafeZoneID = result.DataID;
                }
            }
        } else if (data != null) {
            final Bundle extras = data.getExtras();

            if (extras != null) {
                final String dataContract = extras.getString(IntentKeys.PATIENT, null);
                if (dataContract != null) {
                    final Gson gson = new Gson();
                    final MobilePatientContract mother =
                            gson.fromJson(dataContract, MobilePatientContract.class);

                    // Same field updates as the NFC confirmation dialog: the mother's last name is
                    // prefilled and the name fields become editable with a default first name.
                    _txtMother.setText(mother.FullName);
                    _selectedMother = mother;
                    _txtLastName.setText(mother.LastName);
                    _txtLastName.setEnabled(true);
                    _txtInfantName.setEnabled(true);
                    _txtInfantName.setText(getResources().getString(R.string.baby));
                }
            }
        }
    }

    @Override
    public void TagReceived(final String tagID, final String nfcTagID, final int tagType) {
        // In mother mode the scanned tag is used as search text for an NFC patient search
        // restricted to data type 1003.
        if (_motherSearch) {
            final MobileSearchFilterContract searchContract = new MobileSearchFilterContract();
            searchContract.RelatedDataTypes = new ArrayList<Integer>();
            searchContract.RelatedDataTypes.add(1003);
            searchContract.SearchedText = tagID;
            searchContract.SetLastDetectionInfo = false;
            searchContract.SearchType = MobileSearchTypes.NFC;
            searchContract.SortByDistance = false;

            // Wait is paired with Continue at the top of both DataReceived and ErrorRaised below,
            // so the indicator is lowered whichever way the call ends.
            _indicator.Wait();
            final DataConnector<MobilePatientContract> connector =
                    new DataConnector<MobilePatientContract>(
                            ServiceMethods.GetPatientSearch(), searchContract, MobilePatientContract.class);

            connector.Execute(new IDataReceived<MobilePatientContract>() {
                @Override
                public void DataReceived(List<MobilePatientContract> dataList) {
                    _indicator.Continue();
                    // Only the first match is considered; an empty or null list goes to the prompt
                    // that offers a text search instead.
                    if (dataList != null && dataList.size() > 0) {
                        final MobilePatientContract selectedMother = dataList.get(0);

                        // A match whose DataType is not 1003 is rejected with a toast and mother
                        // mode stays on, so the next scan is searched again.
                        if ((selectedMother).DataType == 1003) {
                            // Leaving mother mode before the dialog appears means further scans
                            // are ignored until a read button is pressed again.
                            _motherSearch = false;
                            _btnReadMotherTag.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));

                            try {
                                final AlertDialog.Builder okBuilder = new AlertDialog.Builder(InfantInsertActivity.this);

                                okBuilder.setTitle("");
                                okBuilder.setMessage("'" + selectedMother.FullName + "', " + getResources().getString(R.string.IsMotherCorrect));

                                okBuilder.setPositiveButton(getResources().getString(R.string.yes),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, final int which) {
                                                _txtMother.setText(selectedMother.FullName);
                                                _selectedMother = selectedMother;
                                                _txtLastName.setText(selectedMother.LastName);
                                                _txtLastName.setEnabled(true);
                                                _txtInfantName.setEnabled(true);
                                                _txtInfantName.setText(getResources().getString(R.string.baby));
                                            }
                                        });

                                okBuilder.setNegativeButton(getResources().getString(R.string.no),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Answering no falls back to the manual text search,
                                                // whose result comes back through onActivityResult.
                                                SearchMother();
                                            }
                                        });

                                okBuilder.show();
                            } catch (final Exception ex) {

                            }
                        } else {
                            ShowToast(getResources().getString(R.string.pleaseReadMotherTag));
                        }
                    } else {
                        // Reached when the NFC search finds nobody; yes opens the text search and
                        // no simply closes the dialog.
                        try {
                            final AlertDialog.Builder okBuilder = new AlertDialog.Builder(InfantInsertActivity.this);

                            okBuilder.setTitle("");
                            okBuilder.setMessage(getResources().getString(R.string.noRegisteredMotherFound));

                            okBuilder.setPositiveButton(getResources().getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            SearchMother();
                                        }
                                    });

                            okBuilder.setNegativeButton(getResources().getString(R.string.no),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialogInterface, final int i) {

                                        }
                                    });

                            okBuilder.show();
                        } catch (final Exception ex) {

                        }
                    }
                }

                @Override
                public void ErrorRaised(String userMessage) {
                    _indicator.Continue();
                    ShowToast(userMessage);
                }
            });
        } else if (_babySearch) {
            // In infant mode the previous pending ID is dropped first, so a failed or skipped
            // check cannot confirm a stale ID.
            _activeID = null;
            // The tag type from this read is sent as TagTypeID on save once the server confirms the tag.
            _pendingTagType = tagType;

            final NfcAgent nfcAgent = GetAgent();
            // The flow manager decides from the agent and tag type whether the existence check
            // should run; when it returns false nothing further happens here, _activeID stays null
            // and the indicator is never raised.
            final boolean tagNotExists = _flowManager.TagControlStrategy(nfcAgent, tagType);

            if (tagNotExists) {
                final MobileActiveTagExistFilterContract searchContract = new MobileActiveTagExistFilterContract();
                searchContract.ActiveID = tagID;
                searchContract.NFCID = nfcTagID;
                // Kept so TagExistsReceived can show the same ID once the server answers, because
                // the response handler only receives the Exists flag.
                _activeID = searchContract.ActiveID;

                _indicator.Wait();

                // The answer arrives asynchronously in TagExistsReceived or ErrorRaised, each of
                // which calls Continue for the Wait above.
                _flowManager.IsTagExists(searchContract);
            }
        }
    }

    /**
     * Opens a text search picker and, on each search request, queries patients of data type 1003,
     * then hands the whole result list to PatientSearchResultActivity for selection.
     */
    private void SearchMother() {
        final SearchPicker searchPicker = new SearchPicker(InfantInsertActivity.this);

        searchPicker.Subscribe(new SearchPicker.IPersonnelSearch() {
            @Override
            public void OnSearchRequest(final String searchedText) {
                final MobileSearchFilterContract searchContract = new MobileSearchFilterContract();
                searchContract.RelatedDataTypes = new ArrayList<Integer>();
                searchContract.RelatedDataTypes.add(1003);
                searchContract.SearchedText = searchedText;
                searchContract.SetLastDetectionInfo = false;
                searchContract.SearchType = MobileSearchTypes.TEXT;
                searchContract.SortByDistance = false;

                _indicator.Wait();
                final DataConnector<MobilePatientContract> connector =
                        new DataConnector<MobilePatientContract>(
                                ServiceMethods.GetPatientSearch(), searchContract, MobilePatientContract.class);
                connector.Execute(new IDataReceived<MobilePatientContract>() {
                    @Override
                    public void DataReceived(List<MobilePatientContract> dataList) {
                        _indicator.Continue();

                        final Intent intent = new Intent(InfantInsertActivity.this, PatientSearchResultActivity.class);
                        // The list travels as JSON and RETURN_ON_SELECT asks the result screen to
                        // return the chosen patient, which onActivityResult decodes under request
                        // code 201.
                        intent.putExtra(IntentKeys.PATIENT_LIST, new Gson().toJson(dataList));
                        intent.putExtra(IntentKeys.RETURN_ON_SELECT, true);
                        startActivityForResult(intent, 201);
                    }

                    @Override
                    public void ErrorRaised(String userMessage) {
                        _indicator.Continue();
                        ShowToast(userMessage);
                    }
                });

            }
        });

        searchPicker.show();
    }

    @Override
    protected void InitializeUI() {
        // Lowered in AssignableTagTypeListReceived; the returned list itself is not stored.
        _indicator.Wait();
        // The listener receives every answer from the flow manager, so the infant-tag confirmation
        // and its error handling live here rather than in TagReceived.
        _flowManager = new ActiveTagFlowManager(new IActiveTagFlowManager() {
            @Override
            public void AssignableTagTypeListReceived(List<MobileDataTypeTagTypeContract> dataList) {
                _indicator.Continue();
            }

            @Override
            public void TagExistsReceived(MobileActiveTagExistResponseContract response) {
                _indicator.Continue();

                // An unregistered tag leaves _txtInfant and _tagType untouched, so the save check
                // still sees whatever was confirmed before, or an empty field.
                if (!response.Exists) {
                    _activeID = null;
                    ShowToast(getResources().getString(R.string.tagNotRegistered));
                } else {
                    // Showing the ID in _txtInfant is what satisfies the non-empty infant check in
                    // the save handler, and the pending tag type is promoted in the same step.
                    _txtInfant.setText(_activeID);
                    _tagType = _pendingTagType;
                }
            }

            @Override
            public void ErrorRaised(String msg) {
                _indicator.Continue();
                ShowToast(msg);
                // Clearing the pending ID makes an errored check behave like an unregistered one.
                _activeID = null;
            }

        }, this);
        // Requests the assignable tag types for data type 1004, the same type the infant and its
        // identity contract are saved with.
        _flowManager.GetAssignableTagTypeList(1004);

        _txtMother = (TextView) findViewById(R.id.txt_infant_insert_mother);
        _btnReadMotherTag = (Button) findViewById(R.id.btn_infant_insert_read_mother_tag);
        _btnReadMotherTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EnableNFC is asked to start listening before the mode flags change; the orange
                // background marks the active mode and the other button is reset to gray.
                NFCClicked();
                _motherSearch = true;
                _btnReadMotherTag.setBackgroundColor(getResources().getColor(R.color.Borda_Orange));

                _babySearch = false;
                _btnReadInfantTag.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));
            }
        });

        _txtInfant = (TextView) findViewById(R.id.txt_infant_insert_infant);
        _btnReadInfantTag = (Button) findViewById(R.id.btn_infant_insert_read_infant_tag);
        _btnReadInfantTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NFCClicked();
                _motherSearch = false;
                _btnReadMotherTag.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));

                _babySearch = true;
                _btnReadInfantTag.setBackgroundColor(getResources().getColor(R.color.Borda_Orange));
            }
        });

        _txtInfantName = (TextView) findViewById(R.id.txt_infant_insert_name);

        _txtDateOfBirth = (TextView) findViewById(R.id.txt_infant_insert_date_of_birth);
        // Prefills today's date; the stored _year, _month and _day already hold the same values
        // from onCreate.
        _txtDateOfBirth.setText(DateFunctions.ConvertToDateWithoutTimeNew(DateFunctions.GetCurrentTimeMs()));
        final StartDatePicker dialog = new StartDatePicker();
        _txtDateOfBirth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_UP opens the picker once per tap instead of once per touch
                // event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Subscribing again on every tap replaces the callback on the same picker
                    // instance each time.
                    dialog.Subscribe(new IDateSelected() {
                        @Override
                        public void OnDateSelected(final int year, final int month, final int day) {
                            // Displayed as day-month-year without padding, for example 5-3-2024,
                            // while the raw parts go to GetJsonFormattedTime on save.
                            _txtDateOfBirth.setText(String.valueOf(day) + "-" + String.valueOf(month) + "-" + String.valueOf(year));

                            _year = year;
                            _month = month;
                            _day = day;
                        }
                    });
                    FragmentManager fm = getFragmentManager();
                    dialog.show(fm, "tag");
                }

                // Returning false leaves the touch unconsumed, so the view still handles it
                // normally.
                return false;
            }
        });

        _txtTimeOfBirth = (TextView) findViewById(R.id.txt_infant_insert_time);
        // Shows the current hour and minute taken in onCreate, formatted by AdjustTime, the same
        // formatter used after a new pick.
        _txtTimeOfBirth.setText(DateFunctions.AdjustTime(_hour, _minute));

        final StartTimePicker timeDialog = new StartTimePicker();
        _txtTimeOfBirth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    timeDialog.Subscribe(new ITimeSelected() {
                        @Override
                        public void OnTimeSelected(int hour, int minute) {
                            // The fields are updated before the text so the label and the saved
                            // value always come from the same numbers.
                            _hour = hour;
                            _minute = minute;

                            _txtTimeOfBirth.setText(DateFunctions.AdjustTime(_hour, _minute));
                        }
                    });
                    FragmentManager fm = getFragmentManager();
                    timeDialog.show(fm, "tag");
                }

                return false;
            }
        });

        _lyt_boy = (LinearLayout) findViewById(R.id.layout_infant_insert_male);
        _lyt_boy_border = (LinearLayout) findViewById(R.id.layout_infant_insert_male_border);
        _lyt_girl = (LinearLayout) findViewById(R.id.layout_infant_insert_female);
        _lyt_girl_border = (LinearLayout) findViewById(R.id.layout_infant_insert_female_border);

        // The two gender tiles act as a radio pair: each click draws the border on its own tile,
        // whites out the other and sets isBoy.
        _lyt_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _lyt_girl_border.setBackgroundColor(getResources().getColor(R.color.White));
                _lyt_boy_border.setBackgroundResource(R.drawable.layout_border);

                isBoy = true;
            }
        });

        _lyt_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _lyt_boy_border.setBackgroundColor(getResources().getColor(R.color.White));
                _lyt_girl_border.setBackgroundResource(R.drawable.layout_border);

                isBoy = false;
            }
        });

        // Triggers the girl handler so the form opens with a visible selection that agrees with
        // isBoy being false.
        _lyt_girl.callOnClick();

        _txtSafeZone = (TextView) findViewById(R.id.txt_infant_insert_safe_zone);
        // Opens a picker whose text search queries GetSafeZoneList with no related data types,
        // then sends the results to SearchResultActivity.
        _txtSafeZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SearchPicker searchPicker = new SearchPicker(InfantInsertActivity.this);
                searchPicker.show();

                searchPicker.Subscribe(new SearchPicker.IPersonnelSearch() {
                    @Override
                    public void OnSearchRequest(final String searchedText) {
                        final MobileSearchFilterContract searchContract = new MobileSearchFilterContract();
                        searchContract.RelatedDataTypes = new ArrayList<Integer>();
                        searchContract.SearchedText = searchedText;
                        searchContract.SearchType = MobileSearchTypes.TEXT;
                        searchContract.SetLastDetectionInfo = false;

                        _indicator.Wait();
                        final DataConnector<MobileSearchResultContract> connector =
                                new DataConnector<MobileSearchResultContract>(
                                        ServiceMethods.GetSafeZoneList(), searchContract, MobileSearchResultContract.class);

                        connector.Execute(new IDataReceived<MobileSearchResultContract>() {
                            @Override
                            public void DataReceived(final List<MobileSearchResultContract> dataList) {
                                _indicator.Continue();

                                final Intent intent = new Intent(InfantInsertActivity.this, SearchResultActivity.class);
                                final Gson gson = new Gson();
                                intent.putExtra(IntentKeys.SERACH_RESULT_LIST,
                                        gson.toJson(dataList));
                                // Request code 300 routes the selection back to the safe-zone
                                // branch of onActivityResult.
                                startActivityForResult(intent, 300);
                            }

                            @Override
                            public void ErrorRaised(final String userMessage) {
                                _indicator.Continue();
                                ShowToast(userMessage);
                            }
                        });
                    }
                });
            }
        });

        _btnSave = (Button) findViewById(R.id.btn_infant_insert_save);
        _btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four conditions are required; a missing mother, empty name, unconfirmed
                // infant tag or zone ID of 0 only shows the fill-all-areas toast and sends
                // nothing.
                if (_selectedMother != null
                        && _txtInfantName.getText().toString().equals("") == false
                        && _txtInfant.getText().toString().equals("") == false
                        && _selectedSafeZoneID != 0) {

                    final MobileInfantContract infant = new MobileInfantContract();
                    infant.AssignerPersonnel = new MobileDataTypeHolderContract();
                    // The assigner is the logged-in user's personnel ID, parsed from its string
                    // form with Integer.valueOf.
                    infant.AssignerPersonnel.ID = Integer.valueOf(LighthouseContextContainer.getCurrent().getUser().getPersonnelId());
                    infant.FirstName = _txtInfantName.getText().toString();
                    infant.DataType = 1004;
                    infant.LastName = _txtLastName.getText().toString();
                    // Built from the picker fields rather than the displayed text, so a 1-based
                    // _month from onCreate or the date picker is passed through unchanged.
                    infant.DateOfBirth = DateFunctions.GetJsonFormattedTime(_year, _month, _day, _hour, _minute);
                    // Gender comes from the last tile clicked, which is female by default.
                    infant.Gender = (isBoy) ? Genders.MALE : Genders.FEMALE;
                    infant.SafeZoneContract = new MobileDataTypeTagTypeContract();
                    infant.SafeZoneContract.ID = _selectedSafeZoneID;
                    infant.MotherContract = new MobileDataTypeHolderContract();
                    infant.MotherContract.ID = _selectedMother.ID;
                    infant.DataIdentityContractList = new ArrayList<MobileDataIdentityContract>();
                    final MobileDataIdentityContract identityContract = new MobileDataIdentityContract();
                    identityContract.Identity = _txtInfant.getText().toString();
                    identityContract.DataType = 1004;
                    identityContract.TrackingType = TrackingTypes.IR;
                    // Uses the confirmed tag type, not _pendingTagType, so it always matches the
                    // ID shown in _txtInfant.
                    identityContract.TagTypeID = _tagType;
                    infant.DataIdentityContractList.add(identityContract);

                    _indicator.Wait();
                    final DataConnector<MobileInfantContract> connector = new DataConnector<MobileInfantContract>(
                            ServiceMethods.SaveInfant(), infant, MobileInfantContract.class);
                    connector.Execute(new IDataReceived<MobileInfantContract>() {
                        @Override
                        public void DataReceived(List<MobileInfantContract> dataList) {
                            _indicator.Continue();
                            ShowToast(getResources().getString(R.string.infantRegistrationCompleted));
                            // The screen closes only after the server accepts the infant; on error
                            // it stays open with all entered values for another try.
                            finish();
                        }

                        @Override
                        public void ErrorRaised(String userMessage) {
                            _indicator.Continue();
                            ShowToast(userMessage);
                        }
                    });
                } else {
                    ShowToast(getResources().getString(R.string.fillAllAreas));
                }
            }
        });

        // Both read buttons start gray, meaning neither read mode is active until one is pressed.
        _btnReadInfantTag.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));
        _btnReadMotherTag.setBackgroundColor(getResources().getColor(R.color.Row_Background_Gray));

        // Looked up last; it is first used by the mother confirmation paths, which run only after
        // this setup has finished.
        _txtLastName = (TextView) findViewById(R.id.txt_infant_insert_last_name);
    }

    /**
     * Both read buttons go through here, so they ask EnableNFC for the same argument, 100.
     */
    private void NFCClicked() {
        EnableNFC(100);
    }
}
