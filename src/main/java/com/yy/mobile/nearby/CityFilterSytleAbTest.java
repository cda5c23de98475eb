/*
 * A city filter style switch whose isEnabled always returns true.
 */
package com.yy.mobile.nearby;

/**
 * 城市筛选样式A/B测试开关
 */
public class CityFilterSytleAbTest {
    public static final String TAG = "CityFilterSytleAbTest";

    public static boolean isEnabled() {
        return true;
    }
}
