/*
 * Static facade that hands each call unchanged to DartsLauncher: init with the module factories,
 * lookup of an implementation by interface, beforehand for a list of classes, and a done query for
 * one class.
 */
package com.yy.android.sniper.api.darts;

/**
 * Darts 的对外入口
 */
public class DartsApi {

    public static void init(DartsFactory... dartsFactories) {
        DartsLauncher.init(dartsFactories);
    }

    /**
     * @return 注册的实现，未注册时为 null
     */
    public static <T> T getDartsNullable(Class<T> cls) {
        return DartsLauncher.getDarts(cls);
    }

    public static void beforehand(Class... classes) {
        DartsLauncher.beforehand(classes);
    }

    public static <T> boolean queryDartsDone(Class<T> cls) {
        return DartsLauncher.queryDartsDone(cls);
    }
}
