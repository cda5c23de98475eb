/*
 * Singleton that pulls SmallPlayerIPV6Data from the config center and hands its open flag and host
 * map to SmallVideoIPV6Config. loadConfig starts the pull, and each emitted value is logged and
 * passed on; nothing is stored here.
 */
package com.yy.mobile.sdkwrapper.player.ipv6;

import com.example.configcenter.Publess;
import com.yy.mobile.baseapi.smallplayer.playipv6.SmallVideoIPV6Config;
import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;

public class SmallPlayerIPV6DataConfig {

    public static final String TAG = "SmallPlayerIPV6DataConfig";

    private SmallPlayerIPV6DataConfig() {
    }

    public static SmallPlayerIPV6DataConfig getInstance() {
        return SmallPlayerIPV6DataConfig.Holder.getInstance();
    }

    public void loadConfig() {

        Publess.of(SmallPlayerIPV6Data.class)
                .pull().subscribe(new Consumer<SmallPlayerIPV6Data>() {
            @Override
            public void accept(SmallPlayerIPV6Data playerIPV6Data) {
                MLog.info(TAG, "SmallPlayerIPV6DataConfig result = [" + playerIPV6Data + "]");
                SmallVideoIPV6Config.getInstance().setConfig(playerIPV6Data.mConfigOpen, playerIPV6Data.mHostConfigMap);
            }
        });

    }

    /**
     * Holds the single instance, built when getInstance first loads this class, so the private
     * constructor runs once.
     */
    private static class Holder {
        private static final SmallPlayerIPV6DataConfig INSTANCE = new SmallPlayerIPV6DataConfig();

        static SmallPlayerIPV6DataConfig getInstance() {
            return SmallPlayerIPV6DataConfig.Holder.INSTANCE;
        }
    }

}
