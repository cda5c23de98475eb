/*
 * Declares the contract for the trans-channel LianMai core service. Its operations fall into
 * groups: sending requests and joining, leaving, refreshing or forwarding channels; setting media
 * options such as mic, camera, speaker, audio mode and video quality; controlling the LianMai view
 * and layout; and reading state such as status, mode, anchor and uids. No call order is fixed by
 * the interface itself.
 */
package com.yy.mobile.livebasebiz.transchannellianmai;

import android.app.Activity;
import android.graphics.Rect;

import com.yy.mobile.annotation.ImplementationInfo;
import com.garvato.core.IBaseCore;

import java.util.Map;

import tv.athena.live.api.stream.param.ForwardStreamParam;

/**
 * The annotation names ITransChannelLianMaiCoreImpl in the livebasebiz plugin as the implementing
 * class, so callers depend only on this interface.
 */
@ImplementationInfo(implClassName = "ITransChannelLianMaiCoreImpl", pluginName = "livebasebiz")
public interface ITransChannelLianMaiCore extends IBaseCore {

    void setLianMaiMode(int lianMaiMode);
    long getChannelIdOf(long uid);

    void sendLianMaiRequest(String type, long requestId, long nick, String roomIdStr, Map<String, String> extendInfo);

    void resetState();

    void showLianMaiDialog();

    void releaseChannels();

    void pauseLianMai();

    boolean isLianMaiReady();

    void notifyLianMaiEnd();

    long getLianMaiId();

    Rect getVideoRect(Activity activity);

    void cancel();

    void clearCache();

    long getCurrentUid();

    /**
     * This getter and setAnchorInfo work on the same TransLianMaiAnchorInfo type from
     * ITransChannelLianMaiProtocol.
     */
    ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo getAnchorInfo();

    void onChannelLeft(long topSid, long subSid, long uid);

    void resetLayout();

    boolean isLianMaiEnabled();

    long getAnchorUid();

    void setViewOffset(int offset, int statusBarHeight);

    void setStatusText(String statusText);

    void leaveLianMai();

    void setAudioMode(int audioMode);

    void setVideoQuality(int videoQuality);

    int getLianMaiMode();

    void setViewSize(int videoWidth, int videoHeight);

    boolean isMuted();

    void setMicEnabled(boolean enabled);

    void setLayoutMode(int sPortraitLiveLayoutMode);

    void startLianMai();

    long getTopSid();

    void onAnchorChanged(long anchorUid);

    void setCameraEnabled(boolean enabled);

    void onChannelJoined(long targetUid, long targetTopCid, long targetSubCid);

    void hideLianMaiView();

    void dismissLianMaiView();

    int getLianMaiStatus();

    void setSpeakerEnabled(boolean flag);

    void setSessionId(String sessionId);

    void querySearchTransLianMaiAnchor(long yyNumber);

    boolean isScreenShared();

    boolean isLianMaiRunning();

    void setVolumeMap(Map<Integer, Integer> volumeMap);

    /**
     * There are two ways to join a channel: this one takes a client role, and joinChannelWithToken
     * takes a token string instead.
     */
    void joinChannel(long channelId, long topsId, long uid, int clientRole);

    void joinChannelWithToken(long channelId, long topsId, long uid, String token);

    void setAnchorInfo(ITransChannelLianMaiProtocol.TransLianMaiAnchorInfo lianMaiLiveInfo);

    void refreshChannels();

    void sendMicState(int sid, long anchorChannelId, long uid, int state);

    void notifyChannelJoin(long uid, long topCid, long subCid, String type);

    boolean isAnchorOnline();

    /**
     * This getter and setUidMap share a Long-to-Long map type.
     */
    Map<Long, Long> getUidMap();

    void setUidMap(Map<Long, Long> maps);

    void updateChannelState(int quality, long topCid, long subCid, int isTransChannelLianMai);

    boolean hasPendingRequest();

    void kickFromChannel(long newTopSid, long sid, long uid);

    boolean isConnected();

    void startForwardChannels(ForwardStreamParam forwardStreamParam);
}
