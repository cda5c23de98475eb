/*
 * Fetches the channel chat switches from a config URL and keeps them in one process-wide instance.
 * requestChannelChatConfig sends the common legacy parameters plus typeKey=channelchat, and its
 * response listener parses the JSON reply and overwrites chatTextEnabled and chatTicketEnabled in
 * place. Readers therefore see new values only after that callback has run. Both flags start true,
 * so chat stays enabled until a reply turns a switch off.
 */
package com.duowan.mobile.basemedia.api.channel.config;

import com.yy.mobile.http.Cache;
import com.yy.mobile.http.CacheController;
import com.yy.mobile.http.Request;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.utils.CommonParamUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 无缓存请求
 */
public class ChannelChatConfig {

    public static final String TAG = "ChannelChatConfig";

    public static final String DATA_KEY = "data";
    public static final String CODE_KEY = "code";

    /**
     * Set to the wall-clock time of every response that reaches the listener, before the code or
     * body is checked. It therefore also moves on replies with a nonzero code or unparseable JSON,
     * and stays 0 until the first reply arrives.
     */
    public long lastUpdateTime = 0L;

    public boolean chatTextEnabled = true; //是否开启文本聊天

    public boolean chatTicketEnabled = true; //是否开启 channelchatticket


    public static ChannelChatConfig instance;

    /**
     * Creates the instance lazily. The second null check inside the lock stops two threads that
     * both saw null from each building their own instance.
     */
    public static ChannelChatConfig getInstance() {
        if (instance == null)
            synchronized (ChannelChatConfig.class) {
                if (instance == null)
                    instance = new ChannelChatConfig();
            }
        return instance;
    }

    /**
     * The argument is used as the request URL. Results are applied only through the two listeners
     * built here.
     */
    public void requestChannelChatConfig(String reqNoCacheChannelChatConfig) {
        ResponseListener<String> listener = new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    MLog.info(TAG, "reqNoCacheChannelChatConfig response = " + response);
                    lastUpdateTime = System.currentTimeMillis();
                    JSONObject respJson = new JSONObject(response);
                    int retCode = respJson.optInt(CODE_KEY);
                    // A nonzero code returns early and leaves both flags as they were.
                    if (retCode != 0)
                        return;
                    JSONArray dataArr = respJson.optJSONArray(DATA_KEY);
                    if (dataArr != null) {
                        for (int i = 0; i < dataArr.length(); ++i) {
                            JSONObject item = dataArr.optJSONObject(i);
                            if (item != null) {
                                // A matching itemKey sets its flag true only when switchs is
                                // exactly the string "1". Any other value, or a missing switchs
                                // (optString gives ""), turns it off. Keys absent from the array
                                // leave their flag unchanged, and a key repeated in the array
                                // keeps the value from its last item.
                                if (item.optString("itemKey").equals("channelchattext")) {
                                    chatTextEnabled = item.optString("switchs").equals("1");
                                }
                                if (item.optString("itemKey").equals("channelchatticket")) {
                                    chatTicketEnabled = item.optString("switchs").equals("1");
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Malformed JSON or any other failure is only logged. Flags already set by
                    // earlier items in the loop keep their new values.
                    MLog.errorWithThrowable(TAG, e);
                }
            }
        };
        ResponseErrorListener errorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.warn(TAG, "requst reqNoCacheChannelChatConfig data error.");
            }
        };

        RequestParam reqParams = CommonParamUtil.getLegacyRequestParams();
        reqParams.put("typeKey", "channelchat");
        // Returns null for every cache entry it is given, whatever the request.
        reqParams.setCacheController(new CacheController() {
            @Override
            public Cache.Entry apply(Request request, Cache.Entry entry) {
                return null;
            }
        });
        MLog.info(TAG, "reqNoCacheChannelChatConfig url = " + reqNoCacheChannelChatConfig);
        RequestManager.getInstance().queryStringCached(reqNoCacheChannelChatConfig, reqParams, listener, errorListener, false);
    }
}
