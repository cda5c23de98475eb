/*
 * Fills the config-center registry for this plugin. loadInto puts twenty-four entries into the
 * caller's map, each keyed by a config data class and holding a new config object for it. Only
 * these put calls set the pairing, not the names: for example, CloseLoopTypeData is served by a
 * web_send_gift instance. Several keys, such as LivePhoneTypeData and GuardianUrlConfig, are
 * classes that BasePluginEntryPoint.initConfig later passes to Publess.of(...).update().
 */
package com.duowan.mobile.entlive;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.PluginInitialization;
import com.yy.config.BitmapPoolConfig;
import com.yy.config.BitmapPoolConfigData;
import com.yy.config.ChatURLCheckConfig;
import com.yy.config.ChatURLCheckData;
import com.yy.config.CloseLoopTypeData;
import com.yy.config.GPUConfigData;
import com.yy.config.GPUConfigDataConfig;
import com.yy.config.LiveMP4TypeData;
import com.yy.config.LiveMP4TypeDataConfig;
import com.yy.config.LivePhoneTypeConfig;
import com.yy.config.LivePhoneTypeData;
import com.yy.config.Of3DPlayerBlackList;
import com.yy.config.Of3DPlayerBlackListData;
import com.yy.config.OfPlayerBlackList;
import com.yy.config.OfPlayerBlackListData;
import com.yy.config.ShareMiniProgramConfig;
import com.yy.config.ShareMiniProgramConfigData;
import com.yy.config.SuperSeatEffectConfig;
import com.yy.config.SuperSeatEffectConfigData;
import com.yy.config.TreasureBoxConfig;
import com.yy.config.TreasureBoxConfigData;
import com.yy.config.TrueLove;
import com.yy.config.TrueLoveUrlConfig;
import com.yy.config.WallThumpTypeData;
import com.yy.config.useBidong;
import com.yy.config.web_send_gift;
import com.yy.live.module.giftmodule.NewGiftSvgaData;
import com.yy.live.module.giftmodule.config.GiftIconAnimConfig;
import com.yy.live.module.giftmodule.config.GiftIconAnimData;
import com.yy.live.module.giftmodule.config.PKSendGiftEntranceIcon;
import com.yy.live.module.giftmodule.config.PKSendGiftEntranceIconConfigData;
import com.yy.live.module.giftmodule.liveroom_ui_config;
import com.yy.live.module.guard.Guardian;
import com.yy.live.module.guard.GuardianUrlConfig;
import com.yy.live.module.ofplayer.data.OfPlayerConfigData;
import com.yy.live.module.ofplayer.data.ai_gift_config;
import com.yy.live.module.specialdanmu.SpecialDanmuConfig;
import com.yy.live.module.specialdanmu.SpecialDanmuConfigData;
import com.yy.mobile.ui.anchorInfoCard.achievement.MedalWearConfig;
import com.yy.mobile.ui.anchorInfoCard.achievement.MedalWearUrlConfig;
import com.yy.mobile.ui.basefunction.followguide.stoplive.LiveRoomWebSilentPlayConf;
import com.yy.mobile.ui.basefunction.followguide.stoplive.LiveRoomWebSilentPlayConfig;
import com.yy.mobile.ui.gift.BigGift.BigGiftDownloadData;
import com.yy.mobile.ui.gift.BigGift.PreDownloadRetryCount;
import com.yy.mobile.ui.newgeneral.NewGeneralSettingData;
import com.yy.mobile.ui.newgeneral.is_hide_basic_info_setting;
import com.yy.mobile.ui.streamlight.config.ComboCoutConfigData;
import com.yy.mobile.ui.streamlight.config.gift_combo;

import java.util.Map;

public class BasePluginEntryPoint$ConfigCenter$Initialization implements PluginInitialization {
  @Override
  public void loadInto(Map<Class<?>, BaseConfig<?>> maps) {
    // All twenty-four keys differ, so no put here replaces another. Map.put does replace whatever
    // the caller's map already held under one of these keys, and each loadInto call creates new
    // config objects. The map is filled in place and nothing is returned, so an unmodifiable map
    // would throw on this first put.
    maps.put(GuardianUrlConfig.class, new Guardian());
    maps.put(BitmapPoolConfigData.class, new BitmapPoolConfig());
    maps.put(TrueLoveUrlConfig.class, new TrueLove());
    maps.put(OfPlayerBlackListData.class, new OfPlayerBlackList());
    maps.put(LiveRoomWebSilentPlayConfig.class, new LiveRoomWebSilentPlayConf());
    maps.put(MedalWearUrlConfig.class, new MedalWearConfig());
    maps.put(ComboCoutConfigData.class, new gift_combo());
    maps.put(GiftIconAnimData.class, new GiftIconAnimConfig());
    maps.put(CloseLoopTypeData.class, new web_send_gift());
    maps.put(SpecialDanmuConfigData.class, new SpecialDanmuConfig());
    maps.put(SuperSeatEffectConfigData.class, new SuperSeatEffectConfig());
    maps.put(LivePhoneTypeData.class, new LivePhoneTypeConfig());
    maps.put(GPUConfigData.class, new GPUConfigDataConfig());
    maps.put(NewGiftSvgaData.class, new liveroom_ui_config());
    // WallThumpTypeData is paired with a useBidong instance; the lookup key is always the data
    // class on the left, never the value's name.
    maps.put(WallThumpTypeData.class, new useBidong());
    maps.put(LiveMP4TypeData.class, new LiveMP4TypeDataConfig());
    maps.put(BigGiftDownloadData.class, new PreDownloadRetryCount());
    maps.put(NewGeneralSettingData.class, new is_hide_basic_info_setting());
    maps.put(TreasureBoxConfigData.class, new TreasureBoxConfig());
    maps.put(Of3DPlayerBlackListData.class, new Of3DPlayerBlackList());
    maps.put(ShareMiniProgramConfigData.class, new ShareMiniProgramConfig());
    // OfPlayerConfigData is served by ai_gift_config. OfPlayerBlackListData above has its own
    // OfPlayerBlackList entry; the two are separate keys.
    maps.put(OfPlayerConfigData.class, new ai_gift_config());
    maps.put(ChatURLCheckData.class, new ChatURLCheckConfig());
    maps.put(PKSendGiftEntranceIconConfigData.class, new PKSendGiftEntranceIcon());
  }
}
