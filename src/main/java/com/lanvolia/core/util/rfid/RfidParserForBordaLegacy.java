/*
 * Converts between Borda legacy RFID strings and printed QR codes through one static table that
 * maps numeric value ranges to two-digit tag ids. Decoding an RFID reads its tag id and looks up a
 * Tag, whose QR prefix, padding and id flag shape the QR. Encoding a QR takes its last six digits,
 * finds the interval that holds them in a TreeMap keyed by interval start, and writes that
 * interval's tag id into the RFID. The table is filled once by the static initializer and only
 * read afterwards, and no method uses its firmId argument.
 */
package com.lanvolia.core.util.rfid;

import com.lanvolia.core.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RfidParserForBordaLegacy implements RfidParser {
    private static final String RFID_PREFIX = "BDBD01FF1101";
    /**
     * Filled with the tag id and the value padded to ten digits, giving 24 characters that
     * RFID_FORMAT_PATTERN accepts again, because its four skipped digits are the padding zeros in
     * front of a six-digit value.
     */
    private static final String RFID_FORMAT = "BDBD01FF1101%s%s";
    /**
     * Group 1 is the tag id and group 2 the last six digits; the four digits between them are
     * matched but never read.
     */
    private static final Pattern RFID_FORMAT_PATTERN = Pattern.compile("^BDBD01FF1101([0-9]{2})(?:[0-9]{4})([0-9]{6})$");
    /**
     * Any six-digit prefix is accepted and ignored, and may be absent; only the last six digits
     * choose the segment.
     */
    private static final Pattern QR_FORMAT_PATTERN = Pattern.compile("^(?:FF1101|[0-9]{6})?([0-9]{6})$");
    /**
     * The add calls run in order, and order matters: an interval whose start equals one already
     * stored replaces it in the segment map, and a Tag whose id is already present replaces the
     * earlier Tag, so the second "00" entry, with prefix FF1101, is the one findTag returns.
     */
    private static final TagContainer TAG_CONTAINER = new TagContainer() {{
        add(new Tag("02", "", 6, false), new TagInterval(9705, 10105));
        add(new Tag("00", "", 6, false), new TagInterval(10106, 13928));
        add(new Tag("03", "", 6, false),
                new TagInterval(14604, 14753),
                new TagInterval(19954, 20003),
                new TagInterval(20304, 20453),
                new TagInterval(17004, 17153),
                new TagInterval(17304, 17453),
                new TagInterval(18804, 18858),
                new TagInterval(16854, 17003),
                new TagInterval(18954, 19103),
                new TagInterval(18654, 18803),
                new TagInterval(17154, 17303),
                new TagInterval(14454, 14603),
                new TagInterval(18354, 18503),
                new TagInterval(20004, 20153),
                new TagInterval(16654, 16703),
                new TagInterval(15904, 15943),
                new TagInterval(16704, 16853),
                new TagInterval(20154, 20303),
                new TagInterval(19104, 19255),
                new TagInterval(18504, 18653),
                new TagInterval(19254, 19553),
                new TagInterval(19554, 19853),
                new TagInterval(10106, 10398),
                new TagInterval(18054, 18383),
                new TagInterval(14454, 22453));
        add(new Tag("04", "", 6, false),
                new TagInterval(11819, 11918),
                new TagInterval(11919, 12018),
                new TagInterval(12119, 12218),
                new TagInterval(12219, 12318),
                new TagInterval(13119, 13218),
                new TagInterval(12619, 12718),
                new TagInterval(12319, 12418),
                new TagInterval(12419, 12518),
                new TagInterval(12519, 12618),
                new TagInterval(12019, 12118),
                new TagInterval(12119, 12218),
                new TagInterval(13719, 13818),
                new TagInterval(11468, 11517),
                new TagInterval(13419, 13518),
                new TagInterval(13519, 13618),
                new TagInterval(13819, 13918),
                new TagInterval(13119, 13218),
                new TagInterval(13019, 13118),
                new TagInterval(12919, 13018),
                new TagInterval(12819, 12918),
                new TagInterval(12719, 12818),
                new TagInterval(11619, 11718),
                new TagInterval(11519, 11618),
                new TagInterval(10399, 10825),
                new TagInterval(10843, 11418),
                new TagInterval(11419, 13918),
                new TagInterval(10415, 13918),
                new TagInterval(13910, 14417));
        add(new Tag("00", "FF1101", 6, false), new TagInterval(4000, 4376), new TagInterval(4728, 7202));
        add(new Tag("06", "FF1101", 6, false),
                new TagInterval(47954, 48075),
                new TagInterval(50000, 50499),
                new TagInterval(47454, 47653),
                new TagInterval(50501, 50600),
                new TagInterval(47750, 47654),
                new TagInterval(47751, 47953),
                new TagInterval(47954, 48705),
                new TagInterval(37454, 42453),
                new TagInterval(50601, 50803),
                new TagInterval(50804, 50959),
                new TagInterval(50959, 51560),
                new TagInterval(51197, 51554),
                new TagInterval(48076, 48868),
                new TagInterval(10002, 37661));
        // Tag 05 writes its own id before a ten-digit value, so 28500 reads "050000028500", whose
        // last six digits still satisfy QR_FORMAT_PATTERN.
        add(new Tag("05", "", 10, true),
                new TagInterval(28454, 28574),
                new TagInterval(27954, 28035),
                new TagInterval(28062, 28111),
                new TagInterval(35954, 36453),
                new TagInterval(29954, 30453),
                new TagInterval(32454, 32953),
                new TagInterval(31954, 32453),
                new TagInterval(30954, 31453),
                new TagInterval(31454, 31953),
                new TagInterval(28219, 28281),
                new TagInterval(36468, 36547),
                new TagInterval(26954, 27453),
                new TagInterval(32954, 33453),
                new TagInterval(35954, 36453),
                new TagInterval(33454, 33953),
                new TagInterval(25954, 26453),
                new TagInterval(23954, 24453),
                new TagInterval(25454, 25953),
                new TagInterval(34454, 34953),
                new TagInterval(28954, 29453),
                new TagInterval(36954, 37453),
                new TagInterval(34954, 35453),
                new TagInterval(37790, 37917),
                new TagInterval(37725, 37765),
                new TagInterval(22454, 37453),
                new TagInterval(27454, 27953),
                new TagInterval(26454, 26953));
        // With prefix FF1101 and six-digit padding, value 8000 on tag 01 reads "FF1101008000".
        add(new Tag("01", "FF1101", 6, false), new TagInterval(4377, 4727), new TagInterval(7203, 9703));
    }};

    @Override
    public String toHumanReadableQrCode(String rfid, int firmId) {
        // Stays empty when the RFID does not match or its tag id has no Tag in the table.
        String qr = "";
        Matcher matcher = RFID_FORMAT_PATTERN.matcher(rfid);
        if (matcher.matches()) {
            Tag tag = TAG_CONTAINER.findTag(matcher.group(1));
            // Group 2 holds at most six digits, so Integer.valueOf cannot overflow here.
            int value = Integer.valueOf(matcher.group(2));
            if (tag != null) {
                qr = tag.toHumanReadableQr(value);
            }
        }
        return qr;
    }

    @Override
    public String toRfid(String qr, int firmId) {
        // Stays empty when the QR is malformed or its value lies in no interval; for example 9704
        // falls between the range ending at 9703 and the one starting at 9705.
        String rfid = "";
        Matcher matcher = QR_FORMAT_PATTERN.matcher(qr);
        if (matcher.matches()) {
            int value = Integer.valueOf(matcher.group(1));
            // For 9800 the nearest start at or below is 9705, whose range 9705–10105 holds it, so
            // tag 02 is chosen and the result is "BDBD01FF1101020000009800".
            TagSegment tagSegment = TAG_CONTAINER.findSegment(value);
            if (tagSegment != null) {
                // Valid rfid found
                rfid = String.format(RFID_FORMAT, tagSegment.tag.id, StringUtil.padLeft(Integer.toString(value), 10, "0"));
            }
        }
        return rfid;
    }

    @Override
    public String toAssetRfid(String assetId, int firmId) {
        // Joins the prefix and the asset id as given, with no tag id and no check, so the result
        // need not satisfy RFID_FORMAT_PATTERN.
        return RFID_PREFIX + assetId;
    }

    @Override
    public boolean isWellFormedRfid(String rfid, int firmId) {
        // Checks shape only; a matching RFID whose tag id is not in the table still yields an
        // empty QR.
        return RFID_FORMAT_PATTERN.matcher(rfid).matches();
    }

    @Override
    public boolean isWellFormedQr(String qr, int firmId) {
        return QR_FORMAT_PATTERN.matcher(qr).matches();
    }

    @Override
    public RfidUtil.TagType getTagType(String rfid, int firmId) {
        // Every input, malformed or not, is reported as an asset.
        return RfidUtil.TagType.ASSET;
    }

    /**
     * Keeps two indexes over the same tags: tag id to Tag for decoding RFIDs, and interval start
     * to segment for encoding QR values.
     */
    private static class TagContainer {
        private HashMap<String, Tag> tagMap;
        private TreeMap<Integer, TagSegment> tagSegmentMap;

        public TagContainer() {
            tagMap = new HashMap<>();
            tagSegmentMap = new TreeMap<>();
        }

        public void add(Tag tag, TagInterval... intervals) {
            for (TagInterval interval : intervals) {
                tagSegmentMap.put(interval.minimum, new TagSegment(tag, interval));
            }
            tagMap.put(tag.id, tag);
        }

        /**
         * Only the segment with the greatest start at or below the value is examined, and it is
         * returned only if the value is within its maximum, so overlapping ranges resolve to the
         * nearest start: 30000 yields the 29954–30453 segment of tag 05 even though wider ranges
         * also cover it.
         */
        public TagSegment findSegment(int value) {
            TagSegment segmentFound = null;
            Map.Entry<Integer, TagSegment> floorSegment = tagSegmentMap.floorEntry(value);
            if (floorSegment != null && floorSegment.getValue().contains(value)) {
                segmentFound = floorSegment.getValue();
            }
            return segmentFound;
        }

        public Tag findTag(String id) {
            return tagMap.get(id);
        }
    }

    /**
     * Describes how one tag id renders a value as a QR: a fixed prefix, an optional copy of the
     * id, then the value padded with zeros to qrValuePadding digits.
     */
    private static class Tag {
        private String id;
        private String qrPrefix;
        private int qrValuePadding;
        private boolean qrContainsId;

        public Tag(String id, String qrPrefix, int qrValuePadding, boolean qrContainsId) {
            this.id = id;
            this.qrPrefix = qrPrefix;
            this.qrValuePadding = qrValuePadding;
            this.qrContainsId = qrContainsId;
        }

        public String toHumanReadableQr(int value) {
            String qr = qrPrefix;
            if (qrContainsId) {
                qr += id;
            }
            return qr + StringUtil.padLeft(Integer.toString(value), qrValuePadding, "0");
        }
    }

    /**
     * Pairs an interval with its owning tag so a value lookup can recover the tag id.
     */
    private static class TagSegment {
        private Tag tag;
        public TagInterval interval;

        public TagSegment(Tag tag, TagInterval interval) {
            this.tag = tag;
            this.interval = interval;
        }

        public boolean contains(int value) {
            return interval.contains(value);
        }
    }

    private static class TagInterval {
        public int minimum;
        public int maximum;

        public TagInterval(int minimum, int maximum) {
            this.minimum = minimum;
            this.maximum = maximum;
        }

        /**
         * Both bounds are inclusive, so 9705 and 10105 both fall in 9705–10105.
         */
        public boolean contains(int value) {
            return minimum <= value && maximum >= value;
        }
    }
}
