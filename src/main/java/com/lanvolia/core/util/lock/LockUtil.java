/*
 * Acquires CPU, Wi-Fi and screen locks for an activity from a bit mask and records them in a
 * static map shared by all activities. acquire appends to the activity's list, and release frees
 * every lock recorded for that activity before dropping its entry. Locks of one activity are
 * therefore never released one at a time.
 */
package com.lanvolia.core.util.lock;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LockUtil {

    /**
     * The flags are distinct powers of two so they can be combined, for example LOCK_CPU |
     * LOCK_SCREEN = 5 takes the CPU and screen locks and skips Wi-Fi.
     */
    public static int LOCK_CPU = 1;
    public static int LOCK_WIFI = 2;
    public static int LOCK_SCREEN = 4;

    private static final HashMap<Activity, List<Lock>> lockMap = new HashMap<Activity, List<Lock>>();

    private LockUtil()
    {
    }

    /**
     * Creates an empty list on first use, so neither caller has to handle a null list.
     */
    private static List<Lock> getExistingLockList(Activity activity) {
        if (!lockMap.containsKey(activity)) {
            lockMap.put(activity, new ArrayList<Lock>());
        }
        return lockMap.get(activity);
    }

    /**
     * Calling this twice with the same flag stores two lock objects; both are released by the next
     * release.
     */
    public static void acquire(Activity activity, int lock) {
        List<Lock> lockList = getExistingLockList(activity);
        // Each flag is tested on its own bit, so other bits are ignored, for example a mask of 8
        // acquires nothing.
        if ((LOCK_CPU & lock) == LOCK_CPU) {
            LockCpu lockCpu = new LockCpu(activity);
            lockCpu.acquire();
            lockList.add(lockCpu);
            Log.d("LockUtil", "Acquiring CPU lock for " + activity.getClass().getName() );
        }

        if ((LOCK_WIFI & lock) == LOCK_WIFI) {
            LockNetwork lockNetwork = new LockNetwork(activity);
            lockNetwork.acquire();
            lockList.add(lockNetwork);
            Log.d("LockUtil", "Acquiring WIFI lock for " + activity.getClass().getName() );
        }

        if ((LOCK_SCREEN & lock) == LOCK_SCREEN) {
            LockScreen lockScreen = new LockScreen(activity);
            lockScreen.acquire();
            lockList.add(lockScreen);
            Log.d("LockUtil", "Acquiring SCREEN lock for " + activity.getClass().getName() );
        }
    }

    public static void release(Activity activity) {
        // For an activity that never acquired anything, this inserts an empty list, which the
        // remove at the end drops again.
        List<Lock> lockList = getExistingLockList(activity);

        // Release all locks
        for (Lock lock : lockList) {
            // Releases run in acquisition order.
            lock.release();
            Log.d("LockUtil", "Releasing " + lock.getClass().getSimpleName() + " lock for " +
                    activity.getClass().getName() );
        }

        // Clean up
        lockMap.remove(activity);
    }
}
