/*
 * Drives the sign-in screen against the test server from the base class, whose data each test
 * edits to set up its case, such as a clock offset or an update package. Most tests go through
 * signIn or submit, then wait for the message dialog or the next screen. A dialog's text is read
 * from its message view, and its positive button moves on. A second device is simulated by posting
 * straight to the server's login and branch endpoints, which either leaves a session live there or
 * ends the one this app holds.
 */
package com.lanvolia.lighthouse.v3.auth;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvolia.lighthouse.JobTestBase;
import com.lanvolia.lighthouse.MainMenuActivity;
import com.lanvolia.lighthouse.NotifierActivity;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

/** Sign in, the configuration check, a session live or ended elsewhere. */
public class SignInTest extends JobTestBase {

    @Test
    public void signsInThroughFirmAndBranchListsAndARestartGoesStraightToTheMenu() {
        // signIn returns the main menu after the firm and branch lists are passed; the action
        // bar's custom view then shows the branch that was kept.
        MainMenuActivity menu = signIn("ayse", "Nurse#2024");
        TextView branch = menu.getActionBar().getCustomView().findViewById(R.id.lbl_action_bar_personnel);
        assertEquals("Central Campus", branch.getText().toString());

        // The kept session: the launcher opens the menu after the splash without asking again.
        AuthActivity again = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // A new AuthActivity reaches the menu on its own, and because it has no login button, the
        // form was never built.
        next(again, MainMenuActivity.class);
        assertNull(again.findViewById(R.id.btn_login));
    }

    @Test
    public void anUpperCaseUsernameSignsInUnderATurkishLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            signIn("ELIF", "Dash#2024");
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void refusedSignInsSayWhy() {
        // submit with null starts a fresh sign-in screen. Passing the screen back later reuses it
        // for a second try once the error dialog is dismissed.
        AuthActivity auth = submit(null, "ayse", "wrong");
        assertEquals(text(R.string.auth_wrong_username_or_password), waitForDialog());
        press(R.id.layout_v3_borda_dialog_positive_button);
        // One firm with one branch is taken at once; this user is not personnel there.
        submit(auth, "guest", "Guest#2024");
        assertEquals(text(R.string.auth_no_personnel), waitForDialog());
        // Neither refusal may start another screen.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void aSessionLiveElsewhereIsTakenOverWhenTheUserSaysYes() throws Exception {
        // The other device signs in without forcing, so its session is still live when this app
        // signs in.
        otherDeviceSignsIn(false);
        AuthActivity auth = submit(null, "ayse", "Nurse#2024");
        // Each firm or branch list is answered with its first row until a message dialog takes
        // their place; the idle gives the next list time to appear.
        while (waitForDialogOrList(auth)) {
            clickRow(auth, 0);
            idle(100);
        }
        assertEquals(text(R.string.auth_session_already_exists), dialogText());
        // The positive button takes the session over, and the main menu opens after it.
        press(R.id.layout_v3_borda_dialog_positive_button);
        next(auth, MainMenuActivity.class);
    }

    @Test
    public void aNotificationStartOpensTheAlertsOnceTheMenuHasItsModules() {
        signIn("ayse", "Nurse#2024");
        // As the push service builds it for a plain notification.
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class).putExtra(IntentKeys.NOTIFICATION_START, true);
        MainMenuActivity menu = next(Robolectric.buildActivity(AuthActivity.class, tapped).setup().get(), MainMenuActivity.class);
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity below
        // still finds it. The wait covers the delay until the menu has its modules.
        waitUntil("the alerts", () -> shadowOf(menu).peekNextStartedActivity() != null);
        assertEquals(NotifierActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongDeviceClockIsShownAndTheAppQuits() {
        // The device's clock is an hour behind the server's.
        server.data().addProperty("clockOffsetMinutes", 60);
        // The clock check comes during sign-in, so any valid user reaches it.
        AuthActivity auth = submit(null, "mehmet", "Tech#2024");
        assertEquals(text(R.string.app_wrong_time), waitForDialog());
        // assertQuits expects the app to exit once the message is confirmed; afterwards the screen
        // is finishing and has started nothing.
        assertQuits(() -> press(R.id.layout_v3_borda_dialog_positive_button));
        assertTrue(auth.isFinishing());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void anUpdatePackageIsDownloadedAndHandedToTheInstaller() {
        signIn("mehmet", "Tech#2024");
        String apk = server.base() + "/firm1/Misc/Lighthouse-4.29.0.apk";
        // The package is added after sign-in, so only the next start of the sign-in screen finds
        // it and asks to update.
        server.data().getAsJsonArray("packages").add(JsonParser.parseString(
                "{\"ID\": 7, \"Version\": \"4029000\", \"Type\": 1, \"File\": \"" + apk + "\"}"));

        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertEquals(text(R.string.app_update_found_update_now_confirmation), waitForDialog());
        press(R.id.layout_v3_borda_dialog_positive_button);

        // The platform's download manager fetches the file, then says it is done.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) auth.getSystemService(Activity.DOWNLOAD_SERVICE));
        // Confirming queues exactly one request, and its URI is the package's file address.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(apk, shadowOf(request).getUri().toString());
        // The request is marked successful before the completion broadcast, so the app reads a
        // finished download when the broadcast for download id 0 arrives.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertQuits(() -> {
            auth.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
            idle(100);
        });
        // The installer is started from the application context, and its data URI must carry the
        // app's file provider authority.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("com.lanvolia.lighthouse.provider_file", install.getData().getAuthority());
    }

