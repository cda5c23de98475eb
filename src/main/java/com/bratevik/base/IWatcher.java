package com.bratevik.base;

/**
 * Receives the events of one module of the signal SDK.
 */
public interface IWatcher {
    void onEvent(ProtoEvent event);
}
