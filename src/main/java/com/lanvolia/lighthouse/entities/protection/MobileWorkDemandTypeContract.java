/*
 * Describes a work demand type by name, ProcessType and subtype, and defines the ProcessType codes
 * that MobileWorkDemandContract switches on; CLEANING has no branch there.
 */
package com.lanvolia.lighthouse.entities.protection;

import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;

public class MobileWorkDemandTypeContract {

   public String Name;
   public int ProcessType;

   public MobileParameterContract ProcessSubtypeContract;

    public static final int CLEANING = 8;
    public static final int BREAKDOWN = 2;
    public static final int PORTER = 9;
    public static final int CALIBRATION = 3;
    public static final int MAINTENANCE = 5;
    public static final int WORK_ORDER = 7;

}
