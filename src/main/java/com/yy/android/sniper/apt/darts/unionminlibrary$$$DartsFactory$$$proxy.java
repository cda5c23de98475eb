/*
 * Builds a table that maps service types to single, lazily created implementation objects and
 * hands it out through the DartsFactory interface. The constructor calls init, which fills
 * mDartsMap with one Darts entry per key type. Each entry wraps an anonymous Darts.InnerClass
 * whose getImplInstance calls a static getter. Each getter reads the field of a private static
 * holder class, so an implementation is built only when its holder is first touched and is then
 * reused. The holders are static, so every instance of this factory and every direct caller of a
 * static getter share the same implementation objects.
 */
package com.yy.android.sniper.apt.darts;

import com.duowan.mobile.basemedia.api.IMinLibLaunchModeAbTest;
import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.minlib.abtest.MinLibLaunchModeAbTest;
import com.yy.minlib.channel.IMiniChannelProcessor;
import com.yy.minlib.channel.UnionMiniChannelProcessor;
import com.yy.minlib.fake.IFakeBottomComponentFactory;
import com.yy.minlib.fake.IFakeComponentFactory;
import com.yy.minlib.fake.IFakeLoadingView;
import com.yy.minlib.fake.UnionFakeBizDispatcher;
import com.yy.minlib.fake.UnionFakeBizDispatcherImpl;
import com.yy.minlib.fake.UnionFakeComponentFactory;
import com.yy.minlib.fake.UnionFakeLoadingViewFactory;
import com.yy.minlib.fake.XiRangUnionFakeBottomComponentFactory;
import com.yy.minlib.fake.audience.FakeAudienceService;
import com.yy.minlib.fake.audience.IFakeAudienceService;
import com.yy.minlib.fake.channelcfg.FakeChannelCfgService;
import com.yy.minlib.fake.channelcfg.IFakeChannelCfgService;
import com.yy.minlib.fake.publicchat.FakePublicChatService;
import com.yy.minlib.fake.publicchat.IFakePublicChatService;
import com.yy.minlib.schemamanager.UnionCloseSchemaManager;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.minlib.statistics.IReportDiversity;
import com.yy.minlib.statistics.UnionCompletionRateStatisticImpl;
import com.yy.minlib.statistics.UnionHiidoSourceCoreImpl;
import com.yy.minlib.statistics.UnionReportDiversity;
import com.yy.minlib.statistics.audience.IUnionAudienceReport;
import com.yy.minlib.statistics.audience.UnionAudienceReportCore;
import com.yy.minlib.statistics.chndo.ISmallWindowChndoReport;
import com.yy.minlib.statistics.chndo.IUnionHiidoSourceCore;
import com.yy.minlib.statistics.session.ISessionDiversity;
import com.yy.minlib.statistics.session.UnionSessionDiversity;
import com.yy.mobile.anchorarea.IAnchorAreaCore;
import com.yy.mobile.anchorarea.UnionAnchorAreaCoreImpl;
import com.yy.mobile.channel.IChannelInfo;
import com.yy.mobile.channel.IChannelInfoImpl;
import com.yy.mobile.core.ILifecycleActionCore;
import com.yy.mobile.core.UnionActivityManagerCoreImpl;
import com.yy.mobile.core.UnionAppIdCoreImpl;
import com.yy.mobile.core.UnionCommonHandlerThreadImpl;
import com.yy.mobile.core.UnionLifecycleAction;
import com.yy.mobile.core.smallwindow.UnionSmallWindowChndoReport;
import com.yy.mobile.core.smallwindow.UnionSmallWindowPlayDeversityImpl;
import com.yy.mobile.core.union.IUnionPluginVersion;
import com.yy.mobile.core.union.impl.UnionPluginVersionImpl;
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity;
import com.yy.mobile.deversityapi.ISmallWindowPlayDeversityApi;
import com.yy.mobile.framework.unionapi.IAppIdCore;
import com.yy.mobile.framework.unionapi.ICommonHandlerThread;
import com.yy.mobile.livebasemedia.LiveAudioDiversity;
import com.yy.mobile.login.IMinLibLoginCore;
import com.yy.mobile.login.UnionMinLibLoginImpl;
import com.yy.mobile.task.ITaskInfoAdapterCore;
import com.yy.mobile.task.TaskInfoAdapterCoreImpl;
import com.yy.mobile.task.impl.follow.IFollowTaskResultCore;
import com.yy.mobile.task.impl.follow.MinFollowTaskResultCoreImpl;
import com.yy.mobile.util.activity.IActivityManagerCore;
import com.yy.mobile.yalog.IYalogCore;
import com.yy.mobile.yalog.UnionYalogCoreImpl;
import com.yy.mobile.ycloud.channelapi.IHiidoActReport;
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IAppIdPlatformCore;
import com.yy.mobile.ycloud.unionimpl.hiido.UnionHiidoActReportImpl;
import com.yy.mobile.ycloud.unionimpl.impl.UnionAppIdPlaformCoreImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declared final, so no subclass can override the holder-and-getter pairs. Adding a service means
 * adding a holder, a getter and a registration in init together.
 */
