/*
 * Decodes and encodes a fixed 34-byte radio settings block. The block is split across this
 * object's own fields, a RadioBase holding channel, CCA, power and timeouts, and a RadioPhysical
 * holding frequency, modulation and coding flags. Multi-byte fields are little-endian. The byte
 * constructor and Convert walk identical offsets in identical order, so a change to one must be
 * mirrored in the other. GetPhysicalHash runs Convert and checksums the result.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.crc.BordaCRC;
import com.lanvolia.core.tagAgent.definitions.RadioBandwidth;
import com.lanvolia.core.tagAgent.definitions.RadioModulation;
import com.lanvolia.core.tagAgent.definitions.RadioPreamble;
import com.lanvolia.lighthouse.middleware.nfc.definitions.RadioSyncMode;

public class RadioConfiguration extends TagResponse {

    /**
     * The 34 bytes are an 8-byte header (protocol, retry, RandMin, RandMax, CmdTimeout), then 10
     * bytes of channel, CCA, TxPower, RxTimeout and CCATimeout. StatisticsPeriod takes 2 bytes,
     * and the physical part takes 14 bytes of frequency, three 16-bit scaled values, five enum
     * bytes and one flag byte.
     */
    private final int ClassLength = 34;

    public int ProtocolNo;
    public int RetryCount;
    public int RandMin, RandMax;
    public int CmdTimeout;
    public int StatisticsPeriod;

    public RadioBase BaseConfiguration;

    public RadioPhysical PhysicalConfiguration;


    /**
     * Both sub-objects exist so Convert can reach their fields. The RadioPhysical enum fields stay
     * null, however, and Convert calls getNumVal on them, so Modulation, Bandwidth, Preamble and
     * SyncMode must be set before encoding.
     */
    public RadioConfiguration(){
        BaseConfiguration = new RadioBase();
        PhysicalConfiguration = new RadioPhysical();
    }

    public RadioConfiguration(byte[] ar) throws Exception {

        if (ar == null || ar.length < ClassLength)
            throw new Exception("Data is missing");

        int i = 0;

        int sh1, sh2;

        ProtocolNo = ar[i++];

        RetryCount = ar[i++];

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        RandMin = sh1 | sh2;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        RandMax = sh1 | sh2;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        CmdTimeout = sh1 | sh2;

        BaseConfiguration = new RadioBase();
        BaseConfiguration.ChannelNo = ar[i++];

        // Byte 9 is a signed 8-bit threshold. For 0xF6, ~b is 9, 9 & 0xFF is 9 and -(1 + 9) gives
        // -10, so the high-bit branch yields the same value as reading the byte as signed.
        if((ar[i] & 0x80) != 0){
            //CCAThreshold is int8_t
            BaseConfiguration.CCAThreshold = -(1 + (~(ar[i++]) & 0xFF));
        }
        else{
            BaseConfiguration.CCAThreshold = ar[i++];
        }

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        // The wire holds tenths, so bytes 0x96 0x00 give 150 and then TxPower 15.0.
        BaseConfiguration.TxPower = ((double)(sh1 | sh2)) / 10;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        BaseConfiguration.RxTimeout = sh1 | sh2;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        BaseConfiguration.CCATimeout = sh1 | sh2;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        StatisticsPeriod = sh1 | sh2;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        // Frequency is the only 32-bit field: four bytes at offsets 18 to 21, lowest first.
        int sh3 = Converters.LeftShiftAsUnsigned(ar[i++],16);
        int sh4 = Converters.LeftShiftAsUnsigned(ar[i++],24);

        PhysicalConfiguration = new RadioPhysical();
        PhysicalConfiguration.Frequency = sh1 | sh2 | sh3 | sh4;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        // Deviation, ChannelSpacing and DataRate travel in units of ten, so a wire value of 1235
        // becomes 12350 here; Convert divides by ten again.
        PhysicalConfiguration.Deviation = (sh1 | sh2) * 10;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        PhysicalConfiguration.ChannelSpacing = (sh1 | sh2) * 10;

        sh1 = Converters.LeftShiftAsUnsigned(ar[i++],0);
        sh2 = Converters.LeftShiftAsUnsigned(ar[i++],8);
        PhysicalConfiguration.DataRate = (sh1 | sh2) * 10;

        PhysicalConfiguration.Modulation = RadioModulation.GetValue(ar[i++]);
        // The wire stores Fraction minus one, so byte 0 means Fraction 1; Convert subtracts the
        // one back.
        PhysicalConfiguration.Fraction = ar[i++] + 1;
        PhysicalConfiguration.Bandwidth = RadioBandwidth.GetValue(ar[i++]);
        PhysicalConfiguration.Preamble = RadioPreamble.GetValue(ar[i++]);
        PhysicalConfiguration.SyncMode = RadioSyncMode.GetValue(ar[i++]);

        // The last byte packs four flags in bits 0 to 3; higher bits are ignored on read and
        // written as zero by Convert.
        PhysicalConfiguration.DataWhitening = (ar[i] & 1) != 0;
        PhysicalConfiguration.ManchesterEncoding = (ar[i] & 2) != 0;
        PhysicalConfiguration.ForwardErrorCorrection = (ar[i] & 4) != 0;
        PhysicalConfiguration.PowerRamping = (ar[i] & 8) != 0;
    }


    @Override
    public byte[] Convert() throws Exception {

        int i = 0;
        byte[] ar = new byte[ClassLength];

        ar[i++] = (byte)(ProtocolNo);

        ar[i++] = (byte)(RetryCount);

        ar[i++] = (byte)(RandMin);
        ar[i++] = (byte)(RandMin >> 8);

        ar[i++] = (byte)(RandMax);
        ar[i++] = (byte)(RandMax >> 8);

        ar[i++] = (byte)(CmdTimeout);
        ar[i++] = (byte)(CmdTimeout >> 8);

        // Convert writes each field at the offset the byte constructor reads it from, keeping
        // decode(encode(x)) aligned.
        ar[i++] = (byte)(BaseConfiguration.ChannelNo);

        // The cast keeps the low 8 bits, so -10 is written as 0xF6 and decodes back to -10.
        ar[i++] = (byte)(BaseConfiguration.CCAThreshold);

        // Power is rounded to the nearest half unit, then expressed in tenths: 14.3 gives 28.6,
        // which rounds to 29, times 5 is 145, and decodes as 14.5.
        short txPower =(short)(Math.round(BaseConfiguration.TxPower * 2) * 5);
        ar[i++] = (byte) txPower;
        ar[i++] = (byte)(txPower >> 8);

        ar[i++] = (byte)(BaseConfiguration.RxTimeout);
        ar[i++] = (byte)(BaseConfiguration.RxTimeout >> 8);

        ar[i++] = (byte)(BaseConfiguration.CCATimeout);
        ar[i++] = (byte)(BaseConfiguration.CCATimeout >> 8);

        ar[i++] = (byte)(StatisticsPeriod);
        ar[i++] = (byte)(StatisticsPeriod >> 8);

        ar[i++] = (byte)(PhysicalConfiguration.Frequency);
        ar[i++] = (byte)(PhysicalConfiguration.Frequency >> 8);
        ar[i++] = (byte)(PhysicalConfiguration.Frequency >> 16);
        ar[i++] = (byte)(PhysicalConfiguration.Frequency >> 24);

        // Adding 5 before dividing rounds to the nearest ten: Deviation 12345 becomes 12350 / 10 =
        // 1235, which is written as 0xD3 0x04.
        ar[i++] = (byte)((PhysicalConfiguration.Deviation + 5) / 10);
        ar[i++] = (byte)(((PhysicalConfiguration.Deviation + 5) / 10) >> 8);

        ar[i++] = (byte)((PhysicalConfiguration.ChannelSpacing + 5) / 10);
        ar[i++] = (byte)(((PhysicalConfiguration.ChannelSpacing + 5) / 10) >> 8);

        ar[i++] = (byte)((PhysicalConfiguration.DataRate + 5) / 10);
        ar[i++] = (byte)(((PhysicalConfiguration.DataRate + 5) / 10) >> 8);

        ar[i++] = (byte)PhysicalConfiguration.Modulation.getNumVal();
        ar[i++] = (byte)(PhysicalConfiguration.Fraction - 1);
        ar[i++] = (byte)PhysicalConfiguration.Bandwidth.getNumVal();
        ar[i++] = (byte)PhysicalConfiguration.Preamble.getNumVal();
        ar[i++] = (byte)PhysicalConfiguration.SyncMode.getNumVal();

        // The flag byte is cleared first so each bit depends only on the current booleans.
        ar[i] = 0;
        ar[i]|= PhysicalConfiguration.DataWhitening ? 1 : 0;
        ar[i]|= PhysicalConfiguration.ManchesterEncoding ? 2 : 0;
        ar[i]|= PhysicalConfiguration.ForwardErrorCorrection ? 4 : 0;
        ar[i]|= PhysicalConfiguration.PowerRamping ? 8 : 0;

        return ar;
    }

    public int GetPhysicalHash() throws Exception {
        // The checksum covers the whole 34-byte encoding, not only the physical fields, so any
        // field change alters the hash; it throws wherever Convert would.
        byte[] currentConfig = Convert();

        BordaCRC crc = BordaCRC.GetStandardCRC(BordaCRC.CRCType.CRC_CCITT);
        int hash = (int)(crc.Calculate(currentConfig));

        return hash;
    }
}
