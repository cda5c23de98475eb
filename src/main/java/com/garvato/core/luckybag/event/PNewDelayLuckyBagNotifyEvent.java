/*
 * Event announcing a newly received delayed lucky bag; it holds the LuckyBagDelayInfo by
 * reference, without copying it.
 */
package com.garvato.core.luckybag.event;

import com.garvato.core.luckybag.bean.LuckyBagDelayInfo;

public class PNewDelayLuckyBagNotifyEvent {

    public LuckyBagDelayInfo mDelayInfo;

    public PNewDelayLuckyBagNotifyEvent(LuckyBagDelayInfo delayInfo) {
        mDelayInfo = delayInfo;
    }

    public LuckyBagDelayInfo getDelayInfo() {
        return mDelayInfo;
    }
}