public final class unionminlibrary$$$DartsFactory$$$proxy implements DartsFactory {
    /**
     * Filled only by init and never replaced afterwards in this class. It is public and mutable,
     * so any code holding the factory, or the map returned by getDartsMap, can add or remove
     * entries. Those edits are seen by every later lookup through this instance.
     */
    public Map<Class, Darts> mDartsMap;
    public List<Darts> mDartsList;

    /**
     * Creating the factory only allocates the map and the small anonymous wrappers. No
     * implementation class is constructed here, because the wrappers do not call the static
     * getters until their getImplInstance runs.
     */
    public unionminlibrary$$$DartsFactory$$$proxy() {
        // init must run before getDartsMap is used. Without it, the field would stay null and
        // callers would receive null instead of a table.
        init();
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        // Returns the field itself rather than a copy, so the caller shares this instance's map.
        // For example, a caller that removes IYalogCore.class from it makes later lookups through
        // this factory miss that key.
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // The returned text is a literal that equals this class's simple name. Renaming the class
        // does not change it, so the two must be kept in step by hand.
        return "unionminlibrary$$$DartsFactory$$$proxy";
    }

    /**
     * Uses the initialization-on-demand holder idiom. The JVM initializes this nested class, and
     * so runs the constructor below, only on the first read of its field. The JVM also serializes
     * class initialization, so concurrent first calls still see one object.
     */
    private static class FakeAudienceServiceDartsInnerInstance {
        /**
         * If the constructor throws, the first access raises an ExceptionInInitializerError. Later
         * accesses raise NoClassDefFoundError, because a class whose initialization failed is not
         * initialized again.
         */
        public static final FakeAudienceService instance = new FakeAudienceService();
    }

    /**
     * Static, so it can be called without a factory instance. It returns the same object that the
     * IFakeAudienceService entry in mDartsMap hands out, so state set through either path is
     * visible through the other.
     */
    public static FakeAudienceService getFakeAudienceServiceInstance() {
        return FakeAudienceServiceDartsInnerInstance.instance;
    }

    /**
     * Same holder arrangement as above. FakeChannelCfgService is built on the first call to
     * getFakeChannelCfgServiceInstance, whether that call comes from the IFakeChannelCfgService
     * wrapper or from other code.
     */
    private static class FakeChannelCfgServiceDartsInnerInstance {
        public static final FakeChannelCfgService instance = new FakeChannelCfgService();
    }

    public static FakeChannelCfgService getFakeChannelCfgServiceInstance() {
        return FakeChannelCfgServiceDartsInnerInstance.instance;
    }

    private static class FakePublicChatServiceDartsInnerInstance {
        public static final FakePublicChatService instance = new FakePublicChatService();
    }

    public static FakePublicChatService getFakePublicChatServiceInstance() {
        return FakePublicChatServiceDartsInnerInstance.instance;
    }

    private static class IChannelInfoImplDartsInnerInstance {
        public static final IChannelInfoImpl instance = new IChannelInfoImpl();
    }

    public static IChannelInfoImpl getIChannelInfoImplInstance() {
        return IChannelInfoImplDartsInnerInstance.instance;
    }

    private static class LiveAudioDiversityDartsInnerInstance {
        public static final LiveAudioDiversity instance = new LiveAudioDiversity();
    }

