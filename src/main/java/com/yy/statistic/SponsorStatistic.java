/*
 * Holds one event id and one action id, kept as strings.
 */
package com.yy.statistic;

/**
 * <p> 赞助统计
 *
 */
public class SponsorStatistic {

    public static final String SPONSOR_EVENT_ID = "51735";

    public static final String SPONSOR_ACTION_ID = "0004";

}
