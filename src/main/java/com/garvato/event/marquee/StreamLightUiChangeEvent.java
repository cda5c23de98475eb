package com.garvato.event.marquee;

/**
 * Posted on RxBus when the layout values the StreamLight UI reads have changed.
 */
public class StreamLightUiChangeEvent {
}
