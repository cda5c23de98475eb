/*
 * Event that hands a UserPacketInfo to subscribers by reference; UserPacketInfo shows how the
 * notify message is converted.
 */
package com.garvato.core.luckybag.event;

import com.garvato.core.luckybag.bean.UserPacketInfo;

/*****
 * 通知业务层触发发送红包操作
 *
 */
public class PUserGetLuckyBagNotifyEvent {

    public UserPacketInfo packetInfo;

    public PUserGetLuckyBagNotifyEvent(UserPacketInfo packetInfo) {
        this.packetInfo = packetInfo;
    }

    public UserPacketInfo getPacketInfo() {
        return packetInfo;
    }
}
