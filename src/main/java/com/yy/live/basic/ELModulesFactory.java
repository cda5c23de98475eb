/*
 * Builds an ordered map of IEntModule instances for a given string key. The single static method
 * compares the key with five fixed strings. For the one that matches, it fills a LinkedHashMap
 * with newly constructed modules, each stored under the dotted path of its own class as written in
 * the imports. No state is kept between calls, so each call returns a new map holding new
 * instances, and two calls never share a module object. A key that matches nothing gives an empty
 * map, not null, and the order of the put calls in a branch is the order a caller sees when
 * iterating the result.
 */
package com.yy.live.basic;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.module.actMedal.ActMedalModule;
import com.yy.live.module.advert.AdvertModule;
import com.yy.live.module.anchorInfoCard.AnchorInfoCardModule;
import com.yy.live.module.annualfestival.AnnualFestivalModule;
import com.yy.live.module.approachshow.ApproachShowModule;
import com.yy.live.module.areaar.anchor.AreaArGiftOFModule;
import com.yy.live.module.areaar.user.DragGiftModule;
import com.yy.live.module.arenapk.ArenaPkModule;
import com.yy.live.module.asyn.AsynCaseModule;
import com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule;
import com.yy.live.module.bigconsumer.BigConsumerInfoModule;
import com.yy.live.module.centerWebView.CenterWebModule;
import com.yy.live.module.chatmodule.ChatModule;
import com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule;
import com.yy.live.module.commontip.CommonTipModule;
import com.yy.live.module.commontip.MarqueeModule;
import com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule;
import com.yy.live.module.earningtopbutton.EarningTopButtonModule;
import com.yy.live.module.gesturesgift.AnchorGesturesGiftOFModule;
import com.yy.live.module.gesturesgift.GesturesGiftModule;
import com.yy.live.module.giftdanmu.GiftDanMu;
import com.yy.live.module.giftmodule.GiftModule;
import com.yy.live.module.giftmodule.promotion.GiftFloatingInteractionModule;
import com.yy.live.module.giftmodule.promotion.GiftFloatingModule;
import com.yy.live.module.guard.GuardModule;
import com.yy.live.module.guide.subscribe.SubscribeGuideModule;
import com.yy.live.module.happyspeed.HappySpeedModule;
import com.yy.live.module.heatball.HotBallModule;
import com.yy.live.module.hourrank.HourRankModule;
import com.yy.live.module.leftTopWebView.LeftTopWebViewModule;
import com.yy.live.module.liveActive.LiveActiveModule;
import com.yy.live.module.luckyBag.LuckyBagGrabModule;
import com.yy.live.module.luckyBag.LuckyBagModule;
import com.yy.live.module.luckyBag.MobileLiveLuckyBagGrabModule;
import com.yy.live.module.luckylist.LuckyListModule;
import com.yy.live.module.magichat.MagicHatModule;
import com.yy.live.module.newGameReminder.NewGameReminderModule;
import com.yy.live.module.noble.NobleModule;
import com.yy.live.module.noblemall.NobleMall;
import com.yy.live.module.ofplayer.OfPlayerModule;
import com.yy.live.module.pkweb.PKWebModule;
import com.yy.live.module.plugincentermodule.PluginCenterModule;
import com.yy.live.module.portalredpacket.PortalRedPacketModule;
import com.yy.live.module.privilege.PrivilegeModule;
import com.yy.live.module.pullperson.AnswerCardModule;
import com.yy.live.module.quickbackmodule.QuickBackModule;
import com.yy.live.module.receivegiftmodule.ReceiveGiftEffectModule;
import com.yy.live.module.richtop.RichTopModule;
import com.yy.live.module.specialdanmu.SpecialDanmuModule;
import com.yy.live.module.sponsorMedal.SponsorMedalModule;
import com.yy.live.module.startask.StarTaskModule;
import com.yy.live.module.streamlight.GiftStreamLightModule;
import com.yy.live.module.svga.SvgaPlayModule;
import com.yy.live.module.teampk.TeamPKModule;
import com.yy.live.module.tempbroadcast.AllBroadcastModule;
import com.yy.live.module.treasure.TreasureModule;
import com.yy.live.module.truelove.GuideTurnOnTrueLoveModule;
import com.yy.live.module.useraction.UserActionTracksModule;
import com.yy.live.module.userlevel.UserLevelInfoModule;
import com.yy.live.module.userlevel.UserLevelUpdateNotifyModule;
import com.yy.live.module.vipemotion.VIPEmotionModule;
import com.yy.live.module.webactivity.WebActivityModule;
import com.yy.live.module.webdialog.TopWebDialogModule;
import com.yy.live.module.webdialog.WebDialogModule;
import com.yy.live.module.weekstar.WeekStarModule;
import com.yy.mobile.ui.gift.diygift.module.DiyGiftModule;
import com.yy.mobile.ui.gift.giftsinterceptor.GiftsInterceptorModule;
import com.yy.mobile.ui.gift.gifttab.module.GiftTabModule;
import com.yy.mobile.ui.streamlight.GiftComponentModule;
import com.yy.mobile.ui.thirdactionbar.ThirdWebBarModule;

