/*
 * Models a maintenance work item that can be listed for a fixed asset, saved back, and turned into
 * display rows. The static GetMaintenances and the instance Save each build a DataConnector whose
 * answer, typed as this class, reaches the caller through IDataReceived. Save uses the object
 * itself as the request. GetFieldsInOrder combines the class's own fields with the inherited
 * FixedAssetContract, PriorityContract and StatusParameterContract.
 */
package com.lanvolia.lighthouse.entities.protection;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.filter_contracts.MobileMaintenanceFilterContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.ArrayList;
import java.util.List;

public class MobileMaintenanceContract extends MobileAssignableWorkBaseContract {
    public int ID;
    public String StartTime;
    public String EndTime;
    public String DefinitionNo;
    public String DefinitionName;
    public String PlannedMaintenanceTime;
    public String Notes;
    public String FirmName;
    public String LastStatusChangeDate;
    public MobileDataTypeHolderContract PersonnelContract;

    /**
     * Setting __type in the constructor means an object built here already has its tag when Save
     * hands it to DataConnector.
     */
    public MobileMaintenanceContract() {
        __type = "MobileMaintenanceContract:Borda.Lighthouse.Contracts.DataContracts.MobileDataContracts.FixedAsset.Protection";
    }

    /**
     * NumberOfMaintenances is fixed at 3, and PlannedMaintenanceTimeStart comes from
     * DateFunctions.GetJsonFormattedTime(30). Only FixedAssetID varies per call, and nothing is
     * returned directly.
     */
    public static void GetMaintenances(int fixedAssetID, final IDataReceived<MobileMaintenanceContract> onDataReceived) {
        MobileMaintenanceFilterContract filter = new MobileMaintenanceFilterContract();
        filter.FixedAssetID = fixedAssetID;
        filter.NumberOfMaintenances = 3;
        filter.PlannedMaintenanceTimeStart = DateFunctions.GetJsonFormattedTime(30);
        DataConnector<MobileMaintenanceContract> dataConnector = new DataConnector<>(ServiceMethods.GetMaintenances(), filter, MobileMaintenanceContract.class);
        dataConnector.Execute(onDataReceived);
    }

    public void Save(final IDataReceived<MobileMaintenanceContract> onDataReceived) {
        DataConnector<MobileMaintenanceContract> dataConnector = new DataConnector<>(ServiceMethods.GetSaveMaintenance(), this, MobileMaintenanceContract.class);
        dataConnector.Execute(onDataReceived);
    }

    /**
     * Returns nine rows, and their order is the display order: definition number, code, asset,
     * planned maintenance date, personnel, priority, status, notes and firm. No row is ever
     * dropped. Absent values become "-", except PlannedMaintenanceTime, which ConvertToDate
     * receives as is, and the personnel and status rows, whose text depends on GetName.
     */
    @Override
    public List<PropertyKeyValue> GetFieldsInOrder() {

        List<PropertyKeyValue> list = new ArrayList<>();
        PropertyKeyValue p;

        p = new PropertyKeyValue();
        p.PropNameID = R.string.definitionNo;
        p.Value = DefinitionNo == null ?  "-": DefinitionNo ;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.Code;
        p.Value = this.FixedAssetContract == null ? "-" : this.FixedAssetContract.Code;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.asset;
        p.Value =this.FixedAssetContract == null ?"-"  : this.FixedAssetContract.Name;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.plannedMaintenanceDate;
        // There is no null check here, so a null PlannedMaintenanceTime is left for ConvertToDate
        // to handle.
        p.Value = DateFunctions.ConvertToDate(PlannedMaintenanceTime);
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.personnel;
        p.Value = GetName(PersonnelContract);
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.priority;
        p.Value =this.PriorityContract == null ?"-"  : this.PriorityContract.Name;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.Status;
        p.Value = GetName(StatusParameterContract);
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.notes;
        p.Value = Notes ==null ?"-": Notes;
        list.add(p);

        p = new PropertyKeyValue();
        p.PropNameID = R.string.firm;
        p.Value = FirmName ==null ?"-": FirmName;
        list.add(p);

        return list;

    }
}
