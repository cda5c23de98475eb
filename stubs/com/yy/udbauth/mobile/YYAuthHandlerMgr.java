// Stand-in for the sign-in SDK's handler manager (outside code): hands each login-module event to
// the handlers that take its message id (AuthLoginEvent.getMessageIdByEventId), on their loopers.
package com.yy.udbauth.mobile;

import android.os.Message;

import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.yy.udbauth.bratevik.base.IAuthWatcher;
import com.yy.udbauth.bratevik.outlet.AuthLoginEvent;

import java.util.concurrent.CopyOnWriteArraySet;

public class YYAuthHandlerMgr implements IAuthWatcher {
    private final CopyOnWriteArraySet<YYAuthHandler> handlers = new CopyOnWriteArraySet<>();

    public void add(YYAuthHandler handler) {
        handlers.add(handler);
    }

    public void remove(YYAuthHandler handler) {
        handlers.remove(handler);
    }

    @Override
    public void onEvent(AuthProtoEvent event) {
        int msgId = event.modType() == 0 ? AuthLoginEvent.getMessageIdByEventId(event.eventType()) : 0;
        if (msgId == 0) {
            return;
        }
        for (YYAuthHandler handler : handlers) {
            if (handler.canHandleMessage(msgId)) {
                Message msg = handler.obtainMessage(msgId, new Object[]{event});
                handler.sendMessage(msg);
            }
        }
    }
}
