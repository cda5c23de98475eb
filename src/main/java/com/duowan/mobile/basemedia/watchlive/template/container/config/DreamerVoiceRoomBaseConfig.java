/*
 * Portrait trunk configuration that, once container init is done, asks the plugin update proxy to
 * activate the plugin with id "504" and keeps the subscription. The uninit hook disposes that
 * subscription, so the request lives only as long as the container. Init itself only logs its
 * arguments. Unlike most sibling configs, this class offers no static argument factory.
 */
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.plugin.manager.PluginUpdateProxy;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

/**
 * 梦想声音的基类config
 *
 */
public class DreamerVoiceRoomBaseConfig extends TrunkContainerConfig {

    public static final String TAG = "DreamerRoomBaseConfig";
    /**
     * Written by onInitDone and released by onContainerUninit; it is null before onInitDone runs.
     */
    public Disposable pluginDisposable;

    @Override
    public void onContainerInit(Bundle arguments) {
        MLog.info(TAG, "onContainerInit called with: arguments = ["
                + arguments + "]");

    }

    @Override
    public void onContainerUninit() {
        // Releasing the subscription here keeps the logging callbacks from running after teardown.
        RxUtils.dispose(pluginDisposable);
    }

    @Override
    public void onInitDone() {
        // The plugin is named by a literal id rather than through the Plugin enum used elsewhere.
        // The retry values 3L and 3 go straight to activePluginWithRetry, and both outcomes are
        // only logged.
        pluginDisposable = PluginUpdateProxy.INSTANCE.activePluginWithRetry(3L, 3, "504")
                .subscribe(
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                MLog.info(TAG, "activeDreamerVoiceRoomPlugin load success");
                            }
                        },
                        RxUtils.errorConsumer(TAG, "activeDreamerVoiceRoomPlugin failed"));
    }

    @Override
    public int getOrientationWhenAsRoot() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
