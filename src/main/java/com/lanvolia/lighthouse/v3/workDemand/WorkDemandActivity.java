/*
 * Hosts the work demand screens. It loads the user's work demand lists, opens a demand's work
 * details, and saves status changes, photos and personnel assignments. Each action builds a
 * request with this activity as its owner, and the onResponseSuccess overload for that response
 * type takes the next step, usually adding a fragment or sending a follow-up request. Shared state
 * lives in this activity's intent extras, reached through the private getters and setters below:
 * the selected demand and work, the pending snackbar message, the refresh flag and the status
 * parameter lists. Every save changes the matching work inside the selected demand, sends the
 * whole demand, and on success reloads the list, which reselects that demand and shows the pending
 * message.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.lanvolia.core.data.Request;
import com.lanvolia.core.util.FileUtil;
import com.lanvolia.core.util.PhotoUtil;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.core.util.ThreadUtil;
import com.lanvolia.lighthouse.MainMenuActivity;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.auth.AuthActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.contract.ApproverPersonnelSearchFilterContract;
import com.lanvolia.lighthouse.v3.contract.DataFileContract;
import com.lanvolia.lighthouse.v3.contract.FileContract;
import com.lanvolia.lighthouse.v3.contract.LocationContract;
import com.lanvolia.lighthouse.v3.contract.MobilePersonnelContract;
import com.lanvolia.lighthouse.v3.contract.ParameterContract;
import com.lanvolia.lighthouse.v3.contract.ParameterEventDetailSummaryContract;
import com.lanvolia.lighthouse.v3.contract.ParameterWithSubParameterContract;
import com.lanvolia.lighthouse.v3.contract.PersonnelContract;
import com.lanvolia.lighthouse.v3.contract.PhotoFileContract;
import com.lanvolia.lighthouse.v3.contract.StatusParameterExtrasContract;
import com.lanvolia.lighthouse.v3.contract.StatusParameterExtrasDurationContract;
import com.lanvolia.lighthouse.v3.contract.WorkBaseContract;
import com.lanvolia.lighthouse.v3.contract.WorkDemandContract;
import com.lanvolia.lighthouse.v3.contract.WorkPersonnelAssignmentContract;
import com.lanvolia.lighthouse.v3.contract.WorkPersonnelWithRelativeDistanceContract;
import com.lanvolia.lighthouse.v3.core.BaseActivity;
import com.lanvolia.lighthouse.v3.data.parameter.GetAssignableParameterListWithSubParametersRequest;
import com.lanvolia.lighthouse.v3.data.parameter.GetAssignableParameterListWithSubParametersResponse;
import com.lanvolia.lighthouse.v3.data.workDemand.CreateNewWorkDemandRequest;
import com.lanvolia.lighthouse.v3.data.workDemand.CreateNewWorkDemandResponse;
import com.lanvolia.lighthouse.v3.data.workDemand.GetNewWorkDemandParametersRequest;
import com.lanvolia.lighthouse.v3.data.workDemand.GetNewWorkDemandParametersResponse;
import com.lanvolia.lighthouse.v3.data.workDemand.GetWorkDemandListRequest;
import com.lanvolia.lighthouse.v3.data.workDemand.GetWorkDemandListResponse;
import com.lanvolia.lighthouse.v3.data.workDemand.GetWorkDetailRequest;
import com.lanvolia.lighthouse.v3.data.workDemand.GetWorkDetailResponse;
import com.lanvolia.lighthouse.v3.data.workDemand.GetWorkPersonnelWithRelativeDistanceListRequest;
import com.lanvolia.lighthouse.v3.data.workDemand.GetWorkPersonnelWithRelativeDistanceListResponse;
import com.lanvolia.lighthouse.v3.data.workDemand.SaveWorkDemandRequest;
import com.lanvolia.lighthouse.v3.data.workDemand.SaveWorkDemandResponse;
import com.lanvolia.lighthouse.v3.data.workDemand.SearchWorkDemandApproverRequest;
import com.lanvolia.lighthouse.v3.data.workDemand.SearchWorkDemandApproverResponse;
import com.lanvolia.lighthouse.v3.location.LocationActivity;
import com.lanvolia.lighthouse.v3.photo.PhotoActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkDemandActivity extends BaseActivity implements
        WorkDemandTabController,
        WorkDemandWorkDetailTabController,
        WorkDemandWorkUpdateStatusController,
        WorkDemandAddWorkDurationController,
        WorkDemandApproverPersonnelController,
        WorkDemandPersonnelController,
        WorkDemandCreateController {
    /**
     * A SaveWorkDemandRequest failure whose message contains this text gets the status mismatch
     * dialog instead of the base error handling.
     */
    private static final String KEY_STATUS_MISMATCH_ERROR = "SBL-9988";
    /**
     * Request codes passed to startActivityForResult; onActivityResult branches on them to route
     * each result.
     */
    private static final int REQUEST_SELECT_APPROVAL_DOCUMENT_PHOTO = 2001;
    private static final int REQUEST_SELECT_PHOTO = 2002;
    private static final int REQUEST_SELECT_LOCATION = 2003;
    private static final int REQUEST_AUTHENTICATION_CHECK = 2004;
    private static final int REQUEST_LOGIN = 2005;

    /**
     * Intent extra keys that hold this activity's shared state, so every handler reads the latest
     * value written by an earlier step of the flow.
     */
    private static final String KEY_SELECTED_WORK_DEMAND = "selected_work_demand";
    private static final String KEY_SELECTED_WORK = "selected_work";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_REFRESHING = "refreshing";
    private static final String KEY_SELECTED_WORK_DEMAND_ID = "work_selected_demand_id";
    private static final String KEY_PARAMETER_WITH_SUBPARAMETER_LIST = "parameter_with_subparameter_list";
    private static final String KEY_NEXT_STATUS_PARAMETER = "next_status_parameter";

    /**
     * Means no demand should be auto-selected when the list arrives; any other value is matched
     * against demand ids in onResponseSuccess(GetWorkDemandListResponse).
     */
    private static final int DEFAULT_SELECTED_WORK_DEMAND_ID = -1;

    /**
     * Opens the list with nothing preselected.
     */
    public static Intent newIntent(Context context) {
        return newIntent(context, DEFAULT_SELECTED_WORK_DEMAND_ID);
    }

    /**
     * A demand id here makes the first list load open that demand's first work.
     */
    public static Intent newIntent(Context context, int selectedWorkDemandId) {
        Intent intent = new Intent(context, WorkDemandActivity.class);
        intent.putExtra(KEY_SELECTED_WORK_DEMAND_ID, selectedWorkDemandId);
        return intent;
    }

    /**
     * Writes into the activity's own intent rather than a field, so the id is read back by
     * getSelectedWorkDemandId after the list request returns.
     */
    private void setSelectedWorkDemandId(int selectedWorkDemandId) {
        getIntent().putExtra(KEY_SELECTED_WORK_DEMAND_ID, selectedWorkDemandId);
    }

    private void resetSelectedWorkDemandId() {
        setSelectedWorkDemandId(DEFAULT_SELECTED_WORK_DEMAND_ID);
    }

    private int getSelectedWorkDemandId() {
        return getIntent().getIntExtra(KEY_SELECTED_WORK_DEMAND_ID, DEFAULT_SELECTED_WORK_DEMAND_ID);
    }

    private void setSelectedWorkDemand(WorkDemandContract workDemand) {
        getIntent().putExtra(KEY_SELECTED_WORK_DEMAND, workDemand);
    }

    /**
     * Returns null until onWorkDemandSelected has stored a demand; the save, search and assignment
     * handlers all depend on it being set first.
     */
    private WorkDemandContract getSelectedWorkDemand() {
        return (WorkDemandContract) getIntent().getSerializableExtra(KEY_SELECTED_WORK_DEMAND);
    }

    private void setSelectedWork(WorkBaseContract work) {
        getIntent().putExtra(KEY_SELECTED_WORK, work);
    }

    private WorkBaseContract getSelectedWork() {
        return (WorkBaseContract) getIntent().getSerializableExtra(KEY_SELECTED_WORK);
    }

    private void setMessage(String message) {
        getIntent().putExtra(KEY_MESSAGE, message);
    }

    private void resetMessage() {
        setMessage("");
    }

    private String getMessage() {
        return getIntent().getStringExtra(KEY_MESSAGE);
    }

    private void setRefreshing(boolean refreshing) {
        getIntent().putExtra(KEY_REFRESHING, refreshing);
    }

    /**
     * Stored as a Gson JSON string rather than as a Serializable list, and rebuilt with a
     * TypeToken in the getter below.
     */
    private void setParameterWithSubparameterList(List<ParameterWithSubParameterContract> parameterWithSubParameterList) {
        getIntent().putExtra(KEY_PARAMETER_WITH_SUBPARAMETER_LIST,new Gson().toJson(parameterWithSubParameterList));
    }

    /**
     * Returns null if the list has never been stored, because the extra is then absent.
     */
    private List<ParameterWithSubParameterContract> getParameterWithSubparameterList() {
        return new Gson().fromJson(getIntent().getStringExtra(KEY_PARAMETER_WITH_SUBPARAMETER_LIST), new TypeToken<List<ParameterWithSubParameterContract>>(){}.getType());
    }

    private void resetRefreshing() {
        setRefreshing(false);
    }

    private boolean getRefreshing() {
        return getIntent().getBooleanExtra(KEY_REFRESHING, false);
    }

    /**
     * Set only by loadWorkDemandAddWorkDurationFragment; onSearchPersonnel reads its systemId, so
     * it must be stored before an approver search runs.
     */
    private ParameterWithSubParameterContract getNextStatusParameter() {
        return (ParameterWithSubParameterContract)getIntent().getSerializableExtra(KEY_NEXT_STATUS_PARAMETER);
    }

    private void setNextStatusParameter(ParameterWithSubParameterContract nextStatusParameter) {
        getIntent().putExtra(KEY_NEXT_STATUS_PARAMETER, nextStatusParameter);
    }


    /**
     * Implemented by fragments that want the location picked in LocationActivity; onActivityResult
     * hands it to the current fragment only.
     */
    public interface LocationListener {
        void setLocation(LocationContract location);
    }

    /**
     * Implemented by fragments that collect approval document photos from PhotoActivity.
     */
    public interface PhotoFileListener {
        void addPhotoFile(PhotoFileContract photoFileContract);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_v3_work_demand;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Location and approval photo results go to whatever fragment is on top, and only if it
        // implements the matching listener; otherwise the result is dropped.
        if (requestCode == REQUEST_SELECT_LOCATION) {
            if (resultCode == RESULT_OK) {
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment instanceof LocationListener) {
                    ((LocationListener) currentFragment).setLocation((LocationContract) data.getSerializableExtra("location"));
                }
            }
        } else if (requestCode == REQUEST_SELECT_APPROVAL_DOCUMENT_PHOTO) {
            if (resultCode == RESULT_OK) {
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment instanceof PhotoFileListener) {
                    ((PhotoFileListener) currentFragment).addPhotoFile((PhotoFileContract) data.getSerializableExtra("key_photo_file"));
                }
            }
        }
        else if (requestCode == REQUEST_SELECT_PHOTO) {
            // A plain photo is saved straight away. The six-argument overload passes null duration
            // extras, so the file gets the photo category and no status change is made.
            if (resultCode == RESULT_OK) {
                //Add photo into selected work.
                List<PhotoFileContract> photoFileContractList = new ArrayList<PhotoFileContract>();
                PhotoFileContract photoFileContract = (PhotoFileContract) data.getSerializableExtra("key_photo_file");
                photoFileContractList.add(photoFileContract);
                onSaveWorkStatusButtonClick(getSelectedWork(), null, null, null, null, photoFileContractList);
            }
        }
        else if (requestCode == REQUEST_LOGIN) {
            // A successful login is followed by an authentication check, and only when that check
            // also succeeds is the work list loaded.
            if (resultCode == RESULT_OK) {
                Intent intent = MainMenuActivity.newIntentForAuthenticationCheck(this);
                startActivityForResult(intent, REQUEST_AUTHENTICATION_CHECK);
            }
        } else if (requestCode == REQUEST_AUTHENTICATION_CHECK) {
            if (resultCode == RESULT_OK) {
                loadWorkList();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void start() {
        // Without an auth item the login screen runs first, and the list loads later through the
        // REQUEST_LOGIN and REQUEST_AUTHENTICATION_CHECK results.
        if(LighthouseContextContainer.getCurrent().getAuthorization().getItem().getAuth() == null) {
            Intent intent = AuthActivity.newIntentForLogin(this);
            startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            loadWorkList();
        }
    }

    @Override
    protected void onPause() {
        // The personnel picker is closed whenever the activity pauses, so it is not shown again on
        // return.
        if(getCurrentFragment() instanceof WorkDemandPersonnelFragment) {
            dismissCurrentFragment();
        }

        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // super.onNewIntent does not replace getIntent(), so only the demand id is copied from the
        // new intent into the stored one, and the other stored state is kept.
        super.onNewIntent(intent);

        setSelectedWorkDemandId(intent.getIntExtra(KEY_SELECTED_WORK_DEMAND_ID, DEFAULT_SELECTED_WORK_DEMAND_ID));
        dismissToFirstFragment();
        loadWorkList();
    }

    @Override
    public void onBeforeSendingRequest(Request request) {
        // During a pull-to-refresh, the base hooks are skipped for the list request only; every
        // other request still goes through them.
        if(!getRefreshing() || !(request instanceof GetWorkDemandListRequest)) {
            super.onBeforeSendingRequest(request);
        }
    }

    @Override
    public void onAfterReceivedResponse(Request request) {
        if(!getRefreshing() || !(request instanceof GetWorkDemandListRequest)) {
            super.onAfterReceivedResponse(request);
        }

        // Runs after every response, so the refresh flag clears even when the base hook was
        // skipped.
        resetRefreshing();
    }

    protected void loadWorkList() {
        GetWorkDemandListRequest getWorkDemandListRequest = new GetWorkDemandListRequest(this);
        getWorkDemandListRequest.send();
    }

    /**
     * Builds the tab fragment on first load and updates it in place on later loads, then
     * optionally opens a demand and shows a pending message.
     */
    public void onResponseSuccess(GetWorkDemandListResponse response){
        String message = getMessage();
        int selectedWorkDemandId = getSelectedWorkDemandId();
        Fragment currentFragment = getCurrentFragment();

        // No current fragment means this is the first load; afterwards the tab fragment is assumed
        // to be in the stack, since dismissToFirstFragment runs before every reload.
        if(currentFragment == null) {
            replaceFragment(WorkDemandTabFragment.newInstance(response.myOngoingWorkDemandList,
                                                              response.myWorkDemandList,
                                                              response.unassignedWorkDemandList));
        } else {
            getFragment(WorkDemandTabFragment.class).updateWorkDemandList(response.myOngoingWorkDemandList,
                                                                          response.myWorkDemandList,
                                                                          response.unassignedWorkDemandList);
        }

        // Example: after a save of demand 42 the id is 42, so the loop opens demand 42 and
        // notification 42 is cancelled. The notification id used is the demand id.
        if (selectedWorkDemandId != DEFAULT_SELECTED_WORK_DEMAND_ID) {
            // select the work demand which equal to the work demand Id.
            for (WorkDemandContract workDemand : response.getAllWorkDemandList()) {
                if (workDemand.id == selectedWorkDemandId) {
                    onWorkDemandSelected(workDemand);
                    break;
                }
            }

            // Reset whether or not a match was found, so later refreshes do not reopen the demand.
            resetSelectedWorkDemandId();

            // dismiss the notification of the selected work demand.
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
            notificationManagerCompat.cancel(selectedWorkDemandId);
        }

        // The message was set by the save or assignment that led to this reload; clearing it first
        // keeps the snackbar from appearing twice.
        if (!StringUtil.isNullOrEmpty(message)) {
            resetMessage();
            showSnackbar(message, 0);
            setMessage("");
        }
    }

    @Override
    public void onRefreshWorkDemandList() {
        // Ignores a second pull while one refresh is still in flight; onAfterReceivedResponse
        // clears the flag.
        if(!getRefreshing()) {
            setRefreshing(true);
            loadWorkList();
        }
    }

    @Override
    public void onCreateSelfDemandButtonClick() {
        GetNewWorkDemandParametersRequest getNewWorkDemandParametersRequest = new GetNewWorkDemandParametersRequest(this);
        getNewWorkDemandParametersRequest.send();
    }

    /**
     * The create fragment receives the event detail choices; its submit button arrives at
     * onCreateWorkDemandButtonClick.
     */
    public void onResponseSuccess(GetNewWorkDemandParametersResponse response){
        addFragment(WorkDemandCreateFragment.newInstance(response.parameterEventDetailSummaryContractList));
    }

    @Override
    public void onWorkDemandSelected(WorkDemandContract selectedWorkDemand) {
        // Clears the refresh flag so the requests that follow get the base hooks normally.
        resetRefreshing();
        setSelectedWorkDemand(selectedWorkDemand);

        // open detail screen of the first work base by default.
        onWorkSelected(selectedWorkDemand.workBaseList.get(0));
    }

    /**
     * First step of opening a work: fetch the statuses the work may move to, then the work detail
     * in the next response handler.
     */
    public void onWorkSelected(WorkBaseContract selectedWork) {
        GetAssignableParameterListWithSubParametersRequest getAssignableParameterListWithSubParametersRequest = new GetAssignableParameterListWithSubParametersRequest(this);
        // Must be stored before sending, because both following response handlers read
        // getSelectedWork().
        setSelectedWork(selectedWork);
        getAssignableParameterListWithSubParametersRequest.currentParameterId = selectedWork.statusParameter.id;
        getAssignableParameterListWithSubParametersRequest.parameterGroupCode = selectedWork.statusParameter.parameterGroup.code;
        getAssignableParameterListWithSubParametersRequest.send();
    }

    public void onResponseSuccess(GetAssignableParameterListWithSubParametersResponse response) {
        GetWorkDetailRequest getWorkDetailRequest = new GetWorkDetailRequest(this);
        WorkBaseContract selectedWork = getSelectedWork();
        // Kept in the intent until the detail response arrives, when both lists are passed
        // together to the detail tab fragment.
        setParameterWithSubparameterList(response.parameterWithSubParameterList);
        getWorkDetailRequest.dataID = selectedWork.id;
        getWorkDetailRequest.dataType = selectedWork.getDataType();
        getWorkDetailRequest.processType = selectedWork.workProcessType;
        getWorkDetailRequest.send();
    }

    public void onResponseSuccess(GetWorkDetailResponse response) {
        addFragment(WorkDemandWorkDetailTabFragment.newInstance(getSelectedWorkDemand(),
                                                                getSelectedWork(),
                                                                getParameterWithSubparameterList(),
                                                                response.parameterStatusChangeList,
                                                                response.fileList));
    }

    @Override
    public void onSelectApproverPersonnel() {
        addFragment(WorkDemandApproverPersonnelFragment.newInstance());
    }

    @Override
    public void onAddApprovalDocumentPhotoClick() {
        startActivityForResult(PhotoActivity.newIntent(this), REQUEST_SELECT_APPROVAL_DOCUMENT_PHOTO);
    }

    @Override
    public void onSaveWorkStatusButtonClick(final WorkBaseContract work,
                                            final ParameterWithSubParameterContract selectedStatus,
                                            final ParameterContract selectedSubStatus,
                                            final LocationContract selectedLocation,
                                            final String note,
                                            final StatusParameterExtrasDurationContract durationExtras,
                                            final List<PhotoFileContract> approvalDocumentPhotoList) {
        // An approved duration change needs at least one approval document photo; without one,
        // nothing is saved and an error is shown.
        if(durationExtras != null && durationExtras.isStatusChangeApproved && approvalDocumentPhotoList.size() == 0) {
            showError(getString(R.string.approval_document_is_required));
        } else {
            showProgress();
            // Photo decoding and Base64 encoding run off the UI thread; the progress indicator
            // stays up until onResult has handed the files to saveWork.
            ThreadUtil.runInBackground(new ThreadUtil.BackgroundTask<List<PhotoFileContract>, List<DataFileContract>>() {
                @Override
                public List<DataFileContract> run(List<PhotoFileContract> photoFileContracts) {
                    List<DataFileContract> attachedDataFileList = new ArrayList<DataFileContract>();

                    for (PhotoFileContract photoFile : photoFileContracts) {
                        DataFileContract dataFile = new DataFileContract();
                        // findWork returns the work inside the stored demand, so the file is keyed
                        // to that instance's id and data type, not the passed-in copy's.
                        WorkDemandContract selectedWorkDemand = getSelectedWorkDemand();
                        WorkBaseContract originalWorkInstance = selectedWorkDemand.findWork(work.id);
                        // Each photo is scaled with bounds 800 by 600, then rotated back by
                        // rotateBitmapToOriginalAngle before it is encoded.
                        Bitmap bitmap = PhotoUtil.getScaledBitmap(photoFile.path, 800, 600);

                        dataFile.fileContract = new FileContract();

                        if (durationExtras == null) {
                            dataFile.fileContract.category = 1; //Photo category
                        } else {
                            dataFile.fileContract.category = 8; //Approval document category
                        }

                        dataFile.fileContract.dataId = originalWorkInstance.id;
                        dataFile.fileContract.dataType = originalWorkInstance.getDataType();
                        dataFile.fileContract.size = FileUtil.getFileSize(photoFile.path);
                        dataFile.fileContract.fileName = FileUtil.getFileName(photoFile.path);
                        dataFile.fileContract.extension = FileUtil.getMimeType(WorkDemandActivity.this, photoFile.path);
                        dataFile.data = PhotoUtil.convertToBase64String(PhotoUtil.rotateBitmapToOriginalAngle(bitmap, photoFile.path));
                        attachedDataFileList.add(dataFile);
                    }
                    return attachedDataFileList;
                }

                @Override
                public void onResult(List<PhotoFileContract> photoFileContracts, List<DataFileContract> attachedDataFileList) {
                    // An empty photo list still yields an empty, non-null file list, so saveWork
                    // sets the photo message; a non-null selectedStatus then overwrites it with
                    // the status message.
                    saveWork(work, selectedStatus, selectedSubStatus, selectedLocation, note, durationExtras, attachedDataFileList);
                    dismissProgress();
                }
            }, approvalDocumentPhotoList);
        }
    }

    @Override
    public void onSaveWorkStatusButtonClick(WorkBaseContract work, ParameterWithSubParameterContract selectedStatus, ParameterContract selectedSubStatus, LocationContract selectedLocation, String note, final List<PhotoFileContract> approvalDocumentPhotoList) {
        onSaveWorkStatusButtonClick(work, selectedStatus, selectedSubStatus, selectedLocation, note, null, approvalDocumentPhotoList);
    }

    @Override
    public void onChangeWorkStatusButtonClick(WorkBaseContract work, List<ParameterWithSubParameterContract> statusParameterList) {
        // A null or empty status list shows an error instead of opening the update screen.
        if(statusParameterList == null || statusParameterList.isEmpty()) {
            showError(getString(R.string.work_demand_no_status_available));
        } else {
            addFragment(WorkDemandWorkUpdateStatusFragment.newInstance(work, statusParameterList));
        }
    }

    @Override
    public void onAssignWorkToMeButtonClick(WorkBaseContract work, ParameterWithSubParameterContract assignedStatusParameter) {
        // The current user is recorded as both the assigned and the assigner personnel.
        int currentPersonnelId = LighthouseContextContainer.getCurrent().getUser().getPersonnelId();
        WorkDemandContract selectedWorkDemand = getSelectedWorkDemand();
        WorkBaseContract originalWorkInstance = selectedWorkDemand.findWork(work.id);
        SaveWorkDemandRequest saveWorkDemandRequest = new SaveWorkDemandRequest(this);
        WorkPersonnelAssignmentContract workPersonnelAssignment = new WorkPersonnelAssignmentContract();

        workPersonnelAssignment.assignedPersonnel = new PersonnelContract();
        workPersonnelAssignment.assignedPersonnel.id = currentPersonnelId;
        workPersonnelAssignment.assignerPersonnel = new PersonnelContract();
        workPersonnelAssignment.assignerPersonnel.id = currentPersonnelId;
        workPersonnelAssignment.assignmentTime = new Date();

        // The assignment list may be null on a work with no assignments yet; the new assignment is
        // appended to any existing ones.
        if(originalWorkInstance.workPersonnelAssignmentList == null) {
            originalWorkInstance.workPersonnelAssignmentList = new ArrayList<WorkPersonnelAssignmentContract>();
        }

        setMessage(getString(R.string.work_assignemd));
        originalWorkInstance.workPersonnelAssignmentList.add(workPersonnelAssignment);
        // The change is sent as the whole selected demand; after success,
        // onResponseSuccess(SaveWorkDemandResponse) reloads and shows the assigned message.
        originalWorkInstance.statusParameter.nextStatus = assignedStatusParameter;

        saveWorkDemandRequest.workDemand = selectedWorkDemand;
        saveWorkDemandRequest.send();
    }

    @Override
    public void onRequestExtraTimeButtonClick(WorkBaseContract work, ParameterWithSubParameterContract requestExtraTimeStatusParameter) {
        loadWorkDemandAddWorkDurationFragment(work, requestExtraTimeStatusParameter);
    }

    @Override
    public void onRequestSuspensionButtonClick(WorkBaseContract work, ParameterWithSubParameterContract requestSuspensionStatusParameter) {
        loadWorkDemandAddWorkDurationFragment(work, requestSuspensionStatusParameter);
    }

    /**
     * Both extra time and suspension share this screen and differ only in the target status, which
     * is also stored for the approver search.
     */
    public void loadWorkDemandAddWorkDurationFragment(WorkBaseContract work, ParameterWithSubParameterContract nextStatusParameter) {
        setNextStatusParameter(nextStatusParameter);
        addFragment(WorkDemandAddWorkDurationFragment.newInstance(work, nextStatusParameter));
    }

    @Override
    public void onAssignToPersonnelButtonClick(WorkBaseContract work) {
        // The request uses this work, but the response handler marks assignments against
        // getSelectedWork(), not this argument.
        GetWorkPersonnelWithRelativeDistanceListRequest getWorkPersonnelWithRelativeDistanceListRequest = new GetWorkPersonnelWithRelativeDistanceListRequest(this);
        getWorkPersonnelWithRelativeDistanceListRequest.parameterEventDetailId = work.parameterEventDetail.id;
        getWorkPersonnelWithRelativeDistanceListRequest.sourceLocationId = work.getDefaultLocationId();
        getWorkPersonnelWithRelativeDistanceListRequest.send();
    }

    @Override
    public void onAddPhotoButtonClick(WorkBaseContract work) {
        startActivityForResult(PhotoActivity.newIntent(this), REQUEST_SELECT_PHOTO);
    }

    public void onResponseSuccess(final GetWorkPersonnelWithRelativeDistanceListResponse response) {
        // Marks personnel who already hold an assignment on the selected work, so the picker opens
        // with them preselected.
        runInBackground(new ThreadUtil.BackgroundTask<WorkBaseContract, List<WorkPersonnelWithRelativeDistanceContract>>() {
            @Override
            public List<WorkPersonnelWithRelativeDistanceContract> run(WorkBaseContract work) {
                List<WorkPersonnelWithRelativeDistanceContract> selectedPersonnelList = new ArrayList<WorkPersonnelWithRelativeDistanceContract>();

                // Example: five personnel returned, two of whom already have an assignment on the
                // work; those two are flagged selected, and the list passed on has two entries.
                for (WorkPersonnelWithRelativeDistanceContract personnel : response.workPersonnelWithRelativeDistanceList) {
                    WorkPersonnelAssignmentContract personnelAssignment =work.findWorkPersonnelAssignment(personnel.id) ;
                    if (personnelAssignment != null) {
                        personnel.setSelected(true);
                        selectedPersonnelList.add(personnel);
                    }

                }

                return selectedPersonnelList;
            }

            @Override
            public void onResult(WorkBaseContract work, List<WorkPersonnelWithRelativeDistanceContract> selectedPersonnelList) {
                addFragment(WorkDemandPersonnelFragment.newInstance(work, response.workPersonnelWithRelativeDistanceList, selectedPersonnelList));
            }
        }, getSelectedWork(), true);
    }

    /**
     * Applies the requested changes to the work held in the selected demand and sends the whole
     * demand. Each kind of change is applied only when its argument is non-null.
     */
    public void saveWork(final WorkBaseContract work,
                         ParameterWithSubParameterContract selectedStatus,
                         ParameterContract selectedSubStatus,
                         LocationContract selectedLocation,
                         String note,
                         StatusParameterExtrasContract extras,
                         List<DataFileContract> attachedDataFileList) {
        hideKeyboard();

        // Changes go into the stored demand's own work instance, because that demand is what gets
        // serialized into the save request.
        WorkDemandContract selectedWorkDemand = getSelectedWorkDemand();
        WorkBaseContract originalWorkInstance = selectedWorkDemand.findWork(work.id);
        SaveWorkDemandRequest saveWorkDemandRequest = new SaveWorkDemandRequest(this);

        // Null extras keep any extras already on the status parameter.
        if(extras != null) {
            originalWorkInstance.statusParameter.extraParameter = extras;
        }

        // A null list leaves the work's file list untouched; a non-null list is appended to it,
        // creating the list when missing.
        if(attachedDataFileList != null) {
            setMessage(getString(R.string.work_photo_added));

            if(originalWorkInstance.dataFileContractList == null) {
                originalWorkInstance.dataFileContractList = new ArrayList<DataFileContract>();
            }

            originalWorkInstance.dataFileContractList.addAll(attachedDataFileList);
        }

        // Set after the photo branch, so when both apply the status message replaces the photo
        // message.
        if(selectedStatus != null) {
            setMessage(getString(R.string.work_status_updated));
            originalWorkInstance.statusParameter.nextStatus = selectedStatus;
            originalWorkInstance.statusParameter.nextSubStatus = selectedSubStatus;
            originalWorkInstance.statusParameter.statusParameterNotes =  note;
            originalWorkInstance.statusParameter.statusParameterLocationContract = selectedLocation;
        }

        saveWorkDemandRequest.workDemand = selectedWorkDemand;
        saveWorkDemandRequest.send();
    }

    /**
     * Returns to the tab fragment and reloads the list with the same demand id, so the list
     * handler reopens that demand's first work and shows the message.
     */
    public void onResponseSuccess(SaveWorkDemandResponse response) {
        dismissToFirstFragment();
        setSelectedWorkDemandId(getSelectedWorkDemand().id);
        loadWorkList();
    }

    public void onResponseFailure(final SaveWorkDemandRequest request, int statusCode, String message) {
        // The pending success message is dropped, so a later reload does not announce a save that
        // failed.
        resetMessage();

        // The status mismatch dialog needs at least one work, because it shows the first work's
        // number and status. Other failures go to the base handling, which shows them.
        if(message.contains(KEY_STATUS_MISMATCH_ERROR) && !request.workDemand.workBaseList.isEmpty()) {
            showDialog(getString(R.string.app_error),
                       String.format(getString(R.string.key_status_mismatch_error), request.workDemand.workBaseList.get(0).no, request.workDemand.workBaseList.get(0).statusParameter.getParameter()),
                       getString(R.string.app_ok),
                       new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               // Starts the activity with no preselected demand.
                               startActivity(WorkDemandActivity.newIntent(WorkDemandActivity.this));
                           }
                       });
        } else {
            super.onResponseFailure(request, statusCode, message);
        }
    }

    @Override
    public void onSearchPersonnel(String keyword) {
        WorkDemandContract workDemandContract = getSelectedWorkDemand();
        ParameterWithSubParameterContract nextStatusParameter = getNextStatusParameter();
        SearchWorkDemandApproverRequest searchWorkDemandApproverRequest = new SearchWorkDemandApproverRequest(this);

        searchWorkDemandApproverRequest.searchFilter = new ApproverPersonnelSearchFilterContract();
        // Filters approvers by the demand's source parameter, the demand id and the target status
        // stored by loadWorkDemandAddWorkDurationFragment.
        searchWorkDemandApproverRequest.searchFilter.workDemandSourceParameterSystemId = getSelectedWorkDemand().sourceParameter.systemId;
        searchWorkDemandApproverRequest.searchFilter.workDemandId = workDemandContract.id;
        searchWorkDemandApproverRequest.searchFilter.nextStatusParameterSystemId = nextStatusParameter.systemId;
        searchWorkDemandApproverRequest.searchFilter.searchedText = keyword;
        searchWorkDemandApproverRequest.searchFilter.searchType = 8;
        searchWorkDemandApproverRequest.send();
    }

    public void onResponseSuccess(SearchWorkDemandApproverResponse response) {
        // An empty or null result shows an error and leaves the current list in the approver
        // fragment as it was.
        if(response.personnelList == null || response.personnelList.size() == 0) {
            showError(getString(R.string.no_personnel_found));
        } else {
            hideKeyboard();
            getFragment(WorkDemandApproverPersonnelFragment.class).updatePersonnelList(response.personnelList);
        }
    }

    @Override
    public void onPersonnelSelected(MobilePersonnelContract selectedPersonnel) {
        // The approver fragment is closed first, then the chosen person is handed to the duration
        // fragment beneath it.
        dismissCurrentFragment();
        getFragment(WorkDemandAddWorkDurationFragment.class).setApproverPersonnel(selectedPersonnel);
    }

    @Override
    public void onWorkDemandPersonnelSelected(List<WorkPersonnelWithRelativeDistanceContract> selectedPersonnelList) {
        int currentPersonnelId = LighthouseContextContainer.getCurrent().getUser().getPersonnelId();
        WorkDemandContract selectedWorkDemand = getSelectedWorkDemand();
        WorkBaseContract originalWorkInstance = selectedWorkDemand.findWork(getSelectedWork().id);
        SaveWorkDemandRequest saveWorkDemandRequest = new SaveWorkDemandRequest(this);
        List<WorkPersonnelAssignmentContract> newWorkPersonnelAssignmentList = new ArrayList<WorkPersonnelAssignmentContract>();

        for (WorkPersonnelWithRelativeDistanceContract selectedPersonnel :selectedPersonnelList) {
            WorkPersonnelAssignmentContract workPersonnelAssignment = originalWorkInstance.findWorkPersonnelAssignment(selectedPersonnel.id);

            if(workPersonnelAssignment == null) {
                workPersonnelAssignment = new WorkPersonnelAssignmentContract();
                workPersonnelAssignment.assignedPersonnel = new PersonnelContract();
                workPersonnelAssignment.assignedPersonnel.id = selectedPersonnel.id;
                workPersonnelAssignment.assignerPersonnel = new PersonnelContract();
                workPersonnelAssignment.assignerPersonnel.id = currentPersonnelId;
                workPersonnelAssignment.assignmentTime = new Date();
            }

            newWorkPersonnelAssignmentList.add(workPersonnelAssignment);
        }

        setMessage(getString(R.string.work_assignemd));
        originalWorkInstance.workPersonnelAssignmentList = newWorkPersonnelAssignmentList;

        saveWorkDemandRequest.workDemand = selectedWorkDemand;
        saveWorkDemandRequest.send();
    }

    @Override
    public void onDisplayPhotoClick(List<FileContract> fileContractList, int selectedFileContractIndex) {
        addFragment(WorkDemandWorkPhotoFragment.newInstance(fileContractList, selectedFileContractIndex));
    }

    @Override
    public void onSelectLocationButtonClick() {
        // Both location buttons open LocationActivity under the same request code and differ only
        // in the mode number passed; the result returns through REQUEST_SELECT_LOCATION.
        startActivityForResult(LocationActivity.newIntent(this, 1), REQUEST_SELECT_LOCATION);
    }

    @Override
    public void onReadLocationButtonClick() {
        startActivityForResult(LocationActivity.newIntent(this, 2), REQUEST_SELECT_LOCATION);
    }

    @Override
    public void onCreateWorkDemandButtonClick(ParameterEventDetailSummaryContract parameterEventDetail, LocationContract location, String note) {
        // Only the ids of the chosen event detail and location plus the note are sent.
        CreateNewWorkDemandRequest createNewWorkDemandRequest = new CreateNewWorkDemandRequest(this);

        createNewWorkDemandRequest.parameterEventDetailId = parameterEventDetail.id;
        createNewWorkDemandRequest.fromLocationId = location.id;
        createNewWorkDemandRequest.note = note;
        createNewWorkDemandRequest.send();
    }

    /**
     * Selecting the new demand's id makes the reload open it once it appears in the list.
     */
    public void onResponseSuccess(CreateNewWorkDemandResponse response) {
        dismissToFirstFragment();
        setSelectedWorkDemandId(response.workDemandId);
        loadWorkList();
    }
}
