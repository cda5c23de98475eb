/*
 * Plays one remote stream through the Thunder engine and renders it into an engine-made view.
 * startPlay waits until ThunderManager has joined a room; a call made before then is parked and
 * replayed from onJoinRoomSuccess. A live stream is bound to the view in linkCanvas, usually from
 * the layout listener once the view has a real size. Audio and video are switched on and off
 * through the engine, and a subscription is added or removed only when the stream's room differs
 * from the joined room. destroy must run last: it unlinks the view, stops play, clears state and
 * unregisters the room listener.
 */
package tv.athena.live.streamaudience.audience.play.thunder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import tv.athena.live.streamaudience.audience.play.AbsMediaPlayer;
import tv.athena.live.streamaudience.audience.play.IPlayInfoController;
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback;
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.ThunderInfo;
import tv.athena.live.streamaudience.model.VideoScale;
import tv.athena.live.streamaudience.utils.DataConverter;
import tv.athena.live.streambase.hiidoreport.SMThunderReportUtil;
import tv.athena.live.streambase.hiidoreport.ThunderFunction;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.threading.RunInMain;
import tv.athena.live.streambase.thunder.AbscThunderEventListener;
import tv.athena.live.streambase.thunder.ThunderCompat;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewCoordinate;
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewParam;
import tv.athena.live.thunderapi.entity.AthThunderVideoCanvas;
import tv.athena.live.thunderapi.factory.ViewType;

/**
 * 描述:播放器播放接口
 */
public class ThunderMediaPlayerImpl extends AbsMediaPlayer {

    private static String TAG = "all==pl==td==ThunderMediaPlayerImpl ";

    /**
     * Only used as the view id logged when destroyVideoView has no linked canvas and no view to
     * release.
     */
    private static final int INVALID_ID = -1;

    /**
     * Supplies the StreamLineRepo that startPlay notifies on each successful start.
     */
    private IPlayInfoController playInfoController;

    /**
     * The engine-created WATCH view; its size drives linkCanvas and its id lives in viewIds.
     */
    private View playerView;
    /**
     * Tri-state: -1 means not yet decided, otherwise STATE_DISABLED or STATE_ENABLED. startPlay
     * treats -1 as enabled.
     */
    private int videoEnabledState = -1;
    private int audioEnabledState = -1;
    /**
     * True once linkCanvas has bound the view to the current uid; cleared to force a rebind on
     * resize or stream change.
     */
    private boolean hasSetVideoView = false;


    /**
     * Values held by videoEnabledState and audioEnabledState.
     */
    private static final int STATE_DISABLED = 0;
    private static final int STATE_ENABLED = 1;

    /**
     * Desired surface flags, kept so linkCanvas can reapply them to a newly bound surface.
     */
    private boolean zOrderMediaOverlay;
    private boolean zOrderTop;
    private VideoScale scaleMode = VideoScale.ClipToBounds;
    /**
     * Taken from ThunderManager at construction and nulled by destroy; most methods do nothing
     * when it is null.
     */
    private IAthThunderEngineApi engine;
    /**
     * The stream being played; it stays set after stopPlay so a later startPlay can compare
     * against it.
     */
    private ThunderInfo thunderInfo;
    /**
     * Both the playing stream and the one parked by a pending startPlay; resetCacheData clears it.
     */
    private StreamInfo streamInfo;

    /**
     * Static, so ids are unique across all player instances: the first created view gets 0, the
     * next 1, and so on.
     */
    private static Map<View, Integer> viewIds = new HashMap<>(4);
    private static int nextViewId = 0;
    /**
     * Saved with streamInfo while a start is pending, and passed back to startPlay on join.
     */
    private boolean pendingFlag;

    private boolean pendingStartPlay = false;
    /**
     * View size at the last successful linkCanvas; zero means nothing linked yet, so the first
     * real layout pass triggers a link.
     */
    private int cachedWidth = 0;
    private int cachedHeight = 0;

