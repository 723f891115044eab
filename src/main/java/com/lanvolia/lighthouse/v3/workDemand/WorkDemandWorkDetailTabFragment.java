/*
 * Shows one work item of a work demand as three tabs (work info, status changes, photos) under a
 * floating action menu whose buttons hand the work and the matching status parameter to the
 * controller. newInstance sorts the available status parameters into the arguments Bundle, and the
 * private getters read them back from that Bundle on every call. The arguments are therefore the
 * only state shared by tab creation, initializeView and the click handlers. initializeView hides
 * each button whose status parameter is missing, whose status the work already has, or whose
 * permission is lacking, and it hides the whole menu when none of those buttons remain.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolia.core.ui.BordaFloatingActionButton;
import com.lanvolia.core.ui.BordaFloatingActionMenu;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.authorization.AuthorizationActions;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.contract.FileContract;
import com.lanvolia.lighthouse.v3.contract.ParameterStatusChangeContract;
import com.lanvolia.lighthouse.v3.contract.ParameterWithSubParameterContract;
import com.lanvolia.lighthouse.v3.contract.WorkBaseContract;
import com.lanvolia.lighthouse.v3.contract.WorkDemandContract;
import com.lanvolia.lighthouse.v3.core.BaseTabFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class WorkDemandWorkDetailTabFragment extends BaseTabFragment<WorkDemandWorkDetailTabController> {

    private static final String KEY_WORK_DEMAND = "selected_work_demand";
    private static final String KEY_WORK = "selected_work";
    /**
     * The assigned, extra-time and suspension keys are written only when a matching parameter is
     * found, so their getters can return null.
     */
    private static final String KEY_ASSIGNED_STATUS_PARAMETER = "assigned_status_parameter";
    private static final String KEY_REQUEST_EXTRA_TIME_STATUS_PARAMETER = "request_extra_time_status_parameter";
    private static final String KEY_REQUEST_SUSPENSION_STATUS_PARAMETER = "request_suspension_status_parameter";
    private static final String KEY_PARAMETER_STATUS_CHANGE_LIST = "key_parameter_change";
    private static final String KEY_ASSIGNABLE_STATUS_LIST = "assignable_status_list";
    private static final String KEY_FILE_CONTRACT_LIST = "key_file_contract_list";

    @BindView(R.id.fragment_v3_work_demand_work_detail_tab_action_menu)
    protected BordaFloatingActionMenu actionMenu;
    @BindView(R.id.fragment_v3_work_demand_work_detail_tab_request_suspension_button)
    protected BordaFloatingActionButton buttonRequestSuspension;
    @BindView(R.id.fragment_v3_work_demand_work_detail_tab_request_extra_time_button)
    protected BordaFloatingActionButton buttonRequestExtraTime;
    @BindView(R.id.fragment_v3_work_demand_work_detail_tab_change_status_button)
    protected BordaFloatingActionButton buttonChangeStatus;
    @BindView(R.id.fragment_v3_work_demand_work_detail_tab_assign_to_me_button)
    protected BordaFloatingActionButton buttonAssignToMe;
    @BindView(R.id.fragment_v3_work_demand_work_detail_tab_assign_to_personnel_button)
    protected BordaFloatingActionButton buttonAssignToPersonnel;

    /**
     * Callers must pass Serializable list implementations for the status-change and file lists, or
     * the casts below throw ClassCastException. The parameter list is only iterated, and only its
     * matching entries are copied.
     */
    public static WorkDemandWorkDetailTabFragment newInstance(WorkDemandContract workDemand, WorkBaseContract work,
                                                              List<ParameterWithSubParameterContract> parameterWithSubParameterContractList,
                                                              List<ParameterStatusChangeContract> parameterStatusChangeContractList,
                                                              List<FileContract> fileContractList) {
        Bundle args = new Bundle();
        WorkDemandWorkDetailTabFragment fragment = new WorkDemandWorkDetailTabFragment();
        // Holds the statuses offered by change-status: every parameter except the three special
        // ones and the work's current status.
        final ArrayList<ParameterWithSubParameterContract> updatedParameterWithSubParameterContractList = new ArrayList<>();
        // Example: the work's current status has systemId 5, and the special ids are 2 (assigned),
        // 3 (extra time) and 4 (suspension). Parameters with systemIds [1, 2, 3, 4, 5, 6] then
        // store 2, 3 and 4 under their keys, give an assignable list of [1, 6], and drop 5.
        // Because of the else-if order, a parameter matching a special id never reaches the
        // assignable list, and a second match for the same special id replaces the first in the
        // Bundle.
        for (ParameterWithSubParameterContract parameterWithSubParameterContract : parameterWithSubParameterContractList) {
            if (parameterWithSubParameterContract.systemId == work.getSystemIdForAssignedStatus()) {
                args.putSerializable(KEY_ASSIGNED_STATUS_PARAMETER, parameterWithSubParameterContract);
            } else if (parameterWithSubParameterContract.systemId == work.getSystemIdForRequestExtraTimeStatus()) {
                args.putSerializable(KEY_REQUEST_EXTRA_TIME_STATUS_PARAMETER, parameterWithSubParameterContract);
            } else if (parameterWithSubParameterContract.systemId == work.getSystemIdForRequestSuspensionStatus()) {
                args.putSerializable(KEY_REQUEST_SUSPENSION_STATUS_PARAMETER, parameterWithSubParameterContract);
            } else if (parameterWithSubParameterContract.systemId != work.statusParameter.systemId) {
                updatedParameterWithSubParameterContractList.add(parameterWithSubParameterContract);
            }
        }
        args.putSerializable(KEY_WORK_DEMAND, workDemand);
        args.putSerializable(KEY_WORK, work);
        args.putSerializable(KEY_PARAMETER_STATUS_CHANGE_LIST, (Serializable) parameterStatusChangeContractList);
        args.putSerializable(KEY_ASSIGNABLE_STATUS_LIST, updatedParameterWithSubParameterContractList);
        args.putSerializable(KEY_FILE_CONTRACT_LIST, (Serializable) fileContractList);
        fragment.setArguments(args);
        return fragment;
    }

    private WorkDemandContract getWorkDemand() {
        return (WorkDemandContract) getArguments().getSerializable(KEY_WORK_DEMAND);
    }

    private WorkBaseContract getWork() {
        return (WorkBaseContract) getArguments().getSerializable(KEY_WORK);
    }

    /**
     * newInstance always stores this list, so after it the result is never null, though it may be
     * empty.
     */
    private List<ParameterWithSubParameterContract> getAssignableStatusList() {
        return (List<ParameterWithSubParameterContract>) getArguments().getSerializable(KEY_ASSIGNABLE_STATUS_LIST);
    }

    private ParameterWithSubParameterContract getAssignedStatusParameter() {
        return (ParameterWithSubParameterContract) getArguments().getSerializable(KEY_ASSIGNED_STATUS_PARAMETER);
    }

    private ParameterWithSubParameterContract getRequestExtraTimeStatusParameter() {
        return (ParameterWithSubParameterContract) getArguments().getSerializable(KEY_REQUEST_EXTRA_TIME_STATUS_PARAMETER);
    }

    private ParameterWithSubParameterContract getRequestSuspensionStatusParameter() {
        return (ParameterWithSubParameterContract) getArguments().getSerializable(KEY_REQUEST_SUSPENSION_STATUS_PARAMETER);
    }

    private List<ParameterStatusChangeContract> getParameterStatusChangeContractList() {
        return (List<ParameterStatusChangeContract>) getArguments().getSerializable(KEY_PARAMETER_STATUS_CHANGE_LIST);
    }

    private List<FileContract> getFileContractList() {
        return (List<FileContract>) getArguments().getSerializable(KEY_FILE_CONTRACT_LIST);
    }

    @Override
    protected LinkedHashMap<String, Fragment> createTabs() {
        // LinkedHashMap keeps insertion order, so the tabs appear as work info, status changes,
        // photos. The keys are the localized titles, so two equal titles would leave only the
        // later fragment.
        LinkedHashMap<String, Fragment> tabList = new LinkedHashMap<>();
        tabList.put(getString(R.string.workInfo), WorkDemandWorkDetailFragment.newInstance(getWorkDemand(), getWork(), getAssignableStatusList()));
        tabList.put(getString(R.string.workStatusChanges), WorkDemandStatusListFragment.newInstance(getParameterStatusChangeContractList()));
        tabList.put(getString(R.string.workPhotos), WorkDemandWorkPhotoListFragment.newInstance(getFileContractList()));
        return tabList;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_v3_work_demand_work_detail_tab;
    }

    @Override
    protected void initializeView() {
        final WorkBaseContract work = getWork();
        super.initializeView();
        // Assign-to-me stays visible only when an assigned-status parameter exists, the work is
        // not already in that status, and the work reports itself assignable.
        if (getAssignedStatusParameter() == null ||
                work.statusParameter.systemId == work.getSystemIdForAssignedStatus() ||
                !getWork().isAssignable()) {
            buttonAssignToMe.setVisibility(View.GONE);
        }
        // An empty list hides change-status as well, since there would be no target status to hand
        // to the controller.
        if (getAssignableStatusList() == null || getAssignableStatusList().size() == 0) {
            buttonChangeStatus.setVisibility(View.GONE);
        }
        // Extra time and suspension are each hidden while the work already has that requested
        // status, so the request cannot be repeated from this screen.
        if (getRequestExtraTimeStatusParameter() == null ||
                work.statusParameter.systemId == work.getSystemIdForRequestExtraTimeStatus()) {
            buttonRequestExtraTime.setVisibility(View.GONE);
        }
        if (getRequestSuspensionStatusParameter() == null ||
                work.statusParameter.systemId == work.getSystemIdForRequestSuspensionStatus()) {
            buttonRequestSuspension.setVisibility(View.GONE);
        }
        // Assign-to-personnel depends on the current user's authorization rather than on the
        // work's assignable flag, but it still requires the assigned-status parameter.
        if (getAssignedStatusParameter() == null || !LighthouseContextContainer.getCurrent().getAuthorization().getItem().hasAuth(AuthorizationActions.WorkDemandv2AssignToPersonnel)) {
            buttonAssignToPersonnel.setVisibility(View.GONE);
        }
        // The menu is hidden only when all five buttons tested here are hidden; the add-photo
        // button is not consulted.
        if (buttonAssignToMe.getVisibility() == View.GONE &&
                buttonChangeStatus.getVisibility() == View.GONE &&
                buttonRequestExtraTime.getVisibility() == View.GONE &&
                buttonRequestSuspension.getVisibility() == View.GONE &&
                buttonAssignToPersonnel.getVisibility() == View.GONE) {
            actionMenu.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fragment_v3_work_demand_work_detail_tab_change_status_button)
    protected void onChangeStatusButtonClick() {
        getController().onChangeWorkStatusButtonClick(getWork(), getAssignableStatusList());
    }

    /**
     * Each handler re-reads its inputs from the arguments. A special parameter passed here is
     * non-null whenever its button could be clicked, because initializeView hides the button when
     * that parameter is null.
     */
    @OnClick(R.id.fragment_v3_work_demand_work_detail_tab_assign_to_me_button)
    protected void onAssignToMeButtonClick() {
        getController().onAssignWorkToMeButtonClick(getWork(), getAssignedStatusParameter());
    }

    @OnClick(R.id.fragment_v3_work_demand_work_detail_tab_request_extra_time_button)
    protected void onRequestExtraTimeButtonClick() {
        getController().onRequestExtraTimeButtonClick(getWork(), getRequestExtraTimeStatusParameter());
    }

    @OnClick(R.id.fragment_v3_work_demand_work_detail_tab_request_suspension_button)
    protected void onRequestSuspensionButtonClick() {
        getController().onRequestSuspensionButtonClick(getWork(), getRequestSuspensionStatusParameter());
    }

    @OnClick(R.id.fragment_v3_work_demand_work_detail_tab_assign_to_personnel_button)
    protected void onAssignToPersonnelButtonClick() {
        // Only the work is passed; choosing the personnel is left to the controller.
        getController().onAssignToPersonnelButtonClick(getWork());
    }

    @OnClick(R.id.fragment_v3_work_demand_work_detail_tab_add_photo_button)
    protected void onAddPhotoButtonClick() {
        // Adding a photo needs only the work; the file list in the arguments is not touched.
        getController().onAddPhotoButtonClick(getWork());
    }
}
