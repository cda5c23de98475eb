/*
 * Routes bus events to the matching handler methods of a FullBaseViewingRoom. bindEvent subscribes
 * one shared consumer to twenty event types on the default RxBus and keeps each subscription in
 * the inherited disposable list. projectEventConsume then tests each incoming object against every
 * type in turn and calls the handler for each match. Every handler call sits in its own try/catch,
 * so a throwing handler is reported through BusEventErrorHandler and the remaining checks still
 * run. The room calls bindEvent from onEventBind during onCreate and unBindEvent from
 * onEventUnBind during onDestroy.
 */
package com.yy.mobile.ui.ylink;

import com.duowan.mobile.basemedia.api.event.ChannelMicKickEvent;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onOtherUserCurrentChannelKickoff_EventArgs;
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEvent;
import com.duowan.mobile.entlive.events.ShowBindPhoneDialogEventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.livebizwrapper.events.ChannelSubListDialogDismiss_EventArgs;
import com.yy.mobile.plugin.main.event.IEntLiveClient_onRotateClick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChangeFeedback_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCommonAuthUnicast_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sniper.BusEventErrorHandler;
import com.yy.mobile.yyapi.event.ChangEntTemplate;
import com.garvato.core.young.event.HideYoungLimitDialogEvent;
import com.garvato.core.young.event.ShowYoungLimitDialogEvent;
import com.garvato.liveapi.parkour.InitModel;

