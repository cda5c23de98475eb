/*
 * Event wrapping one TapeDataInfo object, stored as given and returned unchanged by the public
 * field or getTapeData.
 */
package com.yy.mobile.livebasebiz.event;

import com.yy.mobile.livebasebiz.mobilelive.TapeDataInfo;

public final class IMobileLiveClient_onGetTape_EventArgs {
    public final TapeDataInfo tapeData;

    public IMobileLiveClient_onGetTape_EventArgs(TapeDataInfo tapeData) {
        this.tapeData = tapeData;

    }

    public TapeDataInfo getTapeData() {
        return tapeData;
    }
}
