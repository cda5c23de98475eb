/*
 * Declares the contract for live broadcasting and replay control: entering and leaving channels,
 * starting, pausing and stopping a live, replay requests, guest and seat handling, uploads and
 * topic subscriptions. Two calls return RxJava Flowables, so their results arrive asynchronously;
 * the rest are plain calls whose behaviour sits in the class named by the annotation.
 * MobileLiveChatReplayManager in this package uses requestReplay to fetch the chat segments of a
 * replay.
 */
package com.garvato.core.mobilelive;

import android.graphics.Bitmap;

import com.yy.mobile.annotation.ImplementationInfo;

import io.reactivex.Flowable;

import java.util.List;

@ImplementationInfo(implClassName = "MobileLiveCoreImpl", pluginName = "livebasebiz")
public interface IMobileLiveCore {

    /**
     * The three mode values are 0, 1 and 2. They are plain ints, so nothing in this contract
     * checks that a caller passes one of them.
     */
    public static final int MODE_MULTI_MIC = 2;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_REPLAY = 1;

    void enterChannel(String channel);

    void exitLive();

    MobileLiveType getLiveType();

    void setLiveTitle(String title);

    String getLiveUrl();

    void setLandscape(boolean isLandscape);

    MobileLiveInfo getLiveInfo();

    boolean isReplaying();

    void setStartFrom(String startFrom);

    void stopLive2();

    int getLiveStatus();

    void setReplayId(String replayId);

    void setMuted(boolean isMuted);

    List<Long> getGuestUids();

    void startLive();

    void kickOff(long kickOffId);

    void followAnchor(long uid);

    long getAnchorUid();

    String getReplayUrl();

    Flowable<String> uploadPhoto(Photo photo);

    void updateViewerCount(long viewerCount, int receivedMsgLen);

    void reportStatus(long activityId, int anThreshold, int videoThreshold, int activityType);

    /**
     * Takes the same four values as reportStatus plus one extra boolean.
     */
    void reportStatusWithFlag(long activityId, int anThreshold, int videoThreshold, int activityType, boolean forward2AcsDirect);

    void sendMessage(long type, String text);

    void setCoverImage(Bitmap bitmap);

    void setLiveType(MobileLiveType liveType);

    /**
     * MobileLiveChatReplayManager passes the replay URL and an offset of segmentLength times a
     * segment index, so index 2 with length 10000 gives 20000. It sends each index once, until
     * that index is evicted from its cache.
     */
    void requestReplay(String url, int timeOffset);

    void joinGuest(String anchorId, long topSid, long subSid);

    void startMultiMic(String url, long replayId, long rootTopSubId, long sid, long subSid, String replayUseTrueUid);

    void saveLocalPath(String localUrl, String serverUrl);

    void resetState();

    boolean isPricyLive();

    void changeSeat(long position, int seatNum, int hasTeamSupport);

    void deleteFiles(List<String> paths);

    Bitmap getCoverBitmap();

    void updateTimeSlot(long lastTimeSlot, int isAdmin, int guanGuan);

    void onTapeReady(long id);

    void setDanmuEnabled(boolean enabled);

    Flowable<MobileLiveProtocol.GetBs2TokenRsp> requestBs2Token(String fileName);

    boolean isConnected();

    void pauseLive();

    boolean isOnline();

    void bindRoom(long sessionId, long gunCId);

    void setNetworkType(int networkType);

    boolean switchCamera(boolean isFront);

    void onReplayEnd(long id);

    void subscribeTopic(long topicId);

    void removeFile(String path);

    void unsubscribeTopic(long topicId);

    void leaveRoom(long lastLiveVidoInfoAudioThreshold);

    void restartLive();

    boolean isBusy();

    void showErrorDialog();
}
