/*
 * Patient list filter with search text, a data type, and flags for including discharged patients
 * and patients without identity.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

public class GetPatientListFilterContract
{
    public boolean ShouldIncludeDischarged;
    public boolean ShouldIncludeWithoutIdentity;
    public String SearchText;
    public int DataType;
}
