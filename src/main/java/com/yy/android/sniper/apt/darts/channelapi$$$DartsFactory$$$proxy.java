/*
 * Maps seven interface Class keys to their implementations for a DartsFactory. The constructor
 * calls init, which puts one Darts per interface into a HashMap. Each Darts wraps an anonymous
 * InnerClass whose getImplInstance forwards to one of the static getters below. Each getter reads
 * a static final field of its own private nested holder class, so an implementation is built the
 * first time its getter runs, and every later call returns that same object, whichever proxy
 * instance asks. Callers read the map through getDartsMap and identify the factory through
 * getDartsFactoryName. Both work as soon as the constructor returns.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.core.statistic.HiidoStatisticImpl;
import com.yy.mobile.ui.report.ReportCoreImpl;
import com.garvato.core.floatwatchlive.FloatViewGlobe;
import com.garvato.core.floatwatchlive.IFloatViewCore;
import com.garvato.core.mobilelive.IMobileLiveCoverSizeDiversity;
import com.garvato.core.mobilelive.IMobileLiveCoverSizeDiversityV1;
import com.garvato.core.mobilelive.videoconfig.IVideoConfigCore;
import com.garvato.core.mobilelive.videoconfig.VideoConfigImpl;
import com.garvato.core.networkenv.INetworkEnvTipsCore;
import com.garvato.core.networkenv.NetworkTips;
import com.garvato.core.report.BridgeToReportImpl;
import com.garvato.core.report.IBridgeToReportCore;
import com.garvato.core.report.IReportCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * proxy类
 * 提供getDartsMap()和getDartsFactoryName()方法，返回实现类和名称
 */
public final class channelapi$$$DartsFactory$$$proxy implements DartsFactory {
    /**
     * init builds this map anew for each proxy instance, so two instances hold different maps and
     * different Darts objects. The implementation objects those Darts return are shared statics.
     */
    public Map<Class, Darts> mDartsMap;
    public List<Darts> mDartsList;

    public channelapi$$$DartsFactory$$$proxy() {
        // Must run here: getDartsMap returns the field as is, so without init callers would get
        // null.
        init();
    }

