/*
 * Shows a form for raising a work demand. It has a searchable event detail spinner filled from the
 * list passed in at creation, a location spinner, a multi-line note and a save button. Taps and
 * spinner touches go to the controller, which gets the selected event detail, location and note
 * text on save. The host pushes a chosen location back through setLocation, which applies it on
 * the main thread.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.ui.BordaButton;
import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.core.ui.BordaSpinner;
import com.lanvolia.core.ui.BordaSpinnerSearch;
import com.lanvolia.core.ui.BordaTextWatcher;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.LocationContract;
import com.lanvolia.lighthouse.v3.contract.ParameterEventDetailSummaryContract;
import com.lanvolia.lighthouse.v3.core.BaseFragment;

import java.io.Serializable;
import java.util.List;

public class WorkDemandCreateFragment extends BaseFragment<WorkDemandCreateController> implements WorkDemandActivity.LocationListener {

    private static final String KEY_PARAMETER_EVENT_DETAIL_LIST = "parameter_event_detail_list";

    @BindView(R.id.fragment_v3_work_demand_create_save_button)
    protected BordaButton buttonSave;
    @BindView(R.id.fragment_v3_work_demand_create_note_edit_text)
    protected BordaFloatEditText editTextNote;
    @BindView(R.id.fragment_v3_work_demand_create_event_detail_spinner)
    protected BordaSpinnerSearch spinnerEventDetail;
    @BindView(R.id.fragment_v3_work_demand_create_location_spinner)
    protected BordaSpinner spinnerLocation;

    /**
     * The list is stored in the arguments bundle so it outlives fragment recreation. The cast
     * means the caller's list must be Serializable, or a ClassCastException is thrown.
     */
    public static WorkDemandCreateFragment newInstance(List<ParameterEventDetailSummaryContract> parameterEventDetailContractList) {
        Bundle bundle = new Bundle();
        WorkDemandCreateFragment fragment = new WorkDemandCreateFragment();
        bundle.putSerializable(KEY_PARAMETER_EVENT_DETAIL_LIST, (Serializable) parameterEventDetailContractList);
        fragment.setArguments(bundle);
        return fragment;
    }

    private List<ParameterEventDetailSummaryContract> getParameterEventDetailList() {
        return (List<ParameterEventDetailSummaryContract>) getArguments().getSerializable(KEY_PARAMETER_EVENT_DETAIL_LIST);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_create;
    }

    @Override
    protected void initializeTextWatcher(BordaTextWatcher textWatcher) {
        // The base setup runs first. The three inputs and the save button are then attached to the
        // same watcher.
        super.initializeTextWatcher(textWatcher);
        textWatcher.attach(spinnerEventDetail);
        textWatcher.attach(spinnerLocation);
        textWatcher.attach(editTextNote);
        textWatcher.attach(buttonSave, true);
    }

    @Override
    protected void initializeView() {
        spinnerEventDetail.setItemList(getParameterEventDetailList());
        // A touch on the location spinner goes to the controller as a select-location request. The
        // chosen location comes back later through setLocation.
        spinnerLocation.setSpinnerOnTouchListener(new BordaSpinner.SpinnerOnTouchListener() {
            @Override
            public void onSpinnerTouch() {
                getController().onSelectLocationButtonClick();
            }
        });
        // Lets the note wrap onto new lines, with at most five lines shown.
        editTextNote.getEditText().setSingleLine(false);
        editTextNote.getEditText().setMaxLines(5);
    }

    @OnClick(R.id.fragment_v3_work_demand_create_save_button)
    protected void onSaveButtonClick() {
        // Reads both spinner selections, cast to their contract types, and the note text at the
        // moment of the tap. It passes all three to the controller in one call.
        getController().onCreateWorkDemandButtonClick((ParameterEventDetailSummaryContract) spinnerEventDetail.getSelectedItem(), (LocationContract) spinnerLocation.getSelectedItem(), editTextNote.getText());
    }

    @OnClick(R.id.fragment_v3_work_demand_create_location_read_image)
    protected void onReadLocationButtonClick() {
        getController().onReadLocationButtonClick();
    }

    @Override
    public void setLocation(final LocationContract location) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                spinnerLocation.setSelectedItem(location);
            }
        });
    }
}
