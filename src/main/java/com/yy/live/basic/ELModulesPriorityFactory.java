/*
 * Maps a component's fully qualified class name to an ordered table of module class names and
 * integer priorities. The single static method compares the given name against five hard-coded
 * component names using exact string equality. On a match it fills a fresh LinkedHashMap with that
 * component's modules, numbered from zero in insertion order. No state is shared between calls:
 * each call builds and returns a new map, and a name that matches no branch yields an empty map.
 * The same module can appear under several components with a different number under each.
 */
package com.yy.live.basic;

import java.util.LinkedHashMap;

/**
 * 直播间模块优先级配置表
 *   按组件类名返回该组件下各模块类名对应的优先级，使用递增自然数表示。
 */
public final class ELModulesPriorityFactory {

    /**
     * className must be non-null because equals is called on it, so a null argument throws
     * NullPointerException before any map is built. Matching is exact and case-sensitive on the
     * full package-qualified name. A simple class name, a different case or a moved class falls
     * through every branch and gets the empty map.
     */
    public static LinkedHashMap<String, Integer> getModulePriorities(String className) {
        // LinkedHashMap keeps insertion order. Each branch inserts its entries with values 0, 1, 2
        // and so on in sequence, so iterating the keys already yields modules in ascending
        // priority order without any sorting. The map is created anew on every call, so a caller
        // that edits the returned map does not change what later calls return.
        LinkedHashMap<String, Integer> modulePriorities = new LinkedHashMap<>();
        // This branch holds thirty-nine modules with priorities 0 through 38. Values must stay
        // contiguous and follow the order of the puts. When inserting a module in the middle,
        // renumber every entry after it so that iteration order and numeric order still agree.
        if(className.equals("com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveNewGiftStream")) {
            // GiftTabModule is 0 here, 1 under the ceremony component and 37 under LiveComponent.
            // A priority therefore only has meaning inside the map it came from and cannot be
            // compared across components.
            modulePriorities.put("com.yy.mobile.ui.gift.gifttab.module.GiftTabModule", 0);
            modulePriorities.put("com.yy.live.module.commontip.MarqueeModule", 1);
            modulePriorities.put("com.yy.live.module.luckyBag.LuckyBagModule", 2);
            modulePriorities.put("com.yy.live.module.plugincentermodule.PluginCenterModule", 3);
            modulePriorities.put("com.yy.live.module.pkweb.PKWebModule", 4);
            modulePriorities.put("com.yy.live.module.teampk.TeamPKModule", 5);
            modulePriorities.put("com.yy.live.module.leftTopWebView.LeftTopWebViewModule", 6);
            modulePriorities.put("com.yy.live.module.specialdanmu.SpecialDanmuModule", 7);
            modulePriorities.put("com.yy.live.module.liveActive.LiveActiveModule", 8);
            modulePriorities.put("com.yy.live.module.receivegiftmodule.ReceiveGiftEffectModule", 9);
            modulePriorities.put("com.yy.live.module.advert.AdvertModule", 10);
            // GiftComponentModule and ReceiveGiftEffectModule appear only in this first table. The
            // other gift-related tables use GiftModule and GiftStreamLightModule in their place,
            // so a module name is honoured only for the components whose branch lists it.
            modulePriorities.put("com.yy.mobile.ui.streamlight.GiftComponentModule", 11);
            modulePriorities.put("com.yy.live.module.ofplayer.OfPlayerModule", 12);
            modulePriorities.put("com.yy.live.module.approachshow.ApproachShowModule", 13);
            modulePriorities.put("com.yy.live.module.heatball.HotBallModule", 14);
            modulePriorities.put("com.yy.live.module.magichat.MagicHatModule", 15);
            modulePriorities.put("com.yy.live.module.luckylist.LuckyListModule", 16);
            modulePriorities.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", 17);
            modulePriorities.put("com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule", 18);
            modulePriorities.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", 19);
            modulePriorities.put("com.yy.live.module.hourrank.HourRankModule", 20);
            modulePriorities.put("com.yy.live.module.webactivity.WebActivityModule", 21);
            modulePriorities.put("com.yy.live.module.arenapk.ArenaPkModule", 22);
            modulePriorities.put("com.yy.live.module.treasure.TreasureModule", 23);
            modulePriorities.put("com.yy.live.module.truelove.GuideTurnOnTrueLoveModule", 24);
            modulePriorities.put("com.yy.live.module.gesturesgift.GesturesGiftModule", 25);
            modulePriorities.put("com.yy.live.module.happyspeed.HappySpeedModule", 26);
            modulePriorities.put("com.yy.live.module.actMedal.ActMedalModule", 27);
            modulePriorities.put("com.yy.live.module.luckyBag.MobileLiveLuckyBagGrabModule", 28);
            modulePriorities.put("com.yy.live.module.noblemall.NobleMall", 29);
            modulePriorities.put("com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule", 30);
            modulePriorities.put("com.yy.live.module.guard.GuardModule", 31);
            modulePriorities.put("com.yy.live.module.sponsorMedal.SponsorMedalModule", 32);
            modulePriorities.put("com.yy.live.module.userlevel.UserLevelInfoModule", 33);
            modulePriorities.put("com.yy.live.module.bigconsumer.BigConsumerInfoModule", 34);
            modulePriorities.put("com.yy.live.module.vipemotion.VIPEmotionModule", 35);
            modulePriorities.put("com.yy.live.module.svga.SvgaPlayModule", 36);
            modulePriorities.put("com.yy.live.module.gesturesgift.AnchorGesturesGiftOFModule", 37);
            // The last value equals the entry count minus one (38 for 39 modules). Checking that
            // relation after an edit quickly reveals a skipped or repeated number.
            modulePriorities.put("com.yy.live.module.areaar.anchor.AreaArGiftOFModule", 38);
        }
        else if(className.equals("com.yy.ceremony.YearCeremonyLiveComponent")){
            // Each branch lists a module at most once, and that should stay so. Putting an
            // existing key again overwrites its value but leaves the key at its first position.
            // For example, re-adding MarqueeModule here with 49 would keep it fourth in iteration
            // while carrying 49, so order and priority would disagree. This table has forty-nine
            // modules, 0 through 48.
            modulePriorities.put("com.yy.live.module.giftmodule.GiftModule", 0);
            modulePriorities.put("com.yy.mobile.ui.gift.gifttab.module.GiftTabModule", 1);
            modulePriorities.put("com.yy.live.module.annualfestival.AnnualFestivalModule", 2);
            modulePriorities.put("com.yy.live.module.commontip.MarqueeModule", 3);
            modulePriorities.put("com.yy.live.module.approachshow.ApproachShowModule", 4);
            // GiftStreamLightModule is listed here and under LiveComponent but not in the first
            // table, so the same component-independent module set cannot be assumed between
            // branches.
            modulePriorities.put("com.yy.live.module.streamlight.GiftStreamLightModule", 5);
            modulePriorities.put("com.yy.live.module.centerWebView.CenterWebModule", 6);
            modulePriorities.put("com.yy.live.module.leftTopWebView.LeftTopWebViewModule", 7);
            modulePriorities.put("com.yy.live.module.webactivity.WebActivityModule", 8);
            modulePriorities.put("com.yy.live.module.ofplayer.OfPlayerModule", 9);
            modulePriorities.put("com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule", 10);
            modulePriorities.put("com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule", 11);
            modulePriorities.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", 12);
            modulePriorities.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", 13);
            modulePriorities.put("com.yy.live.module.specialdanmu.SpecialDanmuModule", 14);
            modulePriorities.put("com.yy.live.module.pkweb.PKWebModule", 15);
            modulePriorities.put("com.yy.live.module.teampk.TeamPKModule", 16);
            modulePriorities.put("com.yy.live.module.anchorInfoCard.AnchorInfoCardModule", 17);
            modulePriorities.put("com.yy.live.module.heatball.HotBallModule", 18);
            modulePriorities.put("com.yy.live.module.luckyBag.LuckyBagModule", 19);
            modulePriorities.put("com.yy.live.module.plugincentermodule.PluginCenterModule", 20);
            modulePriorities.put("com.yy.live.module.magichat.MagicHatModule", 21);
            modulePriorities.put("com.yy.live.module.luckylist.LuckyListModule", 22);
            modulePriorities.put("com.yy.live.module.commontip.CommonTipModule", 23);
            modulePriorities.put("com.yy.live.module.startask.StarTaskModule", 24);
            modulePriorities.put("com.yy.live.module.giftdanmu.GiftDanMu", 25);
            modulePriorities.put("com.yy.live.module.treasure.TreasureModule", 26);
            modulePriorities.put("com.yy.live.module.noble.NobleModule", 27);
            modulePriorities.put("com.yy.live.module.noblemall.NobleMall", 28);
            modulePriorities.put("com.yy.live.module.chatmodule.ChatModule", 29);
            modulePriorities.put("com.yy.live.module.happyspeed.HappySpeedModule", 30);
            modulePriorities.put("com.yy.live.module.actMedal.ActMedalModule", 31);
            modulePriorities.put("com.yy.live.module.privilege.PrivilegeModule", 32);
            modulePriorities.put("com.yy.live.module.webdialog.WebDialogModule", 33);
            modulePriorities.put("com.yy.live.module.pullperson.AnswerCardModule", 34);
            modulePriorities.put("com.yy.live.module.webdialog.TopWebDialogModule", 35);
            // LuckyBagGrabModule is used here and under LiveComponent, while the first table
            // instead lists MobileLiveLuckyBagGrabModule. These are distinct keys, so each
            // component sees only the grab module named in its own branch.
            modulePriorities.put("com.yy.live.module.luckyBag.LuckyBagGrabModule", 36);
            modulePriorities.put("com.yy.live.module.earningtopbutton.EarningTopButtonModule", 37);
            modulePriorities.put("com.yy.live.module.truelove.GuideTurnOnTrueLoveModule", 38);
            modulePriorities.put("com.yy.live.module.userlevel.UserLevelUpdateNotifyModule", 39);
            modulePriorities.put("com.yy.live.module.guard.GuardModule", 40);
            modulePriorities.put("com.yy.live.module.useraction.UserActionTracksModule", 41);
            modulePriorities.put("com.yy.mobile.ui.gift.giftsinterceptor.GiftsInterceptorModule", 42);
            modulePriorities.put("com.yy.live.module.sponsorMedal.SponsorMedalModule", 43);
            modulePriorities.put("com.yy.live.module.userlevel.UserLevelInfoModule", 44);
            modulePriorities.put("com.yy.live.module.bigconsumer.BigConsumerInfoModule", 45);
            modulePriorities.put("com.yy.live.module.vipemotion.VIPEmotionModule", 46);
            modulePriorities.put("com.yy.live.module.areaar.user.DragGiftModule", 47);
            modulePriorities.put("com.yy.live.module.svga.SvgaPlayModule", 48);
        }
        else if(className.equals("com.yy.live.livetemplate.LiveComponent")){
            // This is the largest table, with sixty-one modules numbered 0 through 60.
            // DiyGiftModule takes 0 here and appears in no other branch, so GiftModule, which is 0
            // under the ceremony component, drops to 1.
            modulePriorities.put("com.yy.mobile.ui.gift.diygift.module.DiyGiftModule", 0);
            modulePriorities.put("com.yy.live.module.giftmodule.GiftModule", 1);
            modulePriorities.put("com.yy.live.module.commontip.MarqueeModule", 2);
            modulePriorities.put("com.yy.live.module.approachshow.ApproachShowModule", 3);
            modulePriorities.put("com.yy.live.module.streamlight.GiftStreamLightModule", 4);
            modulePriorities.put("com.yy.live.module.advert.AdvertModule", 5);
            modulePriorities.put("com.yy.live.module.ofplayer.OfPlayerModule", 6);
            modulePriorities.put("com.yy.live.module.webactivity.WebActivityModule", 7);
            modulePriorities.put("com.yy.mobile.ui.thirdactionbar.ThirdWebBarModule", 8);
            modulePriorities.put("com.yy.live.module.leftTopWebView.LeftTopWebViewModule", 9);
            modulePriorities.put("com.yy.live.module.arenapk.ArenaPkModule", 10);
            modulePriorities.put("com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule", 11);
            modulePriorities.put("com.yy.live.module.plugincentermodule.PluginCenterModule", 12);
            modulePriorities.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", 13);
            modulePriorities.put("com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule", 14);
            modulePriorities.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", 15);
            modulePriorities.put("com.yy.live.module.pkweb.PKWebModule", 16);
            modulePriorities.put("com.yy.live.module.teampk.TeamPKModule", 17);
            modulePriorities.put("com.yy.live.module.anchorInfoCard.AnchorInfoCardModule", 18);
            modulePriorities.put("com.yy.live.module.richtop.RichTopModule", 19);
            modulePriorities.put("com.yy.live.module.heatball.HotBallModule", 20);
            modulePriorities.put("com.yy.live.module.luckyBag.LuckyBagModule", 21);
            modulePriorities.put("com.yy.live.module.portalredpacket.PortalRedPacketModule", 22);
            modulePriorities.put("com.yy.live.module.specialdanmu.SpecialDanmuModule", 23);
            modulePriorities.put("com.yy.live.module.magichat.MagicHatModule", 24);
            modulePriorities.put("com.yy.live.module.luckylist.LuckyListModule", 25);
            modulePriorities.put("com.yy.live.module.startask.StarTaskModule", 26);
            modulePriorities.put("com.yy.live.module.hourrank.HourRankModule", 27);
            modulePriorities.put("com.yy.live.module.treasure.TreasureModule", 28);
            modulePriorities.put("com.yy.live.module.giftdanmu.GiftDanMu", 29);
            modulePriorities.put("com.yy.live.module.giftmodule.promotion.GiftFloatingModule", 30);
            modulePriorities.put("com.yy.live.module.giftmodule.promotion.GiftFloatingInteractionModule", 31);
            modulePriorities.put("com.yy.live.module.commontip.CommonTipModule", 32);
            modulePriorities.put("com.yy.live.module.noble.NobleModule", 33);
            modulePriorities.put("com.yy.live.module.privilege.PrivilegeModule", 34);
            modulePriorities.put("com.yy.live.module.weekstar.WeekStarModule", 35);
            modulePriorities.put("com.yy.live.module.gesturesgift.GesturesGiftModule", 36);
            // GiftTabModule sits near the end of this table at 37, far from its top position in
            // the first two tables. This shows that each branch defines its own ranking rather
            // than sharing a global order.
            modulePriorities.put("com.yy.mobile.ui.gift.gifttab.module.GiftTabModule", 37);
            modulePriorities.put("com.yy.live.module.noblemall.NobleMall", 38);
            modulePriorities.put("com.yy.live.module.chatmodule.ChatModule", 39);
            modulePriorities.put("com.yy.live.module.quickbackmodule.QuickBackModule", 40);
            modulePriorities.put("com.yy.live.module.happyspeed.HappySpeedModule", 41);
            modulePriorities.put("com.yy.live.module.actMedal.ActMedalModule", 42);
            modulePriorities.put("com.yy.live.module.webdialog.WebDialogModule", 43);
            modulePriorities.put("com.yy.live.module.pullperson.AnswerCardModule", 44);
            modulePriorities.put("com.yy.live.module.webdialog.TopWebDialogModule", 45);
            modulePriorities.put("com.yy.live.module.luckyBag.LuckyBagGrabModule", 46);
            modulePriorities.put("com.yy.live.module.earningtopbutton.EarningTopButtonModule", 47);
            modulePriorities.put("com.yy.live.module.truelove.GuideTurnOnTrueLoveModule", 48);
            modulePriorities.put("com.yy.live.module.userlevel.UserLevelUpdateNotifyModule", 49);
            modulePriorities.put("com.yy.live.module.guard.GuardModule", 50);
            modulePriorities.put("com.yy.live.module.useraction.UserActionTracksModule", 51);
            modulePriorities.put("com.yy.mobile.ui.gift.giftsinterceptor.GiftsInterceptorModule", 52);
            modulePriorities.put("com.yy.live.module.sponsorMedal.SponsorMedalModule", 53);
            modulePriorities.put("com.yy.live.module.userlevel.UserLevelInfoModule", 54);
            modulePriorities.put("com.yy.live.module.bigconsumer.BigConsumerInfoModule", 55);
            modulePriorities.put("com.yy.live.module.vipemotion.VIPEmotionModule", 56);
            // AsynCaseModule and SubscribeGuideModule appear only in this branch. A lookup for any
            // other component never returns them, even though the module classes themselves are
            // named the same way as the rest.
            modulePriorities.put("com.yy.live.module.asyn.AsynCaseModule", 57);
            modulePriorities.put("com.yy.live.module.areaar.user.DragGiftModule", 58);
            modulePriorities.put("com.yy.live.module.guide.subscribe.SubscribeGuideModule", 59);
            // SvgaPlayModule closes this table at 60, as it closes the ceremony table at 48. In
            // the first table two more modules follow it, at 37 and 38.
            modulePriorities.put("com.yy.live.module.svga.SvgaPlayModule", 60);
        }
        else if(className.equals("com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveBasicInfoComponent")){
            // The basic-info component has a single entry, so its map always holds exactly one
            // module at priority 0. NewGameReminderModule is listed under no other component.
            modulePriorities.put("com.yy.live.module.newGameReminder.NewGameReminderModule", 0);
        }
		else if(className.equals("com.yy.mobile.ui.mobilelive.replay.uicore.ReplayLiveComponent")){
			// The replay component lists two modules: TreasureModule at 0 and GuardModule at 1.
			// Both also appear in the three larger tables with far higher numbers, which again
			// shows that priorities are relative to one component. This branch is indented with
			// tabs but follows the same put-in-order rule.
			modulePriorities.put("com.yy.live.module.treasure.TreasureModule", 0);
			modulePriorities.put("com.yy.live.module.guard.GuardModule", 1);
		}
        // When no branch matched, this is the empty map rather than null, so callers can iterate
        // the result or call isEmpty without a null check. An empty result is the only sign that
        // the component name was not recognised.
        return modulePriorities;
    }

}
