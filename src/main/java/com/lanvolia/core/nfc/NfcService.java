/*
 * Wraps the device's default NFC adapter in one shared instance and lets an activity receive
 * tag-discovered intents while it is in the foreground. Every method first checks that an adapter
 * exists, so on devices without NFC they return false or do nothing. registerForegroundScan turns
 * on dispatch to the given activity, and unregisterForegroundScan turns it off again for that same
 * activity.
 */
package com.lanvolia.core.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;

public class NfcService {

    private static NfcService current = null;
    private Context applicationContext = null;

    private NfcAdapter nfcAdapter;

    private NfcService(Context context) {
        this.applicationContext = context.getApplicationContext();
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
    }

    /**
     * The instance is created on the first call only; later context arguments are ignored, so the
     * adapter is the one looked up for the first caller.
     */
    static public NfcService getCurrent(Context context) {
        if (current == null) {
            current = new NfcService(context);
        }

        return current;
    }

    public boolean isSupported() {
        return nfcAdapter != null;
    }

    public boolean isEnabled() {
        return isSupported() && nfcAdapter.isEnabled();
    }

    public void registerForegroundScan(Activity context) {
        if (!isSupported())
            return;

        // Deliver discovered tags to the already running activity instance.
        Intent intent = new Intent(context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        IntentFilter nfc = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        PendingIntent nfcPendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        nfc.addCategory(Intent.CATEGORY_DEFAULT);
        // Only ACTION_TAG_DISCOVERED in the default category is matched, and the null tech list
        // adds no per-technology filter.
        nfcAdapter.enableForegroundDispatch(context, nfcPendingIntent, new IntentFilter[]{nfc}, null);
    }

    public void unregisterForegroundScan(Activity context) {
        if (!isSupported())
            return;

        nfcAdapter.disableForegroundDispatch(context);
    }
}
