/*
 * Drives the person module's screens end to end under Robolectric, against the server data
 * inherited from JobTestBase. Each test signs in, opens an item of the person grid and then works
 * through name searches, detail tabs, role pickers, NFC tag taps and yes/no questions. It checks
 * both what the screens show and what ended up in the server's JSON. Each next screen is built
 * from the intent its caller started, so the order of taps, settle and idle calls matters. choose
 * hands picker results back by hand and moves the caller through the lifecycle Android would give
 * it.
 */
package com.lanvolia.lighthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.BaseTag;
import com.lanvolia.lighthouse.system.IntentKeys;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import devices.NfcTag;

/** Personnel and patients in the person module: searches, detail screens, roles, tracking. */
public class PersonModuleTest extends JobTestBase {

    /**
     * Item 1 of the patient submenu is the name search; it is tried first with too short a query,
     * then with a real one.
     */
    @Test
    public void patientSearchOpensTheChosenPatient() {
        ModuleMenuActivity grid = personGrid("ayse", "Nurse#2024", 1);
        tap(grid, R.id.grdView_module_menu, 1);
        // One letter is below the two-character minimum, so the only outcome is the toast checked
        // next.
        search("A");
        assertEquals(text(R.string.atLeastTwoChar), latestToast());
        search("Arslan");
        PatientSearchResultActivity results = next(grid, PatientSearchResultActivity.class);
        String rows = rows(results, R.id.listview_patientt_search_result);
        // A single row must carry both record numbers and the ward, so the result list shows where
        // the patient lies.
        assertTrue(rows, rows.contains("M-1001") && rows.contains("I-2001") && rows.contains("Maternity ward"));
        tap(results, R.id.listview_patientt_search_result, 0);
        PatientActivity patient = next(results, PatientActivity.class);
        String fields = rows(patient, R.id.listview_patient);
        assertTrue(fields, fields.contains("Zeynep Arslan") && fields.contains("Elif Sahin"));
    }

    /**
     * Item 2 of the patient submenu lists only the signed-in nurse's own patients, so a surname of
     * another patient must be absent.
     */
    @Test
    public void myPatientShowsAlertsRolesAndTrackingMap() {
        ModuleMenuActivity grid = personGrid("ayse", "Nurse#2024", 1);
        tap(grid, R.id.grdView_module_menu, 2);
        PatientSearchResultActivity mine = next(grid, PatientSearchResultActivity.class);
        String rows = rows(mine, R.id.listview_patientt_search_result);
        assertTrue(rows, rows.contains("Hande Koc") && !rows.contains("Ozturk"));
        tap(mine, R.id.listview_patientt_search_result, 0);
        PatientActivity patient = next(mine, PatientActivity.class);

        // Each floating button switches the same list view to another tab, so the rows are re-read
        // after every switch.
        String shown = detailTab(patient, R.id.fab_patient_alerts, R.id.listview_patient);
        assertTrue(shown, shown.contains("Mother tag tampered"));
        shown = detailTab(patient, R.id.fab_patient_roles, R.id.listview_patient);
        assertTrue(shown, shown.contains("Fall risk") && !shown.contains("Isolation"));
        pickRole(patient, 2); // Isolation, under the Patient roles header
        assertTrue(rows(patient, R.id.listview_patient).contains("Isolation"));
        tap(patient, R.id.listview_patient, 0); // Fall risk: asks first
        // Confirms the removal asked about; settle then lets the server call finish before the
        // list is read again.
        yes();
        settle();
        shown = rows(patient, R.id.listview_patient);
        assertTrue(shown, shown.contains("Isolation") && !shown.contains("Fall risk"));
        // The server keeps the roles still assigned under a key made of the same actor type and ID
        // that the tracking address below carries. With Fall risk removed, only Isolation's ID, 6,
        // is left.
        assertEquals("[6]", server.data().getAsJsonObject("roleAssignments").get("1003:1").toString());

        shown = detailTab(patient, R.id.fab_patient_tracking, R.id.listview_patient);
        assertTrue(shown, shown.contains("Maternity ward"));
        String url = map(patient);
        // endsWith ignores the host; the query must name actor type 1003 and actor 1, the same
        // pair as the role key above.
        assertTrue(url, url.endsWith("/tracking/filters?floorid=2&actortype=1003&actorid=1&subactortype=0&trackingtype=1&zone=12&flag=1,4"));
    }

