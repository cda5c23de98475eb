/*
 * Immutable holder whose four fields are fixed at construction; the shorter constructors fill in
 * defaults for the ones they don't take.
 */
package com.yy.mobile.http;

import java.util.Collections;
import java.util.Map;

/**
 * Raw answer of the network: status code, body and headers.
 */
public class ResponseData {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean fromCache;

    public ResponseData(int statusCode, byte[] data, Map<String, String> headers, boolean fromCache) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.fromCache = fromCache;
    }

    /**
     * Defaults to status 200, no headers and not from the cache.
     */
    public ResponseData(byte[] data) {
        this(200, data, Collections.<String, String>emptyMap(), false);
    }

    /**
     * Same defaults, but keeps the given headers.
     */
    public ResponseData(byte[] data, Map<String, String> headers) {
        this(200, data, headers, false);
    }
}
