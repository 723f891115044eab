/*
 * Exercises the fixed-asset work screens under Robolectric: my work list, my work demands, the
 * item detail reached from a card, the breakdown editor and the breakdown history. Each test signs
 * in, opens an item of module 1's grid and waits for the server's answer before acting, because
 * the lists fill asynchronously. Cards are found by their text and tapped through their icons.
 * Lists are narrowed by hand-answered QR scans, NFC tag taps and the filter spinner. Edits are
 * checked both on screen and in the server's JSON, which some tests also change directly to stand
 * for work handed out meanwhile.
 */
package com.lanvolia.lighthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;
import com.lanvolia.lighthouse.v2.PorterDemandEditActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import devices.NfcTag;

/** Work items: my work list and my work demands, the item detail and its editor, the breakdown history. */
public class WorkListJobTest extends WorkJobTestBase {

    /**
     * Both my work list and my work demands use this list view, and pull drags it too.
     */
    private static final int LIST = R.id.listview_my_work_demands;

    /** The position of the card whose header holds the text. */
    private static int card(Activity screen, int list, String text) {
        // The index of the first line holding the text is taken as the card's position, so rows
        // must give one line per card in list order.
        String[] cards = rows(screen, list).split("\n");
        for (int i = 0; i < cards.length; i++) {
            if (cards[i].contains(text)) return i;
        }
        // The message carries all the rows, so a missing card shows what was listed instead.
        throw new AssertionError(text + " not in " + rows(screen, list));
    }

    /** Taps the view or edit icon of the card that holds the text. */
    private static void tapIcon(Activity screen, int list, String text, int icon) {
        // row lays the screen out first, so the card's icons exist as laid-out views before one is
        // clicked.
        row(screen, list, card(screen, list, text)).findViewById(icon).performClick();
    }

    /** My work list, first as it opens (my ongoing works), then with the filter chosen. */
    private MyWorkListActivity workList(ModuleMenuActivity module, int filter, String shown) {
        // Item 9 of the module grid opens my work list.
        tap(module, R.id.grdView_module_menu, 9);
        MyWorkListActivity list = next(module, MyWorkListActivity.class);
        // The list opens on my ongoing works: the maintenance is there and the breakdown is not
        // until a filter is chosen.
        waitUntil("my ongoing works", () -> rows(list, LIST).contains("MNT-0103"));
        assertFalse(rows(list, LIST).contains("BD-0101"));
        // settle lets the first load finish, so its answer cannot overwrite the filtered list.
        settle();
        filter(list, filter, shown);
        return list;
    }

    private void filter(MyWorkListActivity list, int filter, String shown) {
        ((Spinner) list.findViewById(R.id.activity_my_work_demands_work_filter_spinner)).setSelection(filter);
        waitUntil("the works", () -> rows(list, LIST).contains(shown));
        settle();
    }

