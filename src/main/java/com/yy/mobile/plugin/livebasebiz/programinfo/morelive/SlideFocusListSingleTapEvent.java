package com.yy.mobile.plugin.livebasebiz.programinfo.morelive;

/**
 * Posted on a single tap in the slide focus list.
 */
public final class SlideFocusListSingleTapEvent {
}
