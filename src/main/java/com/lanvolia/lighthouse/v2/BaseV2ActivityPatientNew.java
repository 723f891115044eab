/*
 * Runs the screen that registers a patient and binds a Bluetooth tag to them, or re-enables an
 * existing patient's tag. A save click validates the form, then a beacon scan screen returns the
 * chosen beacon to onActivityResult. connectTag chains BLE steps through callbacks: connect,
 * diagnostics, a server existence check (new patients only), an optional match configuration,
 * wake-up, and finally either the server save or a plain finish. Chosen sex, safe zone and tag
 * lookup result are kept as extras on the activity's own Intent, and bleAgent holds the single
 * live tag connection. Subclasses supply the data type, the contract objects and which optional
 * sections show.
 */
package com.lanvolia.lighthouse.v2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.bluetooth.ble.Beacon;
import com.lanvolia.core.tagAgent.ble.BleAgent;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.Acknowledge;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.TagInfo;
import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.MatchConfiguration;
import com.lanvolia.core.tagAgent.core.AgentCommunicationListener;
import com.lanvolia.core.tagAgent.core.AgentConnectListener;
import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.ErrorCodes;
import com.lanvolia.core.tagAgent.diagnostics.Diagnostics;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.SearchPicker;
import com.lanvolia.lighthouse.SearchResultActivity;
import com.lanvolia.lighthouse.UI.items.IDateSelected;
import com.lanvolia.lighthouse.UI.items.StartDatePicker;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileActiveTagExistResponseContract;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileDataIdentityContract;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileDataTypeTagTypeContract;
import com.lanvolia.lighthouse.entities.dataTypes.Genders;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.filter_contracts.MobileActiveTagExistFilterContract;
import com.lanvolia.lighthouse.entities.filter_contracts.ReEnableInfantTagRequestContract;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.entities.patient.ReEnableInfantTagResponseContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchFilterContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchTypes;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v2.service.barcode.BarcodeScanListener;
import com.lanvolia.lighthouse.v2.service.barcode.BarcodeService;
import com.lanvolia.lighthouse.v3.context.ConfigurationContextItem;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Abstract because the patient data type, the new-contract factory and the existing-contract
 * source all come from subclasses. The three enable flags and the match configuration are
 * overridable hooks.
 */
public abstract class BaseV2ActivityPatientNew extends BaseV2Activity {

    /**
     * Request codes tell apart the four screens launched for result; onActivityResult branches on
     * them and hands any other code to the superclass.
     */
    private static final int REQUEST_SELECT_ZONE = 1001;
    private static final int REQUEST_DETECT_BEACON = 2001;
    private static final int REQUEST_DETECT_BEACON_RE_WAKE = 2002;
    private static final int REQUEST_PROTOCOL_NO_READ = 3001;

    /**
     * Keys for values stored on this activity's Intent, which the getters and setters below use in
     * place of instance fields.
     */
    private static final String KEY_SEX = "key_sex";
    private static final String KEY_SAFE_ZONE = "key_safe_zone";
    private static final String KEY_TAG_CONTRACT = "key_tag_contract";

    @BindView(R.id.activity_v2_base_patient_new_protocol_no_layout)
    protected LinearLayout layoutProtocolNo;

    @BindView(R.id.activity_v2_base_patient_new_protocol_no_edit_text)
    protected EditText editTextProtocolNo;

    @BindView(R.id.activity_v2_base_patient_new_name_edit_text)
    protected EditText editTextName;

    @BindView(R.id.activity_v2_base_patient_new_last_name_edit_text)
    protected EditText editTextLastName;

    @BindView(R.id.activity_v2_base_patient_new_birth_date_text)
    protected TextView textViewBirthDate;

    @BindView(R.id.activity_v2_base_patient_new_birth_date_layout)
    protected LinearLayout layoutBirthDate;

    @BindView(R.id.activity_v2_base_patient_new_sex_layout)
    protected LinearLayout layoutSexSelection;

    @BindView(R.id.activity_v2_base_patient_new_sex_female_border_layout)
    protected LinearLayout layoutSexFemaleBorder;

