package com.lanvolia.lighthouse.middleware.nfc.borda_crc;

/**
 * Robust CRC code algorithm implementation
 * Supports 1 to 64bit sizes
 */
public class BordaCRC {
    public long Polynomial;
    public long Initial;
    public long Good;
    public long FinalXOR;
    public boolean ReflectData;
    public boolean ReflectRemainder;
    public int ByteCount;
    public long Mask;
    public int Size;

    /**
     * Bit Size-1 of the register. For Size 16 it is 0x8000.
     */
    private long topBit;

    /**
     * Class constructor
     *
     * @param size             Size of the Algorithm, in bits
     * @param polynomial       The polynomial to be used in the algorithm
     * @param initial          The initial value used in the algorithm
     * @param good             The good remainder value used in the algorithm
     * @param finalXOR         The final XOR value
     * @param reflectData      Whether data bytes are reflected or not
     * @param reflectRemainder Whether the final remainder is reflected or not
     */
    public BordaCRC(int size, long polynomial, long initial, long good, long finalXOR, boolean reflectData, boolean reflectRemainder) throws Exception {
        // Make sure caller only wants to do 1-64 bits
        if ((size > 64) || (size < 1)) {
            throw new Exception("Size must be between 1-64");
        }

        // Built bit by bit because in Java 1L << 64 equals 1, not 0. Size 16 gives 0xFFFF.
        long mask = 0;
        for (int i = 0; i < size; i++) {
            mask |= (1L << i);
        }

        Polynomial = polynomial & mask;
        Initial = initial & mask;
        Good = good & mask;
        FinalXOR = finalXOR & mask;
        ReflectData = reflectData;
        ReflectRemainder = reflectRemainder;
        ByteCount = 1;
        for (int i = 8; (i <= 64) && (i < size); i += 8) {
            ByteCount++;
        }

        Mask = mask;
        Size = size;

        topBit = 1L << (Size - 1);
    }

    public enum CRCType {
        CRC_CCITT,
        CRC_16,
        CRC_32
    }

    /**
     * Get a standard CRC algorithm, from the enum list
     *
     * @param algorithm Algorithm to return
     */
    public static BordaCRC GetStandardCRC(BordaCRC.CRCType algorithm) throws Exception {
        switch (algorithm) {
            // CRC_CCITT		x16 + x12 + x5 + 1
            case CRC_CCITT:
                // No reflection and no final XOR. Running Calculate over a message followed by its
                // CRC, high byte first, leaves 0, which matches Good.
                return new BordaCRC(16, 0x1021, 0xFFFF, 0x00000, 0x00000, false, false);

            // CRC_16		x16 + x15 + x2 + 1
            case CRC_16:
                return new BordaCRC(16, 0x8005, 0x0000, 0xBB3D, 0x0000, true, true);

            // CRC_32		x32 + x26 + x23 + x22 + x16 +
            //				x12 + x11 + x10 +x8 + x7 + x5 + x4 + x2 + x1 + 1
            case CRC_32:
                return new BordaCRC(32, 0x04C11DB7, 0xFFFFFFFF, 0xCBF43926, 0xFFFFFFFF, true, true);

            default:
                throw new Exception("Unknown CRC Type!");
        }
    }

    /**
     * Calculate the residue for an entire byte array
     *
     * @param data Buffer to perform the residue on
     * @return The computed residue
     */
    public long Calculate(byte[] data) {
        return Calculate(data, 0, data.length);
    }

    /**
     * Calculate the residue for a portion of a byte array
     *
     * @param data   Buffer to perform the residue on
     * @param offset The starting index into buffer to compute the residue
     * @param length The length in bytes to perform the residue on
     * @return The computed residue
     */

    public long Calculate(byte[] data, int offset, int length) {
        long remainder = Initial;


        // Perform modulo-2 division, byte by byte.
        for (int i = offset; (i < data.length) && (i < (offset + length)); ++i) {
            // Transpose the data if needed
            long b;

            if (ReflectData) {
                b = Integer.reverse(data[i] & 0xFF) >>> 24;
            } else {
                // Sign extension of a negative byte sets only bits above Size. Those bits never
                // shift down, and Mask clears them at the end.
                b = data[i];
            }

            // Bring the next byte into the remainder.
            remainder ^= (b << (Size - 8));

            // Perform modulo-2 division, a bit at a time.
            for (int j = 8; j > 0; --j) {
                // Try to divide the current data bit.
                if ((remainder & topBit) != 0) {
                    remainder = (remainder << 1) ^ Polynomial;
                } else {
                    remainder = (remainder << 1);
                }
            }
        }

        // Transpose the final CRC if needed
        if (ReflectRemainder) {
            remainder = Reflect(remainder);
        }

        // Mask drops the bits that piled up above Size during the left shifts.
        return (remainder ^ FinalXOR) & Mask;
    }

    /**
     * Check for a valid residue against entire buffer
     *
     * @param data Buffer data to verify
     * @return Boolean true of good result
     */
    public boolean Check(byte[] data) {
        return Check(data, 0, data.length);
    }

    /**
     * Check for a valid residue against part of existing buffer
     *
     * @param data   Buffer data to verify
     * @param offset The starting index into buffer to check the CRC
     * @param length The length in bytes to perform the checksum on
     * @return Boolean true of good result
     */
    public boolean Check(byte[] data, int offset, int length) {
        long crc = Calculate(data, offset, length);
        return (Good == (Mask & crc));
    }

    /**
     * Take a CRC value and get its representation in a bye array
     *
     * @param crc The CRC value to work with
     * @return A byte array representation of the CRC
     */

    public byte[] ToByteArray(long crc) {
        byte[] retval = new byte[ByteCount];

        for (int i = 0; i < ByteCount; i++) {
            // Most significant byte first. With ByteCount 2, 0x1234 gives {0x12, 0x34}.
            retval[i] = (byte) (crc >> (((ByteCount - i) - 1) * 8));
        }

        return retval;
    }

    /**
     * Reflect a long to put the LSB in the MSB
     *
     * @param data The long data to reflect
     */
    private long Reflect(long data) {
        long refl = 0;

        // Only the low Size bits are mirrored. With Size 16, 0x0001 becomes 0x8000.
        for (int i = 0; i < Size; ++i) {
            if ((data & 1) != 0) {
                refl |= 1L << ((Size - 1) - i);
            }

            data >>= 1;
        }

        return refl;
    }

}
