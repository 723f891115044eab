/*
 * Encodes and decodes GS1 GIAI-96 tags, converting between a 96-bit tag written as hex and a QR
 * text of company prefix and asset number. Decoding splits the bit string into header, filter,
 * partition, company prefix and asset fields, with the partition choosing the field widths from
 * PARTITION_TABLE. Encoding goes the other way from a tag URN, and a plain asset number is first
 * turned into a URN with the firm's prefix. For firm ids missing from FIRM_TABLE, toRfid and
 * toAssetRfid return an empty string and both well-formedness checks return false.
 */
package com.lanvolia.core.util.rfid;

import com.lanvolia.core.util.HexUtil;
import com.lanvolia.core.util.StringUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RfidParserForGS1 implements RfidParser {
    private static final String QR_FORMAT = "(8004) %s-%s";
    /**
     * Header byte 00110100 is hex 34, which is RFID_ASSET_PREFIX; toRfid always writes it, so tags
     * it encodes are read as assets.
     */
    private static final String RFID_PREFIX = "00110100";
    private static final String RFID_ASSET_PREFIX = "34";
    private static final String RFID_LOCATION_PREFIX = "32";
    /**
     * Keyed by the number of company prefix digits; in every row companyBits plus assetBits is 82,
     * which with 8 header, 3 filter and 3 partition bits makes 96 bits.
     */
    private static final HashMap<Integer, GS1Partition> PARTITION_TABLE = new HashMap<Integer, GS1Partition>() {{
        put(12, new GS1Partition(0, 40, 12, 42, 13));
        put(11, new GS1Partition(1, 37, 11, 45, 14));
        put(10, new GS1Partition(2, 34, 10, 48, 15));
        put(9, new GS1Partition(3, 30, 9, 52, 16));
        put(8, new GS1Partition(4, 27, 8, 55, 17));
        put(7, new GS1Partition(5, 24, 7, 58, 18));
        put(6, new GS1Partition(6, 20, 6, 62, 19));
    }};
    private static final HashMap<Integer, GS1Firm> FIRM_TABLE = new HashMap<Integer, GS1Firm>() {{
        put(11, new GS1Firm("urn:epc:tag:giai-96:0.8681588.",
                Pattern.compile("^(?:(?:urn:epc:tag:giai-96:([0-9a-fA-F]+)\\.([0-9a-fA-F]+)\\.([0-9a-fA-F]+))|([0-9]{1,5}))$"),
                Pattern.compile("(32|34)1611E1D[0-9A-Za-z]{15}")));
    }};

    @Override
    public String toHumanReadableQrCode(String rfid, int firmId) {
        // Convert rfid string to byte array and then a binary string for use with bit string parsing
        String byteString = HexUtil.bytesToBinaryString(HexUtil.hexStringToByteArray(rfid));
        // Filter value is not used
        String filterValueBinary = byteString.substring(8, 11);
        String filterValue = HexUtil.binaryStringToDecimalString(filterValueBinary);
        // The partition value selects the company prefix and asset bit lengths from the lookup table
        String partitionValueBinary = byteString.substring(11, 14);
        String partitionValue = HexUtil.binaryStringToDecimalString(partitionValueBinary);
        // The partition field counts down from 12 digits, so partition 5 gives key 7; only values
        // 0 to 6 have an entry.
        GS1Partition partition = PARTITION_TABLE.get(12 - Integer.parseInt(partitionValue));
        String companyPrefixBinary = byteString.substring(14, 14 + partition.companyBits);
        String companyPrefix = HexUtil.binaryStringToDecimalString(companyPrefixBinary);
        // Everything after the company prefix is the asset field, which is assetBits long when the
        // input has 96 bits.
        String assetIdBinary = byteString.substring(14 + partition.companyBits);
        String assetId = HexUtil.binaryStringToDecimalString(assetIdBinary);
        // Only the company prefix is padded back to its digit count, restoring leading zeros that
        // the binary form drops; company 8681588 with asset 42 prints as "(8004) 8681588-42".
        return String.format(QR_FORMAT,
                StringUtil.padLeft(companyPrefix, partition.companyDigits, "0"),
                assetId);
    }

    @Override
    public String toRfid(String qr, int firmId) {
        String rfid = "";
        GS1Firm gs1Firm = FIRM_TABLE.get(firmId);
        if (gs1Firm != null) {
            Matcher matcher = gs1Firm.qrPattern.matcher(qr);
            if (matcher.matches()) {
                // Group 4 is set only by the plain-number branch of the QR pattern, one to five
                // digits; for a URN match it is null.
                if (!StringUtil.isNullOrEmpty(matcher.group(4))) {
                    // Matches a plain asset number
                    rfid = toAssetRfid(matcher.group(4), firmId);
                } else {
                    // Matches a full GIAI-96 tag URN
                    String filter = matcher.group(1);
                    String companyPrefix = matcher.group(2);
                    String assetId = matcher.group(3);
                    // The prefix length selects the partition, so 8681588 (seven digits) uses
                    // partition 5 with 24 company and 58 asset bits; lengths outside 6–12 leave
                    // the result empty.
                    GS1Partition partition = PARTITION_TABLE.get(companyPrefix.length());
                    if (partition != null) {
                        String binaryRfid =
                                RFID_PREFIX +
                                        HexUtil.decimalStringToBinaryString(filter, 3) +
                                        HexUtil.decimalStringToBinaryString(Integer.toString(partition.partition), 3) +
                                        HexUtil.decimalStringToBinaryString(companyPrefix, partition.companyBits) +
                                        HexUtil.decimalStringToBinaryString(assetId, partition.assetBits);
                        rfid = HexUtil.binaryStringToHexString(binaryRfid);
                    }
                }
            }
        }
        return rfid;
    }

    @Override
    public String toAssetRfid(String assetId, int firmId) {
        String assetQr = "";
        GS1Firm gs1Firm = FIRM_TABLE.get(firmId);
        if (gs1Firm != null) {
            // Asset 42 becomes "urn:epc:tag:giai-96:0.8681588.42", which toRfid then encodes
            // through its URN branch.
            assetQr = gs1Firm.qrPrefix + assetId;
        }
        return toRfid(assetQr, firmId);
    }

    @Override
    public boolean isWellFormedRfid(String rfid, int firmId) {
        GS1Firm gs1Firm = FIRM_TABLE.get(firmId);
        return gs1Firm != null && gs1Firm.rfidPattern.matcher(rfid).matches();
    }

    @Override
    public boolean isWellFormedQr(String qr, int firmId) {
        GS1Firm gs1Firm = FIRM_TABLE.get(firmId);
        return gs1Firm != null && gs1Firm.qrPattern.matcher(qr).matches();
    }

    @Override
    public RfidUtil.TagType getTagType(String rfid, int firmId) {
        RfidUtil.TagType tagType = RfidUtil.TagType.UNKNOWN;
        // The first two hex digits are the header byte: 34 marks an asset, 32 a location, anything
        // else stays UNKNOWN.
        if (rfid.startsWith(RFID_ASSET_PREFIX)) {
            tagType = RfidUtil.TagType.ASSET;
        } else if (rfid.startsWith(RFID_LOCATION_PREFIX)) {
            tagType = RfidUtil.TagType.LOCATION;
        }
        return tagType;
    }

    private static class GS1Firm {
        public String qrPrefix;
        public Pattern qrPattern;
        public Pattern rfidPattern;

        public GS1Firm(String qrPrefix, Pattern qrPattern, Pattern rfidPattern) {
            this.qrPrefix = qrPrefix;
            this.qrPattern = qrPattern;
            this.rfidPattern = rfidPattern;
        }
    }

    /**
     * One row of the partition table: its code and the bit and digit widths of the two fields it
     * splits.
     */
    private static class GS1Partition {
        public int partition;
        public int companyBits;
        public int companyDigits;
        public int assetBits;
        public int assetMaxDigits;

        public GS1Partition(int partition, int companyBits, int companyDigits, int assetBits, int assetMaxDigits) {
            this.partition = partition;
            this.companyBits = companyBits;
            this.companyDigits = companyDigits;
            this.assetBits = assetBits;
            this.assetMaxDigits = assetMaxDigits;
        }
    }

}
