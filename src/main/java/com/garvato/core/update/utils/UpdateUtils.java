package com.garvato.core.update.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.UriProvider;
import com.garvato.core.update.NewUpdateInfo;
import com.garvato.core.utils.CommonParamUtil;

/**
 * Requests of the update platform and the parsing of its answers.
 */
public class UpdateUtils {
    public static final String TAG = "UpdateUtils";

    /**
     * Asks the update platform (UriProvider.updatePlfHost) whether a newer version exists for
     * this client: the check type, the two ids the caller passes (uid and yy id) and the local
     * version go as parameters; the answer (JSON text) goes to the listener.
     */
    public static void checkForUpdate(Context context, int type, long sid, long ssid,
                                      ResponseListener<String> listener, ResponseErrorListener errorListener) {
        RequestParam param = CommonParamUtil.getRequestParams();
        param.put("type", String.valueOf(type));
        param.put("uid", String.valueOf(sid));
        param.put("yyid", String.valueOf(ssid));
        if (context != null) {
            param.put("version", VersionUtil.getLocalVer(context).getVersionName());
        }
        RequestManager.getInstance().queryString(UriProvider.updatePlfHost, param, listener, errorListener);
    }

    /** Asks the update platform for every version that must be updated (UriProvider.forceVersion). */
    public static void getForceVersions(String uid, ResponseListener<String> listener, ResponseErrorListener errorListener) {
        RequestParam param = CommonParamUtil.getRequestParams();
        param.put("uid", uid);
        RequestManager.getInstance().queryString(UriProvider.forceVersion, param, listener, errorListener);
    }

    /**
     * Reads the update info from the platform's answer: a JSON object whose members are named
     * after NewUpdateInfo's fields, either at the top or under "data". Null when the text is not
     * such an object.
     */
    public static NewUpdateInfo parseUpdateInfo(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(response);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            if (object.has("data") && object.get("data").isJsonObject()) {
                object = object.getAsJsonObject("data");
            }
            return new Gson().fromJson(object, NewUpdateInfo.class);
        } catch (Exception e) {
            MLog.error(TAG, "parseUpdateInfo: " + e);
            return null;
        }
    }

    /**
     * The part after the closing brace of a tagged value such as "{md5}0a1b...", which gives
     * "0a1b..."; a value without a brace is returned as it is, and null as "".
     */
    public static String extractAfterBrace(String value) {
        if (value == null) {
            return "";
        }
        int index = value.lastIndexOf('}');
        return index < 0 ? value : value.substring(index + 1);
    }
}
