package devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lanvolia.core.tagAgent.crc.BordaCRC;
import com.lanvolia.core.tagAgent.sfcp.Decoded;
import com.lanvolia.core.tagAgent.sfcp.SFCP;
import com.lanvolia.core.util.HexUtil;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stand-in for a patient's Bluetooth LE tag (a device, not its firmware). Use:
 * <pre>
 *   BleTag.switchBluetoothOn();                          // the phone's Bluetooth on, before the beacon screen opens
 *   BleTag tag = new BleTag("C0:FF:EE:00:A2:02", -60);   // its address and the signal strength the phone hears; asleep
 *   new BleTag("C0:FF:EE:00:A2:01", -70, true);          // a tag in use (awake)
 *   tag.advertise();            // one burst of iBeacon advertisements to every BLE scan under way (call it repeatedly)
 *   tag.isAwake();              // false until the app wakes it up, false again after it is put to sleep
 *   tag.matchedTo();            // the tag id written with a match configuration (the mother's), or null
 * </pre>
 * It advertises as an iBeacon of the app's UUID 34E82ECA-5B8C-4E4B-B721-339FA08C2E8B (major 1, minor 1, measured power
 * -59) through Robolectric's {@code ShadowBluetoothLeScanner}: each burst is six scan results handed to the scan
 * callbacks the app registered, enough for the app's RSSI smoothing to report a value.
 * <p>
 * A GATT connection ({@code BluetoothDevice.connectGatt}) reaches it through
 * {@code ShadowBluetoothDevice.setGattConnectionInterceptor}: it offers the tag service (read …-0001-…, write
 * …-0002-…, status …-0003-…) and accepts the connection on the main looper. Each frame the app writes is one SFCP
 * command (with CRC-CCITT); the tag puts its SFCP reply in the read characteristic, where the app reads it next.
 * It answers: get tag info (0x01), wake up (0x08), sleep (0x09), set match configuration (0x5C); any other command
 * gets the SFCP error "invalid function". The status characteristic holds a diagnostics file with no entries (a
 * healthy tag).
 * <p>
 * Its tag info says it is a Bluetooth tag (device type 48) whose prefix is the first four address bytes and whose
 * id is FF and the last three, so the app reads its tag id as the address without colons
 * ({@code "C0FFEE00A202"}), the form BleAgent's macAddressToTagId gives and the app's beacon checks expect (the
 * server's Bluetooth tags in data.json are C0FFEE00A201, -A202, -B201, -B202, -C201, -C202). A match configuration carries the matched id least significant byte first, as Bluetooth
 * addresses go on air; {@code matchedTo} turns it back.
 */
public class BleTag {

    private static final String UUID_TEXT = "34E82ECA5B8C4E4BB721339FA08C2E8B";
    private static final UUID SERVICE = UUID.fromString("34E82ECA-5B8C-4E4B-B721-339FA08C2E8B");
    private static final UUID READ = UUID.fromString("34E82ECA-0001-4E4B-B721-339FA08C2E8B");
    private static final UUID WRITE = UUID.fromString("34E82ECA-0002-4E4B-B721-339FA08C2E8B");
    private static final UUID STATUS = UUID.fromString("34E82ECA-0003-4E4B-B721-339FA08C2E8B");
    private static final int GET_TAG_INFO = 0x01, WAKE_UP = 0x08, SLEEP = 0x09, SET_MATCH_CONFIG = 0x5C;
    private static final int INVALID_FUNCTION_ID = 3;

    private final BluetoothDevice device;
    private final String id;
    private final int rssi;
    private boolean awake;
    private String matchedTo;

    /** The phone's Bluetooth adapter switched on (Robolectric starts with it off). */
    public static void switchBluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** A tag fresh from stock: asleep. */
    public BleTag(String address, int rssi) {
        this(address, rssi, false);
    }

    /** awake: a tag in use (worn by a patient). */
    public BleTag(String address, int rssi, boolean awake) {
        this.awake = awake;
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        this.id = address.replace(":", "").toUpperCase();
        this.rssi = rssi;
        shadowOf(device).setGattConnectionInterceptor(this::connected);
    }

    public boolean isAwake() {
        return awake;
    }

    public String matchedTo() {
        return matchedTo;
    }

    /** Six advertisements to each scan under way; none when no scan runs. */
    public void advertise() {
        byte[] record = HexUtil.hexStringToByteArray("0201061AFF4C000215" + UUID_TEXT + "00010001C5");
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        List<ScanCallback> callbacks;
        try {
            callbacks = new ArrayList<>(scanner.getScanCallbacks());
        } catch (ConcurrentModificationException restarting) {
            return; // the app's scan thread is restarting the scan; the next burst reaches it
        }
        for (ScanCallback callback : callbacks) {
            for (int i = 0; i < 6; i++) callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    private void connected(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic read = characteristic(READ, BluetoothGattCharacteristic.PROPERTY_READ);
        BluetoothGattCharacteristic status = characteristic(STATUS, BluetoothGattCharacteristic.PROPERTY_READ);
        status.setValue(new byte[8]); // a status file header and no error, warning or info records
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] frame) {
                read.setValue(answer(frame));
                return super.setValue(frame);
            }
        };
        service.addCharacteristic(read);
        service.addCharacteristic(write);
        service.addCharacteristic(status);
        shadowOf(gatt).addDiscoverableService(service);
        new Handler(Looper.getMainLooper()).post(gatt::connect);
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        return new BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_READ);
    }

    private byte[] answer(byte[] frame) {
        Decoded command = SFCP.Decode(frame, 0, frame.length);
        switch (command.FunctionType & 0xFF) {
            case GET_TAG_INFO:
                return reply(command, 0, tagInfo());
            case WAKE_UP:
                awake = true;
                return reply(command, 0, new byte[2]);
            case SLEEP:
                awake = false;
                return reply(command, 0, new byte[2]);
            case SET_MATCH_CONFIG:
                StringBuilder matched = new StringBuilder();
                for (int i = 7; i >= 2; i--) matched.append(String.format("%02X", command.Body[i]));
                matchedTo = matched.toString();
                return reply(command, 0, new byte[2]);
            default:
                return reply(command, INVALID_FUNCTION_ID, new byte[0]);
        }
    }

    /** 56 bytes: id, device type, model, excite, pcb, four versions, protocols, prefix, supported commands. */
    private byte[] tagInfo() {
        byte[] info = new byte[56];
        System.arraycopy(HexUtil.hexStringToByteArray("FF" + id.substring(6)), 0, info, 0, 4);
        info[4] = 48; // Bluetooth infant/patient tag
        info[8] = 1;
        info[10] = 1;
        info[12] = 1;
        info[18] = 0x01; // protocol nibble 4 (Bluetooth), version 1
        System.arraycopy(HexUtil.hexStringToByteArray(id.substring(0, 8)), 0, info, 20, 4);
        for (int function : new int[]{GET_TAG_INFO, WAKE_UP, SLEEP, SET_MATCH_CONFIG}) {
            info[24 + function / 4] |= 1 << (function % 4) * 2;
        }
        return info;
    }

    private static byte[] reply(Decoded command, int error, byte[] body) {
        byte[] frame = new byte[6 + body.length];
        frame[0] = (byte) (1 | error << 4); // CRC present, SFCP version 0
        frame[1] = command.MessageID;
        frame[2] = command.FunctionType;
        frame[3] = (byte) body.length;
        System.arraycopy(body, 0, frame, 4, body.length);
        try {
            long crc = BordaCRC.GetStandardCRC(BordaCRC.CRCType.CRC_CCITT).Calculate(frame, 0, 4 + body.length);
            frame[4 + body.length] = (byte) (crc >> 8);
            frame[5 + body.length] = (byte) crc;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return frame;
    }
}
