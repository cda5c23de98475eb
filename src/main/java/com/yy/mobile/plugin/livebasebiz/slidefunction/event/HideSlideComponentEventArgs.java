package com.yy.mobile.plugin.livebasebiz.slidefunction.event;

/**
 * Asks the room's slide-out panels to close; it carries nothing else.
 */
public final class HideSlideComponentEventArgs {
}
