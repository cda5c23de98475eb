/*
 * Pairs a payload object with a numeric id from NobleEventId; the one-argument constructor leaves
 * the id at none (0).
 */
package com.garvato.core.noble.event;

import com.yy.mobile.util.DontProguardClass;

@DontProguardClass
public class NobleEvent {

    public Object message = null;
    public int msgId = NobleEventId.none;

    public NobleEvent(Object message) {
        this.message = message;
    }

    public Object getMessage() {
        return message;
    }

    public NobleEvent(Object e, int msgId) {
        message = e;
        this.msgId = msgId;
    }
}
