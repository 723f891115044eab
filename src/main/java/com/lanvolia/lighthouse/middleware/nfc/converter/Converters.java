package com.lanvolia.lighthouse.middleware.nfc.converter;

/**
 * Static helper class for various converions needed for processing data
 */
public class Converters {
    final protected static char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * Convert a string which contains of hexvalues goups to byte array
     * String contains groups of two hex digits and can contain dashes
     * A pair that is not hex throws IllegalArgumentException
     *
     * @param value String to be converted
     * @return Byte array
     */
    public static byte[] ToByteArray(String value) {
        byte[] data;
        if (value == null)
            return null;

        //remove dashes
        if (value.contains("-"))
            value = value.replace("-", "");

        // Only lowercase "0x" is removed, because upper-casing happens afterwards.
        value = value.replace("0x", "").toUpperCase();

        // An odd leftover character is dropped: "ABC" gives one byte.
        data = new byte[value.length() / 2];

        // A bad pair throws.
        try {
            for (int i = 0; i < data.length; i++)
                data[i] = (byte) Integer.parseInt(value.substring(i * 2, (i * 2) + 2), 16);
        } catch (Exception ex) {
            throw new IllegalArgumentException("Invalid hex string", ex);
        }

        return data;
    }

    /**
     * Convert bytearray to hex string
     *
     * @param bytes Byte array to be used
     * @return String with hexvalues grouped in pairs
     */
    public static String ToHexString(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking keeps negative bytes from producing negative table indexes.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Shift a byte left, treating it as unsigned
     *
     * @param value      The value to be shifted while being unsigned
     * @param shiftCount Number to shift left
     * @return returned result
     */
    public static int LeftShiftAsUnsigned(byte value, int shiftCount) {
        // The result is not cut back to 8 bits: 0xFF shifted by 4 gives 0xFF0.
        short tmp = (short) (value & 0xff);
        return tmp << shiftCount;
    }

    /**
     * Shift a short left, treating it as unsigned
     *
     * @param value      THe value to be shifted while being unsigned
     * @param shiftCount Number to shift left
     * @return returned result
     */
    public static int LeftShiftAsUnsigned(short value, int shiftCount) {
        int tmp = value & 0xffff;
        return tmp << shiftCount;
    }

    /**
     * Shift an int left, treating it as unsigned
     *
     * @param value      THe value to be shifted while being unsigned
     * @param shiftCount Number to shift left
     * @return returned result
     */
    public static int LeftShiftAsUnsigned(int value, int shiftCount) {
        // The cast back to int keeps the low 32 bits, so the result equals value << shiftCount.
        long tmp = value & 0xffffffff;
        return (int) (tmp << shiftCount);
    }



    /**
     * Shift a byte right, treating it as unsigned
     *
     * @param value      THe value to be shifted while being unsigned
     * @param shiftCount Number to shift right
     * @return returned result
     */
    public static byte RightShiftAsUnsigned(byte value, int shiftCount) {
        short tmp = (short) (value & 0xff);
        // Zero-fills from the left: 0xF0 shifted by 4 gives 0x0F, not 0xFF.
        return (byte) (tmp >> shiftCount);
    }
    /**
     * Shift a short right, treating it as unsigned
     *
     * @param value      THe value to be shifted while being unsigned
     * @param shiftCount Number to shift right
     * @return returned result
     */
    public static short RightShiftAsUnsigned(short value, int shiftCount) {
        int tmp = value & 0xffff;
        // 0x8000 shifted by 1 gives 0x4000 instead of the sign-filled 0xC000.
        return (short) (tmp >> shiftCount);
    }
    /**
     * Shift an int right, treating it as unsigned
     *
     * @param value      THe value to be shifted while being unsigned
     * @param shiftCount Number to shift right
     * @return returned result
     */
    public static int RightShiftAsUnsigned(int value, int shiftCount) {
        // The L suffix zero-extends negative ints, so -1 shifted by 28 gives 0xF, the same as >>>.
        long tmp = value & 0xffffffffL;


        return (int) (tmp >> shiftCount);
    }
}
