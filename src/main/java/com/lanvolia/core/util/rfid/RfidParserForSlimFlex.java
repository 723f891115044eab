/*
 * Treats SlimFlex RFIDs and QR codes as the same string: both must be "E200" followed by 20 hex
 * digits. Conversions return the input unchanged when it fits and an empty string otherwise.
 */
package com.lanvolia.core.util.rfid;

import java.util.regex.Pattern;

public class RfidParserForSlimFlex implements RfidParser {
    /**
     * 24 characters in all; only the 20 digits after the literal E200 may be lower case.
     */
    private static final Pattern RFID_FORMAT_REGEX = Pattern.compile("^E200([0-9a-fA-F]{20})$");

    @Override
    public String toHumanReadableQrCode(String rfid, int firmId) {
        String qrCode = "";
        if (isWellFormedRfid(rfid, firmId)) {
            qrCode = rfid;
        }
        return qrCode;
    }

    @Override
    public String toRfid(String qr, int firmId) {
        String rfid = "";
        if (isWellFormedQr(qr, firmId)) {
            rfid = qr;
        }
        return rfid;
    }

    @Override
    public String toAssetRfid(String assetId, int firmId) {
        // Returns the asset id as is, without checking it against the RFID pattern.
        return assetId;
    }

    @Override
    public boolean isWellFormedRfid(String rfid, int firmId) {
        return RFID_FORMAT_REGEX.matcher(rfid).matches();
    }

    @Override
    public boolean isWellFormedQr(String qr, int firmId) {
        return isWellFormedRfid(qr, firmId);
    }

    @Override
    public RfidUtil.TagType getTagType(String rfid, int firmId) {
        return RfidUtil.TagType.ASSET;
    }

}
