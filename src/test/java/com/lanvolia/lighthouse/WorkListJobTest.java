package com.lanvolia.lighthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvolia.lighthouse.middleware.nfc.definitions.DeviceTypes;
import com.lanvolia.lighthouse.v2.PorterDemandEditActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import devices.NfcTag;

/** Work items: my work list and my work demands, the item detail and its editor, the breakdown history. */
public class WorkListJobTest extends WorkJobTestBase {

    private static final int LIST = R.id.listview_my_work_demands;

    /** The legacy work (demand) the server holds under that number. */
    private JsonObject work(String number) {
        for (JsonElement w : server.data().getAsJsonArray("works")) {
            JsonObject item = w.getAsJsonObject().getAsJsonObject("AssignableWorkContract");
            if (number.equals(String.valueOf(item.get(item.has("DefinitionNo") ? "DefinitionNo" : "No")).replace("\"", ""))) return w.getAsJsonObject();
        }
        return null;
    }

    /** The position of the card whose header holds the text. */
    private static int card(Activity screen, int list, String text) {
        String[] cards = rows(screen, list).split("\n");
        for (int i = 0; i < cards.length; i++) {
            if (cards[i].contains(text)) return i;
        }
        throw new AssertionError(text + " not in " + rows(screen, list));
    }

    /** Taps the view or edit icon of the card that holds the text. */
    private static void tapIcon(Activity screen, int list, String text, int icon) {
        row(screen, list, card(screen, list, text)).findViewById(icon).performClick();
    }

    private static int colour(Activity screen, int view) {
        return ((ColorDrawable) screen.findViewById(view).getBackground()).getColor();
    }

    /** My work list, first as it opens (my ongoing works), then with the filter chosen. */
    private MyWorkListActivity workList(ModuleMenuActivity module, int filter, String shown) {
        tapRow(module, R.id.grdView_module_menu, 9);
        MyWorkListActivity list = next(module, MyWorkListActivity.class);
        waitUntil("my ongoing works", () -> rows(list, LIST).contains("MNT-0103"));
        assertFalse(rows(list, LIST).contains("BD-0101"));
        filter(list, filter, shown);
        return list;
    }

    private void filter(MyWorkListActivity list, int filter, String shown) {
        ((Spinner) list.findViewById(R.id.activity_my_work_demands_work_filter_spinner)).setSelection(filter);
        waitUntil("the works", () -> rows(list, LIST).contains(shown));
    }

