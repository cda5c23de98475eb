/*
 * Turns pre-downloading on or off from remote configuration: initConfig pulls a
 * VideoPreloadConfigV2 through Publess and, in the subscribe callback, passes its enablePreload
 * flag to PreDownloadManager. Nothing changes until that callback runs, and each initConfig call
 * starts a new pull and subscription.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.preload;

import com.example.configcenter.Publess;
import com.yy.minlib.ath.stream.PreDownloadManager;
import com.yy.mobile.util.log.MLog;

public class PreloadEnableManager {

    public static final String TAG = "PreloadEnableManager";

    public static PreloadEnableManager getInstance() {
        return Holder.getInstance();
    }

    private static class Holder {
        public static final PreloadEnableManager INSTANCE = new PreloadEnableManager();

        public Holder() {
        }

        public static PreloadEnableManager getInstance() {
            return INSTANCE;
        }
    }

    private PreloadEnableManager() {
    }

    public void initConfig() {
        MLog.info(TAG, "initConfig called");
        Publess.of(VideoPreloadConfigV2.class).pull().subscribe((conf) -> {
            MLog.info(TAG, "VideoPreloadConfig result = [" + conf + "]");
            PreDownloadManager.INSTANCE.enablePreDownload(conf.enablePreload);
        });
    }

}
