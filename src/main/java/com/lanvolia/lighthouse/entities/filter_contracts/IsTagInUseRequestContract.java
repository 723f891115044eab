/*
 * Request naming a tag ID and its identity type for a usage check.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

public class IsTagInUseRequestContract
{
    public String TagID;
    public int DataIdentityType;
}
