/*
 * Parameter query by group code, hierarchy type and parent ID. The one-argument constructor sets
 * only the group code and leaves the other fields at zero.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

public class ParameterFilterContract
{
    public int ParameterGroupCode;
    public int HierarchyType;
    public int ParentParameterID;

    public  ParameterFilterContract(int parameterGroupCode)
    {
        this.ParameterGroupCode = parameterGroupCode;
    }

    public ParameterFilterContract()
    {
    }
}
