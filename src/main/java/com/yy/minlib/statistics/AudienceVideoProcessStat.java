/*
 * Times how long an audience takes, from starting to join a channel, to reach each step of getting
 * video on screen, and reports one event per visit. init registers play-status, video-count and
 * join-channel listeners; willJoin stamps the start time and arms a two-minute timeout. Each later
 * milestone writes its elapsed milliseconds, capped at two minutes, into the current
 * VideoProcessObject once. onLeave sends that object's map and swaps in a fresh one; processData,
 * currentVideoInfo and the cached first-install flag are shared by all methods.
 */
package com.yy.minlib.statistics;

import android.os.Handler;
import android.os.Looper;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.minlib.ath.complete.VideoComplete;
import com.yy.minlib.hiddo.HiddoStat;
import com.yy.minlib.user.MinLibBridgeCore;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.athena.live.api.callback.JoinChannelListener;
import tv.athena.live.api.entity.ChannelInfo;
import tv.athena.live.api.entity.VideoPlayInfo;
import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener;
import tv.athena.live.api.playstatus.AbsPlayStatusListener;
import tv.athena.live.streambase.model.Channel;

public class AudienceVideoProcessStat {
    public static final String TAG = "AudienceVideoProcessStatistics";
    public static final String FIRST_INSTALL_KEY = "KEY_IS_FIRST_INSTALL";
    /**
     * 2 minutes is 120000 ms; it caps every elapsed value and is the delay of the timeout.
     */
    public static final long TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(2);

    /**
     * Holder idiom: the JVM creates INSTANCE when Holder is first loaded, that is on the first
     * getInstance call, and class initialization makes this happen once even across threads.
     */
    private static class Holder {
        public static final AudienceVideoProcessStat INSTANCE = new AudienceVideoProcessStat();

        public static AudienceVideoProcessStat getInstance() {
            return INSTANCE;
        }
    }

    private AudienceVideoProcessStat() {

    }

    public static AudienceVideoProcessStat getInstance() {
        return AudienceVideoProcessStat.Holder.getInstance();
    }

    /**
     * Bound to the main looper, so timeoutRunnable runs on the main thread whichever thread armed
     * it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Fires TIMEOUT_MILLIS after a join unless onVideoPlaying, onNoVideoStream or
     * onFlowLeaveChannel cancels it first, and marks key4 as "2".
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            updateExtend("key4", "2");
        }
    };

    public void init() {
        MLog.info(TAG, "init");
        //Video play status handler
        AthRoomManager.INSTANCE.getViewerComponentApi().getVideoPlayStatusEventHandler().addPlayStatusListener(new AbsPlayStatusListener() {
            @Override
            public void onPlayInfo(VideoPlayInfo playInfo) {
                super.onPlayInfo(playInfo);
                MLog.info(TAG, "onOnlyAudioPlaying:" + playInfo.getCurPlayingUrl());
                currentVideoInfo = playInfo;
            }

            @Override
            public void onLoading(VideoPlayInfo curPlayInfo) {
                onVideoLoading();
            }

            @Override
            public void onPlayFailed(VideoPlayInfo videoPlayInfo, Integer errorCode) {
                // The completion-rate service is looked up on each failure and may be absent, in
                // which case only the local bookkeeping below runs.
                ICompletionRateStatistic completionRateStatistic = DartsApi.getDartsNullable(ICompletionRateStatistic.class);
                if (completionRateStatistic != null) {
                    HashMap<String, Object> infoMap = new HashMap<>();
                    infoMap.put("errorCode", errorCode);
                    completionRateStatistic.customizeTagInfo("videoPlayError", infoMap, "");
                }
                onVideoPlayFailed(videoPlayInfo);
            }

            @Override
            public void onPlaying(VideoPlayInfo curPlayInfo) {
                onVideoPlaying(curPlayInfo);
            }

            @Override
            public void onStop(VideoPlayInfo curPlayInfo) {
                onVideoStop(curPlayInfo);
            }
        });

        AthRoomManager.INSTANCE.getLiveInfoApi().addVideoCountChangeListener(new VideoCountChangeListener() {
            @Override
            public void onVideoCountChange(int i) {
                // A count of zero cancels the pending timeout, so key4 is then not set to "2" by
                // it.
                if (i == 0) {
                    onNoVideoStream();
                } else {
                    VideoComplete.INSTANCE.stat("Vid19");
                }
            }
        });

        // willJoin starts a session and onLeave ends it; onJoinFailed records nothing, so a
        // session begun by willJoin stays open until a leave.
        AthRoomManager.INSTANCE.getLiveKitChannelComponentApi().addJoinChannelListener(new JoinChannelListener() {
            @Override
            public void willJoin(Channel targetChannel) {
                onJoinChannel();
            }

            @Override
            public void onJoinSuccess(Channel channel) {
                onFlowChannelSuccess();
            }

            @Override
            public void onJoinFailed(int code, String msg) {

            }

            @Override
            public void onLeave() {
                onFlowLeaveChannel();
            }
        });
    }

    public VideoProcessObject processData = new VideoProcessObject();
    /**
     * Null until first read from CommonPref, then cached; a missing pref key reads as true.
     */
    public Boolean firstInstall;
    public VideoPlayInfo currentVideoInfo;

