/*
 * Searches mother patients by free text and opens the mother form either for the selected mother
 * or blank for a new one. Discharged mothers are left out of the search results and are refused
 * again on selection.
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

public class MotherSearchActivity extends BaseV2ActivityPatientSearch {

    // **************** STATIC ******************

    public static Intent newIntent(Context context) {
        return new Intent(context, MotherSearchActivity.class);
    }

    // **************** OVERRIDE ****************

    @Override
    protected void onSearchPatient(String searchText) {
        GetPatientListFilterContract filter = new GetPatientListFilterContract();
        // person data type of mothers
        filter.DataType = 1003;
        filter.SearchText = searchText;
        // Mothers without an identity entry are still listed. Unlike in the infant flow, selecting
        // one here does not require an identity.
        filter.ShouldIncludeWithoutIdentity = true;
        filter.ShouldIncludeDischarged = false;

        DataConnector<MobilePatientContract> connector = new DataConnector<>(
                ServiceMethods.GetPatientList(),
                filter,
                MobilePatientContract.class
        );

        execute(connector, new DataReceiver<MobilePatientContract>() {
            @Override
            protected void onResponse(List<MobilePatientContract> responseList) {
                showPatientList(responseList, R.string.motherNotFound);
            }
        });
    }

    @Override
    protected void onPatientSelected(MobilePatientContract patient) {
        // A patient with a discharging staff member set is refused with a message instead of being
        // opened.
        if (patient.DischargerPersonnel != null) {
            showMessage(R.string.patientAlreadyDischarged);
            return;
        }

        // Passing the selected contract makes MotherNewActivity return it as the existing patient
        // instead of creating a new one.
        startPatientNewActivity(MotherNewActivity.newIntent(this, patient));
    }

    @Override
    protected void onAddNewPatient() {
        startPatientNewActivity(MotherNewActivity.newIntent(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_mother_search;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_mother_search_main_layout;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.motherSave;
    }

    /**
     * Replaces the base class's start with no work.
     */
    @Override
    protected void start() {
        // do nothing
    }
}