    @Test
    public void personnelSearchOpensRolesAndTrackingMap() {
        // Item 0 of the person grid is the personnel group, and item 0 of that submenu is its name
        // search.
        ModuleMenuActivity grid = personGrid("ayse", "Nurse#2024", 0);
        tap(grid, R.id.grdView_module_menu, 0);
        search("Kaya");
        PersonnelSearchResultActivity results = next(grid, PersonnelSearchResultActivity.class);
        assertTrue(rows(results, R.id.listview_personnel_search_result).contains("Maternity ward"));
        tap(results, R.id.listview_personnel_search_result, 0);
        PersonnelActivity personnel = next(results, PersonnelActivity.class);
        assertTrue(rows(personnel, R.id.listview_personnel).contains("Ayse Kaya"));

        String shown = detailTab(personnel, R.id.fab_personnel_roles, R.id.listview_personnel);
        assertTrue(shown, shown.contains("On call") && !shown.contains("Team lead"));
        // The picker's row 1 adds Team lead; row 1 of the list is then On call, which is removed
        // after the question is answered yes.
        pickRole(personnel, 1); // Team lead
        tap(personnel, R.id.listview_personnel, 1); // On call
        yes();
        settle();
        shown = rows(personnel, R.id.listview_personnel);
        assertTrue(shown, shown.contains("Team lead") && !shown.contains("On call"));
        // Personnel are keyed by actor type 101, and only Team lead's role ID 3 remains.
        assertEquals("[3]", server.data().getAsJsonObject("roleAssignments").get("101:1").toString());

        shown = detailTab(personnel, R.id.fab_personnel_tracking, R.id.listview_personnel);
        assertTrue(shown, shown.contains("Room 102") && shown.contains("Maternity ward"));
        String url = map(personnel);
        // The same filter address as for a patient, differing only in actortype 101.
        assertTrue(url, url.endsWith("/tracking/filters?floorid=2&actortype=101&actorid=1&subactortype=0&trackingtype=1&zone=12&flag=1,4"));
    }

    @Test
    public void trackingOfAPatientOrPersonnelNeverDetectedShowsNoMapButton() {
        ModuleMenuActivity grid = personGrid("ayse", "Nurse#2024", 1);
        tap(grid, R.id.grdView_module_menu, 1);
        search("Celik");
        PatientSearchResultActivity patients = next(grid, PatientSearchResultActivity.class);
        tap(patients, R.id.listview_patientt_search_result, 0);
        PatientActivity patient = next(patients, PatientActivity.class);
        detailTab(patient, R.id.fab_patient_tracking, R.id.listview_patient);
        // The map button belongs to the tracking tab's layout but is not shown for someone with no
        // recorded location.
        assertFalse(patient.findViewById(R.id.img_rtts_button_tab_view).isShown());

        // Back returns the grid from the patient submenu to its first level, so two taps are
        // needed: the personnel group, then its search.
        grid.onBackPressed();
        tap(grid, R.id.grdView_module_menu, 0);
        tap(grid, R.id.grdView_module_menu, 0);
        search("Aydin");
        PersonnelSearchResultActivity people = next(grid, PersonnelSearchResultActivity.class);
        tap(people, R.id.listview_personnel_search_result, 0);
        PersonnelActivity personnel = next(people, PersonnelActivity.class);
        detailTab(personnel, R.id.fab_personnel_tracking, R.id.listview_personnel);
        assertFalse(personnel.findViewById(R.id.img_rtts_button_tab_view).isShown());
    }

    @Test
    public void personnelDetailNeedsItsAuthorization() {
        // This user can search personnel but lacks the right to open a detail, so tapping a result
        // gives only a toast.
        ModuleMenuActivity grid = personGrid("elif", "Dash#2024", 0);
        tap(grid, R.id.grdView_module_menu, 0);
        search("Kaya");
        PersonnelSearchResultActivity results = next(grid, PersonnelSearchResultActivity.class);
        tap(results, R.id.listview_personnel_search_result, 0);
        assertEquals(text(R.string.noAuthorization), latestToast());
        // No screen at all was started from the result list.
        assertNull(shadowOf(results).getNextStartedActivity());
    }

    @Test
    public void personnelListThatCannotBeReadClosesTheScreen() {
        // Text that cannot be read as a list reaches the screen through the same extra its callers
        // use.
        Intent bad = new Intent(RuntimeEnvironment.getApplication(), PersonnelSearchResultActivity.class)
                .putExtra(IntentKeys.PERSONNEL_LIST, "{not a list");
        // Android destroys an activity that finishes in onCreate without resuming it.
        assertTrue(Robolectric.buildActivity(PersonnelSearchResultActivity.class, bad).create().get().isFinishing());
    }

