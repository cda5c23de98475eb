/*
 * Carries an int result code and a string extras map for the anchor live push response, both
 * stored as given in the constructor.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public final class IMobileLiveInvitePushClient_onAnchorLivePushRspRsp_EventArgs
{
    public final int resultCode;
    public final Map<String, String> extras;

    public IMobileLiveInvitePushClient_onAnchorLivePushRspRsp_EventArgs(int resultCode, Map<String, String> extras)
    {
        this.resultCode = resultCode;
        this.extras = extras;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public int getResultCode() {
        return resultCode;
    }
}
