/*
 * Tracks how many times a request may be retried and how long each try waits. Every call to
 * onFailure counts one more attempt and grows the timeout by backoffFactor. Once the count passes
 * maxAttempts, the same error is thrown back to the caller. isRetryable only reports the flag
 * fixed at construction.
 */
package com.garvato.core.ent;

public class DefaultEntRetryPolicy implements EntRetryPolicy {

    public static final int DEFAULT_TIMEOUT = 5000;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_FACTOR = 0.5f;
    public int attemptCount;
    public int timeout;
    public final int maxAttempts;
    public final float backoffFactor;
    public boolean shouldRetry;

    @Override
    public int getAttemptCount() {
        return attemptCount;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public boolean isRetryable() {
        return shouldRetry;
    }

    public boolean hasAttemptsLeft() {
        // With the default maximum of 1, the first failure leaves the count at 1, which is still
        // allowed. The second failure makes it 2, so the error is thrown then.
        return attemptCount <= maxAttempts;
    }

    public DefaultEntRetryPolicy() {
        this(DEFAULT_TIMEOUT, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_FACTOR);
    }

    public DefaultEntRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        this(initialTimeoutMs, maxNumRetries, backoffMultiplier, true);
    }

    public DefaultEntRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier, boolean shouldRetry) {
        timeout = initialTimeoutMs;
        maxAttempts = maxNumRetries;
        backoffFactor = backoffMultiplier;
        this.shouldRetry = shouldRetry;
    }

    @Override
    public void onFailure(EntError error) throws EntError {
        attemptCount++;

        // The compound assignment narrows the float product back to int, so 5000 with factor 0.5
        // becomes 7500 and then 11250.
        timeout += (timeout * backoffFactor);
        if (!hasAttemptsLeft()) {
            throw error;
        }
    }
}