    @BindView(R.id.activity_v2_base_patient_new_sex_male_border_layout)
    protected LinearLayout layoutSexMaleBorder;

    @BindView(R.id.activity_v2_base_patient_new_safe_zone_layout)
    protected LinearLayout layoutSafeZone;

    @BindView(R.id.activity_v2_base_patient_new_safe_zone_text)
    protected TextView textViewSafeZone;

    @BindView(R.id.activity_v2_base_patient_new_read_protocol_no_button)
    protected Button readProtocolNoButton;

    /**
     * Current tag connection, or null when none is open. connectTag replaces it and the disconnect
     * paths null it.
     */
    private BleAgent bleAgent;

    /**
     * Hardware scanner callback: a scanned value overwrites the protocol number field. It is
     * registered only between onResume and onPause.
     */
    private BarcodeScanListener barcodeScanListener = new BarcodeScanListener() {
        @Override
        public void onBarcodeRead(String data) {
            editTextProtocolNo.setText(data);
        }
    };

    /**
     * Falls back to Genders.NONE when no sex has been picked, which the click handlers and
     * savePatient treat as "not chosen".
     */
    private int getSex() {
        return getIntent().getIntExtra(KEY_SEX, Genders.NONE);
    }

    private void setSex(int gender) {
        getIntent().putExtra(KEY_SEX, gender);
    }

    /**
     * Returns null until a zone is picked on the search result screen, and savePatient then leaves
     * the safe zone unset.
     */
    private MobileSearchResultContract getSelectedSafeZone() {
        return (MobileSearchResultContract) getIntent().getSerializableExtra(KEY_SAFE_ZONE);
    }

    private void setSelectedSafeZone(MobileSearchResultContract searchResultContract) {
        getIntent().putExtra(KEY_SAFE_ZONE, searchResultContract);
    }

    /**
     * Filled in checkTagExist just before the wake-up chain on the new-patient path. savePatient
     * reads TagTypeID and TrackingType from it, so it must be set before savePatient runs.
     */
    private MobileActiveTagExistResponseContract getSelectedTagContract() {
        return (MobileActiveTagExistResponseContract) getIntent().getSerializableExtra(KEY_TAG_CONTRACT);
    }

    private void setSelectedTagContract(MobileActiveTagExistResponseContract tagContract) {
        getIntent().putExtra(KEY_TAG_CONTRACT, tagContract);
    }

    /**
     * Starts the BLE chain for a scanned beacon. reEnabling is true only for the
     * REQUEST_DETECT_BEACON_RE_WAKE result, and it is carried through every later step to choose
     * between re-enable and registration.
     */
    private void connectTag(Beacon beacon, final boolean reEnabling) {

        // Closes any earlier agent first, so only one tag connection is ever open.
        disconnectTag();

        bleAgent = new BleAgent(this, beacon);

        // The wait shown here is ended by _indicator.Continue on every disconnect path and on
        // connection failure.
        _indicator.Wait(this);

        bleAgent.connect(new AgentConnectListener() {
            @Override
            public void onConnected() {
                // When re-enabling, the tag must already be assigned to the existing patient.
                if (reEnabling) {
                    // On re-enable, the connected tag's ID string must equal the Identity of one
                    // entry in the existing patient's identity list. A null list leaves the flag
                    // false, so the tag is rejected.
                    boolean tagAssignedToExistingPatient = false;
                    TagInfo tagInfo = bleAgent.getTagInfo();
                    MobilePatientContract contract = getExistingPatientContract();
                    if (contract.DataIdentityContractList != null) {
                        for (MobileDataIdentityContract identityContract : contract.DataIdentityContractList) {
                            if (StringUtil.equals(tagInfo.TagIDString, identityContract.Identity)) {
                                tagAssignedToExistingPatient = true;
                                break;
                            }
                        }
                    }
                    if (tagAssignedToExistingPatient) {
                        checkTagDiagnostics(reEnabling);
                    } else {
                        disconnectTag(R.string.tagIsNotAssignedToExistingPatient);
                    }
                } else {
                    checkTagDiagnostics(reEnabling);
                }
            }

            // A failed connection has no agent session to close, so only the wait is ended and a
            // message shown; bleAgent still points at the unconnected agent until the next connect
            // or disconnect.
            @Override
            public void onConnectionFailed() {
                _indicator.Continue();
                showMessage(R.string.tagConnectionFailed);
            }

            // Losing the link at any later step ends the whole chain with the lost-connection
            // message.
            @Override
            public void onConnectionLost() {
                disconnectTag(R.string.tagConnectionLostError);
            }
        });
    }

