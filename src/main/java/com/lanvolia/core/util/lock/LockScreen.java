/*
 * Holds no lock object: acquire and release only set and clear the keep-screen-on flag on the
 * activity's window, so repeated calls just repeat the same change.
 */
package com.lanvolia.core.util.lock;

import android.app.Activity;
import android.view.WindowManager;

public class LockScreen extends Lock {
    public LockScreen(Activity activity) {
        super(activity);
    }

    @Override
    public void acquire() {
        // Force the screen to stay on
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void release() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
