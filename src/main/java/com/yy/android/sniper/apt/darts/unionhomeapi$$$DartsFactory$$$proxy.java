/*
 * Registers a lazily created, shared implementation object under each of twelve interface keys, so
 * callers can obtain it through the Class of the interface. The constructor runs init, which
 * builds a HashMap from interface Class to a Darts whose InnerClass callback reads a static field
 * in a private holder class, and getDartsMap exposes that map. Each holder builds its object on
 * first access, whether through the callback or the public static getter beside it, so both routes
 * yield the same object.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.homeapi.unionhomeapi.impl.AdPosMonitorImp;
import com.yy.mobile.homeapi.unionhomeapi.impl.BaseHiidoStatisticCoreImpl;
import com.yy.mobile.homeapi.unionhomeapi.impl.FPSCalStatCoreImpl;
import com.yy.mobile.homeapi.unionhomeapi.impl.HomeCoreImpl;
import com.yy.mobile.homeapi.unionhomeapi.impl.IHomepageLiveCoreImpl;
import com.yy.mobile.homeapi.unionhomeapi.impl.NewUserGuideCoreImpl;
import com.yy.mobile.homeapi.unionhomeapi.impl.UnionHpLoadPluginCoreImpl;
import com.yy.mobile.homeapi.unionhomeapi.impl.UnionPluginLoadingCoreImpl;
import com.yy.mobile.homeapi.unionhomeapi.impl.UnionSlipRecommendCoreImpl;
import com.yy.mobile.homeapi.unionhomeapi.impl.TaltetiaInitCoreImpl;
import com.yy.mobile.homeapi.unionhomeapi.impl.YoungManagerCoreImpl;
import com.yy.mobile.init.IHpLoadPluginCore;
import com.yy.mobile.plugin.homeapi.core.IAdPosMonitorCore;
import com.yy.mobile.plugin.homeapi.core.IHomeCore;
import com.yy.mobile.plugin.homepage.core.live.livecore.IHomepageLiveCore;
import com.yy.mobile.plugin.homepage.ui.home.guide.newuser.INewUserGuideCore;
import com.yy.mobile.plugin.manager.loading.IPluginLoadingCore;
import com.garvato.core.fpsstat.IFpsStatCore;
import com.garvato.core.live.cache.HPCacheHelperCoreImpl;
import com.garvato.core.live.cache.IHPCacheHelperCore;
import com.garvato.core.live.slip.ISlipRecommendCore;
import com.garvato.core.statistic.IBaseHiidoStatisticCore;
import com.garvato.core.taltetia.ITaltetiaCore;
import com.garvato.core.young.IYoungManagerCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the map belongs to a factory instance, while the twelve implementation objects are static.
 * Constructing this factory twice therefore yields two maps whose callbacks return the same
 * objects.
 */
public final class unionhomeapi$$$DartsFactory$$$proxy implements DartsFactory {
  public List<Darts> mDartsList;

  /**
   * Assigned inside init and not modified afterwards here. It is public and returned as-is by
   * getDartsMap, so outside writes to it change later lookups. The twelve keys are distinct, so no
   * put replaces an earlier one.
   */
  public Map<Class, Darts> mDartsMap;

  /**
   * Building the map here creates only the Darts wrappers. No implementation constructor runs
   * until a callback or static getter first touches its holder.
   */
  public unionhomeapi$$$DartsFactory$$$proxy() {
    init();
  }

