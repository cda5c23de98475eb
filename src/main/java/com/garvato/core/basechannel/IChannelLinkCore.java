/*
 * Deprecated interface for joining and leaving channels, controlling the group mic, and reading
 * the current channel's info, users, mic queue, owner and online counts; its note points to
 * ChannelApi instead. The joinChannel variants differ by what they carry: join text, a kick object
 * with token, new and old key bytes with a callback token, or channel kinds with token, each with
 * an extend map.
 */
package com.garvato.core.basechannel;

import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelUserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * @deprecated 最新的channelapi 位于 com.duowan.mobile.basemedia.api.channel.ChannelApi
 *
 */
@Deprecated
public interface IChannelLinkCore {

    void joinChannel(long topSid, long subSid, String joinText, HashMap<String, String> extendJson);

    void joinChannelByKickMulti(long topSid, long subSid, SessMultiKick kick, String token, HashMap<String, String> extendJson);


    void leaveChannel();

    String getReToken();


    void joinChannelWithKeys(long topSid, long subSid, boolean bKey, byte[] newkey, byte[] oldkey, String callbackToken, HashMap<String, String> extendJon);

    void joinChannel(long topSid, long subSid, String channelKinds, String token, HashMap<String, String> extendJon);

    String getTemplateId();

    void openMicToGroup();
    void closeMicToGroup();
    void setOpenMic(boolean openmic);
    void openMicToGroup(boolean openmic);
    boolean isOpenMic();
    boolean isInChannel();

    ChannelInfo getCurrentChannelInfo();
    ChannelUserInfo getCurrentCacheChannelUserInfo(Long uid);

    List<Long> getCurrentMicQueue();

    long getCurrentTopMicId();
    long getChannelOwUid();

    long getSubChannelOnlineCount(long subSid);

    HashMap<String, String> getExtendInfo();
    boolean isChannelOwner();
    long getTopMicIntervall();
}
