/*
 * Owns the follow-guide area of the live room, where the follow_guide container holds at most one
 * of a stop-live view or a follow button. initFollowController rebuilds the area on view creation
 * (when already in the channel or flagged for lazy init), on channel join, when the video stream
 * goes away, and when channel info changes outside free mode. A video stream appearing or the
 * stop-live countdown clears the area, and free mode tears down both views. Pause, resume,
 * orientation and destroy callbacks are forwarded to the guide views. Content recommendation info
 * from the plugin bus becomes a show-recommendation event when the room is an idle mic-queue
 * channel.
 */
package com.yy.mobile.ui.basefunction;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.basechannel.ChannelInfoSupportUtil;
import com.duowan.mobile.basemedia.api.videouistate.VideoUiStateControlApi;
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.duowan.mobile.basemedia.watchlive.template.generate.CanRemove;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IMediaVideoBasicClient_onContentRecommendInfo_EventArgs;
import com.duowan.mobile.entlive.events.IMediaVideoBasicClient_showContentRecommendComponent_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.livebasebiz.StopLiveTimeLeftShowEvent;
import com.yy.mobile.livebizwrapper.chatscreen.IChannelBusinessLinkCore;
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.HasVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.ui.basefunction.followguide.expand.FollowGuideBtnView;
import com.yy.mobile.ui.basefunction.followguide.stoplive.StopLiveHelper;
import com.yy.mobile.ui.basefunction.followguide.stoplive.StopLiveView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.content.LiveContentRecommendInfo;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.media.IMediaCoreForAudience;

import java.util.List;

/**
 * 直播内容推荐组件。
 **/
@CanRemove
@ComponentName("直播内容推荐组件")
public class ContentRecommendComponent extends Component {

    public static final String TAG = "ContentRecommendComponent";

    /**
     * Argument flag: when true, the guide is built on view creation even before the channel state
     * is In_Channel.
     */
    public static final String LAZY_INIT_KEY = "LAYZY_INIT";

    public RelativeLayout followGuideContainer;
    // 关注引导按钮
    public FollowGuideBtnView followGuideBtnView;
    // 停播视图
    public StopLiveView stopLiveView;


    /**
     * Created on the first bind and reused across bind and unbind cycles.
     */
    public EventBinder mEventBinder;
    public static final int DELAY_MS = 5000;

    /**
     * Reads the channel owner uid from the channel API and logs it before returning it.
     */
    private long getAnchorUid() {
        long anchorUid = ChannelApi.Factory.get().getChannelOwUid();
        MLog.info(TAG, "getAid: " + anchorUid);
        return anchorUid;
    }



    /**
     * 初始化关注引导视图
     */
    private void initFollowController() {
        MLog.info(TAG, "initFollowController: ");
        // The container is assigned in onViewCreated, so events that arrive earlier return here
        // without building anything.
        if (followGuideContainer == null) {
            MLog.error(TAG, "followGuideContainer is null.");
            return;
        }
        if (FollowGuideExpandHelper.isRightScene()) {
            MLog.infoTagged(TAG, "mStopLiveController=%s,mFollowGuideBtnController=%s", stopLiveView, followGuideBtnView);
            // Removes the children and releases both old views before creating a new one, so
            // repeated triggers such as a join followed by a channel update never stack two guide
            // views.
            followGuideContainer.removeAllViews();

            if (followGuideBtnView != null) {
                followGuideBtnView.release();
            }
            if (stopLiveView != null) {
                stopLiveView.onDestroy();
            }
            followGuideBtnView = null;
            stopLiveView = null;

            // The stop-live view is built when the helper reports the matching mode and scene;
            // otherwise the follow button is built. Only the stop-live view gets this fragment as
            // its host.
            if (StopLiveHelper.INSTANCE.isRightModeAndScene()) {
                stopLiveView = new StopLiveView(getContext());
                stopLiveView.setHostFragment(this);
                followGuideContainer.addView(stopLiveView);
            } else {
                followGuideBtnView = new FollowGuideBtnView(getContext());
                followGuideContainer.addView(followGuideBtnView);
            }
        } else {
            MLog.error(TAG, "init follow guide view failed, current scene is invalid. ");
        }
    }

    /**
     * Called when a stream appears or the stop-live countdown shows; the next initFollowController
     * rebuilds the area.
     */
    private void clearFollowGuide() {
        if (followGuideContainer != null) {
            followGuideContainer.removeAllViews();
        }
        if (stopLiveView != null) {
            stopLiveView.onDestroy();
            stopLiveView = null;
        }
    }

    public static ContentRecommendComponent newInstance() {
        return new ContentRecommendComponent();
    }


