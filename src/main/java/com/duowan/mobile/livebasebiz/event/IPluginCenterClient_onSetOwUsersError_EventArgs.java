/*
 * Carries an error of any type, held as an Object, for a failed setOwUsers request.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IPluginCenterClient_onSetOwUsersError_EventArgs  {

    public final Object error;

    public IPluginCenterClient_onSetOwUsersError_EventArgs (java.lang.Object error) {
        this.error = error;
    }

    public Object getError() {
        return this.error;
    }

}
