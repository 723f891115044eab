/*
 * Lets the user change a work item's status by choosing a status, and a sub-status when that
 * status has sub-parameters, together with a location, a note and approval document photos. Save
 * hands the choices to the controller. newInstance stores the work and the assignable statuses in
 * the fragment arguments. initializeView wires the spinners and the three-column photo grid, then
 * either preselects the only status or opens the status picker. Choosing a status resets the
 * sub-status and rebuilds the shared text watcher through initializeTextWatcher, so the attached
 * inputs and the visibility of the location and note fields follow the new status's flags. It then
 * steers the user to reading a location or typing the note. Results come back through addPhotoFile
 * and setLocation.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.ui.BordaButton;
import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerView;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.ui.BordaSpinner;
import com.lanvolia.core.ui.BordaSpinnerItem;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.core.ui.BordaTextWatcher;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.LocationContract;
import com.lanvolia.lighthouse.v3.contract.ParameterContract;
import com.lanvolia.lighthouse.v3.contract.ParameterWithSubParameterContract;
import com.lanvolia.lighthouse.v3.contract.PhotoFileContract;
import com.lanvolia.lighthouse.v3.contract.WorkBaseContract;
import com.lanvolia.lighthouse.v3.core.BaseFragment;
import com.lanvolia.lighthouse.v3.ui.spinner.ParameterSpinner;
import com.lanvolia.lighthouse.v3.ui.viewHolder.PhotoFileContractViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkDemandWorkUpdateStatusFragment extends BaseFragment<WorkDemandWorkUpdateStatusController> implements WorkDemandActivity.PhotoFileListener, WorkDemandActivity.LocationListener {

    /**
     * Bundle keys under which newInstance stores its arguments and the getters read them back.
     */
    private static final String KEY_WORK = "work_demand_work";
    private static final String KEY_ASSIGNABLE_STATUS_LIST = "assignable_status_list";
    /**
     * Null until initializeTextWatcher first runs; the status listener reuses it to re-attach
     * inputs after each status change.
     */
    private BordaTextWatcher textWatcher;

    /**
     * The status list is cast to Serializable, so it must be a serializable List implementation or
     * this cast throws ClassCastException.
     */
    public static WorkDemandWorkUpdateStatusFragment newInstance(WorkBaseContract work, List<ParameterWithSubParameterContract> assignableStatusList) {
        WorkDemandWorkUpdateStatusFragment fragment = new WorkDemandWorkUpdateStatusFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_WORK, work);
        args.putSerializable(KEY_ASSIGNABLE_STATUS_LIST, (Serializable) assignableStatusList);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.fragment_v3_work_demand_work_update_status_status_spinner) protected ParameterSpinner spinnerSearchStatus;
    @BindView(R.id.fragment_v3_work_demand_work_update_status_sub_status_spinner) protected ParameterSpinner spinnerSearchSubStatus;
    @BindView(R.id.fragment_v3_work_demand_work_update_status_location_layout) protected RelativeLayout relativeLayoutLocation;
    @BindView(R.id.fragment_v3_work_demand_work_update_status_location_spinner) protected BordaSpinner spinnerLocation;
    @BindView(R.id.fragment_v3_work_demand_work_update_status_note_text) protected BordaFloatEditText editTextNote;
    @BindView(R.id.fragment_v3_work_demand_work_update_status_save_button) protected BordaButton buttonSave;

    @BindView(R.id.fragment_v3_work_demand_work_update_status_explanation_document_card) protected CardView cardApprovalDocument;
    @BindView(R.id.fragment_v3_work_demand_work_update_status_no_explanation_document_photo_added_text) protected BordaTextView textViewNoApprovalDocumentPhotoAdded;
    @BindView(R.id.fragment_v3_work_demand_work_update_status_approval_document_photo_recycler_view) protected BordaRecyclerView recyclerViewApprovalDocumentPhoto;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_work_update_status;
    }

    /**
     * Relies on arguments set by newInstance; both getters return the objects from the Bundle.
     */
    private WorkBaseContract getWork() {
        return (WorkBaseContract) getArguments().getSerializable(KEY_WORK);
    }

    private List<ParameterWithSubParameterContract> getAssignableStatusList() {
        return (List<ParameterWithSubParameterContract>) getArguments().getSerializable(KEY_ASSIGNABLE_STATUS_LIST);
    }

    /**
     * The adapter exists only after initializeView has installed it on the recycler view.
     */
    private BordaRecyclerAdapter<PhotoFileContract> getApprovalDocumentPhotoAdapter() {
        return recyclerViewApprovalDocumentPhoto.getBordaAdapter();
    }

    @Override
    protected void initializeView() {

        List<ParameterWithSubParameterContract> assignableStatusList = getAssignableStatusList();

        spinnerSearchStatus.setItemList(assignableStatusList);
        spinnerSearchStatus.setSpinnerOnItemSelectListener(new BordaSpinner.SpinnerOnItemSelectListener() {
            @Override
            public void onItemSelected(BordaSpinnerItem bordaSpinnerItem) {

                // The cast holds because the item list comes from the assignable status list set
                // just above.
                ParameterWithSubParameterContract selectedStatusParameter = (ParameterWithSubParameterContract) bordaSpinnerItem;

                // Clearing the old options first keeps a sub-status that belongs to the previous
                // status from being saved with the new one.
                spinnerSearchSubStatus.resetItemList();

                // Clearing and re-running initializeTextWatcher makes the attached inputs and
                // field visibility match the new status; for example, switching from a
                // note-required status to one without that flag drops the note from the watcher.
                if (textWatcher != null) {
                    textWatcher.clear();
                    initializeTextWatcher(textWatcher);
                }

                // With sub-parameters the sub-status picker opens at once, and the location and
                // note prompts wait for the sub-status listener below.
                if (selectedStatusParameter.hasSubParameters()) {
                    spinnerSearchSubStatus.setItemList(selectedStatusParameter.subParameterContractList);
                    spinnerSearchSubStatus.setLabel(selectedStatusParameter.subParameterGroupName);
                    spinnerSearchSubStatus.setVisibility(View.VISIBLE);
                    spinnerSearchSubStatus.showDialog();
                } else {
                    spinnerSearchSubStatus.setVisibility(View.GONE);
                    // A location is read automatically only when none is chosen yet, and this
                    // takes precedence over the note. The note is focused later from setLocation
                    // once the location arrives.
                    if (selectedStatusParameter.isLocationRequired && spinnerLocation.getSelectedItem() == null) {
                        onReadLocationButtonClick();
                    } else if (selectedStatusParameter.isNoteRequired) {
                        focusOnNote();
                    }
                }
            }
        });

        spinnerSearchSubStatus.setSpinnerOnItemSelectListener(new BordaSpinner.SpinnerOnItemSelectListener() {
            @Override
            public void onItemSelected(BordaSpinnerItem bordaSpinnerItem) {

                // The flags are taken from the parent status and not from the chosen sub-status
                // item.
                ParameterWithSubParameterContract selectedStatusParameter = (ParameterWithSubParameterContract) spinnerSearchStatus.getSelectedItem();

                if (selectedStatusParameter.isLocationRequired && spinnerLocation.getSelectedItem() == null) {
                    onReadLocationButtonClick();
                } else if (selectedStatusParameter.isNoteRequired) {
                    focusOnNote();
                }
            }
        });

        spinnerSearchStatus.setSpinnerOnSelectionClearListener(new BordaSpinner.SpinnerOnSelectionClearListener() {
            @Override
            public void onSpinnerSelectionCleared() {
                // With no status selected there are no sub-status options to show.
                spinnerSearchSubStatus.setVisibility(View.GONE);
            }
        });

        spinnerLocation.setSpinnerOnTouchListener(new BordaSpinner.SpinnerOnTouchListener() {
            @Override
            public void onSpinnerTouch() {
                // Touching the location spinner goes to the controller instead of opening a list
                // of its own.
                getController().onSelectLocationButtonClick();
            }
        });

        // The note is allowed to wrap onto as many as 5 lines.
        editTextNote.getEditText().setSingleLine(false);
        editTextNote.getEditText().setMaxLines(5);

        // Photos are laid out in a grid three columns wide.
        recyclerViewApprovalDocumentPhoto.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewApprovalDocumentPhoto.setAdapter(new BordaRecyclerAdapter<PhotoFileContract>(new ArrayList<PhotoFileContract>()) {

            @Override
            protected int getLayoutResourceId() {
                return R.layout.view_holder_v3_photo_file_contract;
            }

            @Override
            protected void onItemClick(PhotoFileContract photoFileContract, View view, int position) {

            }

            @Override
            protected BordaRecyclerViewHolder createHolder(View view, int viewType) {
                return new PhotoFileContractViewHolder(WorkDemandWorkUpdateStatusFragment.this.getContext(), view, new PhotoFileContractViewHolder.PhotoFileRemoveClickListener() {
                    @Override
                    public void onRemoveButtonClick(PhotoFileContract photoFileContract, int position) {
                        // After a removal leaves the list empty, the placeholder text shows again.
                        removeItem(photoFileContract);
                        if (getItemCount() == 0) {
                            textViewNoApprovalDocumentPhotoAdded.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

        // With exactly one status it is selected directly; with zero or several the status picker
        // dialog opens.
        if (assignableStatusList.size() == 1) {
            spinnerSearchStatus.setSelectedItem(assignableStatusList.get(0));
        } else {
            spinnerSearchStatus.showDialog();
        }
    }

    @Override
    protected void initializeTextWatcher(BordaTextWatcher textWatcher) {

        ParameterWithSubParameterContract selectedStatusParameter = (ParameterWithSubParameterContract) spinnerSearchStatus.getSelectedItem();

        // The watcher is stored so that the status listener can clear and rebuild it later.
        this.textWatcher = textWatcher;

        // The status and sub-status spinners are attached every time; what else is attached
        // depends on the selected status.
        textWatcher.attach(spinnerSearchStatus);
        textWatcher.attach(spinnerSearchSubStatus);

        // With no status selected, only the spinners and Save are attached, and the location and
        // note visibility is left unchanged.
        if (selectedStatusParameter != null) {
            // A required field is both shown and attached; a field that is not required is shown
            // or hidden by its visible flag but never attached.
            if (selectedStatusParameter.isLocationRequired) {
                textWatcher.attach(spinnerLocation);
                relativeLayoutLocation.setVisibility(View.VISIBLE);
            } else {
                if (selectedStatusParameter.isLocationVisible) {
                    relativeLayoutLocation.setVisibility(View.VISIBLE);
                } else if (selectedStatusParameter.isLocationVisible == false){
                    relativeLayoutLocation.setVisibility(View.GONE);
                }
            }
            if (selectedStatusParameter.isNoteRequired) {
                textWatcher.attach(editTextNote);
                editTextNote.setVisibility(View.VISIBLE);
            } else {
                if (selectedStatusParameter.isNoteVisible) {
                    editTextNote.setVisibility(View.VISIBLE);
                } else if (selectedStatusParameter.isNoteVisible == false){
                    editTextNote.setVisibility(View.GONE);
                }
            }
        }

        // Save is attached last, after all inputs for the current status.
        textWatcher.attach(buttonSave, true);
    }

    @OnClick(R.id.fragment_v3_work_demand_work_update_status_save_button)
    protected void onSaveWorkStatusButtonClick() {
        ParameterWithSubParameterContract selectedStatusParameter = (ParameterWithSubParameterContract) spinnerSearchStatus.getSelectedItem();
        ParameterContract selectedSubStatusParameter = (ParameterContract) spinnerSearchSubStatus.getSelectedItem();
        // Save proceeds only when a status is chosen and, if that status has sub-parameters, a
        // sub-status is too; otherwise the click does nothing. For example, a status with two
        // sub-statuses and none picked is ignored.
        if (selectedStatusParameter != null && (!selectedStatusParameter.hasSubParameters() || selectedSubStatusParameter != null)) {
            // The location may be null when it was neither required nor chosen; the photo list is
            // passed as the adapter currently holds it.
            getController().onSaveWorkStatusButtonClick(getWork(), selectedStatusParameter, selectedSubStatusParameter, (LocationContract) spinnerLocation.getSelectedItem(), editTextNote.getText(),
                    getApprovalDocumentPhotoAdapter().getItems());
        }
    }

    @OnClick(R.id.fragment_v3_work_demand_work_update_status_add_explanation_document_photo_text)
    public void onAddApprovalDocumentPhotoTextClick() {
        // Delegates photo capture to the controller; photos arrive later through addPhotoFile.
        getController().onAddApprovalDocumentPhotoClick();
    }

    @OnClick(R.id.fragment_v3_work_demand_work_update_status_location_read_image)
    public void onReadLocationButtonClick() {
        // Also called from the spinner listeners when a status requires a location and none is
        // selected.
        getController().onReadLocationButtonClick();
    }

    @Override
    public void addPhotoFile(PhotoFileContract photoFileContract) {
        // Each photo is appended at the end, and the placeholder is hidden because the list is now
        // non-empty.
        getApprovalDocumentPhotoAdapter().addItemToEnd(photoFileContract);
        textViewNoApprovalDocumentPhotoAdded.setVisibility(View.GONE);
    }

    @Override
    public void setLocation(LocationContract locationContract) {

        // Expects a status to be selected, since its note flag is read below.
        ParameterWithSubParameterContract selectedStatusParameter = (ParameterWithSubParameterContract) spinnerSearchStatus.getSelectedItem();

        spinnerLocation.setSelectedItem(locationContract);

        // Once the location is set, the flow moves on to the note if the status requires one.
        if (selectedStatusParameter.isNoteRequired) {
            focusOnNote();
        }
    }

    private void focusOnNote() {
        // The note is focused only when it is empty, so text the user has already typed is left
        // alone.
        if (StringUtil.isNullOrEmpty(editTextNote.getText())) {
            // The focus steps run through runOnMainThread with a delay argument of 250 rather than
            // immediately.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {

                    // The field is made focusable before requestFocus, because Android refuses
                    // focus for a view that is not focusable.
                    editTextNote.getEditText().setFocusableInTouchMode(true);
                    editTextNote.getEditText().setFocusable(true);
                    editTextNote.getEditText().requestFocus();

                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Any keyboard bound to the note's window is hidden first, and then the
                    // keyboard is requested for the note field.
                    inputMethodManager.hideSoftInputFromWindow(editTextNote.getEditText().getWindowToken(), 0);
                    inputMethodManager.showSoftInput(editTextNote.getEditText(), 0);
                }
            }, 250);
        }
    }
}
