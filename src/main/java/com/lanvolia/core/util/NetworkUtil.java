package com.lanvolia.core.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.RequiresPermission;

/**
 * Network utility class
 **/
public final class NetworkUtil {

    /**
     * Constructs network utility
     **/
    private NetworkUtil() {
        super();
    }

    /**
     * Indicates whether the device has an active connection
     *
     * @param context context to get its system service
     * @return {@code true} if connected
     **/
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static boolean isConnected(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
        if (nwInfo != null && nwInfo.isConnectedOrConnecting()) {
            connected = true;
        }
        return connected;
    }

}
