/*
 * Searches operation patients by text and opens the operation-patient form either for the selected
 * patient or blank for a new one. Discharged patients are requested as well, so they appear in the
 * list, but onPatientSelected refuses them with a message instead of opening the form.
 */
package com.lanvolia.lighthouse.v2;

import android.content.Context;
import android.content.Intent;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.filter_contracts.GetPatientListFilterContract;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.List;

public class OperationPatientSearchActivity extends BaseV2ActivityPatientSearch {

    // *************** STATIC ******************

    public static Intent newIntent(Context context) {
        return new Intent(context, OperationPatientSearchActivity.class);
    }

    // **************** OVERRIDE ****************

    @Override
    protected void onSearchPatient(String searchText) {
        GetPatientListFilterContract filter = new GetPatientListFilterContract();
        // person data type of operation patients
        filter.DataType = 1002;
        filter.SearchText = searchText;
        filter.ShouldIncludeWithoutIdentity = true;
        // Unlike the mother and infant searches, this one includes discharged patients, so they
        // are shown even though they cannot be opened.
        filter.ShouldIncludeDischarged = true;

        DataConnector<MobilePatientContract> connector = new DataConnector<>(
                ServiceMethods.GetPatientList(),
                filter,
                MobilePatientContract.class
        );

        execute(connector, new DataReceiver<MobilePatientContract>() {
            @Override
            protected void onResponse(List<MobilePatientContract> responseList) {
                showPatientList(responseList, R.string.operationPatientNotFound);
            }
        });
    }

    @Override
    protected void onPatientSelected(MobilePatientContract patient) {
        // A set discharging staff member marks the patient as discharged, so the form is not
        // opened.
        if (patient.DischargerPersonnel != null) {
            showMessage(R.string.patientAlreadyDischarged);
            return;
        }

        // The selected contract is passed on so that the form edits it instead of creating a new
        // patient.
        startPatientNewActivity(OperationPatientNewActivity.newIntent(this, patient));
    }

    @Override
    protected void onAddNewPatient() {
        startPatientNewActivity(OperationPatientNewActivity.newIntent(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_operation_patient_search;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_operation_patient_search_main_layout;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.operationPatientSave;
    }

    /**
     * Replaces the base class's start with no work.
     */
    @Override
    protected void start() {
        // do nothing
    }
}
