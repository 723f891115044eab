/*
 * Runs the work demand screens end to end against the base class's test server. Each test signs
 * in, opens the screen from the main menu's fourth row, and works through tabs, detail pages,
 * floating buttons and choice dialogs. It then checks both what is shown and what the server
 * stored in its demands, statusChanges and files arrays. The helpers find views by walking the
 * window's view tree with collect, so lists, rows and texts are located by id, type and visibility
 * in depth-first order. Screens a demand opens for a result, location and barcode, are built with
 * open and answered with giveBack, innermost first.
 */
package com.lanvolia.lighthouse.v3.workDemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lanvolia.core.ui.BordaSpinner;
import com.lanvolia.lighthouse.MainMenuActivity;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.WorkJobTestBase;
import com.lanvolia.lighthouse.v3.barcode.BarcodeActivity;
import com.lanvolia.lighthouse.v3.location.LocationActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Work demands, opened from the main menu's porter row (or a push message by demand id). */
public class WorkDemandJobsTest extends WorkJobTestBase {

    @Test
    public void listsMyDemandsInTwoTabsAndAPullReloadsThem() throws Exception {
        WorkDemandActivity works = works("ayse", "Nurse#2024");
        // Tab 0 lists one work and tab 1 another, and the create menu is shown for this user.
        assertEquals("[PD-0302]", numbers(list(works, 0)));
        assertEquals("[WD-0303]", numbers(list(works, 1)));
        assertTrue(works.findViewById(R.id.fragment_v3_work_demand_tab_floating_action_menu).isShown());

        // A demand without priority, planned first, is assigned to me meanwhile.
        server.data().getAsJsonArray("demands").add(JsonParser.parseString("{'ID': 206, 'BranchID': 1, 'DemandTime': '/Date(0)/',"
                + " 'PlannedStartTime': '/Date(0)/', 'PlannedEndTime': '/Date(0)/', 'SourceParameterContract': {'ID': 201},"
                + " 'WorkBaseContractList': [{'__type': 'WorkOrderv2Contract:#Borda.Lighthouse.Contracts.DataContracts.FixedAsset.Protection',"
                + " 'ID': 306, 'No': 'WD-0306', 'WorkProcessType': 7, 'StatusParameterContract': {'ID': 82}, 'SubProcessTypeContract': {'ID': 192},"
                + " 'WorkPersonnelAssignmentContractList': [{'ID': 9, 'AssignedPersonnelContract': {'ID': 1}}]}]}"));
        // The pull starts a reload from the server, which now holds the new demand.
        pull(list(works, 1));
        // numbers lists work numbers in row order, so the new work must come first in tab 1.
        waitUntil("the reload", () -> numbers(list(works, 1)).equals("[WD-0306, WD-0303]"));
        // The new work has no priority line, while WD-0303 still shows a low one.
        assertFalse(texts(row(list(works, 1), 0)).contains("Priority"));
        assertTrue(texts(row(list(works, 1), 1)).contains("Priority: Low"));
    }

    @Test
    public void withoutTheSelfDemandRightThereIsNoCreateButton() {
        WorkDemandActivity works = works("mehmet", "Tech#2024");
        // This user's first tab holds a single work, and the create menu stays hidden.
        assertEquals("[WD-0305]", numbers(list(works, 0)));
        assertFalse(works.findViewById(R.id.fragment_v3_work_demand_tab_floating_action_menu).isShown());
    }

