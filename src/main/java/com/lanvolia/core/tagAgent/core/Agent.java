/*
 * Abstract tag client: subclasses supply the transport (onConnect, onDisconnect, send,
 * readStatus), and this class turns each operation into a request and a reply. Most public methods
 * build a TagCommand with BaseTag and pass it to the private send. That method encodes it with
 * SFCP and a rolling sequence id, sends the bytes, checks the reply and converts its body before
 * calling the caller's AgentCommunicationListener. connect opens the link and then fetches
 * TagInfo, which is cached. Many later commands read its SupportedCommands, so they rely on a
 * successful connect or getTagInfo first. Only subclasses change the connection state, through
 * setState.
 */
package com.lanvolia.core.tagAgent.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanvolia.core.tagAgent.configuration.BaseTag;
import com.lanvolia.core.tagAgent.configuration.TagCommand;
import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.configuration.TagVersions;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.Acknowledge;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.BLEConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.BatteryLevel;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.BatteryStatisticInfo;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.ExciteBlinkConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.TagInfo;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.TemperatureHumiditySensorConfiguration;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.TemperatureHumiditySensorValue;
import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.BLETagBLEConfiguration;
import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.LFReceiverConfiguration;
import com.lanvolia.core.tagAgent.configuration.rtlstagconfigurations.MatchConfiguration;
import com.lanvolia.core.tagAgent.configuration.sensortagconfigurations.AccelerometerConfiguration;
import com.lanvolia.core.tagAgent.configuration.sensortagconfigurations.TemperatureHumiditySensorConversion;
import com.lanvolia.core.tagAgent.configuration.sensortagconfigurations.UniqueID;
import com.lanvolia.core.tagAgent.crc.BordaCRC;
import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.DeviceTypes;
import com.lanvolia.core.tagAgent.definitions.ErrorCodes;
import com.lanvolia.lighthouse.middleware.nfc.definitions.TemperatureHumiditySensorTypes;
import com.lanvolia.core.tagAgent.diagnostics.Diagnostics;
import com.lanvolia.core.tagAgent.sfcp.Decoded;
import com.lanvolia.core.tagAgent.sfcp.SFCP;
import com.lanvolia.core.util.HexUtil;

public abstract class Agent {

    /**
     * Lowest sequence id; the values 0–9 are never handed out.
     */
    private static final byte MINIMUM_MESSAGE_SEQUANCE_ID = 10;

    /**
     * This class never changes the state after initialisation; subclasses move it through
     * setState, and isConnected reads it.
     */
    private AgentState state = AgentState.IDLE;
    /**
     * Null until the first TagInfo reply arrives. Commands that read SupportedCommands inside
     * their try blocks report the resulting exception through onCommunicationFailed.
     */
    private TagInfo tagInfo;

    /**
     * Starts at 10. Hands out the current id; after 127 it returns to 10.
     */
    private byte messageSequanceId = MINIMUM_MESSAGE_SEQUANCE_ID;
    /**
     * Each encoded command uses one id, so ids cycle through 118 values (10 to 127) before
     * repeating.
     */
    private byte getNextMessageSequanceId() {
        byte id = messageSequanceId;
        messageSequanceId = (id == Byte.MAX_VALUE) ? MINIMUM_MESSAGE_SEQUANCE_ID : (byte) (id + 1);
        return id;
    }

    /**
     * The subclass opens the link and reports the outcome to the given listener. connect passes a
     * wrapper here so that TagInfo can be fetched before the caller hears of success.
     */
    protected abstract void onConnect(AgentConnectListener connectListener);

    protected abstract void onDisconnect();

    /**
     * Delivers raw status bytes without SFCP framing; getDiagnostics parses them directly into
     * Diagnostics.
     */
    protected abstract void readStatus(AgentReceiveListener communicationListener);

    /**
     * Send-only variant, with no reply expected; the request methods in this class use the
     * receiving overload below.
     */
    protected abstract void send(byte[] data, AgentSendListener communicationListener);

    protected abstract void send(byte[] data, AgentReceiveListener communicationListener);

