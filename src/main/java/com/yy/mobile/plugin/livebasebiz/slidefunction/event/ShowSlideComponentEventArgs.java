package com.yy.mobile.plugin.livebasebiz.slidefunction.event;

/**
 * Asks the slide function component to show.
 */
public final class ShowSlideComponentEventArgs {
}
