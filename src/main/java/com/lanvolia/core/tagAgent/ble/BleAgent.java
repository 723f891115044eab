/*
 * Talks to one BLE beacon through the shared BeaconService, as the Bluetooth transport behind
 * Agent. Requests are written to a write characteristic, and the GATT callback set up in onConnect
 * reports each outcome to whichever listener activeListener holds at that moment. For receive
 * requests, a successful write is followed by a read of the read characteristic, whose value
 * becomes the reply. Agent state moves through CONNECTING, CONNECTED, DISCONNECTING and IDLE, and
 * the disconnect callback uses it to choose between a retry, a failed connection, a clean
 * disconnect or a lost link. Most listener calls are posted with runOnUI.
 */
package com.lanvolia.core.tagAgent.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.lanvolia.core.bluetooth.ble.Beacon;
import com.lanvolia.core.bluetooth.ble.BeaconConnectCallback;
import com.lanvolia.core.bluetooth.ble.BeaconService;
import com.lanvolia.core.tagAgent.configuration.base_tag_configurations.Acknowledge;
import com.lanvolia.core.tagAgent.core.Agent;
import com.lanvolia.core.tagAgent.core.AgentCommunicationListener;
import com.lanvolia.core.tagAgent.core.AgentConnectListener;
import com.lanvolia.core.tagAgent.core.AgentState;

import java.util.UUID;

public class BleAgent extends Agent {

    /**
     * Every read and write goes to this service; the three characteristic UUIDs below differ from
     * it only in the second group: 0001 for read, 0002 for write and 0003 for status.
     */
    private static final UUID GATT_SERVIDE_UUID                 = UUID.fromString("34E82ECA-5B8C-4E4B-B721-339FA08C2E8B");
    private static final UUID GATT_CHARACTERISTIC_READ_UUD      = UUID.fromString("34E82ECA-0001-4E4B-B721-339FA08C2E8B");
    private static final UUID GATT_CHARACTERISTIC_WRITE_UUD     = UUID.fromString("34E82ECA-0002-4E4B-B721-339FA08C2E8B");
    private static final UUID GATT_CHARACTERISTIC_STATUS_UUD    = UUID.fromString("34E82ECA-0003-4E4B-B721-339FA08C2E8B");

    /**
     * Puts FF in front of six hex characters taken from a tag ID; see tagIdToLowLevelTagId.
     */
    private static final String LOW_LEVEL_TAG_ID_FORMAT = "FF%s";

    private Beacon beacon;

    private Context context;
    private boolean reportRssiPeriodically;

    public BleAgent(Context applicationContext, Beacon beacon) {
        this(applicationContext, beacon, false);
    }


    public BleAgent(Context applicationContext, Beacon beacon, boolean reportRssiPeriodically) {
        this.beacon = beacon;
        this.context = applicationContext;

        this.reportRssiPeriodically = reportRssiPeriodically;
    }

    private static String tagIdToLowLevelTagId(String tagId) {
        // Keeps characters 6 to 11, so the 12-character ID 001122AABBCC becomes FFAABBCC. An ID
        // shorter than 12 characters makes substring throw StringIndexOutOfBoundsException.
        return String.format(LOW_LEVEL_TAG_ID_FORMAT, tagId.substring(6, 12));
    }

    private static String macAddressToTagId(String macAddress) {
        // Removes the colons, so 00:11:22:AA:BB:CC becomes 001122AABBCC.
        return macAddress.replace(":", "");
    }

    private void write(byte[] bytes) {
        BeaconService.getCurrent().writeCharacteristic(GATT_SERVIDE_UUID, GATT_CHARACTERISTIC_WRITE_UUD, bytes);
    }

    private void read() {
        read(GATT_CHARACTERISTIC_READ_UUD);
    }

    private void read(UUID characteristic) {
        BeaconService.getCurrent().readCharacteristic(GATT_SERVIDE_UUID, characteristic);
    }

    /**
     * Only one request is tracked at a time: each send or readStatus replaces this listener, and
     * every later GATT callback reports to the replacement.
     */
    private AgentSendListener activeListener;

    @Override
    protected void send(byte[] bytes, AgentSendListener agentSendListener) {
        this.activeListener = agentSendListener;
        this.write(bytes);
    }

    @Override
    protected void send(byte[] bytes, final AgentReceiveListener agentReceiveListener) {
        // Storing a receive listener here makes onCharacteristicWrite follow a successful write
        // with a read of the read characteristic.
        this.activeListener = agentReceiveListener;
        this.write(bytes);
    }

