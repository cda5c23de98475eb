package com.yy.mobile.sdkwrapper.servicespi;

/**
 * 业务通道（service）的数据与状态回调。
 */
public interface OnDateReceiveListener {
    /** 收到 service 类型为 service 的数据包；extra 为链路追踪信息。 */
    void onDateReceive(int service, byte[] data, byte[] extra);

    /** 通道所连接入点 IP 变化。 */
    void onServiceApIp(String apIp);

    /** 通道连接状态变化（2 为已连接）。 */
    void onChannelState(int state);
}
