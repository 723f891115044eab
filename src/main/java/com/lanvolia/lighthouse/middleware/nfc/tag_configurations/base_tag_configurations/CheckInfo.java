package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

import java.util.Date;

/**
 * Eight bytes, big-endian: bytes 0-3 hold a timestamp and bytes 4-7 an info code.
 */
public class CheckInfo extends TagResponse {
    private final int ClassLength = 8;

    public Date Time;
    public int InfoCode;

    public CheckInfo(Date time, int infoCode) {
        Time = time;
        InfoCode = infoCode;
    }

    public CheckInfo(byte[] checkInfoData) throws Exception {
        if (checkInfoData == null || checkInfoData.length < ClassLength) {
            throw new Exception("Data is missing");
        }

        // Big-endian assembly, so bytes 00 00 01 2C give 300.
        int timestamp = 0;
        timestamp |= Converters.LeftShiftAsUnsigned(checkInfoData[0], 24);
        timestamp |= Converters.LeftShiftAsUnsigned(checkInfoData[1], 16);
        timestamp |= Converters.LeftShiftAsUnsigned(checkInfoData[2], 8);
        timestamp |= Converters.LeftShiftAsUnsigned(checkInfoData[3], 0);

        // The 32-bit value is taken as seconds since the epoch. A value with the top bit set
        // is negative and lands before the epoch.
        Time = new Date(timestamp * 1000L);

        int infoCode = 0;
        infoCode |= Converters.LeftShiftAsUnsigned(checkInfoData[4], 24);
        infoCode |= Converters.LeftShiftAsUnsigned(checkInfoData[5], 16);
        infoCode |= Converters.LeftShiftAsUnsigned(checkInfoData[6], 8);
        infoCode |= Converters.LeftShiftAsUnsigned(checkInfoData[7], 0);
        InfoCode = infoCode;
    }

    @Override
    public byte[] Convert() throws Exception {

        byte[] data = new byte[ClassLength];

        // The time is kept in whole seconds, so a part of a second does not read back.
        int timestamp = (int)(Time.getTime() / 1000);

        //using the first four bytes to store the timestamp
        data[0] = (byte) (timestamp >> 24);
        data[1] = (byte) (timestamp >> 16);
        data[2] = (byte) (timestamp >> 8);
        data[3] = (byte) (timestamp & 0xFF);

        //using the last four bytes to store the infocode
        data[4] = (byte) (InfoCode >> 24);
        data[5] = (byte) (InfoCode >> 16);
        data[6] = (byte) (InfoCode >> 8);
        data[7] = (byte) (InfoCode & 0xFF);

        return data;
    }
}
