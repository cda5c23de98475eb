/*
 * Android Handler that carries a log tag, set by every constructor and shown by toString, so log
 * output can tell handlers apart.
 */
package com.yy.mobile.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;

/**
 * @see android.os.Handler
 * 绑定一个log tag
 *
 */
public class HandlEx extends Handler {
    public String logTag;

    /**
     * With no Looper argument the base Handler binds to the calling thread's Looper, so this
     * constructor must run on a thread that has one.
     */
    public HandlEx(String logTag) {
        setLogTag(logTag);
    }

    public HandlEx(String logTag, Callback callback) {
        super(callback);
        setLogTag(logTag);
    }

    public HandlEx(String logTag, Looper looper) {
        super(looper);
        setLogTag(logTag);
    }

    public HandlEx(String logTag, Looper looper, Callback callback) {
        super(looper, callback);
        setLogTag(logTag);
    }

    /**
     * 设置logTag
     */
    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    /**
     * 获取logTag
     */
    public String getLogTag() {
        return logTag;
    }

    @Override
    public String toString() {
        return "HandlerEx (" + logTag + ") {}";
    }

}