    /**
     * Takes the shared engine now, so a player built before the engine exists stays inert until a
     * new instance is made.
     */
    public ThunderMediaPlayerImpl(IPlayInfoController playInfoController) {
        this.playInfoController = playInfoController;
        this.engine = ThunderManager.getInstance().getEngine();
        ThunderManager.getInstance().registerThunderEventListener(thunderEventListener);
    }

    private void resetStopStream() {
        if (engine == null) {
            YLKLog.info(getTag(), "resetStopStream: null engine");
            return;
        }

        ThunderInfo thunderInfoLocal = this.thunderInfo;
        if (thunderInfoLocal == null) {
            YLKLog.error(getTag(), "resetStopStream: null thunderInfo");
            return;
        }

        int codeA = engine.stopRemoteAudioStream(thunderInfoLocal.uid, false);
        YLKLog.info(getTag(), "resetStopStream: resultA:%d ", codeA);
    }

    /**
     * Compares the room ThunderManager has joined with the stream's room; false when either is
     * unknown. Callers skip addSubscribe and removeSubscribe when this is true.
     */
    private boolean isSameChannelStream() {
        final String currentThunderRoom = ThunderManager.getInstance().getRoomId();
        final ThunderInfo thunderInfoLocal = this.thunderInfo;
        if (currentThunderRoom == null || thunderInfoLocal == null) {
            YLKLog.info(getTag(), "sameChannelStream: null currentRoomId:%s, thunderInfo:%s", currentThunderRoom, thunderInfoLocal);
            return false;
        }
        return currentThunderRoom.equals(thunderInfoLocal.thunderRoom);
    }

    /**
     * Hides the engine's SurfaceView inside playerView before the view is released.
     */
    private void setSurfaceViewGone() {
        if (null != engine) {
            SurfaceView surfaceView = engine.getPlayerFactoryManager().getSurfaceView(ViewType.WATCH, playerView);
            if (surfaceView != null) {
                YLKLog.info(TAG, "setSurfaceViewGone: set surfaceView gone");
                surfaceView.setVisibility(View.GONE);
            } else {
                YLKLog.info(TAG, "setSurfaceViewGone: null surfaceView");
            }
        } else {
            YLKLog.info(TAG, "setSurfaceViewGone: null mEngine");
        }
    }

    @Override
    public void destroy() {
        YLKLog.info(getTag(), "thunder player destroy: ");
        // Unlinking must come before stopPlay and before engine and thunderInfo are nulled,
        // because both steps need those fields.
        destroyVideoView();
        stopPlay();

        // Drops all per-stream state so a reused instance starts as if new; the listener is
        // unregistered last.
        this.engine = null;
        this.playerView = null;
        this.hasSetVideoView = false;
        this.audioEnabledState = -1;
        this.videoEnabledState = -1;
        this.zOrderTop = false;
        this.zOrderMediaOverlay = false;
        this.scaleMode = VideoScale.ClipToBounds;
        this.thunderInfo = null;

        ThunderManager.getInstance().unregisterThunderEventListener(thunderEventListener);
    }

    /**
     * The flag is stored even without a surface so linkCanvas can apply it later.
     */
    @Override
    public void setZOrderMediaOverlay(boolean overMediaOverlay) {
        YLKLog.info(getTag(), "setZOrderMediaOverlay: %b to %b",
                this.zOrderMediaOverlay, overMediaOverlay);
        this.zOrderMediaOverlay = overMediaOverlay;
        SurfaceView surfaceView = getPlaySurfaceView();
        if (null != surfaceView) {
            YLKLog.info(getTag(), "setZOrderMediaOverlay: playSurfaceView: %s", surfaceView);
            surfaceView.setZOrderMediaOverlay(overMediaOverlay);
        } else {
            YLKLog.info(getTag(), "setZOrderMediaOverlay: no surface view");
        }
    }

