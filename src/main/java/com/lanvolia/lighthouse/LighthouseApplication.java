/*
 * Counts started activities, connecting the barcode service when the first one starts and
 * disconnecting it when the last one stops. Other code reaches the instance through a static
 * field.
 */
package com.lanvolia.lighthouse;

import android.app.Activity;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.lanvolia.lighthouse.v2.service.barcode.BarcodeService;

public class LighthouseApplication extends MultiDexApplication {

    /**
     * Relies on every activity calling onActivityStart and onActivityStop in matched pairs.
     */
    private int activeActivityCount = 0;
    private static LighthouseApplication current;

    @Override
    public void onCreate() {
        super.onCreate();

        current = this;
    }

    public static LighthouseApplication getCurrent() {
        // Returns null until onCreate has run.
        return current;
    }

    private void onResume() {
        Log.d("Application", "onResume");

        if (BarcodeService.isEmdkSupported())
            BarcodeService.getCurrent().tryConnect(this);
    }

    private void onPause() {
        Log.d("Application", "onPause");

        if (BarcodeService.isSupported())
            BarcodeService.getCurrent().disconnect();
    }

    /**
     * Only the change from zero to one started activity triggers onResume; later starts just raise
     * the count.
     */
    public void onActivityStart(Activity activity) {
        if (activeActivityCount == 0)
            onResume();

        activeActivityCount++;
    }

    public void onActivityStop(Activity activity) {
        activeActivityCount--;

        if (activeActivityCount == 0)
            onPause();
    }
}
