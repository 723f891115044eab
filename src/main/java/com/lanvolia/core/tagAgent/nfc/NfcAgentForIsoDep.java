/*
 * Talks to an IsoDep tag by APDUs and exchanges messages through three files on the card: a data
 * file, a command file and a status file. Connecting opens the tag and selects the card
 * application. Sending writes a two-byte big-endian length plus the payload into the data file and
 * then writes to the command file. A reply is read back from the data file after a short pause.
 * Reads and writes are split into chunks of at most DATA_MAX_LENGTH bytes, card responses are
 * checked for status word 0x9000, and listener callbacks are posted through runOnUI.
 */
package com.lanvolia.core.tagAgent.nfc;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.core.Agent;
import com.lanvolia.core.tagAgent.core.AgentConnectListener;
import com.lanvolia.core.tagAgent.core.AgentState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class NfcAgentForIsoDep extends NfcAgent {

	private IsoDep isoDepTag;

	/**
	 * Largest number of payload bytes moved by one read or write APDU; longer transfers are split
	 * into chunks of this size.
	 */
	private static final int DATA_MAX_LENGTH = 24;

	public NfcAgentForIsoDep(Context context, Tag tag) {
		super(context, tag);

		// IsoDep.get returns null when the tag lacks IsoDep, and onConnect turns that null into a
		// connection failure.
		isoDepTag = IsoDep.get(tag);
	}

	private void selectBordaApplication() throws IOException {
		byte[] select_apdu = new byte[] {
				 
		};

		byte[] result = isoDepTag.transceive(select_apdu);
		checkResult(result);
	}

	private void selectStatusFile() throws IOException {
		byte[] select_apdu = new byte[] {
				 
		};

		byte[] result = isoDepTag.transceive(select_apdu);
		checkResult(result);
	}

	private void selectDataFile() throws IOException {
		byte[] select_apdu = new byte[] {
				 
		};

		byte[] result = isoDepTag.transceive(select_apdu);
		checkResult(result);
	}

	private void selectCommandFile() throws IOException {
		byte[] select_apdu = new byte[] {
				 
		};

		byte[] result = isoDepTag.transceive(select_apdu);
		checkResult(result);
	}

	/**
	 * The data and status files share one layout: a two-byte big-endian length at offset 0, then
	 * that many bytes from offset 2. For a prefix of 0x01 0x2C, 300 bytes are read from offset 2.
	 */
	private byte[] readDataFile() throws Exception {
		selectDataFile();

		byte[] tmp = readFile(0, (byte) 2);

		int length = 0;
		length = length | Converters.LeftShiftAsUnsigned(tmp[0], 8);
		length = length | Converters.LeftShiftAsUnsigned(tmp[1], 0);

		return readFile(2, length);
	}

	private byte[] readStatusFile() throws Exception {
		selectStatusFile();

		byte[] tmp = readFile(0, (byte) 2);

		int length = 0;
		length = length | Converters.LeftShiftAsUnsigned(tmp[0], 8);
		length = length | Converters.LeftShiftAsUnsigned(tmp[1], 0);

		return readFile(2, length);
	}

	/**
	 * Reads in full chunks, then one remainder read. For length 50 it reads 24 bytes at offset 0,
	 * 24 at 24 and 2 at 48, and joins them in order. A length of 0 sends nothing and returns an
	 * empty array.
	 */
	private byte[] readFile(int offset, int length) throws Exception {
		List<Byte> all = new ArrayList<Byte>();

		while (length > DATA_MAX_LENGTH) {
			byte[] tmp = baseReadFile(offset, (byte) DATA_MAX_LENGTH);

			for (byte aTmp : tmp) {
				all.add(aTmp);
			}

			offset += DATA_MAX_LENGTH;
			length -= DATA_MAX_LENGTH;
		}

		if (length > 0) {
			byte[] tmp = baseReadFile(offset, (byte) length);

			for (byte aTmp : tmp) {
				all.add(aTmp);
			}
		}

		byte[] result = new byte[all.size()];

		for (int i = 0; i < all.size(); i++) {
			result[i] = all.get(i);
		}

		return result;
	}

	/**
	 * Expects the reply to hold length data bytes followed by a two-byte status word. The status
	 * word is checked and stripped, and the caller gets the bytes before it.
	 */
	private byte[] baseReadFile(int offset, byte length) throws IOException {
		byte[] apdu = new byte[] {
			 
		};

		byte[] response = isoDepTag.transceive(apdu);
		byte[] tmp = new byte[2];

		System.arraycopy(response, length, tmp, 0, tmp.length);
		checkResult(tmp);

		byte[] retVal = new byte[response.length - tmp.length];
		System.arraycopy(response, 0, retVal, 0, retVal.length);

		return retVal;
	}

	private void writeFile(int offset, byte[] data) throws IOException {

		int length = data.length;

		while (length > DATA_MAX_LENGTH) {
			byte tmp[] = new byte[DATA_MAX_LENGTH];
			System.arraycopy(data, offset, tmp, 0, tmp.length);

			baseWriteFile(offset, tmp);

			offset += DATA_MAX_LENGTH;
			length -= DATA_MAX_LENGTH;
		}

		if (length > 0) {
			byte tmp[] = new byte[length];
			System.arraycopy(data, offset, tmp, 0, tmp.length);

			baseWriteFile(offset, tmp);
		}
	}

	/**
	 * Builds an UPDATE BINARY APDU: class 0, instruction 0xD6, the offset as two big-endian bytes,
	 * then a one-byte length before the data.
	 */
	private void baseWriteFile(int offset, byte[] data) throws IOException {
		byte[] apdu = new byte[5 + data.length];
		apdu[0] = (byte) (0);
		apdu[1] = (byte) (0xD6);
		apdu[2] = (byte) (offset >> 8);
		apdu[3] = (byte) (offset & 0xFF);

		apdu[4] = (byte) (data.length);
		System.arraycopy(data, 0, apdu, 5, data.length);

		checkResult(isoDepTag.transceive(apdu));
	}

	private void executeCommandFile() throws IOException {
		selectCommandFile();

		writeFile(0, new byte[0]);
	}

	/**
	 * Reads only the first two bytes, high byte first, as the status word. Any other value throws
	 * an IOException carrying the full response in hex, which routes the caller to its failure
	 * path.
	 */
	private void checkResult(byte[] result) throws IOException {
		int sw = 0;
		sw = sw | Converters.LeftShiftAsUnsigned(result[0], 8);
		sw = sw | Converters.LeftShiftAsUnsigned(result[1], 0);

		// status word 0x9000 means success
		if (sw == 0x9000) {
			return;
		}

		throw new IOException("NFC Response: " + Converters.ToHexString(result));
	}

	@Override
	protected void send(byte[] data, final AgentSendListener agentSendListener) {
		try {
			selectDataFile();

			// The length prefix is big-endian to match what readDataFile parses, so a 300-byte
			// payload goes out as 0x01 0x2C followed by the payload.
			byte[] size = new byte[2];
			size[0] = (byte) (data.length >> 8);
			size[1] = (byte) (data.length & 0xFF);

			byte[] send = new byte[size.length + data.length];
			System.arraycopy(size, 0, send, 0, size.length);
			System.arraycopy(data, 0, send, size.length, data.length);

			writeFile(0, send);
			executeCommandFile();

			runOnUI(new Runnable() {
				@Override
				public void run() {
					agentSendListener.onDataSent();
				}
			});
		} catch (final IOException exception) {
			runOnUI(new Runnable() {
				@Override
				public void run() {
					agentSendListener.onDataSentFailed(exception);
				}
			});
		}
	}

	@Override
	protected void send(byte[] data, final AgentReceiveListener agentReceiveListener) {
		send(data, new AgentSendListener() {
			@Override
			public void onDataSent() {
				// onDataSent comes on the UI thread, so the wait and the reply's read go to a thread
				// of their own.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Waits 50 ms before reading the reply. readDataFile selects the data
							// file again because the send left the command file selected.
							Thread.sleep(50);

							final byte[] result = readDataFile();

							runOnUI(new Runnable() {
								@Override
								public void run() {
									agentReceiveListener.onDataReceived(result);
								}
							});
						} catch (final Exception exception) {
							runOnUI(new Runnable() {
								@Override
								public void run() {
									agentReceiveListener.onDataSentFailed(exception);
								}
							});
						}
					}
				}).start();
			}

			@Override
			public void onDataSentFailed(final Exception exception) {
				runOnUI(new Runnable() {
					@Override
					public void run() {
						agentReceiveListener.onDataSentFailed(exception);
					}
				});
			}
		});
	}

	@Override
	protected void onConnect(final AgentConnectListener connectListener) {
		if (isoDepTag == null) {
			runOnUI(new Runnable() {
				@Override
				public void run() {
					connectListener.onConnectionFailed();
				}
			});
		} else {
			setState(AgentState.CONNECTING);

			try {
				isoDepTag.connect();

				// Selecting the application is part of connecting. If it fails, the state returns
				// to IDLE and the listener sees a connection failure, even though connect itself
				// succeeded.
				selectBordaApplication();

				setState(AgentState.CONNECTED);

				runOnUI(new Runnable() {
					@Override
					public void run() {
						connectListener.onConnected();
					}
				});
			} catch (IOException e) {
				setState(AgentState.IDLE);

				runOnUI(new Runnable() {
					@Override
					public void run() {
						connectListener.onConnectionFailed();
					}
				});
			}
		}
	}

	@Override
	protected void onDisconnect() {
		setState(AgentState.IDLE);
	}

	@Override
	protected void readStatus(final Agent.AgentReceiveListener agentReceiveListener) {
		try {
			// The status file uses the same length-prefixed layout as the data file. Its body goes
			// to onDataReceived, and any failure goes to onDataSentFailed.
			final byte[] status = readStatusFile();

			runOnUI(new Runnable() {
				@Override
				public void run() {
					agentReceiveListener.onDataReceived(status);
				}
			});
		} catch (final Exception exception) {
			runOnUI(new Runnable() {
				@Override
				public void run() {
					agentReceiveListener.onDataSentFailed(exception);
				}
			});
		}
	}
}
