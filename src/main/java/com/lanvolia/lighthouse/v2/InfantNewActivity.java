/*
 * Registers or edits an infant patient, who must be linked to a mother patient before the form
 * counts as valid. The mother and the optional existing infant travel as serializable extras on
 * the activity's own intent. The mother either comes from the caller or is found by protocol
 * number through the search button. setSelectedMother writes the chosen mother back into the
 * intent, so every later getMotherContract call sees her. start prefills and locks the mother
 * fields, isValid refuses to save without a mother, and createPatientContract and
 * getTagMatchConfiguration read the mother's ID and her first identity entry.
 */
package com.lanvolia.lighthouse.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.MatchConfiguration;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.filter_contracts.GetPatientListFilterContract;
import com.lanvolia.lighthouse.entities.patient.MobileInfantContract;
import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.List;

public class InfantNewActivity extends BaseV2ActivityPatientNew {

    // ************** STATIC ****************

    private static final String KEY_INFANT_CONTRACT = "key_infant_contract";
    private static final String KEY_MOTHER_CONTRACT = "key_mother_contract";

    public static Intent newIntent(Context context) {
        return newIntent(context, null);
    }

    public static Intent newIntent(Context context, MobilePatientContract motherContract) {
        return newIntent(context, null, motherContract);
    }

    /**
     * Either contract may be null. The getters then return null, which start and isValid treat as
     * a new infant or as no mother chosen yet.
     */
    public static Intent newIntent(Context context, MobileInfantContract infantContract, MobilePatientContract motherContract) {
        Intent intent = new Intent(context, InfantNewActivity.class);
        intent.putExtra(KEY_INFANT_CONTRACT, infantContract);
        intent.putExtra(KEY_MOTHER_CONTRACT, motherContract);
        return intent;
    }

    // **************** FIELDS **************

    @BindView(R.id.activity_v2_infant_new_mother_protocol_no_text)
    protected EditText editTextMotherProtocolNo;

    @BindView(R.id.activity_v2_infant_new_search_mother_text)
    protected TextView textViewMotherName;

    @BindView(R.id.activity_v2_infant_new_search_mother_button)
    protected Button buttonSearchMother;

    // **************** PRIVATE **************

    private MobileInfantContract getInfantContract() {
        return (MobileInfantContract) getIntent().getSerializableExtra(KEY_INFANT_CONTRACT);
    }

    /**
     * Stores the mother on the current intent instead of in a field, so getMotherContract, isValid
     * and the contract builders all read the same selection.
     */
    private void setMotherContract(MobilePatientContract contract) {
        getIntent().putExtra(KEY_MOTHER_CONTRACT, contract);
    }

    private MobilePatientContract getMotherContract() {
        return (MobilePatientContract) getIntent().getSerializableExtra(KEY_MOTHER_CONTRACT);
    }


    // ************** OVERRIDE *****************

    @Override
    protected MobilePatientContract getExistingPatientContract() {
        return getInfantContract();
    }

    @Override
    protected MobilePatientContract createPatientContract() {
        // Requires a mother to be held, because reading her ID from a null contract throws
        // NullPointerException. Only the mother's ID goes into a fresh holder; the rest of her
        // contract is not copied into the infant.
        MobileInfantContract patient = new MobileInfantContract();
        patient.MotherContract = new MobileDataTypeHolderContract();
        patient.MotherContract.ID = getMotherContract().ID;
        return patient;
    }

    /**
     * Tags the saved record as an infant. InfantSearchActivity filters its list with the same
     * value.
     */
    @Override
    protected int getPatientDataType() {
        // person data type of infants
        return 1004;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_infant_new;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_infant_new_main_layout;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.infantSave;
    }

    @Override
    protected int getHeaderViewId() {
        return R.id.activity_v2_infant_new_header;
    }

