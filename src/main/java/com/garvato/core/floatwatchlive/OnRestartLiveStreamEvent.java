package com.garvato.core.floatwatchlive;

/**
 * Posted when the floating window asks the live room to restart its stream.
 */
public class OnRestartLiveStreamEvent {
}
