/*
 * Maps fifteen service interfaces to one shared implementation apiece, for code that asks for an
 * implementation by interface class through getDartsMap. Construction runs init, which builds a
 * fresh HashMap and stores, per interface, a wrapper whose callback delegates to a static getter.
 * Every getter reads the instance field of a dedicated private holder class, so nothing is
 * constructed while the map is filled. An implementation is created the first time its callback or
 * getter runs and is then shared by all later callers, across all objects of this factory.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.main.CrashDeversityCoreImpl;
import com.yy.mobile.main.LocationSdkCoreImpl;
import com.yy.mobile.main.UnionMainPluginEntryCoreImpl;
import com.yy.mobile.main.activity.IActivityExtLogCore;
import com.yy.mobile.main.client.ICrashDeversityCore;
import com.yy.mobile.main.client.ILocationSdkCore;
import com.yy.mobile.main.gamecenter.IGameCenterCore;
import com.yy.mobile.main.init.IDelayShowCore;
import com.yy.mobile.main.js.IJsMethodDiversity;
import com.yy.mobile.main.js.UnionJsMethod;
import com.yy.mobile.main.notify.INotifyCenterCore;
import com.yy.mobile.main.personalpage.IPersonalPageDiversity;
import com.yy.mobile.main.push.IPushMgrCore;
import com.yy.mobile.main.request.IRequestSwitchDiversity;
import com.yy.mobile.main.request.UnionRequestSwitch;
import com.yy.mobile.main.zxing.IZxingCore;
import com.yy.mobile.main.zxing.ZxingCoreImpl;
import com.yy.mobile.mainapi.location.ILocationPermissionCore;
import com.yy.mobile.plugin.IMainPluginEntryCore;
import com.yy.mobile.plugin.main.unionimpl.UnionSplashCoreImpl;
import com.yy.mobile.plugin.main.unionimpl.activity.UnionActivityExtLogCoreImpl;
import com.yy.mobile.plugin.main.unionimpl.implstub.DelayShowCoreImplStub;
import com.yy.mobile.plugin.main.unionimpl.implstub.GameCenterCoreImplStub;
import com.yy.mobile.plugin.main.unionimpl.implstub.NotifyCenterImplStub;
import com.yy.mobile.plugin.main.unionimpl.implstub.PushMgrCoreImplStub;
import com.yy.mobile.plugin.main.unionimpl.personalpage.PersonalPageDiversityImpl;
import com.yy.mobile.plugin.main.unionimpl.task.MainTaskInfoAdapterCoreImpl;
import com.yy.mobile.task.ITaskInfoAdapterCore;
import com.garvato.core.lbs.UnionLocationPermissionCoreImpl;
import com.garvato.core.splash.ISplashCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The implementation objects live in the static holders, not in this object. A second factory
 * object gets its own map, but its callbacks still reach the same implementations.
 */
public final class mainunionimpl$$$DartsFactory$$$proxy implements DartsFactory {

    /**
     * Written only in init and not replaced afterward by the code here. getDartsMap hands out this
     * exact reference.
     */
    public Map<Class, Darts> mDartsMap;
    public List<Darts> mDartsList;

    public mainunionimpl$$$DartsFactory$$$proxy() {
        // Because init runs here, the map is complete once construction returns, and callers need
        // no particular call order.
        init();
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        // Callers receive the live map. An entry they put or remove is seen by later calls on this
        // factory object, but not by other factory objects, which each build their own.
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // A fixed text equal to the simple class name, unchanged between calls and between factory
        // objects.
        return "mainunionimpl$$$DartsFactory$$$proxy";
    }

