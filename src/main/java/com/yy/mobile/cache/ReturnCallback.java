package com.yy.mobile.cache;

/**
 * Receives the value read from a {@link Cache}; it runs on the thread that created the client.
 */
public interface ReturnCallback {
    void onReturn(String data) throws Exception;
}