    @Override
    protected void start() {
        MobilePatientContract mother = getMotherContract();
        super.start();
        // A mother passed in by the caller is fixed: her protocol number and name are shown, the
        // number field is locked and the search button is hidden. Default names are filled only
        // for a new infant and only into empty fields, so any text already there is kept.
        if (mother != null) {
            editTextMotherProtocolNo.setText(mother.ProtocolNo);
            editTextMotherProtocolNo.setEnabled(false);
            textViewMotherName.setText(mother.FullName);
            buttonSearchMother.setVisibility(View.GONE);
            if (getInfantContract() == null) {
                if (StringUtil.isNullOrEmpty(editTextName.getText().toString())) {
                    editTextName.setText(R.string.baby);
                }
                if (StringUtil.isNullOrEmpty(editTextLastName.getText().toString())) {
                    editTextLastName.setText(mother.LastName);
                }
            }
        }
    }

    // ************ VIEW EVENTS **************

    @OnClick(R.id.activity_v2_infant_new_search_mother_button)
    protected void onSearchMotherButtonClick() {
        // A blank protocol number does nothing, with no request and no message.
        String motherProtocolNumber = editTextMotherProtocolNo.getText().toString();
        if (StringUtil.isNullOrEmpty(motherProtocolNumber)) {
            return;
        }

        // The search uses the free-text patient list, not an exact protocol lookup, so several
        // mothers can match.
        GetPatientListFilterContract filter = new GetPatientListFilterContract();
        // person data type of mothers
        filter.DataType = 1003;
        filter.SearchText = motherProtocolNumber;

        DataConnector<MobilePatientContract> connector = new DataConnector<>(
                ServiceMethods.GetPatientList(),
                filter,
                MobilePatientContract.class
        );

        execute(connector, new DataReceiver<MobilePatientContract>() {
            @Override
            protected void onResponse(final List<MobilePatientContract> responseList) {
                // No match shows a message, one match is taken directly, and several matches open
                // a chooser dialog.
                if (responseList == null || responseList.isEmpty()) {
                    showMessage(R.string.motherNotFound);
                    return;
                }

                if (responseList.size() == 1) {
                    setSelectedMother(responseList.get(0));
                    return;
                }

                // Each row shows the protocol number, full name and check-in date on three lines.
                // Rows are built in list order, so the dialog index picks the same mother from
                // responseList.
                CharSequence[] items = new CharSequence[responseList.size()];
                AlertDialog.Builder builder = new AlertDialog.Builder(InfantNewActivity.this);
                for (int i = 0; i < items.length; i++) {
                    MobilePatientContract mother = responseList.get(i);
                    items[i] = String.format("%s\n%s\n%s", mother.ProtocolNo, mother.FullName, DateFunctions.ConvertToDateWithoutTime(mother.CheckInTime));
                }

                builder.setTitle(getString(R.string.makeYourSelection));
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        setSelectedMother(responseList.get(item));
                    }
                });

                builder.show();
            }
        });
    }

    protected void setSelectedMother(MobilePatientContract mother) {
        // A mother with no identity entry is refused, because getTagMatchConfiguration reads her
        // first identity.
        if (mother.DataIdentityContractList == null || mother.DataIdentityContractList.isEmpty()) {
            showMessage(R.string.assignMotherTag);
            return;
        }
        setMotherContract(mother);
        editTextMotherProtocolNo.setText(mother.ProtocolNo);
        textViewMotherName.setText(mother.FullName);
        // For a new infant the name fields are overwritten unconditionally here, unlike in start,
        // which fills only empty fields.
        if (getInfantContract() == null) {
            editTextName.setText(R.string.baby);
            editTextLastName.setText(mother.LastName);
        }
    }

    @Override
    protected boolean isValid() {
        // The base checks run first, and the form is valid only if a mother is also held.
        if (!super.isValid()) {
            return false;
        }

        return getMotherContract() != null;
    }

    @Override
    protected MatchConfiguration getTagMatchConfiguration() {
        MatchConfiguration configuration = new MatchConfiguration();
        MobilePatientContract mother = getMotherContract();
        // Uses the mother's first identity entry, so her identity list must be non-empty.
        // setSelectedMother enforces this for mothers picked on this screen, and
        // InfantSearchActivity enforces it before opening the form.
        configuration.MatchID = mother.DataIdentityContractList.get(0).Identity;

        configuration.Rssi = -80;
        configuration.BabyNo = 1;
        configuration.TotalBaby = 1;

        return configuration;
    }

    /**
     * Turns off the base form's birth date selection on this screen.
     */
    @Override
    protected boolean isBirthDateSelectionEnabled() {
        return false;
    }
}
