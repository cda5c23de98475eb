/*
 * Trunk container configuration that locks the root container to portrait and provides a starter
 * argument bundle. Its init, init-done and uninit hooks are empty, so the lifecycle adds no work
 * of its own.
 */
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class EntertainmentBaseConfig extends TrunkContainerConfig {
    /**
     * Returns a new Bundle on every call, holding only the integer "template" set to 1000.
     */
    public static Bundle newArguments() {
        Bundle args = new Bundle();
        args.putInt("template", 1000);
        return args;
    }

    @Override
    public int getOrientationWhenAsRoot() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onContainerInit(Bundle arguments) {

    }

    @Override
    public void onInitDone() {

    }

    @Override
    public void onContainerUninit() {

    }
}
