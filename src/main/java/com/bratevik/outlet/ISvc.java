/*
 * The service channel contract: watcher registration, sending requests, the channel state, an HTTP
 * configuration made of string items and an RTT timeout, and the test-environment switch.
 */
package com.bratevik.outlet;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;

import java.util.ArrayList;

/**
 * The service (svc) channel of the signal SDK.
 */
public interface ISvc {
    void watch(IWatcher watcher);

    void revoke(IWatcher watcher);

    int sendRequest(ProtoReq request);

    SvcEvent.ETSvcChannelState getChannelState();

    void yypSupportHttpConfig(ArrayList<String> items, double rttTimeOut);

    void setSvcEnv(boolean isSvcEnvTest);
}
