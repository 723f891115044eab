/*
 * Carries one call's result as an exception key, a single contract, a scalar or a contract list,
 * with int status and return-member codes.
 */
package com.lanvolia.lighthouse.service.unused_l3_items;

import java.util.ArrayList;

public class ServiceResponse {

    public String ExceptionKey;
    public String ReturnTypeFullAssemblyName;
    public ContractBase ReturnContract;
    public Object ReturnScalar;
    public ArrayList<ContractBase> ReturnContractCollection;
    public int ResponseStatus;
    public int ReturnMember;
}
