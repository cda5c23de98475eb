/*
 * Builds a lookup table from service interfaces to lazily created, process-wide implementation
 * objects. The constructor runs init(), which fills a new HashMap with one Darts entry per
 * interface. Each entry holds an anonymous Darts.InnerClass whose getImplInstance() calls a static
 * getter. That getter reads the instance field of a private static holder class. Because holder
 * classes are initialised only on first access, building the map constructs no implementation;
 * each implementation is created the first time its getter runs, and all factory instances share
 * it.
 */
package com.yy.android.sniper.apt.darts;

import com.duowan.mobile.basemedia.api.DefaultMRecoderCoreImpl;
import com.duowan.mobile.basemedia.api.DefaultMinLibLaunchModeAbTest;
import com.duowan.mobile.basemedia.api.IMRecoderCore;
import com.duowan.mobile.basemedia.api.IMinLibLaunchModeAbTest;
import com.duowan.mobile.basemedia.api.fake.IFakeService;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.defaultimpl.DefaultCNFHandleDiversityImpl;
import com.yy.defaultimpl.UnionThunderReport;
import com.yy.minlib.fake.audience.DefaultFakeAudienceService;
import com.yy.minlib.fake.audience.IFakeAudienceService;
import com.yy.minlib.fake.channelcfg.DefaultFakeChannelCfgService;
import com.yy.minlib.fake.channelcfg.IFakeChannelCfgService;
import com.yy.minlib.fake.publicchat.DefaultFakePublicChatService;
import com.yy.minlib.fake.publicchat.IFakePublicChatService;
import com.yy.minlib.shortvideo.VideoLiveService;
import com.yy.minlib.shortvideo.api.IVideoLiveService;
import com.yy.minlib.statistics.audience.DefaultQuanminThunderCoreImpl;
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IQuanminThunderCore;
import com.yy.minlib.statistics.audience.IUnionThunderReport;
import com.yy.minlib.statistics.chndo.DefaultSmallWindowChndoReport;
import com.yy.minlib.statistics.chndo.ISmallWindowChndoReport;
import com.yy.mobile.anchorarea.DefaultAnchorAreaCoreImpl;
import com.yy.mobile.anchorarea.IAnchorAreaCore;
import com.yy.mobile.basemedia.FakeService;
import com.yy.mobile.core.ICNFHandleDiversity;
import com.yy.mobile.deversityapi.DefaultCloseSchemaManager;
import com.yy.mobile.deversityapi.DefaultSmallWindowPlayImpl;
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity;
import com.yy.mobile.deversityapi.ISmallWindowPlayDeversityApi;
import com.yy.mobile.login.DefaultMinLibLoginImpl;
import com.yy.mobile.login.IMinLibLoginCore;
import com.yy.mobile.task.DTaskInfoAdapterCoreImpl;
import com.yy.mobile.task.ITaskInfoAdapterCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class minlibrary$$$DartsFactory$$$proxy
  implements DartsFactory
{
  public List<Darts> mDartsList;
  /**
   * Keyed by interface Class objects, with values that supply the matching implementation. It
   * stays null until init() runs, so it is only usable after construction.
   */
  public Map<Class, Darts> mDartsMap;
  
  public minlibrary$$$DartsFactory$$$proxy()
  {
    // init() has to run here because getDartsMap() returns the field as it stands; without this
    // call every caller would get null.
    init();
  }
  
  /**
   * Reading the holder's static field makes the JVM initialise that holder once, on the first
   * call. Concurrent first callers all see the same fully built object, so no locking is needed,
   * and later calls just return the stored reference.
   */
  public static DTaskInfoAdapterCoreImpl getDTaskInfoAdapterCoreImplInstance()
  {
    return DTaskInfoAdapterCoreImplDartsInnerInstance.instance;
  }
  
  public static DefaultAnchorAreaCoreImpl getDefaultAnchorAreaCoreImplInstance()
  {
    return DefaultAnchorAreaCoreImplDartsInnerInstance.instance;
  }
  
  public static DefaultCNFHandleDiversityImpl getDefaultCNFHandleDiversityImplInstance()
  {
    return DefaultCNFHandleDiversityImplDartsInnerInstance.instance;
  }
  
  public static DefaultCloseSchemaManager getDefaultCloseSchemaManagerInstance()
  {
    return DefaultCloseSchemaManagerDartsInnerInstance.instance;
  }
  
  public static DefaultFakeAudienceService getDefaultFakeAudienceServiceInstance()
  {
    return DefaultFakeAudienceServiceDartsInnerInstance.instance;
  }
  
  public static DefaultFakeChannelCfgService getDefaultFakeChannelCfgServiceInstance()
  {
    return DefaultFakeChannelCfgServiceDartsInnerInstance.instance;
  }
  
  public static DefaultFakePublicChatService getDefaultFakePublicChatServiceInstance()
  {
    return DefaultFakePublicChatServiceDartsInnerInstance.instance;
  }
  
  /**
   * The same implementation object is returned no matter which factory instance, or how many,
   * exist, because the holder and its field are static.
   */
  public static DefaultMRecoderCoreImpl getDefaultMRecoderCoreImplInstance()
  {
    return DefaultMRecoderCoreImplDartsInnerInstance.instance;
  }
  
  public static DefaultMinLibLaunchModeAbTest getDefaultMinLibLaunchModeAbTestInstance()
  {
    return DefaultMinLibLaunchModeAbTestDartsInnerInstance.instance;
  }
  
  public static DefaultMinLibLoginImpl getDefaultMinLibLoginImplInstance()
  {
    return DefaultMinLibLoginImplDartsInnerInstance.instance;
  }
  
  public static DefaultQuanminThunderCoreImpl getDefaultQuanminThunderCoreImplInstance()
  {
    return DefaultQuanminThunderCoreImplDartsInnerInstance.instance;
  }
  
  public static DefaultSmallWindowChndoReport getDefaultSmallWindowChndoReportInstance()
  {
    return DefaultSmallWindowChndoReportDartsInnerInstance.instance;
  }
  
  public static DefaultSmallWindowPlayImpl getDefaultSmallWindowPlayImplInstance()
  {
    return DefaultSmallWindowPlayImplDartsInnerInstance.instance;
  }
  
  public static FakeService getFakeServiceInstance()
  {
    return FakeServiceDartsInnerInstance.instance;
  }
  
  public static UnionThunderReport getUnionThunderReportInstance()
  {
    return UnionThunderReportDartsInnerInstance.instance;
  }
  
  public static VideoLiveService getVideoLiveServiceInstance()
  {
    return VideoLiveServiceDartsInnerInstance.instance;
  }
  
  /**
   * Registers 16 interfaces, each with its own supplier. Entry order does not matter for lookups
   * because HashMap keys are compared by Class identity, and no key repeats, so no put() replaces
   * an earlier entry.
   */
  private void init()
  {
    // A fresh map per factory instance means two factories hold separate maps whose suppliers
    // still return the same shared singletons.
    this.mDartsMap = new HashMap();
    // Worked example: after construction, the first getImplInstance() call on this entry loads
    // DefaultMinLibLaunchModeAbTestDartsInnerInstance and runs new DefaultMinLibLaunchModeAbTest()
    // once. Every later call on this entry returns that same object, as does a direct call to the
    // static getter.
    Darts darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getDefaultMinLibLaunchModeAbTestInstance();
      }
    });
    // The key is the interface, not the implementation class, so lookups must use
    // IMinLibLaunchModeAbTest.class to reach this entry.
    this.mDartsMap.put(IMinLibLaunchModeAbTest.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getDefaultMRecoderCoreImplInstance();
      }
    });
    this.mDartsMap.put(IMRecoderCore.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getDTaskInfoAdapterCoreImplInstance();
      }
    });
    this.mDartsMap.put(ITaskInfoAdapterCore.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getDefaultAnchorAreaCoreImplInstance();
      }
    });
    this.mDartsMap.put(IAnchorAreaCore.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getDefaultMinLibLoginImplInstance();
      }
    });
    this.mDartsMap.put(IMinLibLoginCore.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getFakeServiceInstance();
      }
    });
    // This is the one entry whose implementation comes from a class named FakeService rather than
    // a Default-prefixed class. Lookups still go through the IFakeService key.
    this.mDartsMap.put(IFakeService.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getDefaultCloseSchemaManagerInstance();
      }
    });
    this.mDartsMap.put(ICloseSchemaManagerDiversity.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getDefaultSmallWindowPlayImplInstance();
      }
    });
    this.mDartsMap.put(ISmallWindowPlayDeversityApi.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getDefaultFakeChannelCfgServiceInstance();
      }
    });
    this.mDartsMap.put(IFakeChannelCfgService.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getDefaultFakeAudienceServiceInstance();
      }
    });
    this.mDartsMap.put(IFakeAudienceService.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getDefaultFakePublicChatServiceInstance();
      }
    });
    this.mDartsMap.put(IFakePublicChatService.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getVideoLiveServiceInstance();
      }
    });
    // The variable darts is reused for each entry, so each put() must follow its own Darts
    // construction directly; moving a put() earlier would register the previous entry under the
    // wrong key.
    this.mDartsMap.put(IVideoLiveService.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getDefaultQuanminThunderCoreImplInstance();
      }
    });
    this.mDartsMap.put(IQuanminThunderCore.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getDefaultSmallWindowChndoReportInstance();
      }
    });
    this.mDartsMap.put(ISmallWindowChndoReport.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getDefaultCNFHandleDiversityImplInstance();
      }
    });
    this.mDartsMap.put(ICNFHandleDiversity.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return minlibrary$$$DartsFactory$$$proxy.getUnionThunderReportInstance();
      }
    });
    // Last registration; once it returns, the map is complete. Nothing in this class adds or
    // removes entries afterwards.
    this.mDartsMap.put(IUnionThunderReport.class, darts);
  }
  
  @Override
  public String getDartsFactoryName()
  {
    // A fixed literal that matches the class's own name; it is not derived from getClass(), so
    // renaming the class leaves this string unchanged.
    return "minlibrary$$$DartsFactory$$$proxy";
  }
  
  @Override
  public Map<Class, Darts> getDartsMap()
  {
    // Hands out the internal map itself, not a copy, so any change a caller makes is seen by every
    // later caller of this factory.
    return this.mDartsMap;
  }
  
  /**
   * Never referenced outside its static getter, so the JVM does not initialise it, or build its
   * instance, until that getter first runs.
   */
  private static class DTaskInfoAdapterCoreImplDartsInnerInstance
  {
    /**
     * If this constructor throws, the first access raises ExceptionInInitializerError. Every later
     * access to this holder then fails with NoClassDefFoundError instead of retrying.
     */
    public static final DTaskInfoAdapterCoreImpl instance = new DTaskInfoAdapterCoreImpl();

    public DTaskInfoAdapterCoreImplDartsInnerInstance() {}
  }
  
  private static class DefaultAnchorAreaCoreImplDartsInnerInstance
  {
    public static final DefaultAnchorAreaCoreImpl instance = new DefaultAnchorAreaCoreImpl();

    public DefaultAnchorAreaCoreImplDartsInnerInstance() {}
  }
  
  private static class DefaultCNFHandleDiversityImplDartsInnerInstance
  {
    public static final DefaultCNFHandleDiversityImpl instance = new DefaultCNFHandleDiversityImpl();

    public DefaultCNFHandleDiversityImplDartsInnerInstance() {}
  }
  
  private static class DefaultCloseSchemaManagerDartsInnerInstance
  {
    public static final DefaultCloseSchemaManager instance = new DefaultCloseSchemaManager();

    public DefaultCloseSchemaManagerDartsInnerInstance() {}
  }
  
  private static class DefaultFakeAudienceServiceDartsInnerInstance
  {
    public static final DefaultFakeAudienceService instance = new DefaultFakeAudienceService();

    public DefaultFakeAudienceServiceDartsInnerInstance() {}
  }
  
  private static class DefaultFakeChannelCfgServiceDartsInnerInstance
  {
    public static final DefaultFakeChannelCfgService instance = new DefaultFakeChannelCfgService();

    public DefaultFakeChannelCfgServiceDartsInnerInstance() {}
  }
  
  private static class DefaultFakePublicChatServiceDartsInnerInstance
  {
    public static final DefaultFakePublicChatService instance = new DefaultFakePublicChatService();

    public DefaultFakePublicChatServiceDartsInnerInstance() {}
  }
  
  private static class DefaultMRecoderCoreImplDartsInnerInstance
  {
    public static final DefaultMRecoderCoreImpl instance = new DefaultMRecoderCoreImpl();

    public DefaultMRecoderCoreImplDartsInnerInstance() {}
  }
  
  private static class DefaultMinLibLaunchModeAbTestDartsInnerInstance
  {
    public static final DefaultMinLibLaunchModeAbTest instance = new DefaultMinLibLaunchModeAbTest();

    public DefaultMinLibLaunchModeAbTestDartsInnerInstance() {}
  }
  
  private static class DefaultMinLibLoginImplDartsInnerInstance
  {
    public static final DefaultMinLibLoginImpl instance = new DefaultMinLibLoginImpl();

    public DefaultMinLibLoginImplDartsInnerInstance() {}
  }
  
  private static class DefaultQuanminThunderCoreImplDartsInnerInstance
  {
    public static final DefaultQuanminThunderCoreImpl instance = new DefaultQuanminThunderCoreImpl();

    public DefaultQuanminThunderCoreImplDartsInnerInstance() {}
  }
  
  private static class DefaultSmallWindowChndoReportDartsInnerInstance
  {
    public static final DefaultSmallWindowChndoReport instance = new DefaultSmallWindowChndoReport();

    public DefaultSmallWindowChndoReportDartsInnerInstance() {}
  }
  
  private static class DefaultSmallWindowPlayImplDartsInnerInstance
  {
    public static final DefaultSmallWindowPlayImpl instance = new DefaultSmallWindowPlayImpl();

    public DefaultSmallWindowPlayImplDartsInnerInstance() {}
  }
  
  private static class FakeServiceDartsInnerInstance
  {
    public static final FakeService instance = new FakeService();

    public FakeServiceDartsInnerInstance() {}
  }
  
  private static class UnionThunderReportDartsInnerInstance
  {
    public static final UnionThunderReport instance = new UnionThunderReport();

    public UnionThunderReportDartsInnerInstance() {}
  }
  
  private static class VideoLiveServiceDartsInnerInstance
  {
    /**
     * Like every other holder here, it owns exactly one instance, created on the first call to
     * getVideoLiveServiceInstance().
     */
    public static final VideoLiveService instance = new VideoLiveService();

    public VideoLiveServiceDartsInnerInstance() {}
  }
}
