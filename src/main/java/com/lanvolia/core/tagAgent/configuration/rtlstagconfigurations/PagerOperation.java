/*
 * Reads and writes a 2-byte record holding a single timeout, low byte first, in the same order in
 * both directions.
 */
package com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class PagerOperation extends TagResponse{
	private final int ClassLength = 2;
	public short Timeout;
	
	
	public PagerOperation() {
	}
	
	/**
	 * Bytes beyond the first two are ignored, and Convert always returns exactly two.
	 */
	public PagerOperation(byte data[]) throws Exception{
		if (data == null || data.length < ClassLength)
			throw new Exception("Data is missing");
		Timeout = (short)(Converters.LeftShiftAsUnsigned(data[0], 0) | Converters.LeftShiftAsUnsigned(data[1], 8));
	}

	@Override
	public byte[] Convert() throws Exception {
		byte[] data = new byte[ClassLength];
		data[0] = (byte)Timeout;
		data[1] = (byte)(Timeout>>8);
		return data;
	}

}
