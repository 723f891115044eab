/*
 * Breakdown work item that can be fetched by ID, saved back to the service and listed for display.
 * It inherits priority, status, fixed asset and history from the assignable-work base and adds
 * breakdown, repair and personnel details. GetBreakdown and Save each send one request through a
 * DataConnector typed to this class and report to the caller's listener. GetFieldsInOrder turns
 * the item into ordered label/value pairs, with usability decoded through the two constants.
 */
package com.lanvolia.lighthouse.entities.protection;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

public class MobileBreakdownContract extends MobileAssignableWorkBaseContract {
    public int ID;
    public String Name;
    public String No;
    public String BreakdownTime;
    public MobileDataTypeHolderContract AssignedPersonnelContract;
    public MobileDataTypeHolderContract NotifierPersonnelContract;
    public MobileParameterContract BreakdownReasonContract;
    public MobileDataTypeHolderContract RepairPersonnelContract;
    public MobileDataTypeHolderContract LocationContract;
    /**
     * Usability is stored as a code, USABLE (1) or NOT_USABLE (2). Any other value, including the
     * int default 0, is shown as a dash.
     */
    public int UsabilityState;
    public String Notes;
    public String RepairStartTime;
    public String RepairEndTime;
    public String Definition;
    public String FixedAssetWarrantyEndDate;
    // USABILITY STATE CONSTANTS
    public static final int USABLE = 1;
    public static final int NOT_USABLE = 2;


    /**
     * Every instance built by this constructor carries the full type name in __type, so a
     * breakdown created this way and passed to Save has it set.
     */
    public MobileBreakdownContract (){
        this.__type = "MobileBreakdownContract:Borda.Lighthouse.Contracts.DataContracts.MobileDataContracts.FixedAsset.Protection";
    }

    //region WebServiceMethods
    public static void GetBreakdown(int breakdownID, final IDataReceived<MobileBreakdownContract> listener) {
        // The request is just the breakdown ID; the answer reaches the listener as a list typed to
        // this class.
        DataConnector<MobileBreakdownContract> dataConnector = new DataConnector<>(ServiceMethods.GetBreakdown(),
                breakdownID, MobileBreakdownContract.class);

        dataConnector.Execute(listener);
    }

    public void Save(final IDataReceived<MobileBreakdownContract> listener){
        // Sends this whole object, including __type and the inherited fields, to the save service
        // method.
        DataConnector<MobileBreakdownContract> dataConnector = new DataConnector<>(ServiceMethods.GetSaveBreakdown(),
                this, MobileBreakdownContract.class);

        dataConnector.Execute(listener);
    }



    //endregion

    @Override
    public List<PropertyKeyValue> GetFieldsInOrder() {
        // Returns twelve pairs in display order: code, name, asset, location, definition, status,
        // breakdown time, priority, notifier, breakdown cause, usability and notes. A null fixed
        // asset gives a dash for both code and asset, and a null priority gives a dash for
        // priority. Linked holders are reduced to text through GetName.
        List<PropertyKeyValue> propertyKeyValueList = new ArrayList<>();

        PropertyKeyValue propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.Code;
        propertyKeyValue.Value = this.FixedAssetContract == null ? "-" : this.FixedAssetContract.Code;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.Name;
        propertyKeyValue.Value = Name;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.asset;
        propertyKeyValue.Value = FixedAssetContract == null ? "-" : this.FixedAssetContract.Name;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.location;
        propertyKeyValue.Value = GetName(LocationContract);
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.definition;
        propertyKeyValue.Value = this.Definition;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.Status;
        propertyKeyValue.Value = GetName(StatusParameterContract);
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.date;
        // BreakdownTime is formatted through ConvertToDate; the repair start and end times are not
        // listed.
        propertyKeyValue.Value = DateFunctions.ConvertToDate(this.BreakdownTime);
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.priority;
        propertyKeyValue.Value = this.PriorityContract == null ? "-" : this.PriorityContract.Name;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.notifierPersonnel;
        propertyKeyValue.Value = GetName(NotifierPersonnelContract);
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.breakdownCause;
        propertyKeyValue.Value = GetName(BreakdownReasonContract);
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.deviceUsabilityState;
        // Example: UsabilityState 2 shows the localized notUsable string and 1 shows the usable
        // string, while 0 shows a dash. Both strings are read from
        // ApplicationInfo.CurrentActivity's resources, so an activity must be current.
        if (this.UsabilityState == USABLE)
            propertyKeyValue.Value = ApplicationInfo.CurrentActivity.getResources().getString(R.string.usable);
        else if (this.UsabilityState == NOT_USABLE)
            propertyKeyValue.Value = ApplicationInfo.CurrentActivity.getResources().getString(R.string.notUsable);
        else
            propertyKeyValue.Value = "-";
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.notes;
        propertyKeyValue.Value = this.Notes;
        propertyKeyValueList.add(propertyKeyValue);

        return propertyKeyValueList;
    }
}
