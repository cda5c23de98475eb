/*
 * Binds seven interfaces to their implementations. The constructor calls init, which puts one
 * entry per interface into a fresh HashMap. Every entry wraps an anonymous callback that calls the
 * matching public static getter, and each getter reads a final field of its own nested holder
 * class. The JVM initializes a holder class only on first access, so each implementation is built
 * the first time its callback or getter runs, and later calls reuse it.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.main.activity.IActivitySlideCore;
import com.yy.mobile.main.activity.UnionActivitySlideCoreImpl;
import com.yy.mobile.main.activity.UnionWebActivityAnimDiversityImpl;
import com.yy.mobile.main.common.IJsSupportWebPageDiversity;
import com.yy.mobile.main.webview.IWebViewClientDiversity;
import com.yy.mobile.main.webview.UnionWebViewClient;
import com.yy.mobile.main.webview.UnionWebViewTimer;
import com.yy.mobile.plugin.main.unionimpl.NavigationApiYYLibImpl;
import com.yy.mobile.plugin.main.unionimpl.TakePhtoCoreImp;
import com.yy.mobile.plugin.main.unionimpl.common.JsSupportWebPageDiversityImpl;
import com.yy.mobile.ui.profile.takephoto.ITakePhotoCore;
import com.yy.mobile.webview.interfaces.IWebActivityAnimDiversity;
import com.yy.mobile.webview.interfaces.IWebViewTimersCore;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApiYYLib;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each core interface to a lazily created singleton implementation.
 */
public final class livebasesdkunionimpl$$$DartsFactory$$$proxy implements DartsFactory {

    public Map<Class, Darts> mDartsMap;

    public List<Darts> mDartsList;

    /**
     * init must run here, because mDartsMap stays null until init assigns it and getDartsMap would
     * otherwise return null.
     */
    public livebasesdkunionimpl$$$DartsFactory$$$proxy() {
        init();
    }


    private void init() {
        // Each construction creates a new map, so two instances of this factory hold separate
        // maps, while their callbacks still return the same static objects.
        mDartsMap = new HashMap<>();
        // The callback's return type is Object, so callers receive the implementation through the
        // Darts wrapper. Every entry in this file passes true as the wrapper's first argument.
        Darts<IWebViewTimersCore> UnionWebViewTimerdarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getUnionWebViewTimerInstance();
            }
        });
        // The livebasesdk factory also uses IWebViewTimersCore as a key, binding it to
        // DefaultIWebViewTimer; the two entries live in different maps.
        mDartsMap.put(IWebViewTimersCore.class, UnionWebViewTimerdarts);
        Darts<IWebViewClientDiversity> UnionWebViewClientdarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getUnionWebViewClientInstance();
            }
        });
        mDartsMap.put(IWebViewClientDiversity.class, UnionWebViewClientdarts);
        Darts<IActivitySlideCore> UnionActivitySlideCoreImpldarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getUnionActivitySlideCoreImplInstance();
            }
        });
        mDartsMap.put(IActivitySlideCore.class, UnionActivitySlideCoreImpldarts);
        Darts<IWebActivityAnimDiversity> UnionWebActivityAnimDiversityImpldarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getUnionWebActivityAnimDiversityImplInstance();
            }
        });
        mDartsMap.put(IWebActivityAnimDiversity.class, UnionWebActivityAnimDiversityImpldarts);
        Darts<NavigationUtilApiYYLib> NavigationApiYYLibImpldarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getNavigationApiYYLibImplInstance();
            }
        });
        // Keys are the interface Class objects, so a lookup must use NavigationUtilApiYYLib.class
        // itself; looking up NavigationApiYYLibImpl.class returns null.
        mDartsMap.put(NavigationUtilApiYYLib.class, NavigationApiYYLibImpldarts);
        Darts<ITakePhotoCore> TakePhtoCoreImpdarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getTakePhtoCoreImpInstance();
            }
        });
        mDartsMap.put(ITakePhotoCore.class, TakePhtoCoreImpdarts);
        Darts<IJsSupportWebPageDiversity> JsSupportWebPageDiversityImpldarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getJsSupportWebPageDiversityImplInstance();
            }
        });
        // All seven keys are distinct, so no put here replaces an earlier one. A repeated key in
        // this HashMap would keep only the last value.
        mDartsMap.put(IJsSupportWebPageDiversity.class, JsSupportWebPageDiversityImpldarts);
    }

    /**
     * Public and static, so callers can reach the instance without the map; it returns the same
     * object as the IWebViewTimersCore callback.
     */
    public static UnionWebViewTimer getUnionWebViewTimerInstance() {
        return UnionWebViewTimerDartsInnerInstance.instance;
    }

    /**
     * The field is assigned when the JVM initializes this nested class, which happens once, on the
     * first read of instance. Creation is therefore deferred and never repeated.
     */
    private static class UnionWebViewTimerDartsInnerInstance {
        public static final UnionWebViewTimer instance = new UnionWebViewTimer();
    }
    
    public static UnionWebViewClient getUnionWebViewClientInstance() {
        return UnionWebViewClientDartsInnerInstance.instance;
    }

    private static class UnionWebViewClientDartsInnerInstance {
        public static final UnionWebViewClient instance = new UnionWebViewClient();
    }
    
    public static UnionActivitySlideCoreImpl getUnionActivitySlideCoreImplInstance() {
        return UnionActivitySlideCoreImplDartsInnerInstance.instance;
    }

    private static class UnionActivitySlideCoreImplDartsInnerInstance {
        public static final UnionActivitySlideCoreImpl instance = new UnionActivitySlideCoreImpl();
    }
    
    public static UnionWebActivityAnimDiversityImpl getUnionWebActivityAnimDiversityImplInstance() {
        return UnionWebActivityAnimDiversityImplDartsInnerInstance.instance;
    }

    private static class UnionWebActivityAnimDiversityImplDartsInnerInstance {
        public static final UnionWebActivityAnimDiversityImpl instance = new UnionWebActivityAnimDiversityImpl();
    }
    
    public static NavigationApiYYLibImpl getNavigationApiYYLibImplInstance() {
        return NavigationApiYYLibImplDartsInnerInstance.instance;
    }

    private static class NavigationApiYYLibImplDartsInnerInstance {
        public static final NavigationApiYYLibImpl instance = new NavigationApiYYLibImpl();
    }
    
    /**
     * Each getter has its own holder class, so reaching one implementation does not construct any
     * of the others.
     */
    public static TakePhtoCoreImp getTakePhtoCoreImpInstance() {
        return TakePhtoCoreImpDartsInnerInstance.instance;
    }

    private static class TakePhtoCoreImpDartsInnerInstance {
        public static final TakePhtoCoreImp instance = new TakePhtoCoreImp();
    }
    
    public static JsSupportWebPageDiversityImpl getJsSupportWebPageDiversityImplInstance() {
        return JsSupportWebPageDiversityImplDartsInnerInstance.instance;
    }

    private static class JsSupportWebPageDiversityImplDartsInnerInstance {
        public static final JsSupportWebPageDiversityImpl instance = new JsSupportWebPageDiversityImpl();
    }
    

    @Override
    public Map<Class, Darts> getDartsMap() {
        // Returns the field itself, not a copy, so any changes a caller makes to the map show up
        // in every later call.
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // The returned name is a string literal equal to the class name, so renaming the class
        // does not change it.
        return "livebasesdkunionimpl$$$DartsFactory$$$proxy";
    }

    
}
