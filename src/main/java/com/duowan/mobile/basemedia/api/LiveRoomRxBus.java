/*
 * Lazily creates, then returns, one shared RxBus on the "Live" channel, kept in a static field.
 */
package com.duowan.mobile.basemedia.api;

import com.yy.mobile.RxBus;

public class LiveRoomRxBus {
    public static final String CHANNEL_NAME = "Live";
    public static RxBus bus;

    public static RxBus getBus() {
        if (bus == null) {
            bus = RxBus.create(1 << 7, CHANNEL_NAME);
        }
        return bus;
    }
}
