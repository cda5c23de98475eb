/*
 * Event that delivers one LuckyBagGrabInfo to subscribers, stored by reference as passed.
 */
package com.garvato.core.luckybag.event;

import com.garvato.core.luckybag.bean.LuckyBagGrabInfo;

public class PSrvSendRedPacketBCEvent {

    public LuckyBagGrabInfo grabInfo;

    public PSrvSendRedPacketBCEvent(LuckyBagGrabInfo grabInfo) {
        this.grabInfo = grabInfo;
    }

    public LuckyBagGrabInfo getGrabInfo() {
        return grabInfo;
    }
}
