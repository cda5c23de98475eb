/*
 * Routes bus events to a PluginCenterPresenter's handler methods. bindEvent subscribes six event
 * types from the default RxBus to mProjectConsumer, plus PluginBarrageEventArgs from the "Live"
 * plugin bus when that bus exists. It keeps every resulting Disposable in mSniperDisposableList.
 * projectEventConsume and pluginEventConsume pick the handler by the runtime type of the event.
 * Both ignore events while invoke is false, and neither lets a handler's exception escape: each
 * failure goes to BusEventErrorHandler with a label.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.presenter;

import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_hidePluginCenter_EventArgs;
import com.duowan.mobile.livebasebiz.event.IPluginCenterClient_updateRedDot_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs;
import com.yy.mobile.livebizwrapper.slidefunction.events.SlideBizPluginAuthorityDismiss;
import com.yy.mobile.plugin.livebasebiz.plugincenter.event.PluginBarrageEventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

/**
 * 把总线事件分发给 {@link PluginCenterPresenter}
 */
public class PluginCenterPresenter$$EventBinder extends EventProxy<PluginCenterPresenter> {

    @Override
    public void bindEvent(PluginCenterPresenter target) {
        // compareAndSet makes binding one-shot. A second bindEvent call while invoke is already
        // true returns at once, so no duplicate subscriptions are added and each event reaches its
        // handler once.
        if (!invoke.compareAndSet(false, true))
            return;
        // The target is stored only on the successful first bind. The consume methods below
        // dereference it, and they run only after invoke has been set here.
        this.target = target;

        // Each subscription's Disposable is collected in mSniperDisposableList so that all seven
        // can be disposed together.
        mSniperDisposableList.add(RxBus.getDefault().register(ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_hidePluginCenter_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(SlideBizPluginAuthorityDismiss.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_updateRedDot_EventArgs.class, true).subscribe(mProjectConsumer));
        

        // The plugin bus is looked up by name and used only if it is non-null and an RxBus.
        // Otherwise barrage events are never subscribed, and onBarrageReceived is not reached
        // through this binder.
        if(EventApi.getPluginBus("Live") != null) {
            if (EventApi.getPluginBus("Live") instanceof RxBus) {
                mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live"))
                        .register(PluginBarrageEventArgs.class, true).subscribe(mPluginConsumer));
            }
        }
    }

    @Override
    public void pluginEventConsume(Object arg) {
        // The invoke check drops events that were already in flight when the flag went false.
        // Without it, a handler could run on a presenter that is being torn down.
        if (!invoke.get())
            return;

        if(arg instanceof PluginBarrageEventArgs) {
            try {
                target.onBarrageReceived((PluginBarrageEventArgs) arg);
            } catch (Throwable e) {
                // The label reported here is "receivedInterceptInfo", not the handler's method
                // name, so error reports must be searched by that label.
                BusEventErrorHandler.reportError(target, "receivedInterceptInfo", arg, e);
            }
        }
    }

    @Override
    public void projectEventConsume(Object arg) {
        if (!invoke.get())
            return;

        // Each type is tested with its own if rather than else-if. An event matching several types
        // reaches every matching handler. A failure in one handler is reported, and the later
        // checks still run.
        if(arg instanceof ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs) {
            try {
                target.onQueryTransLianMaiAuth((ITransChannelLianMaiClient_onQueryTransLianMaiAuth_EventArgs) arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onQueryTransLianMaiAuth", arg, e);
            }
        }
        if(arg instanceof IAuthClient_onLoginSucceed_EventArgs) {
            try {
                target.onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onLoginSucceed", arg, e);
            }
        }
        if(arg instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", arg, e);
            }
        }
        if(arg instanceof IPluginCenterClient_hidePluginCenter_EventArgs) {
            try {
                target.onHidePluginCenter((IPluginCenterClient_hidePluginCenter_EventArgs) arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "hidePluginCenter", arg, e);
            }
        }
        if(arg instanceof SlideBizPluginAuthorityDismiss) {
            try {
                target.onAuthorityDismiss((SlideBizPluginAuthorityDismiss) arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "authorityDismiss", arg, e);
            }
        }
        if(arg instanceof IPluginCenterClient_updateRedDot_EventArgs) {
            try {
                target.onUpdateRedDot((IPluginCenterClient_updateRedDot_EventArgs) arg);
            } catch (Throwable e) {
                BusEventErrorHandler.reportError(target, "updateBizRedDot", arg, e);
            }
        }
    }
}
