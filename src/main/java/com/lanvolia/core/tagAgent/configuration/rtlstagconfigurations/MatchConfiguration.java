/*
 * Converts an 8-byte match record: two 4-bit counts packed into byte 0, a signed RSSI byte, and a
 * six-byte ID held in reverse order and exposed as a hex string. The constructor and Convert both
 * pass the ID through reverse.
 */
package com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class MatchConfiguration extends TagResponse{
	private final int ClassLength = 8;
	public int BabyNo;
	public int TotalBaby;
	public int Rssi;
	public String MatchID;
	
	public MatchConfiguration() {
	}
	
	public MatchConfiguration(byte data[]) throws Exception{
		if (data == null || data.length < ClassLength)
			throw new Exception("Data is missing");
		BabyNo = (data[0] >> 4) & 0x0F;
		TotalBaby = data[0] & 0x0F;
		Rssi = data[1];
		byte tmp[] = new byte[6];
		System.arraycopy(data, 2, tmp, 0, 6);
		// The wire order is reversed first, so byte 7 becomes the first byte of the string.
		MatchID = Converters.ToHexString(reverse(tmp));
	}

	@Override
	public byte[] Convert() throws Exception {
		byte[] data = new byte[ClassLength];
		data[0] |= BabyNo << 4;
		data[0] |= TotalBaby;
		data[1] = (byte)Rssi;
		// The converted ID must give at least six bytes, or arraycopy throws.
		System.arraycopy(reverse(Converters.ToByteArray(MatchID)), 0, data, 2, 6);
		return data;
	}
	
	public static byte[] reverse (byte[] tmp){
	    byte[] reverse = new byte[tmp.length];
	    int j = 0;

	    for (int i = tmp.length - 1; i >= 0; i--){
	        reverse[j] = tmp[i];
	        j++;
	    }

	    return reverse;
	}

}
