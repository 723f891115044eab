/*
 * Tracks whether any activity of the application is started by counting onActivityStarted and
 * onActivityStopped calls. It tells each added listener when the count rises from 0 to 1
 * (foreground) or falls back to 0 (background). One shared instance is registered for lifecycle
 * callbacks through init or get, and the other lifecycle callbacks are ignored.
 */
package com.lanvolia.lighthouse.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the application comes to the foreground (its first activity starts)
 * and when it goes to the background (its last started activity stops).
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static Foreground instance;

    /**
     * Copy-on-write lets a listener be added even while the loops below are notifying the others.
     */
    private final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * When one activity opens another, the new one starts before the old one stops, so the count
     * goes 1, 2, 1 and no background event fires in between.
     */
    private int startedActivityCount = 0;

    /**
     * Registers the detector with the application once; later calls return the same instance.
     */
    public static synchronized Foreground init(Application application) {
        // The synchronized null check keeps a second call from registering the callbacks twice,
        // which would count each start and stop twice.
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get(Application application) {
        return init(application);
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        if (startedActivityCount == 1) {
            for (ForegroundListener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        if (startedActivityCount == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
