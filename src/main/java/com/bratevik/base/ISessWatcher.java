package com.bratevik.base;

/**
 * Receives the events of the channel session.
 */
public interface ISessWatcher extends IWatcher {
}
