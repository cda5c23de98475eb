/*
 * Builds and sends an HTTP GET: callers set a url, add parameters and optionally replace the
 * response serializer, then call get with a ReplyHandler. get copies each parameter into a
 * DefaultRequestParam as text and hands the query to RequestManager. A response string goes to the
 * serializer's parse together with the handler and the url, while a request error goes straight to
 * the handler's onError. The parameters and the serializer are public fields, read by those
 * callbacks.
 */
package com.garvato.core.http;

import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.http.serializer.IHttpResponseSerializer;
import com.garvato.core.http.serializer.YYServiceResponseSerializer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpRequest {

    public final static String logTag = "[HttpRequest]";
    public String url;

    public Map<String, Object> params = new HashMap<>();

    /**
     * This default is used unless it is replaced before the response arrives.
     */
    public IHttpResponseSerializer responseSerializer = new YYServiceResponseSerializer();

    public HttpRequest(String url) {
        this.url = url;
    }

    public void setResponseSerializer(IHttpResponseSerializer responseSerializer) {
        this.responseSerializer = responseSerializer;
    }

    public static String getUrl(HttpRequest request) {
        return request.url;
    }

    public static IHttpResponseSerializer getResponseSerializer(HttpRequest request) {
        return request.responseSerializer;
    }

    /**
     * Returns the request's own map, not a copy, so writes to it change what get sends.
     */
    public Map<String, Object> addParam(String k, Object v) {
        params.put(k, v);
        return params;
    }

    /**
     * Always throws, whatever state the request is in.
     */
    public void notImplemented() {
        throw new RuntimeException("not implement yet");
    }

    public <T> void get(final ReplyHandler<T> handler) {
        MLog.info(logTag, "get, url: %s, params: %s", url, params);

        DefaultRequestParam param = new DefaultRequestParam();
        // HashMap iteration gives no fixed parameter order.
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            // String concatenation turns 5 into "5" and a null value into the text "null", so no
            // entry is skipped.
            param.put(entry.getKey(), "" + entry.getValue());
        }

        RequestManager.getInstance().queryString(url, param,
            new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    // The serializer is read when the response arrives, not when get is called,
                    // and it decides how the handler is told of success or failure.
                    HttpRequest.getResponseSerializer(HttpRequest.this).parse(handler, getUrl(HttpRequest.this), response);
                }
            },
            new ResponseErrorListener() {
                @Override
                public void onErrorResponse(RequestError error) {
                    // Failures bypass the serializer.
                    handler.onError(error);
                }
            }
        );
    }

}
