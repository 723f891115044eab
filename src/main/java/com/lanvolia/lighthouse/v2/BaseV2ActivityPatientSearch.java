/*
 * Base screen for finding a patient by typed keyword, by a barcode read in a separate activity, or
 * by a hardware scanner where BarcodeService supports one. Each path ends in the subclass's
 * onSearchPatient. The subclass passes its results to showPatientList, which takes a single match
 * directly or asks the user to choose, and delivers the pick to onPatientSelected. The scanner
 * listener is added in onResume and removed in onPause, so scans reach only the screen in the
 * foreground. A patient-creation screen started through startPatientNewActivity can close this
 * screen with its own result code.
 */
package com.lanvolia.lighthouse.v2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.v2.service.barcode.BarcodeScanListener;
import com.lanvolia.lighthouse.v2.service.barcode.BarcodeService;

import java.util.List;

/**
 * Base class for generalized usage view of patient search.
 * Uses Template Method pattern. Abstract methods override and invoke from child class.
 */
public abstract class BaseV2ActivityPatientSearch extends BaseV2Activity {

    @BindView(R.id.activity_v2_base_patient_search_keyword_edit_text) protected EditText editTextKeyword;

    /**
     * The request codes separate the two child activities whose results onActivityResult handles;
     * any other code goes to the superclass.
     */
    private static final int REQUEST_PROTOCOL_NO_READ = 1001;
    private static final int REQUEST_SAVE_PATIENT = 49201;

    /**
     * Set header type as actor
     */
    @Override
    protected int getHeaderType() {
        return HeaderTypes.ACTOR;
    }

    /**
     * Perform patient search
     */
    protected abstract void onSearchPatient(String keyword);

    @OnClick(R.id.activity_v2_base_patient_search_search_button)
    protected void onSearchButtonClick() {
        // An empty keyword does nothing: no search runs and no message is shown.
        if (editTextKeyword.getText().length() > 0) {
            onSearchPatient(editTextKeyword.getText().toString());
        }
    }

    /**
     * Called when the add new button is clicked
     */
    protected abstract void onAddNewPatient();

    @OnClick(R.id.activity_v2_base_patient_search_add_new_button)
    protected void addNewButtonClick() {
        onAddNewPatient();
    }

    /**
     * Show bar-code reader
     */
    @OnClick(R.id.activity_v2_base_patient_search_read_protocol_no_button)
    protected void onReadProtocolNo() {
        startActivityForResult(new Intent(this, BarcodeActivity.class), REQUEST_PROTOCOL_NO_READ);
    }

    /**
     * Show patient list. A single patient is selected directly, otherwise a selection dialog is shown;
     * on selection onPatientSelected will be called.
     */
    protected void showPatientList(final List<MobilePatientContract> mobilePatientContractList, int emptyListErrorResourceId) {
        // A null list and an empty list are treated the same: the caller's message resource is
        // shown and nothing is selected.
        if (mobilePatientContractList == null || mobilePatientContractList.size() == 0) {
            ShowToast(getString(emptyListErrorResourceId));
        }
        else if(mobilePatientContractList.size() == 1) {
            onPatientSelected(mobilePatientContractList.get(0));
        }
        else {
            // Items are built in list order, so the index the dialog reports maps straight back to
            // mobilePatientContractList.
            final CharSequence[] items = new CharSequence[mobilePatientContractList.size()];

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            for (int i = 0; i < items.length; i++) {
                MobilePatientContract patientContract = mobilePatientContractList.get(i);

                // Each entry has three lines: protocol number, full name, and check-in time as
                // converted by DateFunctions.ConvertToDate.
                items[i] = String.format("%s\n%s\n%s", patientContract.ProtocolNo,
                        patientContract.FullName,
                        DateFunctions.ConvertToDate(patientContract.CheckInTime));
            }

            alertDialogBuilder.setTitle(getString(R.string.makeYourSelection));

            alertDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    dialog.dismiss();

                    // item is the clicked row's position, which equals the list index because
                    // items mirrors the list.
                    onPatientSelected(mobilePatientContractList.get(item));
                }
            });

            alertDialogBuilder.show();

            // Hides the soft keyboard left open by keyword entry while the selection dialog is up.
            hideKeyboard();
        }
    }

    /**
     * Start patient new view for result
     */
    protected void startPatientNewActivity(Intent intent) {
        startActivityForResult(intent, REQUEST_SAVE_PATIENT);
    }

    protected abstract void onPatientSelected(MobilePatientContract mobilePatientContract);

    /**
     * Searches with a read bar-code; after patient saving, passes a non-cancel result on when started for result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PROTOCOL_NO_READ:
                if (resultCode == RESULT_OK) {
                    // The barcode activity returns its value under "key_barcode". The value is
                    // searched as is, without the empty check the search button applies.
                    String barcode = data.getStringExtra("key_barcode");

                    onSearchPatient(barcode);
                }
                break;
            case REQUEST_SAVE_PATIENT:
                // The save result is passed on only when this screen was itself started for a
                // result. For example, RESULT_OK from the save screen finishes this one with
                // RESULT_OK, while RESULT_CANCELED leaves the search screen open.
                if (startedForResult()) {
                    if (resultCode != RESULT_CANCELED) {
                        finish(resultCode);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Held in a field so that the same instance added in onResume is the one removed in onPause.
     */
    private BarcodeScanListener barcodeScanListener = new BarcodeScanListener() {
        @Override
        public void onBarcodeRead(String barcode) {
            onSearchPatient(barcode);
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
        if (BarcodeService.isSupported()) {
            // Scanning stops before the listener is removed, and super.onPause runs last.
            BarcodeService.getCurrent().stopScanning();
            BarcodeService.getCurrent().removeListener(barcodeScanListener);
        }

        super.onPause();
    }
}
