/*
 * Keeps the current business id in one static field shared across the process. The id is set
 * directly, or derived from a channel's scene. setPreCurrentBusinessId looks up the channel's
 * scene name and stores the found scene's lower-cased name. It does nothing while the mobile-live
 * core reports isConnected or isPricyLive.
 */
package com.duowan.mobile.basemedia.api.channel.config;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.watchlive.template.SceneFacade;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;

public class Temp {
    public static final String TAG = "Temp";

    @Deprecated
    public static String currentBusinessId;

    @Deprecated
    public static String getCurrentBusinessId() {
        return currentBusinessId;
    }

    /**
     * 设置当前的业务 id
     */
    @Deprecated
    public static void setCurrentBusinessId(String currentBusinessId) {
        MLog.infoTagged(TAG, "setCurrentBussinessId currentBussinessId %s", currentBusinessId);
        Temp.currentBusinessId = currentBusinessId;
    }

    /**
     * 根据频道信息查找场景，并以场景名（小写）作为当前业务 id；开播中则不处理
     */
    @Deprecated
    public static void setPreCurrentBusinessId(String businessType, long sid, long ssid) {
        // A null core counts as not live, so the scene lookup still runs.
        IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
        if (mobileLiveCore != null && (mobileLiveCore.isConnected() || mobileLiveCore.isPricyLive())) {
            MLog.info(TAG, "setPreCurrentBussinessId SceneFacade findScene inLive error");
        } else {
            String channelSceneName = SceneFacade.getChannelSceneName(businessType, sid, ssid, false);
            // A null or empty scene name leaves the current id unchanged.
            if (!TextUtils.isEmpty(channelSceneName)) {
                // For example, a scene whose name() is GAME is stored as "game".
                String currentBusinessId = SceneFacade.findScene(channelSceneName).name().toLowerCase();
                MLog.infoTagged(TAG, "setPreCurrentBussinessId SceneFacade findScene currentBussinessId %s", currentBusinessId);
                Temp.currentBusinessId = currentBusinessId;
            }
        }
    }

}
