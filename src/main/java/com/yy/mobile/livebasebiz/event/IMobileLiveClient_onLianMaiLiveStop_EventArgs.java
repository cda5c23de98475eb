/*
 * Event with no fields; receiving an instance is itself the whole signal.
 */
package com.yy.mobile.livebasebiz.event;

public final class IMobileLiveClient_onLianMaiLiveStop_EventArgs {


    public IMobileLiveClient_onLianMaiLiveStop_EventArgs() {

    }

}
