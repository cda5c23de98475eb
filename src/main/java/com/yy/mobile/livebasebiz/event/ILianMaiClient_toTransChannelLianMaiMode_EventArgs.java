/*
 * Empty event; receivers act on its class type, not on any content.
 */
package com.yy.mobile.livebasebiz.event;

public final class ILianMaiClient_toTransChannelLianMaiMode_EventArgs {


    public ILianMaiClient_toTransChannelLianMaiMode_EventArgs() {

    }

}