    @Override
    protected void onConnect(final AgentConnectListener connectListener) {
        // The state is set before connecting so that onDisconnected treats a drop during the
        // attempt as a failed try and retries it.
        setState(AgentState.CONNECTING);

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                BeaconService.getCurrent().connect(beacon, context, reportRssiPeriodically, new BeaconConnectCallback() {
                    // The counter belongs to this callback object, and the same object is passed
                    // again on each retry, so one onConnect call gets three reconnection attempts
                    // in total.
                    private int retryCount = 3;
                    @Override
                    public void onConnected(Beacon beacon) {
                        setState(AgentState.CONNECTED);

                        runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                connectListener.onConnected();
                            }
                        });
                    }

                    @Override
                    public void onDisconnected(final Beacon beacon) {

                        // The state at disconnect picks the outcome. DISCONNECTING means
                        // onDisconnect asked for it, CONNECTING means the attempt failed, and any
                        // other state is reported as a lost connection.
                        if (getState() == AgentState.DISCONNECTING) {
                            setState(AgentState.IDLE);
                        }
                        else if (getState() == AgentState.CONNECTING) {
                            // This is a post-decrement, so the values 3, 2 and 1 allow three
                            // retries; on the fourth failure the count is 0 and onConnectionFailed
                            // is reported.
                            if (retryCount-- > 0) {
                                // The service is disconnected before reconnecting with this same
                                // callback, which keeps the retry counter going.
                                BeaconService.getCurrent().disconnect();
                                BeaconService.getCurrent().connect(beacon, context, reportRssiPeriodically, this);
                            }
                            else {
                                setState(AgentState.IDLE);
                                runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        connectListener.onConnectionFailed();
                                    }
                                });
                            }
                        }
                        else {
                            setState(AgentState.IDLE);
                            runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    connectListener.onConnectionLost();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, boolean isSuccess) {
                        // Write results that arrive with no stored listener are dropped.
                        if (activeListener != null) {
                            if (!isSuccess) {
                                runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        activeListener.onDataSentFailed(new Exception("Failed"));
                                    }
                                });
                            } else {
                                runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        activeListener.onDataSent();
                                    }
                                });

                                // A receive request goes on to read only after a successful write;
                                // the reply then arrives in onCharacteristicRead.
                                if (activeListener instanceof AgentReceiveListener)
                                    read();
                            }
                        }
                    }

                    @Override
                    public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, boolean isSuccess){
                        // Reads are reported only to receive listeners. A failed read is reported
                        // through onDataSentFailed.
                        if (activeListener != null && activeListener instanceof AgentReceiveListener) {
                            if (isSuccess) {
                                runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((AgentReceiveListener)activeListener).onDataReceived(characteristic.getValue());
                                    }
                                });
                            } else {
                                runOnUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        activeListener.onDataSentFailed(new Exception("Failed"));
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onRemoteRssiChanged(int rssi) {
                        // This call does not go through runOnUI, so the listener runs on whatever
                        // thread the service uses to deliver RSSI.
                        connectListener.onRssiChanged(rssi);
                    }
                });
            }
        });

        // run() executes the runnable on the calling thread, so connect is started synchronously
        // and no new thread is created.
        t.run();
    }

    @Override
    protected void onDisconnect() {
        // When the agent is not connected, the state goes straight to IDLE without asking the
        // service to disconnect.
        if (this.isConnected()) {
            setState(AgentState.DISCONNECTING);
            // When the link drops, onDisconnected sees DISCONNECTING and moves the agent to IDLE
            // without notifying the listener.
            BeaconService.getCurrent().disconnect();
        }
        else {
            setState(AgentState.IDLE);
        }
    }

    @Override
    protected void readStatus(AgentReceiveListener agentReceiveListener) {
        // Reads the status characteristic directly, with no write first; the value returns to this
        // listener through onCharacteristicRead.
        activeListener = agentReceiveListener;
        read(GATT_CHARACTERISTIC_STATUS_UUD);
    }

    @Override
    public void setTagId(String tagId, int excite_code, AgentCommunicationListener<Acknowledge> agentCommunicationListener) {
        // The ID is converted to its FF-prefixed six-character form before the base class handles
        // it.
        super.setTagId(tagIdToLowLevelTagId(tagId), excite_code, agentCommunicationListener);
    }
}
