/*
 * Finds a mother by keyword through the patient-list service and hands the chosen record to the
 * base class's tag-disabling logic. A single hit is used at once. Several hits show a selection
 * dialog, and none shows a not-found message. The chosen record is kept as an extra on this
 * activity's own intent, and getPatientContract reads it from there.
 */
package com.lanvolia.lighthouse.v2;

import android.content.DialogInterface;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.filter_contracts.GetPatientListFilterContract;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.List;

public class DisableMotherTagActivity extends BaseV2ActivityDisableTag {
    private static final String KEY_MOTHER_CONTRACT = "key_mother_contract";

    /**
     * Writes to the launch intent, overwriting any previous selection under this key.
     */
    private void setMotherContract(MobilePatientContract operationPatientContract) {
        getIntent().putExtra(KEY_MOTHER_CONTRACT, operationPatientContract);
    }

    private MobilePatientContract getMotherContract() {
        // Returns null until a search has picked a mother. Only setMotherContract writes this key,
        // so the cast matches what was stored.
        return (MobilePatientContract) getIntent().getSerializableExtra(KEY_MOTHER_CONTRACT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_disable_mother_tag;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_disable_mother_tag_main_layout;
    }

    @Override
    protected void searchPatient(final String keyword) {
        // Requests mothers matching the keyword, including discharged ones and excluding records
        // without identity.
        GetPatientListFilterContract getPatientListFilterContract = new GetPatientListFilterContract();
        // Person data type of mothers
        getPatientListFilterContract.DataType = 1003;
        getPatientListFilterContract.SearchText = keyword;
        getPatientListFilterContract.ShouldIncludeWithoutIdentity = false;
        getPatientListFilterContract.ShouldIncludeDischarged = true;

        execute(new DataConnector<>(ServiceMethods.GetPatientList(), getPatientListFilterContract, MobilePatientContract.class),
                new DataReceiver<MobilePatientContract>() {
                    @Override
                    protected void onResponse(final List<MobilePatientContract> responseList) {
                        // A null response and an empty response are both treated as no match.
                        if ((responseList != null) && !responseList.isEmpty()) {
                            if (responseList.size() == 1) {
                                MobilePatientContract motherContract = responseList.get(0);
                                setMotherContract(motherContract);

                                setPatientContractInfo(motherContract);
                            } else {
                                // One label per result, in responseList order, so the dialog index
                                // doubles as the list index.
                                CharSequence[] items = new CharSequence[responseList.size()];

                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DisableMotherTagActivity.this);

                                for (int i = 0; i < items.length; i++) {
                                    MobilePatientContract motherContract = responseList.get(i);
                                    // For example, protocol number "P2" and name "C D" give the
                                    // two-line label "P2\nC D".
                                    items[i] = String.format("%s\n%s", motherContract.ProtocolNo, motherContract.FullName);
                                }

                                builder.setTitle(getString(R.string.makeYourSelection));

                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {
                                        // The dialog is dismissed before the pick is stored and
                                        // shown.
                                        dialog.dismiss();

                                        // The clicked index selects the same record that produced
                                        // that label.
                                        MobilePatientContract motherContract = responseList.get(item);
                                        setMotherContract(motherContract);

                                        setPatientContractInfo(motherContract);
                                    }
                                });
                                builder.show();
                            }
                        } else {
                            showMessage(R.string.motherNotFound);
                        }
                    }
                });
    }

    @Override
    protected MobilePatientContract getPatientContract() {
        // The base class gets the selected mother here, and it is null before a selection.
        return getMotherContract();
    }

    @Override
    protected int getPatientTypeNameResourceId() {
        return R.string.mother;
    }
}
