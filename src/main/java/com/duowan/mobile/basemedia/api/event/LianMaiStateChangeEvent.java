/*
 * Event carrying one LianMaiState. The field is public and not final, so a receiver can replace
 * the state after the event is created.
 */
package com.duowan.mobile.basemedia.api.event;

import com.duowan.mobile.basemedia.api.lianmai.LianMaiState;
import com.yy.mobile.util.DontProguardMethod;

public class LianMaiStateChangeEvent {
    public LianMaiState lianMaiState;

    public LianMaiStateChangeEvent(LianMaiState lianMaiState) {
        this.lianMaiState = lianMaiState;
    }

    @DontProguardMethod
    public LianMaiState getLianMaiState() {
        return lianMaiState;
    }
}
