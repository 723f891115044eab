/*
 * Maps info-field numbers 3, 7 and 8 to named constants. GetValue scans the constants in order and
 * returns None for any other number; 0 also yields None, since that is its own value.
 */
package com.lanvolia.core.tagAgent.configuration;

public enum InfoField {

    ExciteCode          (3),
    Protocols           (7),
    Commands            (8),
    None                (0);


    private int numVal;

    InfoField(int numVal)
    {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    public boolean Compare (int gotValue)
    {
        return this.numVal == gotValue;
    }

    public static InfoField GetValue(int gotValue)
    {
        for(InfoField m: InfoField.values()) {
            if(m.Compare(gotValue))
                return m;
        }

        return None;
    }
}