    @Override
    public void setZOrderTop(boolean onTop) {
        YLKLog.info(getTag(), "setZOrderTop: %b to %b", this.zOrderTop, onTop);
        this.zOrderTop = onTop;
        SurfaceView surfaceView = getPlaySurfaceView();
        if (null != surfaceView) {
            YLKLog.info(getTag(), "setZOrderTop: playSurfaceView: %s", surfaceView);
            surfaceView.setZOrderOnTop(onTop);
        } else {
            YLKLog.info(getTag(), "setZOrderTop: no surface view");
        }
    }

    /**
     * Removes the cross-room subscription, then turns audio and video off. Both states go back to
     * -1 so the next start decides them from the stream again.
     */
    @Override
    public void stopPlay() {
        YLKLog.info(getTag(), "stopPlay: ");
        if (null != this.engine && null != this.thunderInfo) {
            if (!isSameChannelStream()) {
                int result = engine.removeSubscribe(this.thunderInfo.thunderRoom, this.thunderInfo.uid);
                YLKLog.info(getTag(), "stopPlay: removeSubscribe result: %d, thunderInfo: %s", result, this.thunderInfo);
            }
        }
        setAudioEnable(false);
        enableVideoInner(false);

        this.audioEnabledState = -1;
        this.videoEnabledState = -1;
        // Clears any parked start so a join that arrives later does not replay it.
        this.resetCacheData();
    }


    /**
     * The audioEnable argument is not read here; only video is switched.
     */
    @Override
    public void setVideoEnable(boolean enable, boolean audioEnable) {
        YLKLog.info(TAG, "setVideoEnabled: %b, %b", enable, audioEnable);
        if (this.thunderInfo == null) {
            YLKLog.error(getTag(), "setVideoEnabled: null thunderInfo");
            return;
        }
        enableVideoInner(enable);
    }

    /**
     * Sets both tracks to the same value, video first.
     */
    @Override
    public void setVideoAudioEnabled(boolean enable) {
        YLKLog.info(getTag(), "setVideoAudioEnabled: %b", enable);
        setVideoEnable(enable, true);
        setAudioEnable(enable);
    }

    /**
     * Records the wanted states without calling the engine; the next startPlay honours them, e.g.
     * video false keeps video off even when the stream has video.
     */
    @Override
    public void syncVideoAudioEnableVal(boolean videoEnabled, boolean audioEnabled) {
        YLKLog.info(TAG, "syncVideoAudioEnableVal: enableVideo:%b, enableAudio:%b", videoEnabled, audioEnabled);
        this.videoEnabledState = videoEnabled ? STATE_ENABLED : STATE_DISABLED;
        this.audioEnabledState = audioEnabled ? STATE_ENABLED : STATE_DISABLED;
    }

    /**
     * autoStop has no effect for this player.
     */
    @Override
    public void startPlay(StreamInfo streamInfo, boolean pendingFlag, boolean autoStop) {
        startPlay(streamInfo, pendingFlag);
    }

