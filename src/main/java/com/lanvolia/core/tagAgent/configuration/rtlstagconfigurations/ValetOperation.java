/*
 * Reads and writes a 4-byte record: a timeout in bytes 0 and 1, low byte first, and a retry count
 * in byte 2.
 */
package com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class ValetOperation extends TagResponse {
	private final int ClassLength = 4;
	public short Timeout;
	public byte Retry;
	
	
	public ValetOperation() {
		
	}

	public ValetOperation(byte data[]) throws Exception{
		if (data == null || data.length < ClassLength)
			throw new Exception("Data is missing");
		Timeout = (short)(Converters.LeftShiftAsUnsigned(data[0], 0) | Converters.LeftShiftAsUnsigned(data[1], 8));
		// Byte 3 is never read, and Convert leaves it zero.
		Retry = data[2];
	}
	
	@Override
	public byte[] Convert() throws Exception {
		byte[] data = new byte[ClassLength];
		data[0] = (byte)Timeout;
		data[1] = (byte)(Timeout>>8);
		data[2] = Retry;
		return data;
	}

}
