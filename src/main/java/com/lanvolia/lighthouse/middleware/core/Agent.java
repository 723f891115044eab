/*
 * Sends typed commands to a tag and hands back typed replies. Subclasses supply the transport
 * through connect, disconnect and the two raw send methods, and report their lifecycle through
 * setState. The command methods pass a TagCommand to the private send. That method wraps the
 * command with SFCP and a rolling sequence id, then hands the bytes to the subclass. When a reply
 * arrives, it checks the reply and converts it. Failures in encoding, checking or converting reach
 * the listener's onCommunicationFailed instead of being thrown to the caller.
 */
package com.lanvolia.lighthouse.middleware.core;

import android.util.Log;

import com.lanvolia.core.util.HexUtil;
import com.lanvolia.lighthouse.middleware.nfc.borda_crc.BordaCRC;
import com.lanvolia.lighthouse.middleware.nfc.simple_function_call_protocol.Decoded;
import com.lanvolia.lighthouse.middleware.nfc.simple_function_call_protocol.SFCP;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.BaseTag;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagCommand;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.BatteryLevel;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.TagInfo;

public abstract class Agent {

    /**
     * Lowest sequence id. Ids run from 0x0A up to Byte.MAX_VALUE (127) and then wrap back here, so
     * ids below 0x0A are never produced.
     */
    private final static byte MINIMUM_MESSAGE_SEQUANCE_ID = 0x0A;

    private AgentState state = AgentState.IDLE;
    private byte messageSequanceId = MINIMUM_MESSAGE_SEQUANCE_ID;

    /**
     * Returns the current id and then advances the counter. At 127 it returns 127 and resets to
     * 0x0A instead of overflowing to -128.
     */
    private byte getNextMessageSequanceId() {
        byte id = messageSequanceId;
        messageSequanceId = (id == Byte.MAX_VALUE) ? MINIMUM_MESSAGE_SEQUANCE_ID : (byte) (id + 1);
        return id;
    }

    protected void setState(AgentState _state) {
        state = _state;
    }

    public AgentState getState() {
        return this.state;
    }

    public boolean isConnected() {
        return state == AgentState.CONNECTED;
    }

    public abstract void connect(AgentConnectListener _connectListener);

    public abstract void disconnect();

    /**
     * Transport that expects a reply. Because AgentReceiveListener extends AgentSendListener, an
     * argument typed as AgentReceiveListener selects this overload over the next one.
     */
    protected abstract void send(byte[] _data, AgentReceiveListener _receiveListener);

    protected abstract void send(byte[] _data, AgentSendListener _sendListener);

    //region Tag

    public void getTagInfo(final AgentCommunicationListener<TagInfo> _communicationListener) {
        send(BaseTag.GetTagInfo(), _communicationListener);
    }

    //endregion

    //region Base

    public void getBatteryLevel(AgentCommunicationListener<BatteryLevel> _communicationListener) {
        send(BaseTag.GetBatteryLevel(), _communicationListener);
    }

    //endregion

    private void send(final TagCommand command, final AgentCommunicationListener communicationListener) {
        try {
            // The sequence id is taken before Encode runs, so it advances even if encoding throws.
            byte[] translatedCommand = SFCP.Encode(command.CommandData, getNextMessageSequanceId(), true);

            log("Sending command: " + command.getClass());
            log("Sending bytes: " + HexUtil.bytesToHexString(translatedCommand));

            send(translatedCommand, new AgentReceiveListener() {
                @Override
                public void onDataSent() {
                    communicationListener.onSent();
                }

                @Override
                public void onDataReceived(byte[] data) {
                    try {
                        Decoded decoded = SFCP.Decode(data, 0, data.length);

                        // Test version
                        if (decoded.HeaderVersion < SFCP.GetVersion()) {
                            throw new Exception("Version error");
                        }
                        // Test function type
                        else if (command.CommandData.FunctionType != decoded.FunctionType) {
                            throw new Exception("Function type error");
                        }

                        // Test for error codes
                        else if (decoded.ErrorCode != SFCP.ErrorCodes.SUCCESS) {
                            throw new Exception("SFCP error: " + decoded.ErrorCode.toString());
                        }

                        // Check CRC
                        if (decoded.IsCRCPresent) {
                            BordaCRC crc = BordaCRC.GetStandardCRC(BordaCRC.CRCType.CRC_CCITT);

                            boolean result = crc.Check(data);

                            if (!result) {
                                throw new Exception("CRC error");
                            }
                        }

                        // The response class is chosen from the reply's function type and built
                        // from its body.
                        communicationListener.onReceived(TagResponse.ConvertResponse(TagResponse.GetResponseType(decoded.FunctionType), decoded.Body));
                    } catch (Exception ex) {
                        log("Exception occured while sending command: " + ex.getMessage());
                        communicationListener.onCommunicationFailed(ex);
                    }
                }
            });
        } catch (Exception ex) {
            log("Exception occured while translating command: " + ex.getMessage());
            communicationListener.onCommunicationFailed(ex);
        }
    }

    /**
     * message is a String.format pattern that is filled with replacements.
     */
    protected void log(String message, Object ... replacements) {
        Log.d("AGENT", String.format(message, replacements));
    }

    public interface AgentSendListener {
        void onDataSent();
    }

    public interface AgentReceiveListener extends AgentSendListener {
        void onDataReceived(byte[] data);
    }

}
