/*
 * Branch container configuration for the multi-mic mobile live room, built on a trunk config
 * handed to the superclass. When it is the root it asks for portrait orientation. Its init and
 * uninit hooks only write log lines, and the init-done hook does nothing.
 */
package com.yy.mobile.ui.lianmai.mobilelive;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.util.log.MLog;

public class MobileLiveMultiMicContainerConfig extends BranchContainerConfig {
    public static final String TAG = "MobileLiveMultiMicContainerConfig";

    public MobileLiveMultiMicContainerConfig(TrunkContainerConfig config) {
        super(config);
    }

    @Override
    public int getOrientationWhenAsRoot() {
        // Portrait is fixed while this config is root, whatever way the device is held.
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public void onBranchContainerUninit() {
        MLog.info(TAG, " MobileLiveMultiMicContainerConfig onUnInit");
    }

    @Override
    public void onBranchContainerInit(Bundle savedInstanceState) {
        MLog.info(TAG, " MobileLiveMultiMicContainerConfig onInit");

    }

    @Override
    public void onBranchInitDone() {

    }
}