    @Test
    public void patientTagOpensThePatient() {
        // The simulated reader is turned on first so the tag taps below reach the screens.
        NfcTag.switchNfcOn();
        ModuleMenuActivity grid = personGrid("ayse", "Nurse#2024", 1);
        tap(grid, R.id.grdView_module_menu, 0);
        NfcTag.active("FF0000A2", "04A1B2C3D400A2", DeviceTypes.Mother.getNumVal()).tapOn(grid); // on nobody
        settle();
        // A mother tag that is on no patient yields the not-found toast and opens nothing.
        assertEquals(text(R.string.noItemFound), latestToast());
        NfcTag.active("FF0000A1", "04A1B2C3D400A1", DeviceTypes.Mother.getNumVal()).tapOn(grid);
        PatientActivity patient = next(grid, PatientActivity.class);
        assertTrue(rows(patient, R.id.listview_patient).contains("M-1001"));
    }

    @Test
    public void infantIsRegisteredWithItsMotherAndTag() {
        NfcTag.switchNfcOn();
        ModuleMenuActivity grid = personGrid("ayse", "Nurse#2024", 3);
        // open returns the controller so that choose can stop and restart the insert screen while
        // a picker covers it.
        ActivityController<InfantInsertActivity> screen = open(grid, 3, InfantInsertActivity.class);
        InfantInsertActivity insert = screen.get();
        insert.findViewById(R.id.btn_infant_insert_read_mother_tag).performClick();
        NfcTag.active("FF0000A2", "04A1B2C3D400A2", DeviceTypes.Mother.getNumVal()).tapOn(insert); // on nobody: search by name
        settle();
        // The question after an unknown mother tag is answered yes, which leads to the name search
        // typed next.
        yes();
        search("Koc");
        // choose waits for the result screen the insert screen started, taps the first Koc and
        // hands the patient back as its result.
        choose(insert, screen, PatientSearchResultActivity.class, R.id.listview_patientt_search_result, 0);

        insert.findViewById(R.id.btn_infant_insert_read_infant_tag).performClick();
        NfcTag.active("FF0000BF", "04A1B2C3D400BF", DeviceTypes.Infant.getNumVal()).tapOn(insert); // unknown to the server
        settle();
        // A tag that the server does not know is refused before anything is written to it.
        assertEquals(text(R.string.tagNotRegistered), latestToast());
        NfcTag infantTag = NfcTag.active("FF0000B2", "04A1B2C3D400B2", DeviceTypes.Infant.getNumVal());
        infantTag.tapOn(insert);
        settle();
        // A known infant tag is accepted and is sent the wake-up command.
        assertTrue(infantTag.received(BaseTag.WakeUp()));
        type(insert, R.id.txt_infant_insert_name, "Ela");
        // DatePickerDialog counts months from 0, so 11 is the twelfth month, the one the expected
        // time below uses.
        pick(insert, R.id.txt_infant_insert_date_of_birth, d -> ((DatePickerDialog) d).updateDate(2026, 11, 16));
        pick(insert, R.id.txt_infant_insert_time, d -> ((TimePickerDialog) d).updateTime(8, 30));
        insert.findViewById(R.id.layout_infant_insert_male).performClick();
        // The safe-zone field starts a search screen; the first Neo result becomes the zone.
        insert.findViewById(R.id.txt_infant_insert_safe_zone).performClick();
        search("Neo");
        choose(insert, screen, SearchResultActivity.class, R.id.listview_search_result, 0);
        insert.findViewById(R.id.btn_infant_insert_save).performClick();
        settle();
        assertEquals(text(R.string.infantRegistrationCompleted), latestToast());
        // Saving finishes the insert screen once the server has taken the record.
        assertTrue(insert.isFinishing());

        // The new record is found by first name; get throws if the save wrote no such patient.
        JsonObject infant = patients().filter(p -> "Ela".equals(p.get("FirstName").getAsString())).findFirst().get();
        assertEquals("Koc", infant.get("LastName").getAsString());
        assertEquals(2, infant.getAsJsonObject("MotherContract").get("ID").getAsInt());
        assertEquals(1, infant.get("Gender").getAsInt());
        assertEquals(13, infant.getAsJsonObject("SafeZoneContract").get("ID").getAsInt());
        assertEquals("FF0000B2", infant.getAsJsonArray("DataIdentityContractList").get(0).getAsJsonObject().get("Identity").getAsString());
        // The regex keeps only the first run of digits, e.g. "(123456789000)" becomes
        // 123456789000, read as epoch milliseconds.
        long born = Long.parseLong(infant.get("DateOfBirth").getAsString().replaceAll("\\D*(\\d+).*", "$1"));
        // Both sides are cut to whole minutes (epoch seconds over 60, milliseconds over 60000) in
        // the device zone, so seconds added on save do not matter.
        assertEquals(LocalDateTime.of(2026, 12, 16, 8, 30).atZone(ZoneId.systemDefault()).toEpochSecond() / 60, born / 60000);
        grid.onBackPressed();
        // The registered infant must also be found through the ordinary patient search.
        tap(grid, R.id.grdView_module_menu, 1); // patient
        tap(grid, R.id.grdView_module_menu, 1); // search
        search("Ela");
        assertTrue(rows(next(grid, PatientSearchResultActivity.class), R.id.listview_patientt_search_result).contains("Ela Koc"));
    }

