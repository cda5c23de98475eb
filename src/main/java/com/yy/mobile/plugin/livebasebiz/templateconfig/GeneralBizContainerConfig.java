/*
 * A branch container configuration built on a parent BranchContainerConfig, with empty lifecycle
 * callbacks. Its slide function bundle turns off the slide entry and keeps the builder's other
 * defaults.
 */
package com.yy.mobile.plugin.livebasebiz.templateconfig;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.BasicSlideFunctionConfig;

public class GeneralBizContainerConfig extends BranchContainerConfig {

    public GeneralBizContainerConfig(BranchContainerConfig parentConfig) {
        super(parentConfig);
    }

    @Override
    public void onBranchInitDone() {}

    @Override
    public void onBranchContainerInit(Bundle args) {}

    @Override
    public void onBranchContainerUninit() {}

    /**
     * Uses the same key as the other container configs, so one reader can take the bundle from any
     * of them.
     */
    public static Bundle buildSlideFunctionBundle() {
        Bundle bundle = new Bundle();
        BasicSlideFunctionConfig basicSlideFunctionConfig =
                BasicSlideFunctionConfig.Companion.create()
                        .setSlideEntryEnabled(false)
                        .build();
        bundle.putSerializable("BasicSlideFunctionConfigBuilder", basicSlideFunctionConfig);
        return bundle;
    }
}