    @Override
    public void startPlay(StreamInfo streamInfo, boolean pendingFlag) {
        if (null == streamInfo) {
            YLKLog.error(getTag(), "startPlay: null streamInfo");
            return;
        }
        if (null == engine) {
            YLKLog.info(getTag(), "startPlay: null engine");
            return;
        }

        // Only type 0 streams are played here; any other type is dropped.
        if (streamInfo.type != 0) {
            YLKLog.error(getTag(), "startPlay: ignore type:%s", streamInfo.type);
            return;
        }

        // Before the room join succeeds the request is parked; onJoinRoomSuccess replays it with
        // the same streamInfo and pendingFlag.
        if (ThunderManager.getInstance().getState() != ThunderManager.ThunderState.JOIN_SUCCESS) {
            YLKLog.info(getTag(), "startPlay: but not join thunderRoom success!");
            this.streamInfo = streamInfo;
            this.pendingFlag = pendingFlag;
            pendingStartPlay = true;
            return;
        }

        ThunderInfo thunderInfo = streamInfo.getThunderInfo();
        if (null == thunderInfo) {
            YLKLog.error(getTag(), "startPlay: null thunderInfo");
            return;
        }
        // Must run before thunderInfo is overwritten, since it tears down the previous stream
        // using the old value.
        compareThunderInfo(thunderInfo, streamInfo.getAudioThunderInfo());   //比较流

        this.thunderInfo = thunderInfo;
        this.streamInfo = streamInfo;

        // Streams from the joined room need no extra subscription; others are subscribed by room
        // and uid.
        if (!isSameChannelStream()) {
            int result = engine.addSubscribe(thunderInfo.thunderRoom, thunderInfo.uid);
            YLKLog.info(getTag(), "startPlay: addSubscribe result: %d, thunderInfo: %s", result, thunderInfo);
        }

        YLKLog.info(getTag(), "startPlay: mHasSetVideoView:%b, mWidth:%s, mHeight:%s ,thunderInfo:%s, streamInfo:%s",
                this.hasSetVideoView, cachedWidth, cachedHeight, thunderInfo, streamInfo);
        // Rebinds now only if a size from an earlier link is known, e.g. after compareThunderInfo
        // cleared hasSetVideoView for a new uid; otherwise the layout listener links when the view
        // is measured.
        if (!this.hasSetVideoView && cachedWidth > 0 && cachedHeight > 0) {
            linkCanvas();
        }
        // A track plays when the stream carries it and it was not explicitly disabled, so state -1
        // counts as enabled.
        setAudioEnable(streamInfo.audio != null && audioEnabledState != STATE_DISABLED);
        enableVideoInner(streamInfo.video != null && videoEnabledState != STATE_DISABLED);

        // 在开播时更新 streamline
        StreamLineRepo streamRepo = playInfoController.getStreamLineRepo();
        if (null != streamRepo) {
            YLKLog.info(TAG, "startPlay: updateStreamLineListOnPlay");
            streamRepo.notifyStreamLineListOnPlay();
        } else {
            YLKLog.error(TAG, "startPlay: null repo can not update streamLine");
        }

    }


    /**
     * 内部处理音频
     */
    @Override
    public void setAudioEnable(boolean enable) {
        // The wanted state is recorded before any checks, so it survives even when the engine or
        // info is missing.
        YLKLog.info(getTag(), "enableAudio: %d to %b", audioEnabledState, enable);
        audioEnabledState = enable ? STATE_ENABLED : STATE_DISABLED;

        ThunderInfo thunderInfo = this.thunderInfo;  //音频或音视频的thunderInfo
        // When the stream's audio uid differs from the main thunderInfo uid, the audio-specific
        // info is used so the right uid is subscribed.
        String audioThunderUid = streamInfo != null ? streamInfo.getAudioStreamUid() : null; //音频的thunderUid
        if (streamInfo != null && thunderInfo != null && thunderInfo.uid != null) {
            if (!thunderInfo.uid.equals(audioThunderUid)) {
                YLKLog.warn(TAG, "audio&video's thunderUid is not match!! Use audio uid");
                thunderInfo = streamInfo.getAudioThunderInfo(); //取音频的thunderUid
            }
        }

        if (thunderInfo == null) {
            YLKLog.error(getTag(), "enableAudio: null thunderInfo");
            return;
        }
        if (engine == null) {
            YLKLog.info(getTag(), "enableAudio: null engine");
            return;
        }
        boolean sameChannelStream = isSameChannelStream();
        // Audio is switched by sending a subscribe JSON through setParameters, not by a stream
        // call on the engine.
        String subOnlyAudioPB = ThunderCompat.makeAudioSubscribeJson(enable, thunderInfo.uid);  //单独处理音频流的theunderUid
        int result2 = ThunderManager.getInstance().setParameters(subOnlyAudioPB);  // thunderUid 为音频流的
        YLKLog.info(getTag(), "enableAudio: sameChannel:%b, result2:%d, thunderInfo: %s", sameChannelStream, result2,
                thunderInfo);
    }

    /**
     * Thunder audio has nothing queued here, so there is nothing to clear.
     */
    @Override
    public void clearDelayedAudio() {
        YLKLog.info(getTag(), "clearDelayedAudio: ");
        // do nothing
    }



