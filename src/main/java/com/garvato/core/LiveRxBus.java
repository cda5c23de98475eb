/*
 * Exposes the bus returned by LiveRoomRxBus.getBus() through a static getter.
 */
package com.garvato.core;

import com.duowan.mobile.basemedia.api.LiveRoomRxBus;
import com.yy.mobile.RxBus;

public class LiveRxBus {

    public static RxBus getRxBus() {
        return LiveRoomRxBus.getBus();
    }
}
