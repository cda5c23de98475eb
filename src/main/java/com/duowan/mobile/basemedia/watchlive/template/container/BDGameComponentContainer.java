/*
 * Container fragment for the game template that ties its lifecycle to channel services. onCreate
 * registers a sid-change observer, which onDestroy removes. onViewCreated pauses UBC reporting,
 * and onDestroyView resumes it and stops short-video playback. onEventBind lazily creates the
 * generated event binder and binds it. Through the binder, sid-change and pre-join events are
 * logged and a first-frame render event makes the video component opaque. onBackPressed defers
 * first to the base class and then to an optional back-action core service.
 */
package com.duowan.mobile.basemedia.watchlive.template.container;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.SidChangeObserver;
import com.duowan.mobile.basemedia.watchlive.event.ChannelSidChangeEvent;
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.PreloadFactory;
import com.duowan.mobile.basemedia.watchlive.newslide.preload.PreloadManager;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.UBCReportUtils;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.minlib.shortvideo.api.IVideoLiveService;
import com.yy.mobile.basemedia.IRoomBackActionDeversity;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;

public class BDGameComponentContainer extends AbstractComponentContainer {
    public static final String TAG = "BDGameComponentContainer";
    /**
     * This holds the inflated layout. It is null before onCreateView, and both alpha helpers skip
     * their work while it is null.
     */
    public View rootView;
    /**
     * The binder is created on the first onEventBind and reused afterwards, so rebinding keeps the
     * same binder.
     */
    public EventBinder mEventBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with removal in onDestroy, so the observer lives as long as
        // the fragment rather than the view.
        ChannelApi.Factory.get().addSidChangeObserver(sidChangeObserver);
    }

    /**
     * The observer only logs the new and old sid.
     */
    public SidChangeObserver sidChangeObserver = (sid, oldSid) -> {
        MLog.info(TAG, "[onSidChange] sid: " + sid + ", oldSid:" + oldSid);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_model_bd_game, container, false);
        // This only logs whether a video is playing and whether a preload is active, and it does
        // not change behaviour.
        MLog.info(TAG, "hasVideoPlaying " + VideoPlayStatusEventHandler.getInstance().hasVideoPlaying() + ",prePlaying " + isPreloading());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // UBC reporting is paused for as long as this view exists and is resumed in onDestroyView.
        UBCReportUtils.INSTANCE.stopReporting();
    }

    @Override
    public void onContainerInitDone() {
        super.onContainerInitDone();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        UBCReportUtils.INSTANCE.startReporting();

        stopShortVideoPlayback();
    }

    private void stopShortVideoPlayback() {
        IVideoLiveService videoLiveService = DartsApi.getDartsNullable(IVideoLiveService.class);
        if (videoLiveService != null) {
            // The argument 3 is passed unchanged to the service, and nothing happens when the
            // service is absent.
            videoLiveService.stopShortVideo(3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This removes the same observer instance that onCreate added.
        ChannelApi.Factory.get().removeSidChangeObserver(sidChangeObserver);
    }

    //处理返回按键
    @Override
    public boolean onBackPressed() {
        boolean processed = super.onBackPressed();
        MLog.info(TAG, "onBackPressed: backPressed : " + processed);
        if (!processed) {
            IRoomBackActionDeversity roomBackActionDeversity = ICoreManagerBase.getCore(IRoomBackActionDeversity.class);
            // The optional core gets the activity and the landscape flag. Only a true result
            // consumes the press.
            if (roomBackActionDeversity != null && roomBackActionDeversity.handleBackPress(getActivity(), isLandScapeMode())) {
                return true;
            } else {
                MLog.info(TAG, "onBackPressed called, IRoomBackActionDeversity do nothing: %s", roomBackActionDeversity);
            }
        }
        // When super did not handle the press and the core declined or is missing, this returns
        // false.
        return processed;
    }

    public void onFirstFrameRender(FirstFrameRenderNotifyEvent notifyEvent) {
        // The first rendered frame sets the video component's alpha to 1, which makes it fully
        // visible.
        hideStateBackground();
    }

    public void onChannelSidChange(ChannelSidChangeEvent event) {
        MLog.info(TAG, "onChannelSidChangeEvent sid=" + event.getCurrentSid() + ", oldSid: " + event.getOldSid());
    }

    public void onPreJoinChannel(PreJoinChannelEvent event){
        MLog.info(TAG, "onPreJoinChannelEvent event=" + event.getData());
    }

    private void hideStateBackground() {
        MLog.info(TAG, "hideStateBg");
        if (rootView != null) {
            View view = rootView.findViewById(R.id.bdg_live_video_component);
            if (view != null) {
                // An alpha of 1.0 is fully opaque, and showStateBackground sets the same view to
                // 0.0, which makes it transparent.
                view.setAlpha(1.0f);
            }
        }
    }

    private void showStateBackground() {
        MLog.info(TAG, "showStateBg");
        if (rootView != null) {
            View view = rootView.findViewById(R.id.bdg_live_video_component);
            if (view != null) {
                view.setAlpha(0.0f);
            }
        }
    }

    /**
     * This is false when there is no current activity or no preload manager for it. Otherwise the
     * manager's answer is returned.
     */
    private boolean isPreloading() {
        Activity currentActivity = YYActivityManager.INSTANCE.getCurrentActivity();
        if (currentActivity != null) {
            PreloadManager preloadManager = PreloadFactory.INSTANCE.getPreloadManager(currentActivity);
            if (preloadManager != null) {
                return preloadManager.isPreloadPlaying();
            }
        }
        return false;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new BDGameComponentContainer$$EventBinder();
        }
        // The binder's own flag ignores a second bind while it is still bound.
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check lets unbind run safely before any bind has happened.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
