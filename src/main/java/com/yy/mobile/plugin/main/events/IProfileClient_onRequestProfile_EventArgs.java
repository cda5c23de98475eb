/*
 * Wraps the EntUserInfo from a profile request by reference, so later changes that others make to
 * that object remain visible.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.profile.EntUserInfo;

public final class IProfileClient_onRequestProfile_EventArgs
{
    public final EntUserInfo userInfo;

    public IProfileClient_onRequestProfile_EventArgs(EntUserInfo userInfo)
    {
        this.userInfo = userInfo;
    }

    public EntUserInfo getUserInfo() {
        return userInfo;
    }


}
