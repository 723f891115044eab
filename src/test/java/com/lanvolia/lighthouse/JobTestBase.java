package com.lanvolia.lighthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.v3.auth.AuthActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.ui.BordaDialog;

import java.security.Permission;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import devices.NfcTag;
import stubserver.StubServer;

/**
 * Runs a job the way the app joins it: a fresh server stand-in (stubs/server) for each test, the app's own
 * sign-in screen, then the screens each tap starts. Each test class runs in its own JVM (surefire), and the
 * app's static session state is reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NfcTag.AdapterShadow.class, NfcTag.IsoDepShadow.class, NfcTag.UltralightShadow.class}) // NFC tags answer (stubs/devices)
public abstract class JobTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // As on a device, Retrofit hands its replies to the main thread: it looks for the Dalvik VM when first
        // used (OkHttp, which looks too, keeps the JVM's own platform).
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // A device's clock shows the time of day; the host's clock starts at 0.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        server = new StubServer();
        server.start();
        LighthouseContextContainer.getCurrent().clear(RuntimeEnvironment.getApplication(), true);
        ApplicationInfo.AuthorizedModules = null;
        ApplicationInfo.AuthorizedActions = null;
        ApplicationInfo.CurrentActivity = null;
    }

    @After
    public void stopServer() {
        // Calls still under way (old connector, one at a time) end here, not in the next test's screens.
        idle(100);
        callsEnded();
        // and the app's other calls (Retrofit) have had their replies for a while
        waitUntil("the app's calls to end", () -> System.nanoTime() - server.lastReplyNanos() > 300_000_000L);
        server.stop();
    }

    /** The server as typed on the sign-in screen. */
    protected String serverAddress() {
        return server.base().substring("https://".length());
    }

    /** Runs the main looper, letting background calls finish, until the condition holds (or fails after 20 s). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the activity to start another one, checks its class and creates it as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Waits for the activity to start the given screen and returns the intent it started it with. */
    protected Intent started(Activity from, Class<? extends Activity> type) {
        waitUntil(type.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the finished child's result back to the screen that started it for a result. */
    protected static void giveBack(Activity parent, Intent request, Activity child) {
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Picks a row of the search result screen the form opened for a result. */
    protected void pickSearchResult(Activity form, int row) {
        Intent request = started(form, SearchResultActivity.class);
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, request).setup().get();
        tap(results, R.id.listview_search_result, row);
        giveBack(form, request, results);
    }

    /** Opens the launcher screen, waits out the splash and signs in; answers a firm and branch list with the first row. */
    protected MainMenuActivity signIn(String username, String password) {
        AuthActivity auth = submit(null, username, password);
        firstRows(auth, () -> shadowOf(auth).peekNextStartedActivity() != null);
        return next(auth, MainMenuActivity.class);
    }

    /** Opens the launcher (or uses the given sign-in screen), types the server and the user, and signs in. */
    protected AuthActivity submit(AuthActivity auth, String username, String password) {
        AuthActivity screen = auth != null ? auth : Robolectric.buildActivity(AuthActivity.class).setup().get();
        waitUntil("the sign-in screen", () -> screen.findViewById(R.id.btn_login) != null);
        type(screen, R.id.txt_server, serverAddress());
        type(screen, R.id.txt_username, username);
        type(screen, R.id.txt_password, password);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    /** Answers each firm or branch list the sign-in screen shows with its first row until the sign-in is done. */
    protected void firstRows(AuthActivity auth, BooleanSupplier done) {
        while (true) {
            waitUntil("the next step or a firm or branch list", () -> done.getAsBoolean() || shownList(auth) != null);
            if (done.getAsBoolean()) return;
            RecyclerView rows = shownList(auth);
            clickRow(auth, 0);
            // one tap per list: wait for the list to go before looking again
            waitUntil("the next screen", () -> shownList(auth) != rows || done.getAsBoolean());
        }
    }

    /** Taps the main menu row once the authorized modules are in and opens its module menu, its action rights loaded. */
    protected ModuleMenuActivity module(MainMenuActivity menu, int row) {
        waitUntil("the authorized modules", () -> ApplicationInfo.AuthorizedModules != null);
        tap(menu, R.id.listview_main_menu, row);
        ModuleMenuActivity module = next(menu, ModuleMenuActivity.class);
        waitUntil("the authorized actions", () -> ApplicationInfo.AuthorizedActions != null);
        settle();
        return module;
    }

    /** Lets the server calls under way end and their replies reach the screens, until no busy indicator is shown. */
    protected void settle() {
        callsEnded();
        waitUntil("the server's reply", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Waits until the old connector's calls under way (one at a time, in order) have ended. */
    private void callsEnded() {
        AsyncTask<Void, Void, Void> marker = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                return null;
            }
        }.execute();
        waitUntil("the calls under way", () -> marker.getStatus() == AsyncTask.Status.FINISHED);
    }

    /** Taps a row of a list or grid, once the list holds it. */
    protected void tap(Activity activity, int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        BooleanSupplier shown = () -> list.getAdapter() != null && list.getAdapter().getCount() > position;
        if (!shown.getAsBoolean()) waitUntil("row " + position, shown);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle(10);
    }

    /** Types into the search dialog shown last and presses its find button. */
    protected void search(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.txt_dialog_personnel_picker)).setText(text);
        dialog.findViewById(R.id.btn_dialog_personnel_picker_find).performClick();
        idle(10);
    }

    protected static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        if (view instanceof BordaFloatEditText) ((BordaFloatEditText) view).getEditText().setText(text);
        else ((TextView) view).setText(text);
    }

    /** The shown RecyclerView that holds rows, laid out. */
    protected static RecyclerView shownList(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View view : all) {
            if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null
                    && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
                layout(root);
                return (RecyclerView) view;
            }
        }
        return null;
    }

    protected static void clickRow(Activity activity, int position) {
        RecyclerView list = shownList(activity);
        assertNotNull("no list shown", list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Every shown text on the screen, one string. */
    protected static String shownTexts(Activity activity) {
        List<View> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), all);
        StringBuilder texts = new StringBuilder();
        for (View view : all) {
            if (view instanceof TextView && view.isShown()) texts.append(((TextView) view).getText()).append('\n');
        }
        return texts.toString();
    }

    /** The texts of a list's rows, one line per row (the texts of a row joined by spaces). */
    protected static String rows(Activity activity, int listId) {
        AdapterView<?> list = activity.findViewById(listId);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return texts.toString();
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().replace('\n', ' ') + " ";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }

    /** Lays the view out on a 1080 x 1920 screen. */
    protected static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The message dialog shown, if any. */
    protected static Dialog shownDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof BordaDialog && dialog.isShowing()) return dialog;
        }
        return null;
    }

    protected static void press(int button) {
        Dialog dialog = shownDialog();
        assertNotNull("no message shown", dialog);
        dialog.findViewById(button).performClick();
    }

    /** quit() ends the process; here the exit becomes an exception, so that the test goes on. */
    protected static void assertQuits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            fail("the app did not quit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
