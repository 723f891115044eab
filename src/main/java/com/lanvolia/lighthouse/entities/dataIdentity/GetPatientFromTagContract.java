/*
 * Serializable tag-lookup result holding in-use and integration flags plus the patient's protocol
 * number and name.
 */
package com.lanvolia.lighthouse.entities.dataIdentity;

import java.io.Serializable;

public class GetPatientFromTagContract implements Serializable
{
    public boolean IsTagInUse;
    public boolean HasPatientIntegration;
    public String ProtocolNo;
    public String FirstName;
    public String LastName;
}
