/*
 * Declares the channel operations a live room uses, such as joining and leaving, the mic queue,
 * admin and mute actions, text and private chat, bulletins and subscriptions, and raw request
 * sending. The annotation and Factory both point at ProtocolProcessor, so callers get the
 * implementation only through Factory.getInstance.
 */
package com.yy.mobile.sdkwrapper.valrelin;

import android.util.SparseArray;

import com.yy.mobile.RxBus;
import com.yy.mobile.annotation.ImplementationInfo;
import com.garvato.core.basechannel.SvcTextChat;
import com.bratevik.base.ProtoReq;

import java.util.HashMap;
import java.util.Map;

/**
 * The annotation names the implementing class and plugin, which must match the class whose
 * INSTANCE Factory returns.
 */
@ImplementationInfo(implClassName = "ProtocolProcessor", pluginName = "ycloud")
public interface LiveProtocol {


    void addBus(RxBus bus);

    void removeBus(RxBus bus);

    void initEventHandler(RxBus bus);

    void initialize();

    void release();

    void requestChannelInfo(long topSid);


    void queryUserStruct(long curChannel, long[] requestUids);

    void requestAdd2ndQueueAndChorus(long uid, long micTime, int micPosition);

    void requestSubChannelInfo(final long channelId, final long subSid);

    /**
     * The four join overloads share sid, subSid and props, and add in turn a report type, a
     * requested current position, a device info blob or an IMEI string.
     */
    void join(long sid, long subSid, SparseArray<byte[]> props);

    void join(long sid, long subSid, SparseArray<byte[]> props, int reportType, int requestCurrPos, byte[] deviceInfo);

    void join(long sid, long subSid, SparseArray<byte[]> props, int reportType, byte[] deviceInfo);

    void join(long sid, long subSid, SparseArray<byte[]> props, int reportType, String imei);

    void leave();

    void requestSubChannelUserStructByPos(long sid, long curSubSid, int position);

    /**
     * The int result is passed back from the implementation unchanged, and callers decide how to
     * read it.
     */
    int add2TopFirstReq(long topSid, long sub, int opt);



    int requestMicList(long uid);


    void processMicInvited(long uid, long invitedUid, boolean invited);

    void kickUserToTopChannel(long removeUid, int foreverBan, String media);



    void directKickUserOff(long uid, int comeLiveFlag, String media);

    /**
     * UI主动请求更新直播间的在线人数
     */
    void requestOnlineCount(long channelId);



    /**
     * 向频道内的所有人或、包括自己发送广播 文字信息。
     *
     * @param topSid        非0表示只给当前频道
     * @param msg           广播的文字内容
     * @param vecRecvUids   发给该频道的哪些用户id
     */
    void reqSendBroadcastText(String msg, long topSid, long[] vecRecvUids,
                              Map<Integer, String> mapControlBit);

    /**
     * 频道禁言
     */
    void reqForbitText(long topSid, long subSid, int iControlBit);


    /**
     * Unlike reqSendBroadcastText, this takes a ready SvcTextChat plus the target's nick and uid
     * as strings.
     */
    public void sendMessageWithExtendInfo(final SvcTextChat msg, String toNick, String toUid);
    /**
     * 设置和解开静音
     *
     * @param mute 如果真则静音，否则接触静音
     */
    void changeMicUserByAdmin(long topSid, long uid, boolean mute);

    /**
     * This is the same mute toggle as the three-argument form, plus a channel name string.
     */
    void changeMicUserByAdmin(long topSid, long uid, boolean mute, String newChannelName);

    void changeSubChannel(long channelSid, long topSid, String authUserInfo);

    void reqPrivateChat(long topSid, long uid, String msg, String ext);

    void changeMicStatus(long topSid, boolean isOpenMic);

    void changeMicUser(long topSid, boolean mute);

    void reqBulletin(long topSid, long subSid);

    void subscribeOnlineStatChangeEvent(long subSid, boolean requestFlash);


    void queryUserForbidden(long channelId, long subSid, long uid);

    public void reqSubChannelAdminList(long channelId, long sub);

    public void changeUserRole(long topSid, long subSid, long uid, int role, int seq);

    public void reqSubChannelForbiddenList(long channelId, long subSid);

    void changeMicMute(long topSid, boolean mute);

    /**
     * The control flag and content bytes travel together, and content is raw bytes rather than a
     * string.
     */
    void forbitUser(long topSid, long channelSid, long uid, boolean control, byte[] content);


    void reqMicInvited(long topSid, long invitedUid, long micTime, boolean startQueue);


    void  reqUserPermissions(long topSid, long subSid);
    void reqSessAdminModChorusMic(long topSid,boolean isInCh,long sub,long userid,String inviteTraceId);

    /**
     * Props are keyed by Short, while reqSendBroadcastText uses Integer keys, so keys cannot be
     * shared between the two maps.
     */
    void requestChInfoReq(long topSid, long sub, HashMap<Short, byte[]> props, String location);

    void requestPageSubChannelInfo(final long topSid, final int pageNum, HashMap<String , String > req);


    void subscribeService(int[] services, boolean requestFlash);

    void requestHistoryMsg(long chid, long sub);

    void requestHistoryMsgWithCount(long chid, long sub, int reqCount);

    /**
     * Both getters return the ids the implementation currently holds, and the values are only as
     * fresh as its last join or leave.
     */
    long getSid();
    long getSubSid();

    /**
     * This sends any prebuilt ProtoReq, for requests that have no dedicated method here.
     */
    void sendRequest(ProtoReq request);


    /**
     * getInstance returns the same enum INSTANCE on every call, so all callers share one processor
     * and its state.
     */
    class Factory {

        public static LiveProtocol getInstance() {
            return ProtocolProcessor.INSTANCE;
        }
    }
}
