/*
 * Branch config with no behavior: all three lifecycle hooks are empty, and the only value it
 * supplies is a landscape orientation.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class IndulgeContainerConfig extends BranchContainerConfig {

    public IndulgeContainerConfig(TrunkContainerConfig trunkContainerConfig) {
        super(trunkContainerConfig);
    }

    /**
     * Posts no event when init finishes, so the fake bottom bar stays as other code left it.
     */
    @Override
    public void onBranchInitDone() {

    }

    @Override
    public void onBranchContainerInit(Bundle arguments) {

    }

    @Override
    public void onBranchContainerUninit() {

    }

    @Override
    public int getOrientationWhenAsRoot() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
