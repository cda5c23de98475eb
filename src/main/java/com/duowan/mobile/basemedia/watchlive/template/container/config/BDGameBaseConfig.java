/*
 * Landscape trunk configuration that activates the BdGame plugin once the container reports init
 * done. The activation subscription is kept in a field so that the uninit hook can dispose it,
 * which ties the plugin request to the container's lifetime. Container init only logs the
 * arguments it receives, and the static factory hands out a starter bundle.
 */
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.plugin.manager.Plugin;
import com.yy.mobile.plugin.manager.PluginUpdateProxy;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public class BDGameBaseConfig extends TrunkContainerConfig {

    public static final String TAG = "BDGameBaseConfig";
    /**
     * Holds the subscription made in onInitDone and is read by onContainerUninit; it stays null
     * until onInitDone has run.
     */
    public Disposable pluginDisposable;

    /**
     * Builds a new Bundle on each call whose only entry is the integer "template" set to 1000.
     */
    public static Bundle newArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("template", 1000);
        return bundle;
    }

    @Override
    public int getOrientationWhenAsRoot() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onContainerInit(Bundle arguments) {
        MLog.info(TAG, "onContainerInit called with: arguments = [" + arguments + "]");
    }

    @Override
    public void onInitDone() {
        // The values 3L and 3 are passed unchanged to activePluginWithRetry. Success and failure
        // are only logged, so nothing else in this class waits on the outcome.
        pluginDisposable = PluginUpdateProxy.INSTANCE.activePluginWithRetry(3L, 3, Plugin.BdGame.getId())
                .subscribe(
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                MLog.info(TAG, "activeBDGamePlugin load success");
                            }
                        },
                        RxUtils.errorConsumer(TAG, "activeBDGamePlugin failed"));
    }

    @Override
    public void onContainerUninit() {
        // Disposing the stored subscription stops the success and error callbacks from firing
        // after the container is torn down.
        RxUtils.dispose(pluginDisposable);
    }
}