    @Test
    public void workItemDetailShowsPhotosAndSavesTheEditOfMyBreakdown() throws Exception {
        // Item 1 of the main menu is the fixed-asset module; filter 1 shows BD-0101.
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        MyWorkListActivity list = workList(module, 1, "BD-0101");
        tapIcon(list, LIST, "BD-0101", R.id.img_breakdowns_list_view);
        GeneralItemDetailActivity detail = next(list, GeneralItemDetailActivity.class);
        assertTrue(rows(detail, R.id.listview_item_detail).contains("Occlusion alarm does not stop"));

        detail.findViewById(R.id.img_photos_button_tab_view).performClick();
        Intent photos = started(detail, GeneralItemPhotoListActivity.class);
        // The photo tab sends the file list it already holds, and the photo screen shows that
        // single file.
        assertEquals(1, ((List<?>) photos.getSerializableExtra("key_file_contract_list")).size());
        assertEquals(1, shownList(open(GeneralItemPhotoListActivity.class, photos)).getAdapter().getItemCount());

        detail.findViewById(R.id.img_edit_button_tab_view).performClick();
        Intent editing = started(detail, BreakdownEditActivity.class);
        BreakdownEditActivity edit = open(BreakdownEditActivity.class, editing);
        waitUntil("the statuses", () -> shownTexts(edit).contains("Reported"));
        assertTrue(shownTexts(edit).contains("BD-0101") && shownTexts(edit).contains("FA-0001"));
        // The check is made by QR: the button opens the NFC-or-QR picker and the scan is answered
        // by hand.
        check(edit, R.id.btn_breakdown_edit_check, R.id.btn_dialog_qr);
        scan(edit, "BDBD:01:34:1");
        // The button turns green only once the scanned code matches the work's asset.
        waitUntil("green", () -> colour(edit, R.id.btn_breakdown_edit_check) == edit.getResources().getColor(R.color.Wrong_Tag_Green));
        touch(edit.findViewById(R.id.txt_breakdown_edit_breakdown_status_value));
        // The first status offered is Repair started, stored as ID 32.
        pick(0);
        type(edit, R.id.txt_breakdown_edit_notes_value, "Sensor replaced");
        touch(edit.findViewById(R.id.txt_breakdown_edit_personel_value));
        search("demir");
        // The personnel field opens a search; the first demir result becomes the assigned
        // personnel.
        pickSearchResult(edit, 0);
        edit.findViewById(R.id.txt_breakdown_edit_photos_value).performClick();
        takePhoto(edit);
        edit.findViewById(R.id.btn_breakdown_edit_save).performClick();
        waitUntil("the breakdown to be saved", edit::isFinishing);
        // giveBack returns the editor's result to the detail screen, which then shows the new
        // status.
        giveBack(detail, editing, edit);
        assertTrue(rows(detail, R.id.listview_item_detail).contains("Repair started"));

        JsonObject breakdown = work("BD-0101").getAsJsonObject("AssignableWorkContract");
        // JsonElement.toString prints numbers bare, so status ID, notes and personnel ID join as
        // "32 Sensor replaced 2".
        assertEquals("32 Sensor replaced 2", breakdown.getAsJsonObject("StatusParameterContract").get("ID") + " "
                + breakdown.getAsJsonObject("StatusParameterContract").get("Notes").getAsString() + " " + breakdown.getAsJsonObject("AssignedPersonnelContract").get("ID"));
        // Choosing the repair status also stamps when the repair started.
        assertTrue(breakdown.has("RepairStartTime"));
        // The one photo listed before plus the one just taken give 2 files under data type 2111
        // and breakdown 101.
        assertEquals(2, files(2111, 101));

        // a porter work of mine opens the porter editor
        tapIcon(list, LIST, "PR-0105", R.id.img_breakdowns_list_edit);
        // A porter work opens the porter editor rather than the breakdown editor.
        started(next(list, GeneralItemDetailActivity.class), PorterDemandEditActivity.class);

        // a work nobody holds: its editor does not open
        filter(list, 2, "BD-0106");
        tapIcon(list, LIST, "BD-0106", R.id.img_breakdowns_list_edit);
        GeneralItemDetailActivity other = next(list, GeneralItemDetailActivity.class);
        // Filter 2 lists works held by nobody, and the editor of such a work refuses with a toast.
        assertEquals(text(R.string.workNotOnYou), latestToast());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void anEditSavedWithNoStatusChosenKeepsTheStatusAndStoresThePhoto() throws Exception {
        // Same path as above, but the save is made with only a photo added.
        MyWorkListActivity list = workList(module(signIn("ayse", "Nurse#2024"), 1), 1, "BD-0101");
        tapIcon(list, LIST, "BD-0101", R.id.img_breakdowns_list_view);
        GeneralItemDetailActivity detail = next(list, GeneralItemDetailActivity.class);
        detail.findViewById(R.id.img_edit_button_tab_view).performClick();
        Intent editing = started(detail, BreakdownEditActivity.class);
        BreakdownEditActivity edit = open(BreakdownEditActivity.class, editing);
        waitUntil("the statuses", () -> shownTexts(edit).contains("Reported"));
        edit.findViewById(R.id.txt_breakdown_edit_photos_value).performClick();
        takePhoto(edit);
        edit.findViewById(R.id.btn_breakdown_edit_save).performClick();
        waitUntil("the breakdown to be saved", edit::isFinishing);
        giveBack(detail, editing, edit);
        // Without a chosen status the detail still reads Reported, stored as ID 31.
        assertTrue(rows(detail, R.id.listview_item_detail).contains("Reported"));
        assertEquals(31, work("BD-0101").getAsJsonObject("AssignableWorkContract").getAsJsonObject("StatusParameterContract").get("ID").getAsInt());
        // The photo is still stored, giving the same 2 files.
        assertEquals(2, files(2111, 101));
    }

    @Test
    public void myListsNarrowByTagOrCodeComeBackAndRefresh() {
        NfcTag.switchNfcOn();
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        // Item 8 of the module grid opens my work demands.
        tap(module, R.id.grdView_module_menu, 8);
        MyWorkDemandsActivity demands = next(module, MyWorkDemandsActivity.class);
        waitUntil("my work demands", () -> rows(demands, LIST).contains("WO-0104"));
        // All four demands show before any narrowing.
        assertEquals(4, ((ListView) demands.findViewById(LIST)).getAdapter().getCount());
        demands.findViewById(R.id.img_qr_button_tab_view).performClick();
        // The scanned code narrows the list to three entries, and WO-0104 is not among them.
        scan(demands, "BDBD:01:34:2");
        assertEquals(3, ((ListView) demands.findViewById(LIST)).getAdapter().getCount());
        assertFalse(rows(demands, LIST).contains("WO-0104"));
        demands.onBackPressed();
        // The first back only clears the narrowing and keeps the screen open.
        assertTrue(rows(demands, LIST).contains("WO-0104") && !demands.isFinishing());
        tapIcon(demands, LIST, "BD-0106", R.id.img_breakdowns_list_view);
        assertTrue(rows(next(demands, GeneralItemDetailActivity.class), R.id.listview_item_detail).contains("Screen flickers"));

        MyWorkListActivity list = workList(module, 1, "PR-0105");
        // The asset's tag narrows my work list the same way the code narrowed the demands.
        NfcTag.active("FF000101", "04A1B2C3D40101", DeviceTypes.Asset.getNumVal()).tapOn(list);
        assertEquals(3, ((ListView) list.findViewById(LIST)).getAdapter().getCount());
        assertFalse(rows(list, LIST).contains("PR-0105"));
        list.onBackPressed();
        assertTrue(rows(list, LIST).contains("PR-0105"));

        // a breakdown is given to me meanwhile: pulling the list down shows it
        work("BD-0106").getAsJsonObject("AssignableWorkContract").add("AssignedPersonnelContract", JsonParser.parseString("{\"ID\": 1}"));
        // Only the pull reloads; the list shows the newly assigned breakdown after the refresh
        // request returns.
        pull(list, R.id.layout_work_demands_swipe_to_refresh);
        waitUntil("the refreshed list", () -> rows(list, LIST).contains("BD-0106"));

        // the calibration's editor checks the tag against the calibration's asset
        tapIcon(list, LIST, "CAL-0107", R.id.img_breakdowns_list_edit);
        GeneralItemDetailActivity detail = next(list, GeneralItemDetailActivity.class);
        // For this calibration the edit icon goes through the detail, which starts the editor
        // itself.
        BreakdownEditActivity edit = next(detail, BreakdownEditActivity.class);
        waitUntil("the statuses", () -> shownTexts(edit).contains("Calibration planned"));
        // This time the check is by NFC, with the asset's tag tapped on the editor.
        check(edit, R.id.btn_breakdown_edit_check, R.id.btn_dialog_nfc);
        NfcTag.active("FF000101", "04A1B2C3D40101", DeviceTypes.Asset.getNumVal()).tapOn(edit);
        waitUntil("green", () -> colour(edit, R.id.btn_breakdown_edit_check) == edit.getResources().getColor(R.color.Wrong_Tag_Green));
        touch(edit.findViewById(R.id.txt_breakdown_edit_breakdown_status_value));
        pick(0);
        edit.findViewById(R.id.btn_breakdown_edit_save).performClick();
        waitUntil("the calibration to be saved", edit::isFinishing);
        JsonObject calibration = work("CAL-0107").getAsJsonObject("AssignableWorkContract");
        // The first status offered here is stored as ID 42, and saving stamps the start time.
        assertTrue(calibration.getAsJsonObject("StatusParameterContract").get("ID").getAsInt() == 42 && calibration.has("StartTime"));
    }

    @Test
    public void theEditedMaintenanceShowsThePickedPersonnel() {
        // Filter 0 keeps the list on my ongoing works, where MNT-0103 is.
        MyWorkListActivity list = workList(module(signIn("ayse", "Nurse#2024"), 1), 0, "MNT-0103");
        tapIcon(list, LIST, "MNT-0103", R.id.img_breakdowns_list_edit);
        GeneralItemDetailActivity detail = next(list, GeneralItemDetailActivity.class);
        Intent editing = started(detail, BreakdownEditActivity.class);
        BreakdownEditActivity edit = open(BreakdownEditActivity.class, editing);
        waitUntil("the statuses", () -> shownTexts(edit).contains("MNT-0103"));
        touch(edit.findViewById(R.id.txt_breakdown_edit_breakdown_status_value));
        pick(0);
        touch(edit.findViewById(R.id.txt_breakdown_edit_personel_value));
        search("can");
        pickSearchResult(edit, 0);
        edit.findViewById(R.id.btn_breakdown_edit_save).performClick();
        waitUntil("the maintenance to be saved", edit::isFinishing);
        giveBack(detail, editing, edit);
        // After the save the detail lists the personnel picked from the can search.
        assertTrue(rows(detail, R.id.listview_item_detail).contains("Can Yildiz"));
    }

    @Test
    public void aCodeThatIsNoTagShowsEachDemandOnce() {
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        tap(module, R.id.grdView_module_menu, 8);
        MyWorkDemandsActivity demands = next(module, MyWorkDemandsActivity.class);
        waitUntil("my work demands", () -> rows(demands, LIST).contains("WO-0104"));
        demands.findViewById(R.id.img_qr_button_tab_view).performClick();
        scan(demands, "FA-0001"); // no tag's code: read as "", which every identity holds
        // Three of the four demands remain after narrowing by a code that is not a tag's.
        assertEquals(3, ((ListView) demands.findViewById(LIST)).getAdapter().getCount());
    }

    @Test
    public void aScanBeforeMyWorkDemandsHaveArrivedIsLeftAlone() {
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        MyWorkDemandsActivity demands;
        // Holding the server object delays its answer, so the scan below reaches a screen whose
        // list is still empty.
        synchronized (server) { // the server answers only after the scan
            tap(module, R.id.grdView_module_menu, 8);
            demands = next(module, MyWorkDemandsActivity.class);
            demands.findViewById(R.id.img_qr_button_tab_view).performClick();
            scan(demands, "BDBD:01:34:2");
        }
        // Once the lock is released the full list arrives and is not narrowed by the earlier scan.
        waitUntil("my work demands", () -> rows(demands, LIST).contains("WO-0104"));
    }

    @Test
    public void breakdownHistoryNarrowsByTagOrCodeAndEditsFromTheCardAndTheDetail() {
        // The breakdown history shows its cards in a list view of its own.
        int cards = R.id.listview_breakdowns;
        NfcTag.switchNfcOn();
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        // Item 4 of the module grid opens the breakdown history; its controller is kept so the
        // screen can be paused and resumed around the editor.
        tap(module, R.id.grdView_module_menu, 4);
        ActivityController<BreakdownHistoryActivity> screen = Robolectric.buildActivity(BreakdownHistoryActivity.class,
                started(module, BreakdownHistoryActivity.class)).setup();
        BreakdownHistoryActivity history = screen.get();
        waitUntil("my breakdowns", () -> rows(history, cards).contains("BD-0101") && rows(history, cards).contains("BD-0106"));

        NfcTag.active("FF000102", "04A1B2C3D40102", DeviceTypes.Asset.getNumVal()).tapOn(history); // a tag on no asset
        waitUntil("no asset", () -> text(R.string.noItemFound).equals(latestToast()));
        // A tag on no asset leaves both breakdowns listed.
        assertTrue(rows(history, cards).contains("BD-0101") && rows(history, cards).contains("BD-0106"));

        // the card's editor
        tapIcon(history, cards, "BD-0101", R.id.img_breakdowns_list_edit);
        Intent editing = started(history, BreakdownEditActivity.class);
        // The history is paused as it would be under the editor; resuming it later makes it load
        // the list again.
        screen.pause();
        BreakdownEditActivity edit = open(BreakdownEditActivity.class, editing);
        waitUntil("the statuses", () -> shownTexts(edit).contains("Reported"));
        assertTrue(shownTexts(edit).contains("BD-0101") && shownTexts(edit).contains("FA-0001"));
        touch(edit.findViewById(R.id.txt_breakdown_edit_breakdown_status_value));
        pick(0);
        type(edit, R.id.txt_breakdown_edit_notes_value, "Parts ordered");
        edit.findViewById(R.id.btn_breakdown_edit_save).performClick();
        waitUntil("the breakdown to be saved", edit::isFinishing);
        giveBack(history, editing, edit);
        screen.resume();
        // After resuming, the card shows the status just saved.
        waitUntil("the list again", () -> rows(history, cards).contains("BD-0106") && status(history, "BD-0101").contains("Repair started"));
        assertEquals(32, work("BD-0101").getAsJsonObject("AssignableWorkContract").getAsJsonObject("StatusParameterContract").get("ID").getAsInt());

        // narrowed by the asset's tag, the card still shows the newest status
        NfcTag.active("FF000101", "04A1B2C3D40101", DeviceTypes.Asset.getNumVal()).tapOn(history);
        // Narrowing by the asset's tag leaves only its breakdown.
        waitUntil("BD-0101 alone", () -> !rows(history, cards).contains("BD-0106"));
        assertTrue(status(history, "BD-0101").contains("Repair started"));
        history.findViewById(R.id.img_qr_button_tab_view).performClick();
        // The code narrows to the other breakdown, which BD-0101 must no longer share the list
        // with.
        scan(history, "BDBD:01:34:2");
        waitUntil("BD-0106 alone", () -> rows(history, cards).contains("BD-0106") && !rows(history, cards).contains("BD-0101"));

        // the breakdown's detail and its editor
        tapIcon(history, cards, "BD-0106", R.id.img_breakdowns_list_view);
        // The view icon opens the breakdown's own detail screen, which has its edit button.
        BreakdownActivity detail = next(history, BreakdownActivity.class);
        waitUntil("the breakdown", () -> rows(detail, R.id.listview_breakdown).contains("Screen flickers"));
        detail.findViewById(R.id.img_edit_button_tab_view).performClick();
        BreakdownEditActivity edit2 = next(detail, BreakdownEditActivity.class);
        waitUntil("the statuses", () -> shownTexts(edit2).contains("Reported") && shownTexts(edit2).contains("BD-0106"));
        touch(edit2.findViewById(R.id.txt_breakdown_edit_breakdown_status_value));
        // The second status offered is stored as ID 33, and saving stamps the repair end.
        pick(1);
        edit2.findViewById(R.id.btn_breakdown_edit_save).performClick();
        waitUntil("the breakdown to be saved", edit2::isFinishing);
        JsonObject saved = work("BD-0106").getAsJsonObject("AssignableWorkContract");
        assertTrue(saved.getAsJsonObject("StatusParameterContract").get("ID").getAsInt() == 33 && saved.has("RepairEndTime"));
    }

    /** The status line of the breakdown's card. */
    private static String status(Activity screen, String breakdown) {
        // The status sits in the header detail text of the card's laid-out row.
        return ((TextView) row(screen, R.id.listview_breakdowns, card(screen, R.id.listview_breakdowns, breakdown))
                .findViewById(R.id.txt_breakdowns_list_header_detail)).getText().toString();
    }

    /** A finger drags the list down from its top and lets go. */
    private void pull(Activity screen, int refreshLayout) {
        // row lays the screen out, so the refresh layout has its size and the list its rows before
        // the drag.
        row(screen, LIST, 0);
        View swipe = screen.findViewById(refreshLayout);
        // The finger goes down at y 100 and moves in 40-pixel steps from 120 to 1480, 35 moves,
        // before lifting at 1500; a drag that long is far past what starts a refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int y = 120; y <= 1500; y += 40) swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, 1500, 0));
        // Robolectric runs the spinner's animation but does not tell the spinner it has ended, as Android's drawing does
        idle(500);
        ViewGroup layout = (ViewGroup) swipe;
        for (int i = 0; i < layout.getChildCount(); i++) {
            // The spinner child is found by simple class name and told its animation ended, which
            // lets the layout go on and fire its refresh.
            if (layout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) ReflectionHelpers.callInstanceMethod(layout.getChildAt(i), "onAnimationEnd");
        }
    }
}
