package com.garvato.event.marquee;

/**
 * Posted on RxBus when the layout values the Marquee UI reads have changed.
 */
public class MarqueeUiChangeEvent {
}
