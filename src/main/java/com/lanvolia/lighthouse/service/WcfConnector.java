/*
 * Runs one HTTP call to a server operation in the background and hands the response text to a
 * listener on completion. A caller creates a WcfConnector with an IWcfConsumed listener and
 * executes it with a URL (usually from ServiceMethods), an optional payload serialized by a shared
 * Gson, and an optional HTTP method. A process-wide OkHttp client adds credential headers read
 * from LighthouseContextContainer through getHeadersMap. Subclasses swap the client by overriding
 * getHttpClient, as WcfConnectorNotificationService does.
 */
package com.lanvolia.lighthouse.service;

import android.os.AsyncTask;

import com.lanvolia.core.data.network.HttpClient;
import com.lanvolia.core.data.network.HttpHeaderInterceptor;
import com.lanvolia.lighthouse.engine.BreakdownJsonSerializer;
import com.lanvolia.lighthouse.engine.CalibrationJsonSerializer;
import com.lanvolia.lighthouse.engine.MaintenanceJsonSerializer;
import com.lanvolia.lighthouse.engine.MobileInfantContractJsonSerializer;
import com.lanvolia.lighthouse.engine.PorterJsonSerializer;
import com.lanvolia.lighthouse.engine.WorkOrderJsonSerializer;
import com.lanvolia.lighthouse.entities.patient.MobileInfantContract;
import com.lanvolia.lighthouse.entities.protection.MobileBreakdownContract;
import com.lanvolia.lighthouse.entities.protection.MobileCalibrationContract;
import com.lanvolia.lighthouse.entities.protection.MobileMaintenanceContract;
import com.lanvolia.lighthouse.entities.protection.MobilePorterContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkOrderContract;
import com.lanvolia.lighthouse.system.Credentials;
import com.lanvolia.lighthouse.v3.context.ApplicationContextItem;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.context.UserContextItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WcfConnector extends AsyncTask<Object,Void,String> {
    /**
     * Static and shared by all instances; set once in the static block with the custom contract
     * serializers.
     */
    private static Gson _gson;
    /**
     * Stays null if HttpClient.newInstance throws, because the exception is caught and only
     * printed.
     */
    private static OkHttpClient _httpClient;
    public final static String POST = "POST";
    public final static String GET = "GET";
    private static final int SC_OK = 200;
    /**
     * Content type of every JSON body sent by doInBackground.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private IWcfConsumed wcfConsumedListener;

    static {
        try {
            // Headers come from getHeadersMap, which reads the current context each time it is
            // called, so they follow the context at the moment getHeaders runs rather than when
            // the client was built.
            _httpClient = HttpClient.newInstance(new HttpHeaderInterceptor() {
                @Override
                protected HashMap<String, String> getHeaders() {
                    return getHeadersMap();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(_gson==null) {
            _gson=createGson();
        }
    }

    public WcfConnector(IWcfConsumed listener) {
        wcfConsumedListener=listener;
    }

    /**
     * Returns a fresh map on each call, so callers such as the notification subclass can add or
     * overwrite entries without affecting others. Each header is added only when its value is
     * non-null, so a missing value means the header is left out rather than sent empty; before
     * login, for example, a null token leaves no token header.
     */
    protected static HashMap<String,String> getHeadersMap(){
        HashMap<String,String> headers = new HashMap<>();
        UserContextItem user =  LighthouseContextContainer.getCurrent().getUser();
        ApplicationContextItem application =  LighthouseContextContainer.getCurrent().getApplication();
        if (user.getGuid() != null) {
            headers.put(Credentials.getUserGUIDKey(), user.getGuid());
        }
        if (application.getDeploymentGuid() != null){
            headers.put(Credentials.getApplicationDeploymentGUIDKey(), application.getDeploymentGuid());
        }
        if (user.getPassword() != null) {
            headers.put(Credentials.getPasswordKey(), user.getPassword());
        }
        if (application.getGuid() != null) {
            headers.put(Credentials.getApplicationGUIDKey(), application.getGuid());
        }
        if (user.getToken() != null) {
            headers.put(Credentials.getTokenKey(), user.getToken());
        }
        if(user.getUsername()!= null) {
            headers.put(Credentials.getUsernameKey(), user.getUsername());
        }
        if(user.getDeviceId()!= null){
            headers.put(Credentials.getComputerCodeKey(), user.getDeviceId());
        }
        if(user.getPushId()!=null){
            headers.put(Credentials.getPushIDKey(), user.getPushId());
        }
        if(user.getBranchGuid()!= null){
            headers.put(Credentials.getApplicationDeploymentEntityGuidKey(), user.getBranchGuid());
        }
        if(Credentials.getApplicationType()!= null){
            headers.put(Credentials.getApplicationTypeKey(), Credentials.getApplicationType());
        }

        return headers;

    }

    /**
     * Registers custom serializers for six contract types, and serializeNulls makes null fields
     * appear as JSON null instead of being dropped.
     */
    private static Gson createGson() {
        return new GsonBuilder().registerTypeAdapter(MobileBreakdownContract.class, new BreakdownJsonSerializer())
                .registerTypeAdapter(MobilePorterContract.class, new PorterJsonSerializer())
                .registerTypeAdapter(MobileInfantContract.class, new MobileInfantContractJsonSerializer())
                .registerTypeAdapter(MobileCalibrationContract.class, new CalibrationJsonSerializer())
                .registerTypeAdapter(MobileMaintenanceContract.class, new MaintenanceJsonSerializer())
                .registerTypeAdapter(MobileWorkOrderContract.class, new WorkOrderJsonSerializer())
                .serializeNulls()
                .create();
    }

    @Override
    protected String doInBackground(Object... params) {
        String responseString = null;
        String method=POST;
        String jsonValue = null;
        if(params.length>1){
            if(params[1]!=null) {
                jsonValue = _gson.toJson(params[1]);
            }
        }
        // OkHttp rejects a POST built with a null body, so an empty body is used when there is no
        // payload.
        RequestBody initializedBody = RequestBody.create(null, new byte[0]);
        RequestBody body=null;
        if(jsonValue!=null) {
            body = RequestBody.create(JSON, jsonValue);
        }
        Request.Builder requestBuilder = new Request.Builder()
                .url(String.valueOf(params[0]));
        if (params.length>2){
            method=String.valueOf(params[2]);
        }
        Request request=null;
        // The comparison is case-sensitive, so only the exact text "GET" takes the body-less path.
        if(method.equals(GET))
             request = requestBuilder
                    .get()
                    .build();
        else if (body != null)
            request = requestBuilder
                     .method(method,body)
                     .build();
        else
            request = requestBuilder
                    .method(method,initializedBody)
                    .build();
        Response response=null;
        try {
            response = getHttpClient().newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // On a network failure the result is null, which the listener receives.
            return  responseString;
        }
        // Only 200 returns the body as is; 401 returns it behind a fixed marker prefix so callers
        // can tell it apart, and every other status yields null.
        try {
            final String returnText = response.body().string();
            if(response.code()==SC_OK){
                response.body().close();
                responseString = returnText;
            }else if(response.code()==401){
                responseString ="BordaErrorPrefix"+returnText;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseString;
    }

    /**
     * Override hook: doInBackground always sends through this, so a subclass changes the client
     * without changing request building.
     */
    protected OkHttpClient getHttpClient(){
        return _httpClient;
    }

    @Override
    protected void onPostExecute(String result) {
        if(wcfConsumedListener!=null) {
            wcfConsumedListener.OnWcfConsumed(result);
        }
    }
}