    private void init() {
        // Each key below is put once. A HashMap put with a key already present replaces the
        // earlier Darts, so a second binding for the same interface would silently keep only the
        // last one.
        mDartsMap = new HashMap<>();
        // 对接口com.garvato.core.statistic.IHiidoStatisticCore的依赖注入实现
        Darts<IHiidoStatisticCore> ihiidoStatisticCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        // Creation is deferred: building the map constructs no HiidoStatisticImpl,
                        // because the holder class is only touched when this method or the public
                        // getter runs.
                        return getHiidoStatisticImplInstance();
                    }
                });
        mDartsMap.put(IHiidoStatisticCore.class, ihiidoStatisticCore);
        // 对接口com.garvato.core.report.IReportCore的依赖注入实现
        Darts<IReportCore> iReportCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getReportCoreImplInstance();
                    }
                });
        mDartsMap.put(IReportCore.class, iReportCore);
        // 对接口com.garvato.core.networkenv.INetworkEnvTipsCore的依赖注入实现
        Darts<INetworkEnvTipsCore> iNetworkEnvTipsCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getNetworkTipsInstance();
                    }
                });
        mDartsMap.put(INetworkEnvTipsCore.class, iNetworkEnvTipsCore);
        // 对接口com.garvato.core.report.IBridgeToReportCore的依赖注入实现
        Darts<IBridgeToReportCore> iBridgeToReportCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getBridgeToReportImplInstance();
                    }
                });
        mDartsMap.put(IBridgeToReportCore.class, iBridgeToReportCore);
        // 对接口com.garvato.core.floatwatchlive.IFloatViewCore的依赖注入实现
        Darts<IFloatViewCore> iFloatViewCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getFloatViewGlobeInstance();
                    }
                });
        mDartsMap.put(IFloatViewCore.class, iFloatViewCore);
        // 对接口com.garvato.core.mobilelive.videoconfig.IVideoConfigCore的依赖注入实现
        Darts<IVideoConfigCore> iVideoConfigCore =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getVideoConfigImplInstance();
                    }
                });
        mDartsMap.put(IVideoConfigCore.class, iVideoConfigCore);
        // 对接口com.garvato.core.mobilelive.IMobileLiveCoverSizeDiversity的依赖注入实现
        Darts<IMobileLiveCoverSizeDiversity> iMobileLiveCoverSizeDiversity =
                new Darts<>(true, new Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        // The key is IMobileLiveCoverSizeDiversity, but the returned object is
                        // created with new IMobileLiveCoverSizeDiversityV1(), so that type is a
                        // concrete class whatever its name suggests.
                        return getIMobileLiveCoverSizeDiversityV1Instance();
                    }
                });
        mDartsMap.put(IMobileLiveCoverSizeDiversity.class, iMobileLiveCoverSizeDiversity);
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        // Returns the field itself rather than a copy, so a caller that changes the map changes
        // what this factory reports from then on.
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // A literal equal to the class's simple name. It is not derived from getClass(), so
        // renaming the class leaves this string unchanged.
        return "channelapi$$$DartsFactory$$$proxy";
    }

    /**
     * Initialization-on-demand holder: the JVM runs this static initializer once, under its
     * class-initialization lock, the first time instance is read. That yields one lazily built
     * object with no explicit synchronization. Every holder below follows the same pattern.
     */
    private static class HiidoStatisticImplDartsInnerInstance {
        /**
         * If this constructor throws, the first read fails with ExceptionInInitializerError and
         * later reads fail with NoClassDefFoundError. The construction is not retried.
         */
        public static final HiidoStatisticImpl instance = new HiidoStatisticImpl();
    }

    /**
     * Public and static, so code outside the map can reach the same object that the
     * IHiidoStatisticCore Darts returns.
     */
    public static HiidoStatisticImpl getHiidoStatisticImplInstance() {
        return HiidoStatisticImplDartsInnerInstance.instance;
    }

    private static class ReportCoreImplDartsInnerInstance {
        public static final ReportCoreImpl instance = new ReportCoreImpl();
    }

    public static ReportCoreImpl getReportCoreImplInstance() {
        return ReportCoreImplDartsInnerInstance.instance;
    }

    private static class NetworkTipsDartsInnerInstance {
        public static final NetworkTips instance = new NetworkTips();
    }

    public static NetworkTips getNetworkTipsInstance() {
        return NetworkTipsDartsInnerInstance.instance;
    }

    private static class BridgeToReportImplDartsInnerInstance {
        public static final BridgeToReportImpl instance = new BridgeToReportImpl();
    }

    public static BridgeToReportImpl getBridgeToReportImplInstance() {
        return BridgeToReportImplDartsInnerInstance.instance;
    }

    private static class FloatViewGlobeDartsInnerInstance {
        public static final FloatViewGlobe instance = new FloatViewGlobe();
    }

    /**
     * FloatViewGlobe is bound to IFloatViewCore in init. This getter and that Darts share the one
     * holder-held instance.
     */
    public static FloatViewGlobe getFloatViewGlobeInstance() {
        return FloatViewGlobeDartsInnerInstance.instance;
    }

    private static class VideoConfigImplDartsInnerInstance {
        public static final VideoConfigImpl instance = new VideoConfigImpl();
    }

    public static VideoConfigImpl getVideoConfigImplInstance() {
        return VideoConfigImplDartsInnerInstance.instance;
    }

    private static class IMobileLiveCoverSizeDiversityV1DartsInnerInstance {
        public static final IMobileLiveCoverSizeDiversityV1 instance = new IMobileLiveCoverSizeDiversityV1();
    }

    /**
     * Both the Darts for IMobileLiveCoverSizeDiversity and any direct caller get this one object.
     * No second instance is ever built through this class.
     */
    public static IMobileLiveCoverSizeDiversityV1 getIMobileLiveCoverSizeDiversityV1Instance() {
        return IMobileLiveCoverSizeDiversityV1DartsInnerInstance.instance;
    }
}
