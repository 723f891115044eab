/*
 * Holds a porter job that moves between FromLocationContract and ToLocationContract, and lays it
 * out as ordered PropertyKeyValue rows for display. The class is Serializable and sets the
 * inherited __type tag when constructed. GetFieldsInOrder dereferences several references without
 * a null check, so those must be filled before it runs.
 */
package com.lanvolia.lighthouse.entities.protection;

import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.functions.DateFunctions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobilePorterContract extends MobileAssignableWorkBaseContract implements Serializable {

    public int ID;
    public String No;
    public MobileDataTypeHolderContract NotifierPersonnelContract;
    public MobileDataTypeHolderContract AssignedPersonnelContract;
    public MobileDataTypeHolderContract IncompletionReasonContract;
    public MobileParameterContract PorterTypeContract;
    public MobileDataTypeHolderContract FromLocationContract;
    public MobileDataTypeHolderContract ToLocationContract;
    public String DemandDate;
    public String PlannedDate;
    public String StartTime;
    public String EndTime;
    public String DueDate;
    /**
     * Kept in seconds; GetFieldsInOrder shows it as whole minutes.
     */
    public int EstimatedDurationInSeconds;
    public int UsabilityState;
    public String Notes;

    public MobilePorterContract() {
        __type = "MobilePorterContract:Borda.Lighthouse.Contracts.DataContracts.MobileDataContracts.FixedAsset.Protection";
    }

    /**
     * Yields 15 rows, or 16 when IncompletionReasonContract is set. NotifierPersonnelContract,
     * StatusParameterContract, PorterTypeContract, FromLocationContract, ToLocationContract and
     * PriorityContract must be non-null, or a NullPointerException is thrown. No and Notes may be
     * null; they are then passed on as null, not as "-".
     */
    @Override
    public List<PropertyKeyValue> GetFieldsInOrder() {
        List<PropertyKeyValue> list = new ArrayList<>();
        PropertyKeyValue p;

        p = new PropertyKeyValue();
        p.PropNameID = R.string.porterNo;
        p.Value = No;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.notifierPersonnel;
        p.Value = NotifierPersonnelContract.ItemName;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.AssignedPersonnel;
        p.Value = AssignedPersonnelContract == null ?  "-" : this.AssignedPersonnelContract.ItemName;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.Status;
        p.Value = this.StatusParameterContract.Name;
        list.add(p);

        // The reason row is inserted only when present, which shifts every later row down by one,
        // so callers cannot rely on fixed positions.
        if (IncompletionReasonContract != null) {
            p = new PropertyKeyValue();
            p.PropNameID = R.string.notCompletedReason;
            p.Value = this.IncompletionReasonContract.ItemName;
            list.add(p);
        }


        p = new PropertyKeyValue();
        p.PropNameID = R.string.porterType;
        p.Value = this.PorterTypeContract.Name;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.fromLocation;
        p.Value = this.FromLocationContract.ItemName;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.toLocation;
        p.Value = this.ToLocationContract.ItemName;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.demandDate;
        p.Value = DateFunctions.ConvertJsonDateToStringDate(this.DemandDate);
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.plannedDate;
        // The planned date alone is shown without its time part; the demand, start, end and due
        // dates keep the time.
        p.Value = DateFunctions.ConvertJsonDateToStringDateWithoutTime(this.PlannedDate);
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.startDate;
        // Start, end and due times may be unset: a null or empty string becomes "-" before any
        // conversion is tried. DemandDate and PlannedDate are converted without this guard.
        p.Value = StringUtil.isNullOrEmpty(this.StartTime) ?"-": DateFunctions.ConvertJsonDateToStringDate(this.StartTime);
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.endDate;
        p.Value = StringUtil.isNullOrEmpty(this.EndTime) ?"-": DateFunctions.ConvertJsonDateToStringDate(this.EndTime);
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.dueDate;
        p.Value = StringUtil.isNullOrEmpty(this.DueDate) ?"-" : DateFunctions.ConvertJsonDateToStringDate(this.DueDate);
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.estimatedTime;
        // Integer division truncates: 150 seconds shows as "2", and 59 seconds as "0".
        p.Value = Integer.toString(this.EstimatedDurationInSeconds / 60);
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.priority;
        p.Value = this.PriorityContract.Name;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.notes;
        p.Value = this.Notes;
        list.add(p);

        return list;
    }

}
