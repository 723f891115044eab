package com.lanvolia.lighthouse.middleware.nfc.simple_function_call_protocol;

import com.lanvolia.lighthouse.middleware.nfc.borda_crc.BordaCRC;

import java.util.ArrayList;
import java.util.List;

/**
 * Header Length: 4 BYTEs
 * Byte 0 Specifications:
 * <p>
 * +-------------+---------------------+
 * | Bit 0 (LSB) | CRC Present         |
 * +-------------+---------------------+
 * | Bit 1       | Message Continue    |
 * +-------------+---------------------+
 * | Bits 2,3    | Protocol Version    |
 * +-------------+---------------------+
 * | 4,5,6,7 MSB | Error Code (Return) |
 * +-------------+---------------------+
 * <p>
 * Byte 1,2,3 Specifications:
 * <p>
 * +--------+----------------------------------+
 * | Byte 1 | Message ID                       |
 * +--------+----------------------------------+
 * | Byte 2 | Function ID                      |
 * +--------+----------------------------------+
 * | Byte 3 | Length of Function Input/Output  |
 * +--------+----------------------------------+
 */

public final class SFCP {
    // Flags
    static final byte SFCP_FLAGS_CRC_PRESENT = (byte) 0x01;
    static final byte SFCP_FLAGS_MSG_CONTINUE = (byte) 0x02;

    private final static byte _version = (byte) 0x00;
    private static final byte _versionMask = (byte) 0x0C;

    /**
     * Enumeration of protocol error codes.
     */
    public enum ErrorCodes {
        SUCCESS(0),                 // When the call is prepossessed with no errors
        NOT_ENOUGH_LENGTH(1),       // Communication buffer size is not enough for function call
        VERSION_MISMATCH(2),        // Protocol version is not supported by the endpoint
        INVALID_FUNCTION_ID(3),     // Function is not registered or adding the function was not successful
        INSUFFICIENT_MEMORY(4),     // Insufficient dynamic memory for internal processing
        SIZE_NOT_EXPECTED(5),       // Given header's size is not what expected/supported
        CRC_MISMATCH(6),            // CRCs do not match because of exchange, wrong, routine, etc
        UNEXPECTED_RETURN(7),       // Temporary or Persistent unexpected return/exception occurred during function process
        FUNCTION_IS_NOT_VALID(8),   // (Optional, should be checked before calling a function with network) Function Id is not valid
        RETURN_SIZE_TOO_BIG(9),     // Return size is greater than supported size or Max Buffer
        None(255);

        private int numVal;

        ErrorCodes(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }

        public boolean Compare(int i) {
            return numVal == i;
        }

        public static ErrorCodes GetValue(int id) {
            ErrorCodes[] temp = ErrorCodes.values();
            for (int i = 0; i < temp.length; i++) {
                if (temp[i].Compare(id))
                    return temp[i];
            }
            return None;
        }
    }

    /**
     * SFCP Header class
     */
    static class Header {
        public byte Flags;
        public byte Message_id;
        public byte Function;
        public byte Length;

        public Header(byte[] header) {
            Flags = header[0];
            Message_id = header[1];
            Function = header[2];
            Length = header[3];
        }
    }


    public static int GetHeaderLength() {
        return 4;
    }

    public static byte GetVersion() {
        return _version;
    }

    static byte[] HeaderToByteArray(byte functionType, byte length, byte messageID, boolean isCRCEnable, boolean msgContinue) {
        // Encode the header.
        byte[] header = new byte[GetHeaderLength()];
        header[0] = 0x00;
        header[1] = messageID;
        header[2] = functionType;
        header[3] = length;
        if (isCRCEnable) {
            header[0] |= SFCP_FLAGS_CRC_PRESENT;
        }
        if (msgContinue) {
            header[0] |= SFCP_FLAGS_MSG_CONTINUE;
        }
        header[0] |= ((_version << 2) & _versionMask);
        return header;
    }


    /**
     * Returns header's error code {@link ErrorCodes}.
     *
     * @param header Header
     * @return Error Code
     * @see Header Header
     * @see ErrorCodes ErrorCodes
     */
    public static ErrorCodes GetErrorCode(Header header) {
        return ErrorCodes.GetValue((header.Flags & 0xF0) >> 4);
    }

    public static int GetHeaderVersion(Header header) {
        return (header.Flags & _versionMask) >> 2;
    }


