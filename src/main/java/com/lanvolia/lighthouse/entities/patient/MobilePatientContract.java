/*
 * Holds a serializable patient record that fills BaseEntitiy's ordered field list for display and
 * runs a patient search against the web service. GetFieldsInOrder turns selected fields into
 * label/value pairs, formatting dates and reducing linked contracts to names. SearchPatient builds
 * a search filter and sends it through a DataConnector. It wraps the caller's listener so that an
 * empty answer arrives as an error rather than as data.
 */
package com.lanvolia.lighthouse.entities.patient;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.base.BaseEntitiy;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileDataIdentityContract;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileDataTypeTagTypeContract;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchFilterContract;
import com.lanvolia.lighthouse.entities.tracking.MobileDetectionContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.ApplicationInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobilePatientContract extends BaseEntitiy implements Serializable {

    public int ID;
    public String FirstName;
    public String LastName;
    public String FullName;
    public String ProtocolNo;
    public String CheckInTime;
    public String DateOfBirth;
    public MobileParameterContract ServiceContract;
    public MobileDataTypeHolderContract DoctorContract;
    public MobileDataTypeHolderContract NurseContract;
    public String LighthouseCheckInTime;
    public MobileDataTypeHolderContract DischargerPersonnel;
    public MobileDataTypeHolderContract AssignerPersonnel;
    public MobileDataTypeHolderContract RoomContract;
    public MobileDetectionContract LastDetectionContract;
    public List<MobileDataIdentityContract> DataIdentityContractList;
    public MobileDataTypeTagTypeContract SafeZoneContract;
    public int DataType;
    public MobileParameterContract CheckoutReasonContract;
    public int Gender;

    /**
     * Returns seven pairs in fixed display order: protocol number, full name, birth date, check-in
     * time, service, doctor, nurse. Each pair uses a string resource ID as its label. Both dates
     * pass through ConvertToDateWithoutTime, and the three linked contracts are reduced to text
     * with GetName inherited from BaseEntitiy. Other fields, such as room, gender or last
     * detection, are not listed.
     */
    @Override
    public List<PropertyKeyValue> GetFieldsInOrder() {
        List<PropertyKeyValue> propertyKeyValueList = new ArrayList<>();

        PropertyKeyValue propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.protocolNo;
        propertyKeyValue.Value = ProtocolNo;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.Name;
        propertyKeyValue.Value = FullName;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.dateOfBirth;
        propertyKeyValue.Value = DateFunctions.ConvertToDateWithoutTime(DateOfBirth);
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.checkInTime;
        propertyKeyValue.Value = DateFunctions.ConvertToDateWithoutTime(CheckInTime);
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.service;
        propertyKeyValue.Value = GetName(ServiceContract);
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.doctor;
        propertyKeyValue.Value = GetName(DoctorContract);
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.nurse;
        propertyKeyValue.Value = GetName(NurseContract);
        propertyKeyValueList.add(propertyKeyValue);
        return propertyKeyValueList;
    }

    //region Web Service Methods

    public static void SearchPatient(String searchText, int searchType, final IDataReceived<MobilePatientContract> listener) {
        // The filter always asks for results sorted by distance, restricted to one related data
        // type and with the last detection flag set. Only the search text and search type come
        // from the caller.
        MobileSearchFilterContract filter = new MobileSearchFilterContract();
        filter.SearchedText = searchText;
        filter.SearchType = searchType;
        filter.SortByDistance = true;

        filter.RelatedDataTypes = new ArrayList<>();
        // person data type
        filter.RelatedDataTypes.add(1001);
        filter.SetLastDetectionInfo = true;

        DataConnector<MobilePatientContract> dataConnector = new DataConnector<>(ServiceMethods.GetPatientSearch(),
                filter, MobilePatientContract.class);

        // RequestNull is called on the connector before Execute, the same order GetMyBreakdowns
        // uses in the detailed breakdown summary contract.
        dataConnector.RequestNull();

        // The caller's listener is wrapped rather than passed directly, so a null or empty result
        // list becomes an error. The caller therefore only sees DataReceived with at least one
        // patient.
        dataConnector.Execute(new IDataReceived<MobilePatientContract>() {
            @Override
            public void DataReceived(List<MobilePatientContract> dataItem) {
                if (dataItem == null || dataItem.size() == 0) {
                    // The error text is the localized noItemFound string, read from the resources
                    // of ApplicationInfo.CurrentActivity, so a current activity must be set when a
                    // search finds nothing.
                    listener.ErrorRaised(ApplicationInfo.CurrentActivity.getResources().getString(R.string.noItemFound));
                } else {
                    listener.DataReceived(dataItem);
                }
            }

            @Override
            public void ErrorRaised(String message) {
                // Service errors are forwarded to the caller's listener with the message
                // unchanged.
                listener.ErrorRaised(message);

            }
        });
    }

    //endregion
}
