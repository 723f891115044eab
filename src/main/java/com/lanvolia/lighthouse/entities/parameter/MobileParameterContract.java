/*
 * Holds a serializable parameter item (ID, SystemID, name, colour) and two static fetchers that
 * share one pattern. Each wraps a filter contract in a DataConnector, together with a
 * ServiceMethods endpoint and this class as the result type, then calls Execute with the caller's
 * listener. Results or errors reach the caller only through that IDataReceived callback.
 */
package com.lanvolia.lighthouse.entities.parameter;

import com.lanvolia.lighthouse.entities.filter_contracts.AssignableParameterFilterContract;
import com.lanvolia.lighthouse.entities.filter_contracts.ParameterFilterContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.io.Serializable;

public class MobileParameterContract implements Serializable {

    public int ID;
    public int SystemID;
    public String Name;
    public String Color;

    public MobileParameterContract() {
    }

    /**
     * Copies ID, Color and Name from parent. SystemID is not copied, so the copy's SystemID stays
     * at the int default 0.
     */
    public MobileParameterContract(MobileParameterContract parent) {
        this.ID = parent.ID;
        this.Color = parent.Color;
        this.Name = parent.Name;
    }

    //region Web Service Methods

    public static void GetAssignableParameterList(final AssignableParameterFilterContract filterContract, final IDataReceived<MobileParameterContract> listener) {
        DataConnector<MobileParameterContract> dataConnector = new DataConnector<>(ServiceMethods.GetAssignableParameters(),
                filterContract, MobileParameterContract.class);
        dataConnector.Execute(listener);
    }

    public static void GetParameterList(final ParameterFilterContract filterContract, final IDataReceived<MobileParameterContract> listener) {
        DataConnector<MobileParameterContract> dataConnector = new DataConnector<>(ServiceMethods.GetParameters(),
                filterContract, MobileParameterContract.class);
        dataConnector.Execute(listener);
    }

    //endregion
}
