/*
 * Sends share-text requests and turns their replies into results or RxBus events.
 * requestPersonalText returns a Single that RequestManager fills with parsed
 * ShareLanguagePersonalInfo. saveTextConfig sends the same query through queryStringCached, and a
 * per-call ShareLanguageInfoListener parses the reply and posts it with the caller's anchorUid and
 * resId attached. removeTextConfig queries the share-info URL with sid, ssid and aid. The shared
 * mRspShareInfoListener posts a ShareDescInfo event when the reply code is 0. Errors are only
 * logged, so subscribers receive no event on failure.
 */
package com.garvato.core.share;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.yy.mobile.RxBus;
import com.yy.mobile.http.BaseNetData;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IShareTextClient_onResponeShareInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IShareTextClient_onShareLanguagePersonalInfo_EventArgs;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.UriProvider;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.Single;

import org.json.JSONObject;

/**
 * Shares key words configuration.
 *
 */
public class ShareTextConfigurationCoreImpl extends AbstractBaseCore implements IShareTextConfigurationCore {

    public static final String LOG_TAG = "ShareTextConfigurationCoreImpl";

    /**
     * JSON keys read by mRspShareInfoListener. ShareLanguageInfoListener uses the literals "code"
     * and "data" instead.
     */
    public static String KEY_CODE = "code";
    public static String KEY_DATA = "data";

    /**
     * Non-positive anchorUid, sid and ssid are sent as -1.
     *
     * @param platformId        平台
     * @param contentType       内容的类型
     * @param contentTypeSub    内容子类型
     * @param shareType         载体类型
     * @param anchorUid         主播YY号
     * @param sid               直播间的sid
     * @param ssid              直播间的ssid
     * @param resId             对应内容的ID
     */
    @Override
    public Single<BaseNetData<ShareLanguagePersonalInfo>> requestPersonalText(int platformId, int contentType, int contentTypeSub,
                                                                              int shareType, long anchorUid, long sid, long ssid, String resId) {

        // Starts from the common parameters supplied by CommonParamUtil, then adds the
        // share-specific ones as strings.
        RequestParam param = CommonParamUtil.getRequestParams();
        param.put("platformId", String.valueOf(platformId));
        param.put("contentType", String.valueOf(contentType));
        param.put("contentTypeSub", String.valueOf(contentTypeSub));
        param.put("shareType", String.valueOf(shareType));
        // For example, anchorUid 0 or -5 is sent as "-1", while 12345 is sent as "12345". sid and
        // ssid are mapped the same way.
        param.put("anchorUid", String.valueOf(anchorUid <= 0 ? -1 : anchorUid));
        param.put("sid", String.valueOf(sid <= 0 ? -1 : sid));
        param.put("ssid", String.valueOf(ssid <= 0 ? -1 : ssid));
        param.put("resid", resId);
        String url = UriProvider.shareLanguagePersonal;
        // RequestManager performs the request and the parsing. The caller receives the result
        // through the returned Single.
        return RequestManager.getInstance().getNetData(url, param, ShareLanguagePersonalInfo.class);
    }

    @Override
    public void saveTextConfig(int platformId, int contentType, int contentTypeSub,
                               int shareType, long anchorUid, long sid, long ssid, String resId) {

        // One object serves as both the success listener and the error listener. It keeps
        // anchorUid and resId as passed, before the -1 mapping, so an anchorUid of 0 is reported
        // back as 0, not -1.
        ShareLanguageInfoListener listener = new ShareLanguageInfoListener(anchorUid, resId);
        // Unlike requestPersonalText, this starts from a new DefaultRequestParam rather than
        // CommonParamUtil.getRequestParams().
        DefaultRequestParam requestParam = new DefaultRequestParam();
        requestParam.put("platformId", String.valueOf(platformId));
        requestParam.put("contentType", String.valueOf(contentType));
        requestParam.put("contentTypeSub", String.valueOf(contentTypeSub));
        requestParam.put("shareType", String.valueOf(shareType));
        requestParam.put("anchorUid", String.valueOf(anchorUid <= 0 ? -1 : anchorUid));
        requestParam.put("sid", String.valueOf(sid <= 0 ? -1 : sid));
        requestParam.put("ssid", String.valueOf(ssid <= 0 ? -1 : ssid));
        requestParam.put("resid", resId);
        String url = UriProvider.shareLanguagePersonal;
        // The call returns at once. The parsed result arrives later as an RxBus event posted by
        // the listener.
        RequestManager.getInstance().queryStringCached(url, requestParam, listener, listener, true);
        MLog.debug(LOG_TAG, "reqShareLanguagePersonalInfo url = " + url + requestParam);
    }

