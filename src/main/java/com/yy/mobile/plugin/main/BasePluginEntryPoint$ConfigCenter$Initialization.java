/*
 * Fills a map, supplied by the caller, that pairs each config data class with the BaseConfig
 * instance serving it. loadInto writes 29 entries, one per key, and keeps no state of its own. A
 * fresh config object is built for every entry on each call, so calling it again on the same map
 * replaces all 29 values with new instances. Which class is the key and which is the value is
 * fixed only by these lines, not by the class names.
 */
package com.yy.mobile.plugin.main;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;
import com.yy.mobile.config.BadgeTipsConf;
import com.yy.mobile.config.BadgeTipsConfig;
import com.yy.mobile.config.DeleteAccountConf;
import com.yy.mobile.config.DeleteAccountConfig;
import com.yy.mobile.config.FakeNotificationConf;
import com.yy.mobile.config.FakeNotificationConfig;
import com.yy.mobile.config.FissionResourcesCon;
import com.yy.mobile.config.FissionResourcesConfig;
import com.yy.mobile.config.HeatValueConf;
import com.yy.mobile.config.HeatValueConfig;
import com.yy.mobile.config.HeifConf;
import com.yy.mobile.config.HeifConfigData;
import com.yy.mobile.config.IM_Push_Stream_AbOne;
import com.yy.mobile.config.IM_Push_Stream_AbTwo;
import com.yy.mobile.config.IgnoreException;
import com.yy.mobile.config.IgnoreExceptionConfig;
import com.yy.mobile.config.InnerPushStreamOneConfig;
import com.yy.mobile.config.InnerPushStreamTwoConfig;
import com.yy.mobile.config.KeepAliveConf;
import com.yy.mobile.config.KeepAliveConfig;
import com.yy.mobile.config.NetCollectionSamlingRatePubless;
import com.yy.mobile.config.NetPerformanceCollectionJava;
import com.yy.mobile.config.OneClickLogin;
import com.yy.mobile.config.OneClickLoginConfig;
import com.yy.mobile.config.PluginRunUIThread;
import com.yy.mobile.config.PrinterStreamSwitchConf;
import com.yy.mobile.config.PrinterStreamSwitchConfig;
import com.yy.mobile.config.ResNotFoundConf;
import com.yy.mobile.config.ResNotFoundConfig;
import com.yy.mobile.config.SafeCenterConf;
import com.yy.mobile.config.SafeCenterConfig;
import com.yy.mobile.config.SatelliteConfig;
import com.yy.mobile.config.SatelliteSwitch;
import com.yy.mobile.config.SecurityCardSwitchConf;
import com.yy.mobile.config.SecurityCardSwitchConfig;
import com.yy.mobile.config.StartupOptConf;
import com.yy.mobile.config.StartupOptConfig;
import com.yy.mobile.config.StatisticAndGifConfig;
import com.yy.mobile.config.StatisticAndGifSwitchConfig;
import com.yy.mobile.config.SubPageFastJumpConf;
import com.yy.mobile.config.SubPageFastJumpConfig;
import com.yy.mobile.config.SystemMenuConf;
import com.yy.mobile.config.SystemMenuConfig;
import com.yy.mobile.config.TeenagersModeConf;
import com.yy.mobile.config.TeenagersModeConfig;
import com.yy.mobile.config.WebCacheSwitchConf;
import com.yy.mobile.config.WebCacheSwitchConfig;
import com.yy.mobile.config.WebPConfigData;
import com.yy.mobile.config.WebSilentPlayConf;
import com.yy.mobile.config.WebSilentPlayConfig;
import com.yy.mobile.config.WebpConf;
import com.yy.mobile.config.YapmConf;
import com.yy.mobile.config.YapmConfig;
import com.yy.mobile.config.netCollectionSamlingRate;
import com.yy.mobile.config.netPerformanceCollection;
import com.yy.mobile.config.plugin_run_conf;
import com.yy.mobile.ui.activityentrance.config.ScrollIntervalConfig;
import com.yy.mobile.ui.activityentrance.config.ScrollIntervalConfigData;

import java.util.Map;

/**
 * Implements PluginInitialization so the config framework can load this table; the class has no
 * fields, so every instance behaves the same.
 */
public class BasePluginEntryPoint$ConfigCenter$Initialization implements PluginInitialization {

  /**
   * Key and value types are both wildcards, so the compiler accepts any Class paired with any
   * BaseConfig; nothing here checks that a value actually serves its key, and each new pair must
   * be matched by hand.
   */
  @Override
  public void loadInto(Map<Class<?>, BaseConfig<?>> maps) {
          // Each put uses a distinct key class, so no entry here overwrites another and the order
          // of these lines does not change the result; an entry already in the caller's map under
          // one of these keys is replaced.
          maps.put(YapmConfig.class, new YapmConf());
      maps.put(NetCollectionSamlingRatePubless.class, new netCollectionSamlingRate());
      maps.put(DeleteAccountConfig.class, new DeleteAccountConf());
      maps.put(HeifConfigData.class, new HeifConf());
      maps.put(InnerPushStreamOneConfig.class, new IM_Push_Stream_AbOne());
      maps.put(StatisticAndGifConfig.class, new StatisticAndGifSwitchConfig());
      maps.put(IgnoreExceptionConfig.class, new IgnoreException());
      maps.put(KeepAliveConfig.class, new KeepAliveConf());
      maps.put(FissionResourcesConfig.class, new FissionResourcesCon());
      maps.put(SubPageFastJumpConfig.class, new SubPageFastJumpConf());
      maps.put(WebPConfigData.class, new WebpConf());
      maps.put(StartupOptConfig.class, new StartupOptConf());
      maps.put(PrinterStreamSwitchConfig.class, new PrinterStreamSwitchConf());
      maps.put(NetPerformanceCollectionJava.class, new netPerformanceCollection());
      maps.put(SafeCenterConfig.class, new SafeCenterConf());
      // Here the key is SatelliteSwitch and the value SatelliteConfig, unlike the XConfig key and
      // XConf value shape most lines follow; lookups go by the key class as written.
      maps.put(SatelliteSwitch.class, new SatelliteConfig());
      maps.put(ResNotFoundConfig.class, new ResNotFoundConf());
      maps.put(PluginRunUIThread.class, new plugin_run_conf());
      maps.put(HeatValueConfig.class, new HeatValueConf());
      maps.put(InnerPushStreamTwoConfig.class, new IM_Push_Stream_AbTwo());
      maps.put(SystemMenuConfig.class, new SystemMenuConf());
      maps.put(TeenagersModeConfig.class, new TeenagersModeConf());
      maps.put(WebSilentPlayConfig.class, new WebSilentPlayConf());
      maps.put(WebCacheSwitchConfig.class, new WebCacheSwitchConf());
      maps.put(FakeNotificationConfig.class, new FakeNotificationConf());
      // ScrollIntervalConfig is the value here, not a key; its key is ScrollIntervalConfigData,
      // and this is the only pair whose classes come from the activityentrance package.
      maps.put(ScrollIntervalConfigData.class, new ScrollIntervalConfig());
      maps.put(SecurityCardSwitchConfig.class, new SecurityCardSwitchConf());
      maps.put(OneClickLoginConfig.class, new OneClickLogin());
      // A key put twice would keep only the later value, so check the list above before adding a
      // pair under an existing key.
      maps.put(BadgeTipsConfig.class, new BadgeTipsConf());
  }
}
