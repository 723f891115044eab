/*
 * Lets staff search for an infant, store the chosen record, ask the server to remove that infant's
 * tag and, once the server agrees, open a beacon screen whose detected beacon is passed to
 * connectTag. The selected infant lives in this activity's own intent extras under
 * KEY_INFANT_CONTRACT. setInfantContract writes it after a search, and getPatientContract reads it
 * back for the remove request, so searchPatient must finish before removeTag sends a real record.
 * The flow runs searchPatient, then removeTag, then the beacon screen, then onActivityResult.
 */
package com.lanvolia.lighthouse.v2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanvolia.core.bluetooth.ble.Beacon;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.filter_contracts.GetPatientListFilterContract;
import com.lanvolia.lighthouse.entities.filter_contracts.RemoveInfantTagRequestContract;
import com.lanvolia.lighthouse.entities.patient.MobileInfantContract;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.entities.patient.RemoveInfantTagResponseContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.List;

public class RemoveInfantTagActivity extends BaseV2ActivityRemoveTag {
    /**
     * Request code that lets onActivityResult recognise the result coming back from
     * BeaconActivity.
     */
    private final static int REQUEST_DETECT_BEACON = 8001;

    /**
     * Extra key under which the selected infant is kept in this activity's intent instead of a
     * field.
     */
    private final static String KEY_INFANT_CONTRACT = "key_infant_contract";

    @Override
    protected void removeTag() {
        RemoveInfantTagRequestContract removeTagRequestContract = new RemoveInfantTagRequestContract();
        // getPatientContract returns null until a search has stored an infant, so the request then
        // carries no patient.
        removeTagRequestContract.PatientContract = getPatientContract();

        execute(
                new DataConnector<>(
                        ServiceMethods.RemoveInfantTag(),
                        removeTagRequestContract,
                        RemoveInfantTagResponseContract.class),
                new DataReceiver<RemoveInfantTagResponseContract>() {
                    @Override
                    protected void onResponse(List<RemoveInfantTagResponseContract> responseList) {
                        // A null or empty reply counts as a failed removal.
                        if (responseList == null || responseList.isEmpty()) {
                            showMessage(R.string.errorRemoveTag);
                            return;
                        }

                        // Only a one-element reply is examined, and its Status flag chooses
                        // between the beacon step and the error message.
                        if (responseList.size() == 1) {
                            RemoveInfantTagResponseContract removeInfantTagResponseContract = responseList.get(0);
                            if (removeInfantTagResponseContract.Status) {
                                // On success it opens BeaconActivity with the cut-tag icon, the
                                // prompt text and the value -80. The chosen beacon comes back
                                // through onActivityResult under REQUEST_DETECT_BEACON.
                                startActivityForResult(BeaconActivity.newIntent(
                                        RemoveInfantTagActivity.this,
                                        -80,
                                        R.drawable.ic_content_cut_black_48dp,
                                        getString(R.string.tagCutAndApproachPhone)), REQUEST_DETECT_BEACON);
                            } else {
                                showMessage(R.string.errorRemoveTag);
                            }
                        }
                    }
                });
    }

    @Override
    protected MobilePatientContract getPatientContract() {
        // The base class sees the infant through this override. A MobileInfantContract is used
        // wherever a MobilePatientContract is expected, as the assignment in the selection loop
        // shows.
        return getInfantContract();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_remove_infant_tag;
    }

    @Override
    protected void searchPatient(String value) {
        GetPatientListFilterContract getPatientListFilterContract = new GetPatientListFilterContract();
        // The search excludes records without identity and includes discharged ones, and the text
        // is matched server-side.
        getPatientListFilterContract.DataType = 1004;
        getPatientListFilterContract.SearchText = value;
        getPatientListFilterContract.ShouldIncludeWithoutIdentity = false;
        getPatientListFilterContract.ShouldIncludeDischarged = true;

        execute(
                new DataConnector<>(
                        ServiceMethods.GetPatientList(),
                        getPatientListFilterContract,
                        MobileInfantContract.class),
                new DataReceiver<MobileInfantContract>() {
                    @Override
                    protected void onResponse(final List<MobileInfantContract> responseList) {
                        if (responseList == null || responseList.isEmpty()) {
                            showMessage(R.string.infantNotFound);
                            return;
                        }

                        // A single match is taken at once. Several matches go to a pick list, and
                        // none were handled above.
                        if (responseList.size() == 1) {
                            final MobileInfantContract infantContract = responseList.get(0);
                            // The infant is stored before it is shown, so a later removeTag uses
                            // the same record that is on screen.
                            setInfantContract(infantContract);
                            setPatientContractInfo(infantContract);
                        } else {
                            CharSequence[] items = new CharSequence[responseList.size()];

                            AlertDialog.Builder builder = new AlertDialog.Builder(RemoveInfantTagActivity.this);

                            // Items are built in the same order as responseList, so a dialog index
                            // maps straight back to a list entry. Example: the third row clicked
                            // gives item 2, which is responseList.get(2).
                            for (int i = 0; i < items.length; i++) {
                                MobilePatientContract motherContract = responseList.get(i);
                                items[i] = String.format("%s\n%s", motherContract.ProtocolNo, motherContract.FullName);
                            }

                            builder.setTitle(getString(R.string.makeYourSelection));
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    dialog.dismiss();

                                    // responseList is final so this listener can read it after
                                    // onResponse has returned.
                                    MobileInfantContract infantContract = responseList.get(item);
                                    setInfantContract(infantContract);
                                    setPatientContractInfo(infantContract);
                                }
                            });
                            builder.show();
                        }
                    }
                });
    }

    private void setInfantContract(MobileInfantContract infantContract) {
        // Each new selection overwrites the previous one under the same key.
        getIntent().putExtra(KEY_INFANT_CONTRACT, infantContract);
    }

    private MobileInfantContract getInfantContract() {
        // getSerializableExtra returns null when no search has stored an infant yet.
        return ((MobileInfantContract) getIntent().getSerializableExtra(KEY_INFANT_CONTRACT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the beacon screen's result is handled here, and a cancelled result is ignored.
        if (requestCode == REQUEST_DETECT_BEACON) {
            if (resultCode == RESULT_OK) {
                // The detected beacon arrives as a Parcelable under "key_beacon".
                connectTag((Beacon) data.getParcelableExtra("key_beacon"));
            }
        }

        // super is always called so the base class still receives its own request codes.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getPatientTypeNameResourceId() {
        return R.string.infant;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_remove_infant_tag_main_layout;
    }
}
