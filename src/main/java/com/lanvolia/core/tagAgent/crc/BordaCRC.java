package com.lanvolia.core.tagAgent.crc;

/**
 * An example usage:
 * 
 * BordaCRC.CRCType Type = BordaCRC.CRCType.CRC_32;
 * BordaCRC CRC = BordaCRC.GetStandardCRC( Type );
 * long checksum = CRC.Calculate( new byte[]{ 0x01, 0x02, 0x03, 0x04, 0x05 } );
 */
public class BordaCRC {

	public enum CRCType {
		CRC_CCITT,
		CRC_16,
		CRC_32
	}

	public long Polynomial; //The polynomial to use
	public long Initial; //The initialisation value
	public long Good; //The check value
	public boolean ReflectData; //Whether to reflect the incoming data bytes
	public boolean ReflectRemainder; //Whether to reflect the remainder
	public long FinalXOR; //What to xor the final result with
	public int ByteCount; //How many bytes make up the crc
	public long Mask; //Mask the crc to the correct bit size
	private long topBit;
	public int Size;

    /**
     * Size is the CRC width in bits, 1 to 64. Polynomial, Initial, Good and FinalXOR are cut to
     * that width, so higher bits are dropped.
     */
    public BordaCRC( int Size, long Polynomial, long Initial, long Good, long FinalXOR, boolean ReflectData, boolean ReflectRemainder ) throws Exception
    {
        if ( Size > 64 || Size < 1)
        {
            throw new Exception("Size must be between 1-64");
        }

        //Create a mask of the right size
        long Mask = 0;
        // Sets the low Size bits: Size 16 gives 0xFFFF, and Size 64 sets all 64 bits.
        for (int i = 0; i < Size; i++)
            Mask |= (1L << (i));

        //Mask all the options to the correct size
        this.Polynomial = Polynomial & Mask;
        this.Initial = Initial & Mask;
        this.Good = Good & Mask;
        this.FinalXOR = FinalXOR & Mask;
        this.ReflectData = ReflectData;
        this.ReflectRemainder = ReflectRemainder;

        //Calculate how many bytes make out the CRC
        this.ByteCount = 1;
        for (int i = 8; i < 64; i += 8)
        {
            if ( i < Size ) this.ByteCount++;
            else break;
        }

        //Store the mask for use later
        this.Mask = Mask;
        this.Size = Size;

        //Store the top bit
        this.topBit = (1L & Mask) << (Size - 1);
    }

    /**
     * A null Type throws NullPointerException from the switch.
     */
    public static BordaCRC GetStandardCRC( CRCType Type ) throws Exception
    {
        BordaCRC Result;

        switch ( Type )
        {
            case CRC_CCITT:
                // Arguments are Size, Polynomial, Initial, Good, FinalXOR, then the data and
                // remainder reflect flags.
                Result = new BordaCRC(16, 4129, 65535, 0, 0, false, false); //CRC-CCITT
                break;
            case CRC_16:
                Result = new BordaCRC(16, 32773, 0, 47933, 0, true, true); // CRC-16
                break;
            case CRC_32:
                Result = new BordaCRC(32, 0x04C11DB7, 4294967295L, 0xCBF43926L, 4294967295L, true, true ); // CRC-32
                break;
            default:
                throw new Exception("Unknown CRC Type!");
        }

        return Result;
    }

    public long Calculate( byte[] Data )
    {
        return Calculate( Data, 0, Data.length );
    }

    /**
     * Reads at most Ix bytes from StartIndex and stops at the end of Data, so a too-large Ix is
     * clipped. The remainder is never masked inside the loop; bits pushed above Size are dropped
     * only by the final mask.
     */
    public long Calculate( byte[] Data, int StartIndex, int Ix ) 
    {
        //Value to contain the remainder
        long remainder = this.Initial;

        //Loop through all the bytes
        for ( int i = StartIndex; ( i < Data.length && i < StartIndex + Ix); i++ )
        {
            //Xor the value with the top byte/word/dword etc
            remainder ^= ReflectData ? Reflect( Data[i] & 0xFFL ) : ( Data[i] & 0xFFL ) << (Size - 8);

            //Run through all the bits
            for ( int bit = 0; bit < 8; bit++)
            {
                //If top bit is set
                if ( ( topBit & remainder ) != 0 )
                    remainder = ( remainder << 1 ) ^ Polynomial;
                else
                    remainder = remainder << 1;
            }
        }

        //If we want to reflect the result
        if ( ReflectRemainder ) remainder = Reflect( remainder );

        //Return the remainder with the xor value xored
        return ( remainder ^ FinalXOR ) & Mask;
    }

    public boolean Check( byte[] Data )
    {
        return Check( Data, 0, Data.length );
    }

    /**
     * True only when the CRC of the range equals Good.
     */
    public boolean Check( byte[] Data, int StartIndex, int Ix )
    {
        long checksum =  Calculate( Data, StartIndex, Ix );
        return (Good == (Mask & checksum) );
    }

    /**
     * Most significant byte first, ByteCount bytes long, with higher bytes dropped. With ByteCount
     * 2, 0x1234 gives {0x12, 0x34}.
     */
    public byte[] ToByteArray( long CRC )
    {
        byte[] Result = new byte[this.ByteCount];

        for ( int i = 0; i < this.ByteCount; i++ )
        {
            Result[ i ] = (byte)( CRC >> ( ( this.ByteCount - i - 1 ) * 8 ) );
        }

        return Result;
    }

    /**
     * Reverses the low Size bits and ignores any above them. With Size 16, 0x0001 becomes 0x8000.
     */
    private long Reflect( long Data )
    {		
    	long refl = 0;
        //Loop through all the bits
        for (int bit = 0; bit < Size; bit++)
        {
            //If its a hit
            if ( (Data & 1) != 0 ) refl |= ( (1L & Mask) << ( (Size - 1) - bit) );

            //Shift the data along
            Data = Data >> 1;
        }
        return refl;
    }
}
