// Stand-in for the sign-in SDK's login module (native side, outside code): keeps the watchers
// that its events are handed to.
package com.yy.udbauth.bratevik.outlet;

import com.yy.udbauth.AUtils;
import com.yy.udbauth.AuthJNI;
import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.yy.udbauth.bratevik.base.IAuthWatcher;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IAuthLogin {
    private final List<IAuthWatcher> watchers = new CopyOnWriteArrayList<>();

    public void watch(IAuthWatcher watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    public void revoke(IAuthWatcher watcher) {
        watchers.remove(watcher);
    }

    /** 0 when the native bridge took the request, -1 otherwise. */
    public int sendRequest(AuthLoginRequest.LoginBaseReq req) {
        return AuthJNI.sendRequest(req.marshall()) ? 0 : -1;
    }

    public byte[] getPasswdSha1(String passwd) {
        return AUtils.getPasswdSha1(passwd).getBytes(StandardCharsets.UTF_8);
    }

    public void notifyEvent(AuthProtoEvent event) {
        for (IAuthWatcher watcher : watchers) {
            watcher.onEvent(event);
        }
    }
}
