/*
 * Holds shared numeric and string constants: millisecond durations, small counts and limits, mode,
 * level and state codes, and string keys. The class has no behavior, only static final fields.
 */
package com.yy.mobile.ui.common.baselist;

public class CommonConstant {
    public static final int defaultDelayMs = 2000;
    public static final long shortTimeoutMs = 10 * 1000L;
    public static final long oneSecondMs = 1 * 1000L;
    public static final long twoMinutesMs = 2 * 60 * 1000L;


    /**
     * The L suffix makes this long arithmetic: 3 * 24 * 60 * 60 * 1000 gives 259,200,000 ms.
     */
    public static final long threeDaysMs = 3 * 24 * 60 * 60 * 1000L;
    public static final int retryLimit = 3;
    public static final int resultCode102 = 102;
    public static final int columnCount = 6;
    public static final int defaultBatchSize = 300;
    public static final String pushNewTokenTag = "YY_PUSH_NEW_TOKEN_TAG";

    public static final String nearLiveLoginSucceedKey = "NEAR_LIVE_ON_LOGIN_SUCCEED_FROM_MOBILE_LIVE";

    public static final int modeZero = 0;
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
    /**
     * Holds the same value as modeZero, and modeOneAlt holds the same as modeOne, so a comparison
     * against these values cannot tell each pair apart.
     */
    public static final int modeZeroAlt = 0;
    public static final int modeOneAlt = 1;
    public static final int codeLevel210 = 210;
    public static final int codeLevel240 = 240;
    public static final int codeLevel250 = 250;
    public static final int codeLevel260 = 260;
    /**
     * Holds 1, the same value as modeOne and modeOneAlt.
     */
    public static final int modeOneSecond = 1;

    public static final String nearbyPageLoadTimecostKey = "nearby_page_load_timecost";
    public static final String appearNearSettingSwitchKey = "APPEAR_NEAR_SETTING_SWITCH";

    public static final int stateZero = 0;
    public static final int stateOne = 1;
    public static final int stateTwo = 2;
    public static final int stateThree = 3;
}
