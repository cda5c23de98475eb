package com.yy.mobile.http;

/**
 * Called when a request starts running on its worker thread.
 */
public interface RequestStartListener {
    void onStart();
}