    public void onTemplateLoaded() {
        // The flag is set before the null check below, so a call with a null template id still
        // uses up this session's single attempt.
        if (checkDuplicate(processData.templateLoadedSent)) {
            MLog.info(TAG, "---ignore duplicate--- onTemplateLoaded");
            return;
        }
        String moduleName = MinLibBridgeCore.INSTANCE.getTemplateId();
        if (moduleName == null) {
            MLog.error(TAG, "onTemplateLoaded, template id is null");
            return;
        }
        updateExtend("key2", moduleName);
        updateExtend("key5", getElapsedString());
    }

    private void onVideoLoading() {
        if (checkDuplicate(processData.videoLoadingSent)) {
            MLog.info(TAG, "---ignore duplicate--- onVideoLoading");
            return;
        }
        updateExtend("key7", getElapsedString());
    }

    public void onNoVideoStream() {
        MLog.info(TAG, "onNoVideoStreamEvent");
        // Clears the played stream and cancels the timeout but leaves processData alone, so
        // milestones already recorded stay in the report.
        currentVideoInfo = null;
        mainHandler.removeCallbacks(timeoutRunnable);
    }

    private void clearVideoPlayInfo(VideoPlayInfo videoPlayInfo) {
        MLog.info(TAG, "clearVideoPlayInfo:" + videoPlayInfo.getCurPlayingUrl());
        // Clears only when the URLs match, so a stop or failure for some other stream leaves the
        // current one in place.
        if (videoPlayInfo != null && currentVideoInfo != null && currentVideoInfo.getCurPlayingUrl().equals(videoPlayInfo.getCurPlayingUrl())) {
            currentVideoInfo = null;
        }
    }

    private void onVideoPlayFailed(VideoPlayInfo videoPlayInfo) {
        MLog.info(TAG, "onVideoPlayFailed" + videoPlayInfo.getCurPlayingUrl());
        clearVideoPlayInfo(videoPlayInfo);
    }

    private void onVideoStop(VideoPlayInfo videoPlayInfo) {
        MLog.info(TAG, "onVideoStop:" + videoPlayInfo.getCurPlayingUrl());
        clearVideoPlayInfo(videoPlayInfo);
    }

    private void onVideoPlaying(VideoPlayInfo videoPlayInfo) {
        MLog.info(TAG, "onVideoPlaying:" + videoPlayInfo.getCurPlayingUrl());
        // Set before the duplicate check, so every playing callback refreshes the current stream
        // even after the first was recorded.
        currentVideoInfo = videoPlayInfo;
        if (checkDuplicate(processData.videoPlayingSent)) {
            MLog.info(TAG, "---ignore duplicate--- onVideoPlaying");
            return;
        }
        // Cancelling first keeps the timeout from later overwriting key4. Example: playing at
        // 45000 ms gives key3 "45000" and key4 "1"; playing after 150000 ms is capped to 120000,
        // which is not below the limit, so key4 is "2".
        mainHandler.removeCallbacks(timeoutRunnable);
        long elapsed = getElapsedMillis();
        updateExtend("key3", getElapsedString());
        updateExtend("key4", (elapsed < TIMEOUT_MILLIS) ? "1" : "2");
    }

    public void onBizCreateVideoComponent() {

        if (checkDuplicate(processData.bizCreateVideoSent)) {
            MLog.info(TAG, "---ignore duplicate--- onBizCreateVideoComponent");
            return;
        }
        updateExtend("key9", getElapsedString());

    }