    /**
     * Safe to call with no connection: it only ends the wait indicator and does nothing else.
     */
    private void disconnectTag() {

        _indicator.Continue();

        if (bleAgent != null) {
            bleAgent.disconnect();
            bleAgent = null;
        }
    }

    /**
     * Shared exit for every failing step in the chain, closing the agent and telling the user the
     * reason.
     */
    private void disconnectTag(int message) {

        _indicator.Continue();

        disconnectTag();
        showMessage(message);
    }

    /**
     * Runs after diagnostics pass, and for new patients after the server confirms the tag. With
     * the default hook returning null, the configuration step is skipped and the tag is woken
     * directly.
     */
    private void setTagMatchConfiguration(final boolean reEnabling) {

        MatchConfiguration matchConfiguration = getTagMatchConfiguration();

        if (matchConfiguration == null) {
            wakeUpTag(reEnabling);
        } else {
            // Only a SUCCESS acknowledgement moves on to wake-up; any other code or a
            // communication failure closes the connection.
            bleAgent.setMatchConfig(matchConfiguration, new AgentCommunicationListener<Acknowledge>() {
                @Override
                public void onReceived(Acknowledge responseInfo) {
                    if (responseInfo.ResultCode != ErrorCodes.SUCCESS) {
                        disconnectTag(R.string.tagConnectionLostError);
                    } else {
                        wakeUpTag(reEnabling);
                    }
                }

                @Override
                public void onCommunicationFailed(Exception e) {
                    disconnectTag(R.string.tagConnectionLostError);
                }
            });
        }
    }

    /**
     * Last BLE step before saving. For re-enable it finishes the screen with RESULT_OK, because
     * the server re-enable call was already made before the beacon scan.
     */
    private void wakeUpTag(final boolean reEnabling) {

        bleAgent.wakeUp(new AgentCommunicationListener<Acknowledge>() {
            @Override
            public void onReceived(Acknowledge responseInfo) {
                if (responseInfo.ResultCode != ErrorCodes.SUCCESS) {
                    disconnectTag(R.string.tagConnectionLostError);
                } else {
                    // The re-enable path disconnects without a sleep command, so the tag is left
                    // woken.
                    if (reEnabling) {
                        disconnectTag(R.string.tagReEnabled);
                        finish(Activity.RESULT_OK);
                    } else {
                        savePatient();
                    }
                }
            }

            @Override
            public void onCommunicationFailed(Exception e) {
                disconnectTag(R.string.tagConnectionLostError);
            }
        });
    }

    /**
     * Used on back press and on a failed save: the disconnect runs in both callbacks, so the agent
     * is closed whether or not the tag acknowledges sleep. With no agent it does nothing.
     */
    private void sleepAndDisconnectTag() {

        if (bleAgent != null) {

            bleAgent.sleep(new AgentCommunicationListener<Acknowledge>() {
                @Override
                public void onReceived(Acknowledge responseInfo) {
                    disconnectTag();
                }

                @Override
                public void onCommunicationFailed(Exception e) {
                    disconnectTag();
                }
            });
        }
    }

    /**
     * Same as above but shows a message once the agent is closed, either way.
     */
    private void sleepAndDisconnectTag(final int message) {

        if (bleAgent != null) {

            bleAgent.sleep(new AgentCommunicationListener<Acknowledge>() {
                @Override
                public void onReceived(Acknowledge responseInfo) {
                    disconnectTag(message);
                }

                @Override
                public void onCommunicationFailed(Exception e) {
                    disconnectTag(message);
                }
            });
        }
    }

