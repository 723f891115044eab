/*
 * Maps a radio configuration to and from a 34-byte little-endian record, with a RadioBase part for
 * channel and timing settings and a RadioPhysical part for the modem settings. The byte
 * constructor reads fields in record order through a running cursor, and Convert writes them back
 * at fixed offsets. Several fields are scaled on the way: transmit power is stored in tenths,
 * deviation, spacing and data rate in units of ten, and Fraction is stored minus one.
 * GetPhysicalHash runs Convert and takes a CCITT CRC of the result.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.borda_crc.BordaCRC;
import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.RadioBandwidth;
import com.lanvolia.lighthouse.middleware.nfc.definitions.RadioModulation;
import com.lanvolia.lighthouse.middleware.nfc.definitions.RadioPreamble;
import com.lanvolia.lighthouse.middleware.nfc.definitions.RadioSyncMode;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class RadioConfiguration extends TagResponse
{
    /**
     * Record size in bytes; bytes 16 and 17 are skipped when reading and stay zero in Convert's
     * fresh array.
     */
    private final int ClassLength = 34;

    public int ProtocolNo;
    public int RetryCount;
    public int RandMin;
    public int RandMax;
    public int CmdTimeout;
    public RadioBase BaseConfiguration;
    public RadioPhysical PhysicalConfiguration;

    public RadioConfiguration()
    {
        BaseConfiguration = new RadioBase();
        PhysicalConfiguration = new RadioPhysical();
    }

    /**
     * Needs at least 34 bytes and reads offsets 0 through 33 in order, so moving any read shifts
     * every later field.
     */
    public RadioConfiguration(byte[] data) throws Exception
    {
        if ((data == null) || (data.length < ClassLength)) throw new Exception("Data is missing");
        int cnt = 0;

        // A plain byte cast keeps the sign, so byte values of 128 and above come out negative here
        // and in RetryCount and ChannelNo.
        ProtocolNo = (int)data[cnt++];
        RetryCount = (int)data[cnt++];
        // Byte pairs are combined low byte first, the same order Convert writes them.
        RandMin = Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8);
        RandMax = Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8);
        CmdTimeout = Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8);
        BaseConfiguration = new RadioBase();
        BaseConfiguration.ChannelNo = (int)data[cnt++];
        // Sign-extends by hand: 0xF6 gives ~0xF6 & 0xFF = 9, plus 1 is 10, negated to -10.
        if ((data[cnt] & 0b10000000) != 0) BaseConfiguration.CCAThreshold = -((~data[cnt++] & 0xFF) + 1);
        else BaseConfiguration.CCAThreshold = (int)data[cnt++];
        // Stored in tenths: bytes 0x2C 0x01 are 300, read as 30.0.
        BaseConfiguration.TxPower = (Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8))/10.00;
        BaseConfiguration.RxTimeout = Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8);
        BaseConfiguration.CCATimeout = Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8);
        // skip two unused bytes
        cnt += 2;
        PhysicalConfiguration = new RadioPhysical();
        PhysicalConfiguration.Frequency = Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8) | Converters.LeftShiftAsUnsigned(data[cnt++], 16) | Converters.LeftShiftAsUnsigned(data[cnt++], 24);
        // Stored in units of ten, so a stored 2500 becomes 25000; Convert divides it back.
        PhysicalConfiguration.Deviation = (Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8)) * 10;
        PhysicalConfiguration.ChannelSpacing = (Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8)) * 10;
        PhysicalConfiguration.DataRate = (Converters.LeftShiftAsUnsigned(data[cnt++], 0) | Converters.LeftShiftAsUnsigned(data[cnt++], 8)) * 10;
        PhysicalConfiguration.Modulation = RadioModulation.GetValue(data[cnt++]);
        // Stored one lower than the field holds: a byte of 0 gives Fraction 1.
        PhysicalConfiguration.Fraction = (int)data[cnt++] + 1;
        PhysicalConfiguration.Bandwidth = RadioBandwidth.GetValue(data[cnt++]);
        PhysicalConfiguration.Preamble = RadioPreamble.GetValue(data[cnt++]);
        PhysicalConfiguration.SyncMode = RadioSyncMode.GetValue(data[cnt++]);
        // Byte 33 is a bit set: bit 0 whitening, bit 1 Manchester, bit 2 FEC, bit 3 power ramping.
        PhysicalConfiguration.DataWhitening = ((int)data[cnt] & 0x01) != 0;
        PhysicalConfiguration.ManchesterEncoding = ((int)data[cnt] & 0x02) != 0;
        PhysicalConfiguration.ForwardErrorCorrection = ((int)data[cnt] & 0x04) != 0;
        PhysicalConfiguration.PowerRamping = ((int)data[cnt] & 0x08) != 0;
    }

    /**
     * Needs Modulation, Bandwidth, Preamble and SyncMode set, since it calls getNumVal on each,
     * which the no-argument constructor does not do.
     */
    @Override
    public byte[] Convert() throws Exception
    {
        byte[] data = new byte[ClassLength];

        data[0] = (byte) (ProtocolNo);
        data[1] = (byte) (RetryCount);
        data[2] = (byte) (RandMin);
        data[3] = (byte) (RandMin>>8);
        data[4] = (byte) (RandMax);
        data[5] = (byte) (RandMax>>8);
        data[6] = (byte) (CmdTimeout);
        data[7] = (byte) (CmdTimeout>>8);
        data[8] = (byte) BaseConfiguration.ChannelNo;
        data[9] = (byte) BaseConfiguration.CCAThreshold;
        // Rounds to the nearest half before scaling to tenths: 12.3 doubles to 24.6, rounds to 25,
        // halves to 12.5 and is written as 125.
        short tx_power = (short) (Math.round(BaseConfiguration.TxPower * (double)2)/2.0 * 10);
        data[10] = (byte) tx_power;
        data[11] = (byte) (tx_power>>8);
        data[12] = (byte) BaseConfiguration.RxTimeout;
        data[13] = (byte) (BaseConfiguration.RxTimeout>>8);
        data[14] = (byte) BaseConfiguration.CCATimeout;
        data[15] = (byte) (BaseConfiguration.CCATimeout>>8);
        data[18] = (byte) PhysicalConfiguration.Frequency;
        data[19] = (byte) (PhysicalConfiguration.Frequency>>8);
        data[20] = (byte) (PhysicalConfiguration.Frequency>>16);
        data[21] = (byte) (PhysicalConfiguration.Frequency>>24);
        // Adding 5 before dividing rounds to the nearest ten: 25004 becomes 25009 / 10 = 2500. The
        // later >>8 applies after the division, giving the high byte.
        data[22] = (byte) ((long)((PhysicalConfiguration.Deviation) + 5)/10);
        data[23] = (byte) ((long)((PhysicalConfiguration.Deviation) + 5)/10>>8);
        data[24] = (byte) ((long)((PhysicalConfiguration.ChannelSpacing) + 5)/10);
        data[25] = (byte) ((long)((PhysicalConfiguration.ChannelSpacing) + 5)/10>>8);
        data[26] = (byte) ((long)((PhysicalConfiguration.DataRate) + 5)/10);
        data[27] = (byte) ((long)((PhysicalConfiguration.DataRate) + 5)/10>>8);
        data[28] = (byte) PhysicalConfiguration.Modulation.getNumVal();
        data[29] = (byte) ((long)PhysicalConfiguration.Fraction - 1);
        data[30] = (byte) PhysicalConfiguration.Bandwidth.getNumVal();
        data[31] = (byte) PhysicalConfiguration.Preamble.getNumVal();
        data[32] = (byte) PhysicalConfiguration.SyncMode.getNumVal();
        data[33] = 0;
        data[33] |= (byte) (PhysicalConfiguration.DataWhitening ? 1 : 0);
        data[33] |= (byte) (PhysicalConfiguration.ManchesterEncoding ? 2 : 0);
        data[33] |= (byte) (PhysicalConfiguration.ForwardErrorCorrection ? 4 : 0);
        data[33] |= (byte) (PhysicalConfiguration.PowerRamping ? 8 : 0);
        return data;
    }

    /**
     * The CRC covers all 34 serialized bytes, so base fields such as ChannelNo change the result
     * as well as the physical ones.
     */
    public int GetPhysicalHash() throws Exception
    {
        byte[] current = Convert();
        BordaCRC crc = BordaCRC.GetStandardCRC(BordaCRC.CRCType.CRC_CCITT);
        return (int) crc.Calculate(current);
    }
}
