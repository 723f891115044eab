/*
 * Serializable filter that names the current parameter and a parameter group code.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

import java.io.Serializable;

public class AssignableParameterFilterContract implements Serializable
{
    public int CurrentParameterID;
    public int ParameterGroupCode;

    public  AssignableParameterFilterContract(int currentParameterID, int parameterGroupCode)
    {
        this.CurrentParameterID = currentParameterID;
        this.ParameterGroupCode = parameterGroupCode;
    }

    /**
     * The no-argument constructor leaves both IDs at zero.
     */
    public AssignableParameterFilterContract()
    {
    }
}
