/*
 * Maps IMainDemoFunctionCore to one shared MainDemoFunctionCoreImpl. The constructor builds
 * mDartsMap once. The Darts entry holds only a callback, so the implementation object is not
 * created until that callback or the static getter first runs.
 */
package com.yy.android.sniper.apt.darts;

import com.baidu.searchbox.valrelin.yylib.pluginsdemo.MainDemoFunctionCoreImpl;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.demo.IMainDemoFunctionCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class unionyylib$$$DartsFactory$$$proxy implements DartsFactory {

    public Map<Class, Darts> mDartsMap;

    public List<Darts> mDartsList;

    public unionyylib$$$DartsFactory$$$proxy() {
        init();
    }


    private void init() {
        mDartsMap = new HashMap();

        Darts darts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getMainDemoFunctionCoreImplInstance();
            }
        });
        mDartsMap.put(IMainDemoFunctionCore.class, darts);
    }


    public static MainDemoFunctionCoreImpl getMainDemoFunctionCoreImplInstance() {
        return MainDemoFunctionCoreImplDartsInnerInstance.instance;
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        return "unionyylib$$$DartsFactory$$$proxy";
    }

    // The JVM initializes this holder, and so runs new MainDemoFunctionCoreImpl(), once, on the
    // first read of instance. Class initialization is locked by the JVM, so concurrent first calls
    // still get the same object.
    private static class MainDemoFunctionCoreImplDartsInnerInstance {
        public static final MainDemoFunctionCoreImpl instance = new MainDemoFunctionCoreImpl();

        public MainDemoFunctionCoreImplDartsInnerInstance() {}
    }
}
