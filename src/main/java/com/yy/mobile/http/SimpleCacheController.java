package com.yy.mobile.http;

/**
 * A cache controller that keeps the entry as the response headers made it and files it under
 * {@link #getCacheKey}. Subclasses change the key, e.g. to keep one account's cached list apart
 * from another's.
 */
public class SimpleCacheController implements CacheController {

    /** The key the request's response is cached under: its URL unless a subclass says otherwise. */
    public String getCacheKey(Request request) {
        return request == null ? null : request.getUrl();
    }

    @Override
    public Cache.Entry apply(Request originRequest, Cache.Entry entry) {
        if (originRequest != null) {
            originRequest.setCacheKey(getCacheKey(originRequest));
        }
        return entry;
    }
}