    @Test
    public void aSessionEndedElsewhereSendsTheUserBackToSignInAtStart() throws Exception {
        signIn("ayse", "Nurse#2024");
        // Forcing the sign-in on the other device ends this app's session on the server while the
        // app still holds it.
        otherDeviceSignsIn(true);

        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The check runs at the next start: the message is shown, and the user is already logged
        // out before it is confirmed.
        assertEquals(text(R.string.app_session_invalid), waitForDialog());
        assertFalse(LighthouseContextContainer.getCurrent().getUser().isLoggedIn());
        press(R.id.layout_v3_borda_dialog_positive_button);
        AuthActivity signIn = next(auth, AuthActivity.class);
        waitUntil("the sign-in screen", () -> signIn.findViewById(R.id.btn_login) != null);
    }

    @Test
    public void aSessionEndedElsewhereLogsTheMenuOutAtItsNextCall() throws Exception {
        MainMenuActivity menu = signIn("ayse", "Nurse#2024");
        otherDeviceSignsIn(true);

        tap(menu, R.id.listview_main_menu, 3); // porter: fetches the action rights first
        // The call is refused because the session is gone, so the menu shows a toast, logs the
        // user out and opens the sign-in screen.
        AuthActivity signIn = next(menu, AuthActivity.class);
        assertEquals(text(R.string.session_invalid), latestToast());
        assertFalse(LighthouseContextContainer.getCurrent().getUser().isLoggedIn());
        waitUntil("the sign-in screen", () -> signIn.findViewById(R.id.btn_login) != null);
    }

    // ------------------------------------------------------------------ helpers

    private String waitForDialog() {
        // Waits for any message dialog and returns its text; waitUntil fails the test if none
        // appears.
        waitUntil("a message", () -> dialogText() != null);
        return dialogText();
    }

    /** True when a firm or branch list is shown, false when a message is. */
    private boolean waitForDialogOrList(Activity activity) {
        waitUntil("a message or a list", () -> dialogText() != null || shownList(activity) != null);
        // Read again after the wait: a shown message gives false, which ends the caller's loop.
        return dialogText() == null;
    }

    private static String dialogText() {
        Dialog dialog = shownDialog();
        // Null when no dialog is shown; otherwise the text of the dialog's message view.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.layout_v3_borda_dialog_message_text)).getText().toString();
    }

    /** Another tablet signs ayse in to her first firm and branch (taking the session over when forced). */
    private void otherDeviceSignsIn(boolean force) throws IOException {
        // The first call signs in under a different computer code and returns a token and the
        // firms the user may enter.
        JsonObject signIn = post(server.base() + "/loginservice/api/v0/login/LoginMobileClient", "",
                "Username", "ayse", "Password", "Nurse#2024", "ComputerCode", "other-tablet");
        JsonObject firm = signIn.getAsJsonArray("AuthorizedFirmContractList").get(0).getAsJsonObject();
        // The second call picks the first branch of the first firm at that firm's own service
        // address. The token and deployment identifiers go in headers, and ForceLogin goes in the
        // body.
        JsonObject branch = post(firm.get("LighthouseWCFURL").getAsString() + "/Main/LighthouseLoginService.svc/mobile/SetMobileCurrentBranch",
                "{\"ForceLogin\": " + force + "}", "Token", signIn.get("Token").getAsString(),
                "ApplicationDeploymentGUID", firm.get("DeploymentGUID").getAsString(), "ApplicationDeploymentEntityGUID",
                firm.getAsJsonArray("BranchContractList").get(0).getAsJsonObject().get("BranchGUID").getAsString());
        // A positive personnel id shows the branch sign-in went through; otherwise the full reply
        // becomes the failure message.
        assertTrue(branch.toString(), branch.get("PersonnelID").getAsInt() > 0);
    }

    /**
     * Headers come as name, value pairs, since the loop steps by two. The body is written in
     * UTF-8, and the reply is read as a single JSON object.
     */
    private static JsonObject post(String url, String body, String... headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        for (int i = 0; i < headers.length; i += 2) connection.setRequestProperty(headers[i], headers[i + 1]);
        connection.getOutputStream().write(body.getBytes(UTF_8));
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), UTF_8)).getAsJsonObject();
    }
}
