package com.lanvolia.core.util;

import java.math.BigInteger;

/**
 * Hex utility class
 **/
public final class HexUtil {

    /**
     * Hex characters
     **/
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * Constructs hex utility
     **/
    private HexUtil() {
        super();
    }

    /**
     * Converts decimal string value to hex string
     *
     * @param decimalString decimal string value
     * @return hex string
     **/
    public static String decimalStringToHexString(String decimalString) {
        return new BigInteger(decimalString).toString(16).toUpperCase();
    }

    /**
     * Converts hex string to decimal string
     *
     * @param hexString hex value without prefix
     * @return decimal string value
     **/
    public static String hexStringToDecimalString(String hexString) {
        return new BigInteger(hexString, 16).toString(10);
    }

    /**
     * Converts hex string to byte array
     *
     * @param hexString hex string
     * @return byte array
     **/
    public static byte[] hexStringToByteArray(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Converts byte array to hex string
     *
     * @param bytes byte array
     * @return hex string
     **/
    public static String bytesToHexString(byte[] bytes) {
        char[] hexStringChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexStringChars[j * 2] = HEX_CHARS[v >>> 4];
            hexStringChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
        }
        return new String(hexStringChars);
    }

    /**
     * Converts bytes to integer value, equivalently decimal value
     *
     * @param bytes bytes data
     * @return integer value
     **/
    public static int bytesToInteger(byte[] bytes) {
        int result = 0;
        int expo = 1 << (bytes.length - 1) * 8;
        for (byte by : bytes) {
            result += (by & 0xFF) * expo;
            expo >>= 8;
        }
        return result;
    }

    /**
     * Converts byte array to string representation where {@code 0}s and {@code 1}s
     *
     * @param bytes byte array
     * @return binary string
     **/
    public static String bytesToBinaryString(byte[] bytes) {
        StringBuilder binaryString = new StringBuilder();
        for (byte by : bytes) {
            binaryString.append(byteToBinaryString(by));
        }
        return binaryString.toString();
    }

    /**
     * Converts single byte to string representation where {@code 0}s and {@code 1}s
     *
     * @param byt byte value
     * @return binary string
     **/
    public static String byteToBinaryString(byte byt) {
        return String.format("%8s", Integer.toBinaryString(byt & 0xFF)).replace(' ', '0');
    }

    /**
     * Converts given decimal string value to string representation where {@code 0}s and {@code 1}s
     *
     * @param decimalString decimal string value
     * @param padTo         length of binary string; leading zeros are removed when longer and added when shorter
     * @return binary string
     **/
    public static String decimalStringToBinaryString(String decimalString, int padTo) {
        String binaryString = "";
        BigInteger bigInt = new BigInteger(decimalString);
        byte[] bytes = bigInt.toByteArray();
        for (byte bt : bytes) {
            binaryString = binaryString + byteToBinaryString(bt);
        }
        if (binaryString.length() > padTo) {
            binaryString = StringUtil.removeLeft(binaryString, '0');
        }
        if (binaryString.length() < padTo) {
            binaryString = StringUtil.padLeft(binaryString, padTo, "0");
        }
        return binaryString;
    }

    /**
     * Converts given binary string to decimal value
     *
     * @param binaryString string representation where {@code 0}s and {@code 1}s
     * @return decimal string value
     **/
    public static String binaryStringToDecimalString(String binaryString) {
        return new BigInteger(binaryString, 2).toString();
    }

    /**
     * Converts given binary string to hex value
     *
     * @param binaryString string representation where {@code 0}s and {@code 1}s
     * @return hex string value
     **/
    public static String binaryStringToHexString(String binaryString) {
        String hexString = "";
        int hexaCount = binaryString.length() / 4;
        for (int i = 0; i < hexaCount; i++) {
            hexString += HEX_CHARS[Byte.parseByte(binaryString.substring(i * 4, i * 4 + 4), 2)];
        }
        return hexString;
    }

}