    /**
     * Returns the existing view when there is one, so repeated calls share one view and one id.
     */
    @Override
    public View createVideoView(Context context) {
        if (null != this.playerView) {
            YLKLog.info(getTag(), "createVideoView: reuse mThunderPlayerView:%s",
                    this.playerView);
            return this.playerView;
        }

        if (context == null) {
            YLKLog.error(getTag(), "createVideoView: null context getVideoView fail");
            return null;
        }

        if (engine == null) {
            YLKLog.error(getTag(), "createVideoView: null mEngine getVideoView fail");
            return null;
        }

        // A new view gets a layout listener and the next static id; nextViewId moves on only when
        // a view was created.
        playerView = ((View) engine.getPlayerFactoryManager().createView(context, ViewType.WATCH));
        if (null != playerView) {
            addGlobalLayoutListener();
            viewIds.put(playerView, nextViewId);
            YLKLog.info(getTag(), "createVideoView viewId:%d, mThunderPlayerView:%s", nextViewId,
                    this.playerView);
            nextViewId++;
        } else {
            YLKLog.error(getTag(), "createVideoView: null mThunderPlayerView");
        }
        return this.playerView;

    }

    /**
     * Two paths: a linked view is unbound from the engine before release, while an unlinked one is
     * only hidden and released.
     */
    @Override
    public void destroyVideoView() {
        // 必须成功设置之后才能 destroy
        if (hasSetVideoView && null != thunderInfo && null != engine) {
            if (playerView != null) {
                removeGlobalLayoutListener();
                String stringUid = String.valueOf(thunderInfo.uid);
                int mode = DataConverter.toThunderScaleMode(this.scaleMode);
                // Removing the id also detaches the multi-view layout by sending the same id with
                // a null view.
                Integer viewId = viewIds.remove(playerView);
                if (null != viewId) {
                    AthThunderMultiVideoViewParam viewParam = new AthThunderMultiVideoViewParam(viewId, null, null, null, null); //销毁多人连麦
                    engine.setMultiVideoViewLayout(viewParam);
                }
                // A canvas with a null view unbinds rendering for this uid.
                AthThunderVideoCanvas canvas =
                        new AthThunderVideoCanvas(null, mode, stringUid, 0);
                engine.setRemoteVideoCanvas(canvas);
                engine.stopRemoteVideoStream(thunderInfo.uid, true);

                // Zeroing the cached size makes the next layout pass on a new view link again.
                cachedWidth = 0;
                cachedHeight = 0;

                YLKLog.info(getTag(), "destroyVideoView: viewId:%s, mThunderPlayerView:%s", viewId,
                        this.playerView);
                setSurfaceViewGone();
                // The view goes back to the factory and the field is cleared, so createVideoView
                // will build a fresh one.
                engine.getPlayerFactoryManager().releaseView(ViewType.WATCH, playerView);
                playerView = null;
            } else {
                YLKLog.error(getTag(), "destroyVideoView: null mThunderPlayerView why");
            }
            hasSetVideoView = false;
            resetCacheData();
        } else {
            Integer viewId = INVALID_ID;
            if (playerView != null) {
                removeGlobalLayoutListener();
                viewId = viewIds.remove(playerView);
                if (engine != null) {
                    setSurfaceViewGone();
                    engine.getPlayerFactoryManager().releaseView(ViewType.WATCH, playerView);
                }
                playerView = null;
            }
            YLKLog.info(getTag(),
                    "destroyVideoView ignore: mHasSetVideoView:%b, mThunderInfo:%s, mEngine%s, viewId:%s, mThunderPlayerView:%s",
                    hasSetVideoView, thunderInfo, engine, viewId, playerView);
        }
    }

    /**
     * The mode is stored even without a stream; linkCanvas reapplies it on the next bind.
     */
    @Override
    public void setVideoScale(VideoScale mode) {
        scaleMode = mode;

        // MIN_VALUE in the log marks that no engine call was made.
        int result = Integer.MIN_VALUE;
        if (engine != null && thunderInfo != null) {
            result = engine.setRemoteCanvasScaleMode(thunderInfo.uid, DataConverter.toThunderScaleMode(mode));
        }

        YLKLog.info(getTag(), "setScale: %s to %s, result:%d, mThunderInfo:%s", scaleMode,
                mode, result, thunderInfo);
    }

