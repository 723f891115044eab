/*
 * Request naming a tag ID and its data identity type for a patient lookup.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

public class GetPatientFromTagRequestContract
{
    public String TagID;
    public int DataIdentityType;
}
