/*
 * Drives the fixed-asset screens end to end under Robolectric against the test server. A test may
 * change the server's data before acting and reads it afterwards to see what was saved. Each test
 * signs in, opens module 1 of the menu, and moves on by tapping grid and list positions, typing,
 * scanning, or tapping simulated NFC tags, while next and started pick up the activity each step
 * opens. The private steps at the end wrap the recurring dialogs, the barcode scanner round trip,
 * resuming a screen so it listens to NFC again, and the category tree.
 */
package com.lanvolia.lighthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.BaseTag;
import com.lanvolia.lighthouse.system.IntentKeys;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import devices.NfcTag;

/** The fixed-asset module: find, my assets, open by NFC/QR, asset detail, roles, tags, new asset. */
public class FixedAssetJobsTest extends JobTestBase {

    /**
     * The device type given to every simulated active tag, so that the app reads it as an asset
     * tag.
     */
    private static final int ASSET = DeviceTypes.Asset.getNumVal();

    @Test
    public void findsAssetsByTextSortsThemAndOpensOne() {
        // A second asset whose name also contains "pump" makes the search return two rows to sort.
        server.data().getAsJsonArray("assets").add(JsonParser.parseString("{'ID': 9, 'Code': 'FA-0000', 'Name': 'Syringe pump',"
                + " 'Category': {'ID': 6}, 'StatusParameter': {'ID': 151}, 'DataIdentityContractList': []}"));
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        tap(module, R.id.grdView_module_menu, 1);
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker, "pu");
        // Two letters are refused with a toast and nothing opens; the four letters below do run
        // the search.
        assertEquals(text(R.string.atLeastThreeChar), latestToast());
        find(picker, "pump");
        AssetSearchResultActivity results = next(module, AssetSearchResultActivity.class);
        // Rows first come in the server's order.
        assertEquals("[FA-0001, FA-0000]", codes(results));
        sortBy(results, 2); // name
        assertEquals("[FA-0001, FA-0000]", codes(results));
        sortBy(results, 1); // code
        // Sorted by code, the list is plain alphabetical, so FA-0000 comes before FA-0001.
        assertEquals("[FA-0000, FA-0001]", codes(results));
        sortBy(results, 0); // distance: the server's order
        sortBy(results, 3); // status: the same for both, so they keep the distance order
        assertEquals("[FA-0001, FA-0000]", codes(results));
        // Row 1 is now the asset added above, whose name the detail must show.
        tap(results, R.id.listview_asset_search_result, 1);
        shows(next(results, FixedAssetActivity.class), "Syringe pump");
    }

    @Test
    public void findsAssetsWithoutIdentityOrByCategory() {
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        tap(module, R.id.grdView_module_menu, 1);
        Dialog picker = ShadowDialog.getLatestDialog();
        // With this box ticked, the text search returns only FA-0003.
        picker.findViewById(R.id.chk_tab_dialog).performClick();
        find(picker, "FA-");
        assertEquals("[FA-0003]", codes(next(module, AssetSearchResultActivity.class)));

        // The box is cleared again before the dialog switches to category search.
        picker.findViewById(R.id.chk_tab_dialog).performClick();
        picker.findViewById(R.id.btn_dialog_tab_category).performClick();
        picker.findViewById(R.id.edit_text_dialog_tab).performClick();
        // Tapping the field opens the category tree as an activity of its own.
        CategorySelectorActivity categories = next(module, CategorySelectorActivity.class);
        shows(categories, "Furniture");
        within(20, () -> filter(categories, "pump")); // "Syringe pumps" comes before its parent in the server's list
        assertTrue(shownTexts(categories).contains("Syringe pumps") && !shownTexts(categories).contains("Beds"));
        filter(categories, "monitor");
        // Ticking a category closes the tree and writes the category's name into the dialog field,
        // which the find button then searches by.
        tick(categories, "Patient monitors");
        assertTrue(categories.isFinishing());
        assertEquals("Patient monitors", ((TextView) picker.findViewById(R.id.edit_text_dialog_tab)).getText().toString());
        picker.findViewById(R.id.btn_dialog_tab_find).performClick();
        assertEquals("[FA-0002]", codes(next(module, AssetSearchResultActivity.class)));
        // The scan-tag button skips the result list, because a tag's code opens its asset
        // directly.
        picker.findViewById(R.id.btn_dialog_tab_scan_tag).performClick();
        scan(module, "BDBD:01:34:1");
        shows(next(module, FixedAssetActivity.class), "MX200-77120");
    }

    @Test
    public void listsMyAssets() {
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        tap(module, R.id.grdView_module_menu, 2);
        AssetSearchResultActivity mine = next(module, AssetSearchResultActivity.class);
        // The listing depends on each asset's AssignedPersonnel and DebtPersonnel fields, which
        // the loop below strips to empty it.
        assertEquals("[FA-0001, FA-0002]", codes(mine));
        tap(mine, R.id.listview_asset_search_result, 1);
        shows(next(mine, FixedAssetActivity.class), "VV5-00931");

        for (JsonElement asset : server.data().getAsJsonArray("assets")) { // nobody's assets any more
            asset.getAsJsonObject().remove("AssignedPersonnel");
            asset.getAsJsonObject().remove("DebtPersonnel");
        }
        tap(module, R.id.grdView_module_menu, 2);
        assertEquals("[]", codes(next(module, AssetSearchResultActivity.class)));
        // An empty result still opens the list, and a toast says nothing was found.
        assertEquals(text(R.string.noItemFound), latestToast());
    }

    @Test
    public void opensAnAssetByNfcTagOrQrCode() {
        NfcTag.switchNfcOn();
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        // The first tap changes the grid shown, so the second tap at position 0 hits a different
        // item.
        tap(module, R.id.grdView_module_menu, 0);
        tap(module, R.id.grdView_module_menu, 0); // asset by NFC: armed
        NfcTag.active("FF000102", "04A1B2C3D40102", ASSET).tapOn(module); // a tag on no asset
        // The test waits for the toast, because the tag is looked up before any answer appears.
        waitUntil("the answer", () -> text(R.string.noItemFound).equals(latestToast()));
        NfcTag.active("FF000101", "04A1B2C3D40101", ASSET).tapOn(module);
        shows(next(module, FixedAssetActivity.class), "MX200-77120");

        tap(module, R.id.grdView_module_menu, 1); // asset by QR
        scan(module, "BDBD:01:34:2");
        shows(next(module, FixedAssetActivity.class), "VV5-00931");

        // Back in front, the menu turns NFC dispatch on again; the back press then leaves the
        // current grid, so that position 5 is maintenance.
        resume(module);
        module.onBackPressed();
        tap(module, R.id.grdView_module_menu, 5); // maintenance
        tap(module, R.id.grdView_module_menu, 1); // by QR
        scan(module, "FA-0001"); // not a tag's code: searched as text
        FixedAssetActivity maintenance = next(module, FixedAssetActivity.class);
        // Opened from maintenance, the asset detail shows its maintenance list.
        shows(maintenance, "Pump preventive maintenance");

        resume(module);
        module.onBackPressed();
        tap(module, R.id.grdView_module_menu, 6); // calibration
        tap(module, R.id.grdView_module_menu, 0); // by NFC: armed
        // The same tag as before, now reached from calibration, opens the detail on its
        // calibrations.
        NfcTag.active("FF000101", "04A1B2C3D40101", ASSET).tapOn(module);
        FixedAssetActivity calibration = next(module, FixedAssetActivity.class);
        shows(calibration, "Flow rate calibration");
    }

    @Test
    public void showsTheTabsOfAnAsset() {
        FixedAssetActivity detail = asset("ayse", "Nurse#2024", "FA-0001");
        // Each floating button switches the tab, and shows waits for a text from that tab's rows.
        detail.findViewById(R.id.fab_alets).performClick();
        shows(detail, "Pump left its ward");
        detail.findViewById(R.id.fab_assetTracking).performClick();
        shows(detail, "Technical service");
        detail.findViewById(R.id.img_rtts_button_tab_view).performClick();
        // started returns the intent the detail fired, whose RTTS_URI extra holds the map address.
        Intent map = started(detail, RttsMapActivity.class);
        String url = map.getStringExtra(IntentKeys.RTTS_URI);
        // Only the path and query are checked, because endsWith leaves the server part of the
        // address open.
        assertTrue(url, url.endsWith("/tracking/filters?floorid=1&actortype=2001&actorid=1&subactortype=0&trackingtype=1&zone=10&flag=1,4"));
        // Starting the map screen with that intent shows that the address reaches the WebView
        // unchanged; the WebView is the single child of the content frame.
        RttsMapActivity page = Robolectric.buildActivity(RttsMapActivity.class, map).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        detail.findViewById(R.id.fabBreakdowns).performClick();
        shows(detail, "Occlusion alarm does not stop");
        tap(detail, R.id.listview_asset, 0);
        shows(next(detail, GeneralItemDetailActivity.class), "Occlusion alarm does not stop");
        detail.findViewById(R.id.fabMaintenance).performClick();
        shows(detail, "Pump preventive maintenance");
        detail.findViewById(R.id.fabCalibrations).performClick();
        shows(detail, "Flow rate calibration");
        detail.findViewById(R.id.fabAsset).performClick();
        shows(detail, "MX200-77120");
    }

    @Test
    public void trackingOfAnAssetNeverDetectedShowsNoMapButton() {
        FixedAssetActivity detail = asset("ayse", "Nurse#2024", "FA-0003");
        detail.findViewById(R.id.fab_assetTracking).performClick();
        // settle lets the tab finish before the button's visibility is read.
        settle();
        assertFalse(detail.findViewById(R.id.img_rtts_button_tab_view).isShown());
    }

    @Test
    public void addsAndRemovesARole() {
        FixedAssetActivity detail = asset("ayse", "Nurse#2024", "FA-0001");
        detail.findViewById(R.id.fab_roles).performClick();
        shows(detail, "Life-critical device");
        // The insert button starts the role picker for a result; the test builds the picker from
        // the fired intent and hands its result back with giveBack.
        detail.findViewById(R.id.img_insert_button_tab_view).performClick();
        Intent request = started(detail, RoleSelectActivity.class);
        RoleSelectActivity roles = Robolectric.buildActivity(RoleSelectActivity.class, request).setup().get();
        shows(roles, "Shared device");
        // Row 2 is the role that is added and shown afterwards.
        tap(roles, R.id.listview_role_select, 2);
        giveBack(detail, request, roles);
        shows(detail, "Shared device");
        // The server keeps the asset's role IDs under its key, and the added role joins the
        // existing one as [1,2].
        assertEquals("[1,2]", server.data().getAsJsonObject("roleAssignments").get("2001:1").toString());

        // Tapping row 0 asks for confirmation, and the positive button removes that role, leaving
        // [2].
        tap(detail, R.id.listview_asset, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the role removed", () -> !shownTexts(detail).contains("Life-critical device"));
        assertEquals("[2]", server.data().getAsJsonObject("roleAssignments").get("2001:1").toString());
    }

    @Test
    public void addingARoleNeedsItsAuthorization() {
        // A second user without the role authorization gets a toast, and no role picker is
        // started.
        FixedAssetActivity detail = asset("mehmet", "Tech#2024", "FA-0001");
        detail.findViewById(R.id.fab_roles).performClick();
        shows(detail, "Life-critical device");
        detail.findViewById(R.id.img_insert_button_tab_view).performClick();
        assertEquals(text(R.string.noAuthorization), latestToast());
        assertNull(shadowOf(detail).peekNextStartedActivity());
    }

    @Test
    public void assignsAnActiveTagCodeSerialAndCondition() {
        NfcTag.switchNfcOn();
        FixedAssetActivity detail = asset("ayse", "Nurse#2024", "FA-0001");
        detail.findViewById(R.id.img_active_tag_button_actor_header_view).performClick();
        Intent request = started(detail, ActiveTagAssignActivity.class);
        ActiveTagAssignActivity assign = Robolectric.buildActivity(ActiveTagAssignActivity.class, request).setup().get();
        // Half a second lets the screen finish starting before the tag is tapped.
        idle(500);
        NfcTag tag = NfcTag.active("FF000102", "04A1B2C3D40102", ASSET);
        tag.tapOn(assign);
        shows(assign, "FF000102");
        // Reading the tag sends it a wake-up and a battery-level request, which the simulated tag
        // records.
        assertTrue(tag.received(BaseTag.WakeUp()) && tag.received(BaseTag.GetBatteryLevel()));
        assign.findViewById(R.id.btn_tag_assign_read_tag).performClick();
        // Reading a passive code needs a tag type first, and the small type image selects one.
        assertEquals(text(R.string.selectTagType), latestToast());
        assign.findViewById(R.id.img_tag_assign_tag_type_small).performClick();
        assign.findViewById(R.id.btn_tag_assign_read_tag).performClick();
        scan(assign, "BDBD:01:34:100");
        // The scanned code appears in the form the app stores, which is the same text checked in
        // the server data below.
        shows(assign, "BDBD01340000000000000064");
        type(assign, R.id.txt_active_tag_assign_edit_serial, "MX200-90000");
        assign.findViewById(R.id.txt_active_tag_assign_phsycial_condition).performClick();
        // Condition row 1 is saved as ID 102 and listed as Worn.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assign.findViewById(R.id.btn__active_tag_assign_save).performClick();
        waitUntil("the save", assign::isFinishing);
        giveBack(detail, request, assign);
        shows(detail, "MX200-90000");
        assertTrue(rows(detail, R.id.listview_asset).contains("Worn")); // the condition picked
        JsonObject saved = server.data().getAsJsonArray("assets").get(0).getAsJsonObject();
        assertEquals(102, saved.getAsJsonObject("PhysicalCondition").get("ID").getAsInt());
        String identities = saved.get("DataIdentityContractList").toString();
        // The new active tag replaces FF000101, and the new passive code is added.
        assertTrue(identities, identities.contains("FF000102") && identities.contains("BDBD01340000000000000064")
                && !identities.contains("FF000101"));
    }

    @Test
    public void refusesTagsThatFailTheChecks() throws InterruptedException {
        NfcTag.switchNfcOn();
        FixedAssetActivity detail = asset("ayse", "Nurse#2024", "FA-0001");
        detail.findViewById(R.id.img_active_tag_button_actor_header_view).performClick();
        // Async tasks are collected in this list instead of running, so the tag types the screen
        // requests stay pending.
        List<Runnable> slowNetwork = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(slowNetwork::add);
        ActiveTagAssignActivity assign = Robolectric.buildActivity(ActiveTagAssignActivity.class,
                started(detail, ActiveTagAssignActivity.class)).setup().get();
        NfcTag.active("FF000102", "04A1B2C3D40102", ASSET).tapOn(assign); // before the assignable tag types arrive
        assertEquals(text(R.string.tagNotAssignable), latestToast());
        // With the default executor back, the held tasks run on a separate thread; join waits for
        // them, and idle then handles what they posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(null);
        Thread network = new Thread(() -> slowNetwork.forEach(Runnable::run));
        network.start();
        network.join();
        idle(100);
        // Each tap below fails one check, and the toast names which one: a tag made by NfcTag.old,
        // a tag reporting a fault, or a low battery.
        NfcTag.old("18A1B2C3", "04A1B2C3D40201").tapOn(assign);
        assertEquals(text(R.string.tagNotNew), latestToast());
        NfcTag.active("FF000103", "04A1B2C3D40103", ASSET).fault(ErrorCodes.ACC_ERROR_DEVICE_NOT_PRESENT).tapOn(assign);
        assertEquals(text(R.string.tagFailed), latestToast());
        // A battery level of 20 is refused as low.
        NfcTag.active("FF000103", "04A1B2C3D40103", ASSET).battery(20).tapOn(assign);
        assertEquals(text(R.string.batteryLow), latestToast());
        // A warning is no failure: the battery check comes next.
        NfcTag.active("FF000103", "04A1B2C3D40103", ASSET).fault(ErrorCodes.BUTTON_WARNING_LOCK_FAILED).battery(20).tapOn(assign);
        assertEquals(text(R.string.batteryLow), latestToast());
        // A status file of more than 127 bytes is read whole.
        NfcTag warned = NfcTag.active("FF000103", "04A1B2C3D40103", ASSET).battery(20);
        for (int i = 0; i < 60; i++) warned.fault(ErrorCodes.BUTTON_WARNING_LOCK_FAILED);
        warned.tapOn(assign);
        assertEquals(text(R.string.batteryLow), latestToast());
        NfcTag.active("FF0001F0", "04A1B2C3D401F0", ASSET).tapOn(assign); // unknown to the server
        waitUntil("the answer", () -> text(R.string.tagNotRegistered).equals(latestToast()));
        // A refused tag leaves the active tag field empty.
        assertEquals("", ((TextView) assign.findViewById(R.id.txt_active_tag_assign_active_RFID)).getText().toString());
    }

    @Test
    public void registersNewAssets() {
        NfcTag.switchNfcOn();
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        tap(module, R.id.grdView_module_menu, 3);
        FixedAssetInsertActivity insert = next(module, FixedAssetInsertActivity.class);
        // idle gives the form time to finish loading before typing starts.
        idle(500);
        type(insert, R.id.txt_fixed_asset_insert_name, "Syringe pump");
        insert.findViewById(R.id.btn_fixed_asset_save).performClick();
        // With only the name filled in, saving is refused.
        assertEquals(text(R.string.fillAllAreas), latestToast());

        insert.findViewById(R.id.txt_fixed_asset_insert_category).performClick();
        CategorySelectorActivity categories = next(insert, CategorySelectorActivity.class);
        shows(categories, "Medical devices");
        filter(categories, "syringe");
        tick(categories, "Syringe pumps");
        // The form is back in front after the tree closes, and resume restores its NFC dispatch.
        resume(insert);
        insert.findViewById(R.id.txt_fixed_asset_insert_brand).performClick();
        // search types into the result screen that the field opened; pickResult then picks a row
        // and brings the form back.
        search("Med");
        pickResult(insert, 0);
        insert.findViewById(R.id.txt_fixed_asset_insert_model).performClick();
        pickResult(insert, 1);
        insert.findViewById(R.id.txt_fixed_asset_insert_default_location).performClick();
        search("Room 101");
        pickResult(insert, 0);
        type(insert, R.id.txt_fixed_asset_insert_code, "FA-0100");
        type(insert, R.id.txt_fixed_asset_insert_serial, "SP-1");
        insert.findViewById(R.id.txt_fixed_asset_insert_lhserial).performClick();
        scan(insert, "LH00000100");
        // LH00000100 is refused as a serial, while the next scan, R24-000100, is accepted and
        // saved with the asset.
        assertEquals(text(R.string.invalidQRCode), latestToast());
        insert.findViewById(R.id.txt_fixed_asset_insert_lhserial).performClick();
        scan(insert, "R24-000100");
        insert.findViewById(R.id.btn_fixed_asset_insert_read_tag).performClick();
        scan(insert, "BDBD:01:34:256");
        NfcTag.active("FF000102", "04A1B2C3D40102", ASSET).tapOn(insert);
        shows(insert, "FF000102");
        // Save and continue keeps the form open and clears the code for the next asset.
        insert.findViewById(R.id.btn_fixed_asset_save_and_continue).performClick();
        waitUntil("the first save", () -> text(R.string.assetSaved).equals(latestToast()));
        assertEquals("", ((TextView) insert.findViewById(R.id.txt_fixed_asset_insert_code)).getText().toString());

        type(insert, R.id.txt_fixed_asset_insert_code, "FA-0101");
        type(insert, R.id.txt_fixed_asset_insert_serial, "SP-2");
        // The active tag read for the first asset is cleared, so the second asset is saved with a
        // new passive code only.
        insert.findViewById(R.id.btn_fixed_asset_insert_delete_active_ID).performClick();
        insert.findViewById(R.id.btn_fixed_asset_insert_read_tag).performClick();
        scan(insert, "BDBD:01:34:257");
        insert.findViewById(R.id.btn_fixed_asset_save).performClick();
        waitUntil("the second save", insert::isFinishing);
        String assets = server.data().getAsJsonArray("assets").toString();
        // Both codes and the accepted serial must appear in the server's asset list.
        assertTrue(assets, assets.contains("\"FA-0100\"") && assets.contains("\"FA-0101\"") && assets.contains("R24-000100"));
    }

    @Test
    public void reportsABreakdownFromTheAssetsWorkListTab() {
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        tap(module, R.id.grdView_module_menu, 1);
        find(ShadowDialog.getLatestDialog(), "FA-0001");
        AssetSearchResultActivity results = next(module, AssetSearchResultActivity.class);
        tap(results, R.id.listview_asset_search_result, 0);
        FixedAssetActivity detail = next(results, FixedAssetActivity.class);
        detail.findViewById(R.id.fabBreakdowns).performClick();
        shows(detail, "Occlusion alarm does not stop");
        View report = detail.findViewById(R.id.img_insert_button_tab_view);
        assertTrue(report.isShown());
        report.performClick();
        BreakdownInsertActivity insert = next(detail, BreakdownInsertActivity.class);
        shows(insert, "Reported");
        type(insert, R.id.txt_breakdown_insert_breakdown_name_value, "Display cracked");
        // The usability field reacts to a touch release, so an ACTION_UP event is sent instead of
        // a click.
        insert.findViewById(R.id.txt_breakdown_insert_asset_usability_state_value).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // not usable
        insert.findViewById(R.id.btn_breakdown_insert_save).performClick();
        waitUntil("the save", insert::isFinishing);
        // Reopening the same row shows the detail again, now with the new breakdown.
        tap(results, R.id.listview_asset_search_result, 0); // the asset again
        FixedAssetActivity again = next(results, FixedAssetActivity.class);
        again.findViewById(R.id.fabBreakdowns).performClick();
        shows(again, "Display cracked");
    }

    // ---------------------------------------------------------------- steps

    /** Waits until the screen shows the text. */
    private void shows(Activity activity, String text) {
        // On timeout the failure lists every shown text and the last toast, so a failing run shows
        // what was on screen.
        try {
            waitUntil(text, () -> shownTexts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in:\n" + shownTexts(activity) + "toast: " + latestToast());
        }
    }

    /**
     * Signs in, searches module 1 for the code and opens the first result's detail.
     */
    private FixedAssetActivity asset(String user, String password, String code) {
        ModuleMenuActivity module = module(signIn(user, password), 1);
        tap(module, R.id.grdView_module_menu, 1);
        find(ShadowDialog.getLatestDialog(), code);
        AssetSearchResultActivity results = next(module, AssetSearchResultActivity.class);
        tap(results, R.id.listview_asset_search_result, 0);
        return next(results, FixedAssetActivity.class);
    }

    /**
     * Puts the text into the dialog's field and presses find; below three characters the app only
     * shows a toast.
     */
    private static void find(Dialog picker, String text) {
        ((TextView) picker.findViewById(R.id.edit_text_dialog_tab)).setText(text);
        picker.findViewById(R.id.btn_dialog_tab_find).performClick();
    }

    private static void sortBy(Activity results, int option) {
        // Opens the sort dialog and clicks the option at that index; the tests above use 0 for
        // distance, 1 for code, 2 for name and 3 for status.
        results.findViewById(R.id.img_sort_button_tab_view).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(option);
    }

    private static String codes(Activity results) {
        AdapterView<?> list = results.findViewById(R.id.listview_asset_search_result);
        List<String> codes = new ArrayList<>();
        // Reads the Code of every adapter item, not only the visible rows, and formats them like
        // "[FA-0001, FA-0000]".
        for (int i = 0; i < list.getCount(); i++) codes.add(((FixedAssetContract) list.getItemAtPosition(i)).Code);
        return codes.toString();
    }

    /** A zxing scan answered with the text (request 49374, SCAN_RESULT); the screen is back in front. */
    private void scan(Activity activity, String text) {
        // started gives the intent the screen sent to the scanner, and receiveResult answers that
        // request as if the scanner had returned the text.
        Intent request = started(activity, CaptureActivity.class);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        resume(activity);
    }

    /** The screen comes back to the front (its NFC dispatch is turned on again). */
    private static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** Picks a row of the search result screen the form opened for a result. */
    private void pickResult(Activity form, int row) {
        pickSearchResult(form, row);
        resume(form);
    }

    /** Runs the step, stopping it with a failure if it never ends (a screen stuck in a loop). */
    @SuppressWarnings({"deprecation", "removal"})
    private static void within(int seconds, Runnable step) {
        Thread test = Thread.currentThread();
        // The watchdog sleeps for the limit and then stops the test thread; if the step ends
        // first, interrupt wakes it and it exits.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(seconds * 1000L);
                test.stop();
            } catch (InterruptedException done) {
                // the step ended in time
            }
        });
        // A daemon thread cannot keep the test run alive after the tests end.
        watchdog.setDaemon(true);
        watchdog.start();
        step.run();
        watchdog.interrupt();
    }

    private void filter(Activity tree, String text) {
        type(tree, R.id.txt_category_selector_search, text);
        tree.findViewById(R.id.btn_category_selecttor_search).performClick();
        // A short idle lets the filtered tree redraw before it is read.
        idle(100);
    }

    /** Ticks the check box of a shown category row. */
    private static void tick(Activity tree, String name) {
        // Breadth-first walk: the list grows with each group's children while the index moves
        // through it.
        List<View> all = new ArrayList<>();
        all.add(tree.getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            View view = all.get(i);
            // The text must match exactly and the view must be on screen, so rows hidden by the
            // filter are skipped.
            if (view instanceof TextView && name.contentEquals(((TextView) view).getText()) && view.isShown()) {
                ((View) view.getParent()).findViewById(R.id.image_row_list_select).performClick();
                return;
            }
            if (view instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) all.add(((ViewGroup) view).getChildAt(j));
        }
        // No visible row carried the name.
        throw new AssertionError("no category " + name);
    }
}
