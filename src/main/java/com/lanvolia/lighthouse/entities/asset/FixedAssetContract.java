/*
 * Represents a fixed asset received from the server and turns it into ordered label/value rows for
 * display, together with static helpers that query assets. Both field-list methods build
 * PropertyKeyValue entries that pair a string resource ID with a text value. They rely on
 * BaseEntitiy.GetName to show a null holder or parameter as "-". The detail list also looks up the
 * assigner through FindAssigner. SearchAsset wraps the caller's listener so that a null or empty
 * result arrives as an error, while GetMyAssets passes its listener straight through.
 */
package com.lanvolia.lighthouse.entities.asset;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.base.BaseEntitiy;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileDataIdentityContract;
import com.lanvolia.lighthouse.entities.dataTypes.IDataType;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchFilterContract;
import com.lanvolia.lighthouse.entities.tracking.MobileDetectionContract;
import com.lanvolia.lighthouse.entities.tracking.TrackingTypes;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

public class FixedAssetContract extends BaseEntitiy implements IDataType
{
    public int ID;
    public String Code;
    public String Name;
    public String Description;
    public String SerialNo;
    public String LHSerialNo;
    public MobileDataTypeHolderContract Category;
    public MobileDataTypeHolderContract Model;
    public MobileDataTypeHolderContract Brand;
    public MobileDataTypeHolderContract DefaultLocation;
    public MobileParameterContract PhysicalCondition;
    public MobileDataTypeHolderContract AssignedPersonnel;
    public MobileDataTypeHolderContract DebtPersonnel;//Zimmetli Kişi
    public MobileParameterContract StatusParameter;
    public String PlannedMaintenanceTime;
    public String PlannedCalibrationTime;
    public int ModuleType;

    /**
     * FindAssigner scans this list in order, and a null list is accepted.
     */
    public List<MobileDataIdentityContract> DataIdentityContractList;
    public MobileDetectionContract LastDetectionContract;

    /**
     * ItemName, DataType, ID, Description and ModuleType are the values that
     * MobileAlertDefinitionSummaryContract copies into a holder when it asks for this asset's
     * alerts.
     */
    public String ItemName;
    public int DataType;

    @Override
    public List<PropertyKeyValue> GetSummaryFieldsInOrder()
    {
        List<PropertyKeyValue> list = new ArrayList<>();

        PropertyKeyValue key = new PropertyKeyValue();
        key.PropNameID = R.string.Code;
        key.Value = Code;
        list.add(key);

        key = new PropertyKeyValue();
        key.PropNameID = R.string.Name;
        key.Value = Name;
        list.add(key);

        key = new PropertyKeyValue();
        key.PropNameID = R.string.DefaultLocation;
        key.Value = GetName(DefaultLocation);
        list.add(key);

        key = new PropertyKeyValue();
        key.PropNameID = R.string.SerialNumber;
        // A null or empty serial is shown as "-" here. GetFieldsInOrder passes SerialNo through
        // unchanged, so in that list it can be null or empty.
        key.Value = SerialNo == null || SerialNo.isEmpty() ? "-" : SerialNo;
        list.add(key);

        key = new PropertyKeyValue();
        key.PropNameID = R.string.Status;
        key.Value = GetName(StatusParameter);
        list.add(key);

        return list;
    }

