/*
 * Shows a camera scanner, asks it for one decode, and hands the first non-empty barcode text back
 * to the caller as a RESULT_OK result under RESULT_KEY_BARCODE, then closes. The base onCreate
 * binds the views and calls start, which sets up the single decode. Every onResume asks for the
 * camera permission. A grant resumes the scanner preview and a refusal closes the screen. onPause
 * pauses the scanner again.
 */
package com.lanvolia.lighthouse.v2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.v2.service.barcode.BarcodeService;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

public class BarcodeActivity extends BaseV2Activity implements BarcodeCallback {

    public static final String RESULT_KEY_BARCODE = "key_barcode";

    @BindView(R.id.activity_barcode_read_container_layout)
    protected RelativeLayout layoutContainer;
    @BindView (R.id.activity_barcode_read_barcode_view)
    protected DecoratedBarcodeView barcodeView;

    private boolean isBarcodeMode() {
        return BarcodeService.isSupported();
    }

    private void deliverBarcode(final String barcode){
        Intent resultIntent = new Intent();
        resultIntent.putExtra(RESULT_KEY_BARCODE, barcode);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Called by the scanner for the decodeSingle request made in start; a null or empty text is
     * ignored, so nothing is returned and the screen stays open.
     */
    @Override
    public void barcodeResult(final BarcodeResult result) {
        String barcode = result.getText();
        if(!StringUtil.isNullOrEmpty(barcode)){
            deliverBarcode(barcode);
        }
    }

    @Override
    public void possibleResultPoints(final List<ResultPoint> resultPoints) {
        //we don't need this
    }

    @Override
    protected void onPermissionDenied(final String permission){
        // Only a refused camera permission closes the screen; any other permission goes to the
        // base hook, which does nothing by default.
        if(permission.contentEquals(Manifest.permission.CAMERA)){
            finish();
        }else{
            super.onPermissionDenied(permission);
        }
    }

    @Override
    protected void onPermissionGranted(final String permission){
        if(permission.contentEquals(Manifest.permission.CAMERA)){
            // The preview starts only here, either at once from onResume when the permission is
            // already held, or later from onRequestPermissionsResult after the user agrees.
            barcodeView.resume();
        }else{
            super.onPermissionGranted(permission);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        grantPermission(Manifest.permission.CAMERA);
    }

    @Override
    public void onPause() {
        // Pauses the scanner whenever the screen leaves the foreground; the next onResume restarts
        // it through the permission check.
        barcodeView.pause();
        super.onPause();
    }

    /**
     * Runs from the base onCreate after the views are bound, so barcodeView is already set; this
     * activity becomes the decode callback.
     */
    @Override
    protected void start() {
        barcodeView.setVisibility(View.VISIBLE);
        barcodeView.setStatusText("");
        barcodeView.decodeSingle(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_barcode;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_barcode_layout;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.assignProtocolNo;
    }

    @Override
    protected int getHeaderType() {
        return HeaderTypes.NONE;
    }

    /**
     * Returning false makes the base onCreate skip the header view, so getHeaderType and
     * getTitleResourceId are not called there.
     */
    @Override
    protected boolean hasHeader() {
        return false;
    }

}
