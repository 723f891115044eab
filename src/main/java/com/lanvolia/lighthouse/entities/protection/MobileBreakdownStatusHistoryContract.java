/*
 * Breakdown status history entry. BreakdownHelper reads the Status name and ID and the Date from
 * the first entry of the list.
 */
package com.lanvolia.lighthouse.entities.protection;

import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;

public class MobileBreakdownStatusHistoryContract {
    public int ID;
    public MobileParameterContract Status;
    public String Date;
    public MobileDataTypeHolderContract Personnel;
}
