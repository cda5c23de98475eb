/*
 * Carries an error of any type, held as an Object, for a failed getOwUser request.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IPluginCenterClient_onGetOwUserError_EventArgs  {

    public final Object error;

    public IPluginCenterClient_onGetOwUserError_EventArgs (java.lang.Object error) {
        this.error = error;
    }

    public Object getError() {
        return this.error;
    }

}
