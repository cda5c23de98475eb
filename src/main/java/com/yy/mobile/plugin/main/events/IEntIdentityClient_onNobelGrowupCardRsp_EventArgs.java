/*
 * Carries one NobleProtocol.PMobNobelGrowupCardRsp reference in a final field. The constructor
 * stores it as passed, null included, and getResponse returns that same object.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.noble.NobleProtocol;

public final class IEntIdentityClient_onNobelGrowupCardRsp_EventArgs {
    public final NobleProtocol.PMobNobelGrowupCardRsp response;

    public IEntIdentityClient_onNobelGrowupCardRsp_EventArgs(
            NobleProtocol.PMobNobelGrowupCardRsp response) {
        this.response = response;
    }

    public NobleProtocol.PMobNobelGrowupCardRsp getResponse() {
        return response;
    }
}
