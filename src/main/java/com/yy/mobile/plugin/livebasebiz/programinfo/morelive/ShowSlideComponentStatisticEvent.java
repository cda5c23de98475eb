package com.yy.mobile.plugin.livebasebiz.programinfo.morelive;

/**
 * Posted when the slide focus list is shown, for its statistics.
 */
public final class ShowSlideComponentStatisticEvent {
}
