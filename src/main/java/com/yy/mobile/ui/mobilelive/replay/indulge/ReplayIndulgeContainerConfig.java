/*
 * Container configuration for the indulge replay screen: its three lifecycle callbacks do nothing,
 * and getOrientationWhenAsRoot returns 0.
 */
package com.yy.mobile.ui.mobilelive.replay.indulge;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class ReplayIndulgeContainerConfig extends TrunkContainerConfig {
    @Override
    public void onInitDone() {

    }

    @Override
    public int getOrientationWhenAsRoot() {
        return 0;
    }

    @Override
    public void onContainerInit(Bundle bundle) {

    }

    @Override
    public void onContainerUninit() {

    }
}
