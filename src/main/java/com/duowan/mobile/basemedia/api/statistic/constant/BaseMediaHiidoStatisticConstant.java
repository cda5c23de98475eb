/*
 * Fixed string codes for statistics reporting, grouped as a primary and a secondary pair of
 * business-type and event codes.
 */
package com.duowan.mobile.basemedia.api.statistic.constant;

public class BaseMediaHiidoStatisticConstant {
    /**
     * 一级业务类型code
     */
    public static final String primaryTypeCode = "0007";
    /**
     * 一级事件code
     */
    public static final String primaryEventCode = "51001";

    /**
     * 二级业务类型code
     */
    public static final String secondaryTypeCode = "0001";
    /**
     * 二级事件code
     */
    public static final String secondaryEventCode = "52002";
}
