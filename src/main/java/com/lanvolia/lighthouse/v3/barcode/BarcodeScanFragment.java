/*
 * Shows a camera barcode scanner with an optional prompt and forwards the first decoded text to
 * its controller. newInstance stores the prompt in the arguments, and initializeView applies it
 * and starts a single decode with this fragment as the callback. The camera preview follows the
 * fragment lifecycle through resume and pause. getRequiredPermissions adds the camera permission
 * to whatever the base class already requires.
 */
package com.lanvolia.lighthouse.v3.barcode;

import android.Manifest;
import android.os.Bundle;

import butterknife.BindView;

import com.lanvolia.core.ui.BordaTextView;
import com.lanvolia.core.util.ArrayUtil;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.core.BaseFragment;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

public class BarcodeScanFragment extends BaseFragment<BarcodeScanController> implements BarcodeCallback {
    /**
     * Same string as the activity's key but a separate constant, so the two must be changed
     * together to stay in step.
     */
    private final static String KEY_SCAN_TEXT = "scan_text";
    @BindView(R.id.fragment_v3_barcode_scan_barcode_view) protected DecoratedBarcodeView barcodeView;
    @BindView(R.id.fragment_v3_barcode_scan_scan_text_view) protected BordaTextView textViewScanText;


    public static BarcodeScanFragment newInstance(String scanText) {
        Bundle bundle = new Bundle();
        BarcodeScanFragment fragment = new BarcodeScanFragment();
        bundle.putString(KEY_SCAN_TEXT, scanText);
        fragment.setArguments(bundle);

        return fragment;
    }

    private String getScanText() {

        // Expects the arguments that newInstance sets. A fragment created any other way has no
        // arguments here.
        return getArguments().getString(KEY_SCAN_TEXT);
    }

    @Override
    public void onResume() {
        // The base resume runs first, then the camera starts. onPause reverses this and stops the
        // camera before the base pause.
        super.onResume();
        barcodeView.resume();
    }

    @Override
    public void onPause() {
        barcodeView.pause();
        super.onPause();
    }

    @Override
    protected int getLayoutResourceId() {

        return R.layout.fragment_v3_barcode_scan;
    }

    @Override
    protected void initializeView() {
        String scanText = getScanText();

        // A null or empty prompt leaves whatever text the layout defines.
        if (!StringUtil.isNullOrEmpty(scanText)) {
            textViewScanText.setText(scanText);
        }

        // Clears the scanner's own status line so that only the prompt text view is shown.
        barcodeView.setStatusText("");
        // decodeSingle reports one result to barcodeResult and then stops decoding, so each shown
        // view yields at most one barcode.
        barcodeView.decodeSingle(this);
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // Only the decoded text is passed on. The format and the result points are dropped.
        getController().onBarcodeScanned(result.getText());
    }

    /**
     * Candidate points during scanning are ignored.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }

    @Override
    public String[] getRequiredPermissions() {
        String[] requiredPermissions = super.getRequiredPermissions();

        // The camera permission is appended to the base list rather than replacing it, so base
        // requirements still apply.
        return ArrayUtil.extend(requiredPermissions, new String[]{Manifest.permission.CAMERA});
    }
}