    /**
     * The listener is a raw type, so the converted body is only cast to the caller's type inside
     * its onReceived. A mismatch there, like any exception thrown by the caller's onReceived, is
     * caught and reported through onCommunicationFailed.
     */
    private void send(TagCommand command, AgentCommunicationListener communicationListener) {
        try {
            // The sequence id is taken before Encode runs, so it is used up even when encoding
            // throws and the catch below reports the failure.
            byte[] commandBytes = SFCP.Encode(command.CommandData, getNextMessageSequanceId(), true);

            log("Sending command: " + command.getClass());
            log("Sending bytes: " + HexUtil.bytesToHexString(commandBytes));
            // Called only after encoding succeeded; an encoding failure skips it and goes straight
            // to onCommunicationFailed.
            communicationListener.onBeforeSend();

            send(commandBytes, new AgentReceiveListener() {
                @Override
                public void onDataReceived(byte[] data) {
                    try {
                        // Decodes the whole received buffer starting at offset 0.
                        Decoded decoded = SFCP.Decode(data,0,data.length);
                        // The checks run in this order: version, function type, SFCP error code,
                        // then CRC. The first one that fails stops processing and becomes the
                        // onCommunicationFailed exception.
                        if (decoded.HeaderVersion < SFCP.GetVersion())
                            throw new Exception("Version error");
                        // The reply must carry the same function type as the command that was
                        // sent, so a reply to a different request is rejected.
                        if (command.CommandData.FunctionType != decoded.FunctionType)
                            throw new Exception("Function type error");
                        if (decoded.ErrorCode != SFCP.ErrorCodes.SUCCESS)
                            throw new Exception("SFCP error: " + decoded.ErrorCode.toString());
                        // The CRC-CCITT check covers the full received buffer and runs only when
                        // the decoded header says a CRC is present.
                        if (decoded.IsCRCPresent) {
                            BordaCRC crc = BordaCRC.GetStandardCRC(BordaCRC.CRCType.CRC_CCITT);
                            boolean CRCResult = crc.Check(data);
                            if (!CRCResult)
                                throw new Exception("CRC error");
                        }
                        // The response class is chosen from the reply's function type, which the
                        // check above has already made equal to the command's.
                        communicationListener.onReceived(TagResponse.ConvertResponse(TagResponse.GetResponseType(decoded.FunctionType), decoded.Body));
                    } catch (Exception ex) {
                        log("Exception occured while sending command: " + ex.getMessage());
                        communicationListener.onCommunicationFailed(ex);
                    }
                }

                @Override
                public void onDataSent() {
                    communicationListener.onSent();
                }

                @Override
                public void onDataSentFailed(Exception ex) {
                    communicationListener.onCommunicationFailed(ex);
                }
            });
        } catch (Exception ex) {
            log("Exception occured while translating command: " + ex.getMessage());
            communicationListener.onCommunicationFailed(ex);
        }
    }

    /**
     * The only writer of state; subclasses call it as the link changes.
     */
    protected void setState(AgentState state) {
        this.state = state;
    }

    /**
     * text is used as a String.format pattern with args and logged at debug level under the tag
     * "AGENT".
     */
    protected void log(String text, Object... args) {
        Log.d("AGENT", String.format(text, args));
    }

    /**
     * Needs tagInfo to be loaded; before that it throws NullPointerException.
     */
    protected String getSupportedCommands() {
        return tagInfo.SupportedCommands;
    }

    /**
     * Creates a Handler bound to the main looper on each call, so the runnable runs later on the
     * UI thread, not inline.
     */
    protected void runOnUI(Runnable runnable) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    public AgentState getState(){ return state; }

    /**
     * True only in the CONNECTED state, which only a subclass can set.
     */
    public boolean isConnected() {
        return state == AgentState.CONNECTED;
    }

    /**
     * The caller's onConnected fires only after the transport connects and the TagInfo request
     * then succeeds. Connection loss and RSSI changes are forwarded unchanged.
     */
    public  void connect(AgentConnectListener connectListener) {
        onConnect(new AgentConnectListener() {
            @Override
            public void onConnected() {

                getTagInfo(new AgentCommunicationListener<TagInfo>(){

                    @Override
                    public void onReceived(TagInfo info) {
                        // By this point the getTagInfo wrapper has already cached info in tagInfo.
                        connectListener.onConnected();

                    }

                    @Override
                    public void onCommunicationFailed(Exception ex) {
                        // A failed TagInfo request counts as a failed connection, and its
                        // exception is dropped.
                        connectListener.onConnectionFailed();
                    }
                });
            }

            @Override
            public void onConnectionFailed() {
                connectListener.onConnectionFailed();
            }

            @Override
            public void onConnectionLost() {
                connectListener.onConnectionLost();
            }

            @Override
            public void onRssiChanged(int rssi) {
                connectListener.onRssiChanged(rssi);
            }
        });
    }

