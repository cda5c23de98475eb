/*
 * Registers five interface-to-implementation bindings for a DartsFactory. The constructor runs
 * init, which fills a HashMap keyed by interface Class. Each Darts value holds an anonymous
 * InnerClass that forwards getImplInstance to a static getter. Each getter returns the static
 * final field of a private holder class. An implementation is therefore constructed on its first
 * lookup and reused afterwards by every proxy instance. getDartsMap and getDartsFactoryName expose
 * the result once construction has finished.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.core.ArGiftManagerCoreImpl;
import com.yy.mobile.core.PkArGiftManagerCoreImpl;
import com.yy.mobile.core.VideoEffectCompatCoreImpl;
import com.yy.mobile.core.VideoEffectCoreImpl;
import com.yy.mobile.gift.pkarprop.PkArPropCoreImpl;
import com.yy.mobile.liveapi.gift.IArGiftManageCore;
import com.yy.mobile.liveapi.gift.IPkArGiftManageCore;
import com.yy.mobile.liveapi.mobilelive.api.IVideoEffectCompatCore;
import com.yy.mobile.liveapi.pk.IPkArPropCore;
import com.garvato.core.mobilelive.IVideoEffectCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * proxy类
 * 提供getDartsMap()和getDartsFactoryName()方法，返回实现类和名称
 */
public final class effectapi$$$DartsFactory$$$proxy implements DartsFactory {
    public Map<Class, Darts> mDartsMap;
    public List<Darts> mDartsList;

    public effectapi$$$DartsFactory$$$proxy() {
        // init must run in the constructor, because getDartsMap simply returns the field and would
        // otherwise return null.
        init();
    }

    private void init() {
        // A new map per proxy instance. Only the Darts wrappers are per instance; the objects they
        // yield are class-wide statics.
        mDartsMap = new HashMap<>();
        // 对接口com.yy.mobile.liveapi.pk.IPkArPropCore的依赖注入实现
        Darts<IPkArPropCore> ipkArPropCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        // The lookup happens at call time, not during init, so building this map
                        // constructs none of the five implementations.
                        return getPkArPropCoreImplInstance();
                    }
                });
        mDartsMap.put(IPkArPropCore.class, ipkArPropCore);
        // 对接口com.garvato.core.mobilelive.IVideoEffectCore的依赖注入实现
        Darts<IVideoEffectCore> iVideoEffectCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getVideoEffectCoreImplInstance();
                    }
                });
        mDartsMap.put(IVideoEffectCore.class, iVideoEffectCore);
        // 对接口com.yy.mobile.liveapi.gift.IPkArGiftManageCore的依赖注入实现
        Darts<IPkArGiftManageCore> ipkArGiftManageCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getPkArGiftManagerCoreImplInstance();
                    }
                });
        // Keys are all distinct. Reusing a key in put would overwrite the earlier binding without
        // any error.
        mDartsMap.put(IPkArGiftManageCore.class, ipkArGiftManageCore);
        // 对接口com.yy.mobile.liveapi.gift.IArGiftManageCore的依赖注入实现
        Darts<IArGiftManageCore> iarGiftManageCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getArGiftManagerCoreImplInstance();
                    }
                });
        mDartsMap.put(IArGiftManageCore.class, iarGiftManageCore);
        // 对接口com.yy.mobile.liveapi.mobilelive.api.IVideoEffectCompatCore的依赖注入实现
        Darts<IVideoEffectCompatCore> iVideoEffectCompatCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getVideoEffectCompatCoreImplInstance();
                    }
                });
        mDartsMap.put(IVideoEffectCompatCore.class, iVideoEffectCompatCore);
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        // The same mutable map built in init, not a copy. Changes made by a caller are visible to
        // every later caller of this instance.
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // A hard-coded string matching the class's simple name. It is not computed, so a rename
        // must update it by hand.
        return "effectapi$$$DartsFactory$$$proxy";
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds PkArPropCoreImpl, exactly
     * once, on the first read of instance, with class-initialization locking. The other holders
     * here work the same way.
     */
    private static class PkArPropCoreImplDartsInnerInstance {
        public static final PkArPropCoreImpl instance = new PkArPropCoreImpl();
    }

    /**
     * Public static access to the object the IPkArPropCore Darts returns. Callers get the
     * identical instance through either path.
     */
    public static PkArPropCoreImpl getPkArPropCoreImplInstance() {
        return PkArPropCoreImplDartsInnerInstance.instance;
    }

    private static class VideoEffectCoreImplDartsInnerInstance {
        public static final VideoEffectCoreImpl instance = new VideoEffectCoreImpl();
    }

    public static VideoEffectCoreImpl getVideoEffectCoreImplInstance() {
        return VideoEffectCoreImplDartsInnerInstance.instance;
    }

    private static class PkArGiftManagerCoreImplDartsInnerInstance {
        public static final PkArGiftManagerCoreImpl instance = new PkArGiftManagerCoreImpl();
    }

    public static PkArGiftManagerCoreImpl getPkArGiftManagerCoreImplInstance() {
        return PkArGiftManagerCoreImplDartsInnerInstance.instance;
    }

    private static class ArGiftManagerCoreImplDartsInnerInstance {
        public static final ArGiftManagerCoreImpl instance = new ArGiftManagerCoreImpl();
    }

    public static ArGiftManagerCoreImpl getArGiftManagerCoreImplInstance() {
        return ArGiftManagerCoreImplDartsInnerInstance.instance;
    }

    private static class VideoEffectCompatCoreImplDartsInnerInstance {
        /**
         * If VideoEffectCompatCoreImpl's constructor throws, this holder is left in an erroneous
         * state. Every later read then throws NoClassDefFoundError instead of retrying.
         */
        public static final VideoEffectCompatCoreImpl instance = new VideoEffectCompatCoreImpl();
    }

    public static VideoEffectCompatCoreImpl getVideoEffectCompatCoreImplInstance() {
        // The first call triggers construction; later calls only read the already initialized
        // field.
        return VideoEffectCompatCoreImplDartsInnerInstance.instance;
    }
}
