/*
 * Opens a MifareUltralight connection to the tag and moves the agent state through CONNECTING to
 * CONNECTED, or back to IDLE on failure. Unlike the IsoDep agent, it calls the connect listener
 * directly on the calling thread rather than through runOnUI. readStatus fails at once with a "Not
 * supported" exception.
 */
package com.lanvolia.core.tagAgent.nfc;

import android.content.Context;
import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;

import com.lanvolia.core.tagAgent.core.Agent;
import com.lanvolia.core.tagAgent.core.AgentConnectListener;
import com.lanvolia.core.tagAgent.core.AgentState;

import java.io.IOException;

class NfcAgentForMifareUltralight extends NfcAgent {

	private MifareUltralight mifareUltralightTag;

	public NfcAgentForMifareUltralight(Context context, Tag tag) {
		super(context, tag);

		mifareUltralightTag = MifareUltralight.get(tag);
	}

	@Override
	protected void send(byte[] sfcpMessage, AgentSendListener agentSendListener) {

	}

	@Override
	protected void send(byte[] sfcpMessage, AgentReceiveListener agentReceiveListener) {

	}

	@Override
	protected void onConnect(AgentConnectListener connectListener) {
		// MifareUltralight.get returns null when the tag lacks that tech, so the connection fails
		// without any state change.
		if (mifareUltralightTag == null) {
			connectListener.onConnectionFailed();
		} else {
			setState(AgentState.CONNECTING);

			try {
				mifareUltralightTag.connect();

				setState(AgentState.CONNECTED);
				connectListener.onConnected();
			} catch (IOException e) {
				setState(AgentState.IDLE);
				connectListener.onConnectionFailed();
			}
		}
	}

	@Override
	protected void onDisconnect() {
		setState(AgentState.IDLE);
	}

	@Override
	protected void readStatus(Agent.AgentReceiveListener agentReceiveListener) {
		agentReceiveListener.onDataSentFailed(new Exception("Not supported"));
	}
}
