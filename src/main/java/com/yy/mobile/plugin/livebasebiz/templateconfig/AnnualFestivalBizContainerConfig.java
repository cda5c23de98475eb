/*
 * Configures a branch container that logs each lifecycle step and supplies
 * AnnualFestivalContainerPresenter as its presenter class. When branch init completes, it posts an
 * IMobileLiveBiz_onVoiceComponentInitEvent on the default RxBus so that subscribers learn the
 * container is ready. The static buildSlideFunctionBundle puts a BasicSlideFunctionConfig built
 * with the builder's defaults into a Bundle under "BasicSlideFunctionConfigBuilder".
 */
package com.yy.mobile.plugin.livebasebiz.templateconfig;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.livebasebiz.event.IMobileLiveBiz_onVoiceComponentInitEvent;
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.BasicSlideFunctionConfig;
import com.yy.mobile.plugin.livebasebiz.templateconfig.presenter.AnnualFestivalContainerPresenter;
import com.yy.mobile.util.log.MLog;

public class AnnualFestivalBizContainerConfig extends BranchContainerConfig {
    public static final String TAG = "AnnualFestivalBizContainerConfig";
    public AnnualFestivalBizContainerConfig(TrunkContainerConfig parentConfig) {
        super(parentConfig);
        MLog.info(TAG, "constructor ");
    }

    @Override
    public void onBranchContainerInit(Bundle args) {
        MLog.info(TAG, "onInit");
    }

    @Override
    public void onBranchContainerUninit() {
        MLog.info(TAG, "onUnInit");
    }

    @Override
    public void onBranchInitDone() {
        MLog.info(TAG, "onInitFinish");
        // The event is posted here rather than in onBranchContainerInit, so listeners hear it only
        // after the branch has finished initialising.
        RxBus.getDefault().post(new IMobileLiveBiz_onVoiceComponentInitEvent());
    }

    @Override
    public Class<? extends DLContainerMvpPresenter> getDLContainerPresenter() {
        return AnnualFestivalContainerPresenter.class;
    }

    public static Bundle buildSlideFunctionBundle() {
        Bundle bundle = new Bundle();
        BasicSlideFunctionConfig basicSlideFunctionConfig =
                BasicSlideFunctionConfig.Companion.create()
                        .build();
        // The config is stored as a Serializable, so readers must use this exact key and
        // getSerializable to get it back.
        bundle.putSerializable("BasicSlideFunctionConfigBuilder", basicSlideFunctionConfig);
        return bundle;
    }
}
