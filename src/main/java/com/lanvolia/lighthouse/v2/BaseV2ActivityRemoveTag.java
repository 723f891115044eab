/*
 * Base screen for taking a tag off a patient. The patient is found by keyword, barcode activity or
 * hardware scanner, and each path calls the subclass's searchPatient. setPatientContractInfo then
 * shows the patient's fields and stores the first assigned identity in this activity's intent. The
 * remove button asks for confirmation, checks the password against the current user's password,
 * and then calls the subclass's removeTag. A beacon passed to connectTag is matched against the
 * stored identity, connected with BleAgent, put to sleep and disconnected, and the screen then
 * finishes with RESULT_OK.
 */
package com.lanvolia.lighthouse.v2;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.bluetooth.ble.Beacon;
import com.lanvolia.core.tagAgent.ble.BleAgent;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.Acknowledge;
import com.lanvolia.core.tagAgent.core.AgentCommunicationListener;
import com.lanvolia.core.tagAgent.core.AgentConnectListener;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.CheckPasswordDialog;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.adapters.AssetListAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.v2.service.barcode.BarcodeScanListener;
import com.lanvolia.lighthouse.v2.service.barcode.BarcodeService;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.List;

/**
 * Base class for generalized usage view of remove tag.
 * Uses Template Method pattern. Abstract methods are override from child.
 */
public abstract class BaseV2ActivityRemoveTag extends BaseV2Activity {

    /**
     * Extra key under which the assigned identity is stored in this activity's own intent;
     * isCorrectBeacon reads it back from there.
     */
    private static final String KEY_PATIENT_IDENTITY = "key_patient_identity";
    /**
     * Non-null only from connectTag until disconnectTag, which disconnects the agent and clears
     * this field.
     */
    private BleAgent bleAgent;

    @BindView(R.id.activity_v2_base_remove_tag_keyword_edit_text) protected EditText editTextKeyword;
    @BindView(R.id.activity_v2_base_remove_tag_info_layout) protected LinearLayout layoutInfo;
    @BindView(R.id.activity_v2_base_remove_tag_info_list) protected DynamicListView listViewInfo;

    private static final int REQUEST_PROTOCOL_NO_READ = 1001;

    /**
     * Nothing is prepared at start; the screen waits for a search.
     */
    @Override
    protected void start() {
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.removeTagTemporary;
    }

    /**
     * Set header type as actor
     */
    @Override
    protected int getHeaderType() {
        return HeaderTypes.ACTOR;
    }

    /**
     * Handle search button
     */
    @OnClick(R.id.activity_v2_base_remove_tag_search_button)
    protected void onSearchButtonClick() {
        // StringUtil.isNullOrEmpty skips the search when the field is empty.
        String keyword = editTextKeyword.getText().toString();

        if (!StringUtil.isNullOrEmpty(keyword)) {
            searchPatient(keyword);
        }
    }

