/*
 * Data-free event; only the class type tells receivers what happened.
 */
package com.yy.mobile.livebasebiz.event;

public final class ILianMaiClient_onSetLianMaiApplySwitchFailure_EventArgs {


    public ILianMaiClient_onSetLianMaiApplySwitchFailure_EventArgs() {

    }

}
