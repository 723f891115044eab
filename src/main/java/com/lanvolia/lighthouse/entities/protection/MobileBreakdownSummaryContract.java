/*
 * Carries one breakdown summary record as public fields and offers a static request for the open
 * breakdowns of a fixed asset. GetBreakdowns fills a MobileBreakdownSummaryFilterContract and
 * hands it to a DataConnector. The results come back, typed as this class, through the caller's
 * IDataReceived.
 */
package com.lanvolia.lighthouse.entities.protection;

import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.base.BaseEntitiy;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.filter_contracts.MobileBreakdownSummaryFilterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;

public class MobileBreakdownSummaryContract extends BaseEntitiy {
    public int ID;
    public String No;
    public String Name;
    public int RepairType;
    public String Date;
    public String BreakdownTime;
    public String RepairStartTime;
    public String RepairEndTime;
    public String LastStatusChangeDate;

    public MobileParameterContract Status;
    public MobileDataTypeHolderContract FixedAsset;
    public String FixedAssetID;
    public String FixedAssetSerialNo;
    public String FixedAssetWarrantyEndDate;
    public MobileDataTypeHolderContract AssignedPersonnel;
    public MobileDataTypeHolderContract NotifierPersonnel;

    /**
     * fixedAsset must be non-null because its ID is read at once. IncludeRepaired is sent as
     * false. The method returns nothing, so the caller sees results only through OnDataReceived.
     */
    public static void GetBreakdowns(FixedAssetContract fixedAsset, final IDataReceived<MobileBreakdownSummaryContract> OnDataReceived) {
        MobileBreakdownSummaryFilterContract filter = new MobileBreakdownSummaryFilterContract();
        filter.FixedAssetID = fixedAsset.ID;
        filter.IncludeRepaired = false;
        DataConnector<MobileBreakdownSummaryContract> dataConnector = new DataConnector<>(ServiceMethods.GetBreakdownHistoryOfActorUri(), filter, MobileBreakdownSummaryContract.class);
        dataConnector.Execute(OnDataReceived);
    }


}
