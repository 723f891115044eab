/*
 * Handles Borda RFIDs made of BDBD, a two-digit field, 32 for a location or 34 for an asset, and
 * 16 hex serial digits. QR codes take the form BDBD, field, type and a decimal serial, separated
 * by colons or dots, or are a bare number of one to six digits read as an asset id. toRfid turns
 * the decimal serial into zero-padded hex, and toHumanReadableQrCode reverses this into F- or L-
 * codes. firmId is ignored throughout.
 */
package com.lanvolia.core.util.rfid;

import com.lanvolia.core.util.HexUtil;
import com.lanvolia.core.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RfidParserForBorda implements RfidParser {
    /**
     * Groups are the two-digit field, the type identifier and the hex serial.
     */
    private static final Pattern RFID_FORMAT_REGEX = Pattern.compile("^BDBD([0-9]{2})(32|34)([0-9a-fA-F]{16})$");
    private static final Pattern QR_FORMAT_REGEX = Pattern.compile("^BDBD[:\\.]([0-9]{2})[:\\.](32|34)[:\\.]([0-9]+)$");
    private static final Pattern QR_FORMAT_REGEX_MINI = Pattern.compile("^[0-9]{1,6}$");

    private static final String RFID_PREFIX = "BDBD";
    /**
     * These fix the field to 01, so a well-formed BDBD0234 RFID is reported as UNKNOWN by
     * getTagType.
     */
    private static final String RFID_ASSET_PREFIX = "BDBD0134";
    private static final String RFID_LOCATION_PREFIX = "BDBD0132";

    private static final String RFID_IDENTIFIER_ASSET = "34";
    private static final String RFID_IDENTIFIER_LOCATION = "32";

    private static final String QR_ASSET_FORMAT = "F-%s";
    private static final String QR_LOCATION_FORMAT = "L-%s";

    public RfidParserForBorda() {
    }

    private boolean isMiniAssetTag(String qr) {
        return QR_FORMAT_REGEX_MINI.matcher(qr).matches();
    }

    public String toHumanReadableQrCode(String rfid, int firmId) {
        String value = "";
        // Takes the two characters after the field, the type identifier, without checking the
        // format first. Input shorter than eight characters makes substring throw
        // StringIndexOutOfBoundsException.
        String appIdentifier = rfid.substring(RFID_PREFIX.length() + 2,
                RFID_PREFIX.length() + 4);
        String serialNumberHex = rfid.substring(RFID_PREFIX.length() + 4);
        // Leading zeros are stripped before conversion, for example 000000000000001F becomes 1F.
        String serialNumber = HexUtil.hexStringToDecimalString(
                StringUtil.removeLeft(serialNumberHex, '0'));

        if (appIdentifier.equals(RFID_IDENTIFIER_ASSET)) {
            value = String.format(QR_ASSET_FORMAT, serialNumber);
        } else if (appIdentifier.equals(RFID_IDENTIFIER_LOCATION)) {
            value = String.format(QR_LOCATION_FORMAT, serialNumber);
        }
        return value;
    }

    public String toRfid(String qr, int firmId) {
        String value = "";
        // The bare-number form is tested first, so for example "123" becomes an asset RFID with
        // the fixed BDBD0134 prefix.
        if (isMiniAssetTag(qr)) {
            value = toAssetRfid(qr, firmId);
        } else {
            Matcher matcher = QR_FORMAT_REGEX.matcher(qr);
            if (matcher.matches()) {
                value = RFID_PREFIX;
                // This path keeps the field and type given in the QR code, unlike toAssetRfid,
                // which always writes 01 and 34.
                value += matcher.group(1);
                value += matcher.group(2);
                String hex = HexUtil.decimalStringToHexString(matcher.group(3));
                value += StringUtil.padLeft(hex, 16, "0");
            }
        }
        return value;
    }

    @Override
    public String toAssetRfid(String assetId, int firmId) {
        // The asset id is read as a decimal string and stored in hex, padded to the 16 digits the
        // RFID pattern requires.
        String value = RFID_ASSET_PREFIX;
        String hex = HexUtil.decimalStringToHexString(assetId);
        value += StringUtil.padLeft(hex, 16, "0");
        return value;
    }

    @Override
    public boolean isWellFormedRfid(String rfid, int firmId) {
        return RFID_FORMAT_REGEX.matcher(rfid).matches();
    }

    @Override
    public boolean isWellFormedQr(String qr, int firmId) {
        // Accepts both QR forms that toRfid's two branches handle.
        return QR_FORMAT_REGEX.matcher(qr).matches() || QR_FORMAT_REGEX_MINI.matcher(qr).matches();
    }

    @Override
    public RfidUtil.TagType getTagType(String rfid, int firmId) {
        RfidUtil.TagType value = RfidUtil.TagType.UNKNOWN;
        if (rfid.startsWith(RFID_ASSET_PREFIX)) {
            value = RfidUtil.TagType.ASSET;
        } else if (rfid.startsWith(RFID_LOCATION_PREFIX)) {
            value = RfidUtil.TagType.LOCATION;
        }
        return value;
    }
}
