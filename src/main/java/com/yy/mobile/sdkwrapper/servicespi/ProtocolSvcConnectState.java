/*
 * Maps the shared ProtocolProcessor's integer svc state to an IEntClient.SvcConnectState value.
 */
package com.yy.mobile.sdkwrapper.servicespi;

import com.garvato.core.ent.IEntClient;

public class ProtocolSvcConnectState {

    public static IEntClient.SvcConnectState getSvcConnectState() {
        return IEntClient.SvcConnectState.toSvcConnectState(ServiceProtocol.Factory.getInstance().getSvcState());
    }
}
