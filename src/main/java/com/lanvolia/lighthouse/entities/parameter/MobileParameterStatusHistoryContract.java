/*
 * One serializable status history entry: the status parameter reached, its date string, the
 * personnel as a data-type holder, and free notes.
 */
package com.lanvolia.lighthouse.entities.parameter;

import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;

import java.io.Serializable;

public class MobileParameterStatusHistoryContract  implements Serializable {
    public int ID;
    public MobileParameterContract Status;
    public String Date;
    public MobileDataTypeHolderContract Personnel;
    public String Notes;
}