    private void init() {
        // The map grows from HashMap defaults as the fifteen entries are added. Iterating over it
        // does not follow the registration order below.
        mDartsMap = new HashMap<>();
        // The wrapper is declared for the interface while the callback is typed to the
        // implementation. getImplInstance may return the narrower type because Java allows
        // covariant return types in overrides.
        Darts<ILocationPermissionCore> ILocationPermissionCoreDarts = new Darts(true, new Darts.InnerClass<UnionLocationPermissionCoreImpl>() {
            @Override
            public UnionLocationPermissionCoreImpl getImplInstance() {
                return getUnionLocationPermissionCoreImplInstance();
            }
        });
        mDartsMap.put(ILocationPermissionCore.class, ILocationPermissionCoreDarts);
        // Worked example: a lookup of ITaskInfoAdapterCore.class returns this wrapper, and its
        // callback calls getMainTaskInfoAdapterCoreImplInstance. On the first such call the holder
        // class is initialized and MainTaskInfoAdapterCoreImpl is constructed once. A second call
        // returns that same object.
        Darts<ITaskInfoAdapterCore> ITaskInfoAdapterCoreDarts = new Darts(true, new Darts.InnerClass<MainTaskInfoAdapterCoreImpl>() {
            @Override
            public MainTaskInfoAdapterCoreImpl getImplInstance() {
                return getMainTaskInfoAdapterCoreImplInstance();
            }
        });
        mDartsMap.put(ITaskInfoAdapterCore.class, ITaskInfoAdapterCoreDarts);
        Darts<ISplashCore> ISplashCoreDarts = new Darts(true, new Darts.InnerClass<UnionSplashCoreImpl>() {
            @Override
            public UnionSplashCoreImpl getImplInstance() {
                return getUnionSplashCoreImplInstance();
            }
        });
        mDartsMap.put(ISplashCore.class, ISplashCoreDarts);
        Darts<IActivityExtLogCore> IActivityExtLogCoreDarts = new Darts(true, new Darts.InnerClass<UnionActivityExtLogCoreImpl>() {
            @Override
            public UnionActivityExtLogCoreImpl getImplInstance() {
                return getUnionActivityExtLogCoreImplInstance();
            }
        });
        mDartsMap.put(IActivityExtLogCore.class, IActivityExtLogCoreDarts);
        Darts<IPersonalPageDiversity> IPersonalPageDiversityDarts = new Darts(true, new Darts.InnerClass<PersonalPageDiversityImpl>() {
            @Override
            public PersonalPageDiversityImpl getImplInstance() {
                return getPersonalPageDiversityImplInstance();
            }
        });
        mDartsMap.put(IPersonalPageDiversity.class, IPersonalPageDiversityDarts);
        // Registered exactly like the other entries, so the same first-call construction and
        // sharing rules apply to this implementation.
        Darts<IDelayShowCore> IDelayShowCoreDarts = new Darts(true, new Darts.InnerClass<DelayShowCoreImplStub>() {
            @Override
            public DelayShowCoreImplStub getImplInstance() {
                return getDelayShowCoreImplStubInstance();
            }
        });
        mDartsMap.put(IDelayShowCore.class, IDelayShowCoreDarts);
        Darts<IGameCenterCore> IGameCenterCoreDarts = new Darts(true, new Darts.InnerClass<GameCenterCoreImplStub>() {
            @Override
            public GameCenterCoreImplStub getImplInstance() {
                return getGameCenterCoreImplStubInstance();
            }
        });
        mDartsMap.put(IGameCenterCore.class, IGameCenterCoreDarts);
        Darts<IPushMgrCore> IPushMgrCoreDarts = new Darts(true, new Darts.InnerClass<PushMgrCoreImplStub>() {
            @Override
            public PushMgrCoreImplStub getImplInstance() {
                return getPushMgrCoreImplStubInstance();
            }
        });
        mDartsMap.put(IPushMgrCore.class, IPushMgrCoreDarts);
        Darts<INotifyCenterCore> INotifyCenterCoreDarts = new Darts(true, new Darts.InnerClass<NotifyCenterImplStub>() {
            @Override
            public NotifyCenterImplStub getImplInstance() {
                return getNotifyCenterImplStubInstance();
            }
        });
        mDartsMap.put(INotifyCenterCore.class, INotifyCenterCoreDarts);
        Darts<IRequestSwitchDiversity> IRequestSwitchDiversityDarts = new Darts(true, new Darts.InnerClass<UnionRequestSwitch>() {
            @Override
            public UnionRequestSwitch getImplInstance() {
                return getUnionRequestSwitchInstance();
            }
        });
        mDartsMap.put(IRequestSwitchDiversity.class, IRequestSwitchDiversityDarts);
        // Each anonymous callback captures no local state and only calls a static getter. It
        // therefore behaves the same whichever factory object created it.
        Darts<IMainPluginEntryCore> IMainPluginEntryCoreDarts = new Darts(true, new Darts.InnerClass<UnionMainPluginEntryCoreImpl>() {
            @Override
            public UnionMainPluginEntryCoreImpl getImplInstance() {
                return getUnionMainPluginEntryCoreImplInstance();
            }
        });
        mDartsMap.put(IMainPluginEntryCore.class, IMainPluginEntryCoreDarts);
        Darts<IJsMethodDiversity> IJsMethodDiversityDarts = new Darts(true, new Darts.InnerClass<UnionJsMethod>() {
            @Override
            public UnionJsMethod getImplInstance() {
                return getUnionJsMethodInstance();
            }
        });
        mDartsMap.put(IJsMethodDiversity.class, IJsMethodDiversityDarts);
        Darts<ILocationSdkCore> ILocationSdkCoreDarts = new Darts(true, new Darts.InnerClass<LocationSdkCoreImpl>() {
            @Override
            public LocationSdkCoreImpl getImplInstance() {
                return getLocationSdkCoreImplInstance();
            }
        });
        mDartsMap.put(ILocationSdkCore.class, ILocationSdkCoreDarts);
        Darts<IZxingCore> IZxingCoreDarts = new Darts(true, new Darts.InnerClass<ZxingCoreImpl>() {
            @Override
            public ZxingCoreImpl getImplInstance() {
                return getZxingCoreImplInstance();
            }
        });
        mDartsMap.put(IZxingCore.class, IZxingCoreDarts);
        Darts<ICrashDeversityCore> ICrashDeversityCoreDarts = new Darts(true, new Darts.InnerClass<CrashDeversityCoreImpl>() {
            @Override
            public CrashDeversityCoreImpl getImplInstance() {
                return getCrashDeversityCoreImplInstance();
            }
        });
        // Every key put in this init is a distinct interface class. A repeated key would make
        // HashMap keep only the later wrapper.
        mDartsMap.put(ICrashDeversityCore.class, ICrashDeversityCoreDarts);
    }

