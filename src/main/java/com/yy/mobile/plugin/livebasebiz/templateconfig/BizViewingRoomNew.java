/*
 * A DLViewingRoom that registers the livebasebiz component factory and reacts to channel and
 * stream events delivered by its generated event binder. Joining a channel starts the video stream
 * and the default dialog vector. Stream-presence events resume or pause the stream, a scene change
 * restarts the vector, and leaving disposes the vector and tells the stream core to leave the
 * channel. channelDisposable holds the one vector subscription the room tracks. Events are bound
 * in onCreate and unbound in onDestroy, alongside IActiveUserCore init and release.
 */
package com.yy.mobile.plugin.livebasebiz.templateconfig;

import android.os.Bundle;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore;
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEvent;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_livebasebiz;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.event.ui.ChannelLivingLayoutStateEvent;
import com.yy.mobile.livebasebiz.IChannelVideoStreamCore;
import com.yy.mobile.livebizwrapper.slidefunction.core.IActiveUserCore;
import com.yy.mobile.livebizwrapper.slidefunction.core.ISlideBizFunctionsCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.ui.standarddialog.StandardDialogLiveManager;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;

import io.reactivex.disposables.Disposable;

public class BizViewingRoomNew extends DLViewingRoom implements EventCompat {

    public static final String TAG = "BizViewingRoomNew";
    /**
     * Null means no vector subscription is held; onJoinChannelSuccess relies on this to decide
     * whether to start one.
     */
    public Disposable channelDisposable;
    public EventBinder eventBinder;

    public BizViewingRoomNew(IViewingRoom parent) {
        super(parent);
        // The factory is added at construction, before any lifecycle callback runs.
        getRoot().getMaker().addFactory(new ComponentsFactoryIpml_livebasebiz());
    }

    public void hasVideoStreamNotify(HasVideoStreamEvent hasVideoStreamEvent) {
        MLog.infoTagged(TAG, "hasVideoStreamNotify called with: event channelState = %s", ChannelApi.Factory.get().getChannelState());
        ICoreManagerBase.getCore(IChannelVideoStreamCore.class).resumeStream();
    }

    public void onNoVideoStreamNotify(NoVideoStreamEvent noVideoStreamEvent) {
        ICoreManagerBase.getCore(IChannelVideoStreamCore.class).pauseStream();
    }

    public void onBaseViewingChangeSceneEvent(BaseViewingChangeSceneEvent sceneChangeEvent){
        MLog.info(TAG, "onBaseViewingChangeSceneEvent changeScene == "+sceneChangeEvent.getScene());
        // The previous vector is disposed first so that it does not keep running next to the one
        // started below.
        RxUtils.dispose(channelDisposable);
        channelDisposable = null;
        channelDisposable = StandardDialogLiveManager.startDefaultVector();
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs evt) {
        MLog.info(TAG, "onJoinChannelSuccess");
        ICoreManagerBase.getCore(IChannelVideoStreamCore.class).startStream();
        // A vector starts here only when none is held, so a join that follows a scene change does
        // not start a second one.
        if (channelDisposable == null) {
            channelDisposable = StandardDialogLiveManager.startDefaultVector();
        }
        if (ICoreManagerBase.getCore(IQuanminThunderCore.class) != null) {
            ICoreManagerBase.getCore(IQuanminThunderCore.class).onChannelJoined();
            // The comparison is made on the constant string, so a missing channel_from entry (a
            // null value) yields false instead of throwing.
            if (String.valueOf(9).equals(ICoreManagerBase.getChannelLinkCore().getExtendInfo().get("channel_from"))) {
                ICoreManagerBase.getCore(IQuanminThunderCore.class).onJoinFromSpecialSource();
            }
        }
    }

    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs evt) {
        MLog.info(TAG, "leaveCurrentChannel isLeaveByAccountChange :" + evt.isLeaveByAccountChange());
        RxUtils.dispose(channelDisposable);
        ICoreManagerBase.getCore(IChannelVideoStreamCore.class).leaveChannel();
        // Resetting the field to null lets the next onJoinChannelSuccess start a fresh vector.
        channelDisposable = null;
    }

    public void onChannelLivingLayoutStateEvent(ChannelLivingLayoutStateEvent busEventArgs) {
        MLog.info(TAG, "onChannelLivingLayoutStateEvent busEventArgs: " + busEventArgs);
        // The pending flag is set only when the layout is both visible and in channel mode;
        // onCreate reads and clears it.
        if (busEventArgs.isVisibility() && busEventArgs.isChannel()) {
            CoreFactory.getCore(ISlideBizFunctionsCore.class).setShowDialogPending(true);
        }
    }

    @Override
    public void onAllUIComponentDone() {
        super.onAllUIComponentDone();
        MLog.info(TAG, "onAllUIComponentDone");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate");
        // Binding happens after super.onCreate, so handlers can only fire once the base room has
        // been created.
        onEventBind();
        CoreFactory.getCore(IActiveUserCore.class).onInit();

        // The pending dialog is consumed exactly once: the vector starts and the flag is cleared
        // straight away.
        if (CoreFactory.getCore(ISlideBizFunctionsCore.class).isShowDialogPending()) {
            channelDisposable = StandardDialogLiveManager.startVector(2);
            CoreFactory.getCore(ISlideBizFunctionsCore.class).setShowDialogPending(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here stops handler calls for this room before the active-user core is released
        // and the vector is disposed.
        onEventUnBind();
        MLog.debug(TAG, "on Destroy");
        CoreFactory.getCore(IActiveUserCore.class).release();
        RxUtils.dispose(channelDisposable);
        channelDisposable = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.debug(TAG, "on Stop");
    }

    @Override
    public void onEventBind() {
        // One binder is created lazily and reused. Its invoke guard makes a repeated onEventBind a
        // no-op while it is still bound.
        if (this.eventBinder == null) {
            this.eventBinder = new BizViewingRoomNew$$EventBinder();
        }
        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }
    }
}
