/*
 * Registers the device for push notifications through Firebase and the app's notification service.
 * register fetches the current token and hands it to subscribeDevice. subscribeDevice stores the
 * token in shared preferences with the app version code, sets it as the user's push ID, saves the
 * context and posts a device description to the subscribe endpoint. tokenRefreshed first calls the
 * unsubscribe endpoint and subscribes the new token only after that call returns.
 */
package com.lanvolia.lighthouse;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lanvolia.lighthouse.entities.device.MobileDeviceContract;
import com.lanvolia.lighthouse.functions.Device;
import com.lanvolia.lighthouse.service.IWcfConsumed;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.service.WcfConnector;
import com.lanvolia.lighthouse.service.WcfConnectorNotificationService;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class FCMClientManager {

    private Context context;
    private static final String TAG = "FCMClientManager";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";


    public FCMClientManager(Context context) {
        this.context = context;
    }

    /**
     * Checks whether Google Play Services is available on the device.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int result = googleApi.isGooglePlayServicesAvailable(context);

        if (result == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;

    }


    /**
     * The preferences file is named after the package of the given context but opened through the
     * stored context.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        // The registration ID is persisted in shared preferences
        return this.context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param regId registration ID
     */
    private void storeRegistrationId(String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        // The version code is stored next to the token in the same edit.
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously, so both values are on disk when this returns.
        editor.commit();
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Registers the application with notification service so that it can be recognised
     * when sending a push notification.
     */

    private void subscribeDevice(final String regid){

        storeRegistrationId(regid);

        // The subscribe response is ignored.
        WcfConnector callSubscribe = new WcfConnectorNotificationService(new IWcfConsumed() {
            @Override
            public void OnWcfConsumed(Object data) {

            }
        });
        // Only DeviceID comes from the device; every other field is a fixed literal sent as is.
        MobileDeviceContract mdc = new MobileDeviceContract();
        mdc.Brand = "Samsung";
        mdc.Carrier = "Vodafone";
        mdc.DeviceID = Device.GetDeviceID(context);
        mdc.ID = 0;
        mdc.Model = "S3";
        mdc.OSType = 1;
        mdc.OSVersion = "4.3";
        mdc.ScreenResolution = "1278x768";
        mdc.ScreenSize = 5.0;

        // The token becomes the user's push ID, and the context is saved before the subscribe
        // request is executed.
        LighthouseContextContainer.getCurrent().getUser().setPushId(regid);
        LighthouseContextContainer.getCurrent().save(context);
        callSubscribe.execute(ServiceMethods.GetSubscribeUri(), mdc);
    }

    private void unSubscribeDevice(final String refreshedToken){
        // Skipped, and the new token with it, when no notification endpoint is configured; the
        // main menu registers the device after sign-in.
        if (LighthouseContextContainer.getCurrent().getApplication().getNotificationEndpoint() != null){
            WcfConnector callUnSubscribe = new WcfConnectorNotificationService(new IWcfConsumed() {
                @Override
                public void OnWcfConsumed(Object data) {
                    // Headers are read when a request runs, so the new token is stored only now
                    subscribeDevice(refreshedToken);
                }
            });
            callUnSubscribe.execute(ServiceMethods.GetUnSubscribeUri());
        }
    }

    public void register(){

        FirebaseInstanceId.getInstance().getInstanceId()
            .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // On failure the error is only logged; nothing is stored or subscribed and no
                // retry happens here.
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }
                else {
                    String token = task.getResult().getToken();
                    subscribeDevice(token);
                }
                }
            });
    }

    /**
     * Receives a new token; nothing happens when the notification endpoint is null.
     */
    public void tokenRefreshed(String refreshedToken){
        this.unSubscribeDevice(refreshedToken);

    }



}
