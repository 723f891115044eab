/*
 * Represents a work order that can target a fixed asset or other assigned data, and turns itself
 * into ordered display rows. It sets the inherited __type tag on construction. It reads the
 * inherited FixedAssetContract, PriorityContract and StatusParameterContract alongside its own
 * fields.
 */
package com.lanvolia.lighthouse.entities.protection;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;

import java.util.ArrayList;
import java.util.List;

public class MobileWorkOrderContract extends MobileAssignableWorkBaseContract {

    public int ID;
    public int BranchID;
    public String No;
    public MobileParameterContract WorkOrderTypeContract;
    public String Explanation;
    public MobileDataTypeHolderContract NotifierPersonnelContract;
    public MobileDataTypeHolderContract AssignedPersonnelContract;
    /**
     * MobileWorkDemandContract.GetHeaderDetail compares this with 2001 to decide whether
     * FixedAssetContract is preferred over AssignedData.
     */
    public int AssignedDataType;
    public MobileDataTypeHolderContract AssignedData;

    public String PlannedDate;
    public String DueDate;
    public String StartDate;
    public String EndDate;
    public MobileWorkOrderContract() {
        __type = "MobileWorkOrderContract:Borda.Lighthouse.Contracts.DataContracts.MobileDataContracts.FixedAsset.Protection";
    }

    /**
     * Produces eight rows when an asset is set, seven with only AssignedData, and six with
     * neither. Number, type, explanation and priority fall back to "-", while the notifier and
     * status text come from GetName.
     */
    @Override
    public List<PropertyKeyValue> GetFieldsInOrder() {

        List<PropertyKeyValue> list  = new ArrayList<>();
        PropertyKeyValue p;

        p = new PropertyKeyValue();
        p.PropNameID = R.string.workOrderNo;
        p.Value = No == null ? "-" : No;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.workOrderType;
        p.Value = this.WorkOrderTypeContract == null ? "-" : this.WorkOrderTypeContract.Name;
        list.add(p);


        // FixedAssetContract takes precedence whatever AssignedDataType holds. AssignedData is
        // listed under the location PropNameID only when no asset is set.
        if (FixedAssetContract != null) {
            p = new PropertyKeyValue();
            p.PropNameID = R.string.Code;
            p.Value = this.FixedAssetContract.Code ;
            list.add(p);

            p = new PropertyKeyValue();
            p.PropNameID = R.string.asset;
            p.Value = this.FixedAssetContract.Name;
            list.add(p);
        }
        else if (AssignedData != null) {
            p = new PropertyKeyValue();
            p.PropNameID = R.string.location;
            p.Value = this.AssignedData.ItemName;
            list.add(p);
        }

        p = new PropertyKeyValue();
        p.PropNameID = R.string.explanation;
        p.Value = this.Explanation==null ?"-" : this.Explanation;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.notifierPersonnel;
        p.Value = GetName(NotifierPersonnelContract);
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.priority;
        p.Value = this.PriorityContract == null ? "-" : this.PriorityContract.Name;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.Status;
        p.Value = GetName(StatusParameterContract);
        list.add(p);


        return list;
    }
}
