/*
 * Maps a component's fully qualified class name to an ordered table of module class names, each
 * paired with a zero-based position. One static method builds a new LinkedHashMap on every call,
 * compares the given name exactly against five known component names, fills the map from the
 * matching branch and returns it. A name that matches none of them yields an empty map. No state
 * survives between calls, so each caller gets a map of its own.
 */
package com.yy.live.basic;

import java.util.LinkedHashMap;

/**
 * Declared final, so it cannot be subclassed; its one method is static and needs no instance.
 */
public final class ELModulesHierarchyFactory {

    /**
     * componentName must not be null, because each branch calls equals on it, and a null would
     * throw NullPointerException before any branch is tried. Matching is exact and case-sensitive
     * on the whole qualified name, so a subclass, a renamed class or a short name gets the empty
     * map.
     */
    public static LinkedHashMap<String, Integer> getModuleOrderForComponent(String componentName){
        // LinkedHashMap iterates in insertion order. Every branch inserts its numbers in ascending
        // order from 0 with no gaps, so walking the map and sorting by value give the same
        // sequence. A repeated key would keep its first slot but take the later number, and the
        // two orders would then disagree. Each branch therefore lists each module once.
        LinkedHashMap<String, Integer> elmoduleHierarchy = new LinkedHashMap<>();
        // The name is split with + across two lines. Both parts are literals, so they join at
        // compile time into one string. A space or missing dot at the join would make a name that
        // never matches.
        if(componentName.equals("com.yy.mobile.ui.channeltemplate." +
                "template.mobilelive.component.MobileLiveNewGiftStream")){
            // First of 39 entries for this component, numbered 0 to 38. ArenaPkModule comes first
            // at 0 and AreaArGiftOFModule last at 38.
            elmoduleHierarchy.put("com.yy.live.module.arenapk.ArenaPkModule", 0);
            elmoduleHierarchy.put("com.yy.live.module.luckyBag.LuckyBagModule", 1);
            elmoduleHierarchy.put("com.yy.live.module.plugincentermodule.PluginCenterModule", 2);
            elmoduleHierarchy.put("com.yy.live.module.pkweb.PKWebModule", 3);
            elmoduleHierarchy.put("com.yy.live.module.teampk.TeamPKModule", 4);
            elmoduleHierarchy.put("com.yy.live.module.leftTopWebView.LeftTopWebViewModule", 5);
            elmoduleHierarchy.put("com.yy.live.module.specialdanmu.SpecialDanmuModule", 6);
            elmoduleHierarchy.put("com.yy.live.module.liveActive.LiveActiveModule", 7);
            elmoduleHierarchy.put("com.yy.live.module.receivegiftmodule.ReceiveGiftEffectModule", 8);
            elmoduleHierarchy.put("com.yy.live.module.advert.AdvertModule", 9);
            // This key sits under the com.yy.mobile.ui package rather than com.yy.live.module like
            // its neighbours. Keys are compared as whole class names, so the package part must
            // match as written.
            elmoduleHierarchy.put("com.yy.mobile.ui.streamlight.GiftComponentModule", 10);
            elmoduleHierarchy.put("com.yy.live.module.ofplayer.OfPlayerModule", 11);
            elmoduleHierarchy.put("com.yy.live.module.commontip.MarqueeModule", 12);
            elmoduleHierarchy.put("com.yy.live.module.approachshow.ApproachShowModule", 13);
            elmoduleHierarchy.put("com.yy.live.module.heatball.HotBallModule", 14);
            elmoduleHierarchy.put("com.yy.live.module.magichat.MagicHatModule", 15);
            elmoduleHierarchy.put("com.yy.live.module.luckylist.LuckyListModule", 16);
            elmoduleHierarchy.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", 17);
            elmoduleHierarchy.put("com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule", 18);
            elmoduleHierarchy.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", 19);
            elmoduleHierarchy.put("com.yy.live.module.hourrank.HourRankModule", 20);
            elmoduleHierarchy.put("com.yy.live.module.webactivity.WebActivityModule", 21);
            elmoduleHierarchy.put("com.yy.live.module.treasure.TreasureModule", 22);
            elmoduleHierarchy.put("com.yy.live.module.truelove.GuideTurnOnTrueLoveModule", 23);
            elmoduleHierarchy.put("com.yy.live.module.gesturesgift.GesturesGiftModule", 24);
            elmoduleHierarchy.put("com.yy.mobile.ui.gift.gifttab.module.GiftTabModule", 25);
            elmoduleHierarchy.put("com.yy.live.module.happyspeed.HappySpeedModule", 26);
            elmoduleHierarchy.put("com.yy.live.module.actMedal.ActMedalModule", 27);
            // This key is separate from the LuckyBagModule entry at 1, so both modules appear, at
            // positions 1 and 28.
            elmoduleHierarchy.put("com.yy.live.module.luckyBag.MobileLiveLuckyBagGrabModule", 28);
            elmoduleHierarchy.put("com.yy.live.module.noblemall.NobleMall", 29);
            // The two literals join into one key, as in the condition above. The key has to match
            // the module's class name exactly, spelling included, or a lookup by that class name
            // finds nothing.
            elmoduleHierarchy.put("com.yy.live.module.diamondBroadcastModule." +
                    "FullSeviceBoradCastModule", 30);
            elmoduleHierarchy.put("com.yy.live.module.guard.GuardModule", 31);
            elmoduleHierarchy.put("com.yy.live.module.sponsorMedal.SponsorMedalModule", 32);
            elmoduleHierarchy.put("com.yy.live.module.userlevel.UserLevelInfoModule", 33);
            elmoduleHierarchy.put("com.yy.live.module.bigconsumer.BigConsumerInfoModule", 34);
            elmoduleHierarchy.put("com.yy.live.module.vipemotion.VIPEmotionModule", 35);
            elmoduleHierarchy.put("com.yy.live.module.svga.SvgaPlayModule", 36);
            elmoduleHierarchy.put("com.yy.live.module.gesturesgift.AnchorGesturesGiftOFModule", 37);
            elmoduleHierarchy.put("com.yy.live.module.areaar.anchor.AreaArGiftOFModule", 38);
        } else if(componentName.equals("com.yy.ceremony.YearCeremonyLiveComponent")){
            elmoduleHierarchy.put("com.yy.live.module.pkweb.PKWebModule", 0);
            elmoduleHierarchy.put("com.yy.live.module.teampk.TeamPKModule", 1);
            elmoduleHierarchy.put("com.yy.live.module.centerWebView.CenterWebModule", 2);
            elmoduleHierarchy.put("com.yy.live.module.annualfestival.AnnualFestivalModule", 3);
            elmoduleHierarchy.put("com.yy.live.module.anchorInfoCard.AnchorInfoCardModule", 4);
            elmoduleHierarchy.put("com.yy.live.module.ofplayer.OfPlayerModule", 5);
            elmoduleHierarchy.put("com.yy.live.module.heatball.HotBallModule", 6);
            elmoduleHierarchy.put("com.yy.live.module.luckyBag.LuckyBagModule", 7);
            elmoduleHierarchy.put("com.yy.live.module.leftTopWebView.LeftTopWebViewModule", 8);
            elmoduleHierarchy.put("com.yy.live.module.specialdanmu.SpecialDanmuModule", 9);
            elmoduleHierarchy.put("com.yy.live.module.plugincentermodule.PluginCenterModule", 10);
            elmoduleHierarchy.put("com.yy.live.module.magichat.MagicHatModule", 11);
            elmoduleHierarchy.put("com.yy.live.module.luckylist.LuckyListModule", 12);
            elmoduleHierarchy.put("com.yy.live.module.startask.StarTaskModule", 13);
            elmoduleHierarchy.put("com.yy.live.module.commontip.MarqueeModule", 14);
            elmoduleHierarchy.put("com.yy.live.module.approachshow.ApproachShowModule", 15);
            elmoduleHierarchy.put("com.yy.live.module.streamlight.GiftStreamLightModule", 16);
            elmoduleHierarchy.put("com.yy.live.module.giftdanmu.GiftDanMu", 17);
            elmoduleHierarchy.put("com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule", 18);
            elmoduleHierarchy.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", 19);
            elmoduleHierarchy.put("com.yy.live.module.webactivity.WebActivityModule", 20);
            elmoduleHierarchy.put("com.yy.live.module.commontip.CommonTipModule", 21);
            elmoduleHierarchy.put("com.yy.live.module.treasure.TreasureModule", 22);
            elmoduleHierarchy.put("com.yy.live.module.giftmodule.GiftModule", 23);
            elmoduleHierarchy.put("com.yy.mobile.ui.gift.gifttab.module.GiftTabModule", 24);
            elmoduleHierarchy.put("com.yy.live.module.noble.NobleModule", 25);
            elmoduleHierarchy.put("com.yy.live.module.noblemall.NobleMall", 26);
            elmoduleHierarchy.put("com.yy.live.module.diamondBroadcastModule." +
                    "FullSeviceBoradCastModule", 27);
            elmoduleHierarchy.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", 28);
            elmoduleHierarchy.put("com.yy.live.module.chatmodule.ChatModule", 29);
            elmoduleHierarchy.put("com.yy.live.module.happyspeed.HappySpeedModule", 30);
            elmoduleHierarchy.put("com.yy.live.module.actMedal.ActMedalModule", 31);
            elmoduleHierarchy.put("com.yy.live.module.privilege.PrivilegeModule", 32);
            elmoduleHierarchy.put("com.yy.live.module.webdialog.WebDialogModule", 33);
            elmoduleHierarchy.put("com.yy.live.module.pullperson.AnswerCardModule", 34);
            elmoduleHierarchy.put("com.yy.live.module.webdialog.TopWebDialogModule", 35);
            elmoduleHierarchy.put("com.yy.live.module.luckyBag.LuckyBagGrabModule", 36);
            elmoduleHierarchy.put("com.yy.live.module.earningtopbutton.EarningTopButtonModule", 37);
            elmoduleHierarchy.put("com.yy.live.module.truelove.GuideTurnOnTrueLoveModule", 38);
            elmoduleHierarchy.put("com.yy.live.module.userlevel.UserLevelUpdateNotifyModule", 39);
            elmoduleHierarchy.put("com.yy.live.module.guard.GuardModule", 40);
            elmoduleHierarchy.put("com.yy.live.module.useraction.UserActionTracksModule", 41);
            // Split key, joined at compile time. The LiveComponent table writes the same key on
            // one line, so both tables hold the identical string.
            elmoduleHierarchy.put("com.yy.mobile.ui.gift.giftsinterceptor." +
                    "GiftsInterceptorModule", 42);
            elmoduleHierarchy.put("com.yy.live.module.sponsorMedal.SponsorMedalModule", 43);
            elmoduleHierarchy.put("com.yy.live.module.userlevel.UserLevelInfoModule", 44);
            elmoduleHierarchy.put("com.yy.live.module.bigconsumer.BigConsumerInfoModule", 45);
            elmoduleHierarchy.put("com.yy.live.module.vipemotion.VIPEmotionModule", 46);
            elmoduleHierarchy.put("com.yy.live.module.areaar.user.DragGiftModule", 47);
            // Last entry of this table, so SvgaPlayModule has the highest position here, 48.
            elmoduleHierarchy.put("com.yy.live.module.svga.SvgaPlayModule", 48);
        } else if(componentName.equals("com.yy.live.livetemplate.LiveComponent")){
            elmoduleHierarchy.put("com.yy.live.module.arenapk.ArenaPkModule", 0);
            elmoduleHierarchy.put("com.yy.live.module.pkweb.PKWebModule", 1);
            elmoduleHierarchy.put("com.yy.live.module.teampk.TeamPKModule", 2);
            elmoduleHierarchy.put("com.yy.live.module.anchorInfoCard.AnchorInfoCardModule", 3);
            elmoduleHierarchy.put("com.yy.live.module.richtop.RichTopModule", 4);
            elmoduleHierarchy.put("com.yy.live.module.ofplayer.OfPlayerModule", 5);
            elmoduleHierarchy.put("com.yy.live.module.heatball.HotBallModule", 6);
            elmoduleHierarchy.put("com.yy.live.module.luckyBag.LuckyBagModule", 7);
            elmoduleHierarchy.put("com.yy.mobile.ui.thirdactionbar.ThirdWebBarModule", 8);
            elmoduleHierarchy.put("com.yy.live.module.leftTopWebView.LeftTopWebViewModule", 9);
            elmoduleHierarchy.put("com.yy.live.module.portalredpacket.PortalRedPacketModule", 10);
            elmoduleHierarchy.put("com.yy.live.module.specialdanmu.SpecialDanmuModule", 11);
            elmoduleHierarchy.put("com.yy.live.module.plugincentermodule.PluginCenterModule", 12);
            elmoduleHierarchy.put("com.yy.live.module.magichat.MagicHatModule", 13);
            elmoduleHierarchy.put("com.yy.live.module.luckylist.LuckyListModule", 14);
            elmoduleHierarchy.put("com.yy.live.module.startask.StarTaskModule", 15);
            elmoduleHierarchy.put("com.yy.live.module.advert.AdvertModule", 16);
            elmoduleHierarchy.put("com.yy.live.module.commontip.MarqueeModule", 17);
            elmoduleHierarchy.put("com.yy.live.module.approachshow.ApproachShowModule", 18);
            elmoduleHierarchy.put("com.yy.live.module.streamlight.GiftStreamLightModule", 19);
            elmoduleHierarchy.put("com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule", 20);
            elmoduleHierarchy.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", 21);
            elmoduleHierarchy.put("com.yy.live.module.hourrank.HourRankModule", 22);
            elmoduleHierarchy.put("com.yy.live.module.webactivity.WebActivityModule", 23);
            elmoduleHierarchy.put("com.yy.live.module.giftdanmu.GiftDanMu", 24);
            elmoduleHierarchy.put("com.yy.live.module.treasure.TreasureModule", 25);
            // This split key shares its prefix with the next entry. Only the final class names
            // differ, so two distinct keys follow at 26 and 27.
            elmoduleHierarchy.put("com.yy.live.module.giftmodule.promotion." +
                    "GiftFloatingModule", 26);
            elmoduleHierarchy.put("com.yy.live.module.giftmodule.promotion." +
                    "GiftFloatingInteractionModule", 27);
            elmoduleHierarchy.put("com.yy.live.module.commontip.CommonTipModule", 28);
            elmoduleHierarchy.put("com.yy.live.module.noble.NobleModule", 29);
            elmoduleHierarchy.put("com.yy.live.module.truelove.GuideTurnOnTrueLoveModule", 30);
            elmoduleHierarchy.put("com.yy.live.module.userlevel.UserLevelUpdateNotifyModule", 31);
            elmoduleHierarchy.put("com.yy.live.module.quickbackmodule.QuickBackModule", 32);
            elmoduleHierarchy.put("com.yy.mobile.ui.gift.diygift.module.DiyGiftModule", 33);
            elmoduleHierarchy.put("com.yy.live.module.giftmodule.GiftModule", 34);
            elmoduleHierarchy.put("com.yy.live.module.gesturesgift.GesturesGiftModule", 35);
            elmoduleHierarchy.put("com.yy.mobile.ui.gift.gifttab.module.GiftTabModule", 36);
            elmoduleHierarchy.put("com.yy.live.module.noblemall.NobleMall", 37);
            elmoduleHierarchy.put("com.yy.live.module.diamondBroadcastModule." +
                    "FullSeviceBoradCastModule", 38);
            elmoduleHierarchy.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", 39);
            elmoduleHierarchy.put("com.yy.live.module.chatmodule.ChatModule", 40);
            elmoduleHierarchy.put("com.yy.live.module.happyspeed.HappySpeedModule", 41);
            elmoduleHierarchy.put("com.yy.live.module.actMedal.ActMedalModule", 42);
            elmoduleHierarchy.put("com.yy.live.module.privilege.PrivilegeModule", 43);
            elmoduleHierarchy.put("com.yy.live.module.weekstar.WeekStarModule", 44);
            elmoduleHierarchy.put("com.yy.live.module.webdialog.WebDialogModule", 45);
            elmoduleHierarchy.put("com.yy.live.module.pullperson.AnswerCardModule", 46);
            elmoduleHierarchy.put("com.yy.live.module.webdialog.TopWebDialogModule", 47);
            elmoduleHierarchy.put("com.yy.live.module.luckyBag.LuckyBagGrabModule", 48);
            elmoduleHierarchy.put("com.yy.live.module.earningtopbutton.EarningTopButtonModule", 49);
            elmoduleHierarchy.put("com.yy.live.module.guard.GuardModule", 50);
            elmoduleHierarchy.put("com.yy.live.module.useraction.UserActionTracksModule", 51);
            // Same module key as in the second table, written on one line; its position here is 52
            // against 42 there.
            elmoduleHierarchy.put("com.yy.mobile.ui.gift.giftsinterceptor.GiftsInterceptorModule", 52);
            elmoduleHierarchy.put("com.yy.live.module.sponsorMedal.SponsorMedalModule", 53);
            elmoduleHierarchy.put("com.yy.live.module.userlevel.UserLevelInfoModule", 54);
            elmoduleHierarchy.put("com.yy.live.module.bigconsumer.BigConsumerInfoModule", 55);
            elmoduleHierarchy.put("com.yy.live.module.vipemotion.VIPEmotionModule", 56);
            elmoduleHierarchy.put("com.yy.live.module.areaar.user.DragGiftModule", 57);
            elmoduleHierarchy.put("com.yy.live.module.guide.subscribe.SubscribeGuideModule", 58);
            elmoduleHierarchy.put("com.yy.live.module.svga.SvgaPlayModule", 59);
            // Final entry of the table, at position 60, one less than the entry count of 61.
            elmoduleHierarchy.put("com.yy.live.module.asyn.AsynCaseModule", 60);
        } else if(componentName.equals("com.yy.mobile.ui.channeltemplate." +
                "template.mobilelive.component.MobileLiveBasicInfoComponent")){
            // Single entry: the map for this component holds one key, at position 0.
            elmoduleHierarchy.put("com.yy.live.module.newGameReminder.NewGameReminderModule", 0);
        } else if(componentName.equals("com.yy.mobile.ui.mobilelive." +
                "replay.uicore.ReplayLiveComponent")){
            // Two entries. TreasureModule at 0 comes before GuardModule at 1, the same relative
            // order these two have in the three larger tables, where Treasure is at 22, 22 and 25
            // and Guard at 31, 40 and 50.
            elmoduleHierarchy.put("com.yy.live.module.treasure.TreasureModule", 0);
            elmoduleHierarchy.put("com.yy.live.module.guard.GuardModule", 1);
        }

        // If no branch matched, the map is still empty here and is returned as is. No exception is
        // thrown, so callers must treat an empty map as an unknown component, not as a failure.
        return elmoduleHierarchy;
    }
}
