/*
 * Lists infants that match the search text and, when one is picked, reopens her for editing
 * together with her mother, fetched by protocol number. Selection is a two-step chain.
 * onPatientSelected checks the infant's discharge state and mother link, then parks the infant on
 * this activity's intent. searchMother then fetches the mother and, if she has an identity entry,
 * opens InfantNewActivity with both contracts. Adding a new infant opens the form with neither, so
 * the mother has to be searched there.
 */
package com.lanvolia.lighthouse.v2;

import android.content.Context;
import android.content.Intent;

import com.lanvolia.core.util.ListUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.filter_contracts.GetPatientListFilterContract;
import com.lanvolia.lighthouse.entities.filter_contracts.PatientProtocolFilterContract;
import com.lanvolia.lighthouse.entities.patient.MobileInfantContract;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.List;

public class InfantSearchActivity extends BaseV2ActivityPatientSearch {

    // ************** STATIC ***************

    private static final String KEY_INFANT_CONTRACT = "key_infant_contract";

    public static Intent newIntent(Context context) {
        return new Intent(context, InfantSearchActivity.class);
    }

    // *************** PRIVATE ***************

    private void setInfantContract(MobileInfantContract contract) {
        // The infant waits on the intent between onPatientSelected and the asynchronous mother
        // response, which reads her back through getInfantContract.
        getIntent().putExtra(KEY_INFANT_CONTRACT, contract);
    }

    private MobileInfantContract getInfantContract() {
        return (MobileInfantContract) getIntent().getSerializableExtra(KEY_INFANT_CONTRACT);
    }

    private void searchMother(String motherProtocolNumber) {
        // Uses the exact protocol lookup and takes only the first result.
        PatientProtocolFilterContract filter = new PatientProtocolFilterContract();
        // person data type of mothers
        filter.DataType = 1003;
        filter.ProtocolNo = motherProtocolNumber;

        DataConnector<MobilePatientContract> connector = new DataConnector<>(
                ServiceMethods.GetPatientByProtocol(),
                filter,
                MobilePatientContract.class
        );

        execute(connector, new DataReceiver<MobilePatientContract>() {
            @Override
            protected void onResponse(List<MobilePatientContract> responseList) {
                if (responseList == null || responseList.isEmpty()) {
                    showMessage(R.string.motherNotFound);
                    return;
                }

                MobilePatientContract mother = responseList.get(0);
                // Same rule as InfantNewActivity.setSelectedMother: a mother without an identity
                // entry cannot be used, because the infant form reads her first identity for tag
                // matching.
                if (mother.DataIdentityContractList == null || mother.DataIdentityContractList.isEmpty()) {
                    showMessage(R.string.assignMotherTag);
                    return;
                }

                startPatientNewActivity(InfantNewActivity.newIntent(InfantSearchActivity.this, getInfantContract(), mother));
            }
        });
    }

    // ********************* OVERRIDE *********************

    @Override
    protected void onSearchPatient(String searchText) {
        GetPatientListFilterContract filter = new GetPatientListFilterContract();
        // person data type of infants
        filter.DataType = 1004;
        filter.SearchText = searchText;
        // Infants without identity are listed, but discharged infants are left out;
        // onPatientSelected still rejects any that have a discharging staff member set.
        filter.ShouldIncludeWithoutIdentity = true;
        filter.ShouldIncludeDischarged = false;

        DataConnector<MobileInfantContract> connector = new DataConnector<>(
                ServiceMethods.GetPatientList(),
                filter,
                MobileInfantContract.class
        );

        execute(connector, new DataReceiver<MobileInfantContract>() {
            @Override
            protected void onResponse(List<MobileInfantContract> responseList) {
                // ListUtil.cast converts the infant list to the patient-contract list that
                // showPatientList takes. infantNotFound is the message passed along with it.
                showPatientList(ListUtil.cast(responseList), R.string.infantNotFound);
            }
        });
    }

    @Override
    protected void onPatientSelected(MobilePatientContract patient) {
        // The cast relies on the list having been built from the MobileInfantContract results
        // requested in onSearchPatient.
        MobileInfantContract infant = (MobileInfantContract) patient;

        if (infant.DischargerPersonnel != null) {
            showMessage(R.string.patientAlreadyDischarged);
            return;
        }

        if (infant.MotherPatientContract == null) {
            showMessage(R.string.motherNotFound);
            return;
        }

        setInfantContract(infant);
        // The embedded mother contract only supplies the protocol number. The full mother is
        // fetched fresh so that her identity list can be checked.
        searchMother(infant.MotherPatientContract.ProtocolNo);
    }

    @Override
    protected void onAddNewPatient() {
        startPatientNewActivity(InfantNewActivity.newIntent(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_infant_search;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_infant_search_main_layout;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.infantSave;
    }

    /**
     * Replaces the base class's start with no work.
     */
    @Override
    protected void start() {
        // do nothing
    }
}
