/*
 * Receives POST payloads from WebView JavaScript through the customAjax bridge method and parks
 * them in a static map keyed by request id. Other code looks a payload up with getPostData and
 * drops it with removePostData; entries stay until that removal. All three accesses lock the
 * GslbDnsPostBody class object, because a static synchronized method locks its class, so they run
 * one at a time.
 */
package com.yy.mobile.ui.sharpgirls.gslb;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;

import okhttp3.MediaType;

import org.json.JSONObject;

public class GslbDnsPostBody {
    public static final String TAG = GslbDnsPostBody.class.getSimpleName();
    /**
     * Shared by all instances, with one entry per request id; a repeated id replaces the earlier
     * payload.
     */
    public static volatile HashMap<String, Data> pendingRequests = new HashMap<>();

    /**
     * One POST payload exactly as the page sent it.
     */
    public static class Data {
        public String requestId;
        public String url;
        public MediaType mediaType;
        public String body;

        public Data(String postBodyRqId, String url, MediaType mediaType, String body) {
            this.requestId = postBodyRqId;
            this.url = url;
            this.mediaType = mediaType;
            this.body = body;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "requestId='" + requestId + '\'' +
                    ", url='" + url + '\'' +
                    ", mediaType=" + mediaType +
                    ", body='" + body + '\'' +
                    '}';
        }
    }


    @JsMethod(methodName = "customAjax",
            description = postBodyDescription,
            module = "data")
    public String customAjax(@Param(type = ParamType.JSON_PARAM) String json,
                             @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info(TAG, "[GslbDnsBiz] customAjax="
                + json + "  @time=" + System.currentTimeMillis()
                + " thread=" + Thread.currentThread().getName());
        try {
            // Missing fields do not throw. Only malformed JSON reaches the catch below, which logs
            // the error and stores nothing.
            JSONObject jsonObj = new JSONObject(json);
            String postBodyRqId = jsonObj.optString("postBodyRqId");
            String url = jsonObj.optString("url");
            String mediatype = jsonObj.optString("mediaType");
            // MediaType.parse returns null for a string it cannot parse, so mediaType may be null.
            MediaType mediaType = MediaType.parse(mediatype);
            String body = jsonObj.optString("body");
            Data data = new Data(postBodyRqId, url, mediaType, body);

            synchronized (GslbDnsPostBody.class) {
                pendingRequests.put(data.requestId, data);
            }
            MLog.info(TAG, "[GslbDnsBiz] put data=" + data + " requestId=" + postBodyRqId);
        } catch (Throwable e) {
            MLog.error(TAG, "[GslbDnsBiz] Throwable=" + e);
        }
        // The result is always an empty string; the payload reaches Java only through the map.
        return "";
    }

    public static final String postBodyDescription
            = "接受webview回传的post数据";

    /**
     * Returns null when nothing is stored under requestId.
     */
    public synchronized static Data getPostData(String requestId) {
        MLog.info(TAG, "[GslbDnsBiz] get requestId=" + requestId);
        return pendingRequests.get(requestId);
    }

    public synchronized static void removePostData(String requestId) {
        MLog.info(TAG, "[GslbDnsBiz] remove requestId=" + requestId);
        pendingRequests.remove(requestId);
    }

}