    /**
     * Decides whether the tag is usable from its component error map, then branches: re-enable
     * goes straight to configuration, registration checks the tag with the server first.
     */
    private void checkTagDiagnostics(final boolean reEnabling) {

        bleAgent.getDiagnostics(new AgentCommunicationListener<Diagnostics>() {
            @Override
            public void onReceived(Diagnostics responseInfo) {

                boolean healthy = true;
                // Errors from two or more components always fail the check. With exactly one
                // component, only SYS is examined.
                if (responseInfo.ComponentErrorsInfo.Status.size() > 1) {
                    healthy = false;
                } else if (responseInfo.ComponentErrorsInfo.Status.size() == 1) {

                    // If the single component is not SYS, this lookup gives null and the tag
                    // counts as healthy. Example: a map holding just SYS with a clock fault first
                    // passes; SYS with any other first code fails.
                    List<ErrorCodes> sysErrorCodes = responseInfo.ComponentErrorsInfo.Status.get(Components.SYS);
                    if (sysErrorCodes != null && sysErrorCodes.size() > 0) {
                        // Only the first SYS code is compared, so a clock fault listed first
                        // passes even if other SYS codes follow it.
                        if (sysErrorCodes.get(0) != ErrorCodes.SYS_ERROR_CLOCK_FAULT) {
                            healthy = false;
                        }
                    }
                }

                if (!healthy) {
                    disconnectTag(R.string.tagNotHealthy);
                } else {
                    if (reEnabling) {
                        setTagMatchConfiguration(reEnabling);
                    } else {
                        checkTagExist(bleAgent.getTagInfo());
                    }
                }
            }

            @Override
            public void onCommunicationFailed(Exception error) {
                disconnectTag(R.string.tagConnectionLostError);
            }
        });
    }

    /**
     * Asks the server whether this tag may be given to a patient of this data type, sending both
     * the tag ID string and its UID.
     */
    private void checkTagExist(TagInfo tagInfo) {

        final MobileActiveTagExistFilterContract request = new MobileActiveTagExistFilterContract();
        request.DataType = getPatientDataType();
        request.ActiveID = tagInfo.TagIDString;
        request.NFCID = tagInfo.UID;

        execute(new DataConnector<>(ServiceMethods.GetDoesActiveTagExist(), request, MobileActiveTagExistResponseContract.class),
                new BaseV2Activity.DataReceiver<MobileActiveTagExistResponseContract>() {

                    @Override
                    protected void onResponse(List<MobileActiveTagExistResponseContract> data) {
                        // An empty or null reply is treated the same as a tag the server does not
                        // know.
                        if (data == null || data.isEmpty()) {
                            disconnectTag(R.string.tagNotFoundError);
                        } else {
                            MobileActiveTagExistResponseContract response = data.get(0);
                            // Checks run in this order, so a missing tag is reported before
                            // non-assignable, and non-assignable before low battery.
                            if (!response.Exists) {
                                disconnectTag(R.string.tagNotFoundError);
                            } else if (!response.IsAssignable) {
                                disconnectTag(R.string.tagNotAssignableError);
                            } else if (response.BatteryLow) {
                                disconnectTag(R.string.tagBatteryLowError);
                            } else {
                                // The stored reply must be in place before the chain reaches
                                // savePatient, which reads its tag type and tracking type.
                                setSelectedTagContract(response);
                                setTagMatchConfiguration(false);
                            }
                        }
                    }

                    // The server's message is shown here after closing the connection, while the
                    // tag is left without a sleep command.
                    @Override
                    protected boolean onError(String message) {
                        disconnectTag();
                        showMessage(message);
                        return true;
                    }
                });
    }

