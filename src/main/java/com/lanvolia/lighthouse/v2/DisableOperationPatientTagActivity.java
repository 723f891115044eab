/*
 * Finds an operation patient by keyword through the patient-list service and passes the chosen
 * record to the tag-disabling flow in the base class. With one result it is used immediately. With
 * several, the user picks from a dialog, and with none a not-found message appears. The selection
 * lives as an extra on this activity's intent, which getPatientContract reads back.
 */
package com.lanvolia.lighthouse.v2;

import android.content.DialogInterface;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.filter_contracts.GetPatientListFilterContract;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.List;

public class DisableOperationPatientTagActivity extends BaseV2ActivityDisableTag {
    private static final String KEY_OPERATION_PATIENT_CONTRACT = "key_operation_patient_contract";

    /**
     * Storing on the intent replaces any earlier selection under the same key.
     */
    private void setOperationPatientContract(MobilePatientContract operationPatientContract) {
        getIntent().putExtra(KEY_OPERATION_PATIENT_CONTRACT, operationPatientContract);
    }

    private MobilePatientContract getOperationPatientContractContract() {
        // Returns null until a search has picked a patient. The cast matches because only
        // setOperationPatientContract writes this key.
        return (MobilePatientContract) getIntent().getSerializableExtra(KEY_OPERATION_PATIENT_CONTRACT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_disable_operation_patient_tag;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_disable_operation_patient_tag_main_layout;
    }

    @Override
    protected void searchPatient(String keyword) {
        // Asks for operation patients matching the keyword, including discharged ones and
        // excluding records without identity.
        GetPatientListFilterContract getPatientListFilterContract = new GetPatientListFilterContract();
        // Person data type of operation patients
        getPatientListFilterContract.DataType = 1002;
        getPatientListFilterContract.SearchText = keyword;
        getPatientListFilterContract.ShouldIncludeWithoutIdentity = false;
        getPatientListFilterContract.ShouldIncludeDischarged = true;

        // The results are deserialized as MobilePatientContract, which is also the type
        // getPatientContract returns.
        execute(new DataConnector<>(ServiceMethods.GetPatientList(), getPatientListFilterContract, MobilePatientContract.class),
                new DataReceiver<MobilePatientContract>() {
                    @Override
                    protected void onResponse(final List<MobilePatientContract> responseList) {
                        // No list at all and an empty list both lead to the
                        // operation-patient-not-found message.
                        if ((responseList != null) && !responseList.isEmpty()) {
                            // A unique match skips the dialog and fills in the patient details at
                            // once.
                            if (responseList.size() == 1) {
                                MobilePatientContract motherContract = responseList.get(0);
                                setOperationPatientContract(motherContract);

                                setPatientContractInfo(motherContract);
                            } else {
                                // Labels follow responseList order, so the clicked position maps
                                // back to the matching record.
                                CharSequence[] items = new CharSequence[responseList.size()];

                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(DisableOperationPatientTagActivity.this);

                                for (int i = 0; i < items.length; i++) {
                                    MobilePatientContract motherContract = responseList.get(i);
                                    // Protocol number first, then full name on a new line. For
                                    // example, "P3" and "E F" give "P3\nE F".
                                    items[i] = String.format("%s\n%s", motherContract.ProtocolNo, motherContract.FullName);
                                }

                                builder.setTitle(getString(R.string.makeYourSelection));

                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {
                                        // The dialog closes first, then the picked record is
                                        // stored and displayed.
                                        dialog.dismiss();

                                        // The clicked item index is the record's position in
                                        // responseList.
                                        MobilePatientContract motherContract = responseList.get(item);
                                        setOperationPatientContract(motherContract);

                                        setPatientContractInfo(motherContract);
                                    }
                                });
                                builder.show();
                            }
                        } else {
                            showMessage(R.string.operationPatientNotFound);
                        }
                    }
                });
    }

    @Override
    protected MobilePatientContract getPatientContract() {
        // The base class reads the selected operation patient here, and it is null before any
        // selection.
        return getOperationPatientContractContract();
    }

    @Override
    protected int getPatientTypeNameResourceId() {
        // Names the patient type for the base class's text.
        return R.string.operationPatient;
    }
}