    /**
     * With an executor the capture runs there; otherwise it runs on the calling thread.
     */
    @Override
    public void takeScreenShot(final VideoScreenShotCallback callback, Executor executor) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    captureScreenShotInner(callback);
                }
            });
        } else {
            captureScreenShotInner(callback);
        }
    }

    /**
     * Thunder playback has no URL, so this is always null.
     */
    @androidx.annotation.Nullable
    @Override
    public String getCurrentPlayUrl() {
        return null;
    }

    /**
     * The callback is always called, with a null bitmap when the engine or thunderInfo is missing.
     */
    private void captureScreenShotInner(VideoScreenShotCallback callback) {
        Bitmap capturedBitmap = null;
        if (engine == null) {
            YLKLog.error(getTag(), "getVideoScreenShotInner: null engine");
        } else {
            ThunderInfo thunderInfo = this.thunderInfo;
            if (thunderInfo != null)
                capturedBitmap = engine.captureRemoteScreenShot(thunderInfo.uid);
            else
                YLKLog.error(getTag(), "getVideoScreenShotInner: null info");
        }

        callback.onScreenShot(capturedBitmap);
    }

    /**
     * Records the wanted state, then asks the engine to stop or resume the uid's remote video:
     * enable true sends stop=false. Each call is also reported through SMThunderReportUtil.
     */
    private void enableVideoInner(boolean enable) {
        YLKLog.info(getTag(), "enableVideoInner: %d to %b", videoEnabledState, enable);
        videoEnabledState = enable ? STATE_ENABLED : STATE_DISABLED;
        ThunderInfo thunderInfoLocal = this.thunderInfo;

        if (thunderInfoLocal == null) {
            YLKLog.error(getTag(), "enableVideoInner: null thunderInfo");
            return;
        }
        if (engine == null) {
            YLKLog.info(getTag(), "enableVideoInner: null engine");
            return;
        }
        boolean sameChannelStream = isSameChannelStream();
        int result2 = engine.stopRemoteVideoStream(thunderInfoLocal.uid, !enable);
        if (enable) {
            SMThunderReportUtil.INSTANCE.callThunderFunction(new ThunderFunction.CallStopRemoteVideoStreamByFalse(thunderInfoLocal.uid));
        } else {
            SMThunderReportUtil.INSTANCE.callThunderFunction(new ThunderFunction.CallStopRemoteVideoStreamByTrue(thunderInfoLocal.uid));
        }
        YLKLog.info(getTag(), "enableVideoInner: sameChannel:%b, result2:%d, thunderInfo: %s",
                sameChannelStream, result2, thunderInfoLocal);
    }

    /**
     * Joins replay a parked startPlay; leaves drop any parked start on the main thread.
     */
    private AbscThunderEventListener thunderEventListener = new AbscThunderEventListener() {
        @Override
        public void onJoinRoomSuccess(String roomId, String client, int elapsed) {
            super.onJoinRoomSuccess(roomId, client, elapsed);
            YLKLog.info(TAG, "onJoinRoomSuccess " + pendingStartPlay);
            // The flags are cleared only after the replay, since startPlay reads the saved
            // streamInfo and pendingFlag.
            if (pendingStartPlay) {
                startPlay(streamInfo, pendingFlag);
                pendingStartPlay = false;
                pendingFlag = false;
            }
        }

        @Override
        public void onLeaveRoom(AthThunderEventHandler.RoomStats stats) {
            super.onLeaveRoom(stats);
            RunInMain.run(() -> {
                resetCacheData();
            });
        }
    };

    /**
     * Acts only when a stream is already playing and the new one differs in room or uid; it then
     * drops the old subscription, stops the old video and audio, and clears hasSetVideoView so the
     * new uid is bound.
     */
    private void compareThunderInfo(ThunderInfo newThunderInfo, ThunderInfo newAudioInfo) {
        ThunderInfo thunderInfo = this.thunderInfo;
        if (thunderInfo == null) { //若已有流才处理
            YLKLog.info(getTag(), "compareThunderInfo but mThunderInfo == null do not thing");
            return;
        }
        if (newThunderInfo == null) {
            YLKLog.info(getTag(), "compareThunderInfo but newThunderInfo == null do not thing");
            return;
        }

        if (thunderInfo.thunderRoom.equals(newThunderInfo.thunderRoom)
                && this.thunderInfo.uid.equals(newThunderInfo.uid)
        ) {
            YLKLog.info(getTag(), "compareThunderInfo but newThunderInfo == mThunderInfo");
            return;
        }
        // Still checks the old thunderInfo, as it has not been replaced yet.
        if (!isSameChannelStream()) {
            int removeSubscribeResult = engine.removeSubscribe(this.thunderInfo.thunderRoom, this.thunderInfo.uid);
            YLKLog.info(TAG, "compareThunderInfo mThunderInfo != newThunderInfo should removeSubscribe result " + removeSubscribeResult);
        }
        // The audio unsubscribe targets the current stream's audio uid when one is known, else the
        // old video uid.
        String aStreamUid = thunderInfo.uid;
        if (streamInfo != null && streamInfo.getAudioStreamUid() != aStreamUid) {
            aStreamUid = streamInfo.getAudioStreamUid();
        }
        //停止前一个视频流 确保单流状态
        int videoResult = engine.stopRemoteVideoStream(this.thunderInfo.uid, true);
        String subOnlyAudioPB = ThunderCompat.makeAudioSubscribeJson(false, aStreamUid);  //处理上一个音频流
        int audioResult = ThunderManager.getInstance().setParameters(subOnlyAudioPB);
        // Forces startPlay or the layout listener to link the view again for the new uid.
        hasSetVideoView = false;
        YLKLog.info(TAG, "compareThunderInfo mThunderInfo != newThunderInfo so should stopVideo and stopAudio ;" +
                " videoResult : %d ; " +
                "audioResult : %dmThunderInfo : %s ; newThunderInfo : %s, aStreamUid : %s", videoResult, audioResult, this.thunderInfo, newThunderInfo, aStreamUid);

    }

    /**
     * Binds playerView to the current uid only once per size and stream; every guard must pass,
     * including a measured view.
     */
    private void linkCanvas() {
        if (this.thunderInfo == null) {
            YLKLog.error(getTag(), "linkCanvas: null mThunderInfo");
            return;
        }
        if (this.engine == null) {
            YLKLog.error(getTag(), "linkCanvas: null mEngine");
            return;
        }
        if (hasSetVideoView) {
            YLKLog.error(getTag(), "linkCanvas: mHasSetVideoView true");
            return;
        }
        if (playerView == null) {
            YLKLog.error(getTag(), "linkCanvas: null mThunderPlayerView");
            return;
        }

        // A view that has not been laid out reports 0, so linking waits for a later layout pass.
        int width = playerView.getWidth();
        int height = playerView.getHeight();
        if (width <= 0 || height <= 0) {
            YLKLog.error(getTag(), "linkCanvas: mThunderPlayerView invalid w:%d or h:%d", width, height);
            return;
        }

        cachedWidth = width;
        cachedHeight = height;

        // A single region at index 0 covering the whole view, e.g. 0,0 to 1080x1920.
        AthThunderMultiVideoViewCoordinate coordinate = new AthThunderMultiVideoViewCoordinate();
        coordinate.mIndex = 0;
        coordinate.mX = 0;
        coordinate.mY = 0;
        coordinate.mWidth = cachedWidth;
        coordinate.mHeight = cachedHeight;
        ArrayList<AthThunderMultiVideoViewCoordinate> coordinates = new ArrayList<>();
        coordinates.add(coordinate);
        // Falls back to id 0 if the view was never registered.
        Integer viewId = viewIds.get(playerView);
        AthThunderMultiVideoViewParam viewParam =
                new AthThunderMultiVideoViewParam(viewId != null ? viewId : 0, playerView, null, coordinates, coordinate);

        int code = engine.setMultiVideoViewLayout(viewParam);
        String stringUid = String.valueOf(thunderInfo.uid);
        int mode = DataConverter.toThunderScaleMode(this.scaleMode);
        AthThunderVideoCanvas canvas =
                new AthThunderVideoCanvas(playerView, mode, stringUid, 0);

        engine.setRemoteVideoCanvas(canvas);
        // The surface may be new after binding, so stored z-order flags and scale are applied
        // again.
        setZOrderTop(this.zOrderTop);
        setZOrderMediaOverlay(this.zOrderMediaOverlay);
        setVideoScale(this.scaleMode);

        // Set last so a failed guard above leaves a retry possible.
        this.hasSetVideoView = true;
        YLKLog.info(getTag(), "linkCanvas uid: " + stringUid + " , mWidth " + cachedWidth + " , mHeight " + cachedHeight + " , code " + code + " , param " + viewParam + " , mThunderPlayerView " + playerView + " , viewId " + viewId);

    }

    /**
     * Null when there is no engine or view; otherwise the engine's surface inside playerView.
     */
    private SurfaceView getPlaySurfaceView() {
        if (null == engine) {
            return null;
        }
        if (playerView == null) {
            return null;
        }
        return engine.getPlayerFactoryManager().getSurfaceView(ViewType.WATCH, playerView);
    }

    /**
     * Size changes seen by this listener trigger relinking.
     */
    private void addGlobalLayoutListener() {
        ViewTreeObserver observer = playerView != null ? playerView.getViewTreeObserver() : null;
        if (null != observer) {
            observer.addOnGlobalLayoutListener(layoutListener);
        } else {
            YLKLog.error(TAG, "[bug] addGlobalOnLayoutListener: null observer");
        }
    }

    /**
     * Must run while playerView is still set, since the observer comes from it.
     */
    private void removeGlobalLayoutListener() {
        ViewTreeObserver observer = playerView != null ? playerView.getViewTreeObserver() : null;
        if (null != observer) {
            observer.removeGlobalOnLayoutListener(layoutListener);
        } else {
            YLKLog.error(TAG, "[bug] removeGlobalOnLayoutListener: null observer");
        }
    }

    /**
     * Clears only the pending-start data; thunderInfo and the view are kept.
     */
    private void resetCacheData() {
        YLKLog.info(getTag(), "resetCacheData");
        pendingStartPlay = false;
        streamInfo = null;
        pendingFlag = false;
    }

    /**
     * Adds the instance hash so logs from several players can be told apart.
     */
    private String getTag() {
        try {
            return TAG + hashCode();
        } catch (Throwable th) {
            YLKLog.error(TAG, "getTag: exception:", th);
        }
        return TAG;
    }

    /**
     * Relinks whenever the measured size differs from the cached one, e.g. 720x1280 to 1080x1920
     * on rotation, and also links for the first time when the cache is still 0x0.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (playerView != null) {
                int width = playerView.getWidth();
                int height = playerView.getHeight();
                if (cachedWidth != width || cachedHeight != height) {
                    YLKLog.info(getTag(), "onGlobalLayout update");
                    // Clearing the flag lets linkCanvas pass its guard and rebuild the layout at
                    // the new size.
                    hasSetVideoView = false;
                    linkCanvas();
                }
            }
        }
    };

    private void checkViewVisible(View parentLayout) {
        if (parentLayout == null) {
            return;
        }
        if (parentLayout.getParent() != null) {
            Boolean visible = parentLayout.getVisibility() == View.VISIBLE;
            Boolean isAttach = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                isAttach = parentLayout.isAttachedToWindow();
            }
            YLKLog.info(getTag(), "checkViewVisible [ view = " + parentLayout + "  visible =  " + visible + "  viewAttach = " + isAttach);
            if (parentLayout.getParent() instanceof View) {
                checkViewVisible((View) parentLayout.getParent());
            }
        }
    }


}
