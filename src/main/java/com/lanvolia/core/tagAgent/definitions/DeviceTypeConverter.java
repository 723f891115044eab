package com.lanvolia.core.tagAgent.definitions;

public final class DeviceTypeConverter {
	
	private DeviceTypeConverter(){}

    /**
     * Null or fewer than 4 bytes throws. Exactly 4 bytes reads the type from byte 0; 5 or more
     * bytes read it from byte 4.
     */
    public static DeviceTypes Convert ( byte[] DeviceID ) throws Exception
    {
        //Error check
        if ( DeviceID == null || DeviceID.length < 4 ) throw new Exception("Device id problem");

        //Value to store type of tag into
        DeviceTypes val;

        //If its a current id
        if (DeviceID.length == 4){
            val = DeviceTypes.GetValue(DeviceID[0] & 0xFF); //Grab first byte
        }
        else{
        	val = DeviceTypes.GetValue(DeviceID[4] & 0xFF); //Grab fifth byte
        }
        return val;
    }

    /**
     * A null string becomes a null array, so this throws the same "Device id problem" Exception.
     */
    public static DeviceTypes Convert ( String DeviceID ) throws Exception {
    	
        return DeviceTypeConverter.Convert(ToByteArray(DeviceID));
    }

	/**
	 * Converts a String into a byte array. 
	 * Unlike {@link java.lang.String#getBytes()}, this method does not return the
	 * ASCII value of the string, but the method will decode the string as hexadecimal
	 * values and return the byte-array representation.
	 * If the given String contains an odd number of characters, the last character is ignored.
	 * If a character pair is not a valid hex value, null is returned.
	 * If the input string is null, then this method will return null.
	 * 
	 * It will handle a "-" in the string to relate to the same as MAC address string
	 * and removes any "0x" prefixes.
	 */
	public static byte[] ToByteArray(String s)
	{
		if (s == null)
			return null;
		else if (s.contains("-"))
			s=s.replace("-", "");
		
		// Dashes are removed first, then "0x", then the case is raised. "AB-CD" becomes "ABCD",
		// giving {0xAB, 0xCD}; as bytes 0xAB is -85.
		s=s.replace("0x", "").toUpperCase();
		byte[] result = new byte[s.length()/2];
		
		try {
			for (int i = 0 ; i < result.length; i++)
				result[i] = (byte) Integer.parseInt(s.substring(i*2, i*2 + 2), 16);
		} catch(Exception e) { return null; }
		return result;
	}

}
