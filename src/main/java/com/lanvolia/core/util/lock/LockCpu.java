/*
 * Keeps the CPU running through a partial wake lock from the activity's PowerManager, tagged with
 * the activity's simple class name.
 */
package com.lanvolia.core.util.lock;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

public class LockCpu extends Lock {
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    public LockCpu(Activity activity) {
        super(activity);
        powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
    }

    @Override
    public void acquire() {
        // Each call builds a fresh wake lock into the field, and release acts only on the one
        // stored last.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getTag());
        wakeLock.acquire();
    }

    @Override
    public void release() {
        if (wakeLock != null) {
            wakeLock.release();
            // Clearing the field makes a second release do nothing.
            wakeLock = null;
        }
    }
}
