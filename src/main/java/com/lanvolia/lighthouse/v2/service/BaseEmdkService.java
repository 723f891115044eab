/*
 * Shares one process-wide EMDK manager among all subclass instances. openEmdk registers the caller
 * in a static list. The first registrant requests the manager, and later ones either get
 * onEmdkOpened at once or wait for the listener's onOpened, which notifies every waiting service
 * and closes those that report failure. closeEmdk unregisters the caller and releases the manager
 * only when no service remains. All access to the list and manager is done while holding a lock on
 * the list.
 */
package com.lanvolia.lighthouse.v2.service;

import android.content.Context;

import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.EMDKResults;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEmdkService extends BaseService {
    /**
     * A single manager for the whole process, null until onOpened and set back to null on release
     * or onClosed.
     */
    private static EMDKManager emdkManager;

    private static EMDKManager.EMDKListener emdkListener;

    private static final String EMDK_CLASS_NAME = "com.symbol.emdk.EMDKManager";

    private static boolean isEmdkSupported = true;

    /**
     * Registered services, which also serve as the lock for every static state change.
     */
    private final static List<BaseEmdkService> emdkServiceList;

    static {
        emdkServiceList = new ArrayList<>();

        try {
            // Probes for the EMDK class. On devices without it, no listener is built and
            // isEmdkSupported stays false.
            Class.forName(EMDK_CLASS_NAME);
        } catch (ClassNotFoundException e) {
            isEmdkSupported = false;
        }

        if (isEmdkSupported)
            emdkListener = new EMDKManager.EMDKListener() {
                @Override
                public void onOpened(EMDKManager emdkManager) {
                    synchronized (emdkServiceList) {
                        // Failing services are collected first and closed after the loop, because
                        // closeEmdk removes from emdkServiceList and would break the iteration.
                        ArrayList<BaseEmdkService> emdkServiceLisToClose = new ArrayList<>();
                        // Set before notifying, so a closeEmdk called from here sees a live
                        // manager and releases it if the list empties.
                        BaseEmdkService.emdkManager = emdkManager;

                        for (BaseEmdkService emdkService : emdkServiceList) {
                            if (!emdkService.onEmdkOpened(emdkManager))
                                emdkServiceLisToClose.add(emdkService);
                        }

                        for (BaseEmdkService emdkService : emdkServiceLisToClose)
                            emdkService.closeEmdk();
                    }
                }

                @Override
                public void onClosed() {
                    synchronized (emdkServiceList) {
                        for (BaseEmdkService emdkService : emdkServiceList)
                            emdkService.onEmdkClosed();

                        // Clearing the list means every service must call openEmdk again after a
                        // close.
                        emdkServiceList.clear();
                        emdkManager = null;
                    }
                }
            };
    }

    public static boolean isEmdkSupported() {
        return isEmdkSupported;
    }

    /**
     * Returns whether or not its success to open EMDK.
     */
    protected boolean openEmdk(Context context) {
        boolean openSuccess = false;

        synchronized (emdkServiceList) {
            emdkServiceList.add(this);

            if (emdkManager != null) {
                log("EMDK already opened");

                // The manager is already open, so the service is notified at once, and a refusal
                // unregisters it again.
                if (!onEmdkOpened(emdkManager))
                    closeEmdk();
                else
                    openSuccess = true;
            } else {
                // Size 1 means this is the first registrant, so only it requests the manager.
                // Example: A registers and requests it; B registers before onOpened, gets size 2
                // and just waits.
                if (emdkServiceList.size() == 1) {
                    log("Opening EMDK");

                    EMDKResults emdkResults = EMDKManager.getEMDKManager(context, emdkListener);

                    // A failed request unregisters the caller, so the next openEmdk again sees
                    // size 1 and retries.
                    if (emdkResults.statusCode == EMDKResults.STATUS_CODE.SUCCESS)
                        openSuccess = true;
                    else
                        emdkServiceList.remove(this);
                } else {
                    log("Waiting EMDK to open");

                    openSuccess = true;
                }
            }

            return openSuccess;
        }
    }

    /**
     * Releases the emdk manager when no other service uses it, otherwise calls onEmdkClosed() method.
     */
    protected void closeEmdk() {
        synchronized (emdkServiceList) {
            // With no manager there is nothing to release, so the caller is only unregistered.
            if (emdkManager == null) {
                log("Emdk already released");

                emdkServiceList.remove(this);
            } else {
                emdkServiceList.remove(this);

                // Example: with A and B registered, A closing leaves size 1, so only A's
                // onEmdkClosed runs and the manager stays open for B.
                if (emdkServiceList.size() == 0) {
                    log("Releasing emdk");

                    emdkManager.release();
                    emdkManager = null;
                } else {
                    log("EMD will not be released. Another service is using EMDK");

                    onEmdkClosed();
                }
            }
        }
    }

    /**
     * Called for every service from onClosed, or for just the closing service while others still
     * share the manager.
     */
    protected abstract void onEmdkClosed();

    /**
     * Returns whether or not its success.
     */
    protected abstract boolean onEmdkOpened(EMDKManager emdkManager);
}
