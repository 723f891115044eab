/*
 * Looks up a patient by protocol number within a data type.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

public class PatientProtocolFilterContract
{
    public String ProtocolNo;
    public int DataType;
}