    public void disconnect() {
        onDisconnect();
    }

    /**
     * Returns the cached value without contacting the tag; it is null before the first successful
     * reply.
     */
    public TagInfo getTagInfo() {
        return tagInfo;
    }

    public void getTagInfo(final AgentCommunicationListener<TagInfo> communicationListener) {
        send(BaseTag.GetTagInfo(), new AgentCommunicationListener<TagInfo>() {
            @Override
            public void onBeforeSend() {
                communicationListener.onBeforeSend();
            }

            @Override
            public void onSent() {
                communicationListener.onSent();
            }

            @Override
            public void onReceived(TagInfo info) {
                // The cache is set before forwarding, so the listener and any command it starts
                // can already read SupportedCommands.
                tagInfo = info;
                communicationListener.onReceived(info);
            }

            @Override
            public void onCommunicationFailed(Exception ex) {
                communicationListener.onCommunicationFailed(ex);
            }
        });
    }

    public void getTemperatureHumiditySensorConfig(TemperatureHumiditySensorTypes tempSensorType, final AgentCommunicationListener<TemperatureHumiditySensorConfiguration> communicationListener) {
        try {
            // Errors from building the command, including tagInfo not yet being loaded, go to
            // onCommunicationFailed instead of being thrown to the caller.
            TagCommand commandData = BaseTag.GetTemperatureHumiditySensorConfig(tempSensorType, getSupportedCommands());
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void setTemperatureHumiditySensorConfig(TemperatureHumiditySensorConfiguration temperatureHumiditySensorConfiguration, final AgentCommunicationListener<Acknowledge> communicationListener) {
        try {
            TagCommand commandData = BaseTag.SetTemperatureHumiditySensorConfig(temperatureHumiditySensorConfiguration, getSupportedCommands());
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    /**
     * Wraps the listener so that the cached TagInfo gets the new id once the tag acknowledges it;
     * code is passed to BaseTag unchanged.
     */
    public void setTagId(final String id, int code, final AgentCommunicationListener<Acknowledge> communicationListener) {
        try {
            TagCommand commandData = BaseTag.SetTagID(id, code);
            send(commandData, new AgentCommunicationListener<Acknowledge>() {
                @Override
                public void onBeforeSend() {
                    communicationListener.onBeforeSend();
                }

                @Override
                public void onSent() {
                    communicationListener.onSent();
                }

                @Override
                public void onReceived(Acknowledge response) {
                    // Any result other than SUCCESS leaves the cached id unchanged, though the
                    // acknowledgement is still forwarded.
                    if (response.ResultCode == ErrorCodes.SUCCESS) {
                        tagInfo.UpdateTagID(id);
                    }
                    communicationListener.onReceived(response);
                }

                @Override
                public void onCommunicationFailed(Exception exception) {
                    communicationListener.onCommunicationFailed(exception);
                }
            });
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void wakeUp(final AgentCommunicationListener<Acknowledge> communicationListener) {
        try {
            // No SupportedCommands argument is passed here, so this command does not read tagInfo.
            TagCommand commandData = BaseTag.WakeUp();
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void sleep(final AgentCommunicationListener<Acknowledge> communicationListener) {
        try {
            TagCommand commandData = BaseTag.Sleep();
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void excite(ExciteBlinkConfiguration configuration, final AgentCommunicationListener<Acknowledge> communicationListener) {
        try {
            TagCommand commandData = BaseTag.Excite(configuration);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void setLFReceiverConfig(LFReceiverConfiguration configuration, final AgentCommunicationListener<Acknowledge> communicationListener) {
        try {
            // Reads tagInfo.SupportedCommands directly, which has the same effect as
            // getSupportedCommands.
            TagCommand commandData = BaseTag.SetLFReceiverConfig(configuration, tagInfo.SupportedCommands);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void getLFReceiverConfig(final AgentCommunicationListener<LFReceiverConfiguration> communicationListener) {
        try {
            TagCommand commandData = BaseTag.GetLFReceiverConfig(tagInfo.SupportedCommands);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void setBLEConfig(BLEConfiguration configuration, final AgentCommunicationListener<Acknowledge> communicationListener) {
        try {
            TagCommand commandData = BaseTag.SetBLEConfig(configuration, tagInfo.SupportedCommands);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void getBLEConfig(final AgentCommunicationListener<BLEConfiguration> communicationListener) {
        try {
            TagCommand commandData = BaseTag.GetBLEConfig(tagInfo.SupportedCommands);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void getUniqueId(final AgentCommunicationListener<UniqueID> communicationListener) {
        try {
            TagCommand commandData = BaseTag.GetUniqueID(tagInfo.SupportedCommands);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void beginTemperatureHumiditySensorConversion(TemperatureHumiditySensorTypes tempSensorType, final AgentCommunicationListener<TemperatureHumiditySensorConversion> communicationListener) {
        try {
            TagCommand commandData = BaseTag.BeginTemperatureHumiditySensorConversion(tempSensorType, tagInfo.SupportedCommands);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void getTemperatureHumiditySensorValue(TemperatureHumiditySensorTypes tempSensorType, final AgentCommunicationListener<TemperatureHumiditySensorValue> communicationListener) {
        try {
            TagCommand commandData = BaseTag.GetTemperatureHumiditySensorValue(tempSensorType, tagInfo.SupportedCommands);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    /**
     * Bypasses SFCP: it reads raw status through readStatus, so no version, error-code or CRC
     * checks apply. onBeforeSend is never called.
     */
    public void getDiagnostics(final AgentCommunicationListener<Diagnostics> communicationListener) {
        try {

            // onSent fires before the read starts, and again if the transport reports onDataSent,
            // so the caller may see it twice.
            communicationListener.onSent();
            readStatus(new AgentReceiveListener() {
                @Override
                public void onDataReceived(byte[] data) {
                    try {
                        // A parse error in the Diagnostics constructor is reported through
                        // onCommunicationFailed.
                        communicationListener.onReceived(new Diagnostics(data));
                    } catch (Exception ex) {
                        communicationListener.onCommunicationFailed(ex);
                    }

                }

                @Override
                public void onDataSent() {
                    communicationListener.onSent();
                }

                @Override
                public void onDataSentFailed(Exception ex) {
                    communicationListener.onCommunicationFailed(ex);
                }
            });
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    /**
     * Two requests in sequence: start a conversion, wait the WaitTime returned by the tag, then
     * read the value. Only the first request's onBeforeSend and onSent reach the caller.
     */
    public void beginAndGetTemperatureHumiditySensorValue(final TemperatureHumiditySensorTypes type, final AgentCommunicationListener<TemperatureHumiditySensorValue> communicationListener) {
        beginTemperatureHumiditySensorConversion(type, new AgentCommunicationListener<TemperatureHumiditySensorConversion>() {
            @Override
            public void onBeforeSend() {
                communicationListener.onBeforeSend();
            }

            @Override
            public void onSent() {
                communicationListener.onSent();
            }

            @Override
            public void onReceived(TemperatureHumiditySensorConversion response) {
                // A tag-level error code, as distinct from the SFCP error already checked in send,
                // becomes an AgentCommunicationException and the value is never requested.
                if (response.ErrorCode != ErrorCodes.SUCCESS) {
                    communicationListener.onCommunicationFailed(new AgentCommunicationException(response.ErrorCode));
                } else {
                    // The no-argument Handler binds to the current thread's looper, so the thread
                    // delivering this reply must have a Looper. WaitTime is used as milliseconds.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getTemperatureHumiditySensorValue(type, new AgentCommunicationListener<TemperatureHumiditySensorValue>() {
                                                    @Override
                                                    public void onBeforeSend() {
                                                    }

                                                    @Override
                                                    public void onSent() {
                                                    }

                                                    @Override
                                                    public void onReceived(TemperatureHumiditySensorValue response) {
                                                        communicationListener.onReceived(response);
                                                    }

                                                    @Override
                                                    public void onCommunicationFailed(Exception exception) {
                                                        communicationListener.onCommunicationFailed(exception);
                                                    }
                                                });
                                            }
                                        }
                            , response.WaitTime);
                }
            }

            @Override
            public void onCommunicationFailed(Exception exception) {
                communicationListener.onCommunicationFailed(exception);
            }
        });
    }

    public void getBatteryStatistics(final AgentCommunicationListener<BatteryStatisticInfo> communicationListener) {
        try {
            // Reads tagInfo.SupportedCommands inside the try, so calling this before TagInfo is
            // loaded is reported as a failure, not thrown.
            TagCommand commandData = BaseTag.GetBatteryStatistics(tagInfo.SupportedCommands);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void setAccelerometerConfig(AccelerometerConfiguration configuration, final AgentCommunicationListener<Acknowledge> communicationListener) {
        try {
            TagCommand commandData = BaseTag.SetAccelerometerConfig(configuration, tagInfo.SupportedCommands);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void getAccelerometerConfig(final AgentCommunicationListener<AccelerometerConfiguration> communicationListener) {
        try {
            TagCommand commandData = BaseTag.GetAccelerometerConfig(tagInfo.SupportedCommands);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void calibrateTouchSensor(final AgentCommunicationListener<Acknowledge> communicationListener) {
        try {
            // Built without SupportedCommands, like wakeUp, sleep and getBatteryLevel.
            TagCommand commandData = BaseTag.CalibrateTouchSensor();
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }
    public void getBatteryLevel(final AgentCommunicationListener<BatteryLevel> communicationListener) {
        try {
            TagCommand commandData = BaseTag.GetBatteryLevel();
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void setMatchConfig(MatchConfiguration matchConfiguration, final AgentCommunicationListener<Acknowledge> communicationListener) {
        try {
            TagCommand commandData = BaseTag.SetMatchConfig(matchConfiguration, tagInfo.SupportedCommands);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void getBleTagConfiguration(final AgentCommunicationListener<BLETagBLEConfiguration> communicationListener) {
        try {
            TagCommand commandData = BaseTag.GetBLETagBLEConfig(tagInfo.SupportedCommands);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    public void setBleTagConfiguration(BLETagBLEConfiguration configuration, final AgentCommunicationListener<Acknowledge> communicationListener) {
        try {
            TagCommand commandData = BaseTag.SetBLETagBLEConfig(configuration, tagInfo.SupportedCommands);
            send(commandData, communicationListener);
        } catch (Exception exception) {
            communicationListener.onCommunicationFailed(exception);
        }
    }

    /**
     * Checks in order and stops at the first failure: tag type, then tag version, then component
     * health, then battery. The first two checks read tagInfo outside any try, so TagInfo must
     * already be loaded or the call throws. Early results go straight to onReceived with no send
     * callbacks.
     */
    public void isAssignable(final DeviceTypes assignedTag, final AgentCommunicationListener<TagAssignableState> communicationListener) {
        if (tagInfo.TagType != assignedTag) {
            communicationListener.onReceived(TagAssignableState.WRONG_TAG_TYPE);
            return;
        }

        // Any version other than this one counts as NOT_NEW.
        if (tagInfo.TagVersion != TagVersions.BORDA_DEVICE_V2) {
            communicationListener.onReceived(TagAssignableState.NOT_NEW);
            return;
        }

        getDiagnostics(new AgentCommunicationListener<Diagnostics>() {
            @Override
            public void onBeforeSend() {
                // The caller gets onBeforeSend only from the diagnostics stage and onSent only
                // from the battery stage.
                communicationListener.onBeforeSend();
            }

            @Override
            public void onReceived(Diagnostics diagnostics) {
                // Even one component status entry marks the tag NOT_HEALTHY, and the battery is
                // then not read.
                int statusCount = diagnostics.ComponentErrorsInfo.Status.size();
                if (statusCount > 0) {
                    communicationListener.onReceived(TagAssignableState.NOT_HEALTHY);
                    return;
                }

                getBatteryLevel(new AgentCommunicationListener<BatteryLevel>() {
                    @Override
                    public void onSent() {
                        communicationListener.onSent();
                    }

                    @Override
                    public void onReceived(BatteryLevel response) {
                        // The threshold is 50 percent: for example, 49 gives LOW_BATTERY and 50
                        // gives OK.
                        if (response.Percentage < 50) {
                            communicationListener.onReceived(TagAssignableState.LOW_BATTERY);
                        } else {
                            communicationListener.onReceived(TagAssignableState.OK);
                        }
                    }

                    @Override
                    public void onCommunicationFailed(Exception exception) {
                        communicationListener.onCommunicationFailed(exception);
                    }
                });
            }

            @Override
            public void onCommunicationFailed(Exception exception) {
                communicationListener.onCommunicationFailed(exception);
            }
        });
    }

    public boolean hasComponentSupport(Components component) {
        // Returns false when not connected without touching tagInfo; once connected, it reads
        // SupportedCommands.
        return isConnected() && BaseTag.HasComponent(component, getSupportedCommands());
    }

    public interface AgentSendListener {
        void onDataSent();
        void onDataSentFailed(Exception e);
    }

    /**
     * Adds delivery of the reply bytes; used for both request replies and readStatus.
     */
    public interface AgentReceiveListener extends AgentSendListener {
        void onDataReceived(byte[] data);
    }
}
