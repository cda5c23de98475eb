/*
 * Holds string codes for statistics events, grouped in blocks that each start with a five-digit
 * code followed by four-digit codes. Several values repeat under different names: STAT_0013_A,
 * STAT_0014_A and STAT_0015_A hold the same strings as STAT_0013, STAT_0014 and STAT_0015. The
 * pair STAT_51044 and STAT_0017 holds the same values that
 * StreamLineCodeRatePopupComponent.reportStatistic passes as literals.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.statistic;

public class SlideFunctionStatistic {

    public static final String STAT_51032 = "51032";
    public static final String STAT_0004 = "0004";
    public static final String STAT_0005 = "0005";
    public static final String STAT_0010 = "0010";
    public static final String STAT_0011 = "0011";

    public static final String LIANGHAO_51042 = "51042";
    public static final String STAT_0001 = "0001";
    public static final String STAT_0002 = "0002";
    public static final String STAT_0003 = "0003";

    public static final String STAT_52701 = "52701";
    public static final String STAT_0013 = "0013";
    public static final String STAT_0014 = "0014";
    public static final String STAT_0023 = "0023";

    public static final String STAT_51044 = "51044";
    public static final String STAT_0017 = "0017"; //清晰度按钮点击
    public static final String STAT_51001 = "51001";
    public static final String STAT_51009 = "51009";
    public static final String STAT_51020 = "51020";

    public static final String  STAT_0100 = "0100";
    public static final String  STAT_0101 = "0101";

    public static final String STAT_0015 = "0015";
    public static final String STAT_0016 = "0016";

    public static final String  STAT_0013_A = "0013";
    public static final String  STAT_0014_A = "0014";
    public static final String STAT_0015_A = "0015";
}
