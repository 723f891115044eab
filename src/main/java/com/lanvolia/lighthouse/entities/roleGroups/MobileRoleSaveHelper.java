/*
 * Sends role assignments to the save endpoint with this helper itself as the request payload, so
 * the group list, DataID and DataType must all be set before Save is called.
 */
package com.lanvolia.lighthouse.entities.roleGroups;

import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.List;

public class MobileRoleSaveHelper {

    public List<MobileRoleGroupContract> RoleGroupContractList;
    public int DataID;
    public int DataType;

    public void Save(IDataReceived<MobileRoleGroupContract> dataReceived){
        DataConnector<MobileRoleGroupContract> dataConnector = new DataConnector<>(ServiceMethods.GetSaveRoleAssignments(), this,  MobileRoleGroupContract.class);
        dataConnector.Execute(dataReceived);
    }
}
