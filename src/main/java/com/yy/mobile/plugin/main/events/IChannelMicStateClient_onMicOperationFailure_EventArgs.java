/*
 * Forwards the result of a failed mic operation as a single RequestOPResInChannelEventArgs.
 */
package com.yy.mobile.plugin.main.events;

import com.yy.mobile.sdkwrapper.valrelin.event.RequestOPResInChannelEventArgs;

final public class IChannelMicStateClient_onMicOperationFailure_EventArgs {

    /**
     * Public and not final, so code holding the event can replace the result that getOpResult
     * returns.
     */
    public RequestOPResInChannelEventArgs mOPRes;

    public IChannelMicStateClient_onMicOperationFailure_EventArgs(RequestOPResInChannelEventArgs opRes) {
        mOPRes = opRes;
    }

    public RequestOPResInChannelEventArgs getOpResult(){
        return mOPRes;
    }
}
