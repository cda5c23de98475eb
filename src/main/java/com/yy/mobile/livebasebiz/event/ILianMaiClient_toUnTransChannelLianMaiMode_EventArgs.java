/*
 * Event with no data; its class alone identifies the signal it carries.
 */
package com.yy.mobile.livebasebiz.event;

public final class ILianMaiClient_toUnTransChannelLianMaiMode_EventArgs {


    public ILianMaiClient_toUnTransChannelLianMaiMode_EventArgs() {

    }

}
