/*
 * Event with no fields; receiving an instance is itself the whole signal.
 */
package com.yy.mobile.livebasebiz.event;

public final class ILianMaiClient_onLianMaiTimeout_EventArgs {


    public ILianMaiClient_onLianMaiTimeout_EventArgs() {

    }

}
