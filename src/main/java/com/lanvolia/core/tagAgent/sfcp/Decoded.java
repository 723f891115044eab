/*
 * Parses one SFCP frame. The four-byte header at offset is split into its flag fields and IDs, and
 * the bytes after it become the body, minus two trailing CRC bytes when the CRC flag is set.
 */
package com.lanvolia.core.tagAgent.sfcp;

public class Decoded {

	Decoded(byte[] data, int offset, int length) {
		byte[] h = new byte[SFCP.GetHeaderLength()];
		System.arraycopy(data, offset, h, 0, h.length);

		SFCP.Header header = new SFCP.Header(h);
		// In the flags byte, bit 0 is CRC-present, bit 1 is message-continue, bits 2-3 are the
		// version and bits 4-7 are the error code. Flags 0x13 give CRC present, continue set,
		// version 0 and NOT_ENOUGH_LENGTH.
		this.HeaderVersion = (header.Flags & this._versionMask) >> 2;
		this.ErrorCode = SFCP.ErrorCodes.GetValue((header.Flags & 0xF0) >> 4);
		MessageID = header.Message_id;
		FunctionType = header.Function;
		IsMessageContinue = (header.Flags & SFCP.SFCP_FLAGS_MSG_CONTINUE) != 0;
		IsCRCPresent = (header.Flags & SFCP.SFCP_FLAGS_CRC_PRESENT) != 0;

		if (IsCRCPresent) {
			// length covers the header, body and CRC, so a 10-byte frame with a CRC has a 4-byte
			// body.
			Body = new byte[length - (SFCP.GetHeaderLength() + 2)];
		} else {
			Body = new byte[length - SFCP.GetHeaderLength()];
		}

		System.arraycopy(data, offset + SFCP.GetHeaderLength(), Body, 0, Body.length);
	}

	public byte[] Body;
	public int HeaderVersion;
	public SFCP.ErrorCodes ErrorCode;
	public byte MessageID;
	public byte FunctionType;
	public boolean IsMessageContinue;
	public boolean IsCRCPresent;

	private static byte _versionMask = 1 << 2 | 1 << 3;
}
