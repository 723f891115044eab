/*
 * ConvertToAction parses a decimal item id: "12" gives 12, and non-numeric text throws
 * NumberFormatException.
 */
package com.lanvolia.lighthouse.engine;

public class Helpers
{
    public static int ConvertToAction(String itemID)
    {
        return Integer.valueOf(itemID).intValue();
    }
}
