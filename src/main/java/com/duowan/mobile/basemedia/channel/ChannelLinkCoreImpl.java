/*
 * Implements the link-core interface by forwarding nearly every call to the ChannelProcessor
 * singleton, so what it reports is whatever that processor holds. Three members differ:
 * isChannelOwner answers a constant false, and isInChannel and setOpenMic read and write the
 * ChannelFlyTicketTrans flag instead of asking the processor.
 */
package com.duowan.mobile.basemedia.channel;

import com.garvato.core.basechannel.IChannelLinkCore;
import com.garvato.core.basechannel.SessMultiKick;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelUserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 实际的link core实现
 */
public class ChannelLinkCoreImpl implements IChannelLinkCore {

    public static final String TAG = "ChannelLinkCoreImpl";

    public ChannelLinkCoreImpl() {
    }

    @Override
    public void closeMicToGroup() {
        ChannelProcessor.INSTANCE.closeMicToGroup();
    }

    @Override
    public long getChannelOwUid() {
        return ChannelProcessor.INSTANCE.getChannelOwUid();
    }

    @Override
    public ChannelUserInfo getCurrentCacheChannelUserInfo(Long userId) {
        return ChannelProcessor.INSTANCE.getCurrentCacheChannelUserInfo(userId);
    }

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        return ChannelProcessor.INSTANCE.getCurrentChannelInfo();
    }

    @Override
    public List<Long> getCurrentMicQueue() {
        return ChannelProcessor.INSTANCE.getCurrentMicQueue();
    }

    @Override
    public long getCurrentTopMicId() {
        return ChannelProcessor.INSTANCE.getCurrentTopMicId();
    }

    @Override
    public HashMap<String, String> getExtendInfo() {
        return ChannelProcessor.INSTANCE.getExtendInfo();
    }

    @Override
    public String getReToken() {
        return ChannelProcessor.INSTANCE.getReToken();
    }

    @Override
    public long getSubChannelOnlineCount(long topSid) {
        return ChannelProcessor.INSTANCE.getSubChannelOnlineCount(topSid);
    }

    @Override
    public String getTemplateId() {
        return ChannelProcessor.INSTANCE.getTemplateId();
    }

    @Override
    public long getTopMicIntervall() {
        return ChannelProcessor.INSTANCE.getTopMicIntervall();
    }

    /**
     * Returns a constant; no channel or user state is consulted.
     */
    @Override
    public boolean isChannelOwner() {
        return false;
    }

    /**
     * Reads the shared flag written through setOpenMic below, so it reports whatever was last
     * passed there, starting from false.
     */
    @Override
    public boolean isInChannel() {
        return ChannelFlyTicketTrans.INSTANCE.getFlyTicketTrans();
    }

    @Override
    public boolean isOpenMic() {
        return ChannelProcessor.INSTANCE.isOpenMic();
    }

    @Override
    public void joinChannel(long topSid, long subSid, String token, HashMap<String, String> map) {
        ChannelProcessor.INSTANCE.joinChannel(topSid, subSid, token, map);
    }

    /**
     * Parameters are forwarded in order to the processor's seven-argument joinChannel overload;
     * the names differ from that call, but no value is changed or reordered.
     */
    @Override
    public void joinChannelWithKeys(long token, long revToken, boolean flag, byte[] tokenKeys, byte[] revTokenKeys, String extra, HashMap<String, String> map) {
        ChannelProcessor.INSTANCE.joinChannel(token, revToken, flag, tokenKeys, revTokenKeys, extra, map);
    }

    /**
     * The kick descriptor is passed through to the processor's join variant that carries it.
     */
    @Override
    public void joinChannelByKickMulti(long topSid, long subSid, SessMultiKick sessMultiKick, String token, HashMap<String, String> map) {
        ChannelProcessor.INSTANCE.joinChannelByKickMulti(topSid, subSid, sessMultiKick, token, map);
    }

    @Override
    public void leaveChannel() {
        ChannelProcessor.INSTANCE.leaveChannel();
    }

    @Override
    public void openMicToGroup() {
        ChannelProcessor.INSTANCE.openMicToGroup();
    }

    /**
     * Writes the flag that isInChannel returns; the processor's mic state, read by isOpenMic, is
     * left unchanged.
     */
    @Override
    public void setOpenMic(boolean isOpen) {
        ChannelFlyTicketTrans.INSTANCE.setFlyTicketTrans(isOpen);
    }

    @Override
    public void joinChannel(long topSid, long subSid, String token, String key, HashMap<String, String> map) {
        // This five-argument variant adds a key string between the token and the extras map, and
        // hands both to the processor as given.
        ChannelProcessor.INSTANCE.joinChannel(topSid, subSid, token, key, map);
    }

    @Override
    public void openMicToGroup(boolean isOpen) {
        ChannelProcessor.INSTANCE.openMicToGroup(isOpen);
    }
}
