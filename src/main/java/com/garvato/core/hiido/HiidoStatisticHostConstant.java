/*
 * Holds string ids for statistics reports. The values are strings, so the leading zeros of the
 * four-digit ones are kept. Most sit in runs of one five-digit value followed by four-digit
 * values, but the names do not mark where a run starts, and equal values such as 0001 recur under
 * many names, so a constant must be chosen by its name, never by its value.
 */
package com.garvato.core.hiido;

/**
 * <p> hido上报id的静态</p>
 */

public class HiidoStatisticHostConstant {
    /**
     * Declared first though numbered 14, and one digit long rather than four or five.
     */
    public static final String hostConstant14 = "2";

    public static final String hostConstant01 = "50009";
    public static final String hostConstant02 = "0003";
    public static final String hostConstant03 = "0005";

    public static final String hostConstant04 = "50407";
    public static final String hostConstant05 = "0001";
    public static final String hostConstant06 = "0004";
    public static final String hostConstant07 = "0020";

    public static final String hostConstant08 = "51410";
    public static final String hostConstant09 = "0001";
    public static final String hostConstant10 = "0002";
    public static final String hostConstant11 = "0004";
    public static final String hostConstant12 = "0005";
    public static final String hostConstant13 = "0006";

    public static final String hostConstant15 = "52510";
    public static final String hostConstant16 = "0001";

    public static final String hostConstant17 = "50018";
    public static final String hostConstant18 = "0001";
    public static final String hostConstant19 = "0002";
    public static final String hostConstant20 = "0003";
    public static final String hostConstant21 = "0005";
    public static final String hostConstant22 = "0006";

    public static final String hostConstant23 = "50022";
    public static final String hostConstant24 = "0001";
    public static final String hostConstant25 = "0002";

    /**
     * The Upper names start with two four-digit values before their first five-digit one, so a new
     * name prefix does not begin a new run.
     */
    public static final String hostConstantUpper01 = "0003";
    public static final String hostConstantUpper02 = "0004";
    public static final String hostConstantUpper03 = "55701";

    public static final String hostConstantUpper04 = "0001";
    public static final String hostConstantUpper05 = "51216";
    public static final String hostConstantUpper06 = "0001";
    public static final String hostConstantUpper07 = "0002";
    public static final String hostConstantUpper08 = "0003";
    public static final String hostConstantUpper09 = "52002";
    public static final String hostConstantUpper10 = "0056";
    public static final String hostConstantUpper11 = "51420";
    public static final String hostConstantUpper12 = "0001";
    public static final String hostConstantUpper13 = "0002";
    public static final String hostConstantUpper14 = "0003";

    /**
     * A lone five-digit value with no four-digit values after it, numbered 26 though placed last,
     * after the Upper series.
     */
    public static final String hostConstant26 = "55015";
}
