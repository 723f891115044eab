/*
 * Delegates each call to the first parser in a subclass-supplied list that accepts the input, so
 * list order decides which format wins when formats overlap. RFID input is routed by
 * isWellFormedRfid and QR input by isWellFormedQr. When no parser accepts, the result falls back
 * to an empty string, false or UNKNOWN. A single asset RFID is unsupported, and toAssetRfidList
 * instead gathers results from every parser.
 */
package com.lanvolia.core.util.rfid;

import com.lanvolia.core.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class RfidParserCombined implements RfidParser {
    private List<RfidParser> parserList;

    public RfidParserCombined() {
        // createParserList runs inside this constructor, before a subclass's own field
        // initializers, so implementations must not rely on their instance fields.
        parserList = createParserList();
    }

    protected abstract List<RfidParser> createParserList();

    /**
     * Returns null when no parser accepts the value, and every public method checks for that.
     */
    protected RfidParser getParserForRfid(String rfid, int firmId) {
        RfidParser value = null;
        for (RfidParser parser : parserList) {
            if (parser.isWellFormedRfid(rfid, firmId)) {
                value = parser;
                break;
            }
        }
        return value;
    }

    protected RfidParser getParserForQr(String qr, int firmId) {
        RfidParser value = null;
        for (RfidParser parser : parserList) {
            if (parser.isWellFormedQr(qr, firmId)) {
                value = parser;
                break;
            }
        }
        return value;
    }

    @Override
    public String toHumanReadableQrCode(String rfid, int firmId) {
        String value = "";
        RfidParser parser = getParserForRfid(rfid, firmId);
        if (parser != null) {
            value = parser.toHumanReadableQrCode(rfid, firmId);
        }
        return value;
    }

    @Override
    public String toRfid(String qr, int firmId) {
        String value = "";
        RfidParser parser = getParserForQr(qr, firmId);
        if (parser != null) {
            value = parser.toRfid(qr, firmId);
        }
        return value;
    }

    @Override
    public String toAssetRfid(String assetId, int firmId) {
        // Always throws, because one asset id can map to several formats; toAssetRfidList returns
        // them all.
        throw new UnsupportedOperationException();
    }

    /**
     * Every parser is asked, not just the first, so the list follows parser order. For example,
     * RfidParserForBordaAndBordaFit yields the Fit RFID before the Borda RFID.
     */
    public List<String> toAssetRfidList(String assetId, int firmId) {
        List<String> value = new ArrayList<>();
        for (RfidParser parser : parserList) {
            String item = parser.toAssetRfid(assetId, firmId);
            // Parsers that return null or empty for this id are left out, so the list may be
            // empty.
            if (!StringUtil.isNullOrEmpty(item)) {
                value.add(item);
            }
        }
        return value;
    }

    @Override
    public boolean isWellFormedRfid(String rfid, int firmId) {
        boolean value = false;
        RfidParser parser = getParserForRfid(rfid, firmId);
        if (parser != null) {
            // The chosen parser was picked by this same test, so this returns its own check again.
            value = parser.isWellFormedRfid(rfid, firmId);
        }
        return value;
    }

    @Override
    public boolean isWellFormedQr(String qr, int firmId) {
        boolean value = false;
        RfidParser parser = getParserForQr(qr, firmId);
        if (parser != null) {
            value = parser.isWellFormedQr(qr, firmId);
        }
        return value;
    }

    @Override
    public RfidUtil.TagType getTagType(String rfid, int firmId) {
        RfidUtil.TagType value = RfidUtil.TagType.UNKNOWN;
        RfidParser parser = getParserForRfid(rfid, firmId);
        if (parser != null) {
            value = parser.getTagType(rfid, firmId);
        }
        return value;
    }
}
