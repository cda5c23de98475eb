/*
 * Hosts the rich-list view in a layout slot allocated from the module context. The view is created
 * at attach time if the channel is already joined, or later when a join-success event arrives.
 * Event binding goes through the generated binder, which also routes show-gift events to the gift
 * module's panel. Orientation changes and disposal are forwarded to the access object once it
 * exists, and clicks on the view send a statistics event.
 */
package com.yy.live.module.richtop;

import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IRichTopClient_showGift_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELAbsModule;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.giftmodule.GiftModule;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.richtop.RichTopAccess;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * 富豪榜：module处理类
 */

public class RichTopModule extends ELBasicModule {

    public static final String TAG = "RichTopModule";

    /**
     * This is set in attachContext and passed to create, so setupRichTop needs attachContext to
     * have run first.
     */
    public ViewGroup container;
    public RichTopAccess richTopAccess;
    public EventBinder mSniperEventBinder;

    @Override
    public void onDispose() {
        super.onDispose();
        if (richTopAccess != null) {
            richTopAccess.destroy();
        }
    }
    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and then reused, so repeated bind calls hit its one-shot
        // guard instead of stacking subscriptions.
        if (mSniperEventBinder == null){
             mSniperEventBinder = new RichTopModule$$EventBinder();
        }
        mSniperEventBinder.bindEvent(this);
    }
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mSniperEventBinder != null) {
            mSniperEventBinder.unBindEvent();
        }
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        setupRichTop();
    }

    @Override
    public void attachContext(ELModuleContext moduleContext, String moduleName) {
        super.attachContext(moduleContext, moduleName);
        container = moduleContext.allocateLayout(this);
        // This covers joining before attach, when the join-success event may already have passed.
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            setupRichTop();
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {

        if (richTopAccess != null) {
            richTopAccess.orientationChanged(isLandscape);
        }
    }

    public void onShowGift(IRichTopClient_showGift_EventArgs eventArgs) {
        // The module is looked up by class name; if none is found or it is not a GiftModule, the
        // request is ignored.
        ELAbsModule module = moduleContext.getModulesManager().findModule(GiftModule.class.getName());
        if (module instanceof GiftModule) {
            ((GiftModule) module).loadGiftPanel();
        }
    }

    private void setupRichTop() {
        // Creation runs only once; later calls, such as a second join event, reuse the same access
        // object.
        if (richTopAccess == null) {
            richTopAccess = new RichTopAccess(RichTopAccess.EnvType.LIVE);
            richTopAccess.setRichWebUrl("");
            richTopAccess.attach(activity);
            richTopAccess.create(null, container);
        }
        richTopAccess.addClickListener(clickListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without an attached activity, the listener logs an error and sends no statistics
            // event.
            if (activity == null) {
                MLog.error(TAG, TAG + " mContext is null");
                return;
            }
            IHiidoStatisticCore statisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
            // The event is tagged with the current user id and the shared live parameters built by
            // LiveStatistic.buildParams.
            statisticCore.sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0018", LiveStatistic.buildParams());
        }
    };

}
