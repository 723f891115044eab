/*
 * Each test starts from a tile of the person module and drives a registration, discharge, disable
 * or removal screen by typing, clicking and answering dialogs. It then brings simulated BleTag
 * devices near the screen with bring(). Two kinds of check follow: the device state (awake,
 * asleep, matched to another tag) and the records kept by the test server, read through patient()
 * and tags(). Stored tag addresses are upper-case hex with the colons removed. Protocol prefixes
 * M-, I- and O- go with patient types 1003, 1004 and 1002 in the lookups.
 */
package com.lanvolia.lighthouse.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvolia.lighthouse.ModuleMenuActivity;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.SearchResultActivity;

import org.junit.Test;

import devices.BleTag;

/** Registering mothers, infants and operation patients with Bluetooth LE tags; discharge, tag sleep and removal. */
public class PatientTagJobsTest extends TagJobTestBase {

    @Test
    public void motherRegisteredWithHerTagThenHerInfant() {
        // M-2001 is not on the server yet, so the search only shows motherNotFound, and the
        // add-new button leads to a blank form.
        MotherSearchActivity search = next(person(2, 0), MotherSearchActivity.class);
        type(search, R.id.activity_v2_base_patient_search_keyword_edit_text, "M-2001");
        click(search, R.id.activity_v2_base_patient_search_search_button);
        toast(R.string.motherNotFound);
        click(search, R.id.activity_v2_base_patient_search_add_new_button);
        MotherNewActivity form = next(search, MotherNewActivity.class);
        type(form, R.id.activity_v2_base_patient_new_protocol_no_edit_text, "M-2001");
        type(form, R.id.activity_v2_base_patient_new_name_edit_text, "Nur");
        type(form, R.id.activity_v2_base_patient_new_last_name_edit_text, "Yilmaz");
        click(form, R.id.activity_v2_base_patient_new_save_button);
        // Saving without a birth date starts no activity, so the tag step never begins.
        assertNull("no birth date yet", shadowOf(form).peekNextStartedActivity());
        click(form, R.id.activity_v2_base_patient_new_birth_date_text);
        // Waits for the date picker to show; DatePickerDialog months are zero-based, so 4 is May.
        idle(100);
        ((DatePickerDialog) dialog()).updateDate(1994, 4, 17);
        ((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date set by the positive button reach the form before saving again.
        idle(10);
        click(form, R.id.activity_v2_base_patient_new_save_button);
        // Two tags are in range, the far one at -85 dBm against -60; the asserts below show only
        // the stronger one is assigned and woken.
        BleTag far = new BleTag("C0:FF:EE:00:C2:02", -85), motherTag = new BleTag("C0:FF:EE:00:A2:02", -60);
        bring(form, far, motherTag);
        // After the mother is saved, a dialog offers to register her infant; the positive button
        // opens the infant form.
        answer(String.format(text(R.string.motherRegisteredRegisterInfant), "M-2001"), DialogInterface.BUTTON_POSITIVE);
        JsonObject mother = patient("M-2001", 1003);
        assertEquals("C0FFEE00A202", tags(mother));
        assertTrue(motherTag.isAwake() && !far.isAwake());

        InfantNewActivity infant = next(form, InfantNewActivity.class);
        // The infant form arrives with the mother's last name already filled in.
        assertEquals("Yilmaz", ((TextView) infant.findViewById(R.id.activity_v2_base_patient_new_last_name_edit_text)).getText().toString());
        type(infant, R.id.activity_v2_base_patient_new_protocol_no_edit_text, "I-3001");
        click(infant, R.id.activity_v2_base_patient_new_sex_male_layout);
        safeZone(infant, "Neo");
        click(infant, R.id.activity_v2_base_patient_new_save_button);
        BleTag infantTag = new BleTag("C0:FF:EE:00:B2:02", -58);
        bring(infant, infantTag);
        waitUntil("the infant saved", infant::isFinishing);
        JsonObject baby = patient("I-3001", 1004);
        // The infant is linked to the mother through her record ID, not her protocol number.
        assertEquals(mother.get("ID"), baby.getAsJsonObject("MotherContract").get("ID"));
        assertEquals("C0FFEE00B202", tags(baby));
        // Clicking the male layout is stored as Gender 1.
        assertEquals(1, baby.get("Gender").getAsInt());
        // The first safe zone found for "Neo" is stored with ID 13.
        assertEquals(13, baby.getAsJsonObject("SafeZoneContract").get("ID").getAsInt());
        assertTrue(infantTag.isAwake());
        // The infant's tag is paired with the mother's tag address.
        assertEquals("C0FFEE00A202", infantTag.matchedTo());
    }

    @Test
    public void infantRegisteredToAMotherWhoHasATag() {
        InfantSearchActivity search = next(person(3, 0), InfantSearchActivity.class);
        click(search, R.id.activity_v2_base_patient_search_add_new_button);
        InfantNewActivity form = next(search, InfantNewActivity.class);
        type(form, R.id.activity_v2_base_patient_new_protocol_no_edit_text, "I-3002");
        type(form, R.id.activity_v2_infant_new_mother_protocol_no_text, "M-1002");
        click(form, R.id.activity_v2_infant_new_search_mother_button);
        toast(R.string.motherNotFound); // Hande Koc has no tag yet
        type(form, R.id.activity_v2_infant_new_mother_protocol_no_text, "M-1003");
        click(form, R.id.activity_v2_infant_new_search_mother_button);
        // The mother lookup finishes later, so the test waits until her name is shown on the form.
        waitUntil("the mother", () -> shownTexts(form).contains("Leyla Aydin"));
        click(form, R.id.activity_v2_base_patient_new_sex_female_layout);
        safeZone(form, "Neo");
        click(form, R.id.activity_v2_base_patient_new_save_button);
        BleTag tag = new BleTag("C0:FF:EE:00:B2:02", -62);
        bring(form, tag);
        waitUntil("the infant saved", form::isFinishing);
        JsonObject baby = patient("I-3002", 1004);
        // The record is found under I-3002, the number typed for the infant, not M-1003.
        assertNotNull("saved under its own protocol number, not the mother's", baby);
        assertEquals("Baby Aydin", baby.get("FullName").getAsString());
        assertEquals(8, baby.getAsJsonObject("MotherContract").get("ID").getAsInt());
        assertEquals("C0FFEE00B202", tags(baby));
        // The infant's tag is paired with the tag this mother already wears, not with a new one.
        assertEquals("C0FFEE00A201", tag.matchedTo());
    }

    @Test
    public void operationPatientGetsATagOfHisTypeOnly() {
        OperationPatientSearchActivity search = next(person(4, 0), OperationPatientSearchActivity.class);
        type(search, R.id.activity_v2_base_patient_search_keyword_edit_text, "O-2999");
        click(search, R.id.activity_v2_base_patient_search_search_button);
        // O-2999 is already discharged, so the search stops with a toast and opens no form.
        toast(R.string.patientAlreadyDischarged);
        click(search, R.id.activity_v2_base_patient_search_read_protocol_no_button);
        // Reading the protocol number opens the form straight away, filled from the O-3002 record.
        scan(search, "O-3002");
        OperationPatientNewActivity form = next(search, OperationPatientNewActivity.class);
        assertTrue(shownTexts(form).contains("Emre"));
        click(form, R.id.activity_v2_base_patient_new_save_button);
        BleTag motherTag = new BleTag("C0:FF:EE:00:A2:02", -60), tag = new BleTag("C0:FF:EE:00:C2:02", -60);
        bring(form, motherTag);
        // A mother-type tag is refused for an operation patient and left asleep, and the form
        // stays open for another try.
        toast(R.string.tagNotAssignableError);
        assertFalse(motherTag.isAwake());
        idle(1000); // the nurse fetches the right tag
        click(form, R.id.activity_v2_base_patient_new_save_button);
        bring(form, tag);
        waitUntil("the patient saved", form::isFinishing);
        assertEquals("C0FFEE00C202", tags(patient("O-3002", 1002)));
        assertTrue(tag.isAwake());
    }

    @Test
    public void motherDischargedAndHerTagPutToSleep() {
        DisableMotherTagActivity screen = next(person(2, 1), DisableMotherTagActivity.class);
        type(screen, R.id.activity_v2_base_disable_tag_keyword_edit_text, "M-1002");
        click(screen, R.id.activity_v2_base_disable_tag_search_button);
        toast(R.string.motherNotFound); // she has no tag to disable
        type(screen, R.id.activity_v2_base_disable_tag_keyword_edit_text, "M-1003");
        click(screen, R.id.activity_v2_base_disable_tag_search_button);
        waitUntil("her record", () -> screen.findViewById(R.id.activity_v2_base_disable_tag_info_layout).isShown());
        click(screen, R.id.activity_v2_base_disable_tag_disable_button);
        answer(String.format(text(R.string.patientDischargeConfirmationFormat), "M-1003", text(R.string.mother).toUpperCase()), DialogInterface.BUTTON_POSITIVE);
        // Index 0 picks the first reason, which the server stores as CheckoutReasonContract 121.
        pick(text(R.string.selectDisableTagReason), 0);
        BleTag tag = new BleTag("C0:FF:EE:00:A2:01", -70, true);
        bring(screen, tag);
        waitUntil("the tag asleep", screen::isFinishing);
        assertEquals(text(R.string.tagDisabled), latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(tag.isAwake());
        JsonObject leyla = patient("M-1003", 1003);
        assertEquals(121, leyla.getAsJsonObject("CheckoutReasonContract").get("ID").getAsInt());
        assertEquals(1, leyla.getAsJsonObject("DischargerPersonnel").get("ID").getAsInt());
        // After discharge the record keeps no tag address at all.
        assertEquals("", tags(leyla));
    }

    @Test
    public void aFreeTagIsPutToSleepButATagInUseNamesItsPatient() {
        ModuleMenuActivity grid = person(3, 1);
        DisableInfantTagActivity screen = next(grid, DisableInfantTagActivity.class);
        // This button disables a tag without first searching for a patient.
        click(screen, R.id.activity_v2_base_disable_tag_disable_unassigned_tag_button);
        BleTag babysTag = new BleTag("C0:FF:EE:00:B2:01", -60, true), freeTag = new BleTag("C0:FF:EE:00:B2:02", -60, true);
        bring(screen, babysTag);
        // The screen finishes even for a tag in use, but with a warning naming the infant, and the
        // tag stays awake.
        waitUntil("the warning", screen::isFinishing);
        assertEquals(String.format(text(R.string.tag_is_assigned_patient_warning), "Baby", "Aydin"), latestToast());
        assertTrue(babysTag.isAwake());
        // The first screen has finished, so the tile is tapped again to open a fresh one.
        tap(grid, R.id.grdView_module_menu, 1);
        DisableInfantTagActivity again = next(grid, DisableInfantTagActivity.class);
        click(again, R.id.activity_v2_base_disable_tag_disable_unassigned_tag_button);
        bring(again, freeTag);
        waitUntil("the tag asleep", again::isFinishing);
        assertEquals(text(R.string.tagDisabled), latestToast());
        assertFalse(freeTag.isAwake());
    }

    @Test
    public void infantTagRemovedAfterTheRightPassword() {
        RemoveInfantTagActivity screen = next(person(3, 2), RemoveInfantTagActivity.class);
        type(screen, R.id.activity_v2_base_remove_tag_keyword_edit_text, "I-2003");
        click(screen, R.id.activity_v2_base_remove_tag_search_button);
        waitUntil("the infant", () -> screen.findViewById(R.id.activity_v2_base_remove_tag_info_layout).isShown());
        String question = String.format(text(R.string.removeInfantTagConfirmationFormat), "I-2003", text(R.string.infant).toUpperCase());
        click(screen, R.id.activity_v2_base_remove_tag_remove_button);
        answer(question, DialogInterface.BUTTON_POSITIVE);
        // The wrong password ends the attempt with invalidPassword, so removal must start again
        // from the remove button and its confirmation.
        password("Nurse#2023");
        assertEquals(text(R.string.invalidPassword), latestToast());
        click(screen, R.id.activity_v2_base_remove_tag_remove_button);
        answer(question, DialogInterface.BUTTON_POSITIVE);
        password("Nurse#2024");
        BleTag tag = new BleTag("C0:FF:EE:00:B2:01", -72, true);
        bring(screen, tag);
        waitUntil("the tag asleep", screen::isFinishing);
        assertEquals(text(R.string.tagDisabled), latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(tag.isAwake());
    }

    /** Searches safe zones from the form and picks the first one found. */
    private void safeZone(InfantNewActivity form, String text) {
        // Tapping the safe zone field opens a search; the result list comes back to the form as an
        // activity result via giveBack.
        click(form, R.id.activity_v2_base_patient_new_safe_zone_text);
        search(text);
        Intent request = started(form, SearchResultActivity.class);
        SearchResultActivity zones = open(form, SearchResultActivity.class, request);
        tap(zones, R.id.listview_search_result, 0);
        giveBack(form, request, zones);
    }

    private void password(String password) {
        // The password dialog appears only after the confirmation, and its field is null until
        // then.
        waitUntil("the password dialog", () -> dialog().findViewById(R.id.txt_dialog_check_password) != null);
        ((TextView) dialog().findViewById(R.id.txt_dialog_check_password)).setText(password);
        dialog().findViewById(R.id.btn_dialog_check_password).performClick();
        // Gives the password check time to run before the caller continues.
        idle(10);
    }
}
