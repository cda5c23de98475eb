/*
 * Registers five interface-to-implementation bindings for a DartsFactory. Construction runs init,
 * which puts a Darts for each interface Class into a HashMap. Each Darts wraps an anonymous
 * InnerClass that calls a static getter when getImplInstance is invoked. Each getter reads the
 * static final field of a private holder class, so every implementation is built on its first
 * request and that single object is returned by all later lookups, regardless of proxy instance.
 * getDartsMap returns the map and getDartsFactoryName returns a fixed name.
 */
package com.yy.android.sniper.apt.darts;

import com.duowan.mobile.basemedia.api.channel.config.BssConfigCoreImpl;
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore;
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.impl.DefaultThunderCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.livebasebiz.IBdLiveSlideStyleCore;
import com.yy.mobile.livebasebiz.ILiveSlideFocusListCore;
import com.yy.mobile.livebasebiz.IMoreLiveDiversity;
import com.yy.mobile.plugin.livebasebiz.defaultimpl.DefaultMoreLiveImpl;
import com.yy.mobile.plugin.livebasebiz.livebizimpl.DefaultBdLiveSlideStyleCore;
import com.yy.mobile.plugin.livebasebiz.slidefocus.SlideFocusListCoreImpl;
import com.yy.mobile.util.BssConfigCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * proxy类
 * 提供getDartsMap()和getDartsFactoryName()方法，返回实现类和名称
 */
public final class livebaseapi$$$DartsFactory$$$proxy implements DartsFactory {
    public Map<Class, Darts> mDartsMap;
    public List<Darts> mDartsList;

    public livebaseapi$$$DartsFactory$$$proxy() {
        // Runs init eagerly so the map is ready before getDartsMap can be called.
        init();
    }

    private void init() {
        // A fresh map per instance. The five keys put below are distinct; putting an existing key
        // would replace its Darts.
        mDartsMap = new HashMap<>();
        // 对接口com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore的依赖注入实现
        Darts<IQuanminThunderCore> iquanminThunderCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        // Deferred: DefaultThunderCore is only constructed when this method or the
                        // public getter first reads the holder.
                        return getDefaultThunderCoreInstance();
                    }
                });
        mDartsMap.put(IQuanminThunderCore.class, iquanminThunderCore);
        // 对接口com.yy.mobile.util.BssConfigCore的依赖注入实现
        Darts<BssConfigCore> bssConfigCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        // The key is BssConfigCore and the value returned is a BssConfigCoreImpl
                        // from a different package. They are paired only by this call.
                        return getBssConfigCoreImplInstance();
                    }
                });
        mDartsMap.put(BssConfigCore.class, bssConfigCore);
        // 对接口com.yy.mobile.livebasebiz.IMoreLiveDiversity的依赖注入实现
        Darts<IMoreLiveDiversity> iMoreLiveDiversity =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getDefaultMoreLiveImplInstance();
                    }
                });
        mDartsMap.put(IMoreLiveDiversity.class, iMoreLiveDiversity);
        // 对接口com.yy.mobile.livebasebiz.IBdLiveSlideStyleCore的依赖注入实现
        Darts<IBdLiveSlideStyleCore> iBdLiveSlideStyleCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getDefaultBdLiveSlideStyleCoreInstance();
                    }
                });
        mDartsMap.put(IBdLiveSlideStyleCore.class, iBdLiveSlideStyleCore);
        // 对接口com.yy.mobile.livebasebiz.ILiveSlideFocusListCore的依赖注入实现
        Darts<ILiveSlideFocusListCore> ilivesLideFocusListCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getSlideFocusListCoreImplInstance();
                    }
                });
        // The local variable's spelling plays no part in lookup; the map key is
        // ILiveSlideFocusListCore.class.
        mDartsMap.put(ILiveSlideFocusListCore.class, ilivesLideFocusListCore);
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        // Returns the same map object on every call, not a copy, so a caller's edits are seen by
        // later callers.
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // A literal matching the simple class name. It is not derived at runtime.
        return "livebaseapi$$$DartsFactory$$$proxy";
    }

    /**
     * Holder idiom: the JVM runs this static initializer once, with class-initialization locking,
     * on the first read of instance. Each of the following holders behaves the same way.
     */
    private static class DefaultThunderCoreDartsInnerInstance {
        /**
         * A constructor exception here surfaces as ExceptionInInitializerError once, and as
         * NoClassDefFoundError on every later access.
         */
        public static final DefaultThunderCore instance = new DefaultThunderCore();
    }

    /**
     * Public static, so callers outside the map get the same object that the IQuanminThunderCore
     * Darts returns.
     */
    public static DefaultThunderCore getDefaultThunderCoreInstance() {
        return DefaultThunderCoreDartsInnerInstance.instance;
    }

    private static class BssConfigCoreImplDartsInnerInstance {
        public static final BssConfigCoreImpl instance = new BssConfigCoreImpl();
    }

    public static BssConfigCoreImpl getBssConfigCoreImplInstance() {
        return BssConfigCoreImplDartsInnerInstance.instance;
    }

    private static class DefaultMoreLiveImplDartsInnerInstance {
        public static final DefaultMoreLiveImpl instance = new DefaultMoreLiveImpl();
    }

    public static DefaultMoreLiveImpl getDefaultMoreLiveImplInstance() {
        return DefaultMoreLiveImplDartsInnerInstance.instance;
    }

    private static class DefaultBdLiveSlideStyleCoreDartsInnerInstance {
        public static final DefaultBdLiveSlideStyleCore instance = new DefaultBdLiveSlideStyleCore();
    }

    public static DefaultBdLiveSlideStyleCore getDefaultBdLiveSlideStyleCoreInstance() {
        return DefaultBdLiveSlideStyleCoreDartsInnerInstance.instance;
    }

    private static class SlideFocusListCoreImplDartsInnerInstance {
        public static final SlideFocusListCoreImpl instance = new SlideFocusListCoreImpl();
    }

    public static SlideFocusListCoreImpl getSlideFocusListCoreImplInstance() {
        // The first call constructs SlideFocusListCoreImpl; later calls only read the stored
        // field.
        return SlideFocusListCoreImplDartsInnerInstance.instance;
    }
}
