package com.lanvolia.core.util;

import android.content.Context;
import android.os.Build;

import com.lanvolia.lighthouse.functions.Device;

/**
 * Device utility class
 **/
public final class DeviceUtil {

    /**
     * Constructs device utility
     **/
    private DeviceUtil() {
        super();
    }

    /**
     * Returns the device id, the same one {@link Device#GetDeviceID(Context)} gives
     **/
    public static String getDeviceId(Context context) {
        return Device.GetDeviceID(context);
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOperatingSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