    @Override
    public void removeTextConfig(long sid, long ssid, long aid) {
        // Uses the legacy common parameters. The ids are sent unchanged, with no -1 mapping, so 0
        // is sent as "0".
        RequestParam params = CommonParamUtil.getLegacyRequestParams();
        params.put("sid", String.valueOf(sid));
        params.put("ssid", String.valueOf(ssid));
        params.put("aid", String.valueOf(aid));

        // Replies go to the shared listener fields below rather than to a per-call object, so no
        // request values are attached to the result.
        RequestManager.getInstance().queryStringCached(LinkUriProvider.shareInfoUrl, params, mRspShareInfoListener, mRspShareInfoErrorListener, true);
    }

    /**
     * Handles the reply to removeTextConfig's query. A missing or non-numeric "code" throws inside
     * the try, and the catch logs it.
     */
    public ResponseListener<String> mRspShareInfoListener = new ResponseListener<String>() {
        @Override
        public void onResponse(String result) {
            if (FP.isNullOrEmpty(result)) {
                MLog.error(LOG_TAG, "successListener result.content is empty or result.mResult is not Success!");
                return;
            }

            try {
                JsonObject jo = new JsonParser().parse(result).getAsJsonObject();
                JsonPrimitive codeJv = jo.getAsJsonPrimitive(KEY_CODE);
                // For a non-zero code nothing is posted and nothing is logged.
                if (codeJv.getAsInt() == 0) {
                    JsonElement data = jo.get(KEY_DATA);

                    ShareDescInfo shareInfo = com.yy.mobile.util.json.JsonParser.parseElement(data, ShareDescInfo.class);

                    RxBus.getDefault().post(new IShareTextClient_onResponeShareInfo_EventArgs(shareInfo));
                }

            } catch (Exception e) {
                MLog.errorWithThrowableTag(LOG_TAG, "successListener error, e = ", e);
            }
        }
    };

    /**
     * Only logs the error. No event is posted, so subscribers are never told the request failed.
     */
    public ResponseErrorListener mRspShareInfoErrorListener = new ResponseErrorListener() {
        @Override
        public void onErrorResponse(RequestError error) {
            MLog.errorWithThrowableTag(LOG_TAG, "mRspShareInfoErrorListener error, e = ", error);
        }
    };

    /**
     * Created once per saveTextConfig call so that each reply can be tagged with that call's
     * anchorUid and resId.
     */
    private static class ShareLanguageInfoListener implements
            ResponseListener<String>, ResponseErrorListener {
        public final long anchorUid;
        public final String resId;

        public ShareLanguageInfoListener(long anchorUid, String resId) {
            this.anchorUid = anchorUid;
            this.resId = resId;
        }

        @Override
        public void onResponse(String response) {
            if (!StringUtils.isEmpty(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    // org.json's optInt returns 0 when "code" is absent, so a reply without a code
                    // is treated like code 0.
                    int code = json.optInt("code");
                    if (code != 0) {
                        MLog.info(LOG_TAG, "ShareLanguageInfoListener parserJson code = " + code);
                        return;
                    }

                    // A missing or non-object "data" makes getJSONObject throw JSONException,
                    // which the catch below logs.
                    JSONObject data = json.getJSONObject("data");
                    if (data == null) {
                        MLog.info(LOG_TAG, "ShareLanguageInfoListener parserJson data = null");
                        return;
                    }
                    MLog.infoTagged(LOG_TAG, "ShareLanguageInfoListener personalInfo = %s", response);

                    // After parsing, uid and resid are overwritten with the request's values. Any
                    // anchorUid or resid in the JSON is therefore replaced.
                    ShareLanguagePersonalInfo info = com.yy.mobile.util.json.JsonParser.parseJson(data.toString(), ShareLanguagePersonalInfo.class);
                    info.uid = anchorUid;
                    info.resid = resId;
                    RxBus.getDefault().post(new IShareTextClient_onShareLanguagePersonalInfo_EventArgs(info));
                } catch (Exception e) {
                    MLog.errorWithThrowableTag(LOG_TAG, "ShareLanguageInfoListener success error msg: %s", e);
                }
            } else {
                MLog.info(LOG_TAG, "ShareLanguageInfoListener response is null");
            }
        }

        @Override
        public void onErrorResponse(RequestError error) {
            // Failures are logged only. No personal-info event is posted.
            MLog.errorWithThrowableTag(LOG_TAG, "ShareLanguageInfoListener error msg: %s", error);
        }
    }
}
