/*
 * Abstract HTTP service contract registered through BaseApi. Each call reports back through
 * callbacks, not through a return value.
 */
package com.yy.mobile.liveapi.http;

import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.ylink.bridge.coreapi.BaseApi;

public abstract class IHttpServiceApi extends BaseApi {
    /**
     * Sends a request built from the given parameters, then passes the response body as a String
     * to the listener, or the failure to the error listener.
     */
    public abstract void request(String url, RequestParam param, ResponseListener<String> responseListener, ResponseErrorListener responseErrorListener);

    /**
     * Writes the response to targetPath, and reports progress through the progress listener as
     * well as success or error.
     */
    public abstract void requestWithProgress(String url, String targetPath, ResponseListener<String> responseListener, ResponseErrorListener responseErrorListener, ProgressListener progressListener);
}
