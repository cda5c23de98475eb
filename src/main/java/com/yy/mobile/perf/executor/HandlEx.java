/*
 * A Handler that carries a settable name, assigned by each constructor and shown by toString as
 * "HandlerEx (name) {}". The constructors mirror Handler's; those given no Looper bind to the
 * calling thread's looper.
 */
package com.yy.mobile.perf.executor;

import android.os.Handler;
import android.os.Looper;

public class HandlEx extends Handler {
    public String name;

    public HandlEx(String name) {
        setName(name);
    }

    public HandlEx(String name, Looper looper, Callback callback) {
        super(looper, callback);
        setName(name);
    }

    public HandlEx(String name, Callback callback) {
        super(callback);
        setName(name);
    }

    public HandlEx(String name, Looper looper) {
        super(looper);
        setName(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return "HandlerEx (" + this.name + ") {}";
    }

    public String getName() {
        return this.name;
    }
}
