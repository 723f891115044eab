package com.lanvolia.lighthouse.v2.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Base of the background device services: formatted debug logging and posting to the main thread.
 */
public abstract class BaseService {

    protected void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    protected void log(String format, Object... args) {
        Log.d(getClass().getSimpleName(), String.format(format, args));
    }
}
