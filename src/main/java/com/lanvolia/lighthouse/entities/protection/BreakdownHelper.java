/*
 * Flattens either of two breakdown summary shapes into one flat record of strings and IDs, then
 * lists selected fields for display. Each constructor copies the plain fields and pulls name and
 * ID out of each nested holder, using empty text and zero when a holder is null. GetFieldsInOrder
 * then reads the flat fields without checks. The two constructors differ mainly in where status
 * and date come from: the summary's Status and LastStatusChangeDate, or the first status history
 * entry of the detailed summary.
 */
package com.lanvolia.lighthouse.entities.protection;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.base.BaseEntitiy;
import com.lanvolia.lighthouse.functions.DateFunctions;

import java.util.ArrayList;
import java.util.List;

public class BreakdownHelper extends BaseEntitiy {
    public int ID;

    public String AssetName;
    public String No;
    public String BreakdownName;
    public String AssetCode;
    public String Status;
    public String Date;

    public String AssignedPersonnel;
    public int AssignedPersonnelID;
    public int StatusID;
    public int AssetID;

    /**
     * Both constructors set this to empty text, and GetFieldsInOrder does not list it.
     */
    public String Definition;

    public String NotifierPersonnel;
    public int NotifierPersonnelID;

    public String FixedAssetWarrantyEndDate;

    /**
     * Example: a summary whose FixedAsset is null yields AssetName and AssetCode of empty text and
     * AssetID 0. A present asset gives its ItemName as the name and its Description as the code.
     */
    public BreakdownHelper(MobileBreakdownSummaryContract breakdownSummaryContract) {

        this.ID = breakdownSummaryContract.ID;
        this.No = breakdownSummaryContract.No;
        this.BreakdownName = breakdownSummaryContract.Name;
        this.AssetName = breakdownSummaryContract.FixedAsset == null ? "" : breakdownSummaryContract.FixedAsset.ItemName;
        this.AssetCode = breakdownSummaryContract.FixedAsset == null ? "" : breakdownSummaryContract.FixedAsset.Description;
        this.AssetID = breakdownSummaryContract.FixedAsset == null ? 0 : breakdownSummaryContract.FixedAsset.ID;

        // Assigned and notifier personnel follow the same rule: the holder's ItemName and ID, or
        // empty text and 0 when the holder is null.
        this.AssignedPersonnel = breakdownSummaryContract.AssignedPersonnel == null ? "" : breakdownSummaryContract.AssignedPersonnel.ItemName;
        this.AssignedPersonnelID = breakdownSummaryContract.AssignedPersonnel == null ? 0 : breakdownSummaryContract.AssignedPersonnel.ID;

        this.NotifierPersonnel = breakdownSummaryContract.NotifierPersonnel == null ? "" : breakdownSummaryContract.NotifierPersonnel.ItemName;
        this.NotifierPersonnelID = breakdownSummaryContract.NotifierPersonnel == null ? 0 : breakdownSummaryContract.NotifierPersonnel.ID;

        // Status and StatusID come from the summary's Status parameter, and Date from
        // LastStatusChangeDate, kept as raw strings until display formats them.
        this.Status = breakdownSummaryContract.Status == null ? "" : breakdownSummaryContract.Status.Name;
        this.StatusID = breakdownSummaryContract.Status == null ? 0 : breakdownSummaryContract.Status.ID;

        this.Date = breakdownSummaryContract.LastStatusChangeDate;
        this.FixedAssetWarrantyEndDate = breakdownSummaryContract.FixedAssetWarrantyEndDate;
        this.Definition = "";
    }

    /**
     * Same flattening as the plain-summary constructor, except that status and date come from
     * ParameterHistoryList.
     */
    public BreakdownHelper(MobileBreakdownDetailedSummaryContract breakdownDetailedSummaryContract) {

        this.ID = breakdownDetailedSummaryContract.ID;
        this.No = breakdownDetailedSummaryContract.No;
        this.BreakdownName = breakdownDetailedSummaryContract.Name;
        this.AssetName = breakdownDetailedSummaryContract.FixedAsset == null ? "" : breakdownDetailedSummaryContract.FixedAsset.ItemName;
        this.AssetCode = breakdownDetailedSummaryContract.FixedAsset == null ? "" : breakdownDetailedSummaryContract.FixedAsset.Description;
        this.AssetID = breakdownDetailedSummaryContract.FixedAsset == null ? 0 : breakdownDetailedSummaryContract.FixedAsset.ID;

        this.AssignedPersonnel = breakdownDetailedSummaryContract.AssignedPersonnel == null ? "" : breakdownDetailedSummaryContract.AssignedPersonnel.ItemName;
        this.AssignedPersonnelID = breakdownDetailedSummaryContract.AssignedPersonnel == null ? 0 : breakdownDetailedSummaryContract.AssignedPersonnel.ID;

        this.NotifierPersonnel = breakdownDetailedSummaryContract.NotifierPersonnel == null ? "" : breakdownDetailedSummaryContract.NotifierPersonnel.ItemName;
        this.NotifierPersonnelID = breakdownDetailedSummaryContract.NotifierPersonnel == null ? 0 : breakdownDetailedSummaryContract.NotifierPersonnel.ID;
        // Only the first history entry is read. If the list is null or empty, Status and Date stay
        // null and StatusID stays 0. If the first entry itself is null, they become empty text,
        // empty text and 0. Example: a first entry with Status ID 3 named Open and Date D gives
        // Status Open, StatusID 3 and Date D.
        if (breakdownDetailedSummaryContract.ParameterHistoryList != null && breakdownDetailedSummaryContract.ParameterHistoryList.size() > 0) {
            this.Status = breakdownDetailedSummaryContract.ParameterHistoryList.get(0) == null ? "" : breakdownDetailedSummaryContract.ParameterHistoryList.get(0).Status.Name;
            this.StatusID = breakdownDetailedSummaryContract.ParameterHistoryList.get(0) == null ? 0 : breakdownDetailedSummaryContract.ParameterHistoryList.get(0).Status.ID;

            this.Date = breakdownDetailedSummaryContract.ParameterHistoryList.get(0) == null ? "" : breakdownDetailedSummaryContract.ParameterHistoryList.get(0).Date;
        }

        this.FixedAssetWarrantyEndDate = breakdownDetailedSummaryContract.FixedAssetWarrantyEndDate;
        this.Definition = "";
    }

    /**
     * Returns eight pairs in display order: breakdown number, asset name, warranty end date, asset
     * code, status, assigned personnel, notifier personnel, date. Both dates pass through
     * ConvertToDate. The IDs stay on the object but are not listed.
     */
    @Override
    public List<PropertyKeyValue> GetFieldsInOrder() {
        List<PropertyKeyValue> propertyKeyValueList = new ArrayList<>();

        PropertyKeyValue propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.breakdownNo;
        propertyKeyValue.Value = No;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.asset;
        propertyKeyValue.Value = AssetName;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.warrantyEndDate;
        propertyKeyValue.Value = DateFunctions.ConvertToDate(FixedAssetWarrantyEndDate);
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.Code;
        propertyKeyValue.Value = AssetCode;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.Status;
        propertyKeyValue.Value = Status;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.AssignedPersonnel;
        propertyKeyValue.Value = AssignedPersonnel;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.notifierPersonnel;
        propertyKeyValue.Value = NotifierPersonnel;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.date;
        propertyKeyValue.Value = DateFunctions.ConvertToDate(Date);
        propertyKeyValueList.add(propertyKeyValue);

        return propertyKeyValueList;
    }
}
