/*
 * Configuration request that is itself the POST body: createApiCall passes this object to
 * AppApi.getConfiguration, so each annotated field is serialized under its SerializedName key. The
 * constructor presets the operating system and application codes. The device, version and time
 * fields stay null or false until the caller fills them before sending.
 */
package com.lanvolia.lighthouse.v3.data.app;

import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.lighthouse.v3.data.NetworkRequest;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import retrofit2.Call;

public class GetConfigurationRequest extends NetworkRequest<AppApi, GetConfigurationResponse>
{

    //region Constants

    public static final int APPLICATION_LIGHTHOUSE = 3;
    public static final int OPERATING_SYSTEM_ANDROID = 1;

    //endregion

    //region Variables

    @SerializedName("OperatingSystem")
    public int operatingSystem;
    @SerializedName("OperatingSystemVersion")
    public String operatingSystemVersion;
    @SerializedName("ApplicationVersion")
    public String applicationVersion;
    @SerializedName("DeviceTime")
    public Date deviceTime;
    @SerializedName("DeviceId")
    public String deviceId;
    @SerializedName("DeviceSerial")
    public String deviceSerial;
    @SerializedName("DeviceBrand")
    public String deviceBrand;
    @SerializedName("DeviceModel")
    public String deviceModel;
    @SerializedName("CheckPackages")
    public boolean checkPackages;
    @SerializedName("Application")
    public int application;

    //endregion

    //region Constructors

    public GetConfigurationRequest(ResponseHandler context)
    {
        super(context);

        // Defaults taken from the class constants: OperatingSystem goes out as 1 and Application
        // as 3 unless changed after construction.
        operatingSystem = OPERATING_SYSTEM_ANDROID;
        application = APPLICATION_LIGHTHOUSE;
    }

    //endregion

    //region Overrides

    @Override
    protected Class<AppApi> getApiClass()
    {
        return AppApi.class;
    }


    @Override
    protected Call<GetConfigurationResponse> createApiCall(AppApi api)
    {
        return api.getConfiguration(this);
    }

    @Override
    protected Class getResponseClass()
    {
        // Tells the base request which type to parse the reply into, kept in step with the Call
        // type of createApiCall.
        return GetConfigurationResponse.class;
    }

    //endregion

}
