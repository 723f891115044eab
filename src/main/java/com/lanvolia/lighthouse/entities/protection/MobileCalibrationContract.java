/*
 * Represents one calibration work item that can be fetched for a fixed asset, saved, and laid out
 * for display. GetCalibrations sends a MobileCalibrationFilterContract, and Save sends the object
 * itself; both go through a DataConnector that answers via IDataReceived. GetFieldsInOrder reads
 * this class's fields plus the inherited FixedAssetContract, PriorityContract and
 * StatusParameterContract and turns them into an ordered list of PropertyKeyValue rows.
 */
package com.lanvolia.lighthouse.entities.protection;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.filter_contracts.MobileCalibrationFilterContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.ArrayList;
import java.util.List;

public class MobileCalibrationContract extends MobileAssignableWorkBaseContract {
    public int ID;
    public String StartTime;
    public String EndTime;
    public String DefinitionNo;
    public String DefinitionName;
    public String PlannedCalibrationTime;
    public String Notes;
    public String FirmName;
    public String LastStatusChangeDate;
    public MobileDataTypeHolderContract PersonnelContract;

    /**
     * The inherited __type tag is set here, so an object built with this constructor already
     * carries it when Save passes the object to DataConnector.
     */
    public MobileCalibrationContract() {
        __type = "MobileCalibrationContract:Borda.Lighthouse.Contracts.DataContracts.MobileDataContracts.FixedAsset.Protection";
    }
/**
 * Only FixedAssetID varies between calls. NumberOfCalibrations is fixed at 3, and
 * PlannedCalibrationTimeStart is taken from DateFunctions.GetJsonFormattedTime(30). Results reach
 * the caller only through onDataReceived.
 */
public static void GetCalibrations(int fixedAssetID,final IDataReceived<MobileCalibrationContract> onDataReceived) {
    MobileCalibrationFilterContract calibrationFilterContract = new MobileCalibrationFilterContract();
    calibrationFilterContract.FixedAssetID = fixedAssetID;
    calibrationFilterContract.NumberOfCalibrations = 3;
    calibrationFilterContract.PlannedCalibrationTimeStart = DateFunctions.GetJsonFormattedTime(30);
    DataConnector<MobileCalibrationContract> dataConnector = new DataConnector<>(ServiceMethods.GetCalibrations(), calibrationFilterContract, MobileCalibrationContract.class);
    dataConnector.Execute(onDataReceived);
}

    public void Save(final IDataReceived<MobileCalibrationContract> onDataReceived) {
        DataConnector<MobileCalibrationContract> dataConnector = new DataConnector<>(ServiceMethods.GetSaveCalibration(), this, MobileCalibrationContract.class);
        dataConnector.Execute(onDataReceived);
    }

/**
 * Builds nine rows in a fixed order: definition number, asset code, asset name, planned date,
 * personnel, priority, status, notes and firm. Null text fields and a missing FixedAssetContract
 * or PriorityContract show as "-". The planned time goes to ConvertToDate without a check, and the
 * personnel and status rows rely on GetName.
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
    // Code and name each check FixedAssetContract on their own, so a missing asset yields "-" in
    // both rows instead of dropping them.
    p.Value = this.FixedAssetContract == null ? "-" : this.FixedAssetContract.Code;
    list.add(p);

    p = new PropertyKeyValue();
    p.PropNameID = R.string.asset;
    p.Value =this.FixedAssetContract == null ?"-"  : this.FixedAssetContract.Name;
    list.add(p);

    p = new PropertyKeyValue();
    p.PropNameID = R.string.plannedCalibrationDate;
    p.Value = DateFunctions.ConvertToDate(PlannedCalibrationTime);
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
