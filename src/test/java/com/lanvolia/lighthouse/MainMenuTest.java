package com.lanvolia.lighthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.system.Modules;
import com.lanvolia.lighthouse.v3.auth.AuthActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.ui.BordaDialog;
import com.lanvolia.lighthouse.v3.workDemand.WorkDemandActivity;

import java.security.Permission;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 7, jobs 3, 5 and 7: the main menu's rows, logging out from its action bar, push registration. */
public class MainMenuTest extends JobTestBase {

    @Test
    public void rowsOpenTheirModulesOrScreensAndBackAsksToQuit() {
        MainMenuActivity menu = signIn("mehmet", "Tech#2024");
        ListView rows = menu.findViewById(R.id.listview_main_menu);
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals(text(R.string.person), rowText(rows, 0));

        tap(rows, 0); // no person module for this user
        assertEquals(text(R.string.noAuthorization), latestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
        tap(rows, 1);
        Intent assets = shadowOf(menu).getNextStartedActivity();
        assertEquals(ModuleMenuActivity.class.getName(), assets.getComponent().getClassName());
        assertEquals(Modules.Convert(Modules.FixedAsset), assets.getStringExtra(IntentKeys.MODULE));
        tap(rows, 2);
        assertEquals(NotifierActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        tap(rows, 3); // the action rights are fetched first
        next(menu, WorkDemandActivity.class);

        menu.onBackPressed();
        assertEquals(text(R.string.app_quit_confirmation), dialogText());
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // quit() ends the process: here it is turned into an exception
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            shownDialog().findViewById(R.id.layout_v3_borda_dialog_positive_button).performClick();
            fail("the app did not quit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theMenuRegistersThisDeviceForPushWithTheServer() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "tablet-7");
        signIn("ayse", "Nurse#2024");
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        waitUntil("the push subscription", () -> !server.pushSubscriptions("ayse").isEmpty());
        assertEquals(Collections.singletonList("tablet-7 " + token), server.pushSubscriptions("ayse"));
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToSignIn() {
        MainMenuActivity menu = signIn("ayse", "Nurse#2024");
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
        Intent login = shadowOf(work).peekNextStartedActivityForResult().intent;
        AuthActivity auth = next(work, AuthActivity.class);
        waitUntil("the sign-in result", auth::isFinishing);
        shadowOf(work).receiveResult(login, shadowOf(auth).getResultCode(), null);

        Intent check = shadowOf(work).peekNextStartedActivityForResult().intent;
        MainMenuActivity menu = next(work, MainMenuActivity.class);
        waitUntil("the check to end", menu::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
        assertNotNull(LighthouseContextContainer.getCurrent().getAuthorization().getItem().getAuth());
        shadowOf(work).receiveResult(check, Activity.RESULT_OK, null);
        waitUntil("the work list", () -> shownTexts(work).contains(text(R.string.work_demand_my_works)));
        idle(500);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    private static void tap(ListView rows, int position) {
        rows.performItemClick(null, position, rows.getAdapter().getItemId(position));
    }

    private static String rowText(ListView rows, int position) {
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.txt_list_row_main_menu)).getText().toString();
    }

    private static void logOut(MainMenuActivity menu) {
        menu.getActionBar().getCustomView().findViewById(R.id.img_action_bar_main_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.sureToLogOff), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static Dialog shownDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BordaDialog && dialog.isShowing()) return dialog;
        }
        return null;
    }

    private static String dialogText() {
        Dialog dialog = shownDialog();
        assertNotNull("no message shown", dialog);
        return ((TextView) dialog.findViewById(R.id.layout_v3_borda_dialog_message_text)).getText().toString();
    }
}
