/*
 * Drives playback of a replay playlist for one screen. A playlist is read from a Bundle, and its
 * entries are handed to the player and the replay core one at a time as each one ends. Player
 * callbacks turn danmu on or off, show or hide the loading view, and post replay events on RxBus
 * and PluginBus. seekTime and lastPlayTime carry a position across stop, restart and size changes
 * so playback resumes where it was. The host must forward its lifecycle calls, because onCreate
 * saves a mute state that handlePause restores when the screen is finishing.
 */
package com.yy.mobile.ui.mobilelive.replay.business;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayNormalEnd_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPause_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayPlaying_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayTimeChanged_EventArgs;
import com.duowan.mobile.entlive.events.IMobileLiveReplayClient_onReplayVideoSize_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.base.mvp.presenter.BindPresenter;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audio.AudioManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audio.AudioManagerImpl;
import com.yy.mobile.sdkwrapper.player.vod.PlayerCallback;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayer;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yy.mobile.ui.mobilelive.replay.ReplayLeaveInfo;
import com.yy.mobile.ui.mobilelive.replay.bean.ReplayUrlInfo;
import com.yy.mobile.ui.mobilelive.replay.bean.event.HideLoadingViewEvent;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayStickInit_EventArgs;
import com.yy.mobile.ui.mobilelive.replay.bean.event.ReplayVideoFragment_UpdateEventArgs;
import com.yy.mobile.ui.mobilelive.replay.util.ReplayUtil;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.mobilelive.IMobileLiveReplayCore;
import com.bratevik.utils.FP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReplayVideoComponentPresenter extends BindPresenter<ReplayVideoComponentContract.IView> implements ReplayVideoComponentContract.Presenter, PlayerCallback {

    public static final String TAG = "ReplayVideoComponentPresenter";
    /**
     * Raw playlist maps as read from or saved to the Bundle under PARAM_VIDEO_URL.
     */
    public List<Map<String, String>> videoUrls = new ArrayList<>();
    /**
     * Parsed playlist; currentIndex is the index of the next entry to play, not the one playing.
     */
    public List<ReplayUrlInfo> replayUrlInfoList;
    public int currentIndex;
    public ReplayUrlInfo currentUrlInfo = new ReplayUrlInfo();
    public SmallVideoPlayer player;
    /**
     * Position to seek to once playback starts; 0 means no pending seek.
     */
    public long seekTime = 0;
    /**
     * Taken from the cache-time callback and reported as the duration in time-changed events.
     */
    public long totalDuration;
    public long lastPlayTime = 0;
    public static final String PARAM_VIDEO_URL = "param_video_url";
    public static final String PARAM_PROGAME_ID = "param_progame_id";
    public static final String PARAM_IMG_URL = "param_img_url";
    /**
     * Width divided by height, 0 until the first size callback arrives.
     */
    public float videoAspectRatio = 0;


    public void setPlayer(SmallVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onVideoSizeChanged(float videoWidth, float videoHeight) {
        // Captures the last recorded position so that onResume4 can seek back to it after the
        // first frame.
        lastPlayTime = seekTime;
        MLog.info(TAG, "onPlayVideoSize width:" + videoWidth + " height:" + videoHeight + " currentPlayTime:" + lastPlayTime);
        // For example, a 1280 by 720 video gives about 1.78, and updateVideoSize uses this value
        // to choose between fitting the width or the height.
        videoAspectRatio = videoWidth / videoHeight;
        currentUrlInfo.heightWidthRatio = videoAspectRatio;
        if(view!=null) {
            updateVideoSize(view.isLandscape());
        }
    }

    @Override
    public void onCacheTimeChanged(long cacheTime) {
        // The cached time is taken as the total duration.
        totalDuration = cacheTime;
    }

    @Override
    public void onPlaying() {
        MLog.info(TAG, "[onVideoPlaying] HideLoadingViewEvent");
        IMobileLiveCore liveCore = CoreFactory.getCore(IMobileLiveCore.class);
        liveCore.setDanmuEnabled(true);
        // The video length is cast from long to int for the event.
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayPlaying_EventArgs((int) getVideoLength()));
    }

    @Override
    public void onBufferingEnd() {
        if(view!=null) {
            view.setViewVisibility(R.id.loading_container, View.GONE);
        }
    }

    @Override
    public void onEnded() {
        // Clears any pending seek so the next entry starts from its beginning.
        seekTime = 0;
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayNormalEnd_EventArgs());
        // Plays the next entry if the list has one left, and otherwise leaves the replay.
        if (replayUrlInfoList != null && currentIndex < replayUrlInfoList.size()) {
            // Takes the entry at currentIndex and moves the index on, so after parseBundleInfo has
            // used entry 0, the first end plays entry 1.
            currentUrlInfo = replayUrlInfoList.get(currentIndex++);
            if (currentUrlInfo != null) {
                if(view!=null) {
                    view.resetPlayer();
                }
                PluginBus.INSTANCE.get().post(new ReplayStickInit_EventArgs(currentUrlInfo.videoUrl));
                PluginBus.INSTANCE.get().post(new ReplayVideoFragment_UpdateEventArgs());
                // The replay core gets the full time range only when start, end and file size are
                // all positive; otherwise it gets zeros and -1 as the last played position.
                if (currentUrlInfo != null && currentUrlInfo.startTime > 0 && currentUrlInfo.endTime > 0 && currentUrlInfo.fileSize > 0) {
                    final IMobileLiveReplayCore replayCore = CoreFactory.getCore(IMobileLiveReplayCore.class);
                    replayCore.startReplay(currentUrlInfo.videoUrl, currentUrlInfo.startTime, currentUrlInfo.endTime,
                            currentUrlInfo.fileSize, currentUrlInfo.quality, currentUrlInfo.lastPlayedPosition);
                } else {
                    CoreFactory.getCore(IMobileLiveReplayCore.class).startReplay(currentUrlInfo.videoUrl, 0, 0, 0, 0, -1);
                }
                // The player restarts only when the entry has both a play URL and a video id;
                // otherwise only the events and the core call above take effect.
                if (currentUrlInfo != null && !FP.empty(currentUrlInfo.playUrl) && !FP.empty(currentUrlInfo.videoUrl)) {
                    if (player != null) {
                        player.stopPlayer();
                    }
                    CoreFactory.getCore(IMobileLiveCore.class).removeFile(currentUrlInfo.videoUrl);
                    // If stopping the live stream throws, the error is logged and the new URL is
                    // still played.
                    try {
                        CoreFactory.getCore(IMobileLiveCore.class).stopLive2();
                        seekTime = 0;
                    } catch (Throwable throwable) {
                        MLog.errorWithThrowable(TAG, throwable);
                    }
                    if (player != null && currentUrlInfo != null) {
                        player.playUrl(currentUrlInfo.playUrl);
                    }
                    MLog.info(TAG, "[onPlayEnd] playNext PlayInfo=" + currentUrlInfo);
                }
            } else {
                MLog.info(TAG, "mCurrentReplayUrlInfo == null");
            }
            MLog.info(TAG, "[onPlayEnd] getNext PlayInfo=" + currentUrlInfo);
        } else {
            // When the list is used up, the leave page opens only if the launching intent carries
            // the anchor uid extra; without it the screen stays open.
            if(view!=null && view.getActivity()!=null) {
                if (view.getActivity().getIntent().hasExtra("data_replay_uid")) {
                    LiveNavigationUtils.startReplayLeave(view.getActivity(), new ReplayLeaveInfo().setmAnchorUid(view.getActivity().getIntent()
                            .getLongExtra("data_replay_uid", 0L))
                            .setmProgamId(currentUrlInfo.videoUrl)
                            .setmPlayUrl(currentUrlInfo.playUrl)
                            .setmMobileLiveTitle(CoreFactory.getCore(IMobileLiveCore.class).getLiveInfo().title)
                            .setmReplayTypeFrom(0)
                            .setmBgImgUrl(currentUrlInfo.imageUrl));
                    if(view!=null) {
                        view.finish();
                    }
                }
            }
        }
        // Danmu is switched off here even after a new entry starts; onStart and onPlaying switch
        // it back on.
        CoreFactory.getCore(IMobileLiveCore.class).setDanmuEnabled(false);
        MLog.info(TAG, "[onPlayEnd] mCurrentReplayUrlInfo=" + currentUrlInfo);
    }

    @Override
    public void onReady() {
        // Danmu stays off and the loading view shows until playback actually starts.
        CoreFactory.getCore(IMobileLiveCore.class).setDanmuEnabled(false);
        if(view!=null) {
            view.setViewVisibility(R.id.loading_container, View.VISIBLE);
        }
    }

    @Override
    public void onPaused() {
        MLog.info(TAG, "[onVideoPlayPause]");
        CoreFactory.getCore(IMobileLiveCore.class).setDanmuEnabled(false);
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayPause_EventArgs());
        if(view!=null) {
            view.setViewVisibility(R.id.loading_container, View.GONE);
        }
    }

    @Override
    public void onStart() {
        // A pending seek is applied once and then cleared, so a later start does not jump back to
        // it.
        if (seekTime > 0) {
            if (player != null) {
                player.seekTo(seekTime);
            }
            MLog.debug(TAG, "YYPlayer setTime  time=%d ", seekTime);
            seekTime = 0;
        }
        IMobileLiveCore liveCore = CoreFactory.getCore(IMobileLiveCore.class);
        liveCore.setDanmuEnabled(true);
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayPlaying_EventArgs((int) getVideoLength()));
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onStopped() {
        IMobileLiveCore liveCore = CoreFactory.getCore(IMobileLiveCore.class);
        liveCore.setDanmuEnabled(false);
    }

    @Override
    public void onResume4() {
        MLog.info(TAG, "onVideoFirstFrame replayLastPlayTime:" + lastPlayTime);
        PluginBus.INSTANCE.get().post(new HideLoadingViewEvent());
        // A zero lastPlayTime means no earlier position was recorded, so no seek happens.
        if (lastPlayTime != 0 && player != null) {
            player.seekTo(lastPlayTime);
        }
    }

    @Override
    public void onError(int errorCode) {
        // Any player error turns off danmu, shows a long toast and closes the screen.
        IMobileLiveCore liveCore = CoreFactory.getCore(IMobileLiveCore.class);
        liveCore.setDanmuEnabled(false);
        MLog.error(TAG, "play error,errorCode=" + errorCode);
        Toast.makeText(BasicConfig.getInstance().getAppContext(), "网络异常，无法播放视频", Toast.LENGTH_LONG).show();
        if(view!=null){
            view.finish();
        }
    }

    public ReplayUrlInfo getCurrentUrlInfo() {
        return currentUrlInfo;
    }

    /**
     * Returns 0 while no player is set.
     */
    public long getVideoLength() {
        if (player != null) {
            return player.getLength();
        }
        return 0L;
    }

    /**
     * Loads the playlist from the Bundle, makes its first entry current and announces it; if the
     * Bundle is null, the list is empty, or parsing yields nothing, the screen is finished.
     */
    public void parseBundleInfo(Bundle replayInfoBundle) {
        if (replayInfoBundle != null) {
            videoUrls = (List) replayInfoBundle.getParcelableArrayList(PARAM_VIDEO_URL);
            currentUrlInfo.videoUrl = replayInfoBundle.getString(PARAM_PROGAME_ID);
            currentUrlInfo.imageUrl = replayInfoBundle.getString(PARAM_IMG_URL);
            MLog.info(TAG, "onCreate video url mReplayUrlList=" + videoUrls + " progameID=" + currentUrlInfo.videoUrl + " mLoadingBackgroundImgUrl" + currentUrlInfo.imageUrl);
            if (!FP.empty(videoUrls)) {
                // The programme id is passed along with the URL maps to build the parsed entries.
                replayUrlInfoList = ReplayUtil.parseReplayUrlToBean(videoUrls, currentUrlInfo.videoUrl);
                if (replayUrlInfoList != null && replayUrlInfoList.size() > 0) {
                    currentUrlInfo = replayUrlInfoList.get(currentIndex++);
                    // The parsed entry replaces currentUrlInfo, so the image URL from the Bundle
                    // has to be set again.
                    currentUrlInfo.imageUrl = replayInfoBundle.getString(PARAM_IMG_URL);
                    if(view!=null) {
                        view.resetPlayer();
                    }
                    PluginBus.INSTANCE.get().post(new ReplayStickInit_EventArgs(currentUrlInfo.videoUrl));
                    PluginBus.INSTANCE.get().post(new ReplayVideoFragment_UpdateEventArgs());
                } else {
                    MLog.error(TAG, "[parseBundleInfo] data error");
                    if(view!=null) {
                        view.finish();
                    }
                }
            } else {
                MLog.error(TAG, "[parseBundleInfo] mReplayUrlList == null");
                if(view!=null) {
                    view.finish();
                }
            }
        } else {
            MLog.error(TAG, "[parseBundleInfo] replayInfoBundle == null");
            if(view!=null) {
                view.finish();
            }
        }
    }

    /**
     * Fits the video view to the screen for the given orientation and publishes the resulting size.
     */
    public void updateVideoSize(final boolean isLandscape) {
        MediaVideoViewSize videoViewSize = new MediaVideoViewSize();
        if(view.getActivity()==null){
            return;
        }
        // In landscape the video fills the display on one axis and keeps its aspect ratio on the
        // other.
        if (isLandscape) { // if this view is for landscape,
            DisplayMetrics displayMetrics = new DisplayMetrics();
            view.getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            final int displayScreenWidth = displayMetrics.widthPixels;
            final int displayHeight = displayMetrics.heightPixels;
            // For a 1920 by 1080 display the ratio is about 1.78. A 4:3 video (1.33) is narrower,
            // so it gets height 1080 and width 1440, while a 2.0 video gets width 1920 and height
            // 960.
            if (this.videoAspectRatio < (float) displayScreenWidth / displayHeight) {
                MLog.info(TAG, "height is the screen height");
                videoViewSize.videoHeight = displayMetrics.heightPixels;
                videoViewSize.screenWidth = (int) (videoViewSize.videoHeight * this.videoAspectRatio);
            } else {
                MLog.info(TAG, "width is the screen height");
                videoViewSize.screenWidth = displayMetrics.widthPixels;
                videoViewSize.videoHeight = (int) (videoViewSize.screenWidth / this.videoAspectRatio);
            }
            view.setVideoViewSize(videoViewSize, false);
            view.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // In portrait the width is the screen width, so a 16:9 video on a 1080 pixel wide
            // screen gets a height of 607.
            videoViewSize.screenWidth = view.getActivity().getResources().getDisplayMetrics().widthPixels;
            videoViewSize.videoHeight = (int) (videoViewSize.screenWidth / this.videoAspectRatio);
            // Videos that are at least as wide as tall keep the computed height; taller videos
            // fill the whole display instead.
            if (videoAspectRatio >= 1) { // landscape video
                view.setVideoViewSize(videoViewSize, true);
            } else { // portrait video;
                videoViewSize.videoHeight = view.getActivity().getResources().getDisplayMetrics().heightPixels;
                videoViewSize.screenWidth = view.getActivity().getResources().getDisplayMetrics().widthPixels;
                view.setVideoViewSize(videoViewSize, false);
            }
            view.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        // The new size is applied to the layout first and then passed to the replay core and
        // posted to listeners.
        view.refreshLayout();
        CoreFactory.getCore(IMobileLiveReplayCore.class).setVideoSize(videoViewSize);
        RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayVideoSize_EventArgs(videoViewSize));
    }

    @Override
    public void onProgressChanged(long progress, long seekTime) {
        // The second argument is stored as the pending seek position, and lastPlayTime is later
        // taken from it.
        this.seekTime = seekTime;
        if (player != null) {
            // All values are cast to int for the event; currentUrlInfo.videoUrl names the
            // programme the progress belongs to.
            RxBus.getDefault().post(new IMobileLiveReplayClient_onReplayTimeChanged_EventArgs(currentUrlInfo.videoUrl,
                    (int) player.getCurrentPosition(), (int) totalDuration, (int) progress));
        }
    }

    public void onStop() {
        // Saves the player time so that onStart can seek back to it after a restart; a time of 0
        // leaves any earlier value as it is.
        if (player != null && player.getTime() > 0) {
            seekTime = player.getTime();
        }
    }

    /**
     * Writes the same three keys that parseBundleInfo reads, so a recreated screen can rebuild the
     * playlist from this Bundle.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(PARAM_VIDEO_URL, (ArrayList) videoUrls);
        outState.putString(PARAM_PROGAME_ID, currentUrlInfo.videoUrl);
        outState.putString(PARAM_IMG_URL, currentUrlInfo.imageUrl);
    }

    public void onResume() {
        // Playback resumes only if the user did not pause it, but audio focus is requested either
        // way.
        if (player != null && !player.isUserPaused()) {
            player.resumePlayer2();
        }
        if (player != null) {
            player.setAudioFocus(true);
        }
    }

    public void onCreate() {
        // Records whether audio was muted on entry so that handlePause can restore that state when
        // the screen finishes.
        CommonPref.getInstance().putBoolean("replay_is_audio_mute", AudioManager.getInstance().isAudioMute());
    }

    public void handlePause(final boolean isFinishing) {
        if (player != null) {
            // Passes the player's own user-paused flag back into the pause call.
            player.pauseByUser(player.isUserPaused());
        }
        // The saved mute state is restored only when the screen is finishing, closing audio if it
        // was muted and opening it otherwise.
        if (isFinishing) {
            MLog.info(TAG, "[xyj][onPause][退出回放页]" + isFinishing);
            if (CommonPref.getInstance().getBoolean("replay_is_audio_mute", false)) {
                MLog.info(TAG, "[xyj][onPause][退出回放页]关闭直播声音");
                AudioManagerImpl.getInstance().closeAudio();
            } else {
                MLog.info(TAG, "[xyj][onPause][退出回放页]打开直播声音");
                AudioManagerImpl.getInstance().openAudio();
            }
        }
    }

    public void handleDestroy(final boolean isFinishing) {
        try {
            MLog.info(TAG, "[xyj][onDestory][退出回放页]" + isFinishing);
            if (player != null) {
                // The release flag is false when finishing and true otherwise; anything thrown is
                // logged so destruction carries on.
                if (isFinishing) {
                    player.releaseVodPlayer(false);
                } else {
                    player.releaseVodPlayer(true);
                }
            }
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }
}
