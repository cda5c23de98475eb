/*
 * Fetches a URL through the given cache and delivers the response body as raw bytes in a
 * BytesWrapper, with cache metadata parsed from the response headers and this request's cache
 * controller; the wrapped array is the response's own, not a copy.
 */
package com.yy.mobile.http;

public class BytesQueryRequest extends BaseRequest<BytesQueryRequest.BytesWrapper> {

    public BytesQueryRequest(Cache cache, String url, ResponseListener<BytesQueryRequest.BytesWrapper> bytesListener, ResponseErrorListener bytesErrorListner,
                             ProgressListener progressListener) {
        super(cache, url, bytesListener, bytesErrorListner, progressListener);
    }

    @Override
    public void parseNetworkResponse(ResponseData response) {
        HttpLog.logDebug(BytesQueryRequest.class.getName() + " parse network response");
        BytesWrapper b = new BytesWrapper();
        b.data = response.data;
        parsedResponse = Response.success(b, HttpHeaderParser.parseCacheHeaders(response, this.cacheController, this));
    }

    public static class BytesWrapper {
        public byte[] data;
    }

}
