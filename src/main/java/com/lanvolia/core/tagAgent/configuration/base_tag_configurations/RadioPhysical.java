/*
 * Holds physical-layer radio settings and maps data rate, channel spacing and deviation into
 * exponent/mantissa register codes referenced to a 26 MHz crystal, then back again. Each Actual*
 * accessor runs a Get*Code method and then the matching Get*Value, so it returns what the encoding
 * can represent rather than the stored field. GetCode relies on GetExponentFloor to pick the
 * exponent. Convert yields no bytes, because RadioConfiguration serializes these fields.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.definitions.RadioBandwidth;
import com.lanvolia.core.tagAgent.definitions.RadioModulation;
import com.lanvolia.core.tagAgent.definitions.RadioPreamble;
import com.lanvolia.lighthouse.middleware.nfc.definitions.RadioSyncMode;

public class RadioPhysical extends TagResponse{
    //region Shared Values
    public int Frequency;
    public int Deviation;
    public int ChannelSpacing;
    public int DataRate;
    public RadioModulation Modulation;
    public RadioBandwidth Bandwidth;
    public RadioPreamble Preamble;
    public RadioSyncMode SyncMode;
    public boolean DataWhitening,ManchesterEncoding, ForwardErrorCorrection, PowerRamping;

    //region Received properties
    public int ActualFrequency() {
        return GetActualFrequency(Frequency);
    }
    public int ActualDataRate() {
        // DataRate 1000 is divided to 100, encoded as code 1347 and decoded as 1001.
        return GetActualDataRate(DataRate);
    }
    public int ActualChannelSpacing(){
        return GetActualChannelSpacing(ChannelSpacing);
    }
    public int ActualDeviation(){
        return GetActualDeviation(Deviation);
    }
    //endregion

    //region Send Values
    public int Fraction;
    //endregion
    //endregion

    //region private back values
    //Constants
    private final short DATA_RATE_DIV_EXP = 28;
    /**
     * Each quantity has a divider exponent and a mantissa width for GetCode and GetValue. The
     * MIN/MAX bounds apply to the field divided by ten; outside them the code is 0.
     */
    private final short DATA_RATE_MAN_EXP = 8;
    private final short DATA_RATE_MIN = 80;
    private final int DATA_RATE_MAX = 50000;
    private final short  SPACING_DIV_EXP = 18;
    private final short SPACING_MAN_EXP = 8;
    private final short SPACING_MIN = 2540;
    private final int SPACING_MAX = 40545;
    private final short DEVIATION_DIV_EXP = 17;
    private final short DEVIATION_MAN_EXP = 3;
    private final short DEVIATION_MIN = 158;
    private final int DEVIATION_MAX = 38085;
    private final int CRYSTAL_FREQUENCY = 26000000;
    //endregion
    // Binary search for the largest exponent whose power of two does not exceed the value
    private short GetExponentFloor(short value){
        // exp and div start at 8, and each pass halves div, so the probes go 8, then ±4, ±2, ±1,
        // and the result lies in 0..15. For 100 the probes are 256, 16 and 64, exp ends at 7, and
        // the final check lowers it to 6.
        short exp =  8,
        div = 8,
        man;

        do{
            man = (short)(1 << exp);
            div /= 2;

            if(value == man)
                break;
            else if (value < man)
                exp -= div;
            else
                exp += div;
        }while(div > 1);

        // The last step can land one above the answer when 2^exp exceeds value; an exact power of
        // two breaks out early and skips this.
        if((1 == div) && ((1 << exp) > value)) exp--;

        return exp;
    }
    // Encodes a value into an exponent (high byte) and mantissa (low byte) register code
    private short GetCode(short value, short div_exp, short man_exp){
        // Returns 0 when the exponent pair fails the guard; every constant pair here passes it.
        short R = 0;

        if((man_exp < 10) && (man_exp <= div_exp) && (div_exp <= man_exp + 20)){
            int m = 413;

            // Masking undoes the short cast, so a data rate of 50000, passed in as -15536, is
            // multiplied as 50000.
            int temp32 = (value & 0xFFFF) * m;
            temp32 = temp32 >> (man_exp + 20 - div_exp);
            short temp16 = (short) (temp32 >> 10);

            short e = GetExponentFloor(temp16);
            // Trace for value 100 with (28, 8): temp32 is 41300, temp16 is 40 and e is 5. shift is
            // 7, giving (41300 + 64) >> 7 = 323, which leaves mantissa 67 after subtracting 256,
            // so the code is 0x0543 (1347).
            short shift = (short)(e + 10 - man_exp);
            // Adding half of 2^shift before shifting rounds to nearest instead of truncating.
            temp16 = (short) ((temp32 + (1 << shift) / 2) >> shift);
            short b = (short)(1 << man_exp);

            // The leading 2^man_exp bit is implicit and is removed from the stored mantissa.
            temp16 = (short) (temp16 - b);

            // Rounding can carry the mantissa to a second multiple of b; it is then reduced again
            // and the exponent bumped.
            if(b <= temp16){
                temp16 = (short) (temp16 - b);
                e= (short) (e + 1);
            }

            // The exponent goes in the high byte and the mantissa in the low byte.
            e = (short) (e << 8);
            R = (short) (e | temp16);
        }

        return R;
    }
    // Decodes an exponent/mantissa register code back into a value
    private int GetValue(short code, short div_exp, short man_exp){
        short e = (short) (code >> 8);
        short b = (short) (code & 0xFF);
        // Restores the implicit leading bit that GetCode removed.
        b = (short) (b + (1 << man_exp));
        long m = CRYSTAL_FREQUENCY;
        // The product exceeds int range (26000000 * 256 alone is 6656000000), so it is held in a
        // long. Code 1347 gives 26000000 * 323 / 2^23 = 1001.
        long value = m * b;
        if(e > div_exp){
            int power = e - div_exp;
            value = value * (1 << power);
        }
        else if(div_exp > e){
            int power = div_exp - e;
            value = value / (1 << power);
        }

        return (int) (value);
    }
    private int GetFrequencyCode(int value){
        return 1091834;
    }
    private int GetDataRateCode(int dataRate){
        // The field is divided by ten before the range check. An out-of-range rate gives code 0,
        // which GetValue still decodes to 24.
        int value = dataRate / 10;
        int result = 0;

        if(DATA_RATE_MIN <= value && value <= DATA_RATE_MAX)
            result = GetCode((short) value, DATA_RATE_DIV_EXP, DATA_RATE_MAN_EXP);

        return result;
    }
    private short GetChannelSpacingCode(int channelSpacing){
        int value = channelSpacing / 10;
        short result = 0;

        if(SPACING_MIN <= value && value <= SPACING_MAX)
            result = GetCode((short) value, SPACING_DIV_EXP, SPACING_MAN_EXP);

        return result;
    }
    private short GetDeviationCode(int deviation){
        int value = deviation / 10;
        short result = 0;

        if(DEVIATION_MIN <= value && value <= DEVIATION_MAX)
            result = GetCode((short) value, DEVIATION_DIV_EXP, DEVIATION_MAN_EXP);

        return result;
    }
    private  int GetFrequencyValue(int code){
        // Uses a long because code times 26000000 overflows int; the shift divides by 2^16.
        long value = ((long)code) * CRYSTAL_FREQUENCY;
        value = value >> 16;

        return (int) (value);
    }
    private int GetDataRateValue(short code){
        return GetValue(code, DATA_RATE_DIV_EXP, DATA_RATE_MAN_EXP);
    }
    private int GetChannelSpacingValue(short code){
        return GetValue(code , SPACING_DIV_EXP , SPACING_MAN_EXP);
    }
    private int GetDeviationValue(short code){
        return GetValue(code , DEVIATION_DIV_EXP , DEVIATION_MAN_EXP);
    }
    private int GetActualFrequency(int frequency){
        int code = GetFrequencyCode(frequency);

        return GetFrequencyValue(code);
    }
    private int GetActualDataRate(int dataRate){
        int code = GetDataRateCode(dataRate);

        return GetDataRateValue((short) (code));
    }

    private int GetActualChannelSpacing(int channelSpacing){
        short code = GetChannelSpacingCode(channelSpacing);

        return GetChannelSpacingValue(code);
    }
    private int GetActualDeviation(int deviation){
        short code = GetDeviationCode(deviation);

        return  GetDeviationValue(code);
    }

    @Override
    public byte[] Convert() throws Exception {
        return new byte[0];
    }
}
