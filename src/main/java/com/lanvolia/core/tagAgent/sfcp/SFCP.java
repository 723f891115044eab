/*
 * Builds and reads the framing for SFCP messages. A frame is a four-byte header of flags, message
 * ID, function type and payload length, followed by the payload and an optional two-byte
 * CRC-CCITT. Encode turns an SFCPData into one or more frames, and Decode hands a single frame to
 * Decoded. The header and error-code helpers read the same flag layout that Decoded uses.
 */
package com.lanvolia.core.tagAgent.sfcp;

import com.lanvolia.core.tagAgent.crc.BordaCRC;

import java.util.ArrayList;
import java.util.List;

public final class SFCP {
	private static final byte _version = 0;
	private static final byte _versionMask = 1 << 2 | 1 << 3;
	static final byte SFCP_FLAGS_CRC_PRESENT = 1;
	static final byte SFCP_FLAGS_MSG_CONTINUE = 2;

	public static int GetHeaderLength() {
		return 4;
	}

	public static byte GetVersion() {
		return _version;
	}

	/**
	 * The flags byte gets bit 0 for CRC and bit 1 for continuation. The length is a single signed
	 * byte, and Encode keeps it at most 127 per frame.
	 */
	static byte[] HeaderToByteArray(byte functionType, byte length, byte messageID, boolean isCRCEnable, boolean msgContinue) {
		byte[] header = new byte[SFCP.GetHeaderLength()];

		header[0] = 0;
		header[1] = messageID;
		header[2] = functionType;
		header[3] = length;

		if (isCRCEnable) {
			header[0] = (byte) (header[0] | SFCP.SFCP_FLAGS_CRC_PRESENT);
		}

		if (msgContinue) {
			header[0] = (byte) (header[0] | SFCP.SFCP_FLAGS_MSG_CONTINUE);
		}

		header[0] = (byte) (header[0] | SFCP.GetVersion());

		return header;
	}

	public static ErrorCodes GetErrorCode(Header header) {
		return SFCP.ErrorCodes.GetValue((header.Flags & 0xF0) >> 4);
	}

	public static int GetHeaderVersion(Header header) {
		return (header.Flags & _versionMask) >> 2;
	}

	public static Decoded Decode(byte[] array, int offset, int length) {
		// Returns null for a null array, a zero length or a negative offset. Otherwise length must
		// cover the whole frame, including any CRC.
		return array != null && length != 0 && offset >= 0 ? new Decoded(array, offset, length) : null;
	}

