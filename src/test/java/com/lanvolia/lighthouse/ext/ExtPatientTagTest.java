package com.lanvolia.lighthouse.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.v2.DisableOperationPatientTagActivity;
import com.lanvolia.lighthouse.v2.MotherNewActivity;
import com.lanvolia.lighthouse.v2.MotherSearchActivity;
import com.lanvolia.lighthouse.v2.TagJobTestBase;
import com.lanvolia.lighthouse.v3.auth.AuthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import devices.BleTag;

/** Another app asks Lighthouse to assign or disable a patient's tag and waits for the result code. */
public class ExtPatientTagTest extends TagJobTestBase {

    @Test
    public void outsideAppSignsInAndDischargesAnOperationPatient() {
        // The password is percent-encoded because a raw '#' in a URI starts the fragment; the
        // sign-in below types the decoded "Nurse#2024". Patient type 1002 is the same type passed
        // to patient() for the O- protocol numbers.
        Intent call = call("disablepatienttag", "ayse", "Nurse%232024", "1002");
        // Resolving through the package manager proves that the manifest's intent filter routes
        // the disablepatienttag host to this activity, not merely that the class can be launched
        // by name.
        assertEquals(ExtDisablePatientTagActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(call, 0).activityInfo.name);
        ExtDisablePatientTagActivity ext = fromOutside(ExtDisablePatientTagActivity.class, call);
        // No signIn happened before the call, so the external activity first opens the sign-in
        // screen and waits for its result.
        logIn(ext, "ayse", "Nurse#2024");
        Intent request = started(ext, DisableOperationPatientTagActivity.class);
        DisableOperationPatientTagActivity screen = open(ext, DisableOperationPatientTagActivity.class, request);
        type(screen, R.id.activity_v2_base_disable_tag_keyword_edit_text, "O-3003");
        click(screen, R.id.activity_v2_base_disable_tag_search_button);
        waitUntil("his record", () -> screen.findViewById(R.id.activity_v2_base_disable_tag_info_layout).isShown());
        click(screen, R.id.activity_v2_base_disable_tag_disable_button);
        // The dialog is matched by its exact message, built from the protocol number and the
        // upper-cased patient type name.
        answer(String.format(text(R.string.patientDischargeConfirmationFormat), "O-3003", text(R.string.operationPatient).toUpperCase()),
                DialogInterface.BUTTON_POSITIVE);
        // Index 1 picks the second discharge reason in the list.
        pick(text(R.string.selectDisableTagReason), 1);
        BleTag tag = new BleTag("C0:FF:EE:00:C2:01", -66, true);
        bring(screen, tag);
        waitUntil("the tag asleep", screen::isFinishing);
        // Only once the disable screen's result reaches ext can ext finish and pass RESULT_OK on
        // to the outside caller.
        giveBack(ext, request, screen);
        assertTrue(ext.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ext).getResultCode());
        // tags() returns a string, so an empty one means the discharged patient has no tag left;
        // the tag itself must also be asleep.
        assertTrue(!tag.isAwake() && tags(patient("O-3003", 1002)).isEmpty());
    }

    @Test
    public void outsideAppReEnablesTheTagOfASignedInUsersMother() {
        // Signing in beforehand lets the call go without a password, and the first screen started
        // is the mother search instead of sign-in.
        signIn("ayse", "Nurse#2024");
        ExtAssignPatientTagActivity ext = fromOutside(ExtAssignPatientTagActivity.class, call("assignpatienttag", "ayse", null, "1003"));
        Intent request = started(ext, MotherSearchActivity.class);
        MotherSearchActivity search = open(ext, MotherSearchActivity.class, request);
        type(search, R.id.activity_v2_base_patient_search_keyword_edit_text, "M-1003");
        click(search, R.id.activity_v2_base_patient_search_search_button);
        Intent edit = started(search, MotherNewActivity.class);
        MotherNewActivity form = open(search, MotherNewActivity.class, edit);
        click(form, R.id.activity_v2_base_patient_new_save_button);
        // This mother already has a tag, so saving offers to wake that tag rather than assign a
        // new one.
        answer(text(R.string.tagAlreadyAssignedWakeUpTag), DialogInterface.BUTTON_POSITIVE);
        BleTag tag = new BleTag("C0:FF:EE:00:A2:01", -60);
        bring(form, tag);
        waitUntil("the tag awake", form::isFinishing);
        assertEquals(text(R.string.tagReEnabled), latestToast());
        assertTrue(tag.isAwake());
        giveBack(search, edit, form);
        assertTrue("a re-enabled tag is a success", search.isFinishing());
        giveBack(ext, request, search);
        assertEquals(Activity.RESULT_OK, shadowOf(ext).getResultCode());
    }

    @Test
    public void outsideAppGetsErrorCodesForBadDataAndForAUserWithoutThePersonModule() {
        // With no patienttype parameter the activity is already finishing once setup returns, with
        // code 101 and before any sign-in screen.
        ExtAssignPatientTagActivity bad = fromOutside(ExtAssignPatientTagActivity.class, call("assignpatienttag", "ayse", null, null));
        assertTrue(bad.isFinishing());
        assertEquals(101, shadowOf(bad).getResultCode());
        // This user signs in successfully, yet the call still finishes, with 103 rather than
        // RESULT_OK.
        ExtDisablePatientTagActivity ext = fromOutside(ExtDisablePatientTagActivity.class, call("disablepatienttag", "mehmet", null, "1003"));
        logIn(ext, "mehmet", "Tech#2024");
        waitUntil("the answer", ext::isFinishing);
        assertEquals(103, shadowOf(ext).getResultCode());
    }

    private Intent call(String host, String username, String password, String patientType) {
        // Values are appended without encoding, so callers pass already-encoded text such as %23.
        // A null password or patient type leaves its parameter out entirely.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("lighthouse://" + host + "?server=" + serverAddress() + "&username=" + username
                + (password == null ? "" : "&password=" + password) + (patientType == null ? "" : "&patienttype=" + patientType)));
    }

    /** Another app's activity starts the screen for a result. */
    private static <T extends Activity> T fromOutside(Class<T> type, Intent call) {
        ActivityController<T> screen = Robolectric.buildActivity(type, call);
        // Setting a calling activity before setup makes getCallingActivity non-null, as it is
        // under startActivityForResult from another app; this component need not exist.
        shadowOf(screen.get()).setCallingActivity(new ComponentName("org.example.ward", "org.example.ward.BedsideActivity"));
        // setup runs the activity through create, start and resume, so anything it does at launch
        // (starting sign-in, finishing with an error code) has happened by the time it returns.
        return screen.setup().get();
    }

    /** The sign-in screen the outside call opened: the user signs in (first firm and branch) and it hands back. */
    private void logIn(Activity ext, String username, String password) {
        Intent request = started(ext, AuthActivity.class);
        AuthActivity auth = submit(open(ext, AuthActivity.class, request), username, password);
        firstRows(auth, auth::isFinishing);
        // Returning the sign-in result lets ext carry on to its own screen.
        giveBack(ext, request, auth);
    }
}
