/*
 * A branch container configuration that logs its constructor, init and uninit, while
 * onBranchInitDone does nothing. The static buildSlideFunctionBundle stores a
 * BasicSlideFunctionConfig built with the builder's defaults under
 * "BasicSlideFunctionConfigBuilder".
 */
package com.yy.mobile.plugin.livebasebiz.templateconfig;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.BasicSlideFunctionConfig;
import com.yy.mobile.util.log.MLog;

public class EntertainmentBizContainerConfig extends BranchContainerConfig {
    public static final String TAG = "EntertainmentBizContainerConfig";
    public EntertainmentBizContainerConfig(TrunkContainerConfig parentConfig) {
        super(parentConfig);
        MLog.info(TAG, "constructor ");
    }

    @Override
    public void onBranchInitDone() {
    }

    @Override
    public void onBranchContainerInit(Bundle args) {
        MLog.info(TAG, "onInit");
    }

    @Override
    public void onBranchContainerUninit() {
        MLog.info(TAG, "onUnInit");
    }


    public static Bundle buildSlideFunctionBundle() {
        Bundle bundle = new Bundle();
        BasicSlideFunctionConfig basicSlideFunctionConfig =
                BasicSlideFunctionConfig.Companion.create()
                        .build();
        bundle.putSerializable("BasicSlideFunctionConfigBuilder", basicSlideFunctionConfig);
        return bundle;
    }
}
