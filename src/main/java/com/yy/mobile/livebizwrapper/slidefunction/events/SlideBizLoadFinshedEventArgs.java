package com.yy.mobile.livebizwrapper.slidefunction.events;

/**
 * Posted when the side menu's business functions have been loaded.
 */
public final class SlideBizLoadFinshedEventArgs {
}