    public static LiveAudioDiversity getLiveAudioDiversityInstance() {
        return LiveAudioDiversityDartsInnerInstance.instance;
    }

    private static class MinFollowTaskResultCoreImplDartsInnerInstance {
        public static final MinFollowTaskResultCoreImpl instance = new MinFollowTaskResultCoreImpl();
    }

    /**
     * MinFollowTaskResultCoreImpl is what the IFollowTaskResultCore key resolves to. It is
     * registered first in init, but registration order does not decide construction order: objects
     * are built in the order callers first ask for them.
     */
    public static MinFollowTaskResultCoreImpl getMinFollowTaskResultCoreImplInstance() {
        return MinFollowTaskResultCoreImplDartsInnerInstance.instance;
    }

    private static class MinLibLaunchModeAbTestDartsInnerInstance {
        public static final MinLibLaunchModeAbTest instance = new MinLibLaunchModeAbTest();
    }

    public static MinLibLaunchModeAbTest getMinLibLaunchModeAbTestInstance() {
        return MinLibLaunchModeAbTestDartsInnerInstance.instance;
    }

    private static class TaskInfoAdapterCoreImplDartsInnerInstance {
        public static final TaskInfoAdapterCoreImpl instance = new TaskInfoAdapterCoreImpl();
    }

    public static TaskInfoAdapterCoreImpl getTaskInfoAdapterCoreImplInstance() {
        return TaskInfoAdapterCoreImplDartsInnerInstance.instance;
    }

    private static class UnionActivityManagerCoreImplDartsInnerInstance {
        public static final UnionActivityManagerCoreImpl instance = new UnionActivityManagerCoreImpl();
    }

    public static UnionActivityManagerCoreImpl getUnionActivityManagerCoreImplInstance() {
        return UnionActivityManagerCoreImplDartsInnerInstance.instance;
    }

    private static class UnionAnchorAreaCoreImplDartsInnerInstance {
        public static final UnionAnchorAreaCoreImpl instance = new UnionAnchorAreaCoreImpl();
    }

    public static UnionAnchorAreaCoreImpl getUnionAnchorAreaCoreImplInstance() {
        return UnionAnchorAreaCoreImplDartsInnerInstance.instance;
    }

    private static class UnionAppIdCoreImplDartsInnerInstance {
        public static final UnionAppIdCoreImpl instance = new UnionAppIdCoreImpl();
    }

    public static UnionAppIdCoreImpl getUnionAppIdCoreImplInstance() {
        return UnionAppIdCoreImplDartsInnerInstance.instance;
    }

    private static class UnionAppIdPlaformCoreImplDartsInnerInstance {
        public static final UnionAppIdPlaformCoreImpl instance = new UnionAppIdPlaformCoreImpl();
    }

    /**
     * This object serves the IAppIdPlatformCore key. It is separate from UnionAppIdCoreImpl, which
     * serves IAppIdCore, and each has its own holder.
     */
    public static UnionAppIdPlaformCoreImpl getUnionAppIdPlaformCoreImplInstance() {
        return UnionAppIdPlaformCoreImplDartsInnerInstance.instance;
    }

    private static class UnionAudienceReportCoreDartsInnerInstance {
        public static final UnionAudienceReportCore instance = new UnionAudienceReportCore();
    }

    public static UnionAudienceReportCore getUnionAudienceReportCoreInstance() {
        return UnionAudienceReportCoreDartsInnerInstance.instance;
    }

    private static class UnionCloseSchemaManagerDartsInnerInstance {
        public static final UnionCloseSchemaManager instance = new UnionCloseSchemaManager();
    }

    public static UnionCloseSchemaManager getUnionCloseSchemaManagerInstance() {
        return UnionCloseSchemaManagerDartsInnerInstance.instance;
    }

    private static class UnionCommonHandlerThreadImplDartsInnerInstance {
        public static final UnionCommonHandlerThreadImpl instance = new UnionCommonHandlerThreadImpl();
    }

    public static UnionCommonHandlerThreadImpl getUnionCommonHandlerThreadImplInstance() {
        return UnionCommonHandlerThreadImplDartsInnerInstance.instance;
    }

