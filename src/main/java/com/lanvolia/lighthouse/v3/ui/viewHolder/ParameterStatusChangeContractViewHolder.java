/*
 * Displays one status change of a parameter: the new status, when it was processed, who made it
 * and any notes. The constructor caches four text views. onBindItem formats each one from the
 * contract, using localized format strings for the personnel and notes lines.
 */
package com.lanvolia.lighthouse.v3.ui.viewHolder;

import android.view.View;

import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.core.util.DateUtil;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.ParameterStatusChangeContract;

public class ParameterStatusChangeContractViewHolder extends BordaRecyclerViewHolder<ParameterStatusChangeContract> {

    private BordaTextView textViewStatus;
    private BordaTextView textViewProcessTime;
    private BordaTextView textViewPersonnel;
    private BordaTextView textViewNotes;

    public ParameterStatusChangeContractViewHolder(View itemView) {
        super(itemView);

        textViewStatus = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_parameter_status_change_contract_name_text);
        textViewProcessTime = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_parameter_status_change_contract_process_time_text);
        textViewPersonnel = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_parameter_status_change_contract_personnel_text);
        textViewNotes = (BordaTextView) itemView.findViewById(R.id.view_holder_v3_parameter_status_change_contract_notes_text);
    }

    @Override
    protected void onBindItem(ParameterStatusChangeContract parameterStatusChangeContract) {
        // Starts as an empty string, so a missing personnelContract follows the same path as an
        // empty name through getDashIfNullOrEmpty below.
        String personnelName = "";

        if (parameterStatusChangeContract.personnelContract != null) {
            personnelName = parameterStatusChangeContract.personnelContract.getFullName();
        }

        // toParameter is dereferenced without a check, so the contract must carry it.
        textViewStatus.setText(parameterStatusChangeContract.toParameter.getParameter());
        textViewProcessTime.setText(DateUtil.toString(parameterStatusChangeContract.processTime));
        // Both labelled lines insert their value into a resource format string after passing it
        // through StringUtil.getDashIfNullOrEmpty.
        textViewPersonnel.setText(String.format(getString(R.string.personnelFormat), StringUtil.getDashIfNullOrEmpty(personnelName)));
        textViewNotes.setText(String.format(getString(R.string.notesFormat), StringUtil.getDashIfNullOrEmpty(parameterStatusChangeContract.notes)));
    }
}