    @Test
    public void aPushOpensItsDemandByIdAndIAssignItToMe() {
        works("ayse", "Nurse#2024");
        // PD-0301 is assigned to no one, so no tab lists it: the push message opens it by its id.
        WorkDemandActivity pushed = open(WorkDemandActivity.class, WorkDemandActivity.newIntent(RuntimeEnvironment.getApplication(), 201));
        // The detail page is loaded from the server by the id in the intent; the wait ends when
        // the work number shows.
        waitUntil("PD-0301", () -> detail(pushed).contains("PD-0301"));
        fab(pushed, R.id.fragment_v3_work_demand_work_detail_tab_assign_to_me_button);
        waitUntil("the message", () -> shownTexts(pushed).contains(text(R.string.work_assignemd)));
        // The server now holds the work with a new status id and with personnel id 1 as its first
        // assignee.
        JsonObject work = work(301);
        assertEquals(72, work.getAsJsonObject("StatusParameterContract").get("ID").getAsInt());
        assertEquals(1, work.getAsJsonArray("WorkPersonnelAssignmentContractList").get(0).getAsJsonObject()
                .getAsJsonObject("AssignedPersonnelContract").get("ID").getAsInt());
        // After the save the detail page is loaded again and shows its status by name.
        waitUntil("PD-0301 reopened with its saved status", () -> detail(pushed).contains("Assigned"));
        pushed.onBackPressed();
        // Back returns to the tab list, where tab 1 now lists the assigned work after WD-0303.
        assertEquals("[WD-0303, PD-0301]", numbers(list(pushed, 1)));
    }

    @Test
    public void showsAWorksInfoStatusHistoryAndPhotos() {
        WorkDemandActivity works = works("ayse", "Nurse#2024");
        // The first row of tab 0 opens a detail page showing its source, location and process
        // texts.
        row(list(works, 0), 0).performClick();
        waitUntil("PD-0302", () -> detail(works).contains("PD-0302"));
        assertTrue(detail(works).contains("Laboratory") && detail(works).contains("Maternity ward") && detail(works).contains("Sample transport"));
        tab(works, text(R.string.workStatusChanges));
        waitUntil("the history", () -> shownTexts(works).contains("Picked up the samples"));
        tab(works, text(R.string.workPhotos));
        waitUntil("the photo from the server", () -> photo(works, R.id.view_holder_v3_file_contract_image));
        // Walking up from the image reaches the view the RecyclerView holds directly, which is the
        // cell that takes the click.
        View cell = (View) works.findViewById(R.id.view_holder_v3_file_contract_image).getParent();
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        cell.performClick();
        // Tapping the cell opens the pager with the photo and shows a page indicator.
        waitUntil("the pager", () -> photo(works, R.id.pager_v3_file_contract_image));
        assertTrue(works.findViewById(R.id.fragment_v3_work_demand_work_photo_page_indicator).isShown());
    }

    @Test
    public void changesAStatusOnceTheFieldsItRequiresAreGiven() throws Exception {
        WorkDemandActivity works = works("ayse", "Nurse#2024");
        row(list(works, 1), 0).performClick();
        waitUntil("WD-0303", () -> detail(works).contains("WD-0303"));
        fab(works, R.id.fragment_v3_work_demand_work_detail_tab_change_status_button);
        choose("Completed"); // needs a note
        View save = works.findViewById(R.id.fragment_v3_work_demand_work_update_status_save_button);
        // The save button stays disabled until the note that Completed requires is typed.
        assertFalse(save.isEnabled());
        type(works, R.id.fragment_v3_work_demand_work_update_status_note_text, "Bulb replaced");
        assertTrue(save.isEnabled());
        // An explanation photo is added before saving; the server later stores it under DataID
        // 303.
        works.findViewById(R.id.fragment_v3_work_demand_work_update_status_add_explanation_document_photo_text).performClick();
        takePhoto(works);
        save.performClick();
        waitUntil("the message", () -> shownTexts(works).contains(text(R.string.work_status_updated)));
        // Saving changes the server's status id and logs the note among the status changes.
        assertEquals(84, work(303).getAsJsonObject("StatusParameterContract").get("ID").getAsInt());
        assertTrue(server.data().getAsJsonArray("statusChanges").toString().contains("Bulb replaced"));
        assertTrue(server.data().getAsJsonArray("files").toString().contains("\"DataID\":303"));
        assertEquals("[]", numbers(list(works, 1))); // completed works leave the list
    }

