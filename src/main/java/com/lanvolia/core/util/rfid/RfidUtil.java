/*
 * Static entry point that picks an RfidParser by firm id and hands RFID and QR conversion and
 * validation to it. getParser caches one parser for the last firm id seen, so each switch to a
 * different firm id builds a new parser. toHumanReadableQr, toRfid and getTagType check
 * well-formedness first and return an empty string or UNKNOWN instead of calling the parser.
 */
package com.lanvolia.core.util.rfid;

import com.lanvolia.core.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class RfidUtil {
    private static RfidParser parser = null;
    private static int parserFirmId;
    private static final int[] GS1_FORMAT_FIRMS = new int[]{11};
    private static final int[] BORDA_AND_BORDA_LEGACY_FORMAT_FIRMS = new int[]{1, 2, 4, 5, 6, 7, 8, 9, 10, 15, 16, 21};
    private static final int[] BORDA_AND_BORDA_LEGACY_AND_SLIM_FLEX_FORMAT_FIRMS = new int[]{3};

    private RfidUtil() {
    }

    /**
     * Lists are checked in order: GS1 firms, then Borda plus legacy firms, then firm 3 with
     * SlimFlex added; any other id gets the Borda and BordaFit parser, so a parser is always
     * returned.
     */
    private static RfidParser createParser(int firmId) {
        for (int gs1FormatFirm : GS1_FORMAT_FIRMS) {
            if (gs1FormatFirm == firmId) {
                return new RfidParserForGS1();
            }
        }
        for (int bordaAndBordaLegacyFirm : BORDA_AND_BORDA_LEGACY_FORMAT_FIRMS) {
            if (bordaAndBordaLegacyFirm == firmId) {
                return new RfidParserForBordaAndBordaLegacy();
            }
        }
        for (int bordaAndBordaLegacyFirm : BORDA_AND_BORDA_LEGACY_AND_SLIM_FLEX_FORMAT_FIRMS) {
            if (bordaAndBordaLegacyFirm == firmId) {
                return new RfidParserForBordaAndBordaLegacyAndSlimFlex();
            }
        }
        return new RfidParserForBordaAndBordaFit();
    }

    /**
     * Rebuilds only when the firm id differs from the cached one, so calls for 11, 11, 3 build two
     * parsers; synchronized keeps the parser and its firm id updated together.
     */
    private static synchronized RfidParser getParser(int firmId) {
        if (parser == null || parserFirmId != firmId) {
            parser = createParser(firmId);
            parserFirmId = firmId;
        }
        return parser;
    }

    public static String toHumanReadableQr(String rfid, int firmId) {
        String humanReadableQr = "";
        RfidParser parser = getParser(firmId);
        if (parser != null && parser.isWellFormedRfid(rfid, firmId)) {
            humanReadableQr = parser.toHumanReadableQrCode(rfid, firmId);
        }
        return humanReadableQr;
    }

    /**
     * Falls back to the raw RFID when it cannot be rendered, so a non-empty RFID never gives an
     * empty result.
     */
    public static String toHumanReadableQrOrRfid(String rfid, int firmId) {
        String humanReadableQr = toHumanReadableQr(rfid, firmId);
        if (StringUtil.isNullOrEmpty(humanReadableQr)) {
            humanReadableQr = rfid;
        }
        return humanReadableQr;
    }

    public static String toRfid(String qr, int firmId) {
        String rfid = "";
        RfidParser parser = getParser(firmId);
        if (parser != null && parser.isWellFormedQr(qr, firmId)) {
            rfid = parser.toRfid(qr, firmId);
        }
        return rfid;
    }

    /**
     * Combined parsers may give several RFIDs for one asset id; an empty single result becomes an
     * empty list rather than a list holding an empty string.
     */
    public static List<String> toAssetRfid(String assetId, int firmId) {
        List<String> rfidList = new ArrayList<>();
        RfidParser parser = getParser(firmId);
        if (parser != null) {
            if (parser instanceof RfidParserCombined) {
                rfidList = ((RfidParserCombined) parser).toAssetRfidList(assetId, firmId);
            } else {
                String rfid = parser.toAssetRfid(assetId, firmId);
                if (!StringUtil.isNullOrEmpty(rfid)) {
                    rfidList.add(rfid);
                }
            }
        }
        return rfidList;
    }

    /**
     * Malformed RFIDs give UNKNOWN even for parsers whose getTagType returns ASSET for any input.
     */
    public static TagType getTagType(String rfid, int firmId) {
        TagType tagType = TagType.UNKNOWN;
        RfidParser parser = getParser(firmId);
        if (parser != null && parser.isWellFormedRfid(rfid, firmId)) {
            tagType = parser.getTagType(rfid, firmId);
        }
        return tagType;
    }

    public static boolean isWellFormedRfid(String rfid, int firmId) {
        boolean isWellFormed = false;
        RfidParser parser = getParser(firmId);
        if (parser != null) {
            isWellFormed = parser.isWellFormedRfid(rfid, firmId);
        }
        return isWellFormed;
    }

    public static boolean isWellFormedQr(String qr, int firmId) {
        boolean isWellFormed = false;
        RfidParser parser = getParser(firmId);
        if (parser != null) {
            isWellFormed = parser.isWellFormedQr(qr, firmId);
        }
        return isWellFormed;
    }

    public enum TagType {
        UNKNOWN,
        ASSET,
        LOCATION;
    }

}
