/*
 * Stores a version both as separate major, minor and revision numbers and as their 16-bit packed
 * form, built either from the parts or unpacked from a short.
 */
package com.lanvolia.core.tagAgent.configuration;

import java.io.Serializable;

/// 16 bit [SoftWare or Firmware] Version architecture
/// 4 bits 	Major
/// 5 bits 	Minor
/// 7 bits 	Revision
public class VersionInformation implements Serializable {

    private int _version = 0;

    public int Major =0;
    public int Minor =0;
    public int Revision =0;

    public VersionInformation(int major, int minor, int revision){
        Major = major;
        Minor = minor;
        Revision = revision;

        // Example: 2, 5, 3 packs to 0x2000 | 0x0280 | 0x03 = 0x2283. Minor and revision are masked
        // to their bit ranges but Major is not, so a major above 15 sets bits past bit 15.
        _version |= (Major << 12);
        _version |= ((Minor << 7) & 0x0F80);
        _version |= (Revision & 0x007F);
    }

    public VersionInformation(short versionInformationHolder){
        // Masking with 0xFFFF reads a negative short as unsigned, so Major always falls in 0..15
        // rather than going negative through the sign-extending shift.
        Major = (versionInformationHolder & 0xFFFF) >> 12;
        Minor = (versionInformationHolder & 0x0F80) >> 7;
        Revision = versionInformationHolder & 0x007F;

        _version = versionInformationHolder & 0xFFFF;
    }

    public VersionInformation(){

    }

    public int GetVersionHolder(){
        return _version;
    }

    @Override
    public String toString() {
        return Major + "." + Minor + "." + Revision;
    }
}
