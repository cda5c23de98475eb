/*
 * Event with no data; its class alone identifies the signal it carries.
 */
package com.yy.mobile.livebasebiz.event;

public final class ILianMaiClient_onEstablishTransChannelStreamBefore_EventArgs {


    public ILianMaiClient_onEstablishTransChannelStreamBefore_EventArgs() {

    }

}
