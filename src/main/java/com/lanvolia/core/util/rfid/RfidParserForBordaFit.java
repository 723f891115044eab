/*
 * Handles Fit tags whose RFID is a fixed prefix followed by ten decimal digits, the first five of
 * them zero. Their QR code is six digits starting with 0. Conversion between the two only pads or
 * cuts the digit block, with no hex step, and every tag counts as an asset.
 */
package com.lanvolia.core.util.rfid;

import com.lanvolia.core.util.StringUtil;

import java.util.regex.Pattern;

public class RfidParserForBordaFit implements RfidParser {
    /**
     * With five fixed zeros, the serial has at most five significant digits, up to 99999.
     */
    private static final Pattern RFID_FORMAT_REGEX = Pattern.compile("^BDBD01FF110103[0]{5}[0-9]{5}$");
    private static final Pattern QR_FORMAT_REGEX = Pattern.compile("^[0][0-9]{5}$");
    private static final String RFID_PREFIX = "BDBD01FF110103";

    /**
     * For example, BDBD01FF110103 followed by 0000012345 yields "012345". Input shorter than 24
     * characters makes substring throw StringIndexOutOfBoundsException.
     */
    @Override
    public String toHumanReadableQrCode(String rfid, int firmId) {
        // Last six digits; the QR code keeps one leading zero of the padding
        return rfid.substring(RFID_PREFIX.length() + 4, RFID_PREFIX.length() + 10);
    }

    @Override
    public String toRfid(String qr, int firmId) {
        return RFID_PREFIX + StringUtil.padLeft(qr, 10, "0");
    }

    @Override
    public String toAssetRfid(String assetId, int firmId) {
        // Builds the RFID the same way as toRfid, so the asset id goes in as decimal digits,
        // unlike the hex serial in the Borda format.
        return RFID_PREFIX + StringUtil.padLeft(assetId, 10, "0");
    }

    @Override
    public boolean isWellFormedRfid(String rfid, int firmId) {
        return RFID_FORMAT_REGEX.matcher(rfid).matches();
    }

    @Override
    public boolean isWellFormedQr(String qr, int firmId) {
        return QR_FORMAT_REGEX.matcher(qr).matches();
    }

    /**
     * Returns ASSET for any input, even one that isWellFormedRfid rejects.
     */
    public RfidUtil.TagType getTagType(String rfid, int firmId) {
        return RfidUtil.TagType.ASSET;
    }
}
