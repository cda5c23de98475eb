/*
 * Resets the year-ceremony core whenever the client is in a channel whose top sid differs from the
 * last one seen. onCreate first binds the event binder and then checks the current channel right
 * away. The same check runs again each time a join-channel-success event arrives, and onDestroy
 * unbinds. currentSid is the only state these paths share; it remembers which top channel already
 * triggered a reset.
 */
package com.yy.mobile.plugin.livebasebiz.templateconfig.presenter;

import android.os.Bundle;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter;
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter;
import com.duowan.mobile.basemedia.watchlive.template.container.AnnualFestivalComponentContainer;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.annualfestival.IYearCeremonyCore;
import com.garvato.core.channel.ChannelState;

public class AnnualFestivalContainerPresenter extends DLContainerMvpPresenter<AnnualFestivalComponentContainer> implements EventCompat {

    public static final String           TAG         = "AnnualFestivalContainerPresenter";
    /**
     * Created on the first bind and reused by later bind and unbind calls.
     */
    public               EventBinder     eventBinder = null;
    /**
     * Top sid that last triggered a reset; it stays 0 until the first in-channel check.
     */
    public               long            currentSid  = 0;

    public AnnualFestivalContainerPresenter(ContainerMvpPresenter mvpPresenter) {
        super(mvpPresenter);
    }

    // Requests the config only once per top channel
    private void requestAnnualFestivalConfig() {
        // Does nothing unless the store reports In_Channel. An early onCreate call therefore does
        // no work, and the join event does it later.
        if (YYStore.INSTANCE.getState().getChannelState() == ChannelState.In_Channel) {
            // Example: with currentSid 0 and topSid 1234, it stores 1234 and resets the core. A
            // later join event with topSid 1234 only logs.
            if (currentSid != ChannelApi.Factory.get().getCurrentChannelInfo().topSid) {
                currentSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
                CoreFactory.getCore(IYearCeremonyCore.class).reset();
            } else {
                MLog.info(TAG, "sid has request :" + currentSid);
            }
        } else {
            MLog.warn(TAG, "NOT IN CHANNEL return");
        }
    }

    @Override
    public void onCreate(Bundle savedState) {

        super.onCreate(savedState);

        // Binding before the first check means a join that completes after creation still reaches
        // requestAnnualFestivalConfig.
        onEventBind();
        MLog.info(TAG, "to do request ");
        requestAnnualFestivalConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onEventUnBind();
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        MLog.info(TAG, "onJoinChannelSuccess requestAnnulFestivalConfig");
        requestAnnualFestivalConfig();
    }

    @Override
    public void onContainerShown() {
        super.onContainerShown();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (this.eventBinder == null) {
            this.eventBinder = new AnnualFestivalContainerPresenter$$EventBinder();
        }
        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }
    }
}
