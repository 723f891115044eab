/*
 * Names the info field identifiers by their codes 0x03, 0x07 and 0x08. GetValue maps a raw code
 * back by linear search and returns None for any other code, including zero.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations;

public enum InfoField {
    ExciteCode(0x03),
    Protocols(0x07),
    Commands(0x08),
    None(0x00);

    private int numVal;

    InfoField(int numVal) {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int i) {
        return numVal == i;
    }

    public static InfoField GetValue(int id) {
        InfoField[] temp = values();
        for (InfoField value : temp) {
            if (value.Compare(id))
                return value;
        }
        return None;
    }
}