    /**
     * Builds the contract to save after the tag is woken. A new patient is built from the form; an
     * existing one is reused and only gains the new identity and optional fields.
     */
    private void savePatient() {

        bleAgent.getTagInfo();
        MobilePatientContract patientContract = getExistingPatientContract();
        MobileSearchResultContract safeZone = getSelectedSafeZone();
        MobileActiveTagExistResponseContract tagInfoContract = getSelectedTagContract();

        MobileDataIdentityContract dataIdentityContract = new MobileDataIdentityContract();

        // A null existing contract means new registration; only then are the form fields and
        // check-in times copied in.
        if (patientContract == null) {

            patientContract = createPatientContract();
            patientContract.ProtocolNo = editTextProtocolNo.getText().toString().trim();
            patientContract.DataType = getPatientDataType();
            patientContract.FirstName = editTextName.getText().toString();
            patientContract.LastName = editTextLastName.getText().toString();
            patientContract.AssignerPersonnel = new MobileDataTypeHolderContract();
            patientContract.AssignerPersonnel.ID = getPersonnelId();
            patientContract.DataIdentityContractList = new ArrayList<>();
            // Both check-in times take the same formatted value, so they match for a new patient.
            String checkInTime = DateFunctions.GetJsonFormattedTime(new Date());
            patientContract.CheckInTime = checkInTime;
            patientContract.LighthouseCheckInTime = checkInTime;

            if (isBirthDateSelectionEnabled()) {
                patientContract.DateOfBirth = DateFunctions.GetJsonFormattedTimeFromDate(textViewBirthDate.getText().toString());
            }
        } else if (StringUtil.isNullOrEmpty(patientContract.LighthouseCheckInTime)) {
            patientContract.LighthouseCheckInTime = DateFunctions.GetJsonFormattedTime(new Date());
        }

        dataIdentityContract.AssignerPersonnel = new MobileDataTypeHolderContract();
        dataIdentityContract.AssignerPersonnel.ID = getPersonnelId();
        // The new identity links the patient to the connected tag's ID string, the same value the
        // re-enable path matches against identity entries.
        dataIdentityContract.Identity = bleAgent.getTagInfo().TagIDString;
        dataIdentityContract.TagTypeID = tagInfoContract.TagTypeID;
        dataIdentityContract.TrackingType = tagInfoContract.TrackingType;
        dataIdentityContract.DataType = getPatientDataType();

        // An existing patient may have a null list, so it is created before the tag identity is
        // appended.
        if (patientContract.DataIdentityContractList == null) {
            patientContract.DataIdentityContractList = new ArrayList<>();
        }
        patientContract.DataIdentityContractList.add(dataIdentityContract);

        // Gender is sent only when the section is shown and a sex was picked; otherwise the
        // contract keeps whatever gender it already had.
        if (isSexSelectionEnabled() && getSex() != Genders.NONE) {
            patientContract.Gender = getSex();
        }

        // Only the zone's DataID is copied into a fresh safe zone contract, replacing any zone the
        // patient already had.
        if (safeZone != null) {
            patientContract.SafeZoneContract = new MobileDataTypeTagTypeContract();
            patientContract.SafeZoneContract.ID = safeZone.DataID;
        }

        execute(new DataConnector<>(ServiceMethods.SavePatient(), patientContract, MobilePatientContract.class),
                new DataReceiver<MobilePatientContract>() {
                    @Override
                    protected void onResponse(List<MobilePatientContract> data) {
                        // Anything other than exactly one returned patient counts as failure, and
                        // the tag is put to sleep before disconnecting.
                        if (data == null || data.size() != 1) {
                            sleepAndDisconnectTag(R.string.unexpected_error_occurred);
                        } else {
                            // On success the connection is closed without a sleep command, then
                            // the subclass hook receives the saved patient.
                            disconnectTag(R.string.patientAdded);
                            onPatientRegistered(data.get(0));
                        }
                    }

                    // A failed save sends the tag back to sleep and disconnects; no message is
                    // shown here.
                    @Override
                    protected boolean onError(String message) {
                        sleepAndDisconnectTag();
                        return false;
                    }
                });
    }

    /**
     * Subclasses can override this to act on the saved patient; the base version just closes the
     * screen with RESULT_OK.
     */
    protected void onPatientRegistered(MobilePatientContract patientContract) {
        finish(Activity.RESULT_OK);
    }

    @Override
    protected int getHeaderType() {
        return HeaderTypes.ACTOR;
    }

