/*
 * Minimal branch config: init and uninit do nothing, the orientation is fixed to landscape, and
 * finishing init only posts an event that hides the fake bottom bar.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.api.event.ILiveBaseFakeBottomBarVisibility;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;

public class GeneralContainerConfig extends BranchContainerConfig {

    public GeneralContainerConfig(TrunkContainerConfig trunkContainerConfig) {
        super(trunkContainerConfig);
    }

    @Override
    public void onBranchInitDone() {
        // Finishing init changes no other state; the posted event is its only effect.
        MLog.info("GeneralContainerConfig", "post message to hide fake Toolbar");
        RxBus.getDefault().post(new ILiveBaseFakeBottomBarVisibility(false));
    }

    /**
     * Ignores the arguments; there is no per-branch state to set or clear.
     */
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
