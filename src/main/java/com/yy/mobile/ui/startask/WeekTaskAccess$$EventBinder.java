/*
 * Connects a WeekTaskAccess instance to two event buses and forwards each event to the matching
 * handler on it. bindEvent stores the target and subscribes eleven event types on the default
 * RxBus through mProjectConsumer. It subscribes six more on the bus that EventApi returns for
 * "Live", through mPluginConsumer. projectEventConsume and pluginEventConsume test the event's
 * class and call the handler it fits. All three methods share the inherited invoke flag: bindEvent
 * has to run first, because both consume methods do nothing while the flag is false. Every
 * subscription is kept in mSniperDisposableList.
 */
package com.yy.mobile.ui.startask;

import com.duowan.mobile.entlive.events.ICavalierClient_onComsumeTaskFinish_EventArgs;
import com.duowan.mobile.entlive.events.ICavalierClient_onNComboTaskFinishRsp_EventArgs;
import com.duowan.mobile.entlive.events.ICommonTipClient_onTailLightBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IGiftComboClient_onComboFinish_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBroadcast_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.combo.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.mobile.livebizwrapper.slidefunction.events.IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onComboTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onRewardWebViewIsClose_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskFinish_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskNickGuid_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskRewardAnimationEnd_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onTaskReward_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onToBeNobleByKnight_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sniper.BusEventErrorHandler;

