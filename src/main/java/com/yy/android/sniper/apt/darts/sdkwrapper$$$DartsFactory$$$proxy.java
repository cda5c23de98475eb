/*
 * Maps six service interfaces to implementations that are created on first use and shared across
 * the process. Construction calls init(), which puts into a new HashMap one Darts per interface,
 * each wrapping a supplier that calls a static getter. Every getter returns the field of a private
 * static holder class, so an implementation is built only when its holder is first touched, and
 * then exactly once.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.router.IRouterCore;
import com.yy.mobile.router.RouterImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.DefaultTempSceneIdCoreImpl;
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.config.ITempSceneIdDiversity;
import com.garvato.core.bdbigcustomer.BdBigCustomerImpl;
import com.garvato.core.bdbigcustomer.IBdBigCustomerCore;
import com.garvato.core.level.IUserLevelCore;
import com.garvato.core.level.UserLevelCoreImpl;
import com.garvato.core.logincheck.ILoginDayCore;
import com.garvato.core.logincheck.IUserLoginNotifyCore;
import com.garvato.core.logincheck.LoginDayCoreImpl;
import com.garvato.core.logincheck.UserLoginNotifyCoreImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class sdkwrapper$$$DartsFactory$$$proxy
  implements DartsFactory
{
  public List<Darts> mDartsList;
  /**
   * Null until init() fills it during construction; afterwards it holds six entries keyed by
   * interface Class.
   */
  public Map<Class, Darts> mDartsMap;
  
  public sdkwrapper$$$DartsFactory$$$proxy()
  {
    // Has to run before any getDartsMap() call, which returns this field as it stands.
    init();
  }
  
  /**
   * Holder-class lazy init: the first call constructs the BdBigCustomerImpl, and the JVM's
   * class-initialisation lock keeps concurrent first calls from creating a second one.
   */
  public static BdBigCustomerImpl getBdBigCustomerImplInstance()
  {
    return BdBigCustomerImplDartsInnerInstance.instance;
  }
  
  public static DefaultTempSceneIdCoreImpl getDefaultTempSceneIdCoreImplInstance()
  {
    return DefaultTempSceneIdCoreImplDartsInnerInstance.instance;
  }
  
  public static LoginDayCoreImpl getLoginDayCoreImplInstance()
  {
    return LoginDayCoreImplDartsInnerInstance.instance;
  }
  
  public static RouterImpl getRouterImplInstance()
  {
    return RouterImplDartsInnerInstance.instance;
  }
  
  public static UserLevelCoreImpl getUserLevelCoreImplInstance()
  {
    return UserLevelCoreImplDartsInnerInstance.instance;
  }
  
  public static UserLoginNotifyCoreImpl getUserLoginNotifyCoreImplInstance()
  {
    return UserLoginNotifyCoreImplDartsInnerInstance.instance;
  }
  
  /**
   * None of the six keys repeats, so each put() adds a new entry rather than replacing one.
   */
  private void init()
  {
    this.mDartsMap = new HashMap();
    // Registering this entry builds no BdBigCustomerImpl; it is created only when
    // getImplInstance() or the static getter is first called.
    Darts darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return sdkwrapper$$$DartsFactory$$$proxy.getBdBigCustomerImplInstance();
      }
    });
    this.mDartsMap.put(IBdBigCustomerCore.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return sdkwrapper$$$DartsFactory$$$proxy.getUserLevelCoreImplInstance();
      }
    });
    this.mDartsMap.put(IUserLevelCore.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return sdkwrapper$$$DartsFactory$$$proxy.getDefaultTempSceneIdCoreImplInstance();
      }
    });
    this.mDartsMap.put(ITempSceneIdDiversity.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return sdkwrapper$$$DartsFactory$$$proxy.getRouterImplInstance();
      }
    });
    this.mDartsMap.put(IRouterCore.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return sdkwrapper$$$DartsFactory$$$proxy.getUserLoginNotifyCoreImplInstance();
      }
    });
    this.mDartsMap.put(IUserLoginNotifyCore.class, darts);
    darts = new Darts(true, new Darts.InnerClass()
    {
      @Override
      public Object getImplInstance()
      {
        return sdkwrapper$$$DartsFactory$$$proxy.getLoginDayCoreImplInstance();
      }
    });
    // Final entry, so the map now holds six pairs.
    this.mDartsMap.put(ILoginDayCore.class, darts);
  }
  
  @Override
  public String getDartsFactoryName()
  {
    // A hard-coded copy of the class name, not read at runtime, so it must be edited by hand if
    // the class is renamed.
    return "sdkwrapper$$$DartsFactory$$$proxy";
  }
  
  @Override
  public Map<Class, Darts> getDartsMap()
  {
    // Returns the live map; changes made through it are visible to every other holder of this
    // factory's map.
    return this.mDartsMap;
  }
  
  private static class BdBigCustomerImplDartsInnerInstance
  {
    /**
     * If construction fails here, this holder cannot be retried: later accesses throw
     * NoClassDefFoundError.
     */
    public static final BdBigCustomerImpl instance = new BdBigCustomerImpl();

    public BdBigCustomerImplDartsInnerInstance() {}
  }
  
  private static class DefaultTempSceneIdCoreImplDartsInnerInstance
  {
    public static final DefaultTempSceneIdCoreImpl instance = new DefaultTempSceneIdCoreImpl();

    public DefaultTempSceneIdCoreImplDartsInnerInstance() {}
  }
  
  private static class LoginDayCoreImplDartsInnerInstance
  {
    public static final LoginDayCoreImpl instance = new LoginDayCoreImpl();

    public LoginDayCoreImplDartsInnerInstance() {}
  }
  
  private static class RouterImplDartsInnerInstance
  {
    public static final RouterImpl instance = new RouterImpl();

    public RouterImplDartsInnerInstance() {}
  }
  
  private static class UserLevelCoreImplDartsInnerInstance
  {
    public static final UserLevelCoreImpl instance = new UserLevelCoreImpl();

    public UserLevelCoreImplDartsInnerInstance() {}
  }
  
  private static class UserLoginNotifyCoreImplDartsInnerInstance
  {
    /**
     * The last holder, initialised only by getUserLoginNotifyCoreImplInstance().
     */
    public static final UserLoginNotifyCoreImpl instance = new UserLoginNotifyCoreImpl();

    public UserLoginNotifyCoreImplDartsInnerInstance() {}
  }
}
