/*
 * Callback through which the scan fragment hands decoded barcode text to its host.
 */
package com.lanvolia.lighthouse.v3.barcode;

import com.lanvolia.lighthouse.v3.core.BaseController;

public interface BarcodeScanController extends BaseController {
    void onBarcodeScanned(String barcode);
}
