/*
 * Finds an infant by keyword through the patient-list service and passes the chosen record to the
 * shared tag-disabling logic in the base class. Exactly one hit is taken directly. Several hits
 * open a pick list, and no hits show a not-found message. The choice is stored as an extra on the
 * activity's own intent, and getPatientContract reads it back from there.
 */
package com.lanvolia.lighthouse.v2;

import android.content.DialogInterface;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.filter_contracts.GetPatientListFilterContract;
import com.lanvolia.lighthouse.entities.patient.MobileInfantContract;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.List;

public class DisableInfantTagActivity extends BaseV2ActivityDisableTag {
    private static final String KEY_INFANT_CONTRACT = "key_infant_contract";

    /**
     * Storing on the intent replaces any earlier pick under the same key.
     */
    private void setInfantContract(MobileInfantContract infantContract) {
        getIntent().putExtra(KEY_INFANT_CONTRACT, infantContract);
    }

    private MobileInfantContract getInfantContract() {
        // Returns null until a search has selected an infant. The cast holds because only
        // setInfantContract writes this key.
        return (MobileInfantContract) getIntent().getSerializableExtra(KEY_INFANT_CONTRACT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_disable_infant_tag;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_disable_infant_tag_main_layout;
    }

    @Override
    protected void searchPatient(String keyword) {
        // Matches infants by the keyword, includes discharged ones and leaves out records without
        // identity.
        GetPatientListFilterContract getPatientListFilterContract = new GetPatientListFilterContract();
        // Person data type of infants
        getPatientListFilterContract.DataType = 1004;
        getPatientListFilterContract.SearchText = keyword;
        getPatientListFilterContract.ShouldIncludeWithoutIdentity = false;
        getPatientListFilterContract.ShouldIncludeDischarged = true;

        // The connector is typed to MobileInfantContract, so each element of the response list
        // arrives as that type.
        execute(new DataConnector<>(ServiceMethods.GetPatientList(), getPatientListFilterContract, MobileInfantContract.class),
                new DataReceiver<MobileInfantContract>() {
                    @Override
                    protected void onResponse(final List<MobileInfantContract> responseList) {
                        // A null list and an empty list both lead to the not-found message.
                        if ((responseList != null) && !responseList.isEmpty()) {
                            if (responseList.size() == 1) {
                                MobileInfantContract infantContract = responseList.get(0);
                                setInfantContract(infantContract);

                                setPatientContractInfo(infantContract);
                            } else {
                                // The labels are built in the same order as responseList, so the
                                // index the user clicks maps straight back to the record.
                                CharSequence[] items = new CharSequence[responseList.size()];

                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DisableInfantTagActivity.this);

                                for (int i = 0; i < items.length; i++) {
                                    // Reading an infant as MobilePatientContract compiles because
                                    // MobileInfantContract is a subtype of it.
                                    MobilePatientContract motherContract = responseList.get(i);
                                    // Each label puts the protocol number on the first line and
                                    // the full name on the second. For example, "P1" and "A B"
                                    // give "P1\nA B".
                                    items[i] = String.format("%s\n%s", motherContract.ProtocolNo, motherContract.FullName);
                                }

                                builder.setTitle(getString(R.string.makeYourSelection));

                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {
                                        dialog.dismiss();

                                        // The index of the clicked row equals the position in
                                        // responseList.
                                        MobileInfantContract infantContract = responseList.get(item);
                                        setInfantContract(infantContract);

                                        setPatientContractInfo(infantContract);
                                    }
                                });
                                builder.show();
                            }
                        } else {
                            showMessage(R.string.infantNotFound);
                        }
                    }
                });
    }

    @Override
    protected MobilePatientContract getPatientContract() {
        // The base class reads the selected infant through this method, and it is null before any
        // selection.
        return getInfantContract();
    }

    @Override
    protected int getPatientTypeNameResourceId() {
        return R.string.infant;
    }
}
