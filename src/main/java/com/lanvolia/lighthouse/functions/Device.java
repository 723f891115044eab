/*
 * Reads the Android secure ANDROID_ID setting through a content resolver, from
 * ApplicationInfo.CurrentActivity or from a passed Context.
 */
package com.lanvolia.lighthouse.functions;

import android.content.Context;
import android.provider.Settings;

import com.lanvolia.lighthouse.system.ApplicationInfo;

public class Device {
	public static String GetDeviceID() {
		return Settings.Secure.getString(ApplicationInfo.CurrentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String GetDeviceID(Context act) {
		return Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
