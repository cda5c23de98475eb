package com.garvato.core.ent;

/** Sends once with the default timeout: the first failure is thrown. */
public class EntNoRetryPolicy extends DefaultEntRetryPolicy {

    public EntNoRetryPolicy() {
        super(DEFAULT_TIMEOUT, 0, DEFAULT_BACKOFF_FACTOR, false);
    }
}
