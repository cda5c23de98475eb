/*
 * Trunk container configuration for the multi-person mic room that keeps the root container in
 * portrait and supplies a starter argument bundle. Its lifecycle hooks are empty.
 */
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

/**
 * 多人连麦BaseConfig
 *
 */
public class MobileLiveMultiMicBaseConfig extends TrunkContainerConfig {

    /**
     * Returns a new Bundle on every call, holding only "template" set to 1000, so callers can add
     * their own keys to it.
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