    /**
     * Show warning and then check password
     */
    @OnClick(R.id.activity_v2_base_remove_tag_remove_button)
    protected void onRemoveTagButtonClick() {
        // The confirmation text is built from the subclass's current patient and type name. The
        // protocol number fills the format, and the type name is upper-cased, so a name such as
        // 'infant' appears as 'INFANT'.
        MobilePatientContract mobilePatientContract = getPatientContract();
        int patientTypeNameResourceId = getPatientTypeNameResourceId();

        // Yes opens the password dialog. Cancel has a null listener, so the dialog simply closes.
        showDialog(getString(R.string.systemWarning),
                String.format(getString(R.string.removeInfantTagConfirmationFormat), mobilePatientContract.ProtocolNo, getString(patientTypeNameResourceId).toUpperCase()),
                getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showCheckPasswordDialog(new CheckPasswordDialog.InputListener() {
                            @Override
                            public void inputSent(String deviceId) {
                                // The typed input arrives in deviceId, is trimmed, and is compared
                                // with the signed-in user's password. For example, " 1234 "
                                // matches a password of "1234".
                                if (deviceId.trim().equals(LighthouseContextContainer.getCurrent().getUser().getPassword())) {
                                    BaseV2ActivityRemoveTag.this.removeTag();
                                } else {
                                    // Wrong pass
                                    wrongPassword();
                                }
                            }
                        });
                    }
                },
                getString(R.string.cancel),
                null);
    }

    private void wrongPassword() {
        Toast.makeText(this, getResources().getString(R.string.invalidPassword), Toast.LENGTH_LONG).show();
    }

    /**
     * Simply show a custom dialog to get password or other value
     */
    private void showCheckPasswordDialog(final CheckPasswordDialog.InputListener inputListener) {
        // The caller's listener is wrapped so that the dialog is dismissed before the input is
        // handed on.
        final CheckPasswordDialog checkPasswordDialog = new CheckPasswordDialog(this);

        checkPasswordDialog.setInputListener(new CheckPasswordDialog.InputListener() {
            @Override
            public void inputSent(String input) {
                checkPasswordDialog.dismiss();

                inputListener.inputSent(input);
            }
        });

        checkPasswordDialog.show();
    }

    /**
     * Perform tag removal; called after the password is confirmed
     */
    protected abstract void removeTag();

    /**
     * Show bar-code reader
     */
    @OnClick(R.id.activity_v2_base_remove_tag_read_protocol_no_button)
    protected void onReadProtocolNo() {
        startActivityForResult(new Intent(this, BarcodeActivity.class), REQUEST_PROTOCOL_NO_READ);
    }

    /**
     * On bar-code read result, search patient with the read value
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the barcode request is handled here; any other request code goes to the superclass.
        switch (requestCode) {
            case REQUEST_PROTOCOL_NO_READ:
                if (resultCode == RESULT_OK) {
                    // The barcode activity returns its value under "key_barcode", and that value
                    // goes to searchPatient as is.
                    String barcode = data.getStringExtra("key_barcode");

                    searchPatient(barcode);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Held in a field so that onResume and onPause add and remove the same listener instance.
     */
    private BarcodeScanListener barcodeScanListener = new BarcodeScanListener() {
        @Override
        public void onBarcodeRead(String barcode) {
            searchPatient(barcode);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        if (BarcodeService.isSupported()) {
            BarcodeService.getCurrent().addListener(barcodeScanListener);
            BarcodeService.getCurrent().startScanning();
        }
    }

    @Override
    public void onPause() {
        // Scanning stops before the listener is removed, and super.onPause runs after both.
        if (BarcodeService.isSupported()) {
            BarcodeService.getCurrent().stopScanning();
            BarcodeService.getCurrent().removeListener(barcodeScanListener);
        }

        super.onPause();
    }

    /**
     * Check if the beacon advertising is proper for patient
     */
    private boolean isCorrectBeacon(Beacon beacon) {
        // Colons are stripped from the beacon's device address, which is then compared with the
        // stored identity ignoring case. For example, "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF"
        // and matches "aabbccddeeff". A null stored identity never matches, and any exception,
        // such as a beacon with no device, also counts as no match.
        try {
            String patientIdentityDeviceAddress = getPatientIdentity();

            String beaconDeviceAddress = beacon.getDevice().getAddress().replace(":", "");

            return beaconDeviceAddress.equalsIgnoreCase(patientIdentityDeviceAddress);
        } catch (Exception ex) {

            return false;
        }
    }

    /**
     * Sleep, then disconnect tag through Agent
     */
    private void sleepAndDisconnectTag() {
        if (bleAgent != null) {
            // Both outcomes of sleep lead to disconnectTag, so a connected tag is always
            // disconnected and the screen finished, whether or not the sleep is acknowledged.
            bleAgent.sleep(new AgentCommunicationListener<Acknowledge>() {
                @Override
                public void onReceived(Acknowledge acknowledge) {
                    disconnectTag();
                }

                @Override
                public void onCommunicationFailed(Exception e) {
                    disconnectTag();
                }
            });
        }
    }

    private void disconnectTag() {
        // Guards against a cleared agent. The message and finish still run when bleAgent is
        // already null.
        if (bleAgent != null) {
            bleAgent.disconnect();

            bleAgent = null;
        }

        showMessage(R.string.tagDisabled);

        // The screen closes with RESULT_OK once the tag has been put out of service.
        finish(RESULT_OK);
    }

    /**
     * Connect to scanned Tag over Agent
     */
    protected void connectTag(Beacon beacon) {
        // A wrong beacon only shows a message; no connection is tried and bleAgent is left
        // unchanged.
        if (!isCorrectBeacon(beacon)) {
            showMessage(R.string.wrongTagFound);
        } else {
            // The wait indicator covers the connection attempt. The failure and lost-connection
            // callbacks release it with Continue before showing their messages.
            _indicator.Wait(BaseV2ActivityRemoveTag.this);

            bleAgent = new BleAgent(this, beacon);
            bleAgent.connect(new AgentConnectListener() {
                @Override
                public void onConnected() {
                    sleepAndDisconnectTag();
                }

                @Override
                public void onConnectionFailed() {
                    _indicator.Continue();

                    showMessage(R.string.tagConnectionFailed);
                }

                @Override
                public void onConnectionLost() {
                    _indicator.Continue();

                    showMessage(R.string.tagConnectionLostError);
                }
            });
        }
    }

    private void setPatientIdentity(String patientIdentity) {
        getIntent().putExtra(KEY_PATIENT_IDENTITY, patientIdentity);
    }

    private String getPatientIdentity() {
        return getIntent().getStringExtra(KEY_PATIENT_IDENTITY);
    }

    protected abstract MobilePatientContract getPatientContract();

    /**
     * Simply send keyword to Service call and then call setPatientContractInfo on successful response.
     */
    protected abstract void searchPatient(final String keyword);

    /**
     * Show tag's assign status
     */
    protected void setPatientContractInfo(MobilePatientContract mobilePatientContract) {
        // A null or empty identity list means no tag is assigned. The info panel is hidden and
        // the stored identity is cleared.
        if (mobilePatientContract.DataIdentityContractList == null || mobilePatientContract.DataIdentityContractList.isEmpty()) {
            // tag is not assigned
            layoutInfo.setVisibility(View.GONE);
            // Clearing the identity makes isCorrectBeacon reject every beacon until a patient with
            // a tag is loaded.
            setPatientIdentity(null);
            showMessage(R.string.noTagAssigned);
        } else {
            // The adapter is filled from GetFieldsInOrder in the order returned, so the panel
            // lists the fields in that sequence.
            AssetListAdapter adapter = new AssetListAdapter(this);

            List<PropertyKeyValue> propertyKeyValueList = mobilePatientContract.GetFieldsInOrder();

            for (PropertyKeyValue propertyKeyValue : propertyKeyValueList) {
                adapter.add(propertyKeyValue);
            }

            layoutInfo.setVisibility(View.VISIBLE);
            // The adapter is wrapped in SwingBottomInAnimationAdapter, so the rows animate in from
            // the bottom as they appear.
            listViewInfo.setAdapter(new SwingBottomInAnimationAdapter(adapter));

            // Only the first identity in DataIdentityContractList is stored, so connectTag accepts
            // only the beacon whose address matches that entry.
            setPatientIdentity(mobilePatientContract.DataIdentityContractList.get(0).Identity);

            hideKeyboard();
        }
    }

    /**
     * Getter for patient type text, default 'patient' or 'infant'
     */
    protected abstract int getPatientTypeNameResourceId();
}