	/**
	 * A payload over 127 bytes is split into 127-byte frames, with the continue flag set on all
	 * but the last. Each frame has its own header and, if enabled, its own CRC. For 300 bytes the
	 * frames carry 127, 127 and 46 bytes, giving 312 bytes in all without CRC or 318 with it.
	 */
	public static byte[] Encode(SFCPData sfcpData, byte messageID, boolean isCRCEnable) throws Exception {
		byte[] tmp = null;
		byte[] all = null;

		if (sfcpData.Data != null) {
			int func_size = sfcpData.Data.length;
			int sizeLeft = func_size;
			int index = 0;

			if (func_size > 127) {
				List<Byte> queue = new ArrayList<Byte>();
				List<Byte> allQueue = new ArrayList<Byte>();

				byte[] func_arr = new byte[func_size];
				System.arraycopy(sfcpData.Data, 0, func_arr, 0, func_size);

				while (sizeLeft > 0) {
					// FILLING MESSAGE : 
					// ======================== 
					if (sizeLeft > 127) {
						byte[] chunk = SFCP.HeaderToByteArray(sfcpData.FunctionType, (byte) 127, messageID, isCRCEnable, true);
						for (byte b : chunk) {
							queue.add(b);
						}

						byte[] tmpFuncArr = new byte[127];
						System.arraycopy(func_arr, index, tmpFuncArr, 0, tmpFuncArr.length);

						for (byte b : tmpFuncArr) {
							queue.add(b);
						}

						index += 127;
					} else {
						byte[] chunk = SFCP.HeaderToByteArray(sfcpData.FunctionType, (byte) sizeLeft, messageID, isCRCEnable, false);
						for (byte b : chunk) {
							queue.add(b);
						}

						byte[] tmpFuncArr = new byte[sizeLeft];
						System.arraycopy(func_arr, index, tmpFuncArr, 0, tmpFuncArr.length);

						for (byte b : tmpFuncArr) {
							queue.add(b);
						}

						index += sizeLeft;
					}

					// CALCULATING CRC: 
					// ======================== 
					if (isCRCEnable) {
						// Each CRC covers only the current frame's header and chunk, and it is
						// appended high byte first.
						BordaCRC crc = BordaCRC.GetStandardCRC(BordaCRC.CRCType.CRC_CCITT);
						byte[] queueArray = new byte[queue.size()];

						for (int i = 0; i < queue.size(); i++) {
							queueArray[i] = queue.get(i);
						}

						long c = crc.Calculate(queueArray, 0, queue.size());

						allQueue.addAll(allQueue.size(), queue);
						allQueue.add((byte) (c >> 8));
						allQueue.add((byte) c);

						queue.clear();
					} else {
						allQueue.addAll(queue);
						queue.clear();
					}

					// Subtracting 127 even after the shorter last chunk drives sizeLeft to zero or
					// below, which ends the loop; 300 goes to 173, then 46, then -81.
					sizeLeft -= 127;
				}

				tmp = new byte[allQueue.size()];

				for (int i = 0; i < allQueue.size(); i++) {
					tmp[i] = allQueue.get(i);
				}

				return tmp;

			} else {
				byte[] header_arr = SFCP.HeaderToByteArray(sfcpData.FunctionType, (byte) func_size, messageID, isCRCEnable, false);
				byte[] func_arr = new byte[func_size];
				System.arraycopy(sfcpData.Data, 0, func_arr, 0, func_size);

				all = new byte[header_arr.length + func_arr.length];
				System.arraycopy(header_arr, 0, all, 0, header_arr.length);
				System.arraycopy(func_arr, 0, all, header_arr.length, func_arr.length);
			}
		} else {
			// With no payload the message is a bare header of length 0, still followed by a CRC
			// when one is enabled.
			all = SFCP.HeaderToByteArray(sfcpData.FunctionType, (byte) 0, messageID, isCRCEnable, false);
		}

		if (isCRCEnable) {
			tmp = new byte[all.length + 2];
			System.arraycopy(all, 0, tmp, 0, all.length);

			BordaCRC crc = BordaCRC.GetStandardCRC(BordaCRC.CRCType.CRC_CCITT);
			// The CRC is computed over the header and payload only, leaving out the two spare
			// bytes at the end of tmp.
			long c = crc.Calculate(tmp, 0, all.length);
			tmp[all.length] = (byte) (c >> 8);
			tmp[all.length + 1] = (byte) c;
		} else {
			tmp = all;
		}

		return tmp;
	}

	public enum ErrorCodes {

		SUCCESS(0), 
		NOT_ENOUGH_LENGTH(1), 
		VERSION_MISMATCH(2), 
		INVALID_FUNCTION_ID(3), 
		INSUFFICIENT_MEMORY(4), 
		SIZE_NOT_EXPECTED(5), 
		CRC_MISMATCH(6), 
		UNEXPECTED_RETURN(7), 
		FUNCTION_IS_NOT_VALID(8), 
		RETURN_SIZE_TOO_BIG(9), 
		None(255);

		private ErrorCodes(int numVal) {
			this.numVal = numVal;
		}

		private int numVal;

		public int getNumVal() {
			return numVal;
		}

		public boolean Compare(int numVal) {
			return this.numVal == numVal;
		}

		/**
		 * Searches by numeric value; a value with no matching constant, such as 12, maps to None.
		 */
		public static ErrorCodes GetValue(int id) {
			ErrorCodes[] errorCodes = ErrorCodes.values();
			ErrorCodes ret;
			for (int i = 0; i < errorCodes.length; i++) {
				if (errorCodes[i].Compare(id)) {
					ret = errorCodes[i];
					return ret;
				}
			}
			ret = ErrorCodes.None;
			return ret;
		}
	}

	/**
	 * The fields follow the byte order HeaderToByteArray writes: flags, message ID, function,
	 * length.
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
}
