package com.garvato.core.channel;

/**
 * 频道的状态，在进入频道，跳转频道， 退出频道涉及状态改变的地方，都需要该枚举的加入
 */
public enum ChannelState {
    /*处于无频道的状态*/
    No_Channel,
    /*进入中*/
    Entering_Channel,
    /*已经在频道*/
    In_Channel
}