import java.util.LinkedHashMap;

/**
 * Has no fields and no explicit constructor, so it carries no state; final stops subclassing,
 * which leaves the branch chain in getModulesForComponent as the one place this class decides
 * which modules go with which key.
 */
public final class ELModulesFactory {
   
    /**
     * Comparison is uniKey.equals(literal), so matching is exact and case-sensitive with no
     * trimming, and a null uniKey throws NullPointerException before any branch runs. The tests
     * form an if/else-if chain, so at most one branch fills the map and the first matching test
     * wins. Example: the replay key reaches only the last branch and returns two entries, Treasure
     * then Guard; the same string with a trailing space matches nothing and returns an empty map.
     * Callers should test the result for emptiness rather than null to catch an unknown key.
     */
    public static LinkedHashMap<String, IEntModule> getModulesForComponent(String uniKey) {

        // LinkedHashMap keeps insertion order as iteration order, which a plain HashMap would not.
        // Each key string spells the import path of the class whose instance it maps to, but put
        // does no checking, so a key edited out of step with its value would still be stored under
        // the wrong name.
        LinkedHashMap<String, IEntModule> modulesMaps = new LinkedHashMap<>();
        //MobileLiveNewGiftStream
        if (uniKey.equals("com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveNewGiftStream")) {
            // The MobileLiveNewGiftStream branch puts 39 modules. It is the only branch with
            // LiveActiveModule, ReceiveGiftEffectModule, GiftComponentModule,
            // MobileLiveLuckyBagGrabModule, AnchorGesturesGiftOFModule and AreaArGiftOFModule. It
            // has no GiftModule, ChatModule, CommonTipModule or NobleModule.
            modulesMaps.put("com.yy.live.module.arenapk.ArenaPkModule", new ArenaPkModule());
            // Each branch lists every key once. If a key were put twice, LinkedHashMap would
            // replace the value but keep the key's first position, so the earlier instance would
            // be dropped without any signal and the iteration order would not show the second put.
            modulesMaps.put("com.yy.live.module.luckyBag.LuckyBagModule", new LuckyBagModule());
            modulesMaps.put("com.yy.live.module.plugincentermodule.PluginCenterModule", new PluginCenterModule());
            modulesMaps.put("com.yy.live.module.pkweb.PKWebModule", new PKWebModule());
            modulesMaps.put("com.yy.live.module.teampk.TeamPKModule", new TeamPKModule());
            modulesMaps.put("com.yy.live.module.leftTopWebView.LeftTopWebViewModule", new LeftTopWebViewModule());
            modulesMaps.put("com.yy.live.module.specialdanmu.SpecialDanmuModule", new SpecialDanmuModule());
            modulesMaps.put("com.yy.live.module.liveActive.LiveActiveModule", new LiveActiveModule());
            modulesMaps.put("com.yy.live.module.receivegiftmodule.ReceiveGiftEffectModule", new ReceiveGiftEffectModule());
            modulesMaps.put("com.yy.live.module.advert.AdvertModule", new AdvertModule());
            // This key sits under com.yy.mobile.ui.streamlight, while the
            // YearCeremonyLiveComponent and LiveComponent branches use GiftStreamLightModule under
            // com.yy.live.module.streamlight instead. A lookup by one of these keys never finds
            // the other.
            modulesMaps.put("com.yy.mobile.ui.streamlight.GiftComponentModule", new GiftComponentModule());
            modulesMaps.put("com.yy.live.module.ofplayer.OfPlayerModule", new OfPlayerModule());
            modulesMaps.put("com.yy.live.module.commontip.MarqueeModule", new MarqueeModule());
            modulesMaps.put("com.yy.live.module.approachshow.ApproachShowModule", new ApproachShowModule());
            modulesMaps.put("com.yy.live.module.heatball.HotBallModule", new HotBallModule());
            modulesMaps.put("com.yy.live.module.magichat.MagicHatModule", new MagicHatModule());
            modulesMaps.put("com.yy.live.module.luckylist.LuckyListModule", new LuckyListModule());
            modulesMaps.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", new AllBroadcastModule());
            modulesMaps.put("com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule", new BigGiftEffectModule());
            modulesMaps.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", new CommonFuncNoticeModule());
            modulesMaps.put("com.yy.live.module.hourrank.HourRankModule", new HourRankModule());
            modulesMaps.put("com.yy.live.module.webactivity.WebActivityModule", new WebActivityModule());
            modulesMaps.put("com.yy.live.module.treasure.TreasureModule", new TreasureModule());
            modulesMaps.put("com.yy.live.module.truelove.GuideTurnOnTrueLoveModule", new GuideTurnOnTrueLoveModule());
            modulesMaps.put("com.yy.live.module.gesturesgift.GesturesGiftModule", new GesturesGiftModule());
            modulesMaps.put("com.yy.mobile.ui.gift.gifttab.module.GiftTabModule", new GiftTabModule());
            modulesMaps.put("com.yy.live.module.happyspeed.HappySpeedModule", new HappySpeedModule());
            modulesMaps.put("com.yy.live.module.actMedal.ActMedalModule", new ActMedalModule());
            // The luckyBag entry here is MobileLiveLuckyBagGrabModule, while the two other large
            // branches put LuckyBagGrabModule. The key strings differ, so code that fetches one of
            // them gets null from this key's map if it asks for the other.
            modulesMaps.put("com.yy.live.module.luckyBag.MobileLiveLuckyBagGrabModule", new MobileLiveLuckyBagGrabModule());
            // Only NobleMall is added here, without NobleModule. The YearCeremonyLiveComponent and
            // LiveComponent branches add both under separate keys.
            modulesMaps.put("com.yy.live.module.noblemall.NobleMall", new NobleMall());
            modulesMaps.put("com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule", new FullSeviceBoradCastModule());
            modulesMaps.put("com.yy.live.module.guard.GuardModule", new GuardModule());
            modulesMaps.put("com.yy.live.module.sponsorMedal.SponsorMedalModule", new SponsorMedalModule());
            modulesMaps.put("com.yy.live.module.userlevel.UserLevelInfoModule", new UserLevelInfoModule());
            modulesMaps.put("com.yy.live.module.bigconsumer.BigConsumerInfoModule", new BigConsumerInfoModule());
            modulesMaps.put("com.yy.live.module.vipemotion.VIPEmotionModule", new VIPEmotionModule());
            // In this branch SvgaPlayModule is followed by the two anchor-side modules below. In
            // the YearCeremonyLiveComponent branch SvgaPlayModule is the last entry, and in the
            // LiveComponent branch only AsynCaseModule follows it.
            modulesMaps.put("com.yy.live.module.svga.SvgaPlayModule", new SvgaPlayModule());
            modulesMaps.put("com.yy.live.module.gesturesgift.AnchorGesturesGiftOFModule", new AnchorGesturesGiftOFModule());
            // This is the last put of the branch, so AreaArGiftOFModule is the final entry when
            // the returned map for this key is iterated.
            modulesMaps.put("com.yy.live.module.areaar.anchor.AreaArGiftOFModule", new AreaArGiftOFModule());
        } else if (uniKey.equals("com.yy.ceremony.YearCeremonyLiveComponent")) {
            // The YearCeremonyLiveComponent branch puts 49 modules. It is the only branch with
            // CenterWebModule and AnnualFestivalModule. It has no ArenaPkModule, AdvertModule or
            // HourRankModule, so lookups of those keys return null for this map.
            modulesMaps.put("com.yy.live.module.pkweb.PKWebModule", new PKWebModule());
            modulesMaps.put("com.yy.live.module.teampk.TeamPKModule", new TeamPKModule());
            modulesMaps.put("com.yy.live.module.centerWebView.CenterWebModule", new CenterWebModule());
            modulesMaps.put("com.yy.live.module.annualfestival.AnnualFestivalModule", new AnnualFestivalModule());
            modulesMaps.put("com.yy.live.module.anchorInfoCard.AnchorInfoCardModule", new AnchorInfoCardModule());
            modulesMaps.put("com.yy.live.module.ofplayer.OfPlayerModule", new OfPlayerModule());
            modulesMaps.put("com.yy.live.module.heatball.HotBallModule", new HotBallModule());
            modulesMaps.put("com.yy.live.module.luckyBag.LuckyBagModule", new LuckyBagModule());
            modulesMaps.put("com.yy.live.module.leftTopWebView.LeftTopWebViewModule", new LeftTopWebViewModule());
            modulesMaps.put("com.yy.live.module.specialdanmu.SpecialDanmuModule", new SpecialDanmuModule());
            modulesMaps.put("com.yy.live.module.plugincentermodule.PluginCenterModule", new PluginCenterModule());
            modulesMaps.put("com.yy.live.module.magichat.MagicHatModule", new MagicHatModule());
            modulesMaps.put("com.yy.live.module.luckylist.LuckyListModule", new LuckyListModule());
            modulesMaps.put("com.yy.live.module.startask.StarTaskModule", new StarTaskModule());
            modulesMaps.put("com.yy.live.module.commontip.MarqueeModule", new MarqueeModule());
            modulesMaps.put("com.yy.live.module.approachshow.ApproachShowModule", new ApproachShowModule());
            // GiftStreamLightModule takes the place that GiftComponentModule fills in the
            // MobileLiveNewGiftStream branch. Both key strings end in a different class name, so
            // code must ask for the one that matches the key it was built with.
            modulesMaps.put("com.yy.live.module.streamlight.GiftStreamLightModule", new GiftStreamLightModule());
            // The key follows the class name exactly as it stands, with no Module suffix. Any
            // lookup must use this same spelling.
            modulesMaps.put("com.yy.live.module.giftdanmu.GiftDanMu", new GiftDanMu());
            modulesMaps.put("com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule", new BigGiftEffectModule());
            modulesMaps.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", new CommonFuncNoticeModule());
            modulesMaps.put("com.yy.live.module.webactivity.WebActivityModule", new WebActivityModule());
            // CommonTipModule and MarqueeModule come from the same commontip package but are
            // separate entries with separate instances. The MobileLiveNewGiftStream branch adds
            // only MarqueeModule.
            modulesMaps.put("com.yy.live.module.commontip.CommonTipModule", new CommonTipModule());
            modulesMaps.put("com.yy.live.module.treasure.TreasureModule", new TreasureModule());
            // GiftModule is put directly before GiftTabModule here. In the LiveComponent branch
            // GesturesGiftModule is put between them, so the relative order of these two matches
            // across branches but their neighbours do not.
            modulesMaps.put("com.yy.live.module.giftmodule.GiftModule", new GiftModule());
            modulesMaps.put("com.yy.mobile.ui.gift.gifttab.module.GiftTabModule", new GiftTabModule());
            modulesMaps.put("com.yy.live.module.noble.NobleModule", new NobleModule());
            modulesMaps.put("com.yy.live.module.noblemall.NobleMall", new NobleMall());
            modulesMaps.put("com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule", new FullSeviceBoradCastModule());
            modulesMaps.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", new AllBroadcastModule());
            modulesMaps.put("com.yy.live.module.chatmodule.ChatModule", new ChatModule());
            modulesMaps.put("com.yy.live.module.happyspeed.HappySpeedModule", new HappySpeedModule());
            modulesMaps.put("com.yy.live.module.actMedal.ActMedalModule", new ActMedalModule());
            modulesMaps.put("com.yy.live.module.privilege.PrivilegeModule", new PrivilegeModule());
            modulesMaps.put("com.yy.live.module.webdialog.WebDialogModule", new WebDialogModule());
            modulesMaps.put("com.yy.live.module.pullperson.AnswerCardModule", new AnswerCardModule());
            modulesMaps.put("com.yy.live.module.webdialog.TopWebDialogModule", new TopWebDialogModule());
            modulesMaps.put("com.yy.live.module.luckyBag.LuckyBagGrabModule", new LuckyBagGrabModule());
            modulesMaps.put("com.yy.live.module.earningtopbutton.EarningTopButtonModule", new EarningTopButtonModule());
            modulesMaps.put("com.yy.live.module.truelove.GuideTurnOnTrueLoveModule", new GuideTurnOnTrueLoveModule());
            modulesMaps.put("com.yy.live.module.userlevel.UserLevelUpdateNotifyModule", new UserLevelUpdateNotifyModule());
            modulesMaps.put("com.yy.live.module.guard.GuardModule", new GuardModule());
            modulesMaps.put("com.yy.live.module.useraction.UserActionTracksModule", new UserActionTracksModule());
            modulesMaps.put("com.yy.mobile.ui.gift.giftsinterceptor.GiftsInterceptorModule", new GiftsInterceptorModule());
            modulesMaps.put("com.yy.live.module.sponsorMedal.SponsorMedalModule", new SponsorMedalModule());
            modulesMaps.put("com.yy.live.module.userlevel.UserLevelInfoModule", new UserLevelInfoModule());
            modulesMaps.put("com.yy.live.module.bigconsumer.BigConsumerInfoModule", new BigConsumerInfoModule());
            modulesMaps.put("com.yy.live.module.vipemotion.VIPEmotionModule", new VIPEmotionModule());
            modulesMaps.put("com.yy.live.module.areaar.user.DragGiftModule", new DragGiftModule());
            // SvgaPlayModule is the last put in this branch, so it is the final entry when this
            // map is iterated.
            modulesMaps.put("com.yy.live.module.svga.SvgaPlayModule", new SvgaPlayModule());
        } else if (uniKey.equals("com.yy.live.livetemplate.LiveComponent")) {
            // The LiveComponent branch is the largest, with 61 modules. It is the only branch with
            // RichTopModule, ThirdWebBarModule, PortalRedPacketModule, GiftFloatingModule,
            // GiftFloatingInteractionModule, QuickBackModule, DiyGiftModule, WeekStarModule,
            // SubscribeGuideModule and AsynCaseModule.
            modulesMaps.put("com.yy.live.module.arenapk.ArenaPkModule", new ArenaPkModule());
            modulesMaps.put("com.yy.live.module.pkweb.PKWebModule", new PKWebModule());
            modulesMaps.put("com.yy.live.module.teampk.TeamPKModule", new TeamPKModule());
            modulesMaps.put("com.yy.live.module.anchorInfoCard.AnchorInfoCardModule", new AnchorInfoCardModule());
            modulesMaps.put("com.yy.live.module.richtop.RichTopModule", new RichTopModule());
            modulesMaps.put("com.yy.live.module.ofplayer.OfPlayerModule", new OfPlayerModule());
            modulesMaps.put("com.yy.live.module.heatball.HotBallModule", new HotBallModule());
            modulesMaps.put("com.yy.live.module.luckyBag.LuckyBagModule", new LuckyBagModule());
            // ThirdWebBarModule is one of the two entries in this branch whose key lies under
            // com.yy.mobile.ui rather than com.yy.live.module, along with DiyGiftModule.
            // GiftTabModule and GiftsInterceptorModule also use that prefix and appear in other
            // branches as well.
            modulesMaps.put("com.yy.mobile.ui.thirdactionbar.ThirdWebBarModule", new ThirdWebBarModule());
            modulesMaps.put("com.yy.live.module.leftTopWebView.LeftTopWebViewModule", new LeftTopWebViewModule());
            modulesMaps.put("com.yy.live.module.portalredpacket.PortalRedPacketModule", new PortalRedPacketModule());
            modulesMaps.put("com.yy.live.module.specialdanmu.SpecialDanmuModule", new SpecialDanmuModule());
            modulesMaps.put("com.yy.live.module.plugincentermodule.PluginCenterModule", new PluginCenterModule());
            modulesMaps.put("com.yy.live.module.magichat.MagicHatModule", new MagicHatModule());
            modulesMaps.put("com.yy.live.module.luckylist.LuckyListModule", new LuckyListModule());
            modulesMaps.put("com.yy.live.module.startask.StarTaskModule", new StarTaskModule());
            modulesMaps.put("com.yy.live.module.advert.AdvertModule", new AdvertModule());
            modulesMaps.put("com.yy.live.module.commontip.MarqueeModule", new MarqueeModule());
            modulesMaps.put("com.yy.live.module.approachshow.ApproachShowModule", new ApproachShowModule());
            modulesMaps.put("com.yy.live.module.streamlight.GiftStreamLightModule", new GiftStreamLightModule());
            modulesMaps.put("com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule", new BigGiftEffectModule());
            modulesMaps.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", new CommonFuncNoticeModule());
            modulesMaps.put("com.yy.live.module.hourrank.HourRankModule", new HourRankModule());
            modulesMaps.put("com.yy.live.module.webactivity.WebActivityModule", new WebActivityModule());
            modulesMaps.put("com.yy.live.module.giftdanmu.GiftDanMu", new GiftDanMu());
            modulesMaps.put("com.yy.live.module.treasure.TreasureModule", new TreasureModule());
            // The two promotion modules are put back to back. For this key, iteration always
            // reaches GiftFloatingModule immediately before GiftFloatingInteractionModule.
            modulesMaps.put("com.yy.live.module.giftmodule.promotion.GiftFloatingModule", new GiftFloatingModule());
            modulesMaps.put("com.yy.live.module.giftmodule.promotion.GiftFloatingInteractionModule", new GiftFloatingInteractionModule());
            modulesMaps.put("com.yy.live.module.commontip.CommonTipModule", new CommonTipModule());
            modulesMaps.put("com.yy.live.module.noble.NobleModule", new NobleModule());
            modulesMaps.put("com.yy.live.module.truelove.GuideTurnOnTrueLoveModule", new GuideTurnOnTrueLoveModule());
            modulesMaps.put("com.yy.live.module.userlevel.UserLevelUpdateNotifyModule", new UserLevelUpdateNotifyModule());
            modulesMaps.put("com.yy.live.module.quickbackmodule.QuickBackModule", new QuickBackModule());
            // DiyGiftModule is put before GiftModule. Any caller that relies on iteration order
            // sees the diy gift entry first.
            modulesMaps.put("com.yy.mobile.ui.gift.diygift.module.DiyGiftModule", new DiyGiftModule());
            modulesMaps.put("com.yy.live.module.giftmodule.GiftModule", new GiftModule());
            modulesMaps.put("com.yy.live.module.gesturesgift.GesturesGiftModule", new GesturesGiftModule());
            modulesMaps.put("com.yy.mobile.ui.gift.gifttab.module.GiftTabModule", new GiftTabModule());
            modulesMaps.put("com.yy.live.module.noblemall.NobleMall", new NobleMall());
            modulesMaps.put("com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule", new FullSeviceBoradCastModule());
            modulesMaps.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", new AllBroadcastModule());
            modulesMaps.put("com.yy.live.module.chatmodule.ChatModule", new ChatModule());
            modulesMaps.put("com.yy.live.module.happyspeed.HappySpeedModule", new HappySpeedModule());
            modulesMaps.put("com.yy.live.module.actMedal.ActMedalModule", new ActMedalModule());
            modulesMaps.put("com.yy.live.module.privilege.PrivilegeModule", new PrivilegeModule());
            // WeekStarModule exists only in this branch. Maps for the other four keys return null
            // when asked for its key.
            modulesMaps.put("com.yy.live.module.weekstar.WeekStarModule", new WeekStarModule());
            modulesMaps.put("com.yy.live.module.webdialog.WebDialogModule", new WebDialogModule());
            modulesMaps.put("com.yy.live.module.pullperson.AnswerCardModule", new AnswerCardModule());
            modulesMaps.put("com.yy.live.module.webdialog.TopWebDialogModule", new TopWebDialogModule());
            modulesMaps.put("com.yy.live.module.luckyBag.LuckyBagGrabModule", new LuckyBagGrabModule());
            modulesMaps.put("com.yy.live.module.earningtopbutton.EarningTopButtonModule", new EarningTopButtonModule());
            modulesMaps.put("com.yy.live.module.guard.GuardModule", new GuardModule());
            modulesMaps.put("com.yy.live.module.useraction.UserActionTracksModule", new UserActionTracksModule());
            modulesMaps.put("com.yy.mobile.ui.gift.giftsinterceptor.GiftsInterceptorModule", new GiftsInterceptorModule());
            modulesMaps.put("com.yy.live.module.sponsorMedal.SponsorMedalModule", new SponsorMedalModule());
            modulesMaps.put("com.yy.live.module.userlevel.UserLevelInfoModule", new UserLevelInfoModule());
            modulesMaps.put("com.yy.live.module.bigconsumer.BigConsumerInfoModule", new BigConsumerInfoModule());
            modulesMaps.put("com.yy.live.module.vipemotion.VIPEmotionModule", new VIPEmotionModule());
            modulesMaps.put("com.yy.live.module.areaar.user.DragGiftModule", new DragGiftModule());
            // SubscribeGuideModule is created only for this key. It comes after DragGiftModule and
            // before SvgaPlayModule in iteration order.
            modulesMaps.put("com.yy.live.module.guide.subscribe.SubscribeGuideModule", new SubscribeGuideModule());
            modulesMaps.put("com.yy.live.module.svga.SvgaPlayModule", new SvgaPlayModule());
            // AsynCaseModule is the last put of this branch, so it is the final entry a caller
            // reaches when walking the returned map in order.
            modulesMaps.put("com.yy.live.module.asyn.AsynCaseModule", new AsynCaseModule());
        } else if (uniKey.equals("com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveBasicInfoComponent")) {
            // This is a single-entry branch and the only place NewGameReminderModule is created.
            // The result for this key always has size one.
            modulesMaps.put("com.yy.live.module.newGameReminder.NewGameReminderModule", new NewGameReminderModule());
        } else if (uniKey.equals("com.yy.mobile.ui.mobilelive.replay.uicore.ReplayLiveComponent")) {
            // The replay branch keeps just TreasureModule and GuardModule, in that order. Both
            // keys also appear in each of the three larger branches, but the instances here are
            // new ones, separate from any map built by another call.
            modulesMaps.put("com.yy.live.module.treasure.TreasureModule", new TreasureModule());
            modulesMaps.put("com.yy.live.module.guard.GuardModule", new GuardModule());
        }


        // The map is returned without copying or wrapping, so the caller owns a mutable map.
        // Adding or removing entries affects no later call, because each call builds its own map.
        // For a key that matched no branch, this is the empty map created at the start.
        return modulesMaps;
    }
}
