/*
 * Registers or edits a mother patient and, after registration, offers to register her infant
 * straight away. The optional existing mother is read from the intent, and sex and safe-zone
 * selection are turned off. If the user accepts, InfantNewActivity opens with this mother preset,
 * and its result code is passed to finish, so this screen closes with whatever the infant screen
 * returned. Declining falls back to the base registration handling.
 */
package com.lanvolia.lighthouse.v2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;

public class MotherNewActivity extends BaseV2ActivityPatientNew {

    // ************ STATIC *************

    private static final String KEY_PATIENT_CONTRACT = "key_patient_contract";
    /**
     * Request code that lets onActivityResult pick out the infant screen's result.
     */
    private static final int REQUEST_SAVE_INFANT = 98109;

    public static Intent newIntent(Context context) {
        return new Intent(context, MotherNewActivity.class);
    }

    public static Intent newIntent(Context context, MobilePatientContract contract) {
        Intent intent = new Intent(context, MotherNewActivity.class);
        intent.putExtra(KEY_PATIENT_CONTRACT, contract);
        return intent;
    }

    // ************* PRIVATE ****************

    private MobilePatientContract getPatientContract() {
        return (MobilePatientContract) getIntent().getSerializableExtra(KEY_PATIENT_CONTRACT);
    }

    // *********** PROTECTED ***************

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_mother_new;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_mother_new_main_layout;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.motherSave;
    }

    @Override
    protected MobilePatientContract getExistingPatientContract() {
        return getPatientContract();
    }

    @Override
    protected MobilePatientContract createPatientContract() {
        return new MobilePatientContract();
    }

    @Override
    protected int getPatientDataType() {
        // person data type of mothers
        return 1003;
    }

    @Override
    protected boolean isSexSelectionEnabled() {
        return false;
    }

    @Override
    protected boolean isSafeZoneSelectionEnabled() {
        return false;
    }

    @Override
    protected void onPatientRegistered(final MobilePatientContract patientContract) {
        // The prompt includes the new mother's protocol number. Choosing yes skips the base
        // onPatientRegistered, because onActivityResult later finishes this screen directly.
        showDialog(
                getString(R.string.info),
                String.format(getString(R.string.motherRegisteredRegisterInfant), patientContract.ProtocolNo),
                getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(
                                InfantNewActivity.newIntent(MotherNewActivity.this, patientContract),
                                REQUEST_SAVE_INFANT
                        );
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The qualified super call is needed inside the anonymous listener to
                        // reach the base implementation instead of this override.
                        MotherNewActivity.super.onPatientRegistered(patientContract);
                    }
                }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The infant screen's result closes this screen with the same result code, and every other
        // request goes to the base class.
        if (requestCode == REQUEST_SAVE_INFANT) {
            finish(resultCode);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
