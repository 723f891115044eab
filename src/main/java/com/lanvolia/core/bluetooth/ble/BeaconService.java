/*
 * Wraps one Bluetooth adapter for two mutually exclusive jobs, scanning for beacons and holding a
 * GATT connection to one of them, with a single status field deciding which is allowed, since each
 * start requires IDLE. Scan results from a subclass's onStartScanning go through parse, which
 * checks the advertisement layout, optionally smooths RSSI per device address in rssiFilterMap,
 * and drops beacons whose UUID differs from uuidFilter. A connection moves IDLE → DISCOVERING →
 * CONNECTED → DISCONNECTING → IDLE, driven by the GATT callback built in connect. GATT calls and
 * most client callbacks are posted to the main looper with a 50 ms delay through runOnUi.
 */
package com.lanvolia.core.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanvolia.core.bluetooth.ble.rssi.BeaconServiceStatus;
import com.lanvolia.core.bluetooth.ble.rssi.RssiFilterMarma;
import com.lanvolia.core.util.HexUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Base class for different BLE API versions. Static getCurrent method returns the instance for current android version.
 */
public abstract class BeaconService {

    private static final String LOG_TAG = "BORDABEACON";
    private static final String BEACON_DEFAULT_UUID = "4A7AED1B-AA80-4978-B586-51DF6ADA1332";
    /**
     * Delay in milliseconds applied to every runOnUi post.
     */
    private static final int IU_POST_DELAY = 50;
    private static final int RSSI_READ_PERIOD = 3000;
    /**
     * Periodic RSSI reads start one period after the timer is set and then repeat every 3000 ms.
     */
    private static final int RSSI_READ_DELAY = RSSI_READ_PERIOD;
    /**
     * Both bounds are exclusive: normalizeRssi discards readings of -20 or above and -90 or below,
     * so -20 and -90 themselves are rejected.
     */
    private static final int RSSI_MAXIMUM_VALID_VALUE = -20;
    private static final int RSSI_MINIMUM_VALID_VALUE = -90;

    /**
     * Lazily created singleton shared by all callers, chosen once by the running SDK level.
     */
    private static BeaconService current;

    /**
     * Picks the implementation by API level: below 18 it throws, 18 to 20 gets
     * BeaconServiceForJellyBeanMr2, 21 and up gets BeaconServiceForLollipop; later calls return
     * the same instance.
     */
    public static BeaconService getCurrent() {
        if (current == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                throw new UnsupportedOperationException("BLE is not supported!");
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                current = new BeaconServiceForJellyBeanMr2();
            else
                current = new BeaconServiceForLollipop();

        }
        return current;
    }

    private Timer periodicRssiReadTimer;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt connectedGatt;
    /**
     * Single state for scanning and connecting; every start checks it, so a scan cannot begin
     * while a connection is in progress and a connection cannot begin while scanning.
     */
    private BeaconServiceStatus status;
    /**
     * Set per scan from filterBeacons; when true, parse passes each RSSI through normalizeRssi.
     */
    private boolean rssiNormalizationEnabled;
    /**
     * UUID the current scan accepts, stored without dashes and compared ignoring case in parse.
     */
    private String uuidFilter;
    private Beacon connectedBeacon;
    private Handler uiHandler;
    /**
     * One filter per device address, cleared whenever a scan starts or stops so smoothing never
     * mixes sessions; normalizeRssi locks the map while it reads and updates a filter.
     */
    private final HashMap<String, RssiFilterMarma> rssiFilterMap;

    protected BeaconService() {
        this.status = BeaconServiceStatus.IDLE;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Handler on the main looper behind runOnUi, so posted GATT work runs on the main thread
        // in posting order.
        this.uiHandler = new Handler(Looper.getMainLooper());
        rssiFilterMap = new HashMap<>();
    }

    /**
     * Tests byte 7 for 0x02 and byte 8 for 0x15; 0x15 is 21, matching the bytes parse reads next:
     * 16 UUID, 2 major, 2 minor and 1 power byte at indices 9 to 29. Records of 8 bytes or fewer
     * return false.
     */
    private boolean isiBeacon(byte[] scanRecord) {
        boolean isiBeacon = false;
        if (scanRecord.length > 8) {
            int beaconType = HexUtil.bytesToInteger(Arrays.copyOfRange(scanRecord, 7, 8));
            int length = HexUtil.bytesToInteger(Arrays.copyOfRange(scanRecord, 8, 9));
            if (beaconType == 0x02 && length == 0x15) {
                isiBeacon = true;
            }
        }
        return isiBeacon;
    }

