/*
 * Integer codes for asset-related data types. They are instance fields, not static ones, so
 * reading them needs an instance such as DataTypes.ASSET.
 */
package com.lanvolia.lighthouse.entities.dataTypes;

public class Asset
{
    public final int ASSET = 2001;
    public final int CATEGORY = 2002;
    /**
     * Differs from the 101 used for PERSONNEL in Main and Person.
     */
    public final int PERSONNEL = 2003;

    public final int TRANSFER = 2011;

    public final int CONTRACT = 2051;

    public final int BREAKDOWN = 2111;
    public final int CALIBRATION = 2121;
    public final int CALIBRATION_DEFINITION = 2122;
    public final int MAINTENANCE = 2131;
    public final int MAINTENANCE_DEFINITION = 2132;
    public final int ASSEMBLY = 2141;
    public final int WORN = 2151;

    public final int WORK_ORDER = 8000;
}