    @Test
    public void aLocationIsReadFromItsBarcodeAndAStatusChangedMeanwhileIsReported() throws Exception {
        WorkDemandActivity works = works("ayse", "Nurse#2024");
        row(list(works, 0), 0).performClick();
        waitUntil("PD-0302", () -> detail(works).contains("PD-0302"));
        fab(works, R.id.fragment_v3_work_demand_work_detail_tab_change_status_button);
        choose("Completed"); // needs a location: the scanner opens at once
        // The work screen starts LocationActivity, which at once starts BarcodeActivity; each is
        // built from the intent its caller started.
        Intent locating = started(works, LocationActivity.class);
        Activity location = open(LocationActivity.class, locating);
        Intent scanning = started(location, BarcodeActivity.class);
        Activity scanner = open(BarcodeActivity.class, scanning);
        // The read code names the location. The scanner's result goes back to the location screen
        // first, which then finishes and hands the location to the work screen.
        readBarcode(scanner, "MAT");
        giveBack(location, scanning, scanner);
        waitUntil("the location", location::isFinishing);
        giveBack(works, locating, location);
        waitUntil("Maternity ward", () -> shownTexts(works).contains("Maternity ward"));
        // Someone else moves the work on before it is saved here.
        work(302).getAsJsonObject("StatusParameterContract").addProperty("ID", 76);
        // Saving with the status loaded earlier no longer matches the server. The error text is
        // formatted with the work number and a status name.
        works.findViewById(R.id.fragment_v3_work_demand_work_update_status_save_button).performClick();
        waitUntil("the dialog", () -> dialogText().contains(String.format(text(R.string.key_status_mismatch_error), "PD-0302", "Started")));
        // The server keeps the other change, so the save did not overwrite it.
        assertEquals(76, work(302).getAsJsonObject("StatusParameterContract").get("ID").getAsInt());
    }

    @Test
    public void assignsAWorkToPersonnelChosenFromTheNearestFirst() {
        works("ayse", "Nurse#2024");
        // The work is opened by id, as in the push test, because no tab lists it.
        WorkDemandActivity works = open(WorkDemandActivity.class, WorkDemandActivity.newIntent(RuntimeEnvironment.getApplication(), 201));
        waitUntil("PD-0301", () -> detail(works).contains("PD-0301"));
        fab(works, R.id.fragment_v3_work_demand_work_detail_tab_assign_to_personnel_button);
        // Three people are offered, and the regex checks their order in the shown texts.
        waitUntil("the personnel", () -> list(works, 0) != null && list(works, 0).getAdapter().getItemCount() == 3);
        assertTrue(texts(list(works, 0)).matches("(?s).*Can Yildiz.*Ayse Kaya.*Burak Aydin.*"));
        type(works, R.id.fragment_v3_base_list_search_keyword_edit_text, "can");
        works.findViewById(R.id.fragment_v3_base_list_search_button).performClick();
        // Searching narrows the list to one row, and tapping it selects that person.
        waitUntil("the filter", () -> list(works, 0).getAdapter().getItemCount() == 1);
        row(list(works, 0), 0).performClick();
        type(works, R.id.fragment_v3_base_list_search_keyword_edit_text, "");
        // Clearing the keyword brings all three back without pressing search; a second row is then
        // tapped as well.
        waitUntil("all again", () -> list(works, 0).getAdapter().getItemCount() == 3);
        row(list(works, 0), 1).performClick();
        works.findViewById(R.id.fragment_v3_work_demand_personnel_done_button).performClick();
        waitUntil("the message", () -> shownTexts(works).contains(text(R.string.work_assignemd)));
        // Both chosen people are assigned in the order they were tapped: id 3, then id 1.
        assertEquals("[3, 1]", assigned(301));
        waitUntil("PD-0301 reopened", () -> detail(works).contains("Can Yildiz"));
    }

