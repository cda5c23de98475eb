/*
 * Event with no data; its class alone identifies the signal it carries.
 */
package com.yy.mobile.livebasebiz.event;

public final class IMobileLiveClient_onLianMaiLiveStart_EventArgs {


    public IMobileLiveClient_onLianMaiLiveStart_EventArgs() {

    }

}
