/*
 * Lets the user record a duration for a work item's status change. The screen collects a
 * sub-status, a numeric duration with its unit, an optional location and note, and an approval
 * switch with an approver and document photos, then hands everything to the controller on save.
 * newInstance stores the work and the status parameter in the arguments Bundle. initializeView and
 * initializeTextWatcher read that parameter to build the spinners and to decide which inputs are
 * shown and watched. Selections made elsewhere arrive through addPhotoFile, setLocation and
 * setApproverPersonnel; the approver is kept in the same Bundle so that onSaveButtonClick can read
 * it later.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.ui.BordaButton;
import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.core.ui.BordaRecyclerAdapter;
import com.lanvolia.core.ui.BordaRecyclerView;
import com.lanvolia.core.ui.BordaRecyclerViewHolder;
import com.lanvolia.core.ui.BordaSpinner;
import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.core.ui.BordaTextWatcher;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.LocationContract;
import com.lanvolia.lighthouse.v3.contract.MobilePersonnelContract;
import com.lanvolia.lighthouse.v3.contract.ParameterContract;
import com.lanvolia.lighthouse.v3.contract.ParameterWithSubParameterContract;
import com.lanvolia.lighthouse.v3.contract.PhotoFileContract;
import com.lanvolia.lighthouse.v3.contract.StatusParameterExtrasDurationContract;
import com.lanvolia.lighthouse.v3.contract.WorkBaseContract;
import com.lanvolia.lighthouse.v3.core.BaseFragment;
import com.lanvolia.lighthouse.v3.ui.spinner.ParameterSpinner;
import com.lanvolia.lighthouse.v3.ui.viewHolder.PhotoFileContractViewHolder;

import java.util.ArrayList;

public class WorkDemandAddWorkDurationFragment extends BaseFragment<WorkDemandAddWorkDurationController> implements WorkDemandActivity.PhotoFileListener, WorkDemandActivity.LocationListener {
    // Statics *********************************************************************************************************
    private static final String KEY_WORK = "work";
    private static final String KEY_STATUS_PARAMETER = "status_parameter";
    /**
     * Filled only by setApproverPersonnel, so getApproverPersonnel gets null from the Bundle until
     * an approver has been chosen.
     */
    private static final String KEY_APPROVER_PERSONNEL = "approver_personnel";

    /**
     * Order here is the spinner order: the position selected in spinnerDurationType indexes
     * straight into this list at save time.
     */
    private static final ArrayList<DurationType> DURATION_TYPE_LIST = new ArrayList<>();

    /**
     * Pairs a unit's label resource with the factor that converts a count of that unit into
     * seconds.
     */
    private static class DurationType {
        public int stringResourceId;
        public int multiplier;

        public DurationType(int stringResourceId, int multiplier) {
            this.stringResourceId = stringResourceId;
            this.multiplier = multiplier;
        }
    }

    static {
        // Factors are 60 for a minute, 3600 for an hour and 86400 for a day.
        DURATION_TYPE_LIST.add(new DurationType(R.string.minute, 60));
        DURATION_TYPE_LIST.add(new DurationType(R.string.hour, 60 * 60));
        DURATION_TYPE_LIST.add(new DurationType(R.string.day, 24 * 60 * 60));
    }

    // Fields **********************************************************************************************************
    @BindView(R.id.fragment_v3_work_demand_add_work_duration_sub_status_spinner) protected ParameterSpinner spinnerSearchSubStatus;
    @BindView(R.id.fragment_v3_work_demand_add_work_duration_duration_text) protected BordaFloatEditText editTextDuration;
    @BindView(R.id.fragment_v3_work_demand_add_work_duration_duration_type_spinner) protected AppCompatSpinner spinnerDurationType;
    @BindView(R.id.fragment_v3_work_demand_add_work_duration_location_layout) protected RelativeLayout relativeLayoutLocation;
    @BindView(R.id.fragment_v3_work_demand_add_work_duration_location_spinner) protected BordaSpinner spinnerLocation;
    @BindView(R.id.fragment_v3_work_demand_add_work_duration_note_text) protected BordaFloatEditText editTextNote;
    /**
     * Toggling this shows or hides the approver spinner and the approval-document card, through
     * the listener set in initializeView.
     */
    @BindView(R.id.fragment_v3_work_demand_add_work_duration_is_approved_switch) protected Switch switchIsApproved;
    @BindView(R.id.fragment_v3_work_demand_add_work_duration_approver_personnel_spinner) protected BordaSpinner spinnerApproverPersonnel;
    @BindView(R.id.fragment_v3_work_demand_add_work_duration_save_button) protected BordaButton buttonSave;
    @BindView(R.id.fragment_v3_work_demand_add_work_duration_approval_document_card) protected CardView cardApprovalDocument;
    @BindView(R.id.fragment_v3_work_demand_add_work_duration_no_approval_document_photo_added_text) protected BordaTextView textViewNoApprovalDocumentPhotoAdded;
    @BindView(R.id.fragment_v3_work_demand_add_work_duration_approval_document_photo_recycler_view) protected BordaRecyclerView recyclerViewApprovalDocumentPhoto;

    // Creators ********************************************************************************************************
    public static WorkDemandAddWorkDurationFragment newInstance(WorkBaseContract work, ParameterWithSubParameterContract statusParameter) {
        // The work and the status parameter travel as Serializable arguments, so the getters below
        // can read them back whenever the fragment needs them.
        WorkDemandAddWorkDurationFragment fragment = new WorkDemandAddWorkDurationFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_WORK, work);
        args.putSerializable(KEY_STATUS_PARAMETER, statusParameter);
        fragment.setArguments(args);
        return fragment;
    }

    // Methods *********************************************************************************************************
    // GETTERS
    private WorkBaseContract getWork() {
        return (WorkBaseContract) getArguments().getSerializable(KEY_WORK);
    }

    private ParameterWithSubParameterContract getStatusParameter() {
        return (ParameterWithSubParameterContract) getArguments().getSerializable(KEY_STATUS_PARAMETER);
    }

    private MobilePersonnelContract getApproverPersonnel() {
        return (MobilePersonnelContract) getArguments().getSerializable(KEY_APPROVER_PERSONNEL);
    }

    /**
     * Returns the adapter that initializeView installs, so it is usable only after that point.
     */
    private BordaRecyclerAdapter<PhotoFileContract> getApprovalDocumentPhotoAdapter() {
        return recyclerViewApprovalDocumentPhoto.getBordaAdapter();
    }

    // GENERALS
    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_add_work_duration;
    }

    @Override
    protected void initializeView() {
        ParameterWithSubParameterContract statusParameter = getStatusParameter();

        // Labels are built from DURATION_TYPE_LIST in order, which keeps spinner positions aligned
        // with the multipliers used in onSaveButtonClick.
        ArrayList<String> durationTypeNameLIst = new ArrayList<>();
        for (DurationType durationType : DURATION_TYPE_LIST) {
            durationTypeNameLIst.add(getString(durationType.stringResourceId));
        }
        spinnerDurationType.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, durationTypeNameLIst));

        // Sub-status choices and their label come from the status parameter passed to newInstance.
        spinnerSearchSubStatus.setLabel(statusParameter.subParameterGroupName);
        spinnerSearchSubStatus.setItemList(statusParameter.subParameterContractList);

        // Approver and document inputs are shown only while the switch is on. Turning it off hides
        // them but clears neither the stored approver nor the added photos.
        switchIsApproved.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spinnerApproverPersonnel.setVisibility(View.VISIBLE);
                    cardApprovalDocument.setVisibility(View.VISIBLE);
                } else {
                    spinnerApproverPersonnel.setVisibility(View.GONE);
                    cardApprovalDocument.setVisibility(View.GONE);
                }
            }
        });

        // Touching the location or approver spinner asks the controller to open a picker. The
        // chosen value returns through setLocation or setApproverPersonnel.
        spinnerLocation.setSpinnerOnTouchListener(new BordaSpinner.SpinnerOnTouchListener() {
            @Override
            public void onSpinnerTouch() {
                getController().onSelectLocationButtonClick();
            }
        });

        spinnerApproverPersonnel.setSpinnerOnTouchListener(new BordaSpinner.SpinnerOnTouchListener() {
            @Override
            public void onSpinnerTouch() {
                getController().onSelectApproverPersonnel();
            }
        });

        // Lets the note wrap over up to five lines instead of staying on a single line.
        editTextNote.getEditText().setSingleLine(false);
        editTextNote.getEditText().setMaxLines(5);

        // Approval photos show in a three-column grid that starts from an empty list.
        recyclerViewApprovalDocumentPhoto.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewApprovalDocumentPhoto.setAdapter(new BordaRecyclerAdapter<PhotoFileContract>(new ArrayList<>()) {
            @Override
            protected int getLayoutResourceId() {
                return R.layout.view_holder_v3_photo_file_contract;
            }

            @Override
            protected BordaRecyclerViewHolder<PhotoFileContract> createHolder(View view, int viewType) {
                return new PhotoFileContractViewHolder(WorkDemandAddWorkDurationFragment.this.getContext(), view, new PhotoFileContractViewHolder.PhotoFileRemoveClickListener() {
                    @Override
                    public void onRemoveButtonClick(PhotoFileContract photoFile, int position) {
                        // When a removal leaves the list empty, the placeholder text is shown
                        // again; addPhotoFile hides it once more.
                        removeItem(photoFile);
                        if (getItemCount() == 0) {
                            textViewNoApprovalDocumentPhotoAdded.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            protected void onItemClick(PhotoFileContract photoFileContract, View view, int position) {
                // Do nothing
            }
        });

        // Opens the sub-status chooser as soon as the screen has been set up.
        spinnerSearchSubStatus.showDialog();
    }

    @Override
    protected void initializeTextWatcher(BordaTextWatcher textWatcher) {
        // Duration, sub-status and approver spinner are always attached. Location and note are
        // attached only when the status parameter requires them, and buttonSave is attached last.
        ParameterWithSubParameterContract selectedStatusParameter = getStatusParameter();
        textWatcher.attach(editTextDuration);
        textWatcher.attach(spinnerSearchSubStatus);
        textWatcher.attach(spinnerApproverPersonnel);

        // There are three cases. Required means watched and shown; visible but not required means
        // shown only; otherwise the block is hidden. The note block below follows the same rule.
        if (selectedStatusParameter.isLocationRequired) {
            textWatcher.attach(spinnerLocation);
            relativeLayoutLocation.setVisibility(View.VISIBLE);
        } else if (selectedStatusParameter.isLocationVisible) {
            relativeLayoutLocation.setVisibility(View.VISIBLE);
        } else if (!selectedStatusParameter.isLocationVisible) {
            relativeLayoutLocation.setVisibility(View.GONE);
        }

        if (selectedStatusParameter.isNoteRequired) {
            textWatcher.attach(editTextNote);
            editTextNote.setVisibility(View.VISIBLE);
        } else if (selectedStatusParameter.isNoteVisible) {
            editTextNote.setVisibility(View.VISIBLE);
        } else if (!selectedStatusParameter.isNoteVisible) {
            editTextNote.setVisibility(View.GONE);
        }

        textWatcher.attach(buttonSave, true);
    }

    // CLICKS
    @OnClick(R.id.fragment_v3_work_demand_add_work_duration_save_button)
    protected void onSaveButtonClick() {
        // Example: entering 2 with the hour position selected gives 2 * 3600 = 7200 seconds, and 3
        // days gives 259200. The text must parse as an int, because Integer.parseInt throws
        // NumberFormatException on anything else, including an empty field.
        int durationTypeIndex = spinnerDurationType.getSelectedItemPosition();
        int duration = Integer.parseInt(editTextDuration.getText()) * DURATION_TYPE_LIST.get(durationTypeIndex).multiplier;

        StatusParameterExtrasDurationContract statusParameterExtrasDuration = new StatusParameterExtrasDurationContract();
        statusParameterExtrasDuration.duration = duration;
        statusParameterExtrasDuration.isStatusChangeApproved = switchIsApproved.isChecked();
        // The approver id is read only when the switch is on, so setApproverPersonnel must have
        // run before then. With the switch off, approverPersonnelId is left unset.
        if (statusParameterExtrasDuration.isStatusChangeApproved) {
            statusParameterExtrasDuration.approverPersonnelId = getApproverPersonnel().id;
        }

        // The location passed is whatever spinnerLocation holds, even when the location block is
        // hidden. The photo list comes from the adapter's items.
        getController().onSaveWorkStatusButtonClick(getWork(), getStatusParameter(), (ParameterContract) spinnerSearchSubStatus.getSelectedItem(), (LocationContract) spinnerLocation.getSelectedItem(), editTextNote.getText(), statusParameterExtrasDuration, getApprovalDocumentPhotoAdapter().getItems());
    }

    @OnClick(R.id.fragment_v3_work_demand_add_work_duration_add_approval_document_photo_text)
    public void onAddApprovalDocumentPhotoTextClick() {
        getController().onAddApprovalDocumentPhotoClick();
    }

    @OnClick(R.id.fragment_v3_work_demand_add_work_duration_location_read_image)
    public void onReadLocationButtonClick() {
        getController().onReadLocationButtonClick();
    }

    // LISTENERS
    @Override
    public void addPhotoFile(PhotoFileContract photoFile) {
        // New photos go to the end of the grid, and any added photo means the empty-state text is
        // hidden.
        getApprovalDocumentPhotoAdapter().addItemToEnd(photoFile);
        textViewNoApprovalDocumentPhotoAdded.setVisibility(View.GONE);
    }

    @Override
    public void setLocation(LocationContract location) {
        // Receives a location chosen or read elsewhere. It only updates the spinner, and
        // onSaveButtonClick reads the value back from there.
        spinnerLocation.setSelectedItem(location);
    }

    // SETTERS
    public void setApproverPersonnel(final MobilePersonnelContract approverPersonnel) {
        // The Bundle write and the spinner text update both run inside the Runnable handed to
        // runOnMainThread, so the stored approver and the shown name change together.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                getArguments().putSerializable(KEY_APPROVER_PERSONNEL, approverPersonnel);
                spinnerApproverPersonnel.setText(approverPersonnel.fullName);
            }
        });
    }
}
