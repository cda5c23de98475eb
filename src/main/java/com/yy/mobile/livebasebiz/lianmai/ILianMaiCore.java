package com.yy.mobile.livebasebiz.lianmai;

import com.duowan.mobile.basemedia.api.micinfo.MicTopInfo;
import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.ent.EntRetryPolicy;

import java.util.List;

/**
 * Obtained through CoreFactory.getCore, which can return null, so callers check the result before
 * use, as LianMaiAuthExInfo does.
 */
@ImplementationInfo(implClassName = "LianMaiCoreImpl", pluginName = "livebasebiz")
public interface ILianMaiCore {
    int getLianMaiState();

    boolean isLianMaiRunning();

    /**
     * When this returns true, LianMaiAuthExInfo.isAuthorized reports false whatever the other auth
     * fields hold.
     */
    boolean isMultiMicConnected();

    boolean isConnecting();

    boolean isAnchorOnline();

    boolean isLianMaiSupported();

    boolean isMultiMicAllowed();

    boolean isAutoLianMai();

    boolean isReconnecting();

    boolean isInLianMai();

    boolean isAudienceOnMic();

    boolean isMicOpen();

    boolean isMicMuted();

    boolean hasMicPermission();

    boolean isSpeakingMuted();

    boolean isAudienceMode();

    /** Whether this user may take part in a multi-mic link (set with setMultiMicAuth). */
    boolean isMicActive();

    long getLianMaiTopSid();

    int getMultiMicType();

    LianMaiInfo getLianMaiInfo();

    void setAutoReconnect(boolean auto);

    void setChannelSid(long sid);

    void setAnchorUid(long anchorUid);

    void setMicUid(long uid);

    void setMicIndex(int index);

    void setMicType(int type);

    void setAnchorMode(boolean anchorMode);

    void setSpeakerOn(boolean on);

    void setMicEnabled(boolean enabled);

    void setLocalMute(boolean mute);

    void setCameraOn(boolean on);

    void setMultiMicAuth(boolean auth);

    /**
     * Two list setters exist: this one takes protocol Uint32 values, and updateMicUids takes plain
     * Long uids.
     */
    void updateMicUidList(List<Uint32> micList);

    /**
     * 更新麦上用户UIDS
     */
    void updateMicUids(List<Long> micUids);

    void updateMicTopInfo(List<MicTopInfo> micTopInfos);

    void refreshMicList();

    String getLianMaiToken();

    LianMaiAuthExInfo getLianMaiAuthExInfo();

    /**
     * These five auth methods all take the same uid, anchor uid and top channel id, so pass them
     * in the same order to each.
     */
    boolean checkAuthState(long uid, long anchorUid, long inChannelTopSid);

    boolean checkAnchorAuth(long uid, long anchorUid, long inChannelTopSid);

    boolean checkViewerAuth(long uid, long anchorUid, long inChannelTopSid);

    void notifyAuth(long uid, long anchorUid, long inChannelTopSid);

    int getAuthResult(long uid, long anchorUid, long inChannelTopSid);

    /** The anchor invites targetUid in topSid/subSid onto the mic. */
    void requestLianMai(long uid, long targetUid, long topSid, long subSid, long anchorUid);

    /**
     * Answers an invitation from inviterUid to uid (respondType 0 accepts, 1 refuses, 2 cancels);
     * reason is the error code sent with a refusal. The second form sends with retryPolicy.
     */
    void requestLianMaiWithReason(long ssid, long inviterUid, long uid, long anchorId, long sid, int respondType, String reason);

    void requestLianMaiWithRetry(long ssid, long inviterUid, long uid, long anchorId, long sid, int respondType, String reason, EntRetryPolicy retryPolicy);

    /**
     * Answers a lian-mai invitation (respondType: 1 refuses, 0 accepts) from inviterUid to uid.
     */
    void requestLianMaiWithType(long ssid, long inviterUid, long uid, long anchorId, long sid, int respondType);

    void finishLianMai();

    void closeLianMai();

    void resetLianMai();

    void stopLianMai();

    void cancelLianMaiRequest();

    void resumeLianMai();

    /** Marks that the user switched the link mode by hand. */
    void markManualSwitch();

    void updateLianMaiState(boolean connected, long updateUid, long manageUid);

    void releaseResources();
}
