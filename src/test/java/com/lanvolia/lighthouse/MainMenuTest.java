/*
 * Robolectric tests that sign a user in and then drive the main menu: which row opens what, the
 * quit prompt on back, logging off from the action bar, and the push subscription the menu posts
 * to the fake server. Each test starts from signIn, which hands back the menu activity, and then
 * follows the chain of activities with tap, next and waitUntil, since server calls finish
 * asynchronously. The server's list of push subscriptions for a user shows whether that user's
 * session is live, so the log-out tests check it both before and after.
 */
package com.lanvolia.lighthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.system.Modules;
import com.lanvolia.lighthouse.v3.auth.AuthActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.workDemand.WorkDemandActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main menu's rows, logging out from its action bar, push registration. */
public class MainMenuTest extends JobTestBase {

    @Test
    public void rowsOpenTheirModulesOrScreensAndBackAsksToQuit() {
        // This user sees exactly four rows, and the first is labelled with the person string.
        MainMenuActivity menu = signIn("mehmet", "Tech#2024");
        ListView rows = menu.findViewById(R.id.listview_main_menu);
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals(text(R.string.person), rowText(rows, 0));

        // The row taps below are checked against the authorized-module list, so they are made only
        // after that list has been set.
        waitUntil("the authorized modules", () -> ApplicationInfo.AuthorizedModules != null); // the menu has loaded
        tap(menu, R.id.listview_main_menu, 0); // no person module for this user
        // A row whose module the user lacks shows the noAuthorization toast and starts no
        // activity.
        assertEquals(text(R.string.noAuthorization), latestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        // Row 1 opens the generic module menu, and the module it shows is chosen by the MODULE
        // extra, the converted FixedAsset value.
        tap(menu, R.id.listview_main_menu, 1);
        Intent assets = shadowOf(menu).getNextStartedActivity();
        assertEquals(ModuleMenuActivity.class.getName(), assets.getComponent().getClassName());
        assertEquals(Modules.Convert(Modules.FixedAsset), assets.getStringExtra(IntentKeys.MODULE));
        tap(menu, R.id.listview_main_menu, 2);
        assertEquals(NotifierActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        tap(menu, R.id.listview_main_menu, 3); // the action rights are fetched first
        next(menu, WorkDemandActivity.class);

        // Back does not leave at once: it shows the app's own dialog, and only its positive button
        // quits and finishes the menu.
        menu.onBackPressed();
        assertEquals(text(R.string.app_quit_confirmation), dialogText());
        assertQuits(() -> press(R.id.layout_v3_borda_dialog_positive_button));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theMenuRegistersThisDeviceForPushWithTheServer() {
        // Fixing ANDROID_ID makes the device part of the expected subscription known in advance:
        // "tablet-7", a space, then the Firebase token.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "tablet-7");
        signIn("ayse", "Nurse#2024");
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // The subscription is posted asynchronously after sign-in, so the test waits for it before
        // comparing the whole list.
        waitUntil("the push subscription", () -> !server.pushSubscriptions("ayse").isEmpty());
        assertEquals(Collections.singletonList("tablet-7 " + token), server.pushSubscriptions("ayse"));
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToSignIn() {
        MainMenuActivity menu = signIn("ayse", "Nurse#2024");
        // Waiting for the subscription first means an empty list at the end shows that log-out
        // removed it, not that it never arrived.
        waitUntil("the push subscription", () -> !server.pushSubscriptions("ayse").isEmpty());
        logOut(menu);
        AuthActivity auth = next(menu, AuthActivity.class);
        assertTrue(menu.isFinishing());
        assertTrue("the session is still live", server.pushSubscriptions("ayse").isEmpty());
        waitUntil("the sign-in screen", () -> auth.findViewById(R.id.btn_login) != null);
    }

    @Test
    public void aFailedLogOffKeepsTheSession() {
        MainMenuActivity menu = signIn("ayse", "Nurse#2024");
        // With the server stopped, the log-off call fails, so the menu must stay put and the user
        // must stay logged in.
        server.stop();
        logOut(menu);
        waitUntil("a message", () -> latestToast() != null);
        assertEquals(text(R.string.unableToLogOff), latestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(LighthouseContextContainer.getCurrent().getUser().isLoggedIn());
    }

    @Test
    public void theAuthenticationCheckStoresTheActionRightsBeforeItReturnsAndOpensNoSecondWorkScreen() {
        signIn("ayse", "Nurse#2024");
        // A work screen opened while no action rights are kept (e.g. from a notification) signs in again, then checks them.
        WorkDemandActivity work = Robolectric.buildActivity(WorkDemandActivity.class,
                WorkDemandActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // peek leaves the intent queued for next to open, and receiveResult needs this same intent
        // to match it to its request.
        Intent login = shadowOf(work).peekNextStartedActivityForResult().intent;
        AuthActivity auth = next(work, AuthActivity.class);
        waitUntil("the sign-in result", auth::isFinishing);
        // Auth's own result code is handed back to the work screen, which then starts the
        // authentication check.
        shadowOf(work).receiveResult(login, shadowOf(auth).getResultCode(), null);

        // The second request the work screen makes is the main menu, used only as an
        // authentication check that should finish with RESULT_OK.
        Intent check = shadowOf(work).peekNextStartedActivityForResult().intent;
        MainMenuActivity menu = next(work, MainMenuActivity.class);
        waitUntil("the check to end", menu::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
        // The action rights must already be in the shared context when the check returns, not
        // loaded later.
        assertNotNull(LighthouseContextContainer.getCurrent().getAuthorization().getItem().getAuth());
        shadowOf(work).receiveResult(check, Activity.RESULT_OK, null);
        waitUntil("the work list", () -> shownTexts(work).contains(text(R.string.work_demand_my_works)));
        // After a pause, the check's menu must have started nothing, so no second work screen
        // opens.
        idle(500);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    /**
     * Builds the row view through the adapter with a null convertView and reads its label.
     */
    private static String rowText(ListView rows, int position) {
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.txt_list_row_main_menu)).getText().toString();
    }

    /**
     * Clicks the logout icon in the action bar's custom view, checks the confirmation's message
     * and confirms with the positive button.
     */
    private static void logOut(MainMenuActivity menu) {
        menu.getActionBar().getCustomView().findViewById(R.id.img_action_bar_main_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.sureToLogOff), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Reads the message of the app's custom dialog, and fails with "no message shown" when no
     * dialog is up.
     */
    private static String dialogText() {
        Dialog dialog = shownDialog();
        assertNotNull("no message shown", dialog);
        return ((TextView) dialog.findViewById(R.id.layout_v3_borda_dialog_message_text)).getText().toString();
    }
}
