/*
 * Robolectric tests that walk the new-work-demand wizard opened from the fixed asset module's
 * grid. A work-type row starts the actor finder. The asset or location picked there is handed back
 * to the wizard, which opens the insert screen for that type, and each saved demand is read back
 * from the last entry of the fake server's works array. The intent each finder was started with
 * goes out through a one-element array, because giveBack needs that intent as well as the finder.
 * summary and id flatten a saved demand into a pipe-separated string, so one assertion checks a
 * whole case.
 */
package com.lanvolia.lighthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import devices.NfcTag;

/** New work demands: report a breakdown, and the wizard into each insert screen. */
public class NewWorkDemandJobTest extends WorkJobTestBase {

    private NewWorkDemandActivity wizard(ModuleMenuActivity module) {
        // Cell 7 of the fixed asset grid is the new work demand entry.
        tap(module, R.id.grdView_module_menu, 7);
        return next(module, NewWorkDemandActivity.class);
    }

    /** The wizard up to the asset finder for the work type in that row. */
    private ActorFinderActivity finder(NewWorkDemandActivity wizard, int type, Intent[] request) {
        // The work types come from the server, so the row is tapped only once "Breakdown" is
        // listed.
        waitUntil("the work types", () -> rows(wizard, R.id.listview_new_work_demand).contains("Breakdown"));
        tap(wizard, R.id.listview_new_work_demand, type);
        // A method returns only one value, so the started intent goes back to the caller through
        // request[0] for the later giveBack.
        request[0] = started(wizard, ActorFinderActivity.class);
        return open(ActorFinderActivity.class, request[0]);
    }

    /**
     * The last entry is taken as the demand just saved; the tests check it straight after each
     * save.
     */
    private JsonObject lastWork() {
        JsonArray works = server.data().getAsJsonArray("works");
        return works.get(works.size() - 1).getAsJsonObject();
    }

    /** Process type | notes (explanation) | priority | asset of a saved demand. */
    private static String summary(JsonObject demand) {
        JsonObject work = demand.getAsJsonObject("AssignableWorkContract");
        // ProcessType goes in as a JsonElement, so a number prints unquoted. Work orders carry
        // Explanation, and other types carry Notes. The breakdown below gives "2|Taped shut for
        // now|1|1".
        return demand.get("ProcessType") + "|" + work.get(work.has("Explanation") ? "Explanation" : "Notes").getAsString()
                + "|" + id(work, "PriorityContract") + "|" + id(work, "FixedAssetContract");
    }

    private static int id(JsonObject parent, String key) {
        // Gives 0 when the key is missing, is JSON null, or is not an object. A calibration saved
        // without a priority gives "3||0|2": empty notes, then priority 0.
        return parent.get(key) != null && parent.get(key).isJsonObject() ? parent.getAsJsonObject(key).get("ID").getAsInt() : 0;
    }

    /** Finds the asset by text in the finder, picks the first one found and hands it back to the wizard. */
    private void assetByText(NewWorkDemandActivity wizard, ActorFinderActivity finder, Intent request, String text) {
        finder.findViewById(R.id.btn_actor_finder_asset_search).performClick();
        search(text);
        Intent assets = started(finder, AssetSearchResultActivity.class);
        AssetSearchResultActivity found = open(AssetSearchResultActivity.class, assets);
        tap(found, R.id.listview_asset_search_result, 0);
        // Results are handed back inner first: the chosen asset goes to the finder, then the
        // finder's result goes to the wizard.
        giveBack(finder, assets, found);
        giveBack(wizard, request, finder);
    }

