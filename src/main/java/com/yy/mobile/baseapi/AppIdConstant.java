/*
 * Fixed default app id strings and two integer app codes; AppidPlatform returns the strings when
 * no override is set.
 */
package com.yy.mobile.baseapi;

public class AppIdConstant {
    public static final String APP_ID = "yym";

    public static final String APP_ID_AND = "yymand";

    public static final int APP_CODE_PRIMARY = 1506279954;

    public static final int APP_CODE_SECONDARY = 1030601241;
}
