package com.yy.mobile.http;

/**
 * Retry policy for a request.
 * 
 *
 */
public interface RetryPolicy {

    /**
     * Returns the current retry count.
     * 
     * @return the current retry count
     */
    int getCurrentRetryCount();

    /**
     * Returns the cap on the number of retries.
     * 
     * @return the max retries
     */
    int getMaxRetries();

    /**
     * Prepares for the next retry.
     * 
     * @param request 待重试的请求
     * @param error The error of the last attempt.
     * @throws RequestError In the event that the retry could not be performed.
     */
    void retry(Request request, RequestError error) throws RequestError;
}
