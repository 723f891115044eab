/*
 * Describes a role group with its list of roles, and offers static calls that ask the service for
 * role groups. Each call builds a DataConnector from a ServiceMethods endpoint, a request payload
 * and the result class, then runs it and hands the results to the supplied callback.
 */
package com.lanvolia.lighthouse.entities.roleGroups;

import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;

import java.util.ArrayList;

public class MobileRoleGroupContract {

    public MobileRoleGroupContract() {
    }

    public int ID;
    public String Name;
    public ArrayList<MobileRoleContract> RoleList;

    /**
     * Copies the five identifying fields of the fixed asset into a data type holder, so this call
     * sends the same payload type to the same roles-of-actor endpoint as the other overload.
     */
    public static void GetRoles(FixedAssetContract fa, IDataReceived<MobileRoleGroupContract> dataReceived) {
        MobileDataTypeHolderContract fa2 = new MobileDataTypeHolderContract();
        fa2.ID = fa.ID;
        fa2.ItemName = fa.ItemName;
        fa2.DataType = fa.DataType;
        fa2.Description = fa.Description;
        fa2.ModuleType = fa.ModuleType;

        DataConnector<MobileRoleGroupContract> roleGroupContractDataConnector = new DataConnector<>(ServiceMethods.GetRolesOfActorUri(), fa2, MobileRoleGroupContract.class);
        roleGroupContractDataConnector.Execute(dataReceived);
    }

    public static void GetRoles(MobileDataTypeHolderContract fa, IDataReceived<MobileRoleGroupContract> dataReceived){

        DataConnector<MobileRoleGroupContract> roleGroupContractDataConnector = new DataConnector<>(ServiceMethods.GetRolesOfActorUri(), fa, MobileRoleGroupContract.class);
        roleGroupContractDataConnector.Execute(dataReceived);
    }

    public static void GetAssignableRoles(int moduleType,IDataReceived<MobileRoleGroupContract> dataReceived)
    {
        // The module type is boxed to Integer so it can serve as the request payload.
        DataConnector<MobileRoleGroupContract> roleGroupContractDataConnector = new DataConnector<>(ServiceMethods.GetAssignableRoles(), (Integer)moduleType, MobileRoleGroupContract.class);
        roleGroupContractDataConnector.Execute(dataReceived);
    }
}