    @Override
    public List<PropertyKeyValue> GetFieldsInOrder()
    {
        List<PropertyKeyValue> list = new ArrayList<>();

        PropertyKeyValue key = new PropertyKeyValue();
        key.PropNameID = R.string.Code;
        key.Value = Code;
        list.add(key);

        key = new PropertyKeyValue();
        key.PropNameID = R.string.Name;
        key.Value = Name;
        list.add(key);

        key = new PropertyKeyValue();
        key.PropNameID = R.string.SerialNumber;
        key.Value = SerialNo;
        list.add(key);

        key = new PropertyKeyValue();
        key.PropNameID = R.string.LHSerialNo;
        key.Value = LHSerialNo;
        list.add(key);

        key = new PropertyKeyValue();
        key.PropNameID = R.string.Brand;
        key.Value = GetName(Brand);
        list.add(key);

        key = new PropertyKeyValue();
        key.PropNameID = R.string.DefaultLocation;
        key.Value = GetName(DefaultLocation);
        list.add(key);


        key = new PropertyKeyValue();
        key.PropNameID = R.string.Status;
        key.Value = GetName(StatusParameter);
        list.add(key);

        key = new PropertyKeyValue();
        key.PropNameID = R.string.AssignedPersonnel;
        key.Value = GetName(AssignedPersonnel);
        list.add(key);

        //zimmetli kişiyi ekliyoruz
        key = new PropertyKeyValue();
        key.PropNameID = R.string.DebtPersonnel;
        key.Value = GetName(DebtPersonnel);
        list.add(key);

        //atayan kişiyi ekliyoruz
        key = new PropertyKeyValue();
        key.PropNameID = R.string.assignerPersonnel;

        // If the identity list is null or has no passive entry, the assigner is null and GetName
        // shows it as "-".
        MobileDataTypeHolderContract AssignerPersonnel=FindAssigner();
        key.Value = GetName(AssignerPersonnel);
        list.add(key);

        key = new PropertyKeyValue();
        key.PropNameID = R.string.MaintenanceTime;
        key.Value = DateFunctions.ConvertToDateWithoutTime(PlannedMaintenanceTime);
        list.add(key);

        key = new PropertyKeyValue();
        key.PropNameID = R.string.CalibrationTime;
        key.Value = DateFunctions.ConvertToDateWithoutTime(PlannedCalibrationTime);
        list.add(key);

        key = new PropertyKeyValue();
        key.PropNameID = R.string.physicalCondition;
        key.Value = GetName(PhysicalCondition);
        list.add(key);


        return list;
    }

    //Asset nesnesinin identity si bulunur ve "atayan" ı bulunup, döndürülür.
    private MobileDataTypeHolderContract FindAssigner(){
        if(DataIdentityContractList != null)
        {
            for(int i=0; i<DataIdentityContractList.size(); i++){
                if(DataIdentityContractList.get(i).TrackingType == TrackingTypes.PASSIVE)
                    return DataIdentityContractList.get(i).AssignerPersonnel;
            }
        }
        return null;
    }

    /**
     * Posts a search filter to the fixed-asset search URI; searchText and searchType are copied as
     * given. A true noIdentity turns on three flags together: sorting by distance, returning last
     * detection info, and keeping only actors with no identities.
     */
    public static void SearchAsset(final String searchText, final int searchType, final IDataReceived<FixedAssetContract> listener, boolean noIdentity)
    {
        MobileSearchFilterContract filter = new MobileSearchFilterContract();
        filter.SearchedText = searchText;
        filter.SearchType = searchType;

        if(noIdentity)
            filter.SortByDistance = true;

        // The list is created fresh here, so the filter always carries exactly one related type.
        filter.RelatedDataTypes = new ArrayList<>();
        filter.RelatedDataTypes.add(2001); // DataTypes.ASSET

        if(noIdentity)
            filter.SetLastDetectionInfo = true;

        filter.OnlyActorsWithNoIdentities = noIdentity;

        DataConnector<FixedAssetContract> dataConnector = new DataConnector<>(ServiceMethods.GetSearchFixedAssetUri(), filter, FixedAssetContract.class);

        dataConnector.RequestNull();

        // The caller's listener is wrapped instead of being passed directly, so an empty answer
        // reaches the caller as an error rather than as an empty list.
        dataConnector.Execute(new IDataReceived<FixedAssetContract>()
        {
            @Override
            public void DataReceived(List<FixedAssetContract> dataList)
            {
                // A null or zero-length list is reported as the localized no-item-found text, read
                // from ApplicationInfo.CurrentActivity's resources, so that activity must be set
                // when the response arrives. As a result, listener.DataReceived only ever receives
                // a non-empty list.
                if (dataList == null || dataList.size() == 0)
                    ErrorRaised(ApplicationInfo.CurrentActivity.getResources().getString(R.string.noItemFound));
                else
                    listener.DataReceived(dataList);
            }

            @Override
            public void ErrorRaised(String userMessage)
            {
                // Errors are forwarded unchanged, including the one made up above for an empty
                // result.
                listener.ErrorRaised(userMessage);
            }
        });
    }

    public static void GetMyAssets(IDataReceived<FixedAssetContract> listener)
    {
        // The request body is null. Unlike in SearchAsset, an empty result is not turned into an
        // error.
        DataConnector<FixedAssetContract> dataConnector = new DataConnector<>(ServiceMethods.GetMyAssetsUri(), null, FixedAssetContract.class);

        dataConnector.Execute(listener);
    }
}
