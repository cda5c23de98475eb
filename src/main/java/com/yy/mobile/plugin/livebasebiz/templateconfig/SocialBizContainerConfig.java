/*
 * A branch container configuration under a trunk config with empty lifecycle callbacks. Its slide
 * function bundle is the most restrictive one in this package, turning off the slide menu, slide
 * list and slide entry together.
 */
package com.yy.mobile.plugin.livebasebiz.templateconfig;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.BasicSlideFunctionConfig;

public class SocialBizContainerConfig extends BranchContainerConfig {

    public SocialBizContainerConfig(TrunkContainerConfig parentConfig) {
        super(parentConfig);
    }

    @Override
    public void onBranchInitDone() {}

    @Override
    public void onBranchContainerInit(Bundle args) {}

    @Override
    public void onBranchContainerUninit() {}

    public static Bundle buildSlideFunctionBundle() {
        Bundle bundle = new Bundle();
        // All three slide features are disabled explicitly, so none of them depends on the builder
        // defaults that the other configs rely on.
        BasicSlideFunctionConfig basicSlideFunctionConfig =
                BasicSlideFunctionConfig.Companion.create()
                        .setSlideMenuEnabled(false)
                        .setSlideListEnabled(false)
                        .setSlideEntryEnabled(false)
                        .build();
        bundle.putSerializable("BasicSlideFunctionConfigBuilder", basicSlideFunctionConfig);
        return bundle;
    }
}
