/*
 * Holds string constants for statistics reporting, namely one module id and a set of event codes,
 * with no logic of its own.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor.statistic;

public class SponsorStatistic {
    public static final String STAT_MODULE_ID = "51735";
    public static final String STAT_CODE_0001 = "0001";
    public static final String STAT_CODE_0002 = "0002";
    public static final String STAT_CODE_0003 = "0003";
    public static final String STAT_CODE_0004 = "0004";
    public static final String STAT_CODE_0005 = "0005";
    public static final String STAT_CODE_0011 = "0011";
    public static final String STAT_CODE_0012 = "0012";

}
