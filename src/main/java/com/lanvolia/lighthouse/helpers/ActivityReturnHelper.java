/*
 * Passes a JSON payload back from a finishing Activity and reads it on the receiving side. The
 * payload is wrapped in an ActivityResponse that Gson serializes into the "ReturnData" extra.
 * GetData therefore decodes twice, first the wrapper and then its inner string into the requested
 * class.
 */
package com.lanvolia.lighthouse.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

public class ActivityReturnHelper {

    public static <T> void CreateReturnDataResultOK(Activity activity, String json) {
        Bundle b = new Bundle();
        ActivityResponse<T> response = new ActivityResponse<>();
        response.ReturnDataJson = json;
        b.putString("ReturnData", new Gson().toJson(response));
        Intent intent = new Intent();
        intent.putExtras(b);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
	/**
	 * Also stores an int under "ReturnKey" for GetKey to read.
	 */
	public static <T> void CreateReturnDataResultOK(Activity activity, String json, int key) {
		Bundle b = new Bundle();
		ActivityResponse<T> response = new ActivityResponse<>();
		response.ReturnDataJson = json;
		b.putString("ReturnData", new Gson().toJson(response));
		b.putInt("ReturnKey", key);
		Intent intent = new Intent();
		intent.putExtras(b);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	public static <T> T GetData(Intent data, Class<T> clazz) {
        T result = null;
        String returnDataJson = data.getExtras().getString("ReturnData");

        if(returnDataJson != null) {
            // The raw type suffices because only the string field is read.
            ActivityResponse response = new Gson().fromJson(returnDataJson, ActivityResponse.class);
            if(response!=null && response.ReturnDataJson!=null) {
                result = new Gson().fromJson(response.ReturnDataJson, clazz);
            }
        }
        return result;
    }

	public static int GetKey(Intent data){
		// Bundle.getInt returns 0 when "ReturnKey" is absent, so 0 cannot be told apart from a
		// missing key.
		int result = data.getExtras().getInt("ReturnKey");
		return result;
	}
}
