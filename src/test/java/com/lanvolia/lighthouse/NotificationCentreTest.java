/*
 * Robolectric tests of the notification centre and the push path. One user's three stored
 * notifications are listed, filtered by the drawer's module rows, marked read and swiped away. The
 * settings switches are kept in the current context and decide how pushes are posted, and a new
 * push token replaces the device's server subscription. Pushes are injected by building the
 * Firebase messaging service and calling onMessageReceived with a data map, and posted
 * notifications are read back from the shadowed NotificationManager. Most steps first wait for the
 * centre's dialog to close, because the list fills asynchronously.
 */
package com.lanvolia.lighthouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.lanvolia.lighthouse.v3.auth.AuthActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.workDemand.WorkDemandActivity;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The notification centre and its settings, push messages and the push token (data.json: ayse's three notifications). */
public class NotificationCentreTest extends JobTestBase {

    private static final String DEPLOYMENT = "6a1f0c52-0001-4b7e-9d10-5e0c0000a001"; // firm 1's notification deployment
    /**
     * Subjects in the order the centre lists them.
     */
    private static final String PORTER = "New porter demand", MOTHER = "Mother tag tampered", PUMP = "Infusion pump left its ward";

    @Test
    public void centreFiltersByModuleMarksReadOnCollapseAndSwipesAway() {
        MainMenuActivity menu = signIn("ayse", "Nurse#2024");
        NotifierActivity centre = openCentre(menu);
        assertEquals(Arrays.asList(PORTER, MOTHER, PUMP), subjects(centre));
        // By drawer row: All 2, Fixed asset 1, Tracking none, Member none, Lighthouse 1.
        assertEquals("2 1 - - 1", unreadCounts(centre));
        // Drawer row 1 filters the list to that module's single message.
        tap(centre, R.id.list_view_drawer, 1);
        assertEquals(Arrays.asList(PUMP), subjects(centre));
        tap(centre, R.id.list_view_drawer, 0);
        // The first tap expands the card and the second collapses it. Collapsing marks PORTER
        // read, so All falls to 1 and the last count disappears.
        tapRow(centre, 0);
        tapRow(centre, 0);
        assertEquals("1 1 - - -", unreadCounts(centre));
        DynamicListView list = centre.findViewById(R.id.dynamiclistview);
        list.fling(1);
        idle(1000);
        // The list's children exist only after a layout pass, and getChildAt depends on them.
        layout(centre.getWindow().getDecorView());
        // Undo on the swiped row brings it back, so all three are listed again.
        list.getChildAt(1).findViewById(R.id.undo_row_undobutton).performClick();
        idle(1000);
        assertEquals(3, subjects(centre).size());
        list.fling(1);
        idle(1000);
        // After these two flings MOTHER is gone.
        list.fling(1);
        idle(1000);
        assertEquals(Arrays.asList(PORTER, PUMP), subjects(centre));
        centre.finish();
        NotifierActivity again = openCentre(menu);
        // Reopening shows both the removal and the read state kept.
        assertEquals(Arrays.asList(PORTER, PUMP), subjects(again));
        assertEquals("1 1 - - -", unreadCounts(again));
    }

    @Test
    public void settingsKeepTheSwitchesAndDeleteAllOnTheServer() {
        MainMenuActivity menu = signIn("ayse", "Nurse#2024");
        // The action bar icon is a second way into the centre.
        menu.getActionBar().getCustomView().findViewById(R.id.img_action_bar_main).performClick();
        NotifierActivity centre = waitForList(next(menu, NotifierActivity.class));
        tap(centre, R.id.list_view_drawer, 1); // one module's messages shown: all are deleted still
        PreferenceActivity settings = openSettings(centre);
        settings.findViewById(R.id.layout_notifications_off).performClick();
        settings.findViewById(R.id.layout_sound_off).performClick();
        // Notifications toggled once and sound toggled twice end as off and on.
        settings.findViewById(R.id.layout_sound_off).performClick();
        assertEquals(text(R.string.off) + "/" + text(R.string.on), shown(settings, R.id.txt_notifications_off_detail) + "/" + shown(settings, R.id.txt_sound_off_detail));
        assertEquals("off", LighthouseContextContainer.getCurrent().getNotification().getItem().getNotificationOff());
        // The switches are stored as "off" or null, not as booleans.
        assertNull(LighthouseContextContainer.getCurrent().getNotification().getItem().getSoundOff());
        settings.findViewById(R.id.layout_delete_all).performClick();
        waitUntil("the centre to empty", () -> subjects(centre).isEmpty());
        assertTrue(settings.isFinishing());
        // With nothing left, delete-all raises no dialog.
        openSettings(centre).findViewById(R.id.layout_delete_all).performClick(); // nothing left to delete
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        centre.finish();
        assertEquals(new ArrayList<String>(), subjects(openCentre(menu)));
    }

    @Test
    public void pushPostsANotificationWhoseTapOpensTheCentreAndJoinsItWhileOpen() {
        signIn("ayse", "Nurse#2024");
        // A push for a different deployment is ignored and posts nothing.
        push("Pump 7 occluded", "6a1f0c52-0002-4b7e-9d10-5e0c0000a002", "0"); // another firm's deployment
        assertEquals(0, notifications().size());
        push("Pump 7 occluded", DEPLOYMENT, "0");
        assertEquals("Pump 7 occluded", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
        // The content intent holds a stack of intents. Its last one, the sign-in screen, is built
        // here, so the path runs through sign-in and the main menu to the centre.
        Intent[] stack = shadowOf(notifications().get(0).contentIntent).getSavedIntents();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, stack[stack.length - 1]).setup().get();
        NotifierActivity centre = waitForList(next(next(auth, MainMenuActivity.class), NotifierActivity.class));
        // Opening the centre clears the posted notification.
        assertEquals(0, notifications().size());
        assertEquals(3, subjects(centre).size());
        // A push while the centre is open joins the list at the top.
        push("Porter demand PD-0302", DEPLOYMENT, "99");
        idle(100);
        assertEquals("Porter demand PD-0302", subjects(centre).get(0));
        Intent[] demand = shadowOf(notifications().get(0).contentIntent).getSavedIntents();
        // This push's command makes its notification open the work demand screen for DataID 201
        // instead of the centre.
        assertEquals(WorkDemandActivity.class.getName(), demand[demand.length - 1].getComponent().getClassName());
        assertEquals(201, demand[demand.length - 1].getIntExtra("work_selected_demand_id", 0));
    }

    @Test
    public void theSwitchesSilenceThePushesOrPostNone() {
        PreferenceActivity settings = openSettings(openCentre(signIn("ayse", "Nurse#2024")));
        settings.findViewById(R.id.layout_sound_off).performClick();
        push("Pump 7 occluded", DEPLOYMENT, "0");
        Notification silent = notifications().get(0);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Sound off must hold both in the notification's defaults and in its channel, whose sound
        // is null.
        assertTrue((silent.defaults & Notification.DEFAULT_SOUND) == 0 && manager.getNotificationChannel(silent.getChannelId()).getSound() == null);
        settings.findViewById(R.id.layout_notifications_off).performClick();
        // With notifications off, the new push posts nothing, so the newest is still Pump 7.
        push("Pump 8 occluded", DEPLOYMENT, "0");
        assertEquals("Pump 7 occluded", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aNewTokenReplacesTheDevicesSubscription() {
        signIn("ayse", "Nurse#2024");
        waitUntil("the device's subscription", () -> server.pushSubscriptions("ayse").size() == 1);
        // The device id is the part of the subscription before the space.
        String device = server.pushSubscriptions("ayse").get(0).split(" ")[0];
        CountDownLatch earlierCall = new CountDownLatch(1); // calls go one at a time: the new ones wait behind it
        // AsyncTask.execute runs tasks one at a time, so this blocked task holds the queue until
        // the latch is released, and the token change queues behind it.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                try {
                    earlierCall.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return null;
            }
        }.execute();
        Robolectric.buildService(LighthouseFirebaseMessagingService.class).create().get().onNewToken("token-2");
        earlierCall.countDown();
        // The old subscription must be replaced, leaving only the device with "token-2".
        waitUntil("the new token alone", () -> server.pushSubscriptions("ayse").equals(Arrays.asList(device + " token-2")));
    }

    // ---------------------------------------------------------------- helpers

    private NotifierActivity openCentre(MainMenuActivity menu) {
        // Row 2 of the main menu opens the centre.
        tap(menu, R.id.listview_main_menu, 2);
        return waitForList(next(menu, NotifierActivity.class));
    }

    private NotifierActivity waitForList(NotifierActivity centre) {
        // The short idle lets the loading dialog appear before the wait for it to close.
        idle(100);
        waitUntil("the notifications", () -> !ShadowDialog.getLatestDialog().isShowing());
        return centre;
    }

    private PreferenceActivity openSettings(NotifierActivity centre) {
        centre.findViewById(R.id.btn_drawer_settings).performClick();
        return next(centre, PreferenceActivity.class);
    }

    /** A push as Firebase hands it to the service: the notification's fields as data. */
    private void push(String subject, String deployment, String command) {
        Map<String, String> data = new HashMap<>();
        data.put("GUID", "c0de-" + subject.hashCode());
        data.put("Subject", subject);
        data.put("Body", subject + " now");
        data.put("SpecialMessage", "<p>" + subject + "</p>");
        data.put("PushNotificationType", "5");
        data.put("ApplicationDeploymentGUID", deployment);
        data.put("ApplicationModuleGUID", "28c9a9a0-fb64-4dfe-a22e-a0986fc596bb");
        data.put("DataID", "201");
        data.put("DataType", "2100");
        data.put("CustomCommandNo", command);
        data.put("CreateTime", "2024-05-01T10:15:00");
        // The receiver list has no ReadTime, so the message arrives unread.
        data.put("ReceiverContractList", "[{\"ReadTime\":null,\"MobileReceiverContractList\":[{\"ReadTime\":null}]}]");
        Robolectric.buildService(LighthouseFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications currently posted, read through the shadow.
        return shadowOf(manager).getAllNotifications();
    }

    /** Taps a message's card: it expands, or collapses. */
    private void tapRow(Activity centre, int position) {
        // The list's children exist only after a layout pass, and the click goes to the parent of
        // the card title.
        layout(centre.getWindow().getDecorView());
        ListView list = centre.findViewById(R.id.dynamiclistview);
        ((View) list.getChildAt(position).findViewById(R.id.activity_expandablelistitem_card_title).getParent()).performClick();
        idle(500);
    }

    private static List<String> subjects(Activity centre) {
        ListView list = centre.findViewById(R.id.dynamiclistview);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.lbl_notifier_list_header)).getText().toString());
        return out;
    }

    /** The drawer's unread counts (All, Fixed asset, Tracking, Member, Lighthouse), "-" where none is shown. */
    private static String unreadCounts(Activity centre) {
        ListView drawer = centre.findViewById(R.id.list_view_drawer);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            TextView badge = drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.drawer_badge_view_text);
            // A hidden badge shows as "-", and the trailing space is trimmed.
            out.append(badge.getVisibility() == View.VISIBLE ? badge.getText() : "-").append(' ');
        }
        return out.toString().trim();
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
