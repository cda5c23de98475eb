/*
 * Turns a raw amount into a short string in Chinese units, cutting off extra digits rather than
 * rounding and dropping trailing zeros.
 */
package com.yy.mobile.ui.utils;

/**
 * 金额工具类
 *
 */
public class MoneyUtil {

    /**
     * 金额转换
     */
    public static String formatMoney(long money) {
        // The amount is first divided by 1000. From there, values of at least 10,000,000 show in
        // 千万 with two decimals, values of at least 1,000,000 in whole 万, values of at least 10,000
        // in 万 with two decimals, and smaller values with one decimal. For example, 12,345,000
        // becomes 12345, then 1.2345, and floor(123.45)/100 gives "1.23万". The float math keeps
        // only about seven significant digits.
        float gold = (float) money / 1000;
        if (gold >= 10000000) {
            float goldWan = gold / 10000000;
            double realGoldWan = (Math.floor(goldWan * 100)) / 100;
            return trimTrailingZeros(String.valueOf(realGoldWan)) + "千万";
        } else if (gold >= 1000000) {
            float goldWan = gold / 10000;
            double realGoldWan = Math.floor(goldWan);
            return trimTrailingZeros(String.valueOf(realGoldWan)) + "万";
        } else if (gold >= 10000) {
            float goldWan = gold / 10000;
            double realGoldWan = (Math.floor(goldWan * 100)) / 100;
            return trimTrailingZeros(String.valueOf(realGoldWan)) + "万";
        } else {
            double readGold = (Math.floor(gold * 10)) / 10;
            return trimTrailingZeros(String.valueOf(readGold));
        }
    }

    /**
     * 去掉小数点末尾的0
     */
    public static String trimTrailingZeros(String s) {
        // Only strings with a dot after the first character are trimmed. "12.50" becomes "12.5"
        // and "3.0" becomes "3", while "100" is left alone.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
