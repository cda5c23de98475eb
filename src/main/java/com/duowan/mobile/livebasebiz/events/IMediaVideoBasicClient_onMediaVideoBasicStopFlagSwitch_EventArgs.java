/*
 * Event payload holding one final boolean stop flag. It can be read through the field or through
 * getStopFlag().
 */
package com.duowan.mobile.livebasebiz.events;

public final class IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs {

    public IMediaVideoBasicClient_onMediaVideoBasicStopFlagSwitch_EventArgs( final boolean stopFlag ) {
        this.stopFlag = stopFlag;
    }

    public boolean getStopFlag() {
        return stopFlag;
    }

    public final boolean stopFlag;
}
