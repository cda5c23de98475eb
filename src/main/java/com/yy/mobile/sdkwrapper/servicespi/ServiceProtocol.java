/*
 * Declares the svc operations other code calls: listener registration, connection-state queries,
 * group join and leave, and app-id subscription. Factory.getInstance always returns the
 * ProtocolProcessor enum singleton, the class the annotation names.
 */
package com.yy.mobile.sdkwrapper.servicespi;

import android.os.HandlerThread;

import com.yy.mobile.annotation.ImplementationInfo;

import java.util.List;

import javax.annotation.Nullable;

@ImplementationInfo(implClassName = "ProtocolProcessor", pluginName = "ycloud")
public interface ServiceProtocol {


    /**
     * 添加数据接收监听
     */
    void addOnDataReceiveListener(OnDateReceiveListener onDateReceiveListener);

    /**
     * 转换phoneNum to uid
     */
    void converPhoneNumToUid(String telNumber, String[] phoneNumerArray);

    /**
     * 获取当前接入svc的ip
     *
     * @return ip
     */
    @Nullable
    String getSvcApIp();

    /**
     * 获取数据线程
     */
    HandlerThread getSvcHandlerThread();


    /**
     * 获取当前svc的连接状态
     *
     * @return svc state
     */
    int getSvcState();

    /**
     * 初始化svc数据回调事件处理
     */
    void initEventHandler();

    /**
     * Starts the event thread and builds the handler once; it must run before initEventHandler.
     */
    void initialize();

    /**
     * @param chatType  chat类型
     * @param channelid 频道ID
     */
    void joinGroup(long chatType, long channelid);

    /**
     * Joins the sid and ssid groups together and records the pair for
     * leaveAllGroupBeforeJoinChannel.
     */
    void joinGroupWithChannelId(long sid, long ssid);

    /**
     * Leaves every recorded sid/ssid pair and undoes every recorded multi-channel subscription.
     */
    void leaveAllGroupBeforeJoinChannel();

    void leaveGroup(long chatType, long channelid);

    void leaveGroupWithChannelId(long sid, long sub);

    /**
     * Detaches the event handler without stopping the thread.
     */
    void release();

    void removeOnDataReceiveListener(OnDateReceiveListener onDateReceiveListener);

    /**
     * 订阅appId信息
     */
    void subScribeGroupAndAppId(long channelType, List<Long> channelIdList, int[] appIds);

    /**
     * 订阅多频道消息
     */
    void subscribeMultiChannelMessage(int[] appIds, List<Long> ssidList);

    /**
     * 退订appId信息
     */
    void unSubScribeGroupAndAppId(long channelType, List<Long> channelIdList, int[] appIds);

    /**
     * 退订多频道消息
     */
    void unSubscribeMultiChannelMessageInChannel(int[] appIds, List<Long> ssidList);

    class Factory {
        public static ServiceProtocol getInstance() {
            return ProtocolProcessor.INSTANCE;
        }
    }

}