public class  WeekTaskAccess$$EventBinder extends EventProxy<WeekTaskAccess>{
    /**
     * Subscribes the target to its events. compareAndSet lets only a call that finds invoke false
     * do the work, so a repeated bind does not add duplicate subscriptions that would deliver each
     * event twice.
     */
    @Override
	public void bindEvent(WeekTaskAccess target) {
        if(!invoke.compareAndSet(false, true)){
            return;
        }
        // target is set before any subscription exists, because both consume methods dereference
        // it as soon as an event arrives.
        this.target = target;
        // Each Disposable returned by subscribe is added to mSniperDisposableList. All eleven
        // project-bus types share one consumer, so the type is told apart again on delivery by the
        // instanceof checks.
        mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskNickGuid_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskFinish_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskReward_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onTaskRewardAnimationEnd_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onKickOff_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onComboTaskFinish_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onRewardWebViewIsClose_EventArgs.class, true).subscribe(mProjectConsumer));
        mSniperDisposableList.add(RxBus.getDefault().register(ICavalierClient_onToBeNobleByKnight_EventArgs.class, true).subscribe(mProjectConsumer));
        // Plugin-bus types are subscribed only when the "Live" bus exists and is an RxBus. If it
        // is null or another kind of bus, all six are skipped without an error, and the target
        // never gets tail-light, turn-chair, combo or consume-task events. The bus is looked up
        // anew for every check and every register call.
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ICommonTipClient_onTailLightBroadcast_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ITurnChairClient_onTurnChairBroadcast_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IGiftComboClient_onComboFinish_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(IGiftComboClient_onGiftComboTypeState_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ICavalierClient_onComsumeTaskFinish_EventArgs.class, true).subscribe(mPluginConsumer));
        }
        if(EventApi.getPluginBus("Live") != null && EventApi.getPluginBus("Live") instanceof RxBus){
            mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("Live")).register(ICavalierClient_onNComboTaskFinishRsp_EventArgs.class, true).subscribe(mPluginConsumer));
        }
	}

    /**
     * Dispatches plugin-bus events. The checks are separate if statements rather than else-if, so
     * each one is tested in turn. Every handler runs in its own try/catch: an exception is passed
     * to BusEventErrorHandler.reportError with a label, the target and the event, and never
     * reaches the bus subscription.
     */
    @Override
	public void pluginEventConsume(Object event) {
        // Drops the event whenever the flag is false, for example before bindEvent has run, when
        // target may still be null.
        if(!invoke.get()){
            return;
        }
        // For example, an event of this class matches only this branch and calls
        // target.onTailLightBroadcast. An event of any unlisted class falls through all six checks
        // and is ignored without a report.
        if (event instanceof ICommonTipClient_onTailLightBroadcast_EventArgs) {
            try {
                target.onTailLightBroadcast((ICommonTipClient_onTailLightBroadcast_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onTailLightDialogRsp", event, throwable);
            }
        }
        if (event instanceof ITurnChairClient_onTurnChairBroadcast_EventArgs) {
            try {
                target.onTurnChairBroadcast((ITurnChairClient_onTurnChairBroadcast_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onTurnChairBroadcast", event, throwable);
            }
        }
        if (event instanceof IGiftComboClient_onComboFinish_EventArgs) {
            try {
                target.onComboFinish((IGiftComboClient_onComboFinish_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onComboFinish", event, throwable);
            }
        }
        if (event instanceof IGiftComboClient_onGiftComboTypeState_EventArgs) {
            try {
                target.onGiftComboTypeState((IGiftComboClient_onGiftComboTypeState_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onGiftComboTypeState", event, throwable);
            }
        }
        if (event instanceof ICavalierClient_onComsumeTaskFinish_EventArgs) {
            try {
                target.onComsumeTaskFinish((ICavalierClient_onComsumeTaskFinish_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onComsumeTaskFinish", event, throwable);
            }
        }
        if (event instanceof ICavalierClient_onNComboTaskFinishRsp_EventArgs) {
            try {
                target.onNComboTaskFinishRsp((ICavalierClient_onNComboTaskFinishRsp_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onNComboTaskFinishRsp", event, throwable);
            }
        }
	}

    /**
     * Dispatches default-RxBus events to the eleven project handlers. It follows the same pattern
     * as pluginEventConsume: a flag check, one instanceof test per type, and a try/catch per
     * handler so that a failure is reported instead of propagated.
     */
    @Override
	public void projectEventConsume(Object event) {
        // Same guard as in pluginEventConsume: nothing is delivered while invoke is false.
        if(!invoke.get()){
            return;
        }
        if (event instanceof ICavalierClient_onTaskNickGuid_EventArgs) {
            try {
                target.onTaskNickGuid((ICavalierClient_onTaskNickGuid_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onTaskNickGuid", event, throwable);
            }
        }
        if (event instanceof ICavalierClient_onTaskFinish_EventArgs) {
            try {
                target.onTaskFinish((ICavalierClient_onTaskFinish_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onTaskFinish", event, throwable);
            }
        }
        if (event instanceof ICavalierClient_onTaskReward_EventArgs) {
            try {
                target.onTaskReward((ICavalierClient_onTaskReward_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onTaskReward", event, throwable);
            }
        }
        if (event instanceof ICavalierClient_onTaskRewardAnimationEnd_EventArgs) {
            try {
                target.onTaskRewardAnimationEnd((ICavalierClient_onTaskRewardAnimationEnd_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onTaskRewardAnimationEnd", event, throwable);
            }
        }
        // The target method for this event is onLeaveCurrentChannel, while the reportError label
        // uses the event's own name.
        if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", event, throwable);
            }
        }
        if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", event, throwable);
            }
        }
        // Routed to onSlideFunctionStateChanged, which acts only when the event reports the
        // component as enabled.
        if (event instanceof IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) {
            try {
                target.onSlideFunctionStateChanged((IBasicFunctionClient_onSlideFunctionComponentStateChanged_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onSlideFunctionComponentStateChanged", event, throwable);
            }
        }
        if (event instanceof IAuthClient_onKickOff_EventArgs) {
            try {
                target.onKickOff((IAuthClient_onKickOff_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onKickOff", event, throwable);
            }
        }
        if (event instanceof ICavalierClient_onComboTaskFinish_EventArgs) {
            try {
                target.onComboTaskFinish((ICavalierClient_onComboTaskFinish_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onComboTaskFinish", event, throwable);
            }
        }
        if (event instanceof ICavalierClient_onRewardWebViewIsClose_EventArgs) {
            try {
                target.onRewardWebViewClose((ICavalierClient_onRewardWebViewIsClose_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onRewardWebViewIsClose", event, throwable);
            }
        }
        // Last check. An event that matched none of the eleven types is dropped silently.
        if (event instanceof ICavalierClient_onToBeNobleByKnight_EventArgs) {
            try {
                target.onToBeNobleByKnight((ICavalierClient_onToBeNobleByKnight_EventArgs) event);
            } catch (Throwable throwable) {
                BusEventErrorHandler.reportError(target, "onToBeNobleByKnight", event, throwable);
            }
        }
	}
}