    public void onUpdateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs event) {
        ChannelInfo channelInfo = event.getNewInfo();
        MLog.infoTagged(TAG, "updateCurrentChannelInfo: info=%s", channelInfo);

        // Info updates that carry no new ChannelInfo are ignored.
        if (channelInfo != null) {
            updateFollowGuideStyle(event);
        }
    }

    /**
     * 根据频道模式刷新关注引导视图，自由模式下移除。
     */
    private void updateFollowGuideStyle(IChannelLinkClient_updateCurrentChannelInfo_EventArgs event) {
        MLog.info(TAG, "updateFollowGuideStyle:");
        ChannelInfo channelInfo = event.getNewInfo();
        if (channelInfo != null) {
            MLog.infoTagged(TAG, "channel mode is %s", channelInfo.channelMode);
            // In free mode the views are torn down only if the container exists. Any other mode
            // rebuilds through initFollowController, which itself returns early when the container
            // is missing.
            if (channelInfo.channelMode == ChannelInfo.ChannelMode.Free_Mode) {
                MLog.info(TAG, "free mode hide follow guide.");
                if (followGuideContainer != null) {
                    followGuideContainer.removeAllViews();
                    if (followGuideBtnView != null) {
                        followGuideBtnView.release();
                        followGuideBtnView = null;
                    }
                    if (stopLiveView != null) {
                        stopLiveView.onDestroy();
                        stopLiveView = null;
                    }
                }
            } else {
                initFollowController();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The follow button learns the new orientation before the superclass runs. The superclass
        // call is guarded, so a throwable there is only logged and the stop-live view below still
        // repositions.
        if (followGuideBtnView != null) {
            boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            followGuideBtnView.onOrientationChange(isPortrait);
        }
        try {
            super.onConfigurationChanged(newConfig);
        } catch (Throwable t) {
            MLog.error(TAG, "onConfigurationChanged error");
        }

        if (stopLiveView != null) {
            boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            stopLiveView.updateViewPosition(isPortrait, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        long start = System.currentTimeMillis();
        // The superclass result is discarded, and this inflated layout becomes the fragment view;
        // the inflate time is logged in milliseconds.
        View root = inflater.inflate(R.layout.fragment_contentrecommed, container, false);
        MLog.info(TAG, "inflate view time = " + (System.currentTimeMillis() - start));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases both guide views and clears their references.
        if (followGuideBtnView != null) {
            followGuideBtnView.release();
            followGuideBtnView = null;
        }
        if (stopLiveView != null) {
            stopLiveView.onDestroy();
            stopLiveView = null;
        }
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        MLog.info(TAG, "onJoinChannelSuccess");
        initFollowController();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the stop-live view follows pause and resume; the follow button gets no such
        // callback here.
        if (stopLiveView != null) {
            stopLiveView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stopLiveView != null) {
            stopLiveView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The container must be looked up before initFollowController, which returns early while
        // the container is null.
        followGuideContainer = (RelativeLayout) view.findViewById(R.id.follow_guide);
        ChannelApi channelApi = ChannelApi.Factory.get();

        Bundle bundle = getArguments();
        // Builds at once when already in the channel or when the lazy-init argument is true;
        // otherwise the join event triggers the build later.
        if (channelApi.getChannelState() == ChannelState.In_Channel || (bundle != null && bundle.getBoolean(LAZY_INIT_KEY, false))) {
            initFollowController();
        }
    }

    public void onHasVideoStream(HasVideoStreamEvent event) {
        MLog.info(TAG, "hasVideoStreamNotify called with: event = [" + event + "]");
        clearFollowGuide();
    }

    public void onStopLiveTimeLeft(StopLiveTimeLeftShowEvent event) {
        MLog.info(TAG, "onStopLiveTimeLeft called");
        clearFollowGuide();
    }

    public void onNoVideoStream(NoVideoStreamEvent event) {
        MLog.info(TAG, "onNoVideoStreamNotify:");
        initFollowController();
    }

    public void onContentRecommendInfo(IMediaVideoBasicClient_onContentRecommendInfo_EventArgs event) {
        String tags = event.tag;
        long uid = event.uid;
        List<LiveContentRecommendInfo> recommendInfo = event.recommendInfos;
        // A recommendation is shown only when every check passes: the tag is exactly "success",
        // the channel is not a social-business channel, the list is non-null, the video codec is
        // at most 0, the state is In_Channel, the mic queue is non-null and empty, the mode is
        // MicQueue_Mode, and no business link is active.
        if (tags != null && !tags.isEmpty()) {
            if (tags.equals("success")) {

                if (ChannelInfoSupportUtil.isSocialBusiness()) {
                    MLog.info(TAG, "onContentRecommendInfo, is make friend channel, return");
                    return;
                }
                // For example, a codec of 0, the In_Channel state and zero mic queue entries pass
                // this check, while a single queued user or a positive codec skips the post.
                if (recommendInfo != null && CoreFactory.getCore(IMediaCoreForAudience.class).getVideoCodec() <= 0
                        && ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel
                        && ChannelApi.Factory.get().getCurrentMicQueue() != null
                        && ChannelApi.Factory.get().getCurrentMicQueue().size() <= 0) {

                    ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
                    if (channelInfo != null && channelInfo.channelMode == ChannelInfo.ChannelMode.MicQueue_Mode &&
                            !CoreFactory.getCore(IChannelBusinessLinkCore.class).isBusinessActive()) {
                        // Posts the uid and the list for the recommendation view, then hides the
                        // mic card and the loading state in one committed UI-state change.
                        PluginBus.INSTANCE.get().post(new IMediaVideoBasicClient_showContentRecommendComponent_EventArgs(uid, recommendInfo));
                        VideoUiStateControlApi.getInstance().hideMicCard().hideLoading().commit();
                    }
                }
            }
        }
    }



    @Override
    public void onEventBind() {
        super.onEventBind();
        // Lazy creation keeps one binder for the component's lifetime, and unbind runs only if a
        // bind ever created it.
        if (mEventBinder == null) {
            mEventBinder = new ContentRecommendComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
