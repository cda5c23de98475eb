/*
 * Sends a request's parameters as a URL-encoded form body; the constructors only pass their
 * arguments to AbstractUploadRequest, and getBody turns requestParam into the form.
 */
package com.yy.mobile.http;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * @param <Response> 内部处理以后的最终数据的类型,得到有意义的数据.
 */
public class PostRequest<Response> extends AbstractUploadRequest {

    /**
     * Only this constructor types the response listener with Response; the other two take it raw.
     */
    public PostRequest(String url,
                       RequestParam requestParam,
                       ResponseListener<Response> responseListener,
                       ResponseErrorListener errorListener) {
        super(url, requestParam, responseListener, errorListener);
    }

    public PostRequest(String url,
                       RequestParam requestParam,
                       ResponseListener responseListener,
                       ResponseErrorListener errorListener,
                       ProgressListener progressListener) {
        super(url, requestParam, responseListener, errorListener, progressListener);
    }

    public PostRequest(String url,
                       RequestParam requestParam,
                       ResponseListener responseListener,
                       ResponseErrorListener errorListener,
                       ProgressListener progressListener,
                       RetryPolicy retryPolicy) {
        super(url, requestParam, responseListener, errorListener, progressListener, retryPolicy);
    }

    @Override
    public RequestBody getBody() {
        FormBody.Builder builder = new FormBody.Builder();
        // Single-value parameters go in first, then each value of every multi-value parameter
        // under its repeated key. Strings {a=1} and lists {tags=[x, y]} give a=1&tags=x&tags=y,
        // with order inside each map following its entrySet.
        for (Map.Entry<String, String> stringStringEntry : requestParam.getStringParams().entrySet()) {
            builder.add(stringStringEntry.getKey(), stringStringEntry.getValue());
        }

        for (Map.Entry<String, List<String>> stringListEntry : requestParam.getMultiValueParams().entrySet()) {
            for (String value : stringListEntry.getValue()) {
                builder.add(stringListEntry.getKey(), value);
            }
        }

        return builder.build();
    }
}
