/*
 * Holds a single integer statistics id constant and has no behaviour.
 */
package com.duowan.mobile.basemedia.api.constantdata;

public class LiveHiidoStatisticConstant {

    /**
     * 统计Id定义
     */
    public static final int STATISTIC_CODE = 50036;
}