    private static class UnionCompletionRateStatisticImplDartsInnerInstance {
        public static final UnionCompletionRateStatisticImpl instance = new UnionCompletionRateStatisticImpl();
    }

    public static UnionCompletionRateStatisticImpl getUnionCompletionRateStatisticImplInstance() {
        return UnionCompletionRateStatisticImplDartsInnerInstance.instance;
    }

    private static class UnionFakeBizDispatcherImplDartsInnerInstance {
        public static final UnionFakeBizDispatcherImpl instance = new UnionFakeBizDispatcherImpl();
    }

    public static UnionFakeBizDispatcherImpl getUnionFakeBizDispatcherImplInstance() {
        return UnionFakeBizDispatcherImplDartsInnerInstance.instance;
    }

    private static class UnionFakeComponentFactoryDartsInnerInstance {
        public static final UnionFakeComponentFactory instance = new UnionFakeComponentFactory();
    }

    public static UnionFakeComponentFactory getUnionFakeComponentFactoryInstance() {
        return UnionFakeComponentFactoryDartsInnerInstance.instance;
    }

    private static class UnionFakeLoadingViewFactoryDartsInnerInstance {
        public static final UnionFakeLoadingViewFactory instance = new UnionFakeLoadingViewFactory();
    }

    /**
     * This factory object is what a lookup by the IFakeLoadingView key receives.
     */
    public static UnionFakeLoadingViewFactory getUnionFakeLoadingViewFactoryInstance() {
        return UnionFakeLoadingViewFactoryDartsInnerInstance.instance;
    }

    private static class UnionHiidoActReportImplDartsInnerInstance {
        public static final UnionHiidoActReportImpl instance = new UnionHiidoActReportImpl();
    }

    public static UnionHiidoActReportImpl getUnionHiidoActReportImplInstance() {
        return UnionHiidoActReportImplDartsInnerInstance.instance;
    }

    private static class UnionHiidoSourceCoreImplDartsInnerInstance {
        public static final UnionHiidoSourceCoreImpl instance = new UnionHiidoSourceCoreImpl();
    }

    public static UnionHiidoSourceCoreImpl getUnionHiidoSourceCoreImplInstance() {
        return UnionHiidoSourceCoreImplDartsInnerInstance.instance;
    }

    private static class UnionLifecycleActionDartsInnerInstance {
        public static final UnionLifecycleAction instance = new UnionLifecycleAction();
    }

    public static UnionLifecycleAction getUnionLifecycleActionInstance() {
        return UnionLifecycleActionDartsInnerInstance.instance;
    }

    private static class UnionMinLibLoginImplDartsInnerInstance {
        public static final UnionMinLibLoginImpl instance = new UnionMinLibLoginImpl();
    }

    public static UnionMinLibLoginImpl getUnionMinLibLoginImplInstance() {
        return UnionMinLibLoginImplDartsInnerInstance.instance;
    }

    private static class UnionMiniChannelProcessorDartsInnerInstance {
        public static final UnionMiniChannelProcessor instance = new UnionMiniChannelProcessor();
    }

    public static UnionMiniChannelProcessor getUnionMiniChannelProcessorInstance() {
        return UnionMiniChannelProcessorDartsInnerInstance.instance;
    }

    private static class UnionPluginVersionImplDartsInnerInstance {
        public static final UnionPluginVersionImpl instance = new UnionPluginVersionImpl();
    }

    public static UnionPluginVersionImpl getUnionPluginVersionImplInstance() {
        return UnionPluginVersionImplDartsInnerInstance.instance;
    }

    private static class UnionReportDiversityDartsInnerInstance {
        public static final UnionReportDiversity instance = new UnionReportDiversity();
    }

    public static UnionReportDiversity getUnionReportDiversityInstance() {
        return UnionReportDiversityDartsInnerInstance.instance;
    }

    private static class UnionSessionDiversityDartsInnerInstance {
        public static final UnionSessionDiversity instance = new UnionSessionDiversity();
    }

    public static UnionSessionDiversity getUnionSessionDiversityInstance() {
        return UnionSessionDiversityDartsInnerInstance.instance;
    }

