/*
 * Event wrapping a PMobSetNobelActFlastLightRsp protocol response, readable through the public
 * final field or getRsp, which both give the same object.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.noble.NobleProtocol;

public final class IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs {

    public final NobleProtocol.PMobSetNobelActFlastLightRsp rsp;

    public IEntIdentityClient_onSetNobelActFlastLightRsp_EventArgs(NobleProtocol.PMobSetNobelActFlastLightRsp rsp){
        this.rsp = rsp;
    }

    public NobleProtocol.PMobSetNobelActFlastLightRsp getRsp() {
        return rsp;
    }
}
