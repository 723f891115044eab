/*
 * Converts between RFID tag values and QR codes for a firm id, checks both formats, builds asset
 * RFIDs and classifies tags.
 */
package com.lanvolia.core.util.rfid;

public interface RfidParser {
    public String toHumanReadableQrCode(String rfid, int firmId);
    public String toRfid(String qr, int firmId);
    public String toAssetRfid(String assetId, int firmId);
    public boolean isWellFormedRfid(String rfid, int firmId);
    public boolean isWellFormedQr(String qr, int firmId);
    public RfidUtil.TagType getTagType(String rfid, int firmId);
}
