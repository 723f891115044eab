package devices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;
import com.lanvolia.lighthouse.middleware.nfc.simple_function_call_protocol.SFCP;
import com.lanvolia.lighthouse.middleware.nfc.simple_function_call_protocol.SFCPData;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.BaseTag;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagCommand;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBasicTagTechnology;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * Stand-in for an NFC tag held to the phone (a device, not the tag's firmware). Use:
 * <pre>
 *   NfcTag.switchNfcOn();        // a phone with NFC, switched on (Robolectric has none); before the NFC screen resumes
 *   NfcTag tag = NfcTag.active("FF000102", "04A1B2C3D40102", DeviceTypes.Asset.getNumVal());   // ISO-DEP tag
 *   tag.battery(30);                                      // optional: battery percentage (default 90)
 *   tag.fault(ErrorCodes.ACC_ERROR_DEVICE_NOT_PRESENT);   // optional: an error entry in its diagnostics
 *   tag.tapOn(activity);                                  // delivers it to the foreground activity
 *   tag.received(BaseTag.Sleep());                        // true when the app sent that command to the tag
 *   NfcTag.old("16A1B2C3", "04A1B2C3D40201").tapOn(activity);   // an old MifareUltralight tag (id only)
 * </pre>
 * {@code tapOn} does what Android's foreground dispatch does: the pending intent the activity registered with
 * {@code NfcAdapter.enableForegroundDispatch} is filled in with {@code ACTION_TAG_DISCOVERED}, {@code EXTRA_TAG}
 * and {@code EXTRA_ID} and handed to the activity's {@code onNewIntent}. It fails when NFC is off or that activity
 * has no dispatch on (no tag would reach it): BaseNfcActivity turns it off before it starts another screen and on
 * again in onResume, so a test that comes back to such a screen resumes it first
 * ({@code InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity)}).
 * <p>
 * The tag answers through the shadows below (JobTestBase lists them in its {@code @Config}; the adapter's one also
 * notes when a screen turns its dispatch off, e.g. before it starts another screen): an ISO-DEP tag holds a
 * data, a command and a status file. The app's select and read commands are blank in the tree, so the tag tells them
 * apart by the order the app uses them: the first command selects the application; a select is followed either by
 * writes (UPDATE BINARY, 00 D6: the command goes to the data file) or by reads (the reply, when a command has just
 * run, else the status file); a select after writes runs the written command. A read returns the 2-byte length first,
 * then at most 24 bytes (the reader's read size) per read. Replies are SFCP frames with CRC made by the app's own
 * {@code SFCP.Encode}: tag info (56 bytes), battery level (8 bytes), an acknowledge (success) for any other command.
 * The status file is an 8-byte header plus the error entries. An old tag keeps its 4-byte id in page 0x0F, where
 * the app reads it.
 */
public class NfcTag {

    private static final Map<String, NfcTag> TAGS = new HashMap<>();
    private static final byte[] OK = {(byte) 0x90, 0x00};
    private static final int READ_SIZE = 24;

    private final Tag tag;
    private final byte[] id;
    private final int type;
    private int battery = 90;
    private final ByteArrayOutputStream faults = new ByteArrayOutputStream();
    private final List<Byte> received = new ArrayList<>();

    // ISO-DEP conversation state
    private boolean appSelected, selected, writing, commandRan;
    private byte[] dataFile = new byte[0], reading;
    private int readAt;

    private NfcTag(String id, String uid, int type, int tech) {
        this.id = Converters.ToByteArray(id);
        this.type = type;
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0);
        nfcA.putByteArray("atqa", new byte[]{0x44, 0x00});
        tag = Tag.createMockTag(Converters.ToByteArray(uid), new int[]{TagTechnology.NFC_A, tech}, new Bundle[]{nfcA, new Bundle()}, 0);
        TAGS.put(uid.toUpperCase(), this);
    }

    /** A new (ISO-DEP) tag with its 4-byte id (8 hex digits), NFC UID (hex) and device type byte. */
    public static NfcTag active(String id, String uid, int deviceType) {
        return new NfcTag(id, uid, deviceType, TagTechnology.ISO_DEP);
    }

    /** An old MifareUltralight tag: the app reads only its id; the first two hex digits give its type. */
    public static NfcTag old(String id, String uid) {
        return new NfcTag(id, uid, 0, TagTechnology.MIFARE_ULTRALIGHT);
    }

    public NfcTag battery(int percent) {
        battery = percent;
        return this;
    }

    public NfcTag fault(ErrorCodes error) {
        faults.write(error.getNumVal() >> 8);
        faults.write(error.getNumVal());
        return this;
    }

    public boolean received(TagCommand command) {
        return received.contains(command.CommandData.FunctionType);
    }

    /** A phone with NFC hardware, switched on. Call it before the screen that reads tags resumes. */
    public static void switchNfcOn() {
        switchNfcOn(RuntimeEnvironment.getApplication());
    }

    public static void switchNfcOn(Context context) {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
    }

    public void tapOn(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null || !adapter.isEnabled()) throw new IllegalStateException("NFC is off: NfcTag.switchNfcOn()");
        ShadowNfcAdapter nfc = shadowOf(adapter);
        if (((AdapterShadow) nfc).dispatching != activity) {
            throw new IllegalStateException(activity.getClass().getSimpleName() + " has no NFC foreground dispatch on (resume it after the screen it started)");
        }
        boolean matches = nfc.getFilters() == null;
        for (IntentFilter filter : nfc.getFilters() == null ? new IntentFilter[0] : nfc.getFilters()) {
            matches |= filter.matchAction(NfcAdapter.ACTION_TAG_DISCOVERED);
        }
        if (!matches) throw new IllegalStateException("the registered filters do not take ACTION_TAG_DISCOVERED");
        Intent intent = new Intent(shadowOf(nfc.getIntent()).getSavedIntent()).setAction(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, tag.getId());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NfcTag of(Tag tag) {
        return tag == null ? null : TAGS.get(Converters.ToHexString(tag.getId()));
    }

    private void connected() {
        appSelected = selected = writing = commandRan = false;
        reading = null;
    }

    private byte[] transceive(byte[] apdu) throws Exception {
        if (apdu.length >= 5 && apdu[1] == (byte) 0xD6) { // UPDATE BINARY into the data file
            int offset = (apdu[2] & 0xFF) << 8 | apdu[3] & 0xFF;
            byte[] file = Arrays.copyOf(dataFile, Math.max(dataFile.length, offset + apdu[4]));
            System.arraycopy(apdu, 5, file, offset, apdu[4]);
            dataFile = file;
            writing = true;
            selected = false;
            return OK;
        }
        if (apdu.length > 0) return new byte[]{0x6D, 0x00};
        if (!appSelected) {
            appSelected = true;
            return OK;
        }
        if (reading != null) return read();
        if (writing) { // the command file is selected: the written command runs
            writing = false;
            run();
            commandRan = true;
            return OK;
        }
        if (!selected) {
            selected = true;
            return OK;
        }
        selected = false;
        reading = commandRan ? dataFile : status();
        commandRan = false;
        readAt = 0;
        return read();
    }

    private byte[] read() {
        int n = readAt == 0 ? 2 : Math.min(READ_SIZE, reading.length - readAt);
        byte[] out = Arrays.copyOfRange(reading, readAt, readAt + n + 2);
        System.arraycopy(OK, 0, out, n, 2);
        readAt += n;
        if (readAt >= reading.length) reading = null;
        return out;
    }

    private void run() throws Exception {
        int length = (dataFile[0] & 0xFF) << 8 | dataFile[1] & 0xFF;
        byte[] frame = Arrays.copyOfRange(dataFile, 2, 2 + length);
        byte function = frame[2];
        received.add(function);
        byte[] body = {0, 0};
        if (function == BaseTag.GetTagInfo().CommandData.FunctionType) {
            body = new byte[56];
            System.arraycopy(id, 0, body, 0, 4);
            body[4] = (byte) type;
            Arrays.fill(body, 24, 56, (byte) 0xFF); // every command supported
        } else if (function == BaseTag.GetBatteryLevel().CommandData.FunctionType) {
            body = new byte[]{(byte) battery, 1, 0, 0, 0, 0, 0, 0};
        }
        dataFile = file(SFCP.Encode(new SFCPData(function, body), frame[1], true));
    }

    private byte[] status() {
        byte[] entries = faults.toByteArray();
        byte[] content = new byte[8 + entries.length];
        System.arraycopy(entries, 0, content, 8, entries.length);
        return file(content);
    }

    private static byte[] file(byte[] content) {
        byte[] file = new byte[content.length + 2];
        file[0] = (byte) (content.length >> 8);
        file[1] = (byte) content.length;
        System.arraycopy(content, 0, file, 2, content.length);
        return file;
    }

    /** Robolectric's adapter shadow, which also remembers that a dispatch was disabled. */
    @Implements(NfcAdapter.class)
    public static class AdapterShadow extends ShadowNfcAdapter {
        private Activity dispatching;

        @Implementation
        @Override
        protected void enableForegroundDispatch(Activity activity, PendingIntent intent, IntentFilter[] filters, String[][] techLists) {
            super.enableForegroundDispatch(activity, intent, filters, techLists);
            dispatching = activity;
        }

        @Implementation
        @Override
        protected void disableForegroundDispatch(Activity activity) {
            super.disableForegroundDispatch(activity);
            if (dispatching == activity) dispatching = null;
        }
    }

    /** Answers IsoDep commands for a tag made here; other tags keep Robolectric's canned responses. */
    @Implements(IsoDep.class)
    public static class IsoDepShadow extends ShadowIsoDep {
        private NfcTag device;

        @Implementation
        @Override
        protected void __constructor__(Tag tag) {
            device = of(tag);
        }

        @Implementation
        @Override
        protected void connect() throws java.io.IOException {
            super.connect();
            if (device != null) device.connected();
        }

        @Implementation
        @Override
        protected byte[] transceive(byte[] data) throws java.io.IOException {
            if (device == null) return super.transceive(data);
            try {
                return device.transceive(data);
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
        }
    }

    /** An old tag's memory: 16 pages of 4 bytes, the id in page 0x0F; a read returns 4 pages, wrapping round. */
    @Implements(MifareUltralight.class)
    public static class UltralightShadow extends ShadowBasicTagTechnology {
        private NfcTag device;

        @Implementation
        protected void __constructor__(Tag tag) {
            device = of(tag);
        }

        @Implementation
        protected byte[] readPages(int page) {
            byte[] memory = new byte[64];
            System.arraycopy(device.id, 0, memory, 0x0F * 4, 4);
            byte[] out = new byte[16];
            for (int i = 0; i < 16; i++) out[i] = memory[(page * 4 + i) % 64];
            return out;
        }
    }
}
