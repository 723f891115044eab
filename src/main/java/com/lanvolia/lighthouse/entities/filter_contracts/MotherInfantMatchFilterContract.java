/*
 * Pairs an infant's patient record with a mother's for a match request.
 */
package com.lanvolia.lighthouse.entities.filter_contracts;

import com.lanvolia.lighthouse.entities.patient.MobilePatientContract;

public class MotherInfantMatchFilterContract
{
    public MobilePatientContract InfantContract;
    public MobilePatientContract MotherContract;
}
