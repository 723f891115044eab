/*
 * Checks the personnel search on its own. After sign-in the screen is built from its own intent,
 * then an empty keyword, an unmatched one and a matching one are tried in turn. The chosen row
 * comes back as the activity result. find types the keyword, runs pending tasks and presses
 * search; each search after that depends on the dialog of the one before being dismissed.
 */
package com.lanvolia.lighthouse.v3.personnelSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lanvolia.lighthouse.JobTestBase;
import com.lanvolia.lighthouse.MainMenuActivity;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v3.contract.MobilePersonnelContract;
import com.lanvolia.lighthouse.v3.ui.BordaDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The personnel search, which no screen starts; it is declared and opens by intent. */
public class PersonnelSearchTest extends JobTestBase {

    @Test
    public void opensByIntentSearchesAndReturnsTheChosenPerson() {
        MainMenuActivity menu = signIn("ayse", "Nurse#2024");
        Intent intent = PersonnelSearchActivity.newIntent(menu);
        // resolveActivity succeeding shows the intent reaches a declared activity, which matters
        // because no screen of the app starts it.
        assertNotNull(menu.getPackageManager().resolveActivity(intent, 0));
        PersonnelSearchActivity search = Robolectric.buildActivity(PersonnelSearchActivity.class, intent).setup().get();

        // With an empty keyword no request is made, so half a second later no answer dialog may be
        // shown.
        find(search, ""); // no keyword: nothing is asked
        idle(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof BordaDialog);
        find(search, "nobody");
        // An unmatched keyword is answered with a message dialog, which is dismissed before the
        // next search.
        waitUntil("the answer", () -> ShadowDialog.getLatestDialog() instanceof BordaDialog);
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.no_personnel_found), ((TextView) answer.findViewById(R.id.layout_v3_borda_dialog_message_text)).getText().toString());
        answer.findViewById(R.id.layout_v3_borda_dialog_positive_button).performClick();
        find(search, "ay");
        // Two people match the keyword, and both must be listed.
        waitUntil("the people", () -> shownList(search) != null && shownList(search).getAdapter().getItemCount() == 2);
        assertTrue(shownTexts(search).contains("Ayse Kaya") && shownTexts(search).contains("Burak Aydin"));
        // Tapping the second row finishes the screen with RESULT_OK and returns the person as a
        // serializable extra, here with id 5.
        clickRow(search, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        MobilePersonnelContract chosen = (MobilePersonnelContract) shadowOf(search).getResultIntent()
                .getSerializableExtra(PersonnelSearchActivity.RESULT_SELECTED_PERSONNEL);
        assertEquals(5, chosen.id);
        assertEquals("Burak Aydin", chosen.fullName);
    }

    private void find(Activity search, String keyword) {
        type(search, R.id.fragment_v3_personnel_search_keyword_edit_text, keyword);
        // The idle runs pending tasks after typing, before the button is pressed.
        idle(100);
        search.findViewById(R.id.fragment_v3_personnel_search_button).performClick();
    }
}
