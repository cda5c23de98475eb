/*
 * Fetches a URL and turns the raw response bytes into a string, decoded with the charset
 * HttpHeaderParser takes from the response headers. The string is stored in parsedResponse as a
 * success, together with cache metadata built from the response, the cacheController and this
 * request.
 */
package com.yy.mobile.http;

import com.yy.mobile.util.log.MLog;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A canned request for retrieving the response body at a given URL as a String.
 */
public class StringQueryRequest<String> extends BaseRequest {

    public StringQueryRequest(Cache cache, java.lang.String url, ResponseListener listener,
            ResponseErrorListener errorListener) {
        super(cache, url, listener, errorListener);
    }
    
    public StringQueryRequest(Cache cache, java.lang.String url, Map<java.lang.String, java.lang.String> headers, ResponseListener<String> listener,
    		ResponseErrorListener errorListener) {
    	super(cache, url, listener, errorListener);
    	setHeaders(headers);
    }

    @Override
    public void parseNetworkResponse(final ResponseData response) {
    	HttpLog.logError(getClass().getName() + " parse network response");
        java.lang.String parsed;
        try {
            parsed = new java.lang.String(response.data, HttpHeaderParser.getCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            MLog.errorWithThrowable(getClass().getName(), e);
            // If the header charset is not supported, the bytes are decoded with the platform
            // default charset, so the request still succeeds.
            parsed = new java.lang.String(response.data);
        }
        parsedResponse = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response, cacheController, this));
    }
}
