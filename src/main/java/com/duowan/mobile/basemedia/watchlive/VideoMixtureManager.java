/*
 * Singleton front for switching the audience video stream on or off through AudienceVideoManager
 * and reading that state back. The setter passes the flag straight through, and the query inverts
 * what AudienceVideoManager reports.
 */
package com.duowan.mobile.basemedia.watchlive;

import com.duowan.mobile.basemedia.api.lianmai.LianMaiStateChangeApi;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.AudienceVideoManager;
import com.yy.mobile.util.log.MLog;

/**
 * 旁路转码管理类
 */
public class VideoMixtureManager {

    public static final String TAG = "VideoMixtureManager";

    private static class Holder {
        public static final VideoMixtureManager INSTANCE = new VideoMixtureManager();

        public static VideoMixtureManager getInstance() {
            return INSTANCE;
        }
    }

    public static VideoMixtureManager getInstance() {
        return Holder.getInstance();
    }

    private VideoMixtureManager() {

    }

    public void setVideoNeedMixture2(boolean needMixture) {
        boolean meAsLinker = LianMaiStateChangeApi.getInstance().isLianMaiSecond();
        // The co-host state is read only for this log line; the value passed on below does not
        // depend on it.
        MLog.infoTagged(TAG, "setVideoNeedMixture() called with: needMixture = [" + needMixture + "], meAsLinker: %b, needTransCode: %b", meAsLinker, !meAsLinker);
        AudienceVideoManager.getInstance().setVideoEnable(needMixture);

    }

    public boolean isMixtureNotNeeded() {
        // A null value counts as mixture needed, so false is returned; otherwise the result is
        // true only when video is disabled.
        Boolean needMixture = AudienceVideoManager.getInstance().getVideoEnable();
        if (needMixture != null) {
            return !needMixture;
        }
        return false;
    }
}
