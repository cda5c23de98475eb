package com.yy.mobile.livebizwrapper.programinfo.presenter;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.IAdvertisementClient_updateAd_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_showContributionNms_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * This class is generated, do not edit it.
 */
public class OfficialLiveInfoPresenter$$EventBinder extends EventProxy<OfficialLiveInfoPresenter> {
    public OfficialLiveInfoPresenter$$EventBinder() {
    }

    @Override
    public void bindEvent(OfficialLiveInfoPresenter target) {
        if (this.invoke.compareAndSet(false, true)) {
            this.target = target;
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IAdvertisementClient_updateAd_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
            
            if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus) {
            this.mSniperDisposableList.add(((RxBus) EventApi.getPluginBus("Live")).register(IProgramInfoClient_showContributionNms_EventArgs.class, true).subscribe(this.mPluginConsumer));
            }
            
        }

    }

    @Override
    public void pluginEventConsume(Object event) {
        if (this.invoke.get()) {
            if(event instanceof IAdvertisementClient_updateAd_EventArgs) {
                try {
                    this.target.onAdvertisementUpdated((IAdvertisementClient_updateAd_EventArgs)event);
                } catch (Throwable error) {
                    BusEventErrorHandler.reportError(this.target, "updateAdvertisementPic", event, error);
                }
            }
            
            if(event instanceof IProgramInfoClient_showContributionNms_EventArgs) {
                try {
                    this.target.onShowContributionNms((IProgramInfoClient_showContributionNms_EventArgs)event);
                } catch (Throwable error) {
                    BusEventErrorHandler.reportError(this.target, "showContributionNms", event, error);
                }
            }
            
        }

    }
}
