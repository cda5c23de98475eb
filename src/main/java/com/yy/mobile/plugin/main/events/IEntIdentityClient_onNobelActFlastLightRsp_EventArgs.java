/*
 * Carries one NobleProtocol.PMobNobelActFlastLightRsp reference in a final field. The constructor
 * stores it as passed, null included, and getResponse returns that same object.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.noble.NobleProtocol;

public final class IEntIdentityClient_onNobelActFlastLightRsp_EventArgs {
    public final NobleProtocol.PMobNobelActFlastLightRsp response;

    public IEntIdentityClient_onNobelActFlastLightRsp_EventArgs(NobleProtocol.PMobNobelActFlastLightRsp response) {
        this.response = response;
    }

    public NobleProtocol.PMobNobelActFlastLightRsp getResponse() {
        return response;
    }
}
