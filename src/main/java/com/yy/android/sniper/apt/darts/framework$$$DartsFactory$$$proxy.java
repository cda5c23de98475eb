/*
 * Binds seven interfaces to concrete implementations for a DartsFactory. The constructor runs
 * init, which stores one Darts per interface Class in a HashMap. Each Darts carries an anonymous
 * InnerClass whose getImplInstance calls a static getter. Each getter returns a static final field
 * held in a private nested class, so every implementation is created lazily on its first request
 * and then shared across all lookups and all proxy instances. The filled map is read through
 * getDartsMap, and the factory is named by getDartsFactoryName.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.minlib.mixlive.IPreResetDataCore;
import com.yy.mobile.defaultimpl.DefaultCronetCoreImpl;
import com.yy.mobile.defaultimpl.DefaultNotificationCoreImpl;
import com.yy.mobile.defaultimpl.DefaultProductFlavorCoreImpl;
import com.yy.mobile.defaultimpl.PreResetDataCoreImpl;
import com.yy.mobile.disk.DiskExtraCoreImpl;
import com.yy.mobile.disk.DiskLruCoreImpl;
import com.yy.mobile.disk.IDiskExtraCore;
import com.yy.mobile.disk.IDiskLruCore;
import com.yy.mobile.framework.unionapi.ICronetApi;
import com.yy.mobile.framework.unionapi.IProductFlavorCore;
import com.yy.mobile.image.IGlideLoadCore;
import com.yy.mobile.imageloader.GlideLoadCoreImpl;
import com.garvato.core.notification.INotificationCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * proxy类
 * 提供getDartsMap()和getDartsFactoryName()方法，返回实现类和名称
 */
public final class framework$$$DartsFactory$$$proxy implements DartsFactory {
    public Map<Class, Darts> mDartsMap;
    public List<Darts> mDartsList;

    public framework$$$DartsFactory$$$proxy() {
        // The constructor is the only caller of init. Skipping it would leave mDartsMap null for
        // getDartsMap.
        init();
    }

