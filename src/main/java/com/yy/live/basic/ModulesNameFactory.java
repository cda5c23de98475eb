/*
 * Returns, for a fully qualified component class name, an ordered map from module class names to
 * short display labels. The single static method compares the argument against five hard-coded
 * component names and fills a new LinkedHashMap from the one branch that matches. No state is kept
 * between calls, since each call builds and returns its own map. Keys and values are plain
 * strings, so nothing here loads or checks the named classes. A caller that iterates the result
 * sees modules in the order the put calls appear in the matching branch.
 */
package com.yy.live.basic;

import java.util.LinkedHashMap;

/**
 * Maps a component class name to the class names and display names of its modules.
 */
public final class ModulesNameFactory {

    /**
     * Looks up the module list for one component by exact, case-sensitive string equality, so a
     * simple name such as "LiveComponent" or a subclass's name matches no branch. The branches are
     * tested in order, but the five names differ, so at most one branch runs. Because the method
     * calls equals on the argument, a null component throws NullPointerException before any map is
     * returned. For example, "com.yy.ceremony.YearCeremonyLiveComponent" skips the first test,
     * matches the second and yields its 48 entries.
     */
    public static LinkedHashMap<String, String> getModuleNames(String component) {
        // A LinkedHashMap keeps insertion order, so the order of the put calls below is the
        // iteration order callers get. A HashMap here would return the same pairs in an unrelated
        // order. A new map is made on every call, so a caller may add or remove entries without
        // changing what later calls return.
        LinkedHashMap<String, String> moduleNames = new LinkedHashMap<>();
        // First branch, with 37 puts and no repeated key, so the map ends with 37 entries. If a
        // put ever repeated a key, LinkedHashMap would replace the label but keep the key at its
        // first position, and the size would not grow.
        if (component.equals("com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveNewGiftStream")) {
            // Entries are keyed by the module's fully qualified class name, so one class can
            // appear at most once per component, while the label is free text and need not be
            // unique.
            moduleNames.put("com.yy.live.module.luckyBag.LuckyBagModule", "福袋");
            moduleNames.put("com.yy.live.module.plugincentermodule.PluginCenterModule", "插件中心");
            moduleNames.put("com.yy.live.module.pkweb.PKWebModule", "好友pk");
            moduleNames.put("com.yy.live.module.teampk.TeamPKModule", "团队pk");
            moduleNames.put("com.yy.live.module.leftTopWebView.LeftTopWebViewModule", "左上角活动条");
            moduleNames.put("com.yy.live.module.specialdanmu.SpecialDanmuModule", "特殊弹幕(守护弹幕等)");
            moduleNames.put("com.yy.live.module.liveActive.LiveActiveModule", "主动端活动通知模块");
            moduleNames.put("com.yy.live.module.receivegiftmodule.ReceiveGiftEffectModule", "主播端收礼飘窗特效");
            moduleNames.put("com.yy.live.module.advert.AdvertModule", "广告插件");
            moduleNames.put("com.yy.mobile.ui.streamlight.GiftComponentModule", "礼物记录");
            moduleNames.put("com.yy.live.module.ofplayer.OfPlayerModule", "OF播放器（3D礼物）");
            moduleNames.put("com.yy.live.module.commontip.MarqueeModule", "跑马灯");
            moduleNames.put("com.yy.live.module.approachshow.ApproachShowModule", "进场秀坐骑");
            moduleNames.put("com.yy.live.module.heatball.HotBallModule", "热气球");
            moduleNames.put("com.yy.live.module.magichat.MagicHatModule", "魔术帽");
            moduleNames.put("com.yy.live.module.luckylist.LuckyListModule", "幸运榜");
            // This label is the same text used for FullSeviceBoradCastModule further down, so two
            // keys share one value. Inverting the map by label would keep only one of the two
            // modules.
            moduleNames.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", "全服广播");
            moduleNames.put("com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule", "大礼物特效");
            moduleNames.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", "通用协议推送");
            moduleNames.put("com.yy.live.module.hourrank.HourRankModule", "小时榜特效");
            moduleNames.put("com.yy.live.module.webactivity.WebActivityModule", "右下角活动条");
            moduleNames.put("com.yy.live.module.treasure.TreasureModule", "珍爱团");
            moduleNames.put("com.yy.live.module.truelove.GuideTurnOnTrueLoveModule", "开通珍爱协议弹框");
            moduleNames.put("com.yy.live.module.gesturesgift.GesturesGiftModule", "手势礼物");
            moduleNames.put("com.yy.mobile.ui.gift.gifttab.module.GiftTabModule", "新礼物栏");
            moduleNames.put("com.yy.live.module.actMedal.ActMedalModule", "勋章墙");
            // This branch lists MobileLiveLuckyBagGrabModule, whereas the two branches below list
            // LuckyBagGrabModule from the same package. Both are distinct keys, so changing one
            // list does not affect the other.
            moduleNames.put("com.yy.live.module.luckyBag.MobileLiveLuckyBagGrabModule", "抢福袋");
            moduleNames.put("com.yy.live.module.noblemall.NobleMall", "贵族中心");
            moduleNames.put("com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule", "全服广播");
            moduleNames.put("com.yy.live.module.guard.GuardModule", "守护");
            moduleNames.put("com.yy.live.module.sponsorMedal.SponsorMedalModule", "金主位勋章");
            moduleNames.put("com.yy.live.module.userlevel.UserLevelInfoModule", "用户等级信息");
            moduleNames.put("com.yy.live.module.bigconsumer.BigConsumerInfoModule", "大客户等级信息");
            moduleNames.put("com.yy.live.module.vipemotion.VIPEmotionModule", "vip表情包");
            moduleNames.put("com.yy.live.module.svga.SvgaPlayModule", "金主位Svga");
            // The last two entries use class names under gesturesgift and areaar.anchor that
            // appear only in this branch. They come after the module they sit beside by name, and
            // that is their order in the result.
            moduleNames.put("com.yy.live.module.gesturesgift.AnchorGesturesGiftOFModule", "主播端手势礼物");
            moduleNames.put("com.yy.live.module.areaar.anchor.AreaArGiftOFModule", "主播端of播放器");
        } else if (component.equals("com.yy.ceremony.YearCeremonyLiveComponent")) {
            // Entry order here differs from the first branch for the same modules; PKWebModule
            // comes first here, while LuckyBagModule comes first above. Code that relies on
            // position must be checked per component.
            moduleNames.put("com.yy.live.module.pkweb.PKWebModule", "好友pk");
            moduleNames.put("com.yy.live.module.teampk.TeamPKModule", "团队pk");
            moduleNames.put("com.yy.live.module.centerWebView.CenterWebModule", "中屏活动条");
            moduleNames.put("com.yy.live.module.annualfestival.AnnualFestivalModule", "我的年度盛典");
            moduleNames.put("com.yy.live.module.anchorInfoCard.AnchorInfoCardModule", "信息卡");
            moduleNames.put("com.yy.live.module.ofplayer.OfPlayerModule", "OF播放器（3D礼物）");
            moduleNames.put("com.yy.live.module.heatball.HotBallModule", "热气球");
            moduleNames.put("com.yy.live.module.luckyBag.LuckyBagModule", "福袋");
            moduleNames.put("com.yy.live.module.leftTopWebView.LeftTopWebViewModule", "左上角活动条");
            moduleNames.put("com.yy.live.module.specialdanmu.SpecialDanmuModule", "特殊弹幕(守护弹幕等)");
            moduleNames.put("com.yy.live.module.plugincentermodule.PluginCenterModule", "插件中心");
            moduleNames.put("com.yy.live.module.magichat.MagicHatModule", "魔术帽");
            moduleNames.put("com.yy.live.module.luckylist.LuckyListModule", "幸运榜");
            moduleNames.put("com.yy.live.module.startask.StarTaskModule", "星级任务（充值任务，周任务）");
            moduleNames.put("com.yy.live.module.commontip.MarqueeModule", "跑马灯");
            moduleNames.put("com.yy.live.module.approachshow.ApproachShowModule", "进场秀坐骑");
            moduleNames.put("com.yy.live.module.streamlight.GiftStreamLightModule", "礼物流光");
            moduleNames.put("com.yy.live.module.giftdanmu.GiftDanMu", "礼物弹幕");
            moduleNames.put("com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule", "大礼物特效");
            moduleNames.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", "通用协议推送");
            moduleNames.put("com.yy.live.module.webactivity.WebActivityModule", "右下角活动条");
            moduleNames.put("com.yy.live.module.commontip.CommonTipModule", "通用提示");
            moduleNames.put("com.yy.live.module.treasure.TreasureModule", "珍爱团");
            // GiftModule and GiftTabModule are both listed, each with its own label, so iteration
            // yields both as separate entries.
            moduleNames.put("com.yy.live.module.giftmodule.GiftModule", "旧礼物栏");
            moduleNames.put("com.yy.mobile.ui.gift.gifttab.module.GiftTabModule", "新礼物栏");
            moduleNames.put("com.yy.live.module.noble.NobleModule", "贵族相关模块");
            moduleNames.put("com.yy.live.module.noblemall.NobleMall", "贵族中心");
            // Both broadcast modules appear here as well, once more sharing one label, in the
            // reverse order of the first branch, where AllBroadcastModule came first.
            moduleNames.put("com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule", "全服广播");
            moduleNames.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", "全服广播");
            moduleNames.put("com.yy.live.module.chatmodule.ChatModule", "营收发言");
            moduleNames.put("com.yy.live.module.actMedal.ActMedalModule", "勋章墙");
            moduleNames.put("com.yy.live.module.privilege.PrivilegeModule", "特权开通续费页");
            moduleNames.put("com.yy.live.module.webdialog.WebDialogModule", "通用网页弹框");
            moduleNames.put("com.yy.live.module.pullperson.AnswerCardModule", "答题卡(非欢乐斗答题)");
            moduleNames.put("com.yy.live.module.webdialog.TopWebDialogModule", "顶部网页弹框");
            moduleNames.put("com.yy.live.module.luckyBag.LuckyBagGrabModule", "抢福袋页和结果页");
            moduleNames.put("com.yy.live.module.earningtopbutton.EarningTopButtonModule", "顶部按钮");
            moduleNames.put("com.yy.live.module.truelove.GuideTurnOnTrueLoveModule", "开通珍爱协议弹框");
            moduleNames.put("com.yy.live.module.userlevel.UserLevelUpdateNotifyModule", "用户等级升级弹窗");
            moduleNames.put("com.yy.live.module.guard.GuardModule", "守护");
            moduleNames.put("com.yy.live.module.useraction.UserActionTracksModule", "用户行为跟踪");
            moduleNames.put("com.yy.mobile.ui.gift.giftsinterceptor.GiftsInterceptorModule", "送礼条件拦截");
            moduleNames.put("com.yy.live.module.sponsorMedal.SponsorMedalModule", "金主位勋章");
            moduleNames.put("com.yy.live.module.userlevel.UserLevelInfoModule", "用户等级信息");
            moduleNames.put("com.yy.live.module.bigconsumer.BigConsumerInfoModule", "大客户等级信息");
            moduleNames.put("com.yy.live.module.vipemotion.VIPEmotionModule", "vip表情包");
            moduleNames.put("com.yy.live.module.areaar.user.DragGiftModule", "自定义区域AR礼物");
            moduleNames.put("com.yy.live.module.svga.SvgaPlayModule", "金主位Svga");
        } else if (component.equals("com.yy.live.livetemplate.LiveComponent")) {
            // Some modules listed here appear in neither branch above, for example RichTopModule,
            // ThirdWebBarModule, PortalRedPacketModule, WeekStarModule and QuickBackModule. A
            // module removed from this list is still returned for the other components that list
            // it.
            moduleNames.put("com.yy.live.module.pkweb.PKWebModule", "好友pk");
            moduleNames.put("com.yy.live.module.teampk.TeamPKModule", "团队pk");
            moduleNames.put("com.yy.live.module.anchorInfoCard.AnchorInfoCardModule", "信息卡");
            moduleNames.put("com.yy.live.module.richtop.RichTopModule", "贡献榜");
            moduleNames.put("com.yy.live.module.ofplayer.OfPlayerModule", "OF播放器（3D礼物）");
            moduleNames.put("com.yy.live.module.heatball.HotBallModule", "热气球");
            moduleNames.put("com.yy.live.module.luckyBag.LuckyBagModule", "福袋");
            moduleNames.put("com.yy.mobile.ui.thirdactionbar.ThirdWebBarModule", "第三活动条");
            moduleNames.put("com.yy.live.module.leftTopWebView.LeftTopWebViewModule", "左上角活动条");
            moduleNames.put("com.yy.live.module.portalredpacket.PortalRedPacketModule", "传送门红包");
            moduleNames.put("com.yy.live.module.specialdanmu.SpecialDanmuModule", "特殊弹幕(守护弹幕等)");
            moduleNames.put("com.yy.live.module.plugincentermodule.PluginCenterModule", "插件中心");
            moduleNames.put("com.yy.live.module.magichat.MagicHatModule", "魔术帽");
            moduleNames.put("com.yy.live.module.luckylist.LuckyListModule", "幸运榜");
            moduleNames.put("com.yy.live.module.startask.StarTaskModule", "星级任务（充值任务，周任务）");
            moduleNames.put("com.yy.live.module.advert.AdvertModule", "广告插件");
            moduleNames.put("com.yy.live.module.commontip.MarqueeModule", "跑马灯");
            moduleNames.put("com.yy.live.module.approachshow.ApproachShowModule", "进场秀坐骑");
            moduleNames.put("com.yy.live.module.streamlight.GiftStreamLightModule", "礼物流光");
            moduleNames.put("com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule", "大礼物特效");
            moduleNames.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", "通用协议推送");
            moduleNames.put("com.yy.live.module.hourrank.HourRankModule", "小时榜特效");
            moduleNames.put("com.yy.live.module.webactivity.WebActivityModule", "右下角活动条");
            moduleNames.put("com.yy.live.module.giftdanmu.GiftDanMu", "礼物弹幕");
            moduleNames.put("com.yy.live.module.treasure.TreasureModule", "珍爱团");
            // The two entries from the giftmodule.promotion package are added one after the other,
            // so they stay adjacent when iterated.
            moduleNames.put("com.yy.live.module.giftmodule.promotion.GiftFloatingModule", "送礼浮窗");
            moduleNames.put("com.yy.live.module.giftmodule.promotion.GiftFloatingInteractionModule", "免费PK票引导浮窗");
            moduleNames.put("com.yy.live.module.commontip.CommonTipModule", "通用提示");
            moduleNames.put("com.yy.live.module.noble.NobleModule", "贵族相关模块");
            moduleNames.put("com.yy.live.module.truelove.GuideTurnOnTrueLoveModule", "开通珍爱协议弹框");
            moduleNames.put("com.yy.live.module.userlevel.UserLevelUpdateNotifyModule", "用户等级升级弹窗");
            moduleNames.put("com.yy.live.module.quickbackmodule.QuickBackModule", "快捷返回条");
            moduleNames.put("com.yy.mobile.ui.gift.diygift.module.DiyGiftModule", "定制礼物module");
            moduleNames.put("com.yy.live.module.giftmodule.GiftModule", "旧礼物栏");
            moduleNames.put("com.yy.live.module.gesturesgift.GesturesGiftModule", "手势礼物");
            moduleNames.put("com.yy.mobile.ui.gift.gifttab.module.GiftTabModule", "新礼物栏");
            moduleNames.put("com.yy.live.module.noblemall.NobleMall", "贵族中心");
            moduleNames.put("com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule", "全服广播");
            moduleNames.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", "全服广播");
            moduleNames.put("com.yy.live.module.chatmodule.ChatModule", "营收发言");
            moduleNames.put("com.yy.live.module.actMedal.ActMedalModule", "勋章墙");
            moduleNames.put("com.yy.live.module.privilege.PrivilegeModule", "特权开通续费页");
            moduleNames.put("com.yy.live.module.weekstar.WeekStarModule", "周星");
            moduleNames.put("com.yy.live.module.webdialog.WebDialogModule", "通用网页弹框");
            moduleNames.put("com.yy.live.module.pullperson.AnswerCardModule", "答题卡(非欢乐斗答题)");
            moduleNames.put("com.yy.live.module.webdialog.TopWebDialogModule", "顶部网页弹框");
            moduleNames.put("com.yy.live.module.luckyBag.LuckyBagGrabModule", "抢福袋页和结果页");
            moduleNames.put("com.yy.live.module.earningtopbutton.EarningTopButtonModule", "顶部按钮");
            moduleNames.put("com.yy.live.module.guard.GuardModule", "守护");
            moduleNames.put("com.yy.live.module.useraction.UserActionTracksModule", "用户行为跟踪");
            moduleNames.put("com.yy.mobile.ui.gift.giftsinterceptor.GiftsInterceptorModule", "送礼条件拦截");
            moduleNames.put("com.yy.live.module.sponsorMedal.SponsorMedalModule", "金主位勋章");
            moduleNames.put("com.yy.live.module.userlevel.UserLevelInfoModule", "用户等级信息");
            moduleNames.put("com.yy.live.module.bigconsumer.BigConsumerInfoModule", "大客户等级信息");
            moduleNames.put("com.yy.live.module.vipemotion.VIPEmotionModule", "vip表情包");
            moduleNames.put("com.yy.live.module.areaar.user.DragGiftModule", "自定义区域AR礼物");
            moduleNames.put("com.yy.live.module.guide.subscribe.SubscribeGuideModule", "关注引导");
            moduleNames.put("com.yy.live.module.svga.SvgaPlayModule", "金主位Svga");
            // AsynCaseModule is the final put, so it is the last entry iterated for this
            // component.
            moduleNames.put("com.yy.live.module.asyn.AsynCaseModule", "异步加载组件案例");
        } else if (component.equals("com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveBasicInfoComponent")) {
            moduleNames.put("com.yy.live.module.newGameReminder.NewGameReminderModule", "新玩法通知");
        } else if (component.equals("com.yy.mobile.ui.mobilelive.replay.uicore.ReplayLiveComponent")) {
            moduleNames.put("com.yy.live.module.treasure.TreasureModule", "珍爱团");
            moduleNames.put("com.yy.live.module.guard.GuardModule", "守护");
        }
        // When no branch matches, the map is returned empty, not null, so callers can iterate it
        // without a null check. For example, an empty string or an unknown class name gives a map
        // of size 0.
        return moduleNames;
    }
}
