/*
 * Holds one event id and four step ids as string constants, so leading zeros such as in "0021" are
 * kept.
 */
package com.yy.statistic;

public class GiftNamingStatistic {
    public static final String NAMING_EVENT_ID = "51068";
    public static final String NAMING_STEP_ONE_ID = "0021";
    public static final String NAMING_STEP_TWO_ID = "0022";
    public static final String NAMING_STEP_THREE_ID = "0025";
    public static final String NAMING_STEP_FOUR_ID = "0026";
}
