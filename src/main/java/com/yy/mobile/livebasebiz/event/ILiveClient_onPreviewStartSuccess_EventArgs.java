/*
 * Event with no fields; receiving an instance is itself the whole signal.
 */
package com.yy.mobile.livebasebiz.event;

public final class ILiveClient_onPreviewStartSuccess_EventArgs {


    public ILiveClient_onPreviewStartSuccess_EventArgs() {

    }

}
