/*
 * Event without any payload; its class alone serves as the signal.
 */
package com.yy.mobile.livebasebiz.event;

public final class ILianMaiClient_onTranTransChannelLianMaiMatchingStart_EventArgs {


    public ILianMaiClient_onTranTransChannelLianMaiMatchingStart_EventArgs() {

    }

}
