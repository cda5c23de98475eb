/*
 * Holds the business id and seven zero-padded four-digit event codes used when reporting noble
 * statistics.
 */
package com.yy.live.module.noble.core;

/**
 * 贵族hiido统计参数
 */

public class HiidoNobleConstant {
    public static final String BIZ_ID = "51716";//贵族bizId

    public static final String EVENT_CODE_1 = "0001";
    public static final String EVENT_CODE_2 = "0002";
    public static final String EVENT_CODE_3 = "0003";
    public static final String EVENT_CODE_4 = "0004";
    public static final String EVENT_CODE_5 = "0005";
    public static final String EVENT_CODE_6 = "0006";
    public static final String EVENT_CODE_7 = "0007";

}
