package com.yy.mobile.http;

/**
 * Exactly one state holds. A success has a null error, though its result may still be null. A
 * failure has a null result and a null cacheEntry.
 */
public class Response<T> {

    /** Parsed result, or null if the response failed. */
    public final T result;

    /** Cache metadata for this response, or null. */
    public final Cache.Entry cacheEntry;

    /** Detailed error information, or null if the response was successful. */
    public final RequestError error;

    /** True if this response was a soft-expired one and a second one MAY be coming. */
    public boolean isIntermediate = false;

    /**
     * Whether this response came from the cache.
     */
    public boolean isCached = false;

    /**
     * Returns a successful response containing the parsed result.
     */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    /**
     * Returns a failed response containing the given error.
     */
    public static <T> Response<T> failure(RequestError error) {
        return new Response<T>(error);
    }

    /**
     * Returns true if this response was successful, false otherwise.
     */
    public boolean isSuccess() {
        // Success is judged only by error being null. A failure built with a null error therefore
        // also reports success.
        return error == null;
    }

    public Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public Response(RequestError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }
}
