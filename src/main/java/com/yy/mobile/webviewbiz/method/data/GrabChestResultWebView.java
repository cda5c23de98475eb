/*
 * Builds a chest-result JSON object for the page from values stored in CommonPref. The stored
 * "weekStarTag" chooses the field set: "1" selects the week-star fields, "2" the treasure fields,
 * and any other value leaves the object empty. Nested lists and objects are stored as JSON text
 * and parsed again, so they appear as real arrays or objects. The callback receives the object's
 * text directly, without the single quotes the other data methods add. The return value is that
 * same text passed through JsonParser.
 */
package com.yy.mobile.webviewbiz.method.data;

import android.text.TextUtils;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 获取宝箱结果
 *
 */
public class GrabChestResultWebView {
    public static final String TAG = "GrabChestResultWebView";
    public static final String DESCRIPTION = "获取宝箱结果";
    /**
     * This value of the "weekStarTag" preference selects the week-star branch and is matched
     * ignoring case.
     */
    public static final String WEEK_STAR_TAG  = "1";
    /**
     * This value of the same preference selects the treasure branch.
     */
    public static final String TREASURE_TAG   = "2";
    @JsMethod(methodName = "grabChestResultWebView", description = DESCRIPTION, module = "data")
    public String grabChestResultWebView(@Param(type = ParamType.JSON_PARAM) String param,
                                            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.debug(TAG, "invoke grabChestResultWebView, curThread :" + Thread.currentThread().getName());
        JSONObject object = new JSONObject();
        // Defaults to empty, which matches neither tag and yields the empty object "{}".
        String mTag = CommonPref.getInstance().getString("weekStarTag", "");
        MLog.debug(TAG, "mTag :" + mTag);
        if(WEEK_STAR_TAG.equalsIgnoreCase(mTag)){
            try {
                object.put("treasureID", CommonPref.getInstance().getString("treasureID"));
                object.put("money", CommonPref.getInstance().getString("weekStarMoney"));
                object.put("band", CommonPref.getInstance().getString("weekStarBand"));
                object.put("bandMoney", CommonPref.getInstance().getString("weekStarBandMoney"));
                if(!FP.isNullOrEmpty(CommonPref.getInstance().getString("weekStarGrabUserList"))){
                    object.put("grabUserList", new JSONArray(CommonPref.getInstance().getString("weekStarGrabUserList")));
                }
                // An empty extraInfo is sent as an empty string rather than left out, so the page
                // finds the field whenever the earlier puts succeed.
                if(!FP.isNullOrEmpty(CommonPref.getInstance().getString("weekStarExtraInfo")))
                    object.put("extraInfo", new JSONObject(CommonPref.getInstance().getString("weekStarExtraInfo")));
                else
                    object.put("extraInfo", "");
                object.put("protcolName", CommonPref.getInstance().getString("weekStarProtcolName"));
                if (callback != null) {
                    // Removing every backslash turns org.json's escaped slashes back into plain
                    // ones, so "a\/b" becomes "a/b".
                    callback.invokeCallback(object.toString().replace("\\", ""));
                }
            } catch (JSONException e) {
                MLog.error(TAG, "[grabChestResultWebView],error==" + e);
            }
        }else if(TREASURE_TAG.equalsIgnoreCase(mTag)) {
            try {
                object.put("treasureID", CommonPref.getInstance().getString("treasureID"));
                object.put("band", CommonPref.getInstance().getString("band"));
                if(!TextUtils.isEmpty(CommonPref.getInstance().getString("infoVector"))){
                    object.put("info_vec", new JSONArray(CommonPref.getInstance().getString("infoVector")));
                }
                // This is parsed without an emptiness check, so an empty "treasureInfo" value
                // throws here and ends the branch.
                object.put("treasureInfo", new JSONObject(CommonPref.getInstance().getString("treasureInfo")));
                if(!FP.isNullOrEmpty(CommonPref.getInstance().getString("grabUserList")))
                    object.put("grabUserList", new JSONObject(CommonPref.getInstance().getString("grabUserList")));
                if(!FP.isNullOrEmpty(CommonPref.getInstance().getString("extraInfo")))
                    object.put("extraInfo", new JSONObject(CommonPref.getInstance().getString("extraInfo")));
                else
                    object.put("extraInfo", "");
                object.put("protcolName", CommonPref.getInstance().getString("protcolName"));
                if (callback != null) {
                    callback.invokeCallback(object.toString().replace("\\", ""));
                }
            } catch (JSONException e) {
                MLog.error(TAG, "[grabChestResultWebView],error==" + e);
            }
        }
        MLog.debug(TAG, "grabChestResultWebView finish,object::" + object.toString().replace("\\", ""));
        return JsonParser.toJson(object.toString().replace("\\", ""));
    }
}