    @Test
    public void motherAndInfantTagsGetTheServersVerdict() {
        NfcTag.switchNfcOn();
        InfantMotherMatchActivity match = open(personGrid("ayse", "Nurse#2024", 3), 4, InfantMotherMatchActivity.class).get();
        match.findViewById(R.id.btn_infant_mother_match_read_tag_mother).performClick();
        NfcTag.active("FF0000B1", "04A1B2C3D400B1", DeviceTypes.Infant.getNumVal()).tapOn(match); // an infant's tag
        settle();
        // An infant's tag read into the mother slot finds no mother.
        assertEquals(text(R.string.noItemFound), latestToast());
        NfcTag.active("FF0000A1", "04A1B2C3D400A1", DeviceTypes.Mother.getNumVal()).tapOn(match);
        settle();
        match.findViewById(R.id.btn_infant_mother_match_read_tag_infant).performClick();
        NfcTag.active("FF0000B1", "04A1B2C3D400B1", DeviceTypes.Infant.getNumVal()).tapOn(match);
        settle();
        String shown = shownTexts(match);
        assertTrue(shown, shown.contains("Zeynep Arslan") && shown.contains("Baby Arslan"));
        View result = match.findViewById(R.id.img_infant_mother_match_result);
        assertTrue(result.isShown());
        // The mark's drawable is checked through the resource it was created from, since both
        // outcomes use the same view.
        assertEquals(R.drawable.check_green, shadowOf(result.getBackground()).getCreatedFromResId());
        // patients() streams the server's own objects, so this adds the identity to the stored
        // patient 4 and the next tap resolves to that patient.
        patients().filter(p -> p.get("ID").getAsInt() == 4).findFirst().get().getAsJsonArray("DataIdentityContractList")
                .add(JsonParser.parseString("{'Identity': 'FF0000B3', 'TagTypeID': 6, 'TrackingType': 1}")); // Hande Koc's infant
        NfcTag.active("FF0000B3", "04A1B2C3D400B3", DeviceTypes.Infant.getNumVal()).tapOn(match);
        settle();
        // The new infant tag replaces the matched one while the mother stays, and the verdict
        // turns to the wrong mark.
        assertEquals(R.drawable.wrong, shadowOf(result.getBackground()).getCreatedFromResId());
    }

