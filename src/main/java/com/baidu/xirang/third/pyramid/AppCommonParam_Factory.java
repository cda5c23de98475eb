/*
 * Lazily creates one shared AppCommonParam; the synchronized get stops concurrent first calls from
 * creating duplicates.
 */
package com.baidu.xirang.third.pyramid;

public class AppCommonParam_Factory {
    private static volatile AppCommonParam instance;

    private AppCommonParam_Factory() {

    }

    public static synchronized AppCommonParam get() {
        if (instance == null) {
            instance = new AppCommonParam();
        }
        return instance;
    }
}
