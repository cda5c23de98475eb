/*
 * A branch container configuration whose three required lifecycle callbacks are all empty; it only
 * hands the trunk configuration to its superclass.
 */
package com.yy.mobile.plugin.livebasebiz.templateconfig;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class BDGameBizContainerConfig extends BranchContainerConfig {

    public BDGameBizContainerConfig(TrunkContainerConfig parentConfig) {
        super(parentConfig);
    }

    @Override
    public void onBranchInitDone() {}

    @Override
    public void onBranchContainerInit(Bundle args) {}

    @Override
    public void onBranchContainerUninit() {}
}
