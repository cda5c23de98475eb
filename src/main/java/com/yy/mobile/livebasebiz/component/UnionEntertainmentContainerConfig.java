/*
 * Branch container config for the union entertainment template that only passes its trunk config
 * to the base class. Its init, init-done and uninit hooks all do nothing.
 */
package com.yy.mobile.livebasebiz.component;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class UnionEntertainmentContainerConfig extends BranchContainerConfig {

    public UnionEntertainmentContainerConfig(TrunkContainerConfig trunkContainerConfig) {
        super(trunkContainerConfig);
    }

    @Override
    public void onBranchInitDone() {
    }

    @Override
    public void onBranchContainerInit(Bundle arguments) {
    }

    @Override
    public void onBranchContainerUninit() {
    }
}