    private static class UnionSmallWindowChndoReportDartsInnerInstance {
        public static final UnionSmallWindowChndoReport instance = new UnionSmallWindowChndoReport();
    }

    public static UnionSmallWindowChndoReport getUnionSmallWindowChndoReportInstance() {
        return UnionSmallWindowChndoReportDartsInnerInstance.instance;
    }

    private static class UnionSmallWindowPlayDeversityImplDartsInnerInstance {
        public static final UnionSmallWindowPlayDeversityImpl instance = new UnionSmallWindowPlayDeversityImpl();
    }

    public static UnionSmallWindowPlayDeversityImpl getUnionSmallWindowPlayDeversityImplInstance() {
        return UnionSmallWindowPlayDeversityImplDartsInnerInstance.instance;
    }

    private static class UnionYalogCoreImplDartsInnerInstance {
        public static final UnionYalogCoreImpl instance = new UnionYalogCoreImpl();
    }

    public static UnionYalogCoreImpl getUnionYalogCoreImplInstance() {
        return UnionYalogCoreImplDartsInnerInstance.instance;
    }

    /**
     * Each holder in this class is referenced by exactly one registration in init. Removing a
     * registration leaves its holder reachable only through its static getter.
     */
    private static class XiRangUnionFakeBottomComponentFactoryDartsInnerInstance {
        public static final XiRangUnionFakeBottomComponentFactory instance = new XiRangUnionFakeBottomComponentFactory();
    }

    public static XiRangUnionFakeBottomComponentFactory getXiRangUnionFakeBottomComponentFactoryInstance() {
        return XiRangUnionFakeBottomComponentFactoryDartsInnerInstance.instance;
    }

