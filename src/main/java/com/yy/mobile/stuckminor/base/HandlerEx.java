/*
 * An Android Handler that carries a name for telling handlers apart. Every constructor sets the
 * name, and toString shows it, as in "HandlerEx (net) {}". Constructors without a Looper take the
 * Handler superclass default.
 */
package com.yy.mobile.stuckminor.base;

import android.os.Handler;
import android.os.Looper;

public class HandlerEx extends Handler {

    public String name;//名字，区分不同的Handler

    public HandlerEx(String handlerName) {
        setName(handlerName);
    }

    public HandlerEx(String handlerName, Callback callback) {
        super(callback);
        setName(handlerName);
    }

    public HandlerEx(String handlerName, Looper looper) {
        super(looper);
        setName(handlerName);
    }

    public HandlerEx(String handlerName, Looper looper, Callback callback) {
        super(looper, callback);
        setName(handlerName);
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "HandlerEx (" + name + ") {}";
    }
}
