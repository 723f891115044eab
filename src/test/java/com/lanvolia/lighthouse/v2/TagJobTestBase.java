package com.lanvolia.lighthouse.v2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.lanvolia.core.bluetooth.ble.BeaconService;
import com.lanvolia.lighthouse.JobTestBase;
import com.lanvolia.lighthouse.ModuleMenuActivity;
import com.lanvolia.lighthouse.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import devices.BleTag;

/** Patient jobs with Bluetooth LE tags (stubs/devices BleTag): the phone's Bluetooth is on, location and camera allowed. */
public abstract class TagJobTestBase extends JobTestBase {

    @Before
    public void phone() {
        // A fresh app process: no beacon service kept from the last test (its Bluetooth adapter is gone).
        ReflectionHelpers.setStaticField(BeaconService.class, "current", null);
        BleTag.switchBluetoothOn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    /** Signs in as ayse, opens the person module, an item of its grid and an item of that submenu. */
    protected ModuleMenuActivity person(int item, int subItem) {
        ModuleMenuActivity grid = module(signIn("ayse", "Nurse#2024"), 0);
        tap(grid, R.id.grdView_module_menu, item);
        tap(grid, R.id.grdView_module_menu, subItem);
        return grid;
    }

    /** Creates the screen the caller started for a result, as Android would (it knows its calling activity). */
    protected static <T extends Activity> T open(Activity caller, Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        shadowOf(screen.get()).setCallingActivity(caller.getComponentName());
        return screen.setup().get();
    }

    /** The beacon screen the app opened hears the tags (in this order) until it returns one; the app goes on with it. */
    protected void bring(Activity screen, BleTag... tags) {
        Intent request = started(screen, BeaconActivity.class);
        BeaconActivity beacon = open(screen, BeaconActivity.class, request);
        waitUntil("a tag near enough", () -> {
            for (BleTag tag : tags) tag.advertise();
            return beacon.isFinishing();
        });
        giveBack(screen, request, beacon);
    }

    /** The camera barcode screen the app opened decodes the text (the host's decoder hands it over). */
    protected void scan(Activity screen, String text) {
        Intent request = started(screen, BarcodeActivity.class);
        BarcodeActivity camera = open(screen, BarcodeActivity.class, request);
        camera.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.CODE_128), null));
        giveBack(screen, request, camera);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    /** Waits for a dialog with the given text and presses one of its buttons. */
    protected void answer(String message, int button) {
        waitUntil("the question " + message, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && message.equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(10);
    }

    /** Waits for a list dialog with that title and picks a row. */
    protected void pick(String title, int item) {
        waitUntil("the list " + title, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString()));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        idle(10);
    }

    protected void toast(int resId) {
        waitUntil("the message " + text(resId), () -> text(resId).equals(latestToast()));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The server's record of the patient with that protocol number and type. */
    protected JsonObject patient(String protocolNo, int dataType) {
        for (JsonElement p : server.data().getAsJsonArray("patients")) {
            JsonObject o = p.getAsJsonObject();
            if (protocolNo.equals(o.get("ProtocolNo").getAsString()) && o.get("DataType").getAsInt() == dataType) return o;
        }
        return null;
    }

    /** The patient's tag identities, comma separated. */
    protected String tags(JsonObject patient) {
        StringBuilder out = new StringBuilder();
        for (JsonElement i : patient.getAsJsonArray("DataIdentityContractList")) {
            out.append(out.length() == 0 ? "" : ",").append(i.getAsJsonObject().get("Identity").getAsString());
        }
        return out.toString();
    }
}
