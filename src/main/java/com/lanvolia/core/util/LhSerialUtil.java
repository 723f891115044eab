package com.lanvolia.core.util;

import android.util.SparseArray;

import java.util.regex.Pattern;

/**
 * Utility class for getting LH serial number patterns
 **/
public final class LhSerialUtil {

    /**
     * Map of pattern values and associated firm ids
     **/
    private static final SparseArray<Pattern> LH_SERIAL_PATTERN_MAP = new SparseArray<>();

    /**
     * Flag notifiying that LH Serial format checking is enabled or not
     **/
    private static boolean FORMAT_CHECK_ENABLED;

    /**
     * Pattern that set manually
     */
    private static Pattern SET_PATTERN;

    static {
        LH_SERIAL_PATTERN_MAP.put(1, Pattern.compile("^R[0-9]{2}-[0-9]{6}$"));
        LH_SERIAL_PATTERN_MAP.put(13, Pattern.compile("^R[0-9]{2}-[0-9]{6}$"));
        LH_SERIAL_PATTERN_MAP.put(14, Pattern.compile("^R[0-9]{2}-[0-9]{6}$"));
        LH_SERIAL_PATTERN_MAP.put(32, Pattern.compile("^INV [0-9]{4} [0-9]{4} [0-9]{4} [0-9]{4}$"));
        LH_SERIAL_PATTERN_MAP.put(33, Pattern.compile("^R[0-9]{2}-[0-9]{6}$"));
        FORMAT_CHECK_ENABLED = true;
    }

    /**
     * Constructs LH Serial util
     **/
    private LhSerialUtil() {
        super();
    }

    /**
     * Returns {@link #SET_PATTERN} if not {@code null} or {@link #LH_SERIAL_PATTERN_MAP} get result
     * of given firm id
     *
     * @param firmId firm identifier
     * @return pattern to check validity or {@code null} if none is defined
     **/
    private static Pattern getPattern(int firmId) {
        return SET_PATTERN != null ? SET_PATTERN : LH_SERIAL_PATTERN_MAP.get(firmId);
    }

    /**
     * <p>Enables or disables LH Serial number format checking</p>
     *
     * @param formatCheckEnabled flag to notify that LH Serial format checking will executed or not
     * @see #isValid(String, int)
     **/
    public static void setFormatCheckEnabled(boolean formatCheckEnabled) {
        LhSerialUtil.FORMAT_CHECK_ENABLED = formatCheckEnabled;
    }

    /**
     * <p>Manually sets format for import or any other situations that LH Serial format can varied</p>
     *
     * @param format LH Serial number format in as regular expression pattern
     **/
    public static void setFormat(String format) {
        SET_PATTERN = Pattern.compile(format);
    }

    /**
     * <p>Checks given {@code lhSerial} is valid or not for given firm id</p>
     *
     * <p><b>Note:</b> Format checking can be turned off via
     * {@link #setFormatCheckEnabled(boolean)}, in which case every value is valid</p>
     *
     * @param lhSerial LH Serial number to check its formality
     * @param firmId   firm id to check validity by using its predefined {@link Pattern},
     *                 Or manually setted one
     * @return {@code true} if format is alright, {@code false} otherwise
     **/
    public static boolean isValid(String lhSerial, int firmId) {
        boolean isValid = true;
        if (FORMAT_CHECK_ENABLED) {
            Pattern pattern = getPattern(firmId);
            isValid = pattern != null && pattern.matcher(lhSerial).matches();
        }
        return isValid;
    }

}
