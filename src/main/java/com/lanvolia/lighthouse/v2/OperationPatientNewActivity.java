/*
 * Registers or edits an operation patient on the shared patient form. It supplies the optional
 * existing contract from the intent, or a plain new MobilePatientContract for new entries. It tags
 * records with the operation-patient data type and turns off sex and safe-zone selection. It adds
 * no step after registration, unlike the mother screen.
 */
package com.lanvolia.lighthouse.v2;

import android.content.Context;
import android.content.Intent;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;

public class OperationPatientNewActivity extends BaseV2ActivityPatientNew {

    // *************** STATIC *****************

    private static final String KEY_PATIENT_CONTRACT = "key_patient_contract";

    public static Intent newIntent(Context context) {
        return new Intent(context, OperationPatientNewActivity.class);
    }

    /**
     * A null contract, like the one-argument overload, leaves getPatientContract returning null.
     */
    public static Intent newIntent(Context context, MobilePatientContract contract) {
        Intent intent = new Intent(context, OperationPatientNewActivity.class);
        intent.putExtra(KEY_PATIENT_CONTRACT, contract);
        return intent;
    }

    // ************* PRIVATE ****************

    private MobilePatientContract getPatientContract() {
        return (MobilePatientContract) getIntent().getSerializableExtra(KEY_PATIENT_CONTRACT);
    }

    // ********* PROTECTED ******************

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_operation_patient_new;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_operation_patient_new_main_layout;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.operationPatientSave;
    }

    @Override
    protected MobilePatientContract getExistingPatientContract() {
        return getPatientContract();
    }

    @Override
    protected MobilePatientContract createPatientContract() {
        return new MobilePatientContract();
    }

    /**
     * OperationPatientSearchActivity filters its list with the same value.
     */
    @Override
    protected int getPatientDataType() {
        // person data type of operation patients
        return 1002;
    }

    @Override
    protected boolean isSexSelectionEnabled() {
        return false;
    }

    @Override
    protected boolean isSafeZoneSelectionEnabled() {
        return false;
    }
}
