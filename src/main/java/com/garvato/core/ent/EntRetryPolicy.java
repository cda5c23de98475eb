/*
 * Contract for a retry policy: attempt count, current timeout, a retryable flag, and failure
 * reporting that may rethrow.
 */
package com.garvato.core.ent;

public interface EntRetryPolicy {

    int getAttemptCount();

    int getTimeout();

    boolean isRetryable();

    void onFailure(EntError error) throws EntError;
}
