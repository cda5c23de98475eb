/*
 * Decides whether H.265 MP4 hardware decoding may be used by combining a server switch with the
 * player's own capability. A lazily built singleton owns two volatile flags. requestH265Mp4Config
 * posts a JSON description of user, channel, app and device to an endpoint chosen by environment,
 * and its callback parses the reply into supportH265 and configLoaded. Until such a reply is
 * parsed, isSupportH265HwDecode returns false.
 */
package com.garvato.liveapi.h265mp4;

import android.os.Build;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.baseapi.HostId;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.OkHttpUtils;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.log.MLog;
import com.yy.transvod.player.VodPlayer;
import com.garvato.core.EnvUriSetting;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.utils.RuntimeKit;

/**
 * @Description: 拉取是否支持h265mp4
 */
public class H265Mp4ConfigManager {

    public static final String TAG = "H265Mp4ConfigManager";

    private H265Mp4ConfigManager() {
    }

    public static H265Mp4ConfigManager getInstance() {
        return H265Mp4ConfigManagerInstance.getInstance();
    }

    /**
     * Holder idiom: the JVM initialises this class, and so INSTANCE, only on the first getInstance
     * call, and runs that initialisation once even under concurrent calls.
     */
    private static class H265Mp4ConfigManagerInstance {
        public static final H265Mp4ConfigManager INSTANCE = new H265Mp4ConfigManager();

        public static H265Mp4ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * These flags are written by the response callback and read from other threads; volatile makes
     * those writes visible there.
     */
    public volatile boolean supportH265 = false;
    public volatile boolean configLoaded = false;

    public boolean isSupportH265HwDecode() {
        //播放器与业务配置两者都支持才是支持
        boolean isVodPlayerSupportH265HwDecode = VodPlayer.isSupportH265HwDecode();
        MLog.infoTagged(TAG, "#isSupportH265HwDecode isSupportH265:%s, isVodPlayerSupportH265HwDecode:%s",
                supportH265, isVodPlayerSupportH265HwDecode);
        // Both sources must agree. A server value of 2 on a player lacking hardware decode still
        // yields false.
        return supportH265 && isVodPlayerSupportH265HwDecode;
    }

    public void requestH265Mp4Config() {
        // Only a parsed reply sets configLoaded, so later calls just log and return. After a
        // failure, or while a request is still pending, a call sends a new request.
        if (configLoaded) {
            MLog.error(TAG, "#requestH265Mp4Config has get config!!!");
            return;
        }
        String reqUrl;
        // The test-environment check wins first, then host id "1" selects the second endpoint, and
        // every other host gets the last.
        if (EnvUriSetting.getUriSetting().isTestEnv()) {
            reqUrl = "https://test-stream-manager-configure.example/get_stream_configure";
        } else if ("1".equals(HostId.getHostId())) {
            reqUrl = "https://live-stream-manager-configure.example/get_stream_configure";
        } else {
            reqUrl = "https://stream-manager-configure.example/get_stream_configure";
        }
        try {

            JSONObject params = new JSONObject();

            long uid = LoginUtil.getCurrentUid();
            // With no current uid (0) but a stored login reported, the last logged-in uid is sent
            // instead. Otherwise uid64 may be 0.
            if (uid == 0 && LoginUtil.isYYStoreLogined()) {
                uid = LoginUtil.getLastLoginUid();
            }

            boolean ismac = false;
            String electric_quantity = "0";
            String power_source = "0";

            JSONObject paramJobj = new JSONObject();
            // seq is the send time in milliseconds. Channel and app ids go as strings, and the SDK
            // versions come from Env.
            paramJobj.put("seq", System.currentTimeMillis());
            paramJobj.put("uid64", uid);
            paramJobj.put("cidstr", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
            paramJobj.put("sidstr", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().subSid));
            paramJobj.put("bidstr", String.valueOf(Env.getInstance().getAppIdSet().sceneId));
            paramJobj.put("appidstr", String.valueOf(Env.getInstance().getAppIdSet().appId));
            paramJobj.put("client_type", 102);
            paramJobj.put("stream_sys_ver", 1);
            paramJobj.put("app", Env.getInstance().getAppNames().appName);
            paramJobj.put("playersdk_ver", Env.getInstance().getVersions().cdnVersion);
            paramJobj.put("thundersdk_ver", Env.getInstance().getVersions().thunderVersion);
            paramJobj.put("streamsdk_ver", Env.getInstance().getVersions().sdkVersion);
            paramJobj.put("client_ver", RuntimeKit.getVersionName(Env.getInstance().getContext()));
            params.put("head", paramJobj);

            JSONArray appkeys = new JSONArray();
            appkeys.put("mob_viewer_config");
            params.put("appkeys", appkeys);

            JSONObject paramsJobj = new JSONObject();
            paramsJobj.put("version", Env.getInstance().getVersions().version);
            paramsJobj.put("biz_id", "1");
            paramsJobj.put("model", Build.MODEL);
            paramsJobj.put("os", "android");
            paramsJobj.put("osversion", Build.VERSION.RELEASE);
            paramsJobj.put("ismac", ismac);
            paramsJobj.put("electric_quantity", electric_quantity);
            paramsJobj.put("power_source", power_source);
            params.put("client_ver", RuntimeKit.getVersionName(Env.getInstance().getContext()));
            // Device parameters travel as a Base64 string of their UTF-8 JSON text rather than as
            // a nested object.
            params.put("params", new String(Base64Utils.encode(paramsJobj.toString().getBytes("UTF-8"), 0)));

            MLog.infoTagged(TAG, "#requestH265Mp4Config reqUrl:%s, paramJobj:%s, params:%s", reqUrl, paramsJobj.toString(), params.toString());
            OkHttpUtils.getInstance().requestByJson(reqUrl, params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only logs. configLoaded stays false, so a later call
                    // retries.
                    MLog.error(TAG, "#requestH265Mp4Config onFailure e:" + e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String resStr = response.body().string();
                        JSONObject root = new JSONObject(resStr);
                        // The reply nests JSON inside a string. For example,
                        // {"config":{"mob_viewer_config":"{\"h265DecodeSupport\":{\"h265DecodeSupport\":2}}"}}
                        // is parsed twice, and a missing level throws.
                        JSONObject configObj = root.getJSONObject("config");
                        String mob_viewer_config = configObj.getString("mob_viewer_config");
                        JSONObject mobViewerObj = new JSONObject(mob_viewer_config);
                        JSONObject h265DecodeSupport = mobViewerObj.getJSONObject("h265DecodeSupport");
                        // optInt gives 0 for a missing inner key. Only 2 turns support on, and any
                        // other value turns an earlier true back off.
                        int h265DecodeSupportInt = h265DecodeSupport.optInt("h265DecodeSupport");
                        supportH265 = h265DecodeSupportInt == 2;
                        configLoaded = true;
                        MLog.infoTagged(TAG, "#requestH265Mp4Config h265DecodeSupport:%d, resStr:%s", h265DecodeSupportInt, resStr);
                    } catch (Throwable e) {
                        // A parse error leaves supportH265 unchanged and clears configLoaded, so
                        // the next call retries.
                        configLoaded = false;
                        MLog.error(TAG, "#requestH265Mp4Config throwable:" + e);
                    }
                }
            });
        } catch (Throwable e) {
            // Failures while building the request are logged here and no request is sent.
            MLog.error(TAG, "#requestH265Mp4Config throwable:" + e);
        }
    }
}
