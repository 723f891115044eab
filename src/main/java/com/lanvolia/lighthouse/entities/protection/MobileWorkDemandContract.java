/*
 * Adapts a work demand to IHistoryListItem so a history list can show its header, header detail,
 * status history and color. Each header method compares ProcessType with the codes in
 * MobileWorkDemandTypeContract and casts AssignableWorkContract to the matching subclass. The
 * object's runtime class must therefore agree with ProcessType, or a ClassCastException follows.
 * GetDetail and GetColor read only members of the common base class.
 */
package com.lanvolia.lighthouse.entities.protection;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.adapters.IHistoryListItem;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterStatusHistoryContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.system.ApplicationInfo;

import java.io.Serializable;

public class MobileWorkDemandContract implements IHistoryListItem , Serializable {



    public int ID;
    public int ProcessID;
    public int ProcessType;
    public String TimeOfDemand;
    public MobileDataTypeHolderContract DemandOwnerPersonnelContract;
    /**
     * Declared as the base type; every branch below picks the concrete class from ProcessType.
     */
    public MobileAssignableWorkBaseContract AssignableWorkContract;


    /**
     * Builds a comma-joined title. For a breakdown with No "B1" and Name "Pump", the result is the
     * breakdown string resource followed by ",B1,Pump". The breakdown, calibration and maintenance
     * labels come from ApplicationInfo.CurrentActivity, which must be set. A code without a
     * branch, such as CLEANING, returns an empty string.
     */
    @Override
    public String GetHeader() {
        String retVal = "";

        if (this.ProcessType == MobileWorkDemandTypeContract.BREAKDOWN) {
            MobileBreakdownContract breakdownContract = (MobileBreakdownContract) AssignableWorkContract;
            retVal =  ApplicationInfo.CurrentActivity.getResources().getString(R.string.breakdown) + "," + breakdownContract.No + "," + breakdownContract.Name;
        }
        else if (this.ProcessType == MobileWorkDemandTypeContract.CALIBRATION){
            MobileCalibrationContract calibrationContract = (MobileCalibrationContract) AssignableWorkContract;
            retVal = ApplicationInfo.CurrentActivity.getResources().getString(R.string.calibration) + "," + calibrationContract.DefinitionNo;
        }
        else if (this.ProcessType == MobileWorkDemandTypeContract.MAINTENANCE){
            MobileMaintenanceContract maintenanceContract = (MobileMaintenanceContract) AssignableWorkContract;
            retVal = ApplicationInfo.CurrentActivity.getResources().getString(R.string.maintenance) + "," + maintenanceContract.DefinitionNo;
        }
        else if (this.ProcessType == MobileWorkDemandTypeContract.WORK_ORDER){
            MobileWorkOrderContract workOrderContract = (MobileWorkOrderContract) AssignableWorkContract;
            // Work order and porter titles use the type contract's Name instead of a resource
            // string, so WorkOrderTypeContract or PorterTypeContract must be non-null.
            retVal = workOrderContract.WorkOrderTypeContract.Name + "," + workOrderContract.No;
        }
        else if (this.ProcessType == MobileWorkDemandTypeContract.PORTER){
            MobilePorterContract porterContract = (MobilePorterContract) AssignableWorkContract;
            retVal = porterContract.PorterTypeContract.Name + "," + porterContract.No;
        }


        return retVal;
    }

    /**
     * Gives a second line naming the asset or the locations. A breakdown without an asset stays
     * empty. A calibration or maintenance without an asset starts with an empty name, as in
     * ",FirmX", and string concatenation writes a null FirmName as the text null.
     */
    @Override
    public String GetHeaderDetail() {
        String retVal = "";

        if (this.ProcessType == MobileWorkDemandTypeContract.BREAKDOWN) {
            MobileBreakdownContract breakdownContract = (MobileBreakdownContract) AssignableWorkContract;
            if (breakdownContract.FixedAssetContract != null){
                retVal = breakdownContract.FixedAssetContract.Name +"," + ((breakdownContract.LocationContract == null) ? "" : breakdownContract.LocationContract.ItemName);
            }


        }
        else if (this.ProcessType == MobileWorkDemandTypeContract.CALIBRATION){
            MobileCalibrationContract calibrationContract = (MobileCalibrationContract) AssignableWorkContract;
            retVal = ((calibrationContract.FixedAssetContract == null) ? "" : calibrationContract.FixedAssetContract.Name) + "," + calibrationContract.FirmName;
        }
        else if (this.ProcessType == MobileWorkDemandTypeContract.MAINTENANCE){
            MobileMaintenanceContract maintenanceContract = (MobileMaintenanceContract) AssignableWorkContract;
            retVal = ((maintenanceContract.FixedAssetContract == null) ? "" : maintenanceContract.FixedAssetContract.Name) + "," + maintenanceContract.FirmName;
        }
        else if (this.ProcessType == MobileWorkDemandTypeContract.WORK_ORDER){
            MobileWorkOrderContract workOrderContract = (MobileWorkOrderContract) AssignableWorkContract;


             // In this brace-less chain each else binds to the nearest open if. For data type 2001
             // the asset name wins, with AssignedData as the fallback; other types use
             // AssignedData only. Anything missing yields an empty string.
             if (workOrderContract == null)
            retVal ="";
    // 2001 is the fixed asset data type
    else if (workOrderContract.AssignedDataType == 2001)
        if(workOrderContract.FixedAssetContract == null)
            if(workOrderContract.AssignedData == null)
                retVal = "";
            else
                retVal = workOrderContract.AssignedData.ItemName;
        else
            retVal = workOrderContract.FixedAssetContract.Name;
    else
            if ( workOrderContract.AssignedData == null)
            retVal ="";
     else
                retVal = workOrderContract.AssignedData.ItemName;


        }
        else if (this.ProcessType == MobileWorkDemandTypeContract.PORTER){
            MobilePorterContract porterContract = (MobilePorterContract) AssignableWorkContract;
            // Porter detail reads "from,to" and needs both location contracts present.
            retVal = porterContract.FromLocationContract.ItemName + "," + porterContract.ToLocationContract.ItemName;
        }
        return retVal;
    }

    /**
     * Lists the status history, one line per entry: status name, date without time, and personnel
     * name or "-", each line ending in a newline, so two entries give two lines. A null list gives
     * an empty string, but AssignableWorkContract itself must be non-null.
     */
    @Override
    public String GetDetail() {

        String retVal = "";

        if (this.AssignableWorkContract.StatusHistoryList == null)
            retVal = "";
        else{
            for (int i = 0; i < this.AssignableWorkContract.StatusHistoryList.size(); i++) {
                MobileParameterStatusHistoryContract ps = this.AssignableWorkContract.StatusHistoryList.get(i);
                retVal += ps.Status.Name + "," + DateFunctions.ConvertToDateWithoutTime(ps.Date) + "," + (ps.Personnel == null ? "-" : ps.Personnel.ItemName) + "\n";
            }
        }




        return retVal;
    }

    /**
     * Returns the status color as stored. Falls back to "FFFFFF" when there is no status or its
     * Color is null or empty.
     */
    @Override
    public String GetColor() {
        if (this.AssignableWorkContract.StatusParameterContract == null) return "FFFFFF";
        else{
            if (this.AssignableWorkContract.StatusParameterContract.Color == null || this.AssignableWorkContract.StatusParameterContract.Color.equals("")) return "FFFFFF";
            else {
                return this.AssignableWorkContract.StatusParameterContract.Color;
            }
        }

    }







}
