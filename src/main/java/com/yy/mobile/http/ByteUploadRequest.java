/*
 * Uploads a raw byte array as an application/octet-stream body and hands back the response bytes
 * unparsed. setBytes stores the payload, getRequestBody wraps it when the body is built, and
 * parseNetworkResponse puts the returned data in a BytesWrapper with cache metadata parsed from
 * the response headers and this request's cache controller.
 */
package com.yy.mobile.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @param <T> 直接返回网络response
 */
public class ByteUploadRequest<T> extends AbstractUploadRequest<T> {

    public byte[] requestBytes;

    public ByteUploadRequest(String url, RequestParam req, ResponseListener<T> bytesListener, ResponseErrorListener bytesErrorListner) {
        super(url, req, bytesListener, bytesErrorListner);
    }

    public ByteUploadRequest(String url, RequestParam req, ResponseListener<T> bytesListener, ResponseErrorListener bytesErrorListner, ProgressListener progressListener) {
        super(url, req, bytesListener, bytesErrorListner, progressListener);
    }

    public ByteUploadRequest(String url, RequestParam req, ResponseListener<T> bytesListener, ResponseErrorListener bytesErrorListner, ProgressListener progressListener,
                             RetryPolicy retryPolicy) {
        super(url, req, bytesListener, bytesErrorListner, progressListener, retryPolicy);
    }

    @Override
    public void parseNetworkResponse(ResponseData response) {
        HttpLog.logDebug(ByteUploadRequest.class.getName() + " parse network response");
        BytesWrapper b = new BytesWrapper();
        b.data = response.data;
        parsedResponse = Response.success(b, HttpHeaderParser.parseCacheHeaders(response, this.cacheController, this));
    }

    /**
     * Holds the response body array itself, as the parser assigns the reference without copying or
     * decoding.
     */
    public static class BytesWrapper {
        public byte[] data;
    }

    /**
     * Reads requestBytes at call time, so setBytes must run before the body is built.
     */
    @Override
    public RequestBody getRequestBody() {
        return RequestBody.create(MediaType.parse("application/octet-stream"), requestBytes);
    }

    public void setBytes(byte[] data) {
        this.requestBytes = data;
    }
}
