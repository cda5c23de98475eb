/*
 * Request whose result is the response's header map rather than a body; it is wired to
 * HeaderNetwork, and the cache entry is built from the same headers.
 */
package com.yy.mobile.http;

public class HeaderRequest<Map> extends BaseRequest<java.util.Map<String,String>> {

    public HeaderRequest(Cache cache, String url, ResponseListener<java.util.Map<String, String>> listener, ResponseErrorListener errorListener) {
        super(cache, url, listener, errorListener);
        // Swaps the network for the header-only one, so the body is never downloaded.
        network = new HeaderNetwork();
    }



    @Override
    public void parseNetworkResponse(ResponseData response) {

        HttpLog.logDebug(HeaderRequest.class.getName() + " parse network response");
        // The success value is the headers themselves; the cache entry comes from HttpHeaderParser
        // and the request's cacheController.
        parsedResponse = Response.success(response.headers,
                HttpHeaderParser.parseCacheHeaders(response, cacheController, this));
    }



}
