/*
 * Callback that receives each scanned barcode string.
 */
package com.lanvolia.lighthouse.v2.service.barcode;

public interface BarcodeScanListener {
    void onBarcodeRead(String value);
}
