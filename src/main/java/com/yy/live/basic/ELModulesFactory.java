package com.yy.live.basic;

import com.duowan.mobile.entlive.domain.IEntModule;

import java.util.LinkedHashMap;

/**
 * Static lookup from a component key to the modules that component uses. It has no state, and
 * every module object is created fresh inside getModulesForComponent.
 */
public final class ELModulesFactory {
   
    /**
     * Returns the modules for the component whose key equals uniKey exactly, compared
     * case-sensitively with String.equals. uniKey must not be null, because the first equals call
     * would throw a NullPointerException. A key that matches no branch, including an empty string,
     * gets an empty map, never null.
     */
    public static LinkedHashMap<String, IEntModule> getModulesForComponent(String uniKey) {

        // LinkedHashMap keeps insertion order, so a caller iterating this map sees the modules in
        // the order of the put calls in the matched branch. Moving a line therefore changes that
        // order. Every call builds new module instances, so two calls never share a module object.
        // The map is not kept here, so the caller owns it.
        LinkedHashMap<String, IEntModule> modulesMaps = new LinkedHashMap<>();
        //MobileLiveNewGiftStream
        if (uniKey.equals("com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveNewGiftStream")) {
            // Each key is the module's fully qualified class name written out as a literal, and the
            // module is made from that name. Keys must stay unique within a branch. Putting an
            // existing key again replaces the earlier instance but keeps its original position in
            // the iteration order.
            put(modulesMaps, "com.yy.live.module.arenapk.ArenaPkModule");
            put(modulesMaps, "com.yy.live.module.luckyBag.LuckyBagModule");
            put(modulesMaps, "com.yy.live.module.plugincentermodule.PluginCenterModule");
            put(modulesMaps, "com.yy.live.module.pkweb.PKWebModule");
            put(modulesMaps, "com.yy.live.module.teampk.TeamPKModule");
            put(modulesMaps, "com.yy.live.module.leftTopWebView.LeftTopWebViewModule");
            put(modulesMaps, "com.yy.live.module.specialdanmu.SpecialDanmuModule");
            put(modulesMaps, "com.yy.live.module.liveActive.LiveActiveModule");
            put(modulesMaps, "com.yy.live.module.receivegiftmodule.ReceiveGiftEffectModule");
            put(modulesMaps, "com.yy.live.module.advert.AdvertModule");
            put(modulesMaps, "com.yy.mobile.ui.streamlight.GiftComponentModule");
            put(modulesMaps, "com.yy.live.module.ofplayer.OfPlayerModule");
            put(modulesMaps, "com.yy.live.module.commontip.MarqueeModule");
            put(modulesMaps, "com.yy.live.module.approachshow.ApproachShowModule");
            put(modulesMaps, "com.yy.live.module.heatball.HotBallModule");
            put(modulesMaps, "com.yy.live.module.magichat.MagicHatModule");
            put(modulesMaps, "com.yy.live.module.luckylist.LuckyListModule");
            put(modulesMaps, "com.yy.live.module.tempbroadcast.AllBroadcastModule");
            put(modulesMaps, "com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule");
            put(modulesMaps, "com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule");
            put(modulesMaps, "com.yy.live.module.hourrank.HourRankModule");
            put(modulesMaps, "com.yy.live.module.webactivity.WebActivityModule");
            put(modulesMaps, "com.yy.live.module.treasure.TreasureModule");
            put(modulesMaps, "com.yy.live.module.truelove.GuideTurnOnTrueLoveModule");
            put(modulesMaps, "com.yy.live.module.gesturesgift.GesturesGiftModule");
            put(modulesMaps, "com.yy.mobile.ui.gift.gifttab.module.GiftTabModule");
            put(modulesMaps, "com.yy.live.module.happyspeed.HappySpeedModule");
            put(modulesMaps, "com.yy.live.module.actMedal.ActMedalModule");
            put(modulesMaps, "com.yy.live.module.luckyBag.MobileLiveLuckyBagGrabModule");
            put(modulesMaps, "com.yy.live.module.noblemall.NobleMall");
            put(modulesMaps, "com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule");
            put(modulesMaps, "com.yy.live.module.guard.GuardModule");
            put(modulesMaps, "com.yy.live.module.sponsorMedal.SponsorMedalModule");
            put(modulesMaps, "com.yy.live.module.userlevel.UserLevelInfoModule");
            put(modulesMaps, "com.yy.live.module.bigconsumer.BigConsumerInfoModule");
            put(modulesMaps, "com.yy.live.module.vipemotion.VIPEmotionModule");
            put(modulesMaps, "com.yy.live.module.svga.SvgaPlayModule");
            // Of all the branches, only this one adds AnchorGesturesGiftOFModule and
            // AreaArGiftOFModule. The YearCeremonyLiveComponent and LiveComponent branches add
            // DragGiftModule instead, and this branch does not add it.
            put(modulesMaps, "com.yy.live.module.gesturesgift.AnchorGesturesGiftOFModule");
            put(modulesMaps, "com.yy.live.module.areaar.anchor.AreaArGiftOFModule");
        } else if (uniKey.equals("com.yy.ceremony.YearCeremonyLiveComponent")) {
            // This branch shares many modules with the LiveComponent branch, but lists them in a
            // different order. Each branch's order stands alone, so a reorder in one branch is not
            // carried to the others.
            put(modulesMaps, "com.yy.live.module.pkweb.PKWebModule");
            put(modulesMaps, "com.yy.live.module.teampk.TeamPKModule");
            put(modulesMaps, "com.yy.live.module.centerWebView.CenterWebModule");
            put(modulesMaps, "com.yy.live.module.annualfestival.AnnualFestivalModule");
            put(modulesMaps, "com.yy.live.module.anchorInfoCard.AnchorInfoCardModule");
            put(modulesMaps, "com.yy.live.module.ofplayer.OfPlayerModule");
            put(modulesMaps, "com.yy.live.module.heatball.HotBallModule");
            put(modulesMaps, "com.yy.live.module.luckyBag.LuckyBagModule");
            put(modulesMaps, "com.yy.live.module.leftTopWebView.LeftTopWebViewModule");
            put(modulesMaps, "com.yy.live.module.specialdanmu.SpecialDanmuModule");
            put(modulesMaps, "com.yy.live.module.plugincentermodule.PluginCenterModule");
            put(modulesMaps, "com.yy.live.module.magichat.MagicHatModule");
            put(modulesMaps, "com.yy.live.module.luckylist.LuckyListModule");
            put(modulesMaps, "com.yy.live.module.startask.StarTaskModule");
            put(modulesMaps, "com.yy.live.module.commontip.MarqueeModule");
            put(modulesMaps, "com.yy.live.module.approachshow.ApproachShowModule");
            put(modulesMaps, "com.yy.live.module.streamlight.GiftStreamLightModule");
            put(modulesMaps, "com.yy.live.module.giftdanmu.GiftDanMu");
            put(modulesMaps, "com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule");
            put(modulesMaps, "com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule");
            put(modulesMaps, "com.yy.live.module.webactivity.WebActivityModule");
            put(modulesMaps, "com.yy.live.module.commontip.CommonTipModule");
            put(modulesMaps, "com.yy.live.module.treasure.TreasureModule");
            put(modulesMaps, "com.yy.live.module.giftmodule.GiftModule");
            put(modulesMaps, "com.yy.mobile.ui.gift.gifttab.module.GiftTabModule");
            put(modulesMaps, "com.yy.live.module.noble.NobleModule");
            put(modulesMaps, "com.yy.live.module.noblemall.NobleMall");
            put(modulesMaps, "com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule");
            put(modulesMaps, "com.yy.live.module.tempbroadcast.AllBroadcastModule");
            put(modulesMaps, "com.yy.live.module.chatmodule.ChatModule");
            put(modulesMaps, "com.yy.live.module.happyspeed.HappySpeedModule");
            put(modulesMaps, "com.yy.live.module.actMedal.ActMedalModule");
            put(modulesMaps, "com.yy.live.module.privilege.PrivilegeModule");
            put(modulesMaps, "com.yy.live.module.webdialog.WebDialogModule");
            put(modulesMaps, "com.yy.live.module.pullperson.AnswerCardModule");
            put(modulesMaps, "com.yy.live.module.webdialog.TopWebDialogModule");
            put(modulesMaps, "com.yy.live.module.luckyBag.LuckyBagGrabModule");
            put(modulesMaps, "com.yy.live.module.earningtopbutton.EarningTopButtonModule");
            put(modulesMaps, "com.yy.live.module.truelove.GuideTurnOnTrueLoveModule");
            put(modulesMaps, "com.yy.live.module.userlevel.UserLevelUpdateNotifyModule");
            put(modulesMaps, "com.yy.live.module.guard.GuardModule");
            put(modulesMaps, "com.yy.live.module.useraction.UserActionTracksModule");
            put(modulesMaps, "com.yy.mobile.ui.gift.giftsinterceptor.GiftsInterceptorModule");
            put(modulesMaps, "com.yy.live.module.sponsorMedal.SponsorMedalModule");
            put(modulesMaps, "com.yy.live.module.userlevel.UserLevelInfoModule");
            put(modulesMaps, "com.yy.live.module.bigconsumer.BigConsumerInfoModule");
            put(modulesMaps, "com.yy.live.module.vipemotion.VIPEmotionModule");
            put(modulesMaps, "com.yy.live.module.areaar.user.DragGiftModule");
            put(modulesMaps, "com.yy.live.module.svga.SvgaPlayModule");
        } else if (uniKey.equals("com.yy.live.livetemplate.LiveComponent")) {
            put(modulesMaps, "com.yy.live.module.arenapk.ArenaPkModule");
            put(modulesMaps, "com.yy.live.module.pkweb.PKWebModule");
            put(modulesMaps, "com.yy.live.module.teampk.TeamPKModule");
            put(modulesMaps, "com.yy.live.module.anchorInfoCard.AnchorInfoCardModule");
            put(modulesMaps, "com.yy.live.module.richtop.RichTopModule");
            put(modulesMaps, "com.yy.live.module.ofplayer.OfPlayerModule");
            put(modulesMaps, "com.yy.live.module.heatball.HotBallModule");
            put(modulesMaps, "com.yy.live.module.luckyBag.LuckyBagModule");
            put(modulesMaps, "com.yy.mobile.ui.thirdactionbar.ThirdWebBarModule");
            put(modulesMaps, "com.yy.live.module.leftTopWebView.LeftTopWebViewModule");
            put(modulesMaps, "com.yy.live.module.portalredpacket.PortalRedPacketModule");
            put(modulesMaps, "com.yy.live.module.specialdanmu.SpecialDanmuModule");
            put(modulesMaps, "com.yy.live.module.plugincentermodule.PluginCenterModule");
            put(modulesMaps, "com.yy.live.module.magichat.MagicHatModule");
            put(modulesMaps, "com.yy.live.module.luckylist.LuckyListModule");
            put(modulesMaps, "com.yy.live.module.startask.StarTaskModule");
            put(modulesMaps, "com.yy.live.module.advert.AdvertModule");
            put(modulesMaps, "com.yy.live.module.commontip.MarqueeModule");
            put(modulesMaps, "com.yy.live.module.approachshow.ApproachShowModule");
            put(modulesMaps, "com.yy.live.module.streamlight.GiftStreamLightModule");
            put(modulesMaps, "com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule");
            put(modulesMaps, "com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule");
            put(modulesMaps, "com.yy.live.module.hourrank.HourRankModule");
            put(modulesMaps, "com.yy.live.module.webactivity.WebActivityModule");
            put(modulesMaps, "com.yy.live.module.giftdanmu.GiftDanMu");
            put(modulesMaps, "com.yy.live.module.treasure.TreasureModule");
            put(modulesMaps, "com.yy.live.module.giftmodule.promotion.GiftFloatingModule");
            put(modulesMaps, "com.yy.live.module.giftmodule.promotion.GiftFloatingInteractionModule");
            put(modulesMaps, "com.yy.live.module.commontip.CommonTipModule");
            put(modulesMaps, "com.yy.live.module.noble.NobleModule");
            put(modulesMaps, "com.yy.live.module.truelove.GuideTurnOnTrueLoveModule");
            put(modulesMaps, "com.yy.live.module.userlevel.UserLevelUpdateNotifyModule");
            put(modulesMaps, "com.yy.live.module.quickbackmodule.QuickBackModule");
            put(modulesMaps, "com.yy.mobile.ui.gift.diygift.module.DiyGiftModule");
            put(modulesMaps, "com.yy.live.module.giftmodule.GiftModule");
            put(modulesMaps, "com.yy.live.module.gesturesgift.GesturesGiftModule");
            put(modulesMaps, "com.yy.mobile.ui.gift.gifttab.module.GiftTabModule");
            put(modulesMaps, "com.yy.live.module.noblemall.NobleMall");
            put(modulesMaps, "com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule");
            put(modulesMaps, "com.yy.live.module.tempbroadcast.AllBroadcastModule");
            put(modulesMaps, "com.yy.live.module.chatmodule.ChatModule");
            put(modulesMaps, "com.yy.live.module.happyspeed.HappySpeedModule");
            put(modulesMaps, "com.yy.live.module.actMedal.ActMedalModule");
            put(modulesMaps, "com.yy.live.module.privilege.PrivilegeModule");
            put(modulesMaps, "com.yy.live.module.weekstar.WeekStarModule");
            put(modulesMaps, "com.yy.live.module.webdialog.WebDialogModule");
            put(modulesMaps, "com.yy.live.module.pullperson.AnswerCardModule");
            put(modulesMaps, "com.yy.live.module.webdialog.TopWebDialogModule");
            put(modulesMaps, "com.yy.live.module.luckyBag.LuckyBagGrabModule");
            put(modulesMaps, "com.yy.live.module.earningtopbutton.EarningTopButtonModule");
            put(modulesMaps, "com.yy.live.module.guard.GuardModule");
            put(modulesMaps, "com.yy.live.module.useraction.UserActionTracksModule");
            put(modulesMaps, "com.yy.mobile.ui.gift.giftsinterceptor.GiftsInterceptorModule");
            put(modulesMaps, "com.yy.live.module.sponsorMedal.SponsorMedalModule");
            put(modulesMaps, "com.yy.live.module.userlevel.UserLevelInfoModule");
            put(modulesMaps, "com.yy.live.module.bigconsumer.BigConsumerInfoModule");
            put(modulesMaps, "com.yy.live.module.vipemotion.VIPEmotionModule");
            put(modulesMaps, "com.yy.live.module.areaar.user.DragGiftModule");
            put(modulesMaps, "com.yy.live.module.guide.subscribe.SubscribeGuideModule");
            put(modulesMaps, "com.yy.live.module.svga.SvgaPlayModule");
            put(modulesMaps, "com.yy.live.module.asyn.AsynCaseModule");
        } else if (uniKey.equals("com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveBasicInfoComponent")) {
            // This component gets a single module. An edit to the larger branches does not reach
            // it.
            put(modulesMaps, "com.yy.live.module.newGameReminder.NewGameReminderModule");
        } else if (uniKey.equals("com.yy.mobile.ui.mobilelive.replay.uicore.ReplayLiveComponent")) {
            // The replay component gets only these two modules, in this order.
            put(modulesMaps, "com.yy.live.module.treasure.TreasureModule");
            put(modulesMaps, "com.yy.live.module.guard.GuardModule");
        }


        // If no branch matched, this is the empty map created above rather than null, so callers
        // can iterate it without a null check.
        return modulesMaps;
    }

    /**
     * Creates the module named by key through ELModuleFactory (by its class name, as the manager
     * does for modules added later), so this table does not tie the build of every module to the
     * manager's. A module class that cannot be created is logged there and left out of the map.
     */
    private static void put(LinkedHashMap<String, IEntModule> modulesMaps, String key) {
        ELAbsModule module = ELModuleFactory.createModule(key);
        if (module != null) {
            modulesMaps.put(key, module);
        }
    }
}