    @Test
    public void aSaveTheServerRefusesShowsWhy() throws Exception {
        WorkDemandActivity works = works("ayse", "Nurse#2024");
        row(list(works, 1), 0).performClick();
        waitUntil("WD-0303", () -> detail(works).contains("WD-0303"));
        // demandOf looks up by work id, so 303 removes the demand holding WD-0303 while its page
        // is still open.
        server.data().getAsJsonArray("demands").remove(demandOf(303)); // withdrawn meanwhile
        works.findViewById(R.id.fragment_v3_work_demand_work_detail_tab_add_photo_button).performClick();
        takePhoto(works);
        // Adding a photo then fails, and the server's reason is shown in a dialog.
        waitUntil("the reason", () -> dialogText().contains("Work demand not found"));
    }

    @Test
    public void requestsExtraTimeAndAnApprovedSuspension() throws Exception {
        WorkDemandActivity works = works("ayse", "Nurse#2024");
        row(list(works, 0), 0).performClick();
        waitUntil("PD-0302", () -> detail(works).contains("PD-0302"));
        fab(works, R.id.fragment_v3_work_demand_work_detail_tab_request_extra_time_button);
        choose("Heavy traffic in corridors"); // the reason is asked for at once
        type(works, R.id.fragment_v3_work_demand_add_work_duration_duration_text, "15");
        type(works, R.id.fragment_v3_work_demand_add_work_duration_note_text, "Lift out of order");
        works.findViewById(R.id.fragment_v3_work_demand_add_work_duration_save_button).performClick();
        waitUntil("PD-0302 again", () -> detail(works).contains("Extra time requested"));
        // The 15 typed above counts as minutes: 15 × 60 = 900 seconds are added to the planned
        // 1800, giving 2700.
        assertEquals(1800 + 900, work(302).get("PlannedDurationInSeconds").getAsInt());

        fab(works, R.id.fragment_v3_work_demand_work_detail_tab_request_suspension_button);
        choose("Waiting for equipment");
        // With the hours unit chosen below, 2 adds 2 × 3600 = 7200 seconds once the suspension is
        // saved.
        type(works, R.id.fragment_v3_work_demand_add_work_duration_duration_text, "2");
        ((Spinner) works.findViewById(R.id.fragment_v3_work_demand_add_work_duration_duration_type_spinner)).setSelection(1); // hours
        ((Switch) works.findViewById(R.id.fragment_v3_work_demand_add_work_duration_is_approved_switch)).setChecked(true);
        View save = works.findViewById(R.id.fragment_v3_work_demand_add_work_duration_save_button);
        assertFalse(save.isEnabled()); // no approver yet
        // The approver spinner opens a personnel search, and the row picked there is returned to
        // the form.
        tap(works, R.id.fragment_v3_work_demand_add_work_duration_approver_personnel_spinner);
        waitUntil("the approver search", () -> works.findViewById(R.id.fragment_v3_base_list_search_button) != null);
        type(works, R.id.fragment_v3_base_list_search_keyword_edit_text, "elif");
        works.findViewById(R.id.fragment_v3_base_list_search_button).performClick();
        waitUntil("Elif", () -> list(works, 0) != null && texts(list(works, 0)).contains("Elif Sahin"));
        row(list(works, 0), 0).performClick();
        choose("Waiting for equipment"); // the form is built anew on return, asking for the reason again
        View saveAgain = works.findViewById(R.id.fragment_v3_work_demand_add_work_duration_save_button);
        // The rebuilt form shows the approver and now allows saving.
        assertTrue(shownTexts(works).contains("Elif Sahin") && saveAgain.isEnabled());
        saveAgain.performClick();
        // An approved suspension also needs an approval document; the dialog is dismissed before
        // the photo is added.
        assertTrue(dialogText().contains(text(R.string.approval_document_is_required)));
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_v3_borda_dialog_positive_button).performClick();
        idle(100);
        works.findViewById(R.id.fragment_v3_work_demand_add_work_duration_add_approval_document_photo_text).performClick();
        takePhoto(works);
        saveAgain.performClick();
        waitUntil("PD-0302 again", () -> detail(works).contains("Suspension requested"));
        // The status change log records the approval with the approver's name.
        assertTrue(server.data().getAsJsonArray("statusChanges").toString().contains("(approved by Elif Sahin)"));
        // Both requests add up: 1800 + 900 + 7200 = 9900 seconds.
        assertEquals(1800 + 900 + 7200, work(302).get("PlannedDurationInSeconds").getAsInt());
    }

    @Test
    public void createsADemandForMyselfAndAddsAPhotoToIt() throws Exception {
        WorkDemandActivity works = works("ayse", "Nurse#2024");
        // The create menu opens the form for a demand of one's own.
        fab(works, R.id.fragment_v3_work_demand_tab_create_self_demand_button);
        waitUntil("the form", () -> works.findViewById(R.id.fragment_v3_work_demand_create_save_button) != null);
        tap(works, R.id.fragment_v3_work_demand_create_event_detail_spinner);
        choose("Blood sample delivery");
        tap(works, R.id.fragment_v3_work_demand_create_location_spinner);
        // The location spinner starts LocationActivity for a result; a search there lists matching
        // places, and the first is sent back.
        Intent locating = started(works, LocationActivity.class);
        Activity location = open(LocationActivity.class, locating);
        type(location, R.id.fragment_v3_location_search_list_keyword_edit_text, "lab");
        location.findViewById(R.id.fragment_v3_location_search_list_search_button).performClick();
        waitUntil("the locations", () -> shownList(location) != null);
        clickRow(location, 0);
        giveBack(works, locating, location);
        View save = works.findViewById(R.id.fragment_v3_work_demand_create_save_button);
        waitUntil("Laboratory", () -> shownTexts(works).contains("Laboratory"));
        assertFalse(save.isEnabled()); // the note is required
        type(works, R.id.fragment_v3_work_demand_create_note_edit_text, "Two tubes for the lab");
        save.performClick();
        waitUntil("the new demand", () -> detail(works).contains("Blood sample delivery"));
        // The new demand is the last element of the server's array. Its first work's id gives the
        // number shown, so an id of 307 would show as PD-307.
        JsonElement created = server.data().getAsJsonArray("demands").get(server.data().getAsJsonArray("demands").size() - 1);
        int id = created.getAsJsonObject().getAsJsonArray("WorkBaseContractList").get(0).getAsJsonObject().get("ID").getAsInt();
        assertTrue(detail(works).contains("PD-" + id));

        works.findViewById(R.id.fragment_v3_work_demand_work_detail_tab_add_photo_button).performClick();
        takePhoto(works);
        waitUntil("the message", () -> shownTexts(works).contains(text(R.string.work_photo_added)));
        // The trailing comma keeps a longer id that starts with the same digits from matching, so
        // 30 does not match 307.
        assertTrue(server.data().getAsJsonArray("files").toString().contains("\"DataID\":" + id + ","));
    }

    @Test
    public void aChoiceListOpenWhileTheScreenTurnsStillFillsItsField() {
        // The controller is kept so the screen can be recreated, as when the device turns.
        ActivityController<WorkDemandActivity> screen = worksScreen("ayse", "Nurse#2024");
        fab(screen.get(), R.id.fragment_v3_work_demand_tab_create_self_demand_button);
        waitUntil("the form", () -> screen.get().findViewById(R.id.fragment_v3_work_demand_create_save_button) != null);
        tap(screen.get(), R.id.fragment_v3_work_demand_create_event_detail_spinner);
        WorkDemandActivity turned = screen.recreate().get(); // the open list is rebuilt with the screen
        // The pick goes to the rebuilt list and must fill the spinner of the recreated screen.
        choose("Blood sample delivery");
        assertEquals("Blood sample delivery",
                ((BordaSpinner) turned.findViewById(R.id.fragment_v3_work_demand_create_event_detail_spinner)).getEditText().getText().toString());
    }

    private WorkDemandActivity works(String user, String password) {
        // Signs in and returns the work demand screen without its controller.
        return worksScreen(user, password).get();
    }

    /** The work demand screen with its controller, which can recreate it. */
    private ActivityController<WorkDemandActivity> worksScreen(String user, String password) {
        MainMenuActivity menu = signIn(user, password);
        tap(menu, R.id.listview_main_menu, 3);
        // The screen is built from the very intent the menu's row started, so it gets the same
        // extras.
        ActivityController<WorkDemandActivity> screen = Robolectric.buildActivity(WorkDemandActivity.class, started(menu, WorkDemandActivity.class)).setup();
        // The screen is ready once the first tab's list is shown.
        waitUntil("the demands", () -> list(screen.get(), 0) != null);
        return screen;
    }

    /** The server's work with the id (each demand of the data holds one work). */
    private JsonObject work(int id) {
        // The id must belong to a work in the server data, since work reads into demandOf's
        // result.
        return demandOf(id).getAsJsonObject().getAsJsonArray("WorkBaseContractList").get(0).getAsJsonObject();
    }

    /**
     * Only each demand's first work is matched, so the argument is a work id; null when none
     * matches.
     */
    private JsonElement demandOf(int work) {
        for (JsonElement d : server.data().getAsJsonArray("demands")) {
            if (d.getAsJsonObject().getAsJsonArray("WorkBaseContractList").get(0).getAsJsonObject().get("ID").getAsInt() == work) return d;
        }
        return null;
    }

    /**
     * Gives personnel ids in assignment order as a list string, such as [3, 1].
     */
    private String assigned(int work) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement a : work(work).getAsJsonArray("WorkPersonnelAssignmentContractList")) {
            ids.add(a.getAsJsonObject().getAsJsonObject("AssignedPersonnelContract").get("ID").getAsInt());
        }
        return ids.toString();
    }

    /** A finger lifted on a spinner's field. */
    private void tap(Activity activity, int spinner) {
        // The spinner is taken from the window's decor view, and the touch goes to its edit text.
        touch(((BordaSpinner) layout(activity.getWindow().getDecorView()).findViewById(spinner)).getEditText());
    }

    /** Picks the row with the text in the list dialog shown last. */
    private void choose(String text) {
        // The idle lets the dialog's list bind its rows before they are searched.
        idle(100);
        View rows = layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        List<View> found = new ArrayList<>();
        // Rows are matched by exact text, and the first match in depth-first order wins; no match
        // makes get(0) throw and fails the test.
        collect(rows, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()), found);
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The click goes to the view the RecyclerView holds directly, not to the text inside it.
        row.performClick();
        idle(100);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives an empty string rather than null when nothing is shown, so callers can use
        // contains inside waits.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The camera permission is granted when asked for, and the scanner's decoder reports the text it read. */
    private void readBarcode(Activity scanner, String text) throws ReflectiveOperationException {
        // The permission the scanner last asked for is granted and reported back as granted, with
        // no prompt shown.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(scanner).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        scanner.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil("the scanner", () -> scanner.findViewById(R.id.fragment_v3_barcode_scan_barcode_view) != null);
        Object view = ((DecoratedBarcodeView) scanner.findViewById(R.id.fragment_v3_barcode_scan_barcode_view)).getBarcodeView();
        // The barcode view's private resultHandler receives decode results. Posting a
        // decode-succeeded message with a BarcodeResult to it does what the decoder does on a
        // successful read.
        Field handler = BarcodeView.class.getDeclaredField("resultHandler");
        handler.setAccessible(true);
        Result read = new Result(text, null, null, BarcodeFormat.QR_CODE);
        Message.obtain((Handler) handler.get(view), com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(read, null)).sendToTarget();
        // The scanner finishes once it has handed its result on.
        waitUntil("the scan", scanner::isFinishing);
    }

    /** The texts of the opened work (name and property rows). */
    private static String detail(Activity activity) {
        View name = activity.findViewById(R.id.fragment_v3_work_demand_work_detail_work_name_text);
        // Stays empty until the work name is shown, so a wait on detail also waits for the page to
        // load. After that it holds every shown text of the fragment container.
        return name == null || !name.isShown() ? "" : texts(layout(activity.getWindow().getDecorView()).findViewById(R.id.activity_v3_base_fragment_container));
    }

    /** Opens the action menu and taps the button, which must be shown in it. */
    private void fab(Activity activity, int id) {
        // The button's parent is its FloatingActionMenu, and a hidden menu fails the test.
        FloatingActionMenu menu = (FloatingActionMenu) activity.findViewById(id).getParent();
        assertTrue(menu.isShown());
        // The menu is opened without animation, then idled so its buttons are shown before the
        // click.
        menu.open(false);
        idle(500);
        assertTrue(activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
    }

    private void tab(Activity activity, String title) {
        List<View> tabs = new ArrayList<>();
        // Of the shown TabLayouts, the last in depth-first order is used.
        collect(activity.getWindow().getDecorView(), v -> v instanceof TabLayout && v.isShown(), tabs);
        TabLayout layout = (TabLayout) tabs.get(tabs.size() - 1);
        // Every tab with that title is selected; an unknown title selects none, and the test goes
        // on.
        for (int i = 0; i < layout.getTabCount(); i++) if (title.equals(layout.getTabAt(i).getText())) layout.getTabAt(i).select();
        idle(500);
    }

    private static boolean photo(Activity activity, int id) {
        ImageView image = layout(activity.getWindow().getDecorView()).findViewById(id);
        // True only once the shown image holds a BitmapDrawable, not another drawable or none.
        return image != null && image.isShown() && image.getDrawable() instanceof BitmapDrawable;
    }

    /** The list of the given tab page. */
    private static RecyclerView list(Activity activity, int tab) {
        List<View> lists = new ArrayList<>();
        // Collects shown lists with the base list id in depth-first order. tab indexes into that
        // order, so hidden pages do not count, and the result is null when there are too few.
        collect(layout(activity.getWindow().getDecorView()), v -> v.getId() == R.id.fragment_v3_base_list_item_recycler && v.isShown(), lists);
        return lists.size() > tab ? (RecyclerView) lists.get(tab) : null;
    }

    private static View row(RecyclerView list, int position) {
        // Only rows the RecyclerView has laid out have a holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String numbers(RecyclerView list) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's texts are reduced to the code after "Work name:", so "Work name: PD-0302"
            // gives PD-0302. The whole reads like [PD-0302, WD-0303], or [] for an empty list.
            numbers.add(texts(row(list, i)).replaceAll("(?s).*Work name: ([A-Z]+-[0-9]+).*", "$1"));
        }
        return numbers.toString();
    }

    /** Pulls the list down past the refresh distance. The spinner's move into place ends in a draw pass, which Robolectric leaves out: its end is reported as the screen would. */
    private void pull(RecyclerView list) throws ReflectiveOperationException {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        long t = SystemClock.uptimeMillis();
        // Sends 25 events: a down at y 0, then moves every 50 pixels up to 1200 over 1200 ms. The
        // up follows at 1300 ms, still at y 1200.
        for (int y = 0; y <= 1200; y += 50) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, 100, 1200, 0));
        // The refresh spinner is the layout's other child beside the list.
        View spinner = layout.getChildAt(layout.getChildAt(0) == list ? 1 : 0);
        waitUntil("the spinner in place", () -> spinner.getAnimation() == null);
        Method ended = View.class.getDeclaredMethod("onAnimationEnd");
        ended.setAccessible(true);
        ended.invoke(spinner);
    }

    private static String texts(View view) {
        List<View> all = new ArrayList<>();
        // Collects only shown TextViews, one per line, in depth-first order.
        collect(view, v -> v instanceof TextView && v.isShown(), all);
        StringBuilder texts = new StringBuilder();
        for (View text : all) texts.append(((TextView) text).getText()).append('\n');
        return texts.toString();
    }

    private static View collect(View view, Predicate<View> match, List<View> out) {
        if (match.test(view)) out.add(view);
        // A pre-order walk: each view is tested before its children, and views that are not groups
        // end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), match, out);
        // Returns the view it started from.
        return view;
    }
}
