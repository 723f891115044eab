/*
 * Request that wraps the infant's patient record whose tag is to be removed.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;

public class RemoveInfantTagRequestContract
{
    public MobilePatientContract PatientContract;
}