    /**
     * Returns Integer.MIN_VALUE as a no-value marker, which parse treats as drop. Readings outside
     * (-90, -20) are discarded without touching any filter. The first accepted reading for an
     * address only creates and seeds its filter, so it also returns MIN_VALUE; later readings
     * return the filter's value once it reports enough measurements. Example: -95 is dropped, and
     * a first -60 seeds the filter but yields nothing.
     */
    private int normalizeRssi(String address, int rssi) {
        int normalizedRssi = Integer.MIN_VALUE;

        if (rssiFilterMap != null && (rssi < RSSI_MAXIMUM_VALID_VALUE && rssi > RSSI_MINIMUM_VALID_VALUE)) {
            synchronized (rssiFilterMap) {
                RssiFilterMarma rssiFilter = rssiFilterMap.get(address);

                if (rssiFilter == null) {
                    rssiFilter = new RssiFilterMarma();
                    rssiFilter.addMeasurement(rssi);
                    rssiFilterMap.put(address, rssiFilter);
                } else {
                    rssiFilter.addMeasurement(rssi);
                    if (rssiFilter.hasEnoughMeasurement()) {
                        normalizedRssi = rssiFilter.getCalculatedRssi();
                    }
                }
            }
        }
        return normalizedRssi;
    }

    /**
     * Cancels any previous timer first so only one is ever reading. The task runs on the timer's
     * own thread and requests RSSI only while connected; the value comes back through
     * onReadRemoteRssi.
     */
    private void setPeriodicRssiReadTimer() {
        resetPeriodicRssiReadTimer();

        periodicRssiReadTimer = new Timer();
        periodicRssiReadTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (isConnected()) {
                    connectedGatt.readRemoteRssi();
                }
            }
        }, RSSI_READ_DELAY, RSSI_READ_PERIOD);
    }

    /**
     * Cancel stops future runs and purge drops the cancelled task; nulling the field makes
     * repeated resets harmless.
     */
    private void resetPeriodicRssiReadTimer() {
        if (periodicRssiReadTimer != null) {
            periodicRssiReadTimer.cancel();
            periodicRssiReadTimer.purge();
        }
        periodicRssiReadTimer = null;
    }

    /**
     * Each runnable runs on the main thread 50 ms after it is posted.
     */
    protected void runOnUi(Runnable runnable) {
        uiHandler.postDelayed(runnable, IU_POST_DELAY);
    }

    protected void log(String format, Object... args) {
        Log.d(LOG_TAG, String.format(format, args));
    }

    protected BluetoothAdapter getBluetoothAdapterAdapter() {
        return this.bluetoothAdapter;
    }

    protected abstract void onStartScanning(String uuid, BeaconScanCallback beaconScanCallback);

    protected abstract void onStopScanning();

    /**
     * Called by subclasses for every scan result. Returns null when the layout check fails,
     * normalizeRssi yields MIN_VALUE, or the UUID differs from uuidFilter. Fields come from fixed
     * offsets: UUID bytes 9–24, major 25–26, minor 27–28, power byte 29.
     */
    protected Beacon parse(byte[] scanRecord, int rssi, BluetoothDevice device) {
        Beacon b = null;
        if (isiBeacon(scanRecord)) {
            // With normalization off the raw RSSI is used unchanged, so only normalized readings
            // are dropped by the check below.
            int mRssi = (rssiNormalizationEnabled) ? normalizeRssi(device.getAddress(), rssi) : rssi;

            if (mRssi != Integer.MIN_VALUE) {
                String uuid = HexUtil.bytesToHexString(Arrays.copyOfRange(scanRecord, 9, 25));
                int major = HexUtil.bytesToInteger(Arrays.copyOfRange(scanRecord, 25, 27));
                int minor = HexUtil.bytesToInteger(Arrays.copyOfRange(scanRecord, 27, 29));
                int piwr = HexUtil.bytesToInteger(Arrays.copyOfRange(scanRecord, 29, 30));

                b = new Beacon(uuid, major, minor, piwr, mRssi, device);
                // The Beacon is built before filtering; its getUuid value is compared with the
                // dash-free uuidFilter, ignoring case.
                if (!b.getUuid().equalsIgnoreCase(uuidFilter)) {
                    b = null;
                }

            }
        }
        return b;
    }

    /**
     * Connects without periodic RSSI reports.
     */
    public void connect(final Beacon beacon, final Context context, final BeaconConnectCallback connectCallback) {
        connect(beacon, context, false, connectCallback);
    }

    /**
     * Starts only if the status is IDLE after disconnect(); while scanning or while an earlier
     * teardown is pending, the call does nothing. disconnect() only begins an asynchronous
     * teardown, so right after a connected session the status is DISCONNECTING and this call
     * returns without connecting. The link is opened on the main thread with autoConnect false.
     */
    public void connect(final Beacon beacon, final Context context, final boolean reportRssiPeriodically, final BeaconConnectCallback connectCallback) {
        disconnect();
        if (this.status == BeaconServiceStatus.IDLE) {
            this.status = BeaconServiceStatus.DISCOVERING;
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    // The GATT object is kept in connectedGatt and shared by every later read,
                    // write, RSSI and disconnect call.
                    connectedGatt = beacon.getDevice().connectGatt(context, false, new BluetoothGattCallback() {


                        @Override
                        public void onConnectionStateChange(BluetoothGatt gatt, int status, final int newState) {
                            log("Connection state changed: %d", newState);
                            if (newState == BluetoothProfile.STATE_CONNECTED) {
                                // Service discovery is requested only once the link is up; the
                                // status stays DISCOVERING until onServicesDiscovered succeeds.
                                BeaconService.this.status = BeaconServiceStatus.DISCOVERING;
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        connectedGatt.discoverServices();
                                    }
                                });
                            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A drop the service did not initiate, meaning the status
                                        // is not DISCONNECTING, still gets disconnect called
                                        // before close.
                                        if (BeaconService.this.status != BeaconServiceStatus.DISCONNECTING) {
                                            connectedGatt.disconnect();
                                        }
                                        // Cleanup order: stop RSSI reads, forget the beacon,
                                        // return to IDLE, then release the GATT; the client is
                                        // told last, so it sees an IDLE service and can connect
                                        // again from onDisconnected.
                                        resetPeriodicRssiReadTimer();
                                        connectedBeacon = null;
                                        BeaconService.this.status = BeaconServiceStatus.IDLE;
                                        connectedGatt.close();
                                        connectedGatt = null;
                                        connectCallback.onDisconnected(beacon);
                                    }
                                });

                            }
                        }

                        @Override
                        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                            // On success the beacon becomes the connected one, onConnected is
                            // posted to the main thread, and RSSI polling starts if it was
                            // requested.
                            if (status == BluetoothGatt.GATT_SUCCESS) {
                                BeaconService.this.status = BeaconServiceStatus.CONNECTED;
                                BeaconService.this.connectedBeacon = beacon;
                                runOnUi(new Runnable() {
                                    @Override
                                    public void run() {

                                        connectCallback.onConnected(beacon);

                                    }
                                });
                                if (reportRssiPeriodically) {
                                    setPeriodicRssiReadTimer();
                                }

                            } else {
                                // Failed discovery goes through the same teardown as a user
                                // disconnect.
                                startDisconnect();
                            }
                        }

                        @Override
                        public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
                            log("onCharacteristicRead Status: %d", status);
                            log("onCharacteristicRead Value: %s", HexUtil.bytesToHexString(characteristic.getValue()));
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {
                                        // The client receives connectedGatt rather than the gatt
                                        // parameter, and the integer status collapses to a success
                                        // flag.
                                        connectCallback.onCharacteristicRead(connectedGatt, characteristic, status == BluetoothGatt.GATT_SUCCESS);
                                }
                            });
                        }

                        @Override
                        public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
                            log("onCharacteristicWrite: %d", status);
                            runOnUi(new Runnable() {
                                @Override
                                public void run() {

                                        connectCallback.onCharacteristicWrite(connectedGatt, characteristic, status == BluetoothGatt.GATT_SUCCESS);

                                }
                            });
                        }

                        @Override
                        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                            // Runs on the GATT callback thread, not through runOnUi; readings that
                            // arrive after teardown has begun are dropped because isConnected is
                            // then false.
                            if (isConnected()) {
                                connectCallback.onRemoteRssiChanged(rssi);
                            }
                        }
                    });
                    // connectGatt can return null; the status then falls back to IDLE so a new
                    // connect can start.
                    if (connectedGatt == null) {
                        BeaconService.this.status = BeaconServiceStatus.IDLE;
                    }
                }
            });
        }
    }

    /**
     * No-op unless CONNECTED; while discovering or scanning nothing happens.
     */
    public void disconnect() {
        if (isConnected()) {
            startDisconnect();
        }
    }

    /** Also used after a failed service discovery, where the status is still DISCOVERING. */
    private void startDisconnect() {
        // Setting DISCONNECTING at once makes isConnected false before the GATT call runs, so new
        // reads, writes and RSSI reports stop immediately; the remaining cleanup happens in the
        // STATE_DISCONNECTED branch.
        this.status = BeaconServiceStatus.DISCONNECTING;
        resetPeriodicRssiReadTimer();
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The GATT may already have been closed and cleared by the time this post runs.
                if (connectedGatt != null) {
                    connectedGatt.disconnect();
                }
            }
        });
    }

    /**
     * The hex text is turned into bytes by HexUtil before writing.
     */
    public void writeCharacteristic(UUID serviceId, UUID characteristicId, String writeValue) {
        writeCharacteristic(serviceId, characteristicId, HexUtil.hexStringToByteArray(writeValue));
    }

    /**
     * Ignored unless connected. Lookup and write run later on the main thread; a missing service
     * disconnects instead of writing. The outcome arrives through onCharacteristicWrite.
     */
    public void writeCharacteristic(final UUID serviceId, final UUID characteristicId, final byte[] data) {
        if (isConnected()) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    BluetoothGattService service = connectedGatt.getService(serviceId);
                    if (service == null) {
                        disconnect();
                        return;
                    }
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicId);
                    // The default write type asks the device for a write response.
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    characteristic.setValue(data);
                    connectedGatt.writeCharacteristic(characteristic);

                }
            });
        }
    }

    /**
     * Same rules as writeCharacteristic; the value arrives through onCharacteristicRead.
     */
    public void readCharacteristic(final UUID serviceId, final UUID characteristicId) {
        if (isConnected()) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    BluetoothGattService service = connectedGatt.getService(serviceId);
                    if (service == null) {
                        disconnect();
                        return;
                    }
                    BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicId);
                    connectedGatt.readCharacteristic(characteristic);
                }
            });
        }
    }

    /**
     * Scans with RSSI normalization on.
     */
    public void startScanning(String uuid, BeaconScanCallback beaconScanCallback) {
        startScanning(uuid, true, beaconScanCallback);
    }

    /**
     * A running scan is stopped first so the new one replaces it; if a connection is in any state
     * other than IDLE, nothing starts.
     */
    public void startScanning(String uuid, boolean filterBeacons, BeaconScanCallback beaconScanCallback) {
        stopScanning();
        if (this.status == BeaconServiceStatus.IDLE) {
            // Filters are cleared so RSSI history from an earlier scan is not reused.
            rssiFilterMap.clear();
            this.status = BeaconServiceStatus.SCANNING;
            this.rssiNormalizationEnabled = filterBeacons;
            this.uuidFilter = uuid.replace("-", "");
            // The subclass gets the uuid with its dashes; neither subclass uses it, since
            // filtering happens in parse.
            onStartScanning(uuid, beaconScanCallback);
        }
    }

    /**
     * Acts only while SCANNING, so it cannot disturb a connection's status.
     */
    public void stopScanning() {
        if (isScanning()) {
            onStopScanning();
            this.status = BeaconServiceStatus.IDLE;
            rssiFilterMap.clear();
        }
    }

    public boolean isConnected() {
        return this.status == BeaconServiceStatus.CONNECTED;
    }

    public boolean isScanning() {
        return this.status == BeaconServiceStatus.SCANNING;
    }

    public Beacon getConnectedBeacon() {
        return this.connectedBeacon;
    }
}
