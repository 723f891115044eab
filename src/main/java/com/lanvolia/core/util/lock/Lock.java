/*
 * Base for locks bound to an activity. Subclasses get system services from it and use its simple
 * class name as the lock tag.
 */
package com.lanvolia.core.util.lock;

import android.app.Activity;

public abstract class Lock {
    private Activity activity;

    public Lock(Activity activity) {
        this.activity = activity;
    }

    protected Activity getActivity() {
        return activity;
    }

    protected String getTag() {
        return activity.getClass().getSimpleName();
    }

    public abstract void acquire();
    public abstract void release();
}
