/*
 * Converts between hex text and byte arrays, and shifts byte, short and int values as if they were
 * unsigned by masking them before the shift. All methods are static and independent. The only
 * shared state is the read-only digit table used by ToHexString.
 */
package com.lanvolia.core.tagAgent.converter;

import com.lanvolia.core.util.HexUtil;

public class Converters {

    /**
     * Uppercase digit table indexed by a nibble value from 0 to 15, so ToHexString always emits
     * uppercase pairs.
     */
    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    // Parses a hex string; dashes and "0x" prefixes are ignored
    public static byte[] ToByteArray(String hexString) {
        byte[] bArrayData = null;
        // A null input gives back null instead of throwing.
        if (hexString == null) {
            return null;
        } else {
            if (hexString.contains("-")) {
                hexString = hexString.replace("-", "");
            }
            // replace removes every "0x" in the string, not only a leading one. It runs before
            // toUpperCase, so an uppercase "0X" is not removed and reaches the parser.
            hexString = hexString.replace("0x","").toUpperCase();
            bArrayData = new byte[hexString.length() / 2];
            try {
                bArrayData = HexUtil.hexStringToByteArray(hexString);
            } catch (Exception ex) {
                // Any parse failure from HexUtil is rethrown as IllegalArgumentException, with the
                // original exception as the cause.
                throw new IllegalArgumentException("Invalid hex string", ex);
            }
            return bArrayData;
        }
    }

    public static String ToHexString(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking to 0–255 keeps the table index non-negative. For example, byte -1 becomes
            // 255 and is written as "FF".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static int LeftShiftAsUnsigned(byte value, int shiftCount) {
        // Masking first means the sign bit is not extended. For example, (byte)0x80 shifted by 8
        // gives 32768 (0x8000) rather than a negative value.
        short tmp = (short)(value & 0xFF);
        return tmp << shiftCount;
    }

    public static int LeftShiftAsUnsigned(short value, int shiftCount) {
        int tmp = value & 0xFFFF;
        tmp = tmp << shiftCount;
        return tmp;
    }

    public static int LeftShiftAsUnsigned(int value, int shiftCount) {
        long tmp = (long)(value & 0xFFFFFFFF); //because, there is no unsigned in java
        tmp = (int)(tmp << shiftCount);
        return (int)tmp;
    }

    public static byte RightShiftAsUnsigned(byte value, int shiftCount) {
        // Masking to 0–255 makes the shift zero-filling. For example, (byte)0x80 >> 4 gives 0x08,
        // where a plain byte shift would give 0xF8.
        short tmp = (short)(value & 0xFF);
        tmp = (short)(tmp >> shiftCount);
        return (byte)tmp;
    }

    public static short RightShiftAsUnsigned(short value, int shiftCount) {
        // Same masking for shorts. For example, (short)0x8000 >> 4 gives 0x0800.
        int tmp = value & 0xFFFF;
        tmp = (short)(tmp >> shiftCount);
        return (short)tmp;
    }

    public static int RightShiftAsUnsigned(int value, int shiftCount) {
        // The long mask zero-extends before the shift. For example, -1 >> 28 gives 15 instead of
        // -1.
        long tmp = value & 0xFFFFFFFFL; //because, there is no unsigned in java
        tmp = (int)(tmp >> shiftCount);
        return (int)tmp;
    }

};
