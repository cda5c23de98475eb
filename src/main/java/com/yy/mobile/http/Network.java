package com.yy.mobile.http;

/**
 * An interface for performing requests.
 */
public interface Network {

    /**
     * Performs the specified request.
     *
     * @param request Request to process
     * @return ResponseData with data and headers
     * @throws RequestError on errors
     */
    public ResponseData performRequest(Request<?> request) throws RequestError;

    /**
     * HeaderNetwork calls this itself once headers arrive, before it checks the status.
     */
    void abort();
}
