/*
 * Event for a change in a switch, carrying an enabled flag and auth info fixed at construction,
 * plus an optional map of string extras filled in afterwards through putExtra.
 */
package com.yy.mobile.livebasebiz.event;

import com.yy.mobile.livebasebiz.lianmai.LianMaiAuthExInfo;

import java.util.HashMap;
import java.util.Map;

public final class IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs {
    public final boolean enabled;
    public final LianMaiAuthExInfo authInfo;
    /**
     * Stays null until the first putExtra, so getExtras returns null for an event that has no
     * extras.
     */
    public Map<String,String> extras;

    public IBasicFunctionClient_onLianMaiSwitchChanged_EventArgs(boolean enabled,
    LianMaiAuthExInfo authInfo
    ) {
        this.enabled = enabled;
        this.authInfo = authInfo;

    }

    public Map<String,String> getExtras(){
        return this.extras;
    }

    public boolean getEnabled() {
        return enabled;
    }
    public LianMaiAuthExInfo getAuthInfo() {
        return authInfo;
    }

    public void putExtra(String key,String value)
    {
        if(extras == null)
            extras = new HashMap<>();
        extras.put(key,value);
    }
}