    /**
     * Shows the optional sections the subclass enables, then either fills and locks the form from
     * an existing patient or, for a new one, hides the protocol number when the configuration
     * generates it.
     */
    @Override
    protected void start() {

        MobilePatientContract patientContract = getExistingPatientContract();

        if (isBirthDateSelectionEnabled()) {
            layoutBirthDate.setVisibility(View.VISIBLE);
        }

        if (isSexSelectionEnabled()) {
            layoutSexSelection.setVisibility(View.VISIBLE);
        }

        if (isSafeZoneSelectionEnabled()) {
            layoutSafeZone.setVisibility(View.VISIBLE);
        }

        // For an existing patient the protocol number, names, birth date and barcode button are
        // all locked, so only sex (if unset) and safe zone (if none) stay editable.
        if (patientContract != null) {
            editTextProtocolNo.setText(patientContract.ProtocolNo);
            editTextProtocolNo.setEnabled(false);
            editTextName.setText(patientContract.FirstName);
            editTextName.setEnabled(false);
            editTextLastName.setText(patientContract.LastName);
            editTextLastName.setEnabled(false);
            // The birth date is shown without its time part, in the text form this screen uses for
            // that field.
            textViewBirthDate.setText(DateFunctions.ConvertToDateWithoutTime(patientContract.DateOfBirth));
            textViewBirthDate.setEnabled(false);
            readProtocolNoButton.setEnabled(false);

            // The click handlers pass their guard while no sex is stored yet, so these calls draw
            // the border and store the patient's gender; later clicks are then ignored.
            if (isSexSelectionEnabled()) {
                if (patientContract.Gender == Genders.MALE) {
                    onSexMaleLayoutClick();
                } else if (patientContract.Gender == Genders.FEMALE) {
                    onSexFemaleLayoutClick();
                }
            }

            // A patient that already has a zone gets it shown and locked; without one the field
            // stays open for picking.
            if (patientContract.SafeZoneContract != null) {
                textViewSafeZone.setEnabled(false);
                textViewSafeZone.setText(patientContract.SafeZoneContract.ItemName);
            }
        } else {
            ConfigurationContextItem configuration = LighthouseContextContainer.getCurrent().getConfiguration();
            if (configuration.isPatientProtocolNoAutoGenerated()) {
                layoutProtocolNo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes each launched screen's result by request code; unknown codes go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_SELECT_ZONE) {

            // The zone result is read whenever data is present, whatever the result code, and kept
            // only when the helper can parse a zone from it.
            if (data != null) {

                MobileSearchResultContract selectedZone = ActivityReturnHelper.GetData(data, MobileSearchResultContract.class);
                if (selectedZone != null) {
                    setSelectedSafeZone(selectedZone);
                    textViewSafeZone.setText(selectedZone.Header);
                }
            }

        } else if (requestCode == REQUEST_DETECT_BEACON) {

            // A beacon result starts a registration connection; REQUEST_DETECT_BEACON_RE_WAKE
            // below starts the same chain in re-enable mode.
            if (resultCode == Activity.RESULT_OK) {
                Beacon beacon = data.getParcelableExtra("key_beacon");
                connectTag(beacon, false);
            }

        } else if (requestCode == REQUEST_DETECT_BEACON_RE_WAKE) {

            if (resultCode == Activity.RESULT_OK) {
                Beacon beacon = data.getParcelableExtra("key_beacon");
                connectTag(beacon, true);
            }
        } else if (requestCode == REQUEST_PROTOCOL_NO_READ) {

            // A camera barcode result fills the protocol number the same way the hardware scanner
            // listener does.
            if (resultCode == Activity.RESULT_OK) {
                String barcode = data.getStringExtra("key_barcode");
                editTextProtocolNo.setText(barcode);
            }
        } else {

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Gate for the save button: every required field must be non-empty, with optional sections
     * required only when enabled.
     */
    protected boolean isValid() {

        ConfigurationContextItem configuration = LighthouseContextContainer.getCurrent().getConfiguration();

        // Each grouped term reads "setting off or field filled". Example: with birth date
        // selection disabled, an empty birth date text still passes.
        return (configuration.isPatientProtocolNoAutoGenerated() || !StringUtil.isNullOrEmpty(editTextProtocolNo.getText().toString()))
                && !StringUtil.isNullOrEmpty(editTextName.getText().toString())
                && !StringUtil.isNullOrEmpty(editTextLastName.getText().toString())
                && !StringUtil.isNullOrEmpty(editTextLastName.getText().toString())
                && (!isBirthDateSelectionEnabled() || !StringUtil.isNullOrEmpty(textViewBirthDate.getText().toString()))
                && (!isSafeZoneSelectionEnabled() || !StringUtil.isNullOrEmpty(textViewSafeZone.getText().toString()));
    }

    /**
     * Opens a date picker whose chosen date replaces the birth date text.
     */
    @OnClick(R.id.activity_v2_base_patient_new_birth_date_text)
    protected void onBirthDateTextClick() {

        StartDatePicker startDatePicker = new StartDatePicker();
        startDatePicker.Subscribe(new IDateSelected() {
            @Override
            public void OnDateSelected(int year, int Month, int dayOfMonth) {
                // Writes day, month and year joined by dashes with no zero padding, for example
                // day 5 and month 3 give text starting "5-3-". savePatient later parses this text
                // back into the birth date.
                textViewBirthDate.setText(String.format("%d-%d-%d", dayOfMonth, Month, year));
            }
        });
        startDatePicker.show(getFragmentManager(), "tag");
    }

    /**
     * Shows a search dialog; each search text is sent to the safe zone list service and the
     * results open on a separate result screen.
     */
    @OnClick(R.id.activity_v2_base_patient_new_safe_zone_text)
    protected void onSafeZoneTextClick() {

        SearchPicker search = new SearchPicker(this);
        search.show();
        // The listener is attached after show(), and each search request starts its own server
        // call.
        search.Subscribe(new SearchPicker.IPersonnelSearch() {
            @Override
            public void OnSearchRequest(String searchText) {

                MobileSearchFilterContract request = new MobileSearchFilterContract();
                request.RelatedDataTypes = new ArrayList<>();
                request.SearchedText = searchText;
                request.SearchType = MobileSearchTypes.TEXT;
                request.SetLastDetectionInfo = false;

                execute(new DataConnector<>(ServiceMethods.GetSafeZoneList(), request, MobileSearchResultContract.class),
                        new DataReceiver<MobileSearchResultContract>() {
                            @Override
                            public void onResponse(List<MobileSearchResultContract> data) {
                                Intent resultActivity = new Intent(BaseV2ActivityPatientNew.this, SearchResultActivity.class);
                                // The result list travels to the result screen as a JSON string,
                                // and the choice returns on REQUEST_SELECT_ZONE.
                                resultActivity.putExtra(IntentKeys.SERACH_RESULT_LIST, new Gson().toJson(data));
                                startActivityForResult(resultActivity, REQUEST_SELECT_ZONE);
                            }
                        }
                );
            }
        });
    }

    /**
     * Starts either the re-enable flow or new registration, depending on whether the existing
     * patient already has tag identities.
     */
    @OnClick(R.id.activity_v2_base_patient_new_save_button)
    protected void onSaveButtonClick() {

        // An invalid form does nothing here and gives no message.
        if (isValid()) {

            MobilePatientContract existingPatientContract = getExistingPatientContract();

            // An existing patient with at least one identity entry goes through the re-enable
            // confirmation; any other case starts a fresh tag registration.
            if (existingPatientContract != null
                    && existingPatientContract.DataIdentityContractList != null
                    && existingPatientContract.DataIdentityContractList.size() > 0) {

                showDialog(getString(R.string.info), getString(R.string.tagAlreadyAssignedWakeUpTag), getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                ReEnableInfantTagRequestContract request = new ReEnableInfantTagRequestContract();
                                request.PatientContract = getExistingPatientContract();

                                // The server re-enable call runs before any tag is read; only its
                                // reply decides whether the beacon scan for re-enabling starts.
                                execute(
                                        new DataConnector<>(ServiceMethods.ReEnableInfantTag(), request, ReEnableInfantTagResponseContract.class),
                                        new BaseV2Activity.DataReceiver<ReEnableInfantTagResponseContract>() {
                                            @Override
                                            protected void onResponse(List<ReEnableInfantTagResponseContract> data) {
                                                // An empty reply shows an error, exactly one item
                                                // opens the beacon scan, and more than one item
                                                // leaves the screen as it is.
                                                if (data == null || data.isEmpty()) {
                                                    showMessage(R.string.errorRemoveTag);
                                                } else {

                                                    if (data.size() == 1) {
                                                        startActivityForResult(
                                                                BeaconActivity.newIntent(BaseV2ActivityPatientNew.this, -75,
                                                                        R.drawable.ic_phonelink_ring_black_48dp, getString(R.string.readBeacon)),
                                                                REQUEST_DETECT_BEACON_RE_WAKE);
                                                    }
                                                }
                                            }
                                        });
                            }
                        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

            } else {
                // Any earlier tag connection is closed before scanning, so connectTag starts from
                // a clean state.
                disconnectTag();
                startActivityForResult(BeaconActivity.newIntent(this, -75,
                        R.drawable.ic_phonelink_ring_black_48dp, getString(R.string.readBeacon)),
                        REQUEST_DETECT_BEACON);
            }
        }
    }

    /**
     * Marks female as chosen by moving the border drawable from the male box to the female box and
     * storing FEMALE on the Intent.
     */
    @OnClick(R.id.activity_v2_base_patient_new_sex_female_layout)
    protected void onSexFemaleLayoutClick() {

        // For an existing patient whose sex is already stored, the choice is locked and clicks are
        // ignored.
        if (getExistingPatientContract() != null && getSex() != Genders.NONE) {
            return;
        }

        layoutSexMaleBorder.setBackgroundColor(getResources().getColor(R.color.White));
        layoutSexFemaleBorder.setBackgroundResource(R.drawable.layout_border);
        setSex(Genders.FEMALE);
    }

    @OnClick(R.id.activity_v2_base_patient_new_sex_male_layout)
    protected void onSexMaleLayoutClick() {

        if (getExistingPatientContract() != null && getSex() != Genders.NONE) {
            return;
        }

        layoutSexFemaleBorder.setBackgroundColor(getResources().getColor(R.color.White));
        layoutSexMaleBorder.setBackgroundResource(R.drawable.layout_border);
        setSex(Genders.MALE);
    }

    /**
     * Opens the camera barcode screen; its result fills the protocol number under
     * REQUEST_PROTOCOL_NO_READ.
     */
    @OnClick(R.id.activity_v2_base_patient_new_read_protocol_no_button)
    protected void onReadProtocolNo() {
        startActivityForResult(new Intent(this, BarcodeActivity.class), REQUEST_PROTOCOL_NO_READ);
    }

    /**
     * Sends any open tag to sleep before leaving; the disconnect then happens in that request's
     * callback.
     */
    @Override
    public void onBackPressed() {
        sleepAndDisconnectTag();
        super.onBackPressed();
    }

    /**
     * The hardware scanner is used only where BarcodeService reports support, and listens only
     * while this screen is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (BarcodeService.isSupported()) {
            BarcodeService.getCurrent().addListener(barcodeScanListener);
            BarcodeService.getCurrent().startScanning();
        }
    }

    /**
     * Scanning stops and the listener is removed before the superclass pause, mirroring onResume.
     */
    @Override
    public void onPause() {
        if (BarcodeService.isSupported()) {
            BarcodeService.getCurrent().stopScanning();
            BarcodeService.getCurrent().removeListener(barcodeScanListener);
        }
        super.onPause();
    }

    /**
     * Data type sent with the tag existence check, on new patients and on the new tag identity.
     */
    protected abstract int getPatientDataType();

    /**
     * Returning a non-null configuration adds a setMatchConfig step before wake-up on both
     * registration and re-enable.
     */
    protected MatchConfiguration getTagMatchConfiguration() {
        return null;
    }

    /**
     * The three flags default to true and control both which sections start shows and which fields
     * isValid and savePatient use.
     */
    protected boolean isSafeZoneSelectionEnabled() {
        return true;
    }

    protected boolean isBirthDateSelectionEnabled() {
        return true;
    }

    protected boolean isSexSelectionEnabled() {
        return true;
    }

    /**
     * Called only when no existing patient is present; savePatient then fills the returned
     * contract from the form.
     */
    protected abstract MobilePatientContract createPatientContract();

    /**
     * A non-null result switches the screen into existing-patient mode: locked fields, optional
     * re-enable and merge on save.
     */
    protected abstract MobilePatientContract getExistingPatientContract();
}
