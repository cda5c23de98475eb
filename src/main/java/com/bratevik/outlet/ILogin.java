package com.bratevik.outlet;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;

/**
 * The login module of the signal SDK.
 */
public interface ILogin {
    void watch(IWatcher watcher);

    void revoke(IWatcher watcher);

    int sendRequest(ProtoReq req);

    byte[] getPasswdSha1(String password);
}