    @Test
    public void workItemDetailShowsPhotosAndSavesTheEditOfMyBreakdown() throws Exception {
        ModuleMenuActivity module = fixedAssetModule("ayse", "Nurse#2024");
        MyWorkListActivity list = workList(module, 1, "BD-0101");
        tapIcon(list, LIST, "BD-0101", R.id.img_breakdowns_list_view);
        GeneralItemDetailActivity detail = next(list, GeneralItemDetailActivity.class);
        assertTrue(rows(detail, R.id.listview_item_detail).contains("Occlusion alarm does not stop"));

        detail.findViewById(R.id.img_photos_button_tab_view).performClick();
        Intent photos = started(detail, GeneralItemPhotoListActivity.class);
        assertEquals(1, ((List<?>) photos.getSerializableExtra("key_file_contract_list")).size());
        open(GeneralItemPhotoListActivity.class, photos);

        detail.findViewById(R.id.img_edit_button_tab_view).performClick();
        Intent editing = started(detail, BreakdownEditActivity.class);
        BreakdownEditActivity edit = open(BreakdownEditActivity.class, editing);
        waitUntil("the statuses", () -> shownTexts(edit).contains("Reported"));
        assertTrue(shownTexts(edit).contains("BD-0101") && shownTexts(edit).contains("FA-0001"));
        edit.findViewById(R.id.btn_breakdown_edit_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_qr).performClick();
        scan(edit, "BDBD:01:34:1");
        waitUntil("green", () -> colour(edit, R.id.btn_breakdown_edit_check) == edit.getResources().getColor(R.color.Wrong_Tag_Green));
        touch(edit.findViewById(R.id.txt_breakdown_edit_breakdown_status_value));
        pick(0);
        type(edit, R.id.txt_breakdown_edit_notes_value, "Sensor replaced");
        touch(edit.findViewById(R.id.txt_breakdown_edit_personel_value));
        search("demir");
        Intent people = started(edit, SearchResultActivity.class);
        SearchResultActivity found = open(SearchResultActivity.class, people);
        tapRow(found, R.id.listview_search_result, 0);
        giveBack(edit, people, found);
        edit.findViewById(R.id.txt_breakdown_edit_photos_value).performClick();
        takePhoto(edit);
        edit.findViewById(R.id.btn_breakdown_edit_save).performClick();
        waitUntil("the breakdown to be saved", edit::isFinishing);
        giveBack(detail, editing, edit);
        assertTrue(rows(detail, R.id.listview_item_detail).contains("Repair started"));

        JsonObject breakdown = work("BD-0101").getAsJsonObject("AssignableWorkContract");
        assertEquals("32 Sensor replaced 2", breakdown.getAsJsonObject("StatusParameterContract").get("ID") + " "
                + breakdown.getAsJsonObject("StatusParameterContract").get("Notes").getAsString() + " " + breakdown.getAsJsonObject("AssignedPersonnelContract").get("ID"));
        assertTrue(breakdown.has("RepairStartTime"));
        int photoCount = 0;
        for (JsonElement f : server.data().getAsJsonArray("files")) {
            if (f.getAsJsonObject().get("DataID").getAsInt() == 101 && f.getAsJsonObject().get("DataType").getAsInt() == 2111) photoCount++;
        }
        assertEquals(2, photoCount);

        // a work nobody holds: its editor does not open
        filter(list, 2, "BD-0106");
        tapIcon(list, LIST, "BD-0106", R.id.img_breakdowns_list_edit);
        GeneralItemDetailActivity other = next(list, GeneralItemDetailActivity.class);
        assertEquals(text(R.string.workNotOnYou), latestToast());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void myListsNarrowByTagOrCodeComeBackAndRefresh() {
        NfcTag.switchNfcOn();
        ModuleMenuActivity module = fixedAssetModule("ayse", "Nurse#2024");
        tapRow(module, R.id.grdView_module_menu, 8);
        MyWorkDemandsActivity demands = next(module, MyWorkDemandsActivity.class);
        waitUntil("my work demands", () -> rows(demands, LIST).contains("WO-0104"));
        assertEquals(4, ((ListView) demands.findViewById(LIST)).getAdapter().getCount());
        demands.findViewById(R.id.img_qr_button_tab_view).performClick();
        scan(demands, "BDBD:01:34:2");
        assertEquals(3, ((ListView) demands.findViewById(LIST)).getAdapter().getCount());
        assertFalse(rows(demands, LIST).contains("WO-0104"));
        demands.onBackPressed();
        assertTrue(rows(demands, LIST).contains("WO-0104") && !demands.isFinishing());
        tapIcon(demands, LIST, "BD-0106", R.id.img_breakdowns_list_view);
        assertTrue(rows(next(demands, GeneralItemDetailActivity.class), R.id.listview_item_detail).contains("Screen flickers"));

        MyWorkListActivity list = workList(module, 1, "PR-0105");
        NfcTag.active("FF000101", "04A1B2C3D40101", DeviceTypes.Asset.getNumVal()).tapOn(list);
        System.out.println("DBGCOUNT " + ((ListView) list.findViewById(LIST)).getAdapter().getCount());
        assertEquals(3, ((ListView) list.findViewById(LIST)).getAdapter().getCount());
        assertFalse(rows(list, LIST).contains("PR-0105"));
        list.onBackPressed();
        assertTrue(rows(list, LIST).contains("PR-0105"));

        // a breakdown is given to me meanwhile: pulling the list down shows it
        work("BD-0106").getAsJsonObject("AssignableWorkContract").add("AssignedPersonnelContract", JsonParser.parseString("{\"ID\": 1}"));
        pull(list, R.id.layout_work_demands_swipe_to_refresh);
        waitUntil("the refreshed list", () -> rows(list, LIST).contains("BD-0106"));

        // the calibration's editor checks the tag against the calibration's asset
        tapIcon(list, LIST, "CAL-0107", R.id.img_breakdowns_list_edit);
        GeneralItemDetailActivity detail = next(list, GeneralItemDetailActivity.class);
        BreakdownEditActivity edit = next(detail, BreakdownEditActivity.class);
        waitUntil("the statuses", () -> shownTexts(edit).contains("Calibration planned"));
        edit.findViewById(R.id.btn_breakdown_edit_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_nfc).performClick();
        NfcTag.active("FF000101", "04A1B2C3D40101", DeviceTypes.Asset.getNumVal()).tapOn(edit);
        waitUntil("green", () -> colour(edit, R.id.btn_breakdown_edit_check) == edit.getResources().getColor(R.color.Wrong_Tag_Green));
        touch(edit.findViewById(R.id.txt_breakdown_edit_breakdown_status_value));
        pick(0);
        edit.findViewById(R.id.btn_breakdown_edit_save).performClick();
        waitUntil("the calibration to be saved", edit::isFinishing);
        JsonObject calibration = work("CAL-0107").getAsJsonObject("AssignableWorkContract");
        assertTrue(calibration.getAsJsonObject("StatusParameterContract").get("ID").getAsInt() == 42 && calibration.has("StartTime"));
    }

    /** A finger drags the list down from its top and lets go. */
    private void pull(Activity screen, int refreshLayout) {
        row(screen, LIST, 0);
        View swipe = screen.findViewById(refreshLayout);
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int y = 120; y <= 1500; y += 40) swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, 1500, 0));
        // the spinner's animation runs as frames are drawn (their drawing time advancing)
        View decor = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            idle(40);
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(canvas);
            View circle = ((android.view.ViewGroup) swipe).getChildAt(0);
            System.out.println("DBGF " + frame + " " + ((android.support.v4.widget.SwipeRefreshLayout) swipe).isRefreshing() + " " + circle + " anim " + circle.getAnimation() + " vis " + circle.getVisibility() + " shown " + decor.isShown() + " " + SystemClock.uptimeMillis());
        }
    }
}