    @Test
    public void reportsABreakdownWithAPhotoThatShowsInMyWorkDemands() throws Exception {
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        NewWorkDemandActivity wizard = wizard(module);
        Intent[] request = new Intent[1];
        // Row 0 of the wizard is the breakdown type, picked here by a scanned QR code.
        ActorFinderActivity finder = finder(wizard, 0, request);
        finder.findViewById(R.id.btn_actor_finder_asset_qr).performClick();
        scan(finder, "BDBD:01:34:1");
        // The finder finishes on its own once the code resolves to an asset, and only then is its
        // result handed to the wizard.
        waitUntil("the asset", finder::isFinishing);
        giveBack(wizard, request[0], finder);
        BreakdownInsertActivity insert = next(wizard, BreakdownInsertActivity.class);
        // Checks wait until the first status has loaded, so the screen is filled in before the
        // asset code is checked.
        waitUntil("the first status", () -> shownTexts(insert).contains("Reported"));
        assertTrue(shownTexts(insert).contains("FA-0001"));

        // Save checks the name before the usability state: the first attempt fails on the name,
        // the second on usability.
        insert.findViewById(R.id.btn_breakdown_insert_save).performClick();
        assertEquals(text(R.string.enterName), latestToast());
        type(insert, R.id.txt_breakdown_insert_breakdown_name_value, "Door hinge broken");
        insert.findViewById(R.id.btn_breakdown_insert_save).performClick();
        assertEquals(text(R.string.selectUsability), latestToast());

        // Each field opens a picker when touched, and the picker is answered by time or by list
        // position.
        touch(insert.findViewById(R.id.txt_breakdown_insert_breakdown_time_value));
        time(9, 15);
        touch(insert.findViewById(R.id.txt_breakdown_insert_breakdown_cause_value));
        pick(1);
        touch(insert.findViewById(R.id.txt_breakdown_insert_asset_usability_state_value));
        pick(1);
        touch(insert.findViewById(R.id.txt_breakdown_insert_priority_value));
        pick(0);
        // The location field opens a search instead of a picker, and the second hit is taken.
        insert.findViewById(R.id.txt_breakdown_insert_location_value).performClick();
        search("room");
        pickSearchResult(insert, 1);
        type(insert, R.id.txt_breakdown_insert_breakdown_definition_value, "Pump door does not close");
        type(insert, R.id.txt_breakdown_insert_breakdown_notes_value, "Taped shut for now");
        insert.findViewById(R.id.txt_breakdown_insert_photos_value).performClick();
        takePhoto(insert);
        assertTrue(shownTexts(insert).contains("Room 102"));
        insert.findViewById(R.id.btn_breakdown_insert_save).performClick();
        waitUntil("the breakdown to be saved", insert::isFinishing);

        JsonObject demand = lastWork(), breakdown = demand.getAsJsonObject("AssignableWorkContract");
        // Process type 2, the notes, priority id 1 and asset id 1.
        assertEquals("2|Taped shut for now|1|1", summary(demand));
        assertEquals("Door hinge broken|Pump door does not close|112|2|11", breakdown.get("Name").getAsString() + "|" + breakdown.get("Definition").getAsString()
                + "|" + id(breakdown, "BreakdownReasonContract") + "|" + breakdown.get("UsabilityState") + "|" + id(breakdown, "LocationContract"));
        Calendar at = new GregorianCalendar();
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 15);
        // The regex keeps the first run of digits that is followed by a non-digit. Both sides are
        // divided by 60000, so only the minute is compared; the seconds left over from the current
        // time drop out.
        assertEquals(at.getTimeInMillis() / 60000, Long.parseLong(breakdown.get("BreakdownTime").getAsString().replaceAll("\\D*(\\d+)\\D.*", "$1")) / 60000);
        // Exactly one file, the photo taken above, is stored for the new breakdown.
        assertEquals(1, files(2111, breakdown.get("ID").getAsInt()));