    /**
     * These public static getters give the same shared objects without going through the map. Code
     * using either route works with one instance per implementation.
     */
    public static UnionLocationPermissionCoreImpl getUnionLocationPermissionCoreImplInstance() {
        return UnionLocationPermissionCoreImplDartsInnerInstance.instance;
    }

    public static MainTaskInfoAdapterCoreImpl getMainTaskInfoAdapterCoreImplInstance() {
        return MainTaskInfoAdapterCoreImplDartsInnerInstance.instance;
    }

    public static UnionSplashCoreImpl getUnionSplashCoreImplInstance() {
        return UnionSplashCoreImplDartsInnerInstance.instance;
    }

    public static UnionActivityExtLogCoreImpl getUnionActivityExtLogCoreImplInstance() {
        return UnionActivityExtLogCoreImplDartsInnerInstance.instance;
    }

    public static PersonalPageDiversityImpl getPersonalPageDiversityImplInstance() {
        return PersonalPageDiversityImplDartsInnerInstance.instance;
    }

    /**
     * Like every getter here, it does no null check or locking of its own. The single creation is
     * guaranteed by JVM class initialization of the holder.
     */
    public static DelayShowCoreImplStub getDelayShowCoreImplStubInstance() {
        return DelayShowCoreImplStubDartsInnerInstance.instance;
    }

    public static GameCenterCoreImplStub getGameCenterCoreImplStubInstance() {
        return GameCenterCoreImplStubDartsInnerInstance.instance;
    }

    public static PushMgrCoreImplStub getPushMgrCoreImplStubInstance() {
        return PushMgrCoreImplStubDartsInnerInstance.instance;
    }

