/*
 * Parses a JSON reply body and hands either a Gson-built result or a RequestError to a
 * ReplyHandler on the main thread. parse reads "code" and "message". A code of 0 means success,
 * and the "data" object is then converted using the handler's tag, read as a Class when it is one
 * and otherwise cast to a Type. A nonzero code becomes an error carrying the message, and any
 * exception during parsing or conversion becomes an error carrying the raw JSON. Both outcomes go
 * through deliverSuccess or deliverError, which post the handler callback to the main thread.
 */
package com.garvato.core.http.serializer;

import com.google.gson.Gson;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.http.ReplyHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class YYServiceResponseSerializer implements IHttpResponseSerializer {

    public static final String TAG = "YYServiceResponseSerial"; // log tag

    @Override
    public <T> void parse(final ReplyHandler<T> replyHandler, String requestUrl, String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String message = jsonObject.optString("message");
            // optInt returns 0 when "code" is missing or not numeric, so a body with no code field
            // takes the success branch.
            int code = jsonObject.optInt("code");
            if (code == 0) {
                Gson gson = new Gson();
                // optJSONObject returns null when "data" is absent or not an object; the toString
                // call below then throws, and the catch reports the raw JSON as the error.
                JSONObject jsonDatas = jsonObject.optJSONObject("data");
                final T result;
                if (replyHandler.tag instanceof Class<?>) {
                    Class<T> clazz = (Class<T>) replyHandler.tag;
                    result = gson.fromJson(jsonDatas.toString(), clazz);
                } else {
                    // A tag that is neither a Class nor a Type throws ClassCastException here,
                    // which also ends in the catch block.
                    Type type = (Type) replyHandler.tag;
                    result = gson.fromJson(jsonDatas.toString(), type);
                }
                MLog.info(TAG, "onResponse success, url: %s, response: %s", requestUrl, jsonString);
                deliverSuccess(replyHandler, result);
            } else {
                MLog.error(TAG, "onResponse failed, code is not 0, url: %s, json: %s", requestUrl, jsonString);
                final RequestError error = new RequestError(message);
                deliverError(replyHandler, error);
            }
        } catch (final Exception e) {
            MLog.error(TAG, "PostRequest response success, parse json failed, json: %s", jsonString);
            // The error text here is the whole raw body, unlike the nonzero-code branch, which
            // uses the "message" field.
            RequestError error = new RequestError(jsonString);
            deliverError(replyHandler, error);
        }
    }
    
    private <T> void deliverError(final ReplyHandler<T> RequestHandler, final RequestError error) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The callback receives a new RequestError built from the captured one, not the
                // same instance.
                RequestHandler.onError(new RequestError(error));
            }
        });
    }
    
    private <T> void deliverSuccess(final ReplyHandler<T> RequestHandler, final T result) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                RequestHandler.onSuccess(result);
            }
        });
    }
}
