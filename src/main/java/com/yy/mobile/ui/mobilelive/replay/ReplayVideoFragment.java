/*
 * Hosts the replay video player and forwards its view and lifecycle work to a
 * ReplayVideoComponentPresenter. initFromBundle builds and attaches the presenter and feeds it the
 * saved state or the arguments. initViews looks up the layout views. onActivityCreated then
 * creates the SmallVideoPlayer, hands it to the presenter, and starts the presenter's current URL.
 * The lifecycle callbacks pass through to the presenter. The presenter drives the screen back
 * through the IView methods, such as setVideoViewSize. The shared state is the presenter and the
 * smallVideoPlayer field, which onActivityCreated dereferences once both exist.
 */
package com.yy.mobile.ui.mobilelive.replay;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.PluginBus;
import com.yy.mobile.RxBus;
import com.yy.mobile.base.ui.BasePresenterComponent;
import com.yy.mobile.liveapi.stickertext.position.StickerPositionManager;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayer;
import com.yy.mobile.sdkwrapper.valrelin.utils.ConstantsWrapper;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayVideoFragment_VideoAreaClick_EventArgs;
import com.yy.mobile.ui.mobilelive.replay.business.ReplayVideoComponentContract;
import com.yy.mobile.ui.mobilelive.replay.business.ReplayVideoComponentPresenter;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.mobilelive.IMobileLiveReplayCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReplayVideoFragment extends BasePresenterComponent<ReplayVideoComponentPresenter> implements ReplayVideoComponentContract.IView, ReplayVideoComponentProxy {

    /**
     * Argument keys that newInstance writes into the fragment's Bundle.
     */
    public static final String PARAM_VIDEO_URL = "param_video_url";
    public static final String PARAM_PROGAME_ID = "param_progame_id";
    public static final String PARAM_IMG_URL = "param_img_url";

    public static final String TAG = "ReplayVideoFragmentNew";

    /**
     * Outer video container; setVideoViewSize rewrites its size, margins and centering rule.
     */
    public RelativeLayout videoRootLayout;
    /**
     * Root that handles touch: initViews stretches it to fill its parent, resetPlayer installs its
     * tap listener, and refreshLayout sets its background.
     */
    public ReplayTouchPlayerRelativeLayout replayVideoRoot;

    /**
     * Hidden in initViews and not shown again by any code in this class.
     */
    public RelativeLayout loadingContainer;

    /**
     * Parent that the SmallVideoPlayer view is added to in onActivityCreated.
     */
    public LinearLayout videoTextureLayout;
    /**
     * 这里是真正的播放器
     */
    public SmallVideoPlayer smallVideoPlayer;

    /**
     * Android recreates fragments through a public no-argument constructor, so all input travels
     * in the Bundle that newInstance sets.
     */
    public ReplayVideoFragment() {

    }

    public static ReplayVideoFragment newInstance(List<Map<String,String>> videoUrlList,String imgUrl,String programId){
        ReplayVideoFragment fragment = new ReplayVideoFragment();
        Bundle args = new Bundle();
        // The raw cast requires the caller to pass an actual ArrayList; any other List
        // implementation throws ClassCastException here.
        args.putParcelableArrayList(PARAM_VIDEO_URL,(ArrayList) videoUrlList);
        args.putString(PARAM_IMG_URL, imgUrl);
        args.putString(PARAM_PROGAME_ID, programId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void resetPlayer() {
        // Each tap posts a new event on PluginBus instead of acting directly, so the subscribers
        // decide what a tap on the video area does.
        if(replayVideoRoot != null){
            replayVideoRoot.setClickListener(new ReplayTouchPlayerRelativeLayout.ClickListener() {
                @Override
                public void onClick() {
                    PluginBus.INSTANCE.get().post(new ReplayVideoFragment_VideoAreaClick_EventArgs());
                }
            });
        }
    }

    @Override
    public void refreshLayout() {
        // Returns early on an invalid activity; any failure while setting the background, such as
        // replayVideoRoot still null, is caught and logged instead of crashing.
        if(!checkActivityValid()){
            return;
        }
        try {
            if (isLandscape()) {
                replayVideoRoot.setBackgroundColor(Color.BLACK);
            } else {
                replayVideoRoot.setBackgroundResource(R.drawable.mediavideo_basic_bg_vertical);
            }
        } catch (Throwable ex) {
            MLog.errorWithThrowable(TAG, ex);
        }
    }

    @Override
    public void setControlsVisible(boolean visible) {
        smallVideoPlayer.pauseByUser(visible);
    }

    @Override
    public void setSeekable(boolean isEnable) {
        smallVideoPlayer.toggleByUser(isEnable);
    }

    @Override
    public boolean isLandscape() {
        // The validity check comes first so getResources is never reached on an invalid activity.
        return checkActivityValid() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void setProgressVisible(boolean visible) {
        smallVideoPlayer.resumeByUser(visible);
    }

    @Override
    public ReplayUrlInfo getReplayUrlInfo() {
        // Delegates to the presenter, which holds the URL info parsed from the Bundle.
        return presenter.getCurrentUrlInfo();
    }

    @Override
    public int getCurrentPosition() {
        return smallVideoPlayer.getPlayStatus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_replay_video;
    }

    @Override
    public void initViews() {
        videoTextureLayout = (LinearLayout) findViewById(R.id.video_textureView);
        videoRootLayout = (RelativeLayout) findViewById(R.id.video_root);
        replayVideoRoot = (ReplayTouchPlayerRelativeLayout)findViewById(R.id.replay_video_root);
        loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
        // The loading overlay starts hidden.
        loadingContainer.setVisibility(View.GONE);

        // Replaces the XML layout params so the touch root fills its parent with no margins.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, 0, 0);
        replayVideoRoot.setLayoutParams(lp);
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean checkActivityValid() {
        // Delegates to the base component; isLandscape, refreshLayout, finish,
        // onConfigurationChanged and setVideoViewSize all gate on this check.
        return super.checkActivityValid();
    }

    @Override
    public void finish() {
        // Closes the activity 800 ms later and checks again at that point, because the fragment
        // may have been detached during the delay.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!checkActivityValid() || getActivity() == null) {
                    return;
                }
                getActivity().finish();
            }
        }, 800);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the presenter receives the player and becomes its callback before
        // playUrl, so playback callbacks reach it from the first event.
        smallVideoPlayer = new SmallVideoPlayer(getContext());
        presenter.setPlayer(smallVideoPlayer);
        smallVideoPlayer.setPlayerCallback(presenter);
        videoTextureLayout.addView(smallVideoPlayer);
        // The scale mode is set before playback starts.
        smallVideoPlayer.setScaleMode(ConstantsWrapper.ScaleMode.ClipToBounds);
        smallVideoPlayer.playUrl(presenter.getCurrentUrlInfo().playUrl);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MLog.info(TAG, "onConfigurationChanged:" + newConfig.orientation);
        if(!checkActivityValid()){
            return;
        }
        // Orientation is read from newConfig rather than from current resources, and the presenter
        // recomputes the video size for it.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        presenter.updateVideoSize(isLandscape);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "onDestroy");
        // The replay core is cleared before the presenter's teardown. isFinishing tells the
        // presenter whether the activity is going away; a detached fragment reports false.
        CoreFactory.getCore(IMobileLiveReplayCore.class).clear();
        if(getActivity() != null){
            presenter.handleDestroy(getActivity().isFinishing());
        }else{
            presenter.handleDestroy(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.info(TAG, "onPause");
        // Same pattern as onDestroy: the presenter learns whether the pause comes from the
        // activity finishing, with false when detached.
        if (getActivity() != null) {
            presenter.handlePause(getActivity().isFinishing());
        } else {
            presenter.handlePause(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.info(TAG, "onResume");
        presenter.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved state written here is what initFromBundle parses on recreation, in place of the
        // original arguments.
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.info(TAG, "onStop");
        presenter.onStop();
    }

    @Override
    public boolean prepareSource(String url) {
        return smallVideoPlayer.takeScreenshot(url);
    }

    @Override
    public void seekTo(int seconds) {
        smallVideoPlayer.seekTo(seconds);
    }

    @Override
    public void initFromBundle(Bundle savedInstanceState) {
        // A new presenter is built on every call. It is attached before parseBundleInfo so
        // onCreate runs with both the view and the parsed URL info in place.
        presenter = new ReplayVideoComponentPresenter();
        presenter.attach(this);
        // A non-null savedInstanceState takes priority over the arguments from newInstance.
        presenter.parseBundleInfo(savedInstanceState == null ? this.getArguments() : savedInstanceState);
        presenter.onCreate();
        // After the presenter is set up, IMobileLiveCore is told to stopLive2.
        CoreFactory.getCore(IMobileLiveCore.class).stopLive2();
    }

    @Override
    public void setVideoViewSize(MediaVideoViewSize mediaVideoViewSize, boolean isLandScape) {
        // Sizes the outer container to the presenter's screenWidth by videoHeight, then places it
        // by orientation, then publishes the result.
        if (!checkActivityValid())  {
            MLog.info(TAG, "fixedVideoLayout is not checkActivityValid");
            return;
        }

        if(videoRootLayout != null) {
            RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) videoRootLayout.getLayoutParams();
            vlp.width = mediaVideoViewSize.screenWidth;
            vlp.height = mediaVideoViewSize.videoHeight;

            MLog.info(TAG, "[fixedVideoLayout] mediaVideoViewSize=" + mediaVideoViewSize.screenWidth + " x " + mediaVideoViewSize.videoHeight);

            // Landscape drops the centering rule and pins the container 80 dp below the top.
            // removeRule exists only from API 17, so on older devices an earlier CENTER_IN_PARENT
            // stays. Portrait clears the margins and centers the container.
            if (isLandScape) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    vlp.removeRule(RelativeLayout.CENTER_IN_PARENT);
                }
                vlp.setMargins(0, DensityUtil.dip2px(this.getActivity(), 80.0F), 0, 0);
            } else {
                vlp.setMargins(0, 0, 0, 0);
                vlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            videoRootLayout.setLayoutParams(vlp);
            videoRootLayout.requestLayout();

            // The event carries the final width, height and left and top margins.
            // StickerPositionManager stores the same params object that was applied to the view.
            ReplayVideoLayoutEvent event = new ReplayVideoLayoutEvent(vlp.width, vlp.height, vlp.leftMargin,
                    vlp.topMargin);
            RxBus.getDefault().post(event);

            // cache the layout for sticker positioning
            StickerPositionManager.getInstance().setLayoutParams(vlp);
        }

        MLog.info(TAG, "fixedVideoLayout isLandScape = " + isLandscape() + " screenWidth = "
                + mediaVideoViewSize.screenWidth + " videoHeight = " + mediaVideoViewSize.videoHeight);
    }

    @Override
    public void setViewVisibility(int visibility, int... viewRes) {
        View targetView;
        for (int viewId : viewRes) {
            if (null != (targetView = findViewById(viewId))) {
                targetView.setVisibility(visibility);
            }
        }
    }

    @Override
    public void setVideoLayout(LinearLayout videoContainerView, int videoHeight, int videoWidth,
                               int videoLeft, int videoTop, int videoRight, int videoBtm, int videoGravity) {
        // Does nothing when the container or its params are null. The cast assumes the container's
        // parent is a LinearLayout.
        if (videoContainerView != null) {
            LinearLayout.LayoutParams videoMemberLayoutParams = (LinearLayout.LayoutParams) videoContainerView.getLayoutParams();
            if (videoMemberLayoutParams == null) {
                return;
            }
            videoMemberLayoutParams.width = videoWidth;
            videoMemberLayoutParams.height = videoHeight;
            videoMemberLayoutParams.setMargins(videoLeft, videoTop, videoRight, videoBtm);
            // A gravity of -1 keeps the current gravity; any other value replaces it.
            if (videoGravity != -1) {
                videoMemberLayoutParams.gravity = videoGravity;
            }
            videoContainerView.setLayoutParams(videoMemberLayoutParams);
            videoContainerView.requestLayout();
        }
    }
}
