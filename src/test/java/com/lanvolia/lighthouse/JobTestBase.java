package com.lanvolia.lighthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolia.core.ui.BordaFloatEditText;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.v3.auth.AuthActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;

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
        AsyncTask<Void, Void, Void> marker = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                return null;
            }
        }.execute();
        waitUntil("the calls under way", () -> marker.getStatus() == AsyncTask.Status.FINISHED);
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
        waitUntil(type.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the launcher screen, waits out the splash and signs in; answers a firm and branch list with the first row. */
    protected MainMenuActivity signIn(String username, String password) {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        waitUntil("the sign-in screen", () -> auth.findViewById(R.id.btn_login) != null);
        type(auth, R.id.txt_server, serverAddress());
        type(auth, R.id.txt_username, username);
        type(auth, R.id.txt_password, password);
        auth.findViewById(R.id.btn_login).performClick();
        while (true) {
            waitUntil("the main menu or a firm or branch list",
                    () -> shadowOf(auth).peekNextStartedActivity() != null || shownList(auth) != null);
            if (shadowOf(auth).peekNextStartedActivity() != null) return next(auth, MainMenuActivity.class);
            RecyclerView rows = shownList(auth);
            clickRow(auth, 0);
            // one tap per list: wait for the list to go before looking again
            waitUntil("the next screen", () -> shownList(auth) != rows || shadowOf(auth).peekNextStartedActivity() != null);
        }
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
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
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
