/*
 * Screen that scans one barcode and returns it to the caller as an activity result. newIntent
 * packs an optional prompt text, and start shows a BarcodeScanFragment built with that text. As
 * the fragment's controller, the activity receives the decoded text in onBarcodeScanned and
 * finishes with RESULT_OK and the barcode in the result extras.
 */
package com.lanvolia.lighthouse.v3.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.core.BaseActivity;

public class BarcodeActivity extends BaseActivity implements BarcodeScanController {
    /**
     * Kept private, since callers pass the text only through newIntent.
     */
    private final static String KEY_SCAN_TEXT = "scan_text";

    /**
     * Callers read the scanned text from the result intent under this key.
     */
    public final static String RESULT_KEY_BARCODE = "barcode";

    /**
     * @param context  Calling activity's context
     * @return Intent
     */
    public static Intent newIntent(Context context) {

        // An empty prompt makes the fragment keep its layout's default text.
        return BarcodeActivity.newIntent(context, "");
    }

    public static Intent newIntent(Context context, String scanText) {
        Intent intent = new Intent(context, BarcodeActivity.class);
        intent.putExtra(KEY_SCAN_TEXT, scanText);

        return intent;
    }

    private String getScanText() {

        return getIntent().getStringExtra(KEY_SCAN_TEXT);
    }

    @Override
    protected int getLayoutResourceId() {

        return R.layout.activity_v3_barcode;
    }

    @Override
    protected void start() {

        addFragment(BarcodeScanFragment.newInstance(getScanText()));
    }

    @Override
    public void onBarcodeScanned(String barcode) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(RESULT_KEY_BARCODE, barcode);

        // The barcode is returned only on a successful scan, and this is the only place the
        // activity sets a result.
        finish(Activity.RESULT_OK, resultIntent);
    }
}
