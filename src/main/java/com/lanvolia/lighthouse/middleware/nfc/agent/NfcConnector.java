/*
 * Routes NFC tag discoveries to the foreground activity and keeps the last tag seen. The
 * constructor that takes an activity turns on foreground dispatch. The activity then passes each
 * new intent to HandleTag, which stores the tag, decides whether it is a new tag type, and builds
 * an NfcAgent over this connector. Disable stops dispatch for the activity.
 */
package com.lanvolia.lighthouse.middleware.nfc.agent;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareUltralight;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.TagInfo;

public class NfcConnector {
    private NfcAdapter _nfcAdapter;
    private Tag _tag; //the android tag

    private NfcAgent _tagNfcAgent; //our wrapper for the tag
    private boolean _isNewTag = false; //if tag is new NTAG and not old Mifare ultralight

    /**
     * Order for app to handle NFC tags only if app is in the foreground
     */
    public NfcConnector(Activity activity) {
        _nfcAdapter = GetNfcAdapter(activity);

        if (_nfcAdapter != null) {
            // Targets the same activity class with SINGLE_TOP, so a running instance receives the
            // tag intent instead of a new instance being started.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0,
                    new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

            IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
            ndef.addCategory("DEFAULT");

            IntentFilter[] intentFiltersArray = new IntentFilter[]{ndef};
            String[][] techList = new String[][]{new String[]{IsoDep.class.getName(), MifareUltralight.class.getName()}};

            _nfcAdapter.enableForegroundDispatch(activity, pendingIntent, intentFiltersArray, techList);
        }
    }

    /**
     * Return NFC adapter from current activity
     */
    public static NfcAdapter GetNfcAdapter(Activity activity) {
        return NfcAdapter.getDefaultAdapter(activity);
    }

    /**
     * Leaves the adapter null, so Disable does nothing, while HandleTag still works on intents
     * passed to it.
     */
    public NfcConnector() {
    }

    /**
     * Process the tag
     */
    public TagInfo HandleTag(Intent intent) throws Exception {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
            _tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

            // For a tech list of [NfcA, MifareUltralight], the first pass sets true, then the
            // match sets false and stops. An empty list leaves the value from the previous tag.
            for (String tech : _tag.getTechList()) {
                if (tech.equals(MifareUltralight.class.getName())) {
                    _isNewTag = false;
                    break;
                }

                _isNewTag = true; //if no mifare ultralight, we assume it is new NTAG
            }

            // The agent receives this connector, whose tag and flag are already set for the new
            // tag.
            NfcAgent nfcAgent = new NfcAgent(this);
            _tagNfcAgent = nfcAgent;

            return nfcAgent.TagInformation;

        }
        // Other actions leave the stored tag, flag and agent unchanged.
        return null;
    }

    public void Disable(Activity activity) {
        if (_nfcAdapter != null)
            _nfcAdapter.disableForegroundDispatch(activity);
    }

    public boolean IsNewTag() {
        return _isNewTag;
    }

    public Tag GetCurrentTag() {
        return _tag;
    }

    public NfcAgent GetAgent() {
        return _tagNfcAgent;
    }


}
