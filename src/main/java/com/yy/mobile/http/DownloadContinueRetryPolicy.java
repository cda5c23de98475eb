/*
 * Retry policy for file downloads that can resume where they stopped. Each retry grows the timeout
 * and ends the retries by rethrowing the error once no attempt remains. When the request's network
 * is a DownloadContinueNetwork that has already received bytes, it adds a Range header so the next
 * attempt fetches only the rest.
 */
package com.yy.mobile.http;

import com.yy.mobile.util.log.MLog;

/**
 * 支持断点续传
 *
 */
public class DownloadContinueRetryPolicy extends DefaultRetryPolicy {
    public static final String TAG = "DownloadContinueRetryPolicy";

    public DownloadContinueRetryPolicy() {
        // Default values: a 2500 ms timeout, 1 retry and a backoff multiplier of 1.0.
        this(2500, 1, 1.0F);
    }

    public DownloadContinueRetryPolicy(int timeoutMs, int maxNumRetries, float backoffMult) {
        super(timeoutMs, maxNumRetries, backoffMult);
    }

    /** Prepares for the next retry by applying a backoff to the timeout. */
    @Override
    public void retry(Request request, RequestError error) throws RequestError {
        currentRetryCount++;
        // The timeout grows by timeoutMs * multiplier, so with 1.0 a 5000 ms timeout becomes 10000
        // ms.
        currentTimeoutMs += (currentTimeoutMs * backoffMultiplier);
        if (!hasAttemptRemaining()) {
            throw error;
        }
        MLog.infoTagged(TAG, "retry, old url: %s", request.getUrl());
        if (request.getNetwork() instanceof DownloadContinueNetwork) {
            int curProgress = ((DownloadContinueNetwork) (request.getNetwork())).getCurProgress();
            MLog.infoTagged(TAG, "retry, curProgress: %s", curProgress);
            if (curProgress != 0) {
                // "bytes=N-" asks for byte N through the end. At progress 0 no header is set, so
                // the whole file is requested again.
                request.getHeaders().put("Range", "bytes=" + curProgress + "-");
            }
        }
        MLog.infoTagged(TAG, "retry, new url: %s", request.getUrl());
    }
}
