/*
 * Abstract base for work items such as porter work and work orders. It holds their deserialized
 * fields and builds the ordered label/value rows shown for one item. Subclasses supply the data
 * type code, type name, icon and status system ids, and may reshape the row list after calling
 * super. Building rows also reads the owning WorkDemandContract for the notifier and remaining
 * time, and the current authorization. Location helpers filter data assignments with type 111, and
 * getDefaultLocationId builds on them.
 */
package com.lanvolia.lighthouse.v3.contract;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.text.format.DateUtils;

import com.lanvolia.core.util.DateUtil;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.authorization.AuthorizationActions;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class WorkBaseContract extends ContractBaseExtended {

    /**
     * Shared with subclasses for joining values and for the trailing spacer row.
     */
    protected static final String STRING_NEWLINE = "\n";
    protected static final String STRING_DOUBLE_NEWLINE = "\n\n";

    //region Public Methods

    @CallSuper
    public List<ContractProperty> getPropertyList(Context context, WorkDemandContract workDemandContract) {

        // Row order is a contract: PorterContract inserts at indices 2 and 3 and removes the last
        // row. Status and event must therefore stay first and the spacer must stay last.
        List<ContractProperty> propertyList = new ArrayList<>();
        List<String> locationList = new ArrayList<>();
        List<String> fixedAssetList = new ArrayList<>();
        List<String> assignedPersonalsNameList = new ArrayList<>();

        String eventParameterValue = "-";

        // The event row falls back to "-" when either the detail or its parameter is missing.
        if (parameterEventDetail != null && parameterEventDetail.eventParameter != null) {
            eventParameterValue = parameterEventDetail.eventParameter.getParameter();
        }

        if (workDataAssignmentList != null) {

            // Assignments with any other data type are skipped. A location keeps its name and full
            // name, while a fixed asset keeps only its name.
            for (WorkDataAssignmentContract workDataAssignment : workDataAssignmentList) {

                // 111: location, 2001: fixed asset
                if (workDataAssignment.dataType == 111) {
                    String locationName = StringUtil.concat(STRING_NEWLINE, workDataAssignment.itemName, workDataAssignment.itemFullName);
                    locationList.add(locationName);
                } else if (workDataAssignment.dataType == 2001) {
                    fixedAssetList.add(workDataAssignment.itemName);
                }
            }
        }

        if (workPersonnelAssignmentList != null) {
            for (WorkPersonnelAssignmentContract workPersonnelAssignmentContract : workPersonnelAssignmentList) {
                // Each assignment must carry a non-null assignedPersonnel, because getFullName is
                // called on it directly.
                assignedPersonalsNameList.add(workPersonnelAssignmentContract.assignedPersonnel.getFullName());
            }
        }

        // statusParameter must be set; there is no fallback for a missing status.
        propertyList.add(new ContractProperty(R.string.status, statusParameter.getParameter(), true));
        propertyList.add(new ContractProperty(R.string.event, eventParameterValue));

        // These rows appear only when matching assignments exist, so rows after the event row have
        // no fixed index.
        if (!locationList.isEmpty()) {
            propertyList.add(new ContractProperty(R.string.location, StringUtil.concat(STRING_NEWLINE, locationList)));
        }

        if (!fixedAssetList.isEmpty()) {
            propertyList.add(new ContractProperty(R.string.fixed_asset, StringUtil.concat(STRING_NEWLINE, fixedAssetList)));
        }

        // The notifier shown is the demand's, not this item's own notifierPersonnel field.
        // workDemandContract must therefore be non-null.
        if (workDemandContract.notifierPersonnel == null) {
            propertyList.add(new ContractProperty(R.string.notifierPersonnel, "-"));
        } else {
            propertyList.add(new ContractProperty(R.string.notifierPersonnel, workDemandContract.notifierPersonnel.getFullName()));
        }

        if (assignedPersonalsNameList.isEmpty()) {
            propertyList.add(new ContractProperty(R.string.assigned_personnel, "-"));
        } else {
            propertyList.add(new ContractProperty(R.string.assigned_personnel, StringUtil.concat(STRING_NEWLINE, assignedPersonalsNameList)));
        }

        propertyList.add(new ContractProperty(R.string.planned_start_time, DateUtil.toString(plannedStartTime)));
        propertyList.add(new ContractProperty(R.string.planned_end_time, DateUtil.toString(plannedEndTime)));
        // Integer division truncates, so 150 seconds shows as "2" and 59 seconds as "0".
        propertyList.add(new ContractProperty(R.string.estimated_time_in_minutes, Integer.toString(plannedDurationInSeconds / 60)));
        // Actual start and end may be unset and then show "-". Planned times get no dash fallback.
        propertyList.add(new ContractProperty(R.string.start_time, StringUtil.getDashIfNullOrEmpty(DateUtil.toString(startTime))));
        propertyList.add(new ContractProperty(R.string.end_time, StringUtil.getDashIfNullOrEmpty(DateUtil.toString(endTime))));

        // Only users with the remaining-time authorization see this row. formatElapsedTime renders
        // seconds as M:SS or H:MM:SS, for example 3725 becomes "1:02:05".
        if (LighthouseContextContainer.getCurrent().getAuthorization().getItem().hasAuth(AuthorizationActions.WorkDemandv2RemainingTime)) {
            propertyList.add(new ContractProperty(R.string.remaining_time, DateUtils.formatElapsedTime(workDemandContract.remainingTimeInSeconds)));
        }

        propertyList.add(new ContractProperty(R.string.note, StringUtil.getDashIfNullOrEmpty(note)));
        // The trailing spacer that subclasses remove before appending their own rows.
        propertyList.add(new ContractProperty(R.string.space, STRING_DOUBLE_NEWLINE));

        return propertyList;
    }


    public String getName(Context context) {
        // Fills the work_name_format resource with this item's number and the type name from the
        // subclass.
        return String.format(context.getString(R.string.work_name_format), no, getWorkTypeName(context));
    }


    /**
     * Type code of the concrete work kind: 2191 for porter work, 2171 for work orders.
     */
    public abstract int getDataType();


    public boolean isAssignable() {
        // Assignable only when nobody is assigned; a null list and an empty list are treated
        // alike.
        return workPersonnelAssignmentList == null || workPersonnelAssignmentList.size() == 0;
    }


    /**
     * Returns a new list, never null but possibly empty, that holds the same assignment objects
     * whose data type is 111.
     */
    public List<WorkDataAssignmentContract> getLocationWorkDataAssignmentList() {

        List<WorkDataAssignmentContract> locationWorkDataAssignmentList = new ArrayList<>();

        if (workDataAssignmentList != null) {

            for (WorkDataAssignmentContract workDataAssignment : workDataAssignmentList) {

                if (workDataAssignment.dataType == 111) {
                    locationWorkDataAssignmentList.add(workDataAssignment);
                }
            }
        }

        return locationWorkDataAssignmentList;
    }

    /**
     * The first location assignment's dataId, or 0 when there is none. Subclasses may prefer
     * another source, as porter work does with its origin.
     */
    public int getDefaultLocationId() {

        int defaultLocationId = 0;

        List<WorkDataAssignmentContract> locationWorkDataAssignmentList = getLocationWorkDataAssignmentList();

        if (locationWorkDataAssignmentList != null && locationWorkDataAssignmentList.size() > 0) {
            defaultLocationId = locationWorkDataAssignmentList.get(0).dataId;
        }

        return defaultLocationId;
    }


    /**
     * Linear search that returns the first assignment whose personnel id matches. It returns null
     * when the list is null or nothing matches, and every entry needs a non-null
     * assignedPersonnel.
     */
    public WorkPersonnelAssignmentContract findWorkPersonnelAssignment(int personnelId) {

        WorkPersonnelAssignmentContract foundWorkPersonnelAssignment = null;

        if (workPersonnelAssignmentList == null) {
            return null;
        }

        for (WorkPersonnelAssignmentContract workPersonnelAssignmentContract : workPersonnelAssignmentList) {
            if (workPersonnelAssignmentContract.assignedPersonnel.id == personnelId) {
                foundWorkPersonnelAssignment = workPersonnelAssignmentContract;
                break;
            }
        }

        return foundWorkPersonnelAssignment;
    }


    @DrawableRes
    public abstract int getIconResourceId();

    //endregion

    //region Public Abstract Methods

    protected abstract String getWorkTypeName(Context context);

    /**
     * Status system ids differ per work kind: porter work returns 3502/3508/3509 and work orders
     * return 3602/3608/3609.
     */
    public abstract int getSystemIdForAssignedStatus();

    public abstract int getSystemIdForRequestExtraTimeStatus();

    public abstract int getSystemIdForRequestSuspensionStatus();

    //endregion

    //region Public Member Variables

    @SerializedName("No")
    public String no;

    @SerializedName("SourceType")
    public int sourceType;

    /**
     * Required by getPropertyList, which reads its parameter without a null check.
     */
    @SerializedName("StatusParameterContract")
    public StatusParameterContract statusParameter;

    @SerializedName("SubStatusParameterContract")
    public ParameterContract subStatusParameter;

    @SerializedName("ParameterEventDetailContract")
    public ParameterEventDetailContract parameterEventDetail;

    @SerializedName("WorkDataAssignmentContractList")
    public List<WorkDataAssignmentContract> workDataAssignmentList;

    /**
     * Drives both isAssignable and the assigned personnel row, where an empty list shows "-".
     */
    @SerializedName("WorkPersonnelAssignmentContractList")
    public List<WorkPersonnelAssignmentContract> workPersonnelAssignmentList;

    /**
     * Not read by getPropertyList, which takes the notifier from the demand.
     */
    @SerializedName("NotifierPersonnelContract")
    public PersonnelContract notifierPersonnel;

    @SerializedName("WorkProcessType")
    public int workProcessType;

    @SerializedName("Note")
    public String note;

    @SerializedName("PriorityContract")
    public PriorityContract priority;

    @SerializedName("PlannedStartTime")
    public Date plannedStartTime;

    @SerializedName("PlannedEndTime")
    public Date plannedEndTime;

    /**
     * Shown in the property list as whole minutes.
     */
    @SerializedName("PlannedDurationInSeconds")
    public int plannedDurationInSeconds;

    @SerializedName("StartTime")
    public Date startTime;

    @SerializedName("EndTime")
    public Date endTime;

    @SerializedName("DataFileContractList")
    public List<DataFileContract> dataFileContractList;

    //endregion
}
