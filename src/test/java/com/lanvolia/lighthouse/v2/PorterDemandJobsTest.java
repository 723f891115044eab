/*
 * Drives the v2 porter demand screens against the test server in two ways: editing an existing
 * work from its detail screen, and creating a new demand from the module menu. choose() answers
 * the latest list dialog by item text, location() runs a too-short search before the real one, and
 * porter() finds a work in the server's data by its No. Assertions read IDs back from the server's
 * works array, so each check covers what the screens sent, not only what they showed.
 */
package com.lanvolia.lighthouse.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvolia.lighthouse.GeneralItemDetailActivity;
import com.lanvolia.lighthouse.ModuleMenuActivity;
import com.lanvolia.lighthouse.MyWorkListActivity;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.WorkJobTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The v2 porter demand screens (edit from the work item detail; new, from the module menu). */
public class PorterDemandJobsTest extends WorkJobTestBase {

    @Test
    public void movesAPorterWorkOnAndAskesAReasonForNotCompleted() {
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        // Tile 9 of this module opens the work list, and tile 11 in the next test opens a new
        // porter demand.
        tap(module, R.id.grdView_module_menu, 9);
        MyWorkListActivity works = next(module, MyWorkListActivity.class);
        ((Spinner) works.findViewById(R.id.activity_my_work_demands_work_filter_spinner)).setSelection(1); // assigned to me
        // The list reloads after the filter changes, so the test waits for PR-0105 to appear.
        waitUntil("PR-0105", () -> rows(works, R.id.listview_my_work_demands).contains("PR-0105"));
        // The edit icon of the first row opens the detail screen, which in turn starts the porter
        // edit screen.
        row(works, R.id.listview_my_work_demands, 0).findViewById(R.id.img_breakdowns_list_edit).performClick();
        GeneralItemDetailActivity detail = next(works, GeneralItemDetailActivity.class);
        Intent editing = started(detail, PorterDemandEditActivity.class);
        PorterDemandEditActivity edit = open(PorterDemandEditActivity.class, editing);
        assertTrue(shownTexts(edit).contains("Operating theatre"));
        // Turned, a screen is built anew and fills its new views again.
        assertTrue(shownTexts(Robolectric.buildActivity(PorterDemandEditActivity.class, editing).setup().recreate().get()).contains("Operating theatre"));

        edit.findViewById(R.id.activity_v2_porter_demand_status_text).performClick();
        choose("Not completed");
        edit.findViewById(R.id.activity_v2_porter_demand_save_button).performClick(); // no reason yet: nothing is sent
        idle(500);
        // Without a reason the screen does not finish; it stays open for the reason field.
        assertFalse(edit.isFinishing());
        edit.findViewById(R.id.activity_v2_porter_demand_not_completed_reason_text).performClick();
        choose("Patient absent");
        edit.findViewById(R.id.activity_v2_porter_demand_save_button).performClick();
        waitUntil("the save", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject porter = porter("PR-0105");
        // The chosen texts reach the server as status ID 75 and reason ID 131.
        assertEquals(75, porter.getAsJsonObject("StatusParameterContract").get("ID").getAsInt());
        assertEquals(131, porter.getAsJsonObject("IncompletionReasonContract").get("ID").getAsInt());
        // Giving the edit result back to the detail screen refreshes it, so its list shows the new
        // status.
        giveBack(detail, editing, edit);
        assertTrue(rows(detail, R.id.listview_item_detail).contains("Not completed"));

        // A second edit starts from the saved status, so the server takes the next move.
        detail.findViewById(R.id.img_edit_button_tab_view).performClick();
        PorterDemandEditActivity again = open(PorterDemandEditActivity.class, started(detail, PorterDemandEditActivity.class));
        again.findViewById(R.id.activity_v2_porter_demand_status_text).performClick();
        choose("Started");
        again.findViewById(R.id.activity_v2_porter_demand_save_button).performClick();
        waitUntil("the second save", again::isFinishing);
        // "Started" is stored as status ID 73.
        assertEquals(73, porter("PR-0105").getAsJsonObject("StatusParameterContract").get("ID").getAsInt());
    }

    @Test
    public void asksANewPorterDemandWithAllItsFields() {
        ModuleMenuActivity module = module(signIn("ayse", "Nurse#2024"), 1);
        tap(module, R.id.grdView_module_menu, 11);
        PorterDemandNewActivity form = open(PorterDemandNewActivity.class, started(module, PorterDemandNewActivity.class));
        // Waits until the form has loaded its first status, so that later choices are not
        // overwritten by the load.
        waitUntil("the first status", () -> shownTexts(form).contains("New"));
        form.findViewById(R.id.activity_v2_porter_demand_new_porter_type_text).performClick();
        choose("Sample transport");
        location(form, R.id.activity_v2_porter_demand_new_from_location_text, "lab");
        location(form, R.id.activity_v2_porter_demand_new_to_location_text, "maternity");
        form.findViewById(R.id.activity_v2_porter_demand_new_planned_date_text).performClick();
        date(2030, 5, 17);
        form.findViewById(R.id.activity_v2_porter_demand_new_priority_text).performClick();
        choose("Normal");
        ((TextView) form.findViewById(R.id.activity_v2_porter_demand_new_note_edit_text)).setText("Two tubes");
        form.findViewById(R.id.activity_v2_porter_demand_new_save_button).performClick(); // no estimated time yet
        idle(500);
        assertFalse(form.isFinishing());
        ((TextView) form.findViewById(R.id.activity_v2_porter_demand_new_estimated_time_edit_text)).setText("15");
        form.findViewById(R.id.activity_v2_porter_demand_new_save_button).performClick();
        waitUntil("the save", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The new demand is the last entry of the server's works array.
        JsonObject porter = server.data().getAsJsonArray("works").get(server.data().getAsJsonArray("works").size() - 1)
                .getAsJsonObject().getAsJsonObject("AssignableWorkContract");
        // Checks six fields in one string: porter type 142, from location 14, to location 12,
        // priority 2, 900 seconds and the note.
        assertEquals("142 14 12 2 900 Two tubes", porter.getAsJsonObject("PorterTypeContract").get("ID") + " " + porter.getAsJsonObject("FromLocationContract").get("ID")
                + " " + porter.getAsJsonObject("ToLocationContract").get("ID") + " " + porter.getAsJsonObject("PriorityContract").get("ID")
                + " " + porter.get("EstimatedDurationInSeconds") + " " + porter.get("Notes").getAsString());
        // GregorianCalendar months are zero-based, so 4 is the month 5 passed to date(). Only the
        // /Date(millis prefix is compared, and anything after the millis is ignored.
        assertTrue(porter.get("PlannedDate").getAsString().startsWith("/Date(" + new java.util.GregorianCalendar(2030, 4, 17).getTimeInMillis()));
        tap(module, R.id.grdView_module_menu, 9);
        MyWorkListActivity works = next(module, MyWorkListActivity.class);
        ((Spinner) works.findViewById(R.id.activity_my_work_demands_work_filter_spinner)).setSelection(2); // unassigned
        // The No the server gave the new demand must show up in the unassigned list.
        waitUntil("the new demand in the work list", () -> rows(works, R.id.listview_my_work_demands).contains(porter.get("No").getAsString()));
    }

    /** Searches the location (a one-letter text is refused first) and picks the first result. */
    private void location(Activity form, int field, String text) {
        form.findViewById(field).performClick();
        // A one-letter query must be refused with the atLeastTwoChar toast before the full text is
        // searched.
        search(text.substring(0, 1));
        assertEquals(text(R.string.atLeastTwoChar), latestToast());
        search(text);
        pickSearchResult(form, 0);
    }

    /** Picks the item with the text in the list dialog shown last. */
    private void choose(String text) {
        // Waits for a showing AlertDialog with a list, since the choices may arrive after the
        // click and an earlier dialog would not hold them.
        waitUntil("the choices", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        // Each item is compared by its String.valueOf text, and the index of a matching item is
        // picked.
        for (int i = 0; i < items.getCount(); i++) if (text.equals(String.valueOf(items.getItem(i)))) pick(i);
        idle(100);
    }

    private JsonObject porter(String no) {
        for (JsonElement w : server.data().getAsJsonArray("works")) {
            JsonObject work = w.getAsJsonObject().getAsJsonObject("AssignableWorkContract");
            // Works without a No are skipped; when nothing matches, porter returns null.
            if (work.has("No") && no.equals(work.get("No").getAsString())) return work;
        }
        return null;
    }
}
