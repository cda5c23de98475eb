/*
 * Sends an auth request carrying an AuthCode and reports a yes or no verdict through a callback.
 * init should run first: it keeps the application context that a granted licence is saved with,
 * and fills SDKHttpConfig with the app id, SDK version and package name. checkLicense adds the
 * code to the shared request parameters and posts them asynchronously. On a response or on a
 * failure, it first tells ApiManager that the call under the class-name tag has ended.
 */
package com.baidu.cloud.license;

import android.content.Context;

import com.baidu.cloud.license.api.ApiManager;
import com.baidu.cloud.license.api.RequestParameterUtil;
import com.baidu.cloud.license.auth.AuthCode;
import com.baidu.cloud.license.util.SharedPreferencesUtils;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the licence server whether this app may use a module. Only a licence the server grants is
 * stored; every other answer, and no answer, refuses.
 */
public class LicenseManager {

    public interface LicenseCallback {
        void onResult(boolean authorized, String msg);
    }

    private static Context sContext;

    public static void init(Context context, String appId, String sdkVersion) {
        sContext = context.getApplicationContext();
        SDKHttpConfig.setAppId(appId);
        SDKHttpConfig.setSdkVersion(sdkVersion);
        SDKHttpConfig.setPackageName(sContext.getPackageName());
    }

    public static Context getContext() {
        return sContext;
    }

    public static void checkLicense(final AuthCode authCode, final LicenseCallback callback) {
        HashMap<String, Object> params = RequestParameterUtil.getParameters();
        params.put("authCode", authCode.getAuthCode());
        final String tag = LicenseManager.class.getName();
        ApiManager.apiService().auth(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ApiManager.getInstance().onResponseCall(tag, call);
                String license = null;
                String msg = "licence refused";
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        JSONObject json = new JSONObject(response.body().string());
                        msg = json.optString("msg", msg);
                        if (json.optInt("code", -1) == 0) {
                            license = json.optString("license", null);
                        }
                    }
                } catch (Exception e) {
                    // An unreadable or non-JSON body refuses, with the default message.
                    license = null;
                }
                // A grant needs a successful HTTP call, a body that parses as JSON, code 0 and a
                // non-empty license; e.g. {"code":0,"msg":"ok"} with no license gives
                // onResult(false, "ok").
                if (license != null && !license.isEmpty()) {
                    SharedPreferencesUtils.saveLicense(sContext, license);
                    callback.onResult(true, msg);
                } else {
                    callback.onResult(false, msg);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ApiManager.getInstance().onResponseCall(tag, call);
                // A network failure refuses with the exception's message, or with the text "null"
                // when it has none.
                callback.onResult(false, String.valueOf(t.getMessage()));
            }
        });
    }
}
