/*
 * Pairs an SFCP function type with its payload for Encode; a null payload encodes as a header
 * only.
 */
package com.lanvolia.core.tagAgent.sfcp;

public class SFCPData {
	public SFCPData(byte functionType, byte[] data) {
		FunctionType = functionType;
		Data = data;
	}

	public final byte FunctionType;
	public final byte[] Data;
}
