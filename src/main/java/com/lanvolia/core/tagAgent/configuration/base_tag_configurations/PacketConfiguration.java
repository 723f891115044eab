package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

/**
 * Class<br>
 * Type : Class for response<br>
 */
public class PacketConfiguration extends TagResponse {

	//#region Fields

	private final int ClassLength = 8;

	//#endregion Fields

	//#region Properties

	/**
	 * Packet ID<br>
	 * Type : Field<br>
	 */
	public int PacketID;

	/**
	 * Packet parameters<br>
	 * Type : Field<br>
	 */
	public BufferParameters Params;

	/**
	 * Packet friendly name<br>
	 * Type : Field<br>
	 */
	public String PacketIDFriendly;

	//#endregion Properties

	//#region Constructor

	/**
	 * Creates an instance of PacketConfiguration Class
	 *
	 */
	public PacketConfiguration () {

	}

	//#endregion Constructor

	//#region Override Methods

	/**
	 * Constructor using array of bytes<br>
	 * Type : Method<br>
	 *
	 * @param data Array of bytes (must contain hex string values).
	 */
	public PacketConfiguration (byte[] data) throws Exception {

		if (data == null || data.length < ClassLength) {

			throw new Exception("Data is missing");

		}

		// Layout: byte 0 is the packet id, byte 1 is unused, and bytes 2-7 are the 6-byte
		// BufferParameters block.
		this.PacketID = data[0];
		byte[] bp = new byte[6];

		System.arraycopy(data, 2, bp, 0, bp.length);
		Params = new BufferParameters(bp);

	}

	@Override
	public byte[] Convert () throws Exception {

		byte[] data = new byte[ClassLength];

		data[0] = (byte) this.PacketID;
		// Byte 1 is written as zero and ignored when read.
		data[1] = (byte) 0;

		// Params must be set before Convert; the no-argument constructor leaves it null.
		byte[] tmp = Params.Convert();
		System.arraycopy(tmp, 0, data, 2, tmp.length);

		return data;

	}

	//#endregion Override Methods

}