public class FullBaseViewingRoom$$EventBinder extends EventProxy<FullBaseViewingRoom> {
    /**
     * Binding happens at most once per binder instance, because the compareAndSet lets only the
     * call that flips the flag from false to true through. A repeated onEventBind while the flag
     * is set changes nothing, including target, so events are never registered twice or delivered
     * twice.
     */
    @Override
    public void bindEvent(FullBaseViewingRoom target) {
        // 加锁，只进行一次绑定
        if(invoke.compareAndSet(false, true)) {
            // target is assigned before any subscription is made, because projectEventConsume
            // dereferences it for every matched event.
            this.target = target;

            /*事件订阅*/
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ChannelSubListDialogDismiss_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ChannelMicKickEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelRolesChangeFeedback_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(BaseViewingChangeSceneEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onCommonAuthUnicast_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ShowBindPhoneDialogEventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelRolesChange_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onOtherUserCurrentChannelKickoff_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ChangEntTemplate.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IConnectivityClient_onConnectivityChange_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ShowYoungLimitDialogEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(HideYoungLimitDialogEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(NoVideoStreamEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IEntLiveClient_onRotateClick_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(InitModel.class, true).subscribe(mProjectConsumer));
        }
    }

    /**
     * The checks are independent ifs, not an else-if chain, so an object matching several types
     * runs every matching handler, in the order the blocks appear. Nothing is returned, and an
     * event that matches no block is silently dropped.
     */
    @Override
    public void projectEventConsume(Object arg) {
        // While the flag reads false, for example before bindEvent has run, any event is dropped
        // here, so no handler is reached with an unset target.
        if(!invoke.get()) return;

        if(arg instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs) arg));
            }catch(Throwable e) {
                // reportError receives the target, a free-form label, the event and the error.
                // Because the catch takes Throwable, even an Error from a handler stops here and
                // later blocks still run.
                BusEventErrorHandler.reportError(target, "onLeaveChannel", arg, e);
            }
        }

        if(arg instanceof ChannelSubListDialogDismiss_EventArgs) {
            try {
                target.onChannelSubListDialogDismiss(((ChannelSubListDialogDismiss_EventArgs) arg));
            }catch(Throwable e) {
                // The label passed to reportError need not match the method it guards, as here.
                // When tracing a reported failure, search for this string rather than for the
                // handler's name.
                BusEventErrorHandler.reportError(target, "channelSubListDialogDismissEventArgs", arg, e);
            }
        }

        if(arg instanceof ChannelMicKickEvent) {
            try {
                target.onChannelMicKick(((ChannelMicKickEvent) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "channelMicStateMicKickLeave", arg, e);
            }
        }

        if(arg instanceof IChannelLinkClient_onChannelRolesChangeFeedback_EventArgs) {
            try {
                target.onChannelRolesChangeFeedback(((IChannelLinkClient_onChannelRolesChangeFeedback_EventArgs) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onChannelRolesChangeFeedback", arg, e);
            }
        }

        if(arg instanceof BaseViewingChangeSceneEvent) {
            try {
                target.onChangeSceneEvent(((BaseViewingChangeSceneEvent) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onChangeSceneEvent", arg, e);
            }
        }

        if(arg instanceof IChannelLinkClient_onCommonAuthUnicast_EventArgs) {
            try {
                target.onCommonAuthUnicast(((IChannelLinkClient_onCommonAuthUnicast_EventArgs) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onCommonAuthUnicast", arg, e);
            }
        }

        if(arg instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
            try {
                target.onChannelTuoRenChanged(((IChannelLinkClient_onChannelTuoRenChanged_EventArgs) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onChannelTuoRenChanged", arg, e);
            }
        }

        if(arg instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            try {
                target.onJoinChannelSuccess(((IChannelLinkClient_onJoinChannelSuccess_EventArgs) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onJoinChannelSuccess", arg, e);
            }
        }

        if(arg instanceof ShowBindPhoneDialogEventArgs) {
            try {
                target.onShowBindPhoneDialog(((ShowBindPhoneDialogEventArgs) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "recShowBindPhoneDialog", arg, e);
            }
        }

        if(arg instanceof IChannelLinkClient_onChannelRolesChange_EventArgs) {
            try {
                target.onChannelRolesChange(((IChannelLinkClient_onChannelRolesChange_EventArgs) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onChannelRolesChange", arg, e);
            }
        }

        // Works as a pair with the user-info block below. A kick-off whose user has no cached info
        // is stored in the room's kickoffInfoMap, and the later detail-info reply turns it into a
        // notice.
        if(arg instanceof IChannelLinkClient_onOtherUserCurrentChannelKickoff_EventArgs) {
            try {
                target.onOtherUserCurrentChannelKickoff(((IChannelLinkClient_onOtherUserCurrentChannelKickoff_EventArgs) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onOtherUserCurrentChannelKickoff", arg, e);
            }
        }

        // Completes the kick-off notices stored by the block above. It only acts if the uid in the
        // reply still has an entry in the room's map.
        if(arg instanceof IUserClient_onRequestDetailUserInfo_EventArgs) {
            try {
                target.onRequestDetailUserInfo(((IUserClient_onRequestDetailUserInfo_EventArgs) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", arg, e);
            }
        }

        // This is the same event type as the first block. A leave event therefore runs
        // onLeaveChannel first and onLeaveCurrentChannel here second, and a failure in the first
        // is caught without stopping the second.
        if(arg instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            try {
                target.onLeaveCurrentChannel(((IChannelLinkClient_leaveCurrentChannel_EventArgs) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "leaveCurrentChannel", arg, e);
            }
        }

        if(arg instanceof ChangEntTemplate) {
            try {
                target.onChangEntTemplate(((ChangEntTemplate) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onChangeEntTemplateArgs", arg, e);
            }
        }

        if(arg instanceof IConnectivityClient_onConnectivityChange_EventArgs) {
            try {
                target.onConnectivityChange(((IConnectivityClient_onConnectivityChange_EventArgs) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onConnectivityChange", arg, e);
            }
        }

        // Show and hide form a pair on the room side. Show posts a stop event for both video and
        // audio, and hide posts a play event for both, each with its own reason code.
        if(arg instanceof ShowYoungLimitDialogEvent) {
            try {
                target.onYoungLimitDialogShow(((ShowYoungLimitDialogEvent) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onYoungLimitDialogShow", arg, e);
            }
        }

        if(arg instanceof HideYoungLimitDialogEvent) {
            try {
                target.onYoungLimitDialogHide(((HideYoungLimitDialogEvent) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onYoungLimitDialogHide", arg, e);
            }
        }

        // The room's constructor also calls onNoVideoStream directly with null when the video
        // state is already NO_VIDEO. The handler does not read its argument, so both paths behave
        // the same.
        if(arg instanceof NoVideoStreamEvent) {
            try {
                target.onNoVideoStream(((NoVideoStreamEvent) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onNoVideoStreamNotify", arg, e);
            }
        }

        if(arg instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
            try {
                target.onUpdateCurrentChannelInfo(((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "updateCurrentChannelInfo", arg, e);
            }
        }

        if(arg instanceof IEntLiveClient_onRotateClick_EventArgs) {
            try {
                target.onRotateClick(((IEntLiveClient_onRotateClick_EventArgs) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onRotateClick", arg, e);
            }
        }

        // onParkourInitModel sets the parkour-king flag before its duplicate check. Every
        // InitModel that arrives while a template exists therefore sets the flag, even when the
        // track component is already present.
        if(arg instanceof InitModel) {
            try {
                target.onParkourInitModel(((InitModel) arg));
            }catch(Throwable e) {
                BusEventErrorHandler.reportError(target, "onParkourInitModelEvent", arg, e);
            }
        }
    }
}