    public static NotifyCenterImplStub getNotifyCenterImplStubInstance() {
        return NotifyCenterImplStubDartsInnerInstance.instance;
    }

    public static UnionRequestSwitch getUnionRequestSwitchInstance() {
        return UnionRequestSwitchDartsInnerInstance.instance;
    }

    public static UnionMainPluginEntryCoreImpl getUnionMainPluginEntryCoreImplInstance() {
        return UnionMainPluginEntryCoreImplDartsInnerInstance.instance;
    }

    public static UnionJsMethod getUnionJsMethodInstance() {
        return UnionJsMethodDartsInnerInstance.instance;
    }

    public static LocationSdkCoreImpl getLocationSdkCoreImplInstance() {
        return LocationSdkCoreImplDartsInnerInstance.instance;
    }

    public static ZxingCoreImpl getZxingCoreImplInstance() {
        return ZxingCoreImplDartsInnerInstance.instance;
    }

    /**
     * If the implementation constructor throws, the first call fails with
     * ExceptionInInitializerError. Later calls fail with NoClassDefFoundError, because the holder
     * class stays in an erroneous state.
     */
    public static CrashDeversityCoreImpl getCrashDeversityCoreImplInstance() {
        return CrashDeversityCoreImplDartsInnerInstance.instance;
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this class only when instance is first
     * read, and does so once under its class-initialization lock. Concurrent first calls see a
     * single object, and the final static field is never reassigned.
     */
    private static class UnionLocationPermissionCoreImplDartsInnerInstance{
        public static final UnionLocationPermissionCoreImpl instance = new UnionLocationPermissionCoreImpl();
    }

    private static class MainTaskInfoAdapterCoreImplDartsInnerInstance{
        public static final MainTaskInfoAdapterCoreImpl instance = new MainTaskInfoAdapterCoreImpl();
    }

    private static class UnionSplashCoreImplDartsInnerInstance{
        public static final UnionSplashCoreImpl instance = new UnionSplashCoreImpl();
    }

    private static class UnionActivityExtLogCoreImplDartsInnerInstance{
        public static final UnionActivityExtLogCoreImpl instance = new UnionActivityExtLogCoreImpl();
    }

    private static class PersonalPageDiversityImplDartsInnerInstance{
        public static final PersonalPageDiversityImpl instance = new PersonalPageDiversityImpl();
    }

    /**
     * Each implementation has its own holder, so creating one implementation never forces
     * construction of another.
     */
    private static class DelayShowCoreImplStubDartsInnerInstance{
        public static final DelayShowCoreImplStub instance = new DelayShowCoreImplStub();
    }

    private static class GameCenterCoreImplStubDartsInnerInstance{
        public static final GameCenterCoreImplStub instance = new GameCenterCoreImplStub();
    }

    private static class PushMgrCoreImplStubDartsInnerInstance{
        public static final PushMgrCoreImplStub instance = new PushMgrCoreImplStub();
    }

    private static class NotifyCenterImplStubDartsInnerInstance{
        public static final NotifyCenterImplStub instance = new NotifyCenterImplStub();
    }

    private static class UnionRequestSwitchDartsInnerInstance{
        public static final UnionRequestSwitch instance = new UnionRequestSwitch();
    }

    private static class UnionMainPluginEntryCoreImplDartsInnerInstance{
        public static final UnionMainPluginEntryCoreImpl instance = new UnionMainPluginEntryCoreImpl();
    }

    private static class UnionJsMethodDartsInnerInstance{
        public static final UnionJsMethod instance = new UnionJsMethod();
    }

    private static class LocationSdkCoreImplDartsInnerInstance{
        public static final LocationSdkCoreImpl instance = new LocationSdkCoreImpl();
    }

    private static class ZxingCoreImplDartsInnerInstance{
        public static final ZxingCoreImpl instance = new ZxingCoreImpl();
    }

    /**
     * As with the holders above, the object stays reachable through this static field for as long
     * as the class remains loaded.
     */
    private static class CrashDeversityCoreImplDartsInnerInstance{
        public static final CrashDeversityCoreImpl instance = new CrashDeversityCoreImpl();
    }

}