  /**
   * Entries are added in a fixed sequence, each with true as the first Darts argument and an
   * anonymous callback that reaches only its holder's static field. Because HashMap has no order,
   * that insertion sequence is not visible to callers iterating the map.
   */
  private void init() {
    final Darts darts0 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return HPCacheHelperCoreImplDartsInnerInstance.instance;
      }
    });
    // The first Darts is built before the map exists, so the allocation has to come before the
    // first put. A put placed above it would throw NullPointerException on the still-null field.
    mDartsMap = new HashMap<Class, Darts>();
    mDartsMap.put(IHPCacheHelperCore.class, darts0);

    final Darts darts1 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return UnionPluginLoadingCoreImplDartsInnerInstance.instance;
      }
    });

    // Worked example: looking up IPluginLoadingCore.class gives darts1. Its first getImplInstance
    // call initialises UnionPluginLoadingCoreImplDartsInnerInstance and constructs one
    // UnionPluginLoadingCoreImpl, which getUnionPluginLoadingCoreImplInstance() then returns
    // unchanged.
    mDartsMap.put(IPluginLoadingCore.class, darts1);

    final Darts darts2 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return AdPosMonitorImpDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IAdPosMonitorCore.class, darts2);

    final Darts darts3 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return BaseHiidoStatisticCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IBaseHiidoStatisticCore.class, darts3);

    final Darts darts4 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return IHomepageLiveCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IHomepageLiveCore.class, darts4);

    final Darts darts5 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return UnionHpLoadPluginCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IHpLoadPluginCore.class, darts5);

    final Darts darts6 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return FPSCalStatCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IFpsStatCore.class, darts6);

    final Darts darts7 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return YoungManagerCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IYoungManagerCore.class, darts7);

    final Darts darts8 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return NewUserGuideCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(INewUserGuideCore.class, darts8);

    final Darts darts9 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return HomeCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(IHomeCore.class, darts9);

    final Darts darts10 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return TaltetiaInitCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(ITaltetiaCore.class, darts10);

    final Darts darts11 = new Darts(true, new Darts.InnerClass() {
      @Override
      public Object getImplInstance() {
        return UnionSlipRecommendCoreImplDartsInnerInstance.instance;
      }
    });

    mDartsMap.put(ISlipRecommendCore.class, darts11);

  }

  /**
   * The JVM initialises this nested class lazily, on first read of instance, and serialises that
   * initialisation, so even concurrent first callers get one object. A constructor that throws
   * leaves the holder unusable: the first read raises ExceptionInInitializerError and each later
   * read NoClassDefFoundError.
   */
  private static class HPCacheHelperCoreImplDartsInnerInstance {
    public static final HPCacheHelperCoreImpl instance = new HPCacheHelperCoreImpl();
  }

  /**
   * Typed accessor for code that needs HPCacheHelperCoreImpl itself. It shares the holder with
   * darts0, so it never makes a second instance.
   */
  public static HPCacheHelperCoreImpl getHPCacheHelperCoreImplInstance() {
    return HPCacheHelperCoreImplDartsInnerInstance.instance;
  }


  private static class UnionPluginLoadingCoreImplDartsInnerInstance {
    public static final UnionPluginLoadingCoreImpl instance = new UnionPluginLoadingCoreImpl();
  }

  public static UnionPluginLoadingCoreImpl getUnionPluginLoadingCoreImplInstance() {
    return UnionPluginLoadingCoreImplDartsInnerInstance.instance;
  }


  private static class AdPosMonitorImpDartsInnerInstance {
    public static final AdPosMonitorImp instance = new AdPosMonitorImp();
  }

  public static AdPosMonitorImp getAdPosMonitorImpInstance() {
    return AdPosMonitorImpDartsInnerInstance.instance;
  }


  private static class BaseHiidoStatisticCoreImplDartsInnerInstance {
    public static final BaseHiidoStatisticCoreImpl instance = new BaseHiidoStatisticCoreImpl();
  }

  public static BaseHiidoStatisticCoreImpl getBaseHiidoStatisticCoreImplInstance() {
    return BaseHiidoStatisticCoreImplDartsInnerInstance.instance;
  }


  private static class IHomepageLiveCoreImplDartsInnerInstance {
    public static final IHomepageLiveCoreImpl instance = new IHomepageLiveCoreImpl();
  }

  public static IHomepageLiveCoreImpl getIHomepageLiveCoreImplInstance() {
    return IHomepageLiveCoreImplDartsInnerInstance.instance;
  }


  private static class UnionHpLoadPluginCoreImplDartsInnerInstance {
    public static final UnionHpLoadPluginCoreImpl instance = new UnionHpLoadPluginCoreImpl();
  }

  public static UnionHpLoadPluginCoreImpl getUnionHpLoadPluginCoreImplInstance() {
    return UnionHpLoadPluginCoreImplDartsInnerInstance.instance;
  }


  private static class FPSCalStatCoreImplDartsInnerInstance {
    public static final FPSCalStatCoreImpl instance = new FPSCalStatCoreImpl();
  }

  public static FPSCalStatCoreImpl getFPSCalStatCoreImplInstance() {
    return FPSCalStatCoreImplDartsInnerInstance.instance;
  }


  private static class YoungManagerCoreImplDartsInnerInstance {
    public static final YoungManagerCoreImpl instance = new YoungManagerCoreImpl();
  }

  public static YoungManagerCoreImpl getYoungManagerCoreImplInstance() {
    return YoungManagerCoreImplDartsInnerInstance.instance;
  }


  private static class NewUserGuideCoreImplDartsInnerInstance {
    public static final NewUserGuideCoreImpl instance = new NewUserGuideCoreImpl();
  }

  public static NewUserGuideCoreImpl getNewUserGuideCoreImplInstance() {
    return NewUserGuideCoreImplDartsInnerInstance.instance;
  }


  private static class HomeCoreImplDartsInnerInstance {
    public static final HomeCoreImpl instance = new HomeCoreImpl();
  }

  public static HomeCoreImpl getHomeCoreImplInstance() {
    return HomeCoreImplDartsInnerInstance.instance;
  }


  private static class TaltetiaInitCoreImplDartsInnerInstance {
    public static final TaltetiaInitCoreImpl instance = new TaltetiaInitCoreImpl();
  }

  public static TaltetiaInitCoreImpl getTaltetiaInitCoreImplInstance() {
    return TaltetiaInitCoreImplDartsInnerInstance.instance;
  }


  /**
   * This is the holder paired with ISlipRecommendCore. A holder with no matching put in init would
   * leave its object reachable only through its static getter, not through the map.
   */
  private static class UnionSlipRecommendCoreImplDartsInnerInstance {
    public static final UnionSlipRecommendCoreImpl instance = new UnionSlipRecommendCoreImpl();
  }

  public static UnionSlipRecommendCoreImpl getUnionSlipRecommendCoreImplInstance() {
    return UnionSlipRecommendCoreImplDartsInnerInstance.instance;
  }


  /**
   * Hands back the field itself rather than a copy, so every caller sees and shares the same map,
   * which is non-null after construction.
   */
  @Override
  public Map<Class, Darts> getDartsMap() {
    return mDartsMap;
  }

  /**
   * The literal equals this class's simple name, so changing either one alone makes them disagree.
   */
  @Override
  public String getDartsFactoryName() {
    return "unionhomeapi$$$DartsFactory$$$proxy";
  }
}
