// Stand-in for the sign-in SDK's event watcher (native side, outside code).
package com.yy.udbauth.bratevik.base;

public interface IAuthWatcher {
    void onEvent(AuthProtoEvent event);
}
