/*
 * Patient record for an infant, adding the mother in two forms and the child's index.
 */
package com.lanvolia.lighthouse.entities.patient;

import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;

public class MobileInfantContract extends MobilePatientContract {

    public MobilePatientContract MotherPatientContract;
    public MobileDataTypeHolderContract MotherContract;
    public int ChildIndex;
}
