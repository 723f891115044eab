package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

/**
 * Class<br>
 * Type : Class including tag params<br>
 */
public class BufferParameters extends TagResponse {
    //#region Fields

    private final int ClassLength = 6;

    //#endregion Fields

    //#region Properties

    /**
     * Maximum package retry in all wireless channel<br><br>
     * Type : Field<br>
     */
    public int MaxRetry;

    /**
     * Time between generated packages (in milliseconds). In RandomNearPeriod scheduling rule,
     * this is the first package time.<br>
     * Type : Field<br>
     */
    public int Reoccurrence;

    /**
     * Total time that tag try to generate and transport the package in 10ms unit.
     * Other even handlings should be considered. For example No-Event timer operation.
     * Set timeout to 65535 to make the package delivery never timeout.
     * If NFC found on RF,regardless of this flag, package will terminate.
     * <br>
     * Type : Field<br>
     */
    public int Timeout;

    /**
     * Indicates that include this flag to the network configured packet fields.<br>
     * Type : Field<br>
     */
    public boolean AddNfcToPackage;

    /**
     * Which Priority has this packet configuration.<br>
     * Type : Field<br>
     */
    public int Priority;

    /**
     * Maximum package transmit retry count in one wireless channel during mobility case only.<br>
     * Type : Field<br>
     */
    public int RetryPerAttempt;

    //#endregion Properties

    //#region Constructor

    /**
     * Creates an instance of BufferParameters Class
     *
     */
    public BufferParameters() {


    }

    //#endregion Constructor

    //#region Override Methods

    /**
     * Constructor using array of bytes<br>
     * Type : Method<br>
     *
     * @param data Array of bytes (must contain hex string values).
     */
    public BufferParameters(byte[] data) throws Exception {

        if (data == null || data.length < ClassLength) {

            throw new Exception("Data is missing");

        }

        // Options byte: bit 7 is the NFC flag, bits 5-4 are Priority (0..3) and bits 3-0 are
        // RetryPerAttempt (0..15).
        byte options = data[0];
        // data[1] is sign-extended, so bytes 0x80..0xFF give a negative MaxRetry.
        this.MaxRetry = data[1];

        // Little-endian 16-bit value, matching the low-byte-first write in Convert. For example,
        // 0x10, 0x27 gives 0x2710 = 10000 ms.
        int b1 = Converters.LeftShiftAsUnsigned(data[2], 0);
        int b2 = Converters.LeftShiftAsUnsigned(data[3], 8);
        this.Reoccurrence = b1 | b2;

        // Timeout uses the same 16-bit little-endian encoding. 65535 means the package never times
        // out.
        b1 = Converters.LeftShiftAsUnsigned(data[4], 0);
        b2 = Converters.LeftShiftAsUnsigned(data[5], 8);
        this.Timeout = b1 | b2;

        this.AddNfcToPackage = (options & 0x80) != 0;
        this.Priority = (options & 0x30) >> 4;
        this.RetryPerAttempt = (options & 0x0F);

    }

    @Override
    public byte[] Convert() throws Exception {

        byte[] data = new byte[ClassLength];

        data[0] = (byte) 0;
        data[0] |= (byte) (AddNfcToPackage ? 0x80 : 0);
        // Priority keeps 2 bits, so 4 wraps to 0. RetryPerAttempt keeps its low 4 bits.
        data[0] |= (byte) ((Priority << 4) & 0x30);
        data[0] |= (byte) (RetryPerAttempt & 0x0F);
        data[1] = (byte) this.MaxRetry;
        // Only the low 16 bits of Reoccurrence and Timeout are written, low byte first.
        data[2] = (byte) this.Reoccurrence;
        data[3] = (byte) (this.Reoccurrence >> 8);
        data[4] = (byte) this.Timeout;
        data[5] = (byte) (this.Timeout >> 8);

        return data;

    }

    //#endregion Override Methods
}
