/*
 * Holds constant short string keys, grouped for frame-rate and calculation-time statistics.
 */
package com.yy.mobile.livebizwrapper.touch.slipchannel.FpsStatUtil;

public class FpsAndCalTimeStatsKeyDef {
    public final static String SSE_STAT_KEY = "lsse";
    public final static String HSE_STAT_KEY = "lhse";
    public final static String SM_STAT_KEY = "lsm";
    public final static String SWIPE_STAT_KEY = "lswipe";
}
