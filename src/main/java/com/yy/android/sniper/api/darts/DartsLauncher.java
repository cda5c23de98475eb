/*
 * Keeps a global map from a class to its Darts holder. init fills the map from each factory, and
 * getDarts reads it: it creates the instance on first use and fires the one-time creation callback
 * for DartsTransfer instances. init must run before any lookup, otherwise every lookup finds
 * nothing and returns null. queryDartsDone only reports whether creation has already happened and
 * never causes it.
 */
package com.yy.android.sniper.api.darts;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 注册类加入到 {@link DartsLauncher#mMarket} 中，配合 DartsLauncher.init 方法使用。
 *
 */
public class DartsLauncher {

    public static final String TAG = "DartsLauncher";

    /**
     * 全局唯一的类仓库
     */
    public static final Map<Class, Darts> mMarket = new ConcurrentHashMap<>();

    /**
     * 初始化类仓库
     * @param dartsFactories 各工厂具体产品
     */
    public static void init(DartsFactory[] dartsFactories) {
        for (DartsFactory dartsFactory : dartsFactories) {
            // A later factory overwrites the entry for a class that an earlier factory already
            // put.
            mMarket.putAll(dartsFactory.getDartsMap());
        }
    }



    /**
     * 提前创建好实例
     * @param classes 需要预加载的类
     */
    public static void beforehand(Class... classes) {
        for (Class c : classes) {
            // The result is discarded; the call only forces creation and the onDartsCreated
            // callback ahead of first real use.
            getDarts(c);
        }
    }

    /**
     * 根据类名创建对应的实例
     * @param cls 类名
     * @param <T>
     * @return 类实例
     */
    @SuppressWarnings("unchecked")
    public static <T> T getDarts(Class<T> cls) {
        T implInstance = null;
        try {
            if (cls == null) {
                Log.e(TAG, "getDarts >> create DartsImply instance fail, the reason is class in null ");
                return null;
            }
            Darts<T> darts = mMarket.get(cls);
            if (darts != null) {
                implInstance = darts.getDartsInstance();//如果是lazyload则创建
                if(implInstance != null && implInstance instanceof DartsTransfer) {
                    // Only the caller whose compare-and-set flips the flag from false to true runs
                    // onDartsCreated, so the callback fires once per instance even when lookups
                    // race.
                    boolean result = ((DartsTransfer) implInstance).state.compareAndSet(false, true);//初始化onCreate回调
                    if(result) {
                        ((DartsTransfer) implInstance).onDartsCreated();
                    }
                }
            }
        } catch (Exception e) {
            // An exception from creation or from the callback is logged and swallowed, and the
            // caller gets whatever instance was obtained before the failure, or null.
            Log.e(TAG, "getDarts >> create DartsImply instance fail, the "
                    + "reason is " + e.getMessage());
        }
        //noinspection unchecked
        return implInstance;
    }

    /**
     * 根据类名检查是否被初始化
     * @param cls 类名
     * @param <T>
     * @return 被初始化true, 否则false
     */
    public static <T> boolean queryDartsDone(Class<T> cls) {
        boolean res = false;
        if (cls != null) {
            Darts<T> darts = mMarket.get(cls);
            if (darts != null) {
                res = darts.instantiated();
            }
        }

        return res;
    }
}
