/*
 * Walks through editing a maintenance and a calibration of one asset from its detail screen,
 * against the test server. It signs in, opens the user's own assets, and checks the asset by NFC
 * tag and by QR code. It then enters an end date, status, notes and personnel, saves, and reads
 * the saved work back from the server data. Last, it sets a calibration start time and status and
 * reads those back the same way.
 */
package com.lanvolia.lighthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.google.gson.JsonObject;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;

import java.util.Calendar;

import org.junit.Test;

import devices.NfcTag;

/** Maintenance and calibration of an asset, edited from the asset detail. */
public class AssetWorkEditJobTest extends WorkJobTestBase {

    @Test
    public void editsAMaintenanceAndACalibrationFromTheAssetDetail() {
        NfcTag.switchNfcOn();
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        tap(module, R.id.grdView_module_menu, 2);
        AssetSearchResultActivity mine = next(module, AssetSearchResultActivity.class);
        tap(mine, R.id.listview_asset_search_result, 0);
        FixedAssetActivity asset = next(mine, FixedAssetActivity.class);
        asset.findViewById(R.id.fabMaintenance).performClick();
        waitUntil("the maintenances", () -> rows(asset, R.id.listview_asset).contains("MNT-0103"));
        tap(asset, R.id.listview_asset, 0);
        MaintenanceEditActivity maintenance = next(asset, MaintenanceEditActivity.class);
        // Editing starts only after the statuses have loaded into the still-open screen.
        waitUntil("the statuses", () -> !maintenance.isFinishing() && shownTexts(maintenance).contains("Maintenance started"));
        assertTrue(shownTexts(maintenance).contains("FA-0001"));

        // the asset check: its own tag shows green, another asset's code red
        check(maintenance, R.id.btn_maintenance_edit_check, R.id.btn_dialog_nfc);
        NfcTag.active("FF000101", "04A1B2C3D40101", DeviceTypes.Asset.getNumVal()).tapOn(maintenance);
        waitUntil("green", () -> colour(maintenance, R.id.btn_maintenance_edit_check) == maintenance.getResources().getColor(R.color.Wrong_Tag_Green));
        check(maintenance, R.id.btn_maintenance_edit_check, R.id.btn_dialog_qr);
        scan(maintenance, "BDBD:01:34:2");
        waitUntil("red", () -> colour(maintenance, R.id.btn_maintenance_edit_check) == maintenance.getResources().getColor(R.color.Wrong_Tag_Red));

        // end time: tomorrow is refused, today is taken
        ((Button) maintenance.findViewById(R.id.chk_maintenance_edit_maintenance_start_end)).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        touch(maintenance.findViewById(R.id.txt_maintenance_edit_maintenance_start_end_date));
        // Calendar months are zero-based, so one is added for the picker; the date entered here is
        // tomorrow.
        date(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        maintenance.findViewById(R.id.btn_maintenance_edit_save).performClick();
        assertEquals(text(R.string.futureDateCantBeSelected), latestToast());
        // Steps back to today, which the end date accepts.
        day.add(Calendar.DAY_OF_MONTH, -1);
        touch(maintenance.findViewById(R.id.txt_maintenance_edit_maintenance_start_end_date));
        date(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));

        touch(maintenance.findViewById(R.id.txt_maintenance_edit_maintenance_status_value));
        pick(1);
        type(maintenance, R.id.txt_maintenance_edit_notes_value, "Filter replaced");
        touch(maintenance.findViewById(R.id.txt_maintenance_edit_personel_value));
        search("can");
        pickSearchResult(maintenance, 0);
        assertTrue(shownTexts(maintenance).contains("Can Yildiz"));
        maintenance.findViewById(R.id.btn_maintenance_edit_save).performClick();
        waitUntil("the maintenance to be saved", maintenance::isFinishing);
        JsonObject saved = work("MNT-0103").getAsJsonObject("AssignableWorkContract");
        // Status ID, notes and personnel ID are joined with spaces so that one assertion checks
        // all three: status 53, the typed notes and personnel 3.
        assertEquals("53 Filter replaced 3", saved.getAsJsonObject("StatusParameterContract").get("ID") + " "
                + saved.getAsJsonObject("StatusParameterContract").get("Notes").getAsString() + " " + saved.getAsJsonObject("PersonnelContract").get("ID"));
        // The regex keeps the first run of digits, which must be followed by a non-digit; from a
        // value such as "x1234y" it takes 1234, read as milliseconds.
        long ended = Long.parseLong(saved.get("EndTime").getAsString().replaceAll("\\D*(\\d+)\\D.*", "$1"));
        // The saved end time must lie within five minutes (5 × 60000 = 300000 ms) of the current
        // time.
        assertTrue(Math.abs(System.currentTimeMillis() - ended) < 5 * 60000);

        asset.findViewById(R.id.fabCalibrations).performClick();
        waitUntil("the calibrations", () -> rows(asset, R.id.listview_asset).contains("CAL-0107"));
        tap(asset, R.id.listview_asset, 0);
        CalibrationEditActivity calibration = next(asset, CalibrationEditActivity.class);
        waitUntil("the calibration", () -> shownTexts(calibration).contains("Calibration planned"));
        ((Button) calibration.findViewById(R.id.chk_calibration_edit_calibration_start_end)).performClick();
        touch(calibration.findViewById(R.id.txt_calibration_edit_calibration_start_end_time));
        time(0, 0);
        touch(calibration.findViewById(R.id.txt_calibration_edit_calibration_status_value));
        pick(0);
        calibration.findViewById(R.id.btn_calibration_edit_save).performClick();
        waitUntil("the calibration to be saved", calibration::isFinishing);
        saved = work("CAL-0107").getAsJsonObject("AssignableWorkContract");
        // day is today again after the step back above; with hour and minute at zero it matches
        // the 00:00 start picked on the form.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        // Status 42 is the one in row 0 of the status picker.
        assertEquals(42, saved.getAsJsonObject("StatusParameterContract").get("ID").getAsInt());
        // Both sides are cut to whole minutes by dividing by 60000, so the seconds and
        // milliseconds still held in day do not matter: 00:00:37.512 and 00:00:00.000 fall in the
        // same minute.
        assertEquals(day.getTimeInMillis() / 60000, Long.parseLong(saved.get("StartTime").getAsString().replaceAll("\\D*(\\d+)\\D.*", "$1")) / 60000);
    }
}
