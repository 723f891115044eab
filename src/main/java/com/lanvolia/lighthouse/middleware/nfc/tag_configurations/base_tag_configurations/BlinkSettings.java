/*
 * Packs blink timing into 4 bytes: a 7-bit period count with a polarity flag, then on, off and
 * start-delay times in milliseconds, one byte each. Each time byte uses bit 7 to pick 10 ms or 100
 * ms units and the low 7 bits as the count. The two private converters apply this mapping in each
 * direction.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class BlinkSettings extends TagResponse{

    private static byte BLINK_PERIOD_COUNT_MASK = 0x7F;

    private static byte BLINK_POLARITY_OFF =  (byte)0x80;

    private static byte BLINK_TIME_MASK = 0x7F;

    private static byte BLINK_TIME_100MS =  (byte)0x80;

    private final int ClassLength = 4;

    public int PeriodCount;
    public boolean PolarityOff;
    public int OnPeriod;
    public int OffPeriod;
    public int StartDelay;

    public BlinkSettings() { super(); }

    public BlinkSettings(byte[] settings) throws Exception {
        super();
        if(settings == null || settings.length < ClassLength)
            throw new Exception("Data is missing");

        int index = 0;

        // The period count keeps only the low 7 bits (0 to 127); bit 7 of the same byte is the
        // polarity flag read next.
        PeriodCount = (byte)(settings[index++] & BLINK_PERIOD_COUNT_MASK);
        PolarityOff = (settings[index - 1] & BLINK_POLARITY_OFF) != 0;
        OnPeriod = ConvertBlinkTimeReverse(settings[index++]);
        OffPeriod = ConvertBlinkTimeReverse(settings[index++]);
        StartDelay = ConvertBlinkTimeReverse(settings[index++]);
    }

    private static int ConvertBlinkTimeReverse(int blinkTime){
        // 0x19 decodes as 25 × 10 = 250 ms, and 0x99 as 25 × 100 = 2500 ms.
        return ((BLINK_TIME_100MS & blinkTime) != 0) ? (BLINK_TIME_MASK & blinkTime) * 100 : (BLINK_TIME_MASK & blinkTime) * 10;
    }

    private static byte ConvertBlinkTime(int blinkTime){
        // Times up to 1270 ms round to the nearest 10 ms (255 gives 26, read back as 260). Above
        // that, times round to 100 ms units (3000 gives 0x9E). The 7-bit count caps times at 12700
        // ms.
        return blinkTime <= BLINK_TIME_MASK * 10 ? (byte)((blinkTime + 5)/10) : (byte)(((blinkTime + 50)/100) | BLINK_TIME_100MS);
    }

    public byte[] Convert() throws Exception {
        byte[] ret = new byte[ClassLength];
        int index = 0;

        ret[index++] = (byte)(PeriodCount & BLINK_PERIOD_COUNT_MASK);

        if(PolarityOff)
            ret[index - 1] |= BLINK_POLARITY_OFF;

        ret[index++] = ConvertBlinkTime(OnPeriod);
        ret[index++] = ConvertBlinkTime(OffPeriod);
        ret[index++] = ConvertBlinkTime(StartDelay);
        return ret;
    }
}