        // Cell 8 of the same grid lists the user's demands, and the new breakdown must appear
        // there.
        tap(module, R.id.grdView_module_menu, 8);
        MyWorkDemandsActivity mine = next(module, MyWorkDemandsActivity.class);
        waitUntil("my work demands", () -> rows(mine, R.id.listview_my_work_demands).contains("Door hinge broken"));
    }

    @Test
    public void wizardOpensTheInsertScreenOfEachWorkType() {
        // NFC is switched on first, so the finder's NFC button and the tag taps below have a
        // reader to act on.
        NfcTag.switchNfcOn();
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        NewWorkDemandActivity wizard = wizard(module);
        Intent[] request = new Intent[1];

        // maintenance, asset by its NFC tag (a tag nobody holds first)
        ActorFinderActivity finder = finder(wizard, 2, request);
        finder.findViewById(R.id.btn_actor_finder_asset_nfc).performClick();
        NfcTag.active("FF000102", "04A1B2C3D40102", DeviceTypes.Asset.getNumVal()).tapOn(finder);
        // An unknown tag only shows noItemFound and leaves the finder open, so a second tap with a
        // known tag can still pick the asset.
        waitUntil("no asset", () -> text(R.string.noItemFound).equals(latestToast()));
        NfcTag.active("FF000101", "04A1B2C3D40101", DeviceTypes.Asset.getNumVal()).tapOn(finder);
        waitUntil("the asset", finder::isFinishing);
        giveBack(wizard, request[0], finder);
        MaintenanceInsertActivity maintenance = next(wizard, MaintenanceInsertActivity.class);
        waitUntil("the first status", () -> shownTexts(maintenance).contains("Maintenance planned"));
        touch(maintenance.findViewById(R.id.txt_maintenance_insert_priority_value));
        // Third priority in the list, saved as priority id 3 in "5|Yearly check due|3|1".
        pick(2);
        type(maintenance, R.id.txt_maintenance_insert_breakdown_notes_value, "Yearly check due");
        maintenance.findViewById(R.id.btn_maintenance_insert_save).performClick();
        waitUntil("the maintenance to be saved", maintenance::isFinishing);
        assertEquals("5|Yearly check due|3|1", summary(lastWork()));

        // calibration, asset found by text
        assetByText(wizard, finder(wizard, 1, request), request[0], "monitor");
        // Calibration reuses the maintenance insert screen; only its first status tells it apart.
        MaintenanceInsertActivity calibration = next(wizard, MaintenanceInsertActivity.class);
        waitUntil("the first status", () -> shownTexts(calibration).contains("Calibration planned"));
        // Saved with nothing filled in, so the notes are empty and the priority id is 0.
        calibration.findViewById(R.id.btn_maintenance_insert_save).performClick();
        waitUntil("the calibration to be saved", calibration::isFinishing);
        assertEquals("3||0|2", summary(lastWork()));

        // work order on an asset by its code
        ActorFinderActivity byCode = finder(wizard, 3, request);
        // Row 3 is a work order on an asset, here found by QR code.
        byCode.findViewById(R.id.btn_actor_finder_asset_qr).performClick();
        scan(byCode, "BDBD:01:34:2");
        waitUntil("the asset", byCode::isFinishing);
        giveBack(wizard, request[0], byCode);
        WorkOrderInsertActivity onAsset = next(wizard, WorkOrderInsertActivity.class);
        waitUntil("the first status", () -> shownTexts(onAsset).contains("Open"));
        assertTrue(shownTexts(onAsset).contains("FA-0002") && shownTexts(onAsset).contains("Repair work order"));
        type(onAsset, R.id.txt_work_order_insert_breakdown_explanation_value, "Stand wobbles");
        onAsset.findViewById(R.id.btn_work_order_insert_save).performClick();
        waitUntil("the work order to be saved", onAsset::isFinishing);
        assertEquals("7|Stand wobbles|0|2", summary(lastWork()));

        // work order on a location found by text
        ActorFinderActivity place = finder(wizard, 4, request);
        // Row 4 is a work order on a location, picked from a text search.
        place.findViewById(R.id.btn_actor_finder_location_search).performClick();
        search("lab");
        pickSearchResult(place, 0);
        giveBack(wizard, request[0], place);
        WorkOrderInsertActivity order = next(wizard, WorkOrderInsertActivity.class);
        waitUntil("the first status", () -> shownTexts(order).contains("Open"));
        assertTrue(shownTexts(order).contains("Laboratory") && shownTexts(order).contains("Cleaning work order"));
        type(order, R.id.txt_work_order_insert_breakdown_explanation_value, "Broken glass");
        order.findViewById(R.id.btn_work_order_insert_save).performClick();
        waitUntil("the work order to be saved", order::isFinishing);
        JsonObject work = lastWork().getAsJsonObject("AssignableWorkContract");
        // The asset id is 0 because the work is assigned to a location. The assigned data type,
        // its id and the work order type id are appended after the summary.
        assertEquals("7|Broken glass|0|0 111 14 192", summary(lastWork()) + " " + work.get("AssignedDataType") + " "
                + id(work, "AssignedData") + " " + id(work, "WorkOrderTypeContract"));
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void aBreakdownIsSentWithoutACauseWhenNonePicked() {
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        NewWorkDemandActivity wizard = wizard(module);
        Intent[] request = new Intent[1];
        // Row 0 again, with the asset found by text this time.
        assetByText(wizard, finder(wizard, 0, request), request[0], "bed");
        BreakdownInsertActivity insert = next(wizard, BreakdownInsertActivity.class);
        waitUntil("the first status", () -> shownTexts(insert).contains("Reported"));
        idle(500);
        type(insert, R.id.txt_breakdown_insert_breakdown_name_value, "Rail loose");
        // Only the usability state is picked, and no breakdown cause.
        touch(insert.findViewById(R.id.txt_breakdown_insert_asset_usability_state_value));
        pick(0);
        insert.findViewById(R.id.btn_breakdown_insert_save).performClick();
        waitUntil("the breakdown to be saved", insert::isFinishing);
        JsonObject breakdown = lastWork().getAsJsonObject("AssignableWorkContract");
        // id gives 0 for the cause, so the reason contract is absent or not an object in the saved
        // demand.
        assertEquals("Rail loose 3 0", breakdown.get("Name").getAsString() + " " + id(breakdown, "FixedAssetContract") + " " + id(breakdown, "BreakdownReasonContract"));
    }

    @Test
    public void aWorkTypeWithoutAnInsertScreenOpensNothing() {
        // A sixth work type is added before sign-in, so it appears at row 5. Its process type has
        // no insert screen in the wizard.
        server.data().getAsJsonArray("workTypes").add(JsonParser.parseString("{\"Name\": \"Patient transport\", \"ProcessType\": 9}"));
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        NewWorkDemandActivity wizard = wizard(module);
        Intent[] request = new Intent[1];
        ActorFinderActivity finder = finder(wizard, 5, request);
        assertTrue(rows(wizard, R.id.listview_new_work_demand).contains("Patient transport"));
        assetByText(wizard, finder, request[0], "pump");
        // After the asset is handed back, nothing is started and the wizard stays open.
        idle(300);
        assertNull(shadowOf(wizard).getNextStartedActivity());
        assertFalse(wizard.isFinishing());
    }
}
