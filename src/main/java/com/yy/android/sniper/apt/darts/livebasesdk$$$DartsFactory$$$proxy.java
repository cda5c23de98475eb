/*
 * Registers one implementation, DefaultIWebViewTimer, under the IWebViewTimersCore interface in a
 * map that the constructor fills through init. The map entry wraps a callback that reaches the
 * shared instance through a static holder class, so the object is not built until the callback or
 * the static getter is first used. getDartsMap then hands that map to callers.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.plugin.livebasesdk.defaultimpl.DefaultIWebViewTimer;
import com.yy.mobile.webview.interfaces.IWebViewTimersCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each core interface to a lazily created singleton implementation.
 */
public final class livebasesdk$$$DartsFactory$$$proxy implements DartsFactory {

    public Map<Class, Darts> mDartsMap;

    public List<Darts> mDartsList;

    public livebasesdk$$$DartsFactory$$$proxy() {
        init();
    }


    private void init() {
        mDartsMap = new HashMap<>();
        Darts<IWebViewTimersCore> DefaultIWebViewTimerdarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultIWebViewTimerInstance();
            }
        });
        mDartsMap.put(IWebViewTimersCore.class, DefaultIWebViewTimerdarts);
    }

    /**
     * Callers can use this without a factory instance, and it returns the same object as the
     * callback in the map.
     */
    public static DefaultIWebViewTimer getDefaultIWebViewTimerInstance() {
        return DefaultIWebViewTimerDartsInnerInstance.instance;
    }

    private static class DefaultIWebViewTimerDartsInnerInstance {
        public static final DefaultIWebViewTimer instance = new DefaultIWebViewTimer();
    }
    

    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        return "livebasesdk$$$DartsFactory$$$proxy";
    }

    
}
