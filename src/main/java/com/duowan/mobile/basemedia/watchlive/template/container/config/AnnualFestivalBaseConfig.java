/*
 * Trunk container configuration that locks the root container to portrait and hands out a starter
 * argument bundle. Its three lifecycle hooks are empty, so container init, init-done and uninit
 * add no work of their own.
 */
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class AnnualFestivalBaseConfig extends TrunkContainerConfig {

    /**
     * Builds a new Bundle on each call, so callers can change it freely; its only entry is the
     * integer "template" set to 1000.
     */
    public static Bundle newArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("template", 1000);
        return bundle;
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
