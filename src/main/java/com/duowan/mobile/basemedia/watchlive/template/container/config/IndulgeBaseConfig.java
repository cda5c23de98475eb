/*
 * Trunk container configuration that puts the root container in landscape and provides a starter
 * argument bundle. Its three lifecycle hooks do nothing, so init and teardown add no work.
 */
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class IndulgeBaseConfig extends TrunkContainerConfig {

    /**
     * Each call creates a new Bundle whose only entry is the integer "template" set to 1000.
     */
    public static Bundle newArguments() {
        Bundle args = new Bundle();
        args.putInt("template", 1000);
        return args;
    }

    @Override
    public int getOrientationWhenAsRoot() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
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
