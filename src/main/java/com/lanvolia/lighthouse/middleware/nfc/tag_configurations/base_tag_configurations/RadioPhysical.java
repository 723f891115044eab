/*
 * Holds the modem settings, and computes the value the radio actually achieves for each requested
 * setting by encoding it into an exponent/mantissa register code and decoding that code again.
 * GetCode turns a value into a code, using GetExponentFloor for the exponent, and GetValue turns
 * it back using the 26 MHz crystal constant. The public Actual* methods chain an encoder and
 * decoder per field. Frequency always maps through one fixed code.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.definitions.RadioBandwidth;
import com.lanvolia.lighthouse.middleware.nfc.definitions.RadioModulation;
import com.lanvolia.lighthouse.middleware.nfc.definitions.RadioPreamble;
import com.lanvolia.lighthouse.middleware.nfc.definitions.RadioSyncMode;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class RadioPhysical extends TagResponse
{
    public int Frequency;
    public int Deviation;
    public int ChannelSpacing;
    public int DataRate;
    public RadioModulation Modulation;
    public int Fraction;
    public RadioBandwidth Bandwidth;
    public RadioPreamble Preamble;
    public RadioSyncMode SyncMode;
    public boolean DataWhitening;
    public boolean ManchesterEncoding;
    public boolean ForwardErrorCorrection;
    public boolean PowerRamping;

    /**
     * Each field is encoded with its own DIV/MAN exponent pair, and its MIN/MAX bound applies to
     * the field divided by ten.
     */
    private final short DATA_RATE_DIV_EXP = 28;
    private final short DATA_RATE_MAN_EXP = 8;
    private final short DATA_RATE_MIN = 80;
    private final int DATA_RATE_MAX = 50000;
    private final short SPACING_DIV_EXP = 18;
    private final short SPACING_MAN_EXP = 8;
    private final short SPACING_MIN = 2540;
    private final int SPACING_MAX = 40545;
    private final short DEVIATION_DIV_EXP = 17;
    private final short DEVIATION_MAN_EXP = 3;
    private final short DEVIATION_MIN = 158;
    private final int DEVIATION_MAX = 38085;
    private final int CRYSTAL_FREQUENCY = 26000000;

    public RadioPhysical()
    {
        ;
    }

    /**
     * Returns the same value whatever Frequency holds, because the frequency code never varies.
     */
    public int ActualFrequency()
    {
        return GetActualFrequency(Frequency);
    }

    public int ActualDataRate()
    {
        return GetActualDataRate(DataRate);
    }

    public int ActualChannelSpacing()
    {
        return GetActualChannelSpacing(ChannelSpacing);
    }

    public int ActualDeviation()
    {
        return GetActualDeviation(Deviation);
    }

    /**
     * Finds floor(log2(value)) by binary search over shifts 1 to 15, with steps of 4, 2 and 1 from
     * a start of 8. For 100 the shift goes 8, 4, 6, 7; 128 exceeds 100, so it steps down to 6. For
     * 64 the search hits 64 exactly, breaks, and keeps 6.
     */
    private short GetExponentFloor(short value)
    {
        short exp;

        short step = 8;
        short shift = step;
        do
        {
            short temp = (short)(1 << shift);
            step /= 2;
            if (value == temp)
            {
                break;
            }
            if (value < temp)
            {
                shift -= step;
            }
            else
            {
                shift += step;
            }
        } while (step > 1);

        exp = shift;
        if ((1 == step) && (1 << shift) > value)
        {
            exp--;
        }
        return exp;
    }

    /**
     * Returns 0 for exponent pairs outside the allowed range. Otherwise the exponent is the top
     * set bit of the scaled value, and the mantissa is rounded into man_exp bits with the implicit
     * leading one removed.
     */
    private short GetCode(short value, short div_exp, short man_exp)
    {
        short code = 0;

        if (man_exp >= 10 || man_exp > div_exp || div_exp > man_exp + 20)
        {
            return code;
        }

        // Masking undoes the short cast, so requests up to 65535, such as a data rate of 50000,
        // stay positive.
        int temp32 = (value & 0xFFFF) * 413;
        temp32 >>= (man_exp + 20 - div_exp);
        short temp16 = (short)(temp32 >> 10);
        short exp = GetExponentFloor(temp16);
        short shift = (short)(exp + 10 - man_exp);
        // Half the divisor is added so the shift rounds to nearest instead of truncating.
        short man = (short)((temp32 + (1 << shift) / 2) >> shift);
        temp16 = ((short)(1 << man_exp));
        man -= temp16;

        // Rounding can push the mantissa up to a full 2^man_exp. That overflow is carried into the
        // exponent, keeping man inside man_exp bits.
        if (temp16 <= man)
        {
            man -= temp16;
            exp++;
        }
        code = (short)(exp << 8 | man);
        return code;
    }

    /**
     * Computes (2^man_exp + man) * crystal, shifted by exp - div_exp, so every result is a
     * multiple of what the register can express.
     */
    private int GetValue(short code, short div_exp, short man_exp)
    {
        short exp = (short)(code >> 8);
        short man = (short)(code & 0xFF);

        long value = (long)((1 << man_exp) + man) * CRYSTAL_FREQUENCY;
        if (exp > div_exp)
        {
            value *= (1 << (exp - div_exp));
        }else if (div_exp > exp)
        {
            value /= (1 << (div_exp - exp));
        }

        return (int)value;
    }

    // The frequency code is fixed regardless of the requested value
    private int GetFrequencyCode(int value){
        return 1091834;
    }

    /**
     * Worked example: DataRate 38400 gives 3840, which encodes as exp 10, man 131 (code 2691) and
     * decodes to 387 * 26e6 / 2^18 = 38383. An out-of-range request gives code 0, which decodes to
     * 24, not 0.
     */
    private int GetDataRateCode(int dataRate)
    {
        int value = dataRate / 10;
        int code = 0;

        if (DATA_RATE_MIN <= value && value <= DATA_RATE_MAX)
        {
            code = GetCode((short)value, DATA_RATE_DIV_EXP, DATA_RATE_MAN_EXP);
        }

        return code;
    }

    private short GetChannelSpacingCode(int channelSpacing)
    {
        int value = channelSpacing / 10;
        short code = 0;

        if (SPACING_MIN <= value && value <= SPACING_MAX)
        {
            code = GetCode((short)value, SPACING_DIV_EXP, SPACING_MAN_EXP);
        }

        return code;
    }

    private short GetDeviationCode(int deviation)
    {
        int value = deviation / 10;
        short code = 0;

        if (DEVIATION_MIN <= value && value <= DEVIATION_MAX)
        {
            code = GetCode((short)value, DEVIATION_DIV_EXP, DEVIATION_MAN_EXP);
        }

        return code;
    }

    private int GetFrequencyValue(int code)
    {
        long value;

        value = ((long) code * CRYSTAL_FREQUENCY) >> 16;
        return (int)value;
    }

    private int GetDataRateValue(short code)
    {
        return GetValue(code, DATA_RATE_DIV_EXP, DATA_RATE_MAN_EXP);
    }

    private int GetChannelSpacingValue(short code)
    {
        return GetValue(code, SPACING_DIV_EXP, SPACING_MAN_EXP);
    }

    private int GetDeviationValue(short code)
    {
        return GetValue(code, DEVIATION_DIV_EXP, DEVIATION_MAN_EXP);
    }

    private int GetActualFrequency(int frequency)
    {
        int code = GetFrequencyCode(frequency);
        return GetFrequencyValue(code);
    }

    private int GetActualDataRate(int dataRate)
    {
        int code = GetDataRateCode(dataRate);
        return GetDataRateValue((short)code);
    }

    private int GetActualChannelSpacing(int channelSpacing)
    {
        short code = GetChannelSpacingCode(channelSpacing);
        return GetChannelSpacingValue(code);
    }

    private int GetActualDeviation(int deviation)
    {
        short code = GetDeviationCode(deviation);
        return GetDeviationValue(code);
    }

    /**
     * Produces an empty array; RadioConfiguration serializes these fields itself.
     */
    @Override
    public byte[] Convert() throws Exception {
        return new byte[0];
    }
}
