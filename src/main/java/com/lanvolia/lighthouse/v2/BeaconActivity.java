/*
 * Shows an action image and a message taken from the launch intent, then makes sure Bluetooth
 * exists and is switched on. On every resume it asks for fine location permission. Once that is
 * granted, it scans for beacons with one fixed UUID. The first beacon whose signal is stronger
 * than the required RSSI goes back to the caller as the result, and the activity finishes. The
 * control path is start, then onActivityResult when Bluetooth had to be enabled, then onResume,
 * onPermissionGranted and onBeaconDetected. Scanning stops in onPause.
 */
package com.lanvolia.lighthouse.v2;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvolia.core.bluetooth.ble.Beacon;
import com.lanvolia.core.bluetooth.ble.BeaconScanCallback;
import com.lanvolia.core.bluetooth.ble.BeaconService;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.HeaderTypes;

public class BeaconActivity extends BaseV2Activity implements BeaconScanCallback {
    @BindView(R.id.activity_v2_beacon_image)
    protected ImageView imageViewAction;
    @BindView(R.id.activity_v2_beacon_text)
    protected TextView textViewDirective;

    private static final String KEY_REQUIRED_RSSI = "key_required_rssi";
    private static final int DEFAULT_REQUIRED_RSSI = -70;
    /**
     * Integer.MIN_VALUE means the extra has not been read yet. getRequiredRssi reads it once and
     * caches it.
     */
    private int requiredRssi = Integer.MIN_VALUE;

    private static final String DEFAULT_REQUIRED_UUID = "34E82ECA-5B8C-4E4B-B721-339FA08C2E8B";

    private static final String KEY_ACTION_IMAGE = "key_action_image";

    private static final String KEY_MESSAGE = "key_message";

    public static final String RESPONSE_KEY_BEACON = "key_beacon";
    /**
     * Ensures that only the first qualifying beacon produces a result, even when more detections
     * arrive before the activity finishes. It is reset each time scanning starts.
     */
    private boolean beaconDetected;

    /**
     * The result holding RESPONSE_KEY_BEACON is delivered through setResult, so the caller has to
     * launch this intent with startActivityForResult to receive it.
     */
    public static Intent newIntent(Context context, int requiredRssi, int actionImageResourceId, String message) {
        Intent intent = new Intent(context, BeaconActivity.class);

        intent.putExtra(KEY_REQUIRED_RSSI, requiredRssi);

        intent.putExtra(KEY_ACTION_IMAGE, actionImageResourceId);

        intent.putExtra(KEY_MESSAGE, message);

        return intent;
    }

    /**
     * If the intent lacks the extra, the threshold is -70. A beacon at -65 then passes the strict
     * check in onBeaconDetected, but one at exactly -70 does not.
     */
    private int getRequiredRssi() {
        if (requiredRssi == Integer.MIN_VALUE)
            requiredRssi = getIntent().getIntExtra(KEY_REQUIRED_RSSI, DEFAULT_REQUIRED_RSSI);

        return requiredRssi;
    }

    private int getActionMessageResourceId() {
        // Falls back to a built-in drawable when the caller passed no image id.
        return getIntent().getIntExtra(KEY_ACTION_IMAGE, R.drawable.ic_phonelink_ring_black_48dp);
    }

    private String getMessage() {
        return getIntent().getStringExtra(KEY_MESSAGE);
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_beacon;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_beacon_main_layout;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.assignTag;
    }

    @Override
    protected int getHeaderType() {
        return HeaderTypes.NONE;
    }

    @Override
    protected void start() {
        imageViewAction.setImageDrawable(getResources().getDrawable(getActionMessageResourceId()));
        textViewDirective.setText(getMessage());

        // A null adapter means the device has no Bluetooth. A disabled adapter opens the system
        // prompt to enable it, and the answer comes back in onActivityResult.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            showMessage(R.string.bluetoothNotSupported, true);
        } else if (!bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    private static final int REQUEST_ENABLE_BT = 2401;
    private BluetoothAdapter bluetoothAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ENABLE_BT) {
            // If the user declined, the adapter is still off and the screen closes. Otherwise the
            // onResume that follows sees Bluetooth enabled and requests the permission.
            if (!bluetoothAdapter.isEnabled())
                finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only asks for the permission once Bluetooth is on, which is what starts the scan.
        // Because this runs on every resume, scanning restarts after onPause stopped it.
        if ((bluetoothAdapter != null) && bluetoothAdapter.isEnabled())
            grantPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops scanning while the activity is in the background.
        stopScanning();
    }

    private void stopScanning() {
        // The scanner is the shared BeaconService.getCurrent() instance, so stop is called only
        // when a scan is actually running.
        if (BeaconService.getCurrent().isScanning())
            BeaconService.getCurrent().stopScanning();
    }

    @Override
    protected void onPermissionDenied(String permission) {
        // Scanning cannot start without location permission, so the screen closes instead of
        // waiting.
        if (permission.contentEquals(Manifest.permission.ACCESS_FINE_LOCATION))
            finish();
        else
            super.onPermissionDenied(permission);
    }

    @Override
    protected void onPermissionGranted(String permission) {
        if (permission.contentEquals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            beaconDetected = false;
            // Scans only for the fixed UUID, with this activity receiving each detection.
            BeaconService.getCurrent().startScanning(DEFAULT_REQUIRED_UUID, this);
        } else {
            super.onPermissionGranted(permission);
        }
    }

    @Override
    public void onBeaconDetected(Beacon beacon) {
        Log.d("BEACON", "Beacon: " + beacon.getDevice().getAddress() + " Rssi: " + Integer.toString(beacon.getRssi()));

        // Scanning is still active at this point, so the flag makes sure a second strong beacon
        // cannot overwrite the result.
        if ((beacon.getRssi() > getRequiredRssi()) && !beaconDetected) {
            Intent resultIntent = new Intent();
            // The flag is set before stopping and finishing, so later detections are ignored.
            beaconDetected = true;
            resultIntent.putExtra(RESPONSE_KEY_BEACON, beacon);
            // Scanning stops before finish so that no more callbacks arrive for a closing
            // activity.
            stopScanning();
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }
}
