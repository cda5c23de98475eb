/*
 * Fetches a remote switch and a whitelist of channel (sid, ssid) pairs for the public-chat follow
 * guide, sends a guide-like chat message for the current channel, and answers whether a channel
 * pair is whitelisted. The response callback of queryPublicChatSubscribeSwitch is the only writer
 * of subscribeSwitchOn and whiteConfigs. So isInWhiteList can return true only after that query
 * has delivered a successful response. The send path builds its request from the common legacy
 * parameters plus the current channel ids, and both of its callbacks only log.
 */
package com.yy.mobile.livebizwrapper.guideview.guidelike.core;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.google.gson.Gson;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.LinkUriProvider;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.utils.CommonParamUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideLikeCoreImpl extends AbstractBaseCore implements IGuideLikeCore {
    public static final String TAG = "GuideLikeCoreImpl";

    public GuideLikeCoreImpl() {
        MLog.info(TAG, "GuideLikeCoreImpl");
        onEventBind();
    }

    /**
     * Becomes true only when a response has code 0 and data state 1; while it is false,
     * isInWhiteList returns false for every pair.
     */
    public boolean subscribeSwitchOn = false;

    /**
     * Starts empty and is replaced as a whole by a successful response; a null list from the
     * server is stored as an empty list, so the loop in isInWhiteList needs no null check.
     */
    public List<WhiteConfig> whiteConfigs = new ArrayList();

    @Override
    public void queryPublicChatSubscribeSwitch() {
        MLog.info(TAG, "queryPublicChatSubscribeSwitch");
        final ResponseListener<String> responseListener = new ResponseListener<String>() {
            @Override
            public void onResponse(String s) {
                // A null or empty body leaves the switch and whitelist as they were.
                if (FP.isNullOrEmpty(s)) {
                    MLog.info(TAG, "queryPublicChatSubscribeSwitch response is null");
                    return;
                }
                // Parsing and the getter calls both run inside the try, so malformed JSON or a
                // response without a data object is logged instead of escaping the request
                // callback.
                try {
                    GuideLikeConfig config = new Gson().fromJson(s, GuideLikeConfig.class);

                    MLog.info(TAG, "queryPublicChatSubscribeSwitch guideLikeConfig=" + config);

                    // Both conditions must hold; for example, code 0 with state 0 keeps the
                    // previous switch and list unchanged.
                    if (config.getCode() == 0 && config.getData().getState() == 1) {
                        subscribeSwitchOn = true;
                        List<WhiteConfig> configs = config.getData().getWhiteConfigs();
                        whiteConfigs = configs != null ? configs : new ArrayList<WhiteConfig>();
                    }
                } catch (Throwable throwable) {
                    MLog.error(TAG, "queryPublicChatSubscribeSwitch onResponse Throwable", throwable);
                }
            }
        };

        final ResponseErrorListener responseErrorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError requestError) {
                MLog.warn(TAG, "queryPublicChatSubscribeSwitch get config error [onErrorResponse]" + requestError);
            }
        };
        // Sends only the common legacy parameters, with no extra fields.
        RequestManager.getInstance().queryStringCached(LinkUriProvider.messageAttentionConfigUrl, CommonParamUtil.getLegacyRequestParams(), responseListener, responseErrorListener,false);
    }

    @Override
    public void sendGuideLikePublicChat(String scenes, long likeUid, String likeText) {
        MLog.info(TAG, "sendGuideLikePublicChat");
        final ResponseListener<String> responseListener = new ResponseListener<String>() {
            @Override
            public void onResponse(String s) {
                if (FP.isNullOrEmpty(s)) {
                    MLog.info(TAG, "sendGuideLikePublicChat response is null");
                    return;
                }
                MLog.info(TAG, "sendGuideLikePublicChat response=" + s);
            }
        };

        final ResponseErrorListener responseErrorListener = new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError requestError) {
                MLog.warn(TAG, "sendGuideLikePublicChat get config error [onErrorResponse]" + requestError);
            }
        };

        // Reads the channel the user is in now; its topSid and subSid become the sid and ssid
        // parameters.
        ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();

        // Adds the scene, channel ids, liked user id, text and the login web token (under the key
        // ticket) to the common parameters; numeric values are sent as decimal strings.
        RequestParam requestParam = CommonParamUtil.getLegacyRequestParams();
        requestParam.put("scenes", scenes);
        requestParam.put("sid", String.valueOf(currentChannelInfo.topSid));
        requestParam.put("ssid", String.valueOf(currentChannelInfo.subSid));
        requestParam.put("likeUid", String.valueOf(likeUid));
        requestParam.put("likeText", likeText);
        requestParam.put("ticket", LoginProtocol.Factory.getInstance().getWebToken());

        // The caller gets no result or error back; the response is only logged.
        RequestManager.getInstance().queryStringCached(LinkUriProvider.highLightLikeSpeakMessageUrl, requestParam, responseListener, responseErrorListener,false);
    }

    @Override
    public boolean isInWhiteList(long sid, long ssid) {
        // A match needs both ids equal: with a stored entry (100, 200), the pair (100, 200) gives
        // true and (100, 201) gives false.
        if (subscribeSwitchOn) {
            for (WhiteConfig whiteConfig : whiteConfigs) {
                if (whiteConfig.getSid() == sid && whiteConfig.getSsid() == ssid) {
                    return true;
                }
            }
        }
        return false;
    }

}
