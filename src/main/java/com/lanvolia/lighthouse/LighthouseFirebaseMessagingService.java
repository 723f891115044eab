/*
 * Receives Firebase data messages and turns each payload into a PushNotificationContract. When the
 * payload is for this app deployment, it posts a system notification and passes the message to the
 * current activity. onMessageReceived flattens the data map to JSON with parseReceivedData, undoes
 * the extra quoting with purify, reloads the stored context and hands the text to
 * createNotification. createNotification filters the message, builds the tap intent, posts the
 * notification and updates the unread count. onNewToken passes refreshed tokens to
 * FCMClientManager.
 */
package com.lanvolia.lighthouse;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.entities.notification.PushNotificationContract;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v3.auth.AuthActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.workDemand.WorkDemandActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LighthouseFirebaseMessagingService extends FirebaseMessagingService {

    private static final String NOTIFICATION_CHANNEL_ID = "l3_mobile_channel";

    /**
     * Undoes the double quoting that parseReceivedData adds, so string values become plain JSON
     * strings and array values become real JSON arrays. Example: a value [1] becomes key:"\"[1]\""
     * after quoting and toString; dropping \" gives key:"[1]", and removing "[ and ]" leaves
     * key:[1]. The three-backslash step first turns escaped quotes inside such arrays into bare
     * quotes. Any escaped quote in ordinary text is removed as well.
     */
    private String purify(String data) {
        String temp1 = data.replace("\\\\\\", "");
        temp1 = temp1.replace("\\\"", "");
        temp1 = temp1.replace("\"[", "[");
        temp1 = temp1.replace("]\"", "]");

        return temp1;
    }

    /**
     * Each value is quoted with JSONObject.quote and then stored as a string, so toString escapes
     * it a second time; purify depends on exactly this form. A registration_id key anywhere in the
     * map makes the whole result null, which onMessageReceived treats as nothing to show.
     */
    private String parseReceivedData(Map<String, String> data) {

        JSONObject jsonObject = new JSONObject();
        Set<String> keys = data.keySet();
        for (String key : keys) {
            try {
                // a registration message carries no notification
                if (!key.equals("registration_id"))
                    jsonObject.put(key, JSONObject.quote(data.get(key)));
                else
                    return null;
            } catch (JSONException e) {
                // keys that cannot be added are skipped
            }
        }
        return jsonObject.toString();
    }

    private boolean isDeploymentCorrect(PushNotificationContract pNotification) {
        // Only a notification whose deployment GUID equals the one in the loaded context is shown;
        // with no stored GUID, every notification is dropped.
        String appDepGuid = LighthouseContextContainer.getCurrent().getNotification().getItem().getNotificationDeploymentGuid();
        return appDepGuid != null && pNotification.ApplicationDeploymentGUID.equals(appDepGuid);
    }

    /**
     * Returns null for every data type except the work demand one, and createNotification then
     * posts nothing.
     */
    private Intent createDataIntent(Context context, int dataType, int dataID) {
        Intent myIntent = null;

        // work demand data type
        if (dataType == 2100)
            myIntent = WorkDemandActivity.newIntent(context.getApplicationContext(),dataID);

        return myIntent;
    }

    private void createNotification(Context context, String message) {

        try {
            PushNotificationContract pNotification =
                    new Gson()
                            .fromJson(message, PushNotificationContract.class);

            // A wrong type or another deployment ends processing here, before the unread count or
            // the current activity is touched.
            if (!pNotification.IsTypeCorrect() || !isDeploymentCorrect(pNotification))
                return;

            Intent myIntent = null;
            // Command 99 opens the referenced record, and an unhandled data type drops the whole
            // notification. Any other command opens AuthActivity, flagged as started from a
            // notification.
            if (StringUtil.equals(pNotification.CustomCommandNo, "99")) {
                myIntent = createDataIntent(context, Integer.valueOf(pNotification.DataType), Integer.valueOf(pNotification.DataID));

                if (myIntent == null)
                    return;
            } else {
                myIntent = new Intent(context, AuthActivity.class);
                myIntent.putExtra(IntentKeys.NOTIFICATION_START, true);
            }

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // With the sound switched off the notification goes to a silent channel of its own,
            // since a channel's sound cannot change once it is made.
            boolean soundOff = LighthouseContextContainer.getCurrent().getNotification().getItem().getSoundOff() != null;
            // Any non-null stored sound-off value counts as off, whatever its content.
            String channelId = soundOff ? NOTIFICATION_CHANNEL_ID + "_silent" : NOTIFICATION_CHANNEL_ID;
            // Below Android O the builder defaults decide the sound. DEFAULT_ALL with the sound
            // bit masked out keeps the other defaults but plays no sound.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.alarm_okuziki_px)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setContentTitle(pNotification.Subject)
                            .setDefaults(soundOff ? NotificationCompat.DEFAULT_ALL & ~NotificationCompat.DEFAULT_SOUND : NotificationCompat.DEFAULT_ALL)
                            .setContentText(pNotification.Body)
                            .setAutoCancel(true);


            // The back stack puts AuthActivity and its parents under the target, so leaving the
            // opened screen returns there. DataID is the request code, so FLAG_UPDATE_CURRENT
            // refreshes the extras of an existing pending intent for the same record.
            if (myIntent != null) {
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntentWithParentStack(new Intent(context, AuthActivity.class));
                stackBuilder.addNextIntent(myIntent);

                PendingIntent mypendingIntent = stackBuilder.getPendingIntent(Integer.valueOf(pNotification.DataID), PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(mypendingIntent);
            }

            // Runs for every message. From Android O on, the channel rather than the builder
            // defaults decides the sound, so the silent channel gets a null sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId,
                        context.getString(R.string.app_notifications),
                        NotificationManager.IMPORTANCE_HIGH);
                if (soundOff)
                    channel.setSound(null, null);
                manager.createNotificationChannel(channel);
            }

            // DataID is the notification ID, so a later message for the same record replaces the
            // earlier one. It is parsed for every command and must be numeric. With the
            // notifications switched off, none is posted.
            if (LighthouseContextContainer.getCurrent().getNotification().getItem().getNotificationOff() == null)
                manager.notify(Integer.valueOf(pNotification.DataID), builder.build());

            // The unread count is only raised and stored while the notifier is inactive. The
            // current activity always gets the message: it shows the badge, or the open notifier
            // lists the message.
            if (ApplicationInfo.NotifierStatus == ApplicationInfo.NOTIFIER_INACTIVE) {
                // The static counter is stored as a string in the context and saved along with the
                // rest of it.
                BaseActivity._numberOfNotes++;
                LighthouseContextContainer.getCurrent().getNotification().getItem().setNumberOfNotifications(String.valueOf(BaseActivity._numberOfNotes));
                LighthouseContextContainer.getCurrent().save(context.getApplicationContext());
            }

            // The activity gets the purified JSON text, the same text that was parsed above.
            if (ApplicationInfo.CurrentActivity != null)
                ApplicationInfo.CurrentActivity.getMessage(message.toString());

        } catch (Exception e) {
            // Any failure, such as a parse error or a non-numeric DataType or DataID, is only
            // logged, and the message is dropped.
            Log.d("NOTIFICATION", e.getMessage());
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        if (remoteMessage != null) {
            try {
                if (remoteMessage.getData() != null) {

                    String message = parseReceivedData(remoteMessage.getData());

                    if (message != null) {

                        message = purify(message);
                        // The stored context is reloaded first because createNotification reads
                        // the deployment GUID, the sound and notification switches and the unread
                        // count from it.
                        LighthouseContextContainer.getCurrent().load(getApplicationContext());
                        createNotification(getApplicationContext(), message);
                    }
                }
            } catch (Exception e) {
                Log.d("push", e.getMessage());
            }
        }
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        FCMClientManager fcm = new FCMClientManager(this);
        fcm.tokenRefreshed(s);
    }
}