    private void onFlowChannelSuccess() {
        if (checkDuplicate(processData.flowChannelSent)) {
            MLog.info(TAG, "---ignore duplicate--- onFlowChannelSuccess");
            return;
        }
        MLog.info(TAG, "onFlowChannelSuccess called");
        // sid and ssid are written only when channel info is available; otherwise key10 and key11
        // stay absent and the flag is still spent.
        ChannelInfo channelInfo = AthRoomManager.INSTANCE.getLiveKitChannelComponentApi().getChannelInfo();
        if (channelInfo != null) {
            updateExtend("key10", channelInfo.getSid() + "");
            updateExtend("key11", channelInfo.getSsid() + "");
        }
    }

    private void onJoinChannel() {
        if (checkDuplicate(processData.joinChannelSent)) {
            MLog.info(TAG, "---ignore duplicate--- onJoinChannel");
            return;
        }
        MLog.info(TAG, "onJoinChannel");
        // Every later elapsed value in this session is measured from this time, and the timeout is
        // re-armed from here.
        currentVideoInfo = null;
        processData.startTime = System.currentTimeMillis();
        startTimeout();
        // "1" on every session until the first report since install, because the cached flag only
        // turns false in sendStat; "2" afterwards.
        updateExtend("key1", getFirstInstallFlag());

        String moduleName=MinLibBridgeCore.INSTANCE.getModuleName();
        if(moduleName!=null){
            updateExtend("entry_type",moduleName);
        }
    }

    private void onFlowLeaveChannel() {
        MLog.info(TAG, "onFlowLeaveChannel called");
        // Cancelling before the reset keeps a late timeout from writing key4 into the next
        // session's fresh object.
        mainHandler.removeCallbacks(timeoutRunnable);

        sendStat();
        resetProcessObject();
    }

    /**
     * Replaces the object instead of clearing it, so all flags, startTime and the extend map start
     * fresh for the next join.
     */
    private void resetProcessObject() {
        processData = new VideoProcessObject();
    }

    private void sendStat() {
        int extendCount = processData.getExtendCount();
        if (checkDuplicate(processData.statSent)) {
            MLog.info(TAG, "---ignore duplicate--- sendStat");
        }

        markNotFirstInstall();
        Map<String, String> extend = processData.getExtendMap();
        MLog.infoTagged(TAG, "====sendStat called with: extendCount: %d, extend: %s", extendCount, extend);
        // Sends the whole extend map of the current session as one event under these two fixed
        // ids.
        HiddoStat.INSTANCE.reportEventMap("52002", "0019", extend);

    }

    private void onVideoStreamArrive() {
        if (checkDuplicate(processData.videoStreamArriveSent)) {
            MLog.info(TAG, "---ignore duplicate--- onVideoStreamArrive");
            return;
        }
        updateExtend("key6", getElapsedString());
    }

    private String getElapsedString() {
        return "" + getElapsedMillis();
    }

    private long getElapsedMillis() {
        return getCappedElapsed(processData.startTime);
    }

    /**
     * With no join yet, startTime is 0, so the difference is the current epoch time, which the cap
     * turns into 120000. Example: start 1000 and now 5000 give 4000.
     */
    private long getCappedElapsed(long startTime) {
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > TIMEOUT_MILLIS) {
            elapsed = TIMEOUT_MILLIS;
        }
        return elapsed;
    }

    private void updateExtend(String key, String value) {
        MLog.info(TAG, "updateExtend called with: key = [" + key + "], value = [" + value + "]");
        processData.putExtend(key, value);
    }

    private String getFirstInstallFlag() {
        return isFirstInstall() ? "1" : "2";
    }

    private boolean isFirstInstall() {
        if (firstInstall == null) {
            firstInstall = CommonPref.getInstance().getBoolean(FIRST_INSTALL_KEY, true);
        }
        return firstInstall;
    }

    private void markNotFirstInstall() {
        if (isFirstInstall()) {
            setFirstInstall(false);
        }
    }

    private void startTimeout() {
        // Removing first keeps at most one timeout pending, so a new join restarts the two minutes
        // instead of adding a second one.
        mainHandler.removeCallbacks(timeoutRunnable);
        mainHandler.postDelayed(timeoutRunnable, TIMEOUT_MILLIS);
    }

    private void setFirstInstall(boolean isFirstInstall) {
        MLog.info(TAG, "setIsFirstInstall called with: " + "isFirstInstall = [" + isFirstInstall + "]");
        firstInstall = isFirstInstall;
        CommonPref.getInstance().putBoolean(FIRST_INSTALL_KEY, isFirstInstall);
    }

    private boolean checkDuplicate(AtomicBoolean atomicBoolean) {
        // compareAndSet succeeds only while the flag is false, so this returns false on the first
        // call and true on every later call for that flag, even across threads.
        return !atomicBoolean.compareAndSet(false, true);
    }
}
