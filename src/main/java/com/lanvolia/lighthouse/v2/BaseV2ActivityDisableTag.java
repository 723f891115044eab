/*
 * Drives a screen that takes patient tags out of use, and leaves the patient search and the
 * current patient contract to subclasses. Disabling an assigned tag takes this path: confirmation
 * dialog, discharge reasons fetched from the server, the patient saved with the chosen reason, a
 * beacon scan whose result must match the stored tag identity, then a BLE connection that sends
 * sleep, disconnects and finishes. A separate button sleeps a tag that is not assigned: the
 * scanned beacon is connected first, its tag id is checked on the server, and the tag is put to
 * sleep only when it is not in use. The stored identity and the shared bleAgent link the steps,
 * and onActivityResult routes each scan result back by request code.
 */
package com.lanvolia.lighthouse.v2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.bluetooth.ble.Beacon;
import com.lanvolia.core.tagAgent.ble.BleAgent;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.Acknowledge;
import com.lanvolia.core.tagAgent.core.AgentCommunicationListener;
import com.lanvolia.core.tagAgent.core.AgentConnectListener;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.adapters.AssetListAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.dataIdentity.GetPatientFromTagContract;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.filter_contracts.GetPatientFromTagRequestContract;
import com.lanvolia.lighthouse.entities.filter_contracts.ParameterFilterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.entities.tracking.TrackingTypes;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.v2.service.barcode.BarcodeScanListener;
import com.lanvolia.lighthouse.v2.service.barcode.BarcodeService;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseV2ActivityDisableTag extends BaseV2Activity {

    /**
     * Extra key under which the tag identity from the last search result is kept on this
     * activity's own intent.
     */
    private static final String KEY_PATIENT_IDENTITY = "key_patient_identity";

    /**
     * Request codes passed to startActivityForResult that tell onActivityResult which flow a
     * returned result belongs to.
     */
    private static final int REQUEST_PROTOCOL_NO_READ = 1001;
    private static final int REQUEST_DETECT_BEACON = 8001;
    private static final int REQUEST_SLEEP_BEACON = 8002;


    @BindView(R.id.activity_v2_base_disable_tag_keyword_edit_text)
    protected EditText editTextKeyword;
    @BindView(R.id.activity_v2_base_disable_tag_info_layout)
    protected LinearLayout layoutInfo;
    @BindView(R.id.activity_v2_base_disable_tag_info_list)
    protected DynamicListView listViewInfo;

    /**
     * Holds the single open tag connection shared by the connect, sleep and disconnect steps; null
     * means no connection is open.
     */
    private BleAgent bleAgent = null;

    @Override
    protected void start() {
    }

    @Override
    protected int getHeaderType() {
        return HeaderTypes.ACTOR;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.disableTag;
    }

    @OnClick(R.id.activity_v2_base_disable_tag_search_button)
    protected void onSearchButtonClick() {
        // Empty text does nothing, and the search itself is done by the subclass.
        String keyword = editTextKeyword.getText().toString();

        if (!StringUtil.isNullOrEmpty(keyword)) {
            searchPatient(keyword);
        }
    }

    @OnClick(R.id.activity_v2_base_disable_tag_disable_button)
    protected void onDisableTagButtonClick() {
        MobilePatientContract patientContract = getPatientContract();
        int patientTypeNameResourceId = getPatientTypeNameResourceId();

        // The message is filled with the patient's protocol number and the upper-cased patient
        // type name; only the yes button leads on to the discharge reasons.
        showDialog(
                getString(R.string.systemWarning),
                String.format(getString(R.string.patientDischargeConfirmationFormat),
                        patientContract.ProtocolNo, getString(patientTypeNameResourceId).toUpperCase()),
                getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDischargeReasons();
                    }
                }, getString(R.string.cancel), null
        );
    }

    @OnClick(R.id.activity_v2_base_disable_tag_disable_unassigned_tag_button)
    protected void onSleepUnassignedTagButtonClick() {
        // Starts a beacon pick for an unassigned tag; with RESULT_OK the chosen beacon comes back
        // under "key_beacon" and goes to connectTagForSleep without any identity check.
        startActivityForResult(BeaconActivity.newIntent(this, -75, R.drawable.ic_phonelink_ring_black_48dp, getString(R.string.readBeacon)), REQUEST_SLEEP_BEACON);
    }

    @OnClick(R.id.activity_v2_base_disable_tag_read_barcode_button)
    protected void onReadBarcodeButtonClick() {
        startActivityForResult(new Intent(this, BarcodeActivity.class), REQUEST_PROTOCOL_NO_READ);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on; a cancelled beacon or barcode screen leaves the
        // screen unchanged, and unknown request codes go to the superclass.
        if (requestCode == REQUEST_DETECT_BEACON) {
            if (resultCode == RESULT_OK) {
                Beacon beacon = data.getParcelableExtra("key_beacon");
                connectTag(beacon);
            }
        } else if (requestCode == REQUEST_SLEEP_BEACON) {
            if (resultCode == RESULT_OK) {
                Beacon beacon = data.getParcelableExtra("key_beacon");
                connectTagForSleep(beacon);
            }
        } else if (requestCode == REQUEST_PROTOCOL_NO_READ) {
            if (resultCode == RESULT_OK) {
                // A scanned barcode only fills the keyword box; the user still has to press
                // search.
                editTextKeyword.setText(data.getStringExtra("key_barcode"));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (BarcodeService.isSupported()) {
            // The listener is registered before scanning starts, and onPause does the reverse,
            // stopping the scan before removing the same listener.
            BarcodeService.getCurrent().addListener(barcodeScanListener);
            BarcodeService.getCurrent().startScanning();
        }
    }

    @Override
    public void onPause() {
        if (BarcodeService.isSupported()) {
            BarcodeService.getCurrent().stopScanning();
            BarcodeService.getCurrent().removeListener(barcodeScanListener);
        }

        super.onPause();
    }

    protected abstract void searchPatient(final String keyword);

    protected abstract MobilePatientContract getPatientContract();

    protected abstract int getPatientTypeNameResourceId();

    /**
     * With no tag identities, a message is shown, the info panel is hidden and the stored identity is
     * cleared.
     * Otherwise only the first identity is kept for the later beacon check.
     */
    protected void setPatientContractInfo(MobilePatientContract patientContract) {
        // A null list and an empty list are handled the same, so a patient with no tag cannot go
        // on to the beacon check with an old identity.
        if (patientContract.DataIdentityContractList == null || patientContract.DataIdentityContractList.isEmpty()) {
            layoutInfo.setVisibility(View.GONE);
            setPatientIdentity(null);
            showMessage(R.string.noTagAssigned);
        } else {
            AssetListAdapter adapter = new AssetListAdapter(this);

            // One adapter row is added for each field, in the order GetFieldsInOrder returns them.
            List<PropertyKeyValue> propertyKeyValueList = patientContract.GetFieldsInOrder();
            for (PropertyKeyValue propertyKeyValue : propertyKeyValueList) {
                adapter.add(propertyKeyValue);
            }

            layoutInfo.setVisibility(View.VISIBLE);
            listViewInfo.setAdapter(new SwingBottomInAnimationAdapter(adapter));

            // This identity is later compared with the beacon's address in isCorrectBeacon.
            setPatientIdentity(patientContract.DataIdentityContractList.get(0).Identity);

            // The keyboard is hidden only when a tagged patient was found, leaving it open for
            // another search otherwise.
            hideKeyboard();
        }
    }

    private void showDischargeReasons() {
        ParameterFilterContract parameterFilterContract = new ParameterFilterContract();
        // The reasons are read from one fixed parameter group on the server.
        parameterFilterContract.ParameterGroupCode = 2021;

        execute(new DataConnector<>(ServiceMethods.GetParameters(), parameterFilterContract, MobileParameterContract.class), new DataReceiver<MobileParameterContract>() {
            @Override
            protected void onResponse(final List<MobileParameterContract> responseList) {
                if (responseList == null || responseList.isEmpty()) {
                    showMessage(R.string.unexpected_error_occurred);
                } else {
                    // items is filled in the same order as responseList, so the index the dialog
                    // reports maps straight to the chosen reason object.
                    final CharSequence[] items = new CharSequence[responseList.size()];
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseV2ActivityDisableTag.this);
                    for (int i = 0; i < responseList.size(); i++) {
                        items[i] = responseList.get(i).Name;
                    }
                    builder.setTitle(getString(R.string.selectDisableTagReason));
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            dialog.dismiss();
                            dischargePatient(responseList.get(item));
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    private void dischargePatient(MobileParameterContract dischargeReason) {
        MobilePatientContract patientContract = getPatientContract();

        // With no current patient nothing is saved and no beacon scan starts.
        if (patientContract != null) {
            patientContract.CheckoutReasonContract = dischargeReason;
            patientContract.DischargerPersonnel = new MobileDataTypeHolderContract();
            patientContract.DischargerPersonnel.ID = getPersonnelId();

            // The identity list is emptied before saving, but the identity stored earlier on the
            // intent stays in place for the beacon check that follows.
            patientContract.DataIdentityContractList = new ArrayList<>();

            execute(new DataConnector<>(ServiceMethods.SavePatient(), patientContract, MobilePatientContract.class), new DataReceiver<MobilePatientContract>() {
                @Override
                protected void onResponse(List<MobilePatientContract> responseList) {
                    // Any server response, even an empty list, moves on to the beacon scan, whose
                    // result comes back as REQUEST_DETECT_BEACON.
                    startActivityForResult(BeaconActivity.newIntent(BaseV2ActivityDisableTag.this, -80, R.drawable.ic_content_cut_black_48dp, getString(R.string.tagCutAndApproachPhone)), REQUEST_DETECT_BEACON);
                }
            });
        }
    }

    private void setPatientIdentity(final String patientIdentity) {
        // getIntent returns the same intent each time, so a value put here is what
        // getPatientIdentity reads later; passing null clears it.
        getIntent().putExtra(KEY_PATIENT_IDENTITY, patientIdentity);
    }

    private String getPatientIdentity() {
        return getIntent().getStringExtra(KEY_PATIENT_IDENTITY);
    }

    private boolean isCorrectBeacon(final Beacon beacon) {
        boolean isCorrectBeacon = false;

        try {
            String tagIdentity = getPatientIdentity();

            // The Bluetooth address without colons must equal the stored identity, ignoring case;
            // for example 0A:1B:2C:3D:4E:5F becomes 0A1B2C3D4E5F. A null stored identity never
            // matches, and any exception while reading the address leaves the result false.
            String tagIdentityFromBeacon = beacon.getDevice().getAddress().replace(":", "");

            if (tagIdentityFromBeacon.equalsIgnoreCase(tagIdentity)) {
                isCorrectBeacon = true;
            }
        } catch (Exception ex) {
        }

        return isCorrectBeacon;
    }

    /**
     * The tag is contacted only when the scanned beacon is the one tied to the patient; otherwise
     * the user gets a wrong-tag message and the activity stays open.
     */
    private void connectTag(final Beacon beacon) {
        if (isCorrectBeacon(beacon)) {
            // The wait indicator is released in the failure and connection-lost callbacks, which
            // both keep the activity open.
            _indicator.Wait(this);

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
        } else {
            showMessage(R.string.wrongTagFound);
        }
    }

    private void sleepAndDisconnectTag() {
        if (bleAgent != null) {
            // Whether the tag acknowledges or the command fails, the connection is closed and the
            // activity finishes with the disabled message.
            bleAgent.sleep(new AgentCommunicationListener<Acknowledge>() {
                @Override
                public void onReceived(Acknowledge acknowledge) {
                    disconnectTag(true);
                }

                @Override
                public void onCommunicationFailed(Exception ex) {
                    disconnectTag(true);
                }

            });
        }
    }

    /**
     * Always finishes with RESULT_OK; wantToShow only decides whether the disabled message is
     * shown first.
     */
    private void disconnectTag(boolean wantToShow) {
        if (bleAgent != null) {
            bleAgent.disconnect();
            bleAgent = null;
        }

        if (wantToShow) {
            showMessage(R.string.tagDisabled);
        }

        finish(RESULT_OK);
    }

    private void connectTagForSleep(final Beacon beacon) {
        // Unlike connectTag there is no identity check here, because the tag id is read from the
        // tag itself once connected.
        _indicator.Wait(this);

        bleAgent = new BleAgent(this, beacon);
        bleAgent.connect(new AgentConnectListener() {
            @Override
            public void onConnected() {
                // getTagInfo is read only inside onConnected, after the connection is up.
                String tagId = bleAgent.getTagInfo().TagIDString;

                sleepUnassignedTag(tagId);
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

    protected void sleepUnassignedTag(final String tagId) {
        GetPatientFromTagRequestContract getPatientFromTagRequestContract = new GetPatientFromTagRequestContract();
        // The lookup is keyed on the tag id read over BLE, with IR as the identity type.
        getPatientFromTagRequestContract.DataIdentityType = TrackingTypes.IR;
        getPatientFromTagRequestContract.TagID = tagId;

        execute(new DataConnector<>(ServiceMethods.GetPatientFromTag(), getPatientFromTagRequestContract, GetPatientFromTagContract.class),
                new DataReceiver<GetPatientFromTagContract>() {
                    @Override
                    protected void onResponse(List<GetPatientFromTagContract> responseList) {
                        // An unknown tag is disconnected here directly, not through disconnectTag,
                        // so the activity stays open.
                        if (responseList == null || responseList.isEmpty()) {
                            _indicator.Continue();
                            showMessage(R.string.tagNotFoundError);
                            bleAgent.disconnect();
                            bleAgent = null;
                        } else {
                            // Only the first record is used; IsTagInUse decides whether the tag
                            // may be put to sleep.
                            GetPatientFromTagContract getPatientFromTagContract = responseList.get(0);

                            if (getPatientFromTagContract.IsTagInUse == false) {
                                sleepAndDisconnectTag();
                            } else {
                                _indicator.Continue();

                                if (getPatientFromTagContract.HasPatientIntegration) {
                                    // Tag is assigned to a patient; show name and protocol number
                                    showLongMessage(
                                            String.format(
                                                    getString(R.string.tag_is_assigned_patient_protocol_warning),
                                                    getPatientFromTagContract.FirstName,
                                                    getPatientFromTagContract.LastName,
                                                    getPatientFromTagContract.ProtocolNo
                                            )
                                    );
                                } else {
                                    // Tag is assigned to a patient; show name
                                    showLongMessage(
                                            String.format(
                                                    getString(R.string.tag_is_assigned_patient_warning),
                                                    getPatientFromTagContract.FirstName,
                                                    getPatientFromTagContract.LastName
                                            )
                                    );
                                }

                                // A tag in use is not put to sleep; the connection is closed
                                // without the disabled message, but the activity still finishes
                                // with RESULT_OK.
                                disconnectTag(false);
                            }
                        }
                    }
                });
    }

    /**
     * Held in a field so the same instance is both added in onResume and removed in onPause.
     */
    private BarcodeScanListener barcodeScanListener = new BarcodeScanListener() {
        @Override
        public void onBarcodeRead(String data) {
            editTextKeyword.setText(data);
        }
    };
}