    @Test
    public void motherIsDischargedAndHerTagPutToSleep() {
        NfcTag.switchNfcOn();
        ModuleMenuActivity grid = personGrid("ayse", "Nurse#2024", 2);
        ActivitiyMotherDischarge discharge = open(grid, 2, ActivitiyMotherDischarge.class).get();
        NfcTag tag = NfcTag.active("FF0000A1", "04A1B2C3D400A1", DeviceTypes.Mother.getNumVal());
        tag.tapOn(discharge);
        settle();
        // Confirms the discharge question raised by the tag; the second settle lets the discharge
        // call finish.
        yes();
        settle();
        // The discharged mother's tag is sent the sleep command.
        assertTrue(tag.received(BaseTag.Sleep()));
        assertEquals(text(R.string.patientDischarged), latestToast());
        assertTrue(discharge.isFinishing());
        JsonObject mother = patients().filter(p -> p.get("ID").getAsInt() == 1).findFirst().get();
        assertEquals(1, mother.getAsJsonObject("DischargerPersonnel").get("ID").getAsInt());
        // The identity list is emptied, which is why the same tag finds nobody on the fresh
        // discharge screen below.
        assertEquals(0, mother.getAsJsonArray("DataIdentityContractList").size());
        tag.tapOn(open(grid, 2, ActivitiyMotherDischarge.class).get()); // her tag finds nobody now
        settle();
        assertEquals(text(R.string.noRegisteredPatientFound), latestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the item of the shown submenu and creates the screen it starts, as Android would. */
    private <T extends Activity> ActivityController<T> open(ModuleMenuActivity grid, int item, Class<T> type) {
        // The tap starts the screen from the grid. started gives back that intent, and setup runs
        // create, start and resume on a new controller. The controller is returned so callers can
        // still drive its lifecycle.
        tap(grid, R.id.grdView_module_menu, item);
        ActivityController<T> screen = Robolectric.buildActivity(type, started(grid, type)).setup();
        settle();
        return screen;
    }

    /** Touches a field that opens a date or time picker, sets it and presses OK. */
    private void pick(Activity activity, int field, Consumer<Dialog> set) {
        // A single ACTION_UP at the origin is sent rather than a click, as the field opens its
        // picker on that event; idle gives the dialog time to appear.
        activity.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(10);
        // Date and time pickers both extend AlertDialog, so the cast holds for either and gives
        // access to the OK button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        set.accept(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    /**
     * Streams the patients array of the server data. Gson hands out the stored objects themselves,
     * so an edit made through a streamed object changes what the server holds.
     */
    private Stream<JsonObject> patients() {
        return StreamSupport.stream(server.data().getAsJsonArray("patients").spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    /** Taps a detail screen's tab button and returns the rows it shows. */
    private String detailTab(Activity detail, int fab, int list) {
        detail.findViewById(fab).performClick();
        settle();
        return rows(detail, list);
    }

    /** Opens the role picker from the roles tab and taps a row. */
    private void pickRole(Activity detail, int row) {
        // The roles tab's insert button starts the role picker for a result; no lifecycle is
        // passed, so the detail screen is not paused meanwhile.
        detail.findViewById(R.id.img_insert_button_tab_view).performClick();
        choose(detail, null, RoleSelectActivity.class, R.id.listview_role_select, row);
    }

    /**
     * Creates the picker the caller started for a result, taps a row and hands the result back as Android does
     * (the caller, when its lifecycle is given, is stopped meanwhile and resumes after the result).
     */
    private <T extends Activity> void choose(Activity caller, ActivityController<?> lifecycle, Class<T> type, int list, int row) {
        // peek leaves the start queued, so the wait ends only once the newest start for a result
        // targets the picker's class.
        waitUntil(type.getSimpleName(), () -> shadowOf(caller).peekNextStartedActivityForResult() != null // the newest start
                && shadowOf(caller).peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(type.getName()));
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // Taking it from this list too keeps a later next or started call from finding the same
        // start again.
        shadowOf(caller).getNextStartedActivity(); // the same start, also kept in the list of all starts
        // Pausing and stopping the caller mirrors Android while the picker covers it.
        if (lifecycle != null) lifecycle.pause().stop();
        T picker = Robolectric.buildActivity(type, started.intent).setup().get();
        settle();
        tap(picker, list, row);
        // Tapping a row must finish the picker; otherwise no result has been set to hand back.
        assertTrue(picker.isFinishing());
        // The caller is restarted and started before the result arrives and resumed only after it,
        // the order in which Android calls onActivityResult.
        if (lifecycle != null) lifecycle.restart().start();
        // Passing the started intent lets the shadow match the request code the caller used.
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        if (lifecycle != null) lifecycle.resume();
        settle();
    }

    /** Taps the map button of the tracking tab; the address the map screen loads. */
    private String map(Activity detail) {
        detail.findViewById(R.id.img_rtts_button_tab_view).performClick();
        RttsMapActivity map = next(detail, RttsMapActivity.class);
        // The map screen's content holds the WebView as its first child, whose shadow reports the
        // address last loaded.
        return shadowOf((WebView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    /** Signs in, opens the person module from the main menu and the given item of its grid. */
    private ModuleMenuActivity personGrid(String user, String password, int item) {
        // Item 0 of the main menu is the person module; the item then picks its submenu, 0 for
        // personnel and 1 for patients in the tests above.
        ModuleMenuActivity grid = module(signIn(user, password), 0);
        tap(grid, R.id.grdView_module_menu, item);
        return grid;
    }

    /** Answers the shown question with yes. */
    private void yes() {
        // Uses the newest alert dialog, so the question must already be showing; idle lets the
        // click's work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }
}
