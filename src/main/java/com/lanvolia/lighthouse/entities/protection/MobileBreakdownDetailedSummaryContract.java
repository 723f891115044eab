/*
 * Detailed breakdown summary holding asset, personnel, status history and warranty end date, plus
 * a fetch through the GetMyBreakdowns service method. BreakdownHelper's matching constructor
 * flattens each result for display.
 */
package com.lanvolia.lighthouse.entities.protection;

import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.List;

public class MobileBreakdownDetailedSummaryContract {

    public int ID;
    public String No;
    public String Name;
    public MobileDataTypeHolderContract FixedAsset;
    public MobileDataTypeHolderContract AssignedPersonnel;
    public MobileDataTypeHolderContract NotifierPersonnel;
    public List<MobileBreakdownStatusHistoryContract> ParameterHistoryList;
    public String FixedAssetWarrantyEndDate;

    //region Web Services

    public static void GetMyBreakdowns(final IDataReceived<MobileBreakdownDetailedSummaryContract> listener) {
        // The request argument is the boolean false, and RequestNull is called before Execute.
        // Results reach the listener as a list of this class.
        DataConnector<MobileBreakdownDetailedSummaryContract> dataConnector = new DataConnector<>(ServiceMethods.GetMyBreakdowns(),
                false, MobileBreakdownDetailedSummaryContract.class);
        dataConnector.RequestNull();
        dataConnector.Execute(listener);
    }

    //endregion
}
