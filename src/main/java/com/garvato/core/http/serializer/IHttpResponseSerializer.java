package com.garvato.core.http.serializer;

import com.garvato.core.http.ReplyHandler;

/** Turns a reply body for requestUrl into the handler's result or error. */
public interface IHttpResponseSerializer {
    <T> void parse(ReplyHandler<T> replyHandler, String requestUrl, String jsonString);
}
