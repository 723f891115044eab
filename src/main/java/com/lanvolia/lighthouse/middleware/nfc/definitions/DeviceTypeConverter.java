package com.lanvolia.lighthouse.middleware.nfc.definitions;

public final class DeviceTypeConverter {

    private DeviceTypeConverter() {
    }

    /**
     * Convert byte array device ID to types
     *
     * @param deviceID Device ID
     * @return An enumerated type to indicate the type of device
     * @throws Exception If problem with device ID
     */
    public static DeviceTypes Convert(byte[] deviceID) throws Exception {
        // A null id, or one shorter than four bytes, cannot carry a type byte, so it is rejected.
        if (deviceID == null || deviceID.length < 4)
            throw new Exception("Device id problem");

        DeviceTypes t;

        // A four-byte id carries the type in its first byte. Longer ids carry it in the fifth
        // byte.
        if (deviceID.length == 4)
        {
            t = DeviceTypes.GetValue(deviceID[0] & 0xFF);
        }
        else
        {
            t = DeviceTypes.GetValue(deviceID[4] & 0xFF);
        }

        return t;
    }

    /**
     * Convert string device ID to types
     *
     * @param deviceID Device ID
     * @return An enumerated type to indicate the type of device
     * @throws Exception If problem with device ID
     */
    public static DeviceTypes Convert(String deviceID) throws Exception {
        // A null string gives a null array, which Convert(byte[]) rejects with an exception.
        byte[] arr = ToByteArray(deviceID);
        return Convert(arr);
    }

    /**
     * Converts a String (of HEX bytes) into a byte[].
     *
     * @param hexString Hex bytes
     * @return Byte array
     */
    public static byte[] ToByteArray(String hexString) {
        if (hexString == null)
            return null;
        // Dashes and lowercase "0x" prefixes are stripped. "01-02-0A" and "0x010x020x0A" both give
        // {0x01, 0x02, 0x0A}.
        hexString = hexString.contains("-") ? hexString.replace("-", "") : hexString;
        hexString = hexString.replace("0x", "").toUpperCase();

        // Each byte takes two hex characters, so a trailing odd character is not read.
        byte[] result = new byte[hexString.length() / 2];
        try {
            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
            }
        } catch (Exception ex) {
            return null;
        }
        return result;
    }

}
