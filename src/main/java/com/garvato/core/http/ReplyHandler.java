/*
 * Abstract HTTP callback that carries a caller-chosen tag; subclasses implement onSuccess and
 * onError.
 */
package com.garvato.core.http;

import com.yy.mobile.http.RequestError;

/**
 * http回调
 */
public abstract class ReplyHandler<T> {

    public Object tag;

    public ReplyHandler(Object tag) {
        this.tag = tag;
    }

    public abstract void onSuccess(T result);

    public abstract void onError(RequestError error);
}
