/*
 * Chooses the transport-specific agent for a discovered NFC tag and adds the tag's UID to tag-info
 * replies. create checks the tag's tech list. A tag that lists MifareUltralight gets the
 * MifareUltralight agent; any other tag gets the IsoDep agent, whose connect reports failure when
 * the tag lacks IsoDep. getTagInfo delegates to Agent but wraps the caller's listener so the UID
 * is set before the reply is passed on.
 */
package com.lanvolia.core.tagAgent.nfc;

import android.content.Context;
import android.nfc.Tag;

import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.TagInfo;
import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.core.Agent;
import com.lanvolia.core.tagAgent.core.AgentCommunicationListener;

public abstract class NfcAgent extends Agent {

	private static final String TAG_TECH_MIFARE = "android.nfc.tech.MifareUltralight";

	public static NfcAgent create(Context context, Tag tag) {
		if (isIsoDepTag(tag)) {
			return new NfcAgentForIsoDep(context, tag);
		} else {
			return new NfcAgentForMifareUltralight(context, tag);
		}
	}

	/**
	 * Returns true for every tag that does not list MifareUltralight, so an empty tech list also
	 * counts as IsoDep.
	 */
	private static boolean isIsoDepTag(Tag tag) {
		for (String tech : tag.getTechList()) {
			if (tech.equals(TAG_TECH_MIFARE)) {
				return false;
			}
		}

		return true;
	}

	protected NfcAgent(Context context, Tag tag) {
		this.context = context;
		this.tag = tag;
	}

	private Context context;
	private Tag tag;

	@Override
	public void getTagInfo(final AgentCommunicationListener<TagInfo> communicationListener) {
		super.getTagInfo(new AgentCommunicationListener<TagInfo>() {

			@Override
			public void onBeforeSend() {
				communicationListener.onBeforeSend();
			}

			@Override
			public void onSent() {
				communicationListener.onSent();
			}

			@Override
			public void onReceived(TagInfo response) {
				// Overwrites the reply's UID with the hex form of the ID Android reported for the
				// tag.
				response.SetUID(Converters.ToHexString(tag.getId()));
				communicationListener.onReceived(response);
			}

			@Override
			public void onCommunicationFailed(Exception exception) {
				communicationListener.onCommunicationFailed(exception);
			}
		});
	}
}