    public static Decoded Decode(byte[] array, int offset, int length) {
        if (array == null || length == 0 || offset < 0)
            return null;
        if (length < GetHeaderLength() || offset > array.length || length > array.length - offset)
            return null;
        if ((array[offset] & SFCP_FLAGS_CRC_PRESENT) != 0 && length < GetHeaderLength() + 2)
            return null;
        return new Decoded(array, offset, length);
    }


    /**
     * Encodes the SfcpData to Bytes. By using this function the context of SfcpData must exists.
     *
     * @param sfcpData Input SfcpData to encode
     * @param isCRCEnable True if CRC is Enabled
     * @return Encoded array of Bytes
     * @throws Exception No related to this function
     */
    public static byte[] Encode(SFCPData sfcpData, byte messageID, boolean isCRCEnable) throws Exception {

        byte[] all;
        if (sfcpData.Data != null) {
            byte[] header_arr;
            byte[] func_arr;
            int func_size = sfcpData.Data.length;

            // Encode the total bytes and header. If the function data is greater than 127 bytes, multiple encoding is needed!
            if (func_size > 127) {
                List<Byte> queue = new ArrayList<>();
                List<Byte> allQueue = new ArrayList<>();
                int sizeLeft = func_size;
                int index = 0;

                header_arr = HeaderToByteArray(sfcpData.FunctionType, (byte) 0x7F, messageID, isCRCEnable, true);

                func_arr = new byte[func_size];
                System.arraycopy(sfcpData.Data, 0, func_arr, 0, func_size);

                while (sizeLeft > 0) {
                    if (sizeLeft > 127) {
                        for (byte b : header_arr) {
                            queue.add(b);
                        }
                        byte[] tmp = new byte[127];
                        System.arraycopy(func_arr, index, tmp, 0, 127);
                        for (byte b : tmp) {
                            queue.add(b);
                        }
                        index += 127;
                    } else {
                        header_arr = HeaderToByteArray(sfcpData.FunctionType, (byte) sizeLeft, messageID, isCRCEnable, false);
                        for (byte b : header_arr) {
                            queue.add(b);
                        }
                        byte[] tmp2 = new byte[sizeLeft];
                        System.arraycopy(func_arr, index, tmp2, 0, sizeLeft);
                        for (byte b : tmp2) {
                            queue.add(b);
                        }
                        index += sizeLeft;
                    }
                    sizeLeft -= 127;

                    if (isCRCEnable) {
                        BordaCRC crc = BordaCRC.GetStandardCRC(BordaCRC.CRCType.CRC_CCITT);
                        byte[] tmp3 = new byte[queue.size()];
                        for (int i = 0; i < queue.size(); i++) {
                            tmp3[i] = queue.get(i);
                        }

                        long c = crc.Calculate(
                                tmp3, 0, queue.size());
                        allQueue.addAll(allQueue.size(), queue);

                        allQueue.add((byte) (c >> 8));
                        allQueue.add((byte) c);

                        queue.clear();
                    } else {
                        allQueue.addAll(queue);
                        queue.clear();
                    }
                }

                byte[] tmp = new byte[allQueue.size()];
                for (int i = 0; i < allQueue.size(); i++) {
                    tmp[i] = allQueue.get(i);
                }

                return tmp;

            } else {
                header_arr = HeaderToByteArray(sfcpData.FunctionType, (byte) func_size, messageID, isCRCEnable, false);
                func_arr = new byte[func_size];
                System.arraycopy(sfcpData.Data, 0, func_arr, 0, func_size);
                all = new byte[header_arr.length + func_arr.length];
                System.arraycopy(header_arr, 0, all, 0, header_arr.length);
                System.arraycopy(func_arr, 0, all, header_arr.length, func_arr.length);
            }

        } else {
            all = HeaderToByteArray(sfcpData.FunctionType, (byte) 0x00, messageID, isCRCEnable, false);
        }


        if (isCRCEnable) {
            byte[] tmp = new byte[all.length + 2];
            System.arraycopy(all, 0, tmp, 0, all.length);
            BordaCRC crc = BordaCRC.GetStandardCRC(BordaCRC.CRCType.CRC_CCITT);
            long c = crc.Calculate(tmp, 0, all.length);
            tmp[all.length] = (byte) (c >> 8);
            tmp[all.length + 1] = (byte) c;
            return tmp;
        } else {
            return all;
        }
    }
}
