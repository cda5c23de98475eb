/*
 * Rounds a decimal string to a fixed number of fractional digits with BigDecimal and returns the
 * result as text.
 */
package com.yy.mobile.ui.basicfunction.livenotice;

import com.yy.mobile.util.log.MLog;

import java.math.BigDecimal;

/**
 * 保留小点以后的N位
 *
 * @param value      需要四舍五入的浮点数
 * @param scale      精确度,小数点后的位数
 * @param roundingMode 保留方式
 * @return 处理后的浮点数
 */
public class MaxExtend {
    public static String scaleDecimal(String value, int scale, int roundingMode) {
        if (scale < 0) {
            MLog.errorWithThrowable("MaxExtend", new IllegalArgumentException("The scale must be a positive integer or zero"));
        }
        // Throws NumberFormatException for non-numeric text; e.g. "2.345" with scale 2 and half-up
        // rounding gives "2.35".
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(scale, roundingMode);
        return bigDecimal.toString();
    }
}
