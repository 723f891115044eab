/*
 * Maps tag model constants to 16-bit model codes and back. GetValue checks a raw code against each
 * constant in declaration order and returns the first match, so 0x1102 yields LT9420. Any code not
 * listed gives None, and 0x0000 matches None directly.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations;

public enum TagModels {
    AW1020(0x1001),
    AW1030(0x1002),
    AW1200(0x1601),
    AA2000(0x1801),
    AI7000(0x1501),
    AB6000(0x1701),
    LT9400(0x1101),
    LT9420(0x1102),
    LT9600(0x1103),
    LT9800(0x1104),
    AP3000(0x1201),
    AV5000(0x1401),
    AV5200(0x1402),
    AS4000(0x1301),
    AS4100(0x1302),
    None(0x0000);

    private int numVal;

    TagModels(int numVal) {
        this.numVal = numVal;
    }

    public int getNumVal() {
        return numVal;
    }

    public boolean Compare(int i) {
        return numVal == i;
    }

    public static TagModels GetValue(int id) {
        TagModels[] temp = values();
        for (TagModels value : temp) {
            if (value.Compare(id))
                return value;
        }
        return None;
    }
}
