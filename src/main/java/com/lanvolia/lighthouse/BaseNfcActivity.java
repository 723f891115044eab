/*
 * Adds NFC tag reading and QR scanning to BaseActivity. An NfcConnector is created lazily in
 * onResume, replaced when the app returns to the foreground, and disabled before this screen
 * starts any other activity. Tag intents arriving in onNewIntent become a TagInfo that is passed
 * to three TagReceived hooks, all empty here for subclasses to override. QR helpers read the
 * SCAN_RESULT extra and convert or validate it with the current user's firm id.
 */
package com.lanvolia.lighthouse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.widget.TextView;

import com.lanvolia.core.util.LhSerialUtil;
import com.lanvolia.core.util.rfid.RfidUtil;
import com.lanvolia.lighthouse.middleware.nfc.agent.NfcAgent;
import com.lanvolia.lighthouse.middleware.nfc.agent.NfcConnector;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.TagInfo;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.zxing.integration.android.IntentIntegrator;

/**
 * NFC ve QR okuma desteği sağlayan Activity iskeleti
 */
public class BaseNfcActivity extends BaseActivity {

    public final static int QR_REQUEST_CODE = 49374;

    /**
     * Null before the first onResume and after DestroyNfc; onResume recreates it.
     */
    private NfcConnector _nfc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void InitializeUI() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivityForResult(Intent i, int resultCode) {
        // Every launch disables NFC first, including the NFC settings screen from TryEnableNFC and
        // BaseActivity's notifier and auth screens, since those calls dispatch to these overrides.
        // onResume rebuilds the connector when this screen returns.
        DestroyNfc();
        super.startActivityForResult(i, resultCode);
    }

    @Override
    public void startActivity(Intent i) {
        DestroyNfc();
        super.startActivity(i);
    }

    /**
     * Aktiviteye ait metodun onResume metodunun tetiklendiği event
     */
    @Override
    public void onResume() {
        super.onResume();

        // The connector is created only when none exists, so repeated resumes reuse it.
        if (_nfc == null) _nfc = new NfcConnector(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBecameForeground() {
        super.onBecameForeground();

        // The old connector is dropped without Disable, then the whole onResume chain runs again,
        // rebuilding the connector, the action bar and the badge.
        _nfc = null;

        onResume();
    }

    /**
     * Activite ye ait metodun onNewIntent metodunun çalıştığı event
     */
    @Override
    public void onNewIntent(Intent intent) {
        try {

            // If _nfc is null or the tag cannot be handled, the exception is caught and no hook
            // runs.
            TagInfo tag = _nfc.HandleTag(intent);

            // All three hooks get every tag, in this order; a subclass overrides the signature it
            // needs.
            TagReceived(tag.TagIDString);
            TagReceived(tag.TagIDString, tag.UID, tag.TagType.getNumVal());
            TagReceived(tag.TagIDString, tag.TagType.getNumVal());

        } catch (Exception  ex) {
        }
    }

    /**
     * Can be called repeatedly, since it acts only while a connector exists.
     */
    public void DestroyNfc() {
        if (_nfc != null) {
            _nfc.Disable(this);
            _nfc = null;
        }
    }

    protected void StartQrExtension(int requestCode) {
        IntentIntegrator integrator = new IntentIntegrator(this);
        // Starts the ZXing scan; its result comes back through onActivityResult.
        integrator.initiateScan();
    }

    protected void EnableNFC(int _nfcReturn) {
        // No adapter shows a not-supported toast, a disabled adapter leads to the enable prompt,
        // and an enabled one needs nothing.
        NfcAdapter nfcAdapter = NfcConnector.GetNfcAdapter(this);

        if(nfcAdapter == null) {
            ShowToast(getResources().getString(R.string.notSupportedNfc));
        } else {

            if(!nfcAdapter.isEnabled()) {
                TryEnableNFC(_nfcReturn);
            }
        }
    }

    /**
     * OK opens the system NFC settings for a result under returnValue. Any exception while
     * building or showing the dialog is swallowed.
     */
    protected void TryEnableNFC(final int returnValue) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.systemWarning));
            builder.setMessage(getResources().getString(R.string.nfcDisabledShouldBeActivated));
            builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(new Intent(Settings.ACTION_NFC_SETTINGS), returnValue);
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), null);
            builder.show();

        } catch(Exception ex) {
        }
    }

    protected String ParseQrData(Intent intent) {
        // Converts the scanned text with RfidUtil.toRfid using the current user's firm id.
        String contents = intent.getStringExtra("SCAN_RESULT");
        return RfidUtil
                .toRfid(contents, Integer.valueOf(LighthouseContextContainer.getCurrent().getUser().getFirmId()));
    }

    protected void ParseQrDataForLhSerial(Intent intent, TextView txtView) {
        String contents = intent.getStringExtra("SCAN_RESULT");
        int firmID = LighthouseContextContainer.getCurrent().getUser().getFirmId();
        // Valid content is written into txtView; invalid content leaves it unchanged and shows a
        // toast.
        if(LhSerialUtil.isValid(contents, firmID)) {
            txtView.setText(contents);
        } else {
            ShowToast(getResources().getString(R.string.invalidQRCode));
        }
    }

    protected void ParseQrDataForTagType(Intent intent, int selectedTagType, TextView textView){
        String contents = intent.getStringExtra("SCAN_RESULT");

        int firmID = LighthouseContextContainer.getCurrent().getUser().getFirmId();

        String s ;

        // Converted like ParseQrData, with the result written straight into textView.
        s = RfidUtil.toRfid(contents, firmID);

        textView.setText(s);
    }

    protected void TagReceived(String tagID) {

    }

    protected void TagReceived(String tagID, String nfcID, int tagType) {

    }

    protected void TagReceived(String tagID, int tagType) {

    }

    protected NfcAgent GetAgent() {
        // Throws while _nfc is null, that is before the first onResume or after DestroyNfc.
        return _nfc.GetAgent();
    }
}