    /**
     * Builds a fresh HashMap and registers each key type with a Darts made from the flag true and
     * a wrapper that defers to a static getter. Each key appears once here; if a key were put
     * twice, the later entry would replace the earlier one.
     */
    private void init() {
        // A new map per call. Calling init again would drop any entries callers had added to the
        // previous map, but the shared implementation objects would be unaffected.
        mDartsMap = new HashMap<>();
        // The Darts type argument is inferred from the variable's declared type, but
        // getImplInstance returns Object. The compiler therefore does not check that the returned
        // object implements IFollowTaskResultCore, so the pairing of key and getter has to be kept
        // right by hand.
        Darts<IFollowTaskResultCore> darts_IFollowTaskResultCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // Each call returns the same object, so however often getImplInstance is invoked,
                // only one MinFollowTaskResultCoreImpl is ever created.
                return unionminlibrary$$$DartsFactory$$$proxy.getMinFollowTaskResultCoreImplInstance();
            }
        });
        // The key is the Class object itself, so a lookup must use exactly
        // IFollowTaskResultCore.class. An implementing class or subtype used as the key would
        // miss, since Class equality is identity.
        mDartsMap.put(IFollowTaskResultCore.class, darts_IFollowTaskResultCore);

        Darts<ITaskInfoAdapterCore> darts_ITaskInfoAdapterCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getTaskInfoAdapterCoreImplInstance();
            }
        });
        mDartsMap.put(ITaskInfoAdapterCore.class, darts_ITaskInfoAdapterCore);

        // Maps IUnionPluginVersion to the shared UnionPluginVersionImpl. The wrapper reads no
        // version data itself; it only forwards to the holder.
        Darts<IUnionPluginVersion> darts_IUnionPluginVersion = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionPluginVersionImplInstance();
            }
        });
        mDartsMap.put(IUnionPluginVersion.class, darts_IUnionPluginVersion);

        // IAppIdCore here and IAppIdPlatformCore further down get different implementation
        // objects, so state in one is not seen through the other.
        Darts<IAppIdCore> darts_IAppIdCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionAppIdCoreImplInstance();
            }
        });
        mDartsMap.put(IAppIdCore.class, darts_IAppIdCore);

        // ILifecycleActionCore resolves to UnionLifecycleAction. The getter name follows that
        // class name, which has no Impl suffix.
        Darts<ILifecycleActionCore> darts_ILifecycleActionCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionLifecycleActionInstance();
            }
        });
        mDartsMap.put(ILifecycleActionCore.class, darts_ILifecycleActionCore);

        // IActivityManagerCore is imported from a util package, while UnionActivityManagerCoreImpl
        // comes from the core package. The link between them exists only in this registration.
        Darts<IActivityManagerCore> darts_IActivityManagerCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionActivityManagerCoreImplInstance();
            }
        });
        mDartsMap.put(IActivityManagerCore.class, darts_IActivityManagerCore);

        // ISmallWindowPlayDeversityApi and the next key, ISmallWindowChndoReport, are served by
        // two classes from the same smallwindow package. They are still separate objects with
        // separate holders.
        Darts<ISmallWindowPlayDeversityApi> darts_ISmallWindowPlayDeversityApi = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionSmallWindowPlayDeversityImplInstance();
            }
        });
        mDartsMap.put(ISmallWindowPlayDeversityApi.class, darts_ISmallWindowPlayDeversityApi);

        Darts<ISmallWindowChndoReport> darts_ISmallWindowChndoReport = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionSmallWindowChndoReportInstance();
            }
        });
        mDartsMap.put(ISmallWindowChndoReport.class, darts_ISmallWindowChndoReport);

        // The wrapper for ICommonHandlerThread constructs nothing itself.
        // UnionCommonHandlerThreadImpl's constructor runs inside the holder's class
        // initialization, on whichever thread first calls getImplInstance or the static getter.
        Darts<ICommonHandlerThread> darts_ICommonHandlerThread = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionCommonHandlerThreadImplInstance();
            }
        });
        mDartsMap.put(ICommonHandlerThread.class, darts_ICommonHandlerThread);

        Darts<IAppIdPlatformCore> darts_IAppIdPlatformCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionAppIdPlaformCoreImplInstance();
            }
        });
        mDartsMap.put(IAppIdPlatformCore.class, darts_IAppIdPlatformCore);

        // IHiidoActReport here and IUnionHiidoSourceCore further down are unrelated keys, each
        // with its own implementation and holder.
        Darts<IHiidoActReport> darts_IHiidoActReport = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionHiidoActReportImplInstance();
            }
        });
        mDartsMap.put(IHiidoActReport.class, darts_IHiidoActReport);

        Darts<IAnchorAreaCore> darts_IAnchorAreaCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionAnchorAreaCoreImplInstance();
            }
        });
        mDartsMap.put(IAnchorAreaCore.class, darts_IAnchorAreaCore);

        // IMinLibLoginCore resolves to the shared UnionMinLibLoginImpl. Code that calls
        // getUnionMinLibLoginImplInstance directly receives the very same object.
        Darts<IMinLibLoginCore> darts_IMinLibLoginCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionMinLibLoginImplInstance();
            }
        });
        mDartsMap.put(IMinLibLoginCore.class, darts_IMinLibLoginCore);

        Darts<ILiveAudioDiversity> darts_ILiveAudioDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getLiveAudioDiversityInstance();
            }
        });
        mDartsMap.put(ILiveAudioDiversity.class, darts_ILiveAudioDiversity);

        // IChannelInfo is served by IChannelInfoImpl. Despite its leading I, that is a concrete
        // class, since its holder calls new on it.
        Darts<IChannelInfo> darts_IChannelInfo = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getIChannelInfoImplInstance();
            }
        });
        mDartsMap.put(IChannelInfo.class, darts_IChannelInfo);

        Darts<IYalogCore> darts_IYalogCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionYalogCoreImplInstance();
            }
        });
        mDartsMap.put(IYalogCore.class, darts_IYalogCore);

        Darts<IMinLibLaunchModeAbTest> darts_IMinLibLaunchModeAbTest = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getMinLibLaunchModeAbTestInstance();
            }
        });
        mDartsMap.put(IMinLibLaunchModeAbTest.class, darts_IMinLibLaunchModeAbTest);

        // This key is UnionFakeBizDispatcher rather than an I-prefixed type. Lookups must use
        // UnionFakeBizDispatcher.class, and the object returned is a UnionFakeBizDispatcherImpl.
        Darts<UnionFakeBizDispatcher> darts_UnionFakeBizDispatcher = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionFakeBizDispatcherImplInstance();
            }
        });
        mDartsMap.put(UnionFakeBizDispatcher.class, darts_UnionFakeBizDispatcher);

        Darts<IFakeChannelCfgService> darts_IFakeChannelCfgService = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getFakeChannelCfgServiceInstance();
            }
        });
        mDartsMap.put(IFakeChannelCfgService.class, darts_IFakeChannelCfgService);

        // Lookups by IFakeLoadingView receive a UnionFakeLoadingViewFactory object, not something
        // whose class name matches the key.
        Darts<IFakeLoadingView> darts_IFakeLoadingView = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionFakeLoadingViewFactoryInstance();
            }
        });
        mDartsMap.put(IFakeLoadingView.class, darts_IFakeLoadingView);

        Darts<IFakeAudienceService> darts_IFakeAudienceService = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getFakeAudienceServiceInstance();
            }
        });
        mDartsMap.put(IFakeAudienceService.class, darts_IFakeAudienceService);

        // IFakeComponentFactory is served by UnionFakeComponentFactory, and
        // IFakeBottomComponentFactory just below by XiRangUnionFakeBottomComponentFactory. The two
        // entries share nothing.
        Darts<IFakeComponentFactory> darts_IFakeComponentFactory = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionFakeComponentFactoryInstance();
            }
        });
        mDartsMap.put(IFakeComponentFactory.class, darts_IFakeComponentFactory);

        Darts<IFakeBottomComponentFactory> darts_IFakeBottomComponentFactory = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getXiRangUnionFakeBottomComponentFactoryInstance();
            }
        });
        mDartsMap.put(IFakeBottomComponentFactory.class, darts_IFakeBottomComponentFactory);

        Darts<IFakePublicChatService> darts_IFakePublicChatService = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getFakePublicChatServiceInstance();
            }
        });
        mDartsMap.put(IFakePublicChatService.class, darts_IFakePublicChatService);

        // ICloseSchemaManagerDiversity resolves to UnionCloseSchemaManager from the schemamanager
        // package. The key's package and the implementation's package meet only here.
        Darts<ICloseSchemaManagerDiversity> darts_ICloseSchemaManagerDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionCloseSchemaManagerInstance();
            }
        });
        mDartsMap.put(ICloseSchemaManagerDiversity.class, darts_ICloseSchemaManagerDiversity);

        Darts<IMiniChannelProcessor> darts_IMiniChannelProcessor = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionMiniChannelProcessorInstance();
            }
        });
        mDartsMap.put(IMiniChannelProcessor.class, darts_IMiniChannelProcessor);

        // IUnionHiidoSourceCore is served by UnionHiidoSourceCoreImpl from the statistics package,
        // even though the key is imported from the chndo subpackage.
        Darts<IUnionHiidoSourceCore> darts_IUnionHiidoSourceCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionHiidoSourceCoreImplInstance();
            }
        });
        mDartsMap.put(IUnionHiidoSourceCore.class, darts_IUnionHiidoSourceCore);

        Darts<ISessionDiversity> darts_ISessionDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionSessionDiversityInstance();
            }
        });
        mDartsMap.put(ISessionDiversity.class, darts_ISessionDiversity);

        // IReportDiversity and ISessionDiversity just above each map to their own Union
        // implementation. Neither wrapper creates its object until first asked.
        Darts<IReportDiversity> darts_IReportDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionReportDiversityInstance();
            }
        });
        mDartsMap.put(IReportDiversity.class, darts_IReportDiversity);

        Darts<IUnionAudienceReport> darts_IUnionAudienceReport = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionAudienceReportCoreInstance();
            }
        });
        mDartsMap.put(IUnionAudienceReport.class, darts_IUnionAudienceReport);

        // Last registration in the table. A new service needs a holder, a static getter and a
        // block like this one, and its key must not repeat one already put, or the earlier entry
        // is replaced.
        Darts<ICompletionRateStatistic> darts_ICompletionRateStatistic = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionminlibrary$$$DartsFactory$$$proxy.getUnionCompletionRateStatisticImplInstance();
            }
        });
        mDartsMap.put(ICompletionRateStatistic.class, darts_ICompletionRateStatistic);

    }
}