    private void init() {
        // One new map per instance. The seven put calls below use seven distinct keys; a repeated
        // key would replace the earlier Darts rather than add a second one.
        mDartsMap = new HashMap<>();
        // 对接口com.yy.mobile.image.IGlideLoadCore的依赖注入实现
        Darts<IGlideLoadCore> iglideLoadCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        // Evaluated only when getImplInstance is called, so creating the proxy
                        // does not create GlideLoadCoreImpl.
                        return getGlideLoadCoreImplInstance();
                    }
                });
        mDartsMap.put(IGlideLoadCore.class, iglideLoadCore);
        // 对接口com.yy.minlib.mixlive.IPreResetDataCore的依赖注入实现
        Darts<IPreResetDataCore> ipreResetDataCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getPreResetDataCoreImplInstance();
                    }
                });
        mDartsMap.put(IPreResetDataCore.class, ipreResetDataCore);
        // 对接口com.garvato.core.notification.INotificationCore的依赖注入实现
        Darts<INotificationCore> iNotificationCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        // INotificationCore resolves to DefaultNotificationCoreImpl. Changing the
                        // binding means changing this call and the matching holder and getter
                        // together.
                        return getDefaultNotificationCoreImplInstance();
                    }
                });
        mDartsMap.put(INotificationCore.class, iNotificationCore);
        // 对接口com.yy.mobile.framework.unionapi.ICronetApi的依赖注入实现
        Darts<ICronetApi> iCronetApi =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getDefaultCronetCoreImplInstance();
                    }
                });
        // The ICronetApi key and the DefaultCronetCoreImpl returned by
        // getDefaultCronetCoreImplInstance are paired only here.
        mDartsMap.put(ICronetApi.class, iCronetApi);
        // 对接口com.yy.mobile.framework.unionapi.IProductFlavorCore的依赖注入实现
        Darts<IProductFlavorCore> iproductFlavorCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getDefaultProductFlavorCoreImplInstance();
                    }
                });
        mDartsMap.put(IProductFlavorCore.class, iproductFlavorCore);
        // 对接口com.yy.mobile.disk.IDiskLruCore的依赖注入实现
        Darts<IDiskLruCore> idiskLruCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getDiskLruCoreImplInstance();
                    }
                });
        mDartsMap.put(IDiskLruCore.class, idiskLruCore);
        // 对接口com.yy.mobile.disk.IDiskExtraCore的依赖注入实现
        Darts<IDiskExtraCore> idiskExtraCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getDiskExtraCoreImplInstance();
                    }
                });
        // The last binding. After this put the map holds exactly seven entries.
        mDartsMap.put(IDiskExtraCore.class, idiskExtraCore);
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        // Hands out the field itself, so mutations by the caller persist in this factory.
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // A fixed literal equal to the class's simple name. It does not follow a rename
        // automatically.
        return "framework$$$DartsFactory$$$proxy";
    }

    /**
     * Initialization-on-demand holder: the JVM constructs GlideLoadCoreImpl the first time
     * instance is read and guarantees that this happens once, even under concurrent first calls.
     * All holders below follow this pattern.
     */
    private static class GlideLoadCoreImplDartsInnerInstance {
        /**
         * If construction throws, the caller sees ExceptionInInitializerError, and any later read
         * sees NoClassDefFoundError. There is no retry.
         */
        public static final GlideLoadCoreImpl instance = new GlideLoadCoreImpl();
    }

    /**
     * Public static, so the same GlideLoadCoreImpl is reachable both directly and through the
     * IGlideLoadCore Darts.
     */
    public static GlideLoadCoreImpl getGlideLoadCoreImplInstance() {
        return GlideLoadCoreImplDartsInnerInstance.instance;
    }

    private static class PreResetDataCoreImplDartsInnerInstance {
        public static final PreResetDataCoreImpl instance = new PreResetDataCoreImpl();
    }

    /**
     * Returns the object bound to IPreResetDataCore. Every call yields the same instance.
     */
    public static PreResetDataCoreImpl getPreResetDataCoreImplInstance() {
        return PreResetDataCoreImplDartsInnerInstance.instance;
    }

    private static class DefaultNotificationCoreImplDartsInnerInstance {
        public static final DefaultNotificationCoreImpl instance = new DefaultNotificationCoreImpl();
    }

    public static DefaultNotificationCoreImpl getDefaultNotificationCoreImplInstance() {
        return DefaultNotificationCoreImplDartsInnerInstance.instance;
    }

    private static class DefaultCronetCoreImplDartsInnerInstance {
        public static final DefaultCronetCoreImpl instance = new DefaultCronetCoreImpl();
    }

    public static DefaultCronetCoreImpl getDefaultCronetCoreImplInstance() {
        return DefaultCronetCoreImplDartsInnerInstance.instance;
    }

    private static class DefaultProductFlavorCoreImplDartsInnerInstance {
        public static final DefaultProductFlavorCoreImpl instance = new DefaultProductFlavorCoreImpl();
    }

    public static DefaultProductFlavorCoreImpl getDefaultProductFlavorCoreImplInstance() {
        return DefaultProductFlavorCoreImplDartsInnerInstance.instance;
    }

    private static class DiskLruCoreImplDartsInnerInstance {
        public static final DiskLruCoreImpl instance = new DiskLruCoreImpl();
    }

    /**
     * Both DiskLruCoreImpl here and DiskExtraCoreImpl below live in separate holders, so using one
     * does not construct the other.
     */
    public static DiskLruCoreImpl getDiskLruCoreImplInstance() {
        return DiskLruCoreImplDartsInnerInstance.instance;
    }

    private static class DiskExtraCoreImplDartsInnerInstance {
        public static final DiskExtraCoreImpl instance = new DiskExtraCoreImpl();
    }

    public static DiskExtraCoreImpl getDiskExtraCoreImplInstance() {
        // Reading the field triggers DiskExtraCoreImpl's one-time construction on the first call
        // only.
        return DiskExtraCoreImplDartsInnerInstance.instance;
    }
}
