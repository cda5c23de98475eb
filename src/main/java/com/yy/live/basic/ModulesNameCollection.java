/*
 * Lists, as public string constants, the fully qualified class names under which
 * ModuleProxyFactory stores its module instances, so callers can pass a constant to getModule or
 * removeModule instead of retyping the name. Each name registered in
 * ModuleProxyFactory.registerModules has exactly one matching constant here, and WILDCARD is the
 * only constant that names no module. The values are plain strings with no link to the classes
 * themselves, so renaming or moving a module class changes neither this list nor the factory's
 * keys.
 */
package com.yy.live.basic;

/**
 * Holds only compile-time constants. Because they are static final Strings initialised with
 * literals, the compiler copies their values into every class that uses them, so changing a value
 * here also requires rebuilding those classes.
 */
public final class ModulesNameCollection
{

	/**
	 * The constants follow neither the registration order nor alphabetical order, so finding a
	 * name means searching by value. Adding a module needs both a constant here and a matching key
	 * in registerModules; otherwise getModule with the new constant returns null.
	 */
	public static final String GIFT_FLOATING_MODULE = "com.yy.live.module.giftmodule.promotion.GiftFloatingModule";

	public static final String USER_LEVEL_INFO_MODULE = "com.yy.live.module.userlevel.UserLevelInfoModule";

	public static final String ASYN_CASE_MODULE = "com.yy.live.module.asyn.AsynCaseModule";

	public static final String TEAM_PK_MODULE = "com.yy.live.module.teampk.TeamPKModule";

	public static final String SPONSOR_MEDAL_MODULE = "com.yy.live.module.sponsorMedal.SponsorMedalModule";

	public static final String SPECIAL_DANMU_MODULE = "com.yy.live.module.specialdanmu.SpecialDanmuModule";

	public static final String VIP_EMOTION_MODULE = "com.yy.live.module.vipemotion.VIPEmotionModule";

	public static final String DIY_GIFT_MODULE = "com.yy.mobile.ui.gift.diygift.module.DiyGiftModule";

	public static final String PK_WEB_MODULE = "com.yy.live.module.pkweb.PKWebModule";

	public static final String GIFT_TAB_MODULE = "com.yy.mobile.ui.gift.gifttab.module.GiftTabModule";

	public static final String GIFT_FLOATING_INTERACTION_MODULE = "com.yy.live.module.giftmodule.promotion.GiftFloatingInteractionModule";

	public static final String PK_MODULE = "com.yy.live.module.pk.PKModule";

	public static final String GIFT_DAN_MU = "com.yy.live.module.giftdanmu.GiftDanMu";

	public static final String RECEIVE_GIFT_EFFECT_MODULE = "com.yy.live.module.receivegiftmodule.ReceiveGiftEffectModule";

	public static final String MAGIC_HAT_MODULE = "com.yy.live.module.magichat.MagicHatModule";

	public static final String USER_LEVEL_UPDATE_NOTIFY_MODULE = "com.yy.live.module.userlevel.UserLevelUpdateNotifyModule";

	public static final String EARNING_TOP_BUTTON_MODULE = "com.yy.live.module.earningtopbutton.EarningTopButtonModule";

	public static final String BIG_CONSUMER_INFO_MODULE = "com.yy.live.module.bigconsumer.BigConsumerInfoModule";

	public static final String ALL_BROADCAST_MODULE = "com.yy.live.module.tempbroadcast.AllBroadcastModule";

	public static final String ANSWER_CARD_MODULE = "com.yy.live.module.pullperson.AnswerCardModule";

	public static final String QUICK_BACK_MODULE = "com.yy.live.module.quickbackmodule.QuickBackModule";

	public static final String PORTAL_RED_PACKET_MODULE = "com.yy.live.module.portalredpacket.PortalRedPacketModule";

	public static final String LIVE_ACTIVE_MODULE = "com.yy.live.module.liveActive.LiveActiveModule";

	public static final String GIFTS_INTERCEPTOR_MODULE = "com.yy.mobile.ui.gift.giftsinterceptor.GiftsInterceptorModule";

	public static final String PLUGIN_CENTER_MODULE = "com.yy.live.module.plugincentermodule.PluginCenterModule";

	public static final String NOBLE_MODULE = "com.yy.live.module.noble.NobleModule";

	/**
	 * WILDCARD names no class and is never put into the factory's map. Nothing in
	 * ModuleProxyFactory treats it specially; it is just a key with no entry.
	 */
	public static final String WILDCARD = "*";

	public static final String CHAT_MODULE = "com.yy.live.module.chatmodule.ChatModule";

	public static final String PRIVILEGE_MODULE = "com.yy.live.module.privilege.PrivilegeModule";

	public static final String LUCKY_BAG_GRAB_MODULE = "com.yy.live.module.luckyBag.LuckyBagGrabModule";

	public static final String GUARD_MODULE = "com.yy.live.module.guard.GuardModule";

	public static final String TOP_WEB_DIALOG_MODULE = "com.yy.live.module.webdialog.TopWebDialogModule";

	public static final String HOUR_RANK_MODULE = "com.yy.live.module.hourrank.HourRankModule";

	/**
	 * The constant's name is spelled FULL_SERVICE_BROADCAST, but its value keeps the class's
	 * spelling, FullSeviceBoradCastModule, which is the spelling the factory's key uses. Editing
	 * the value to match the constant's name would make getModule with this constant return null.
	 */
	public static final String FULL_SERVICE_BROADCAST_MODULE = "com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule";

	public static final String THIRD_WEB_BAR_MODULE = "com.yy.mobile.ui.thirdactionbar.ThirdWebBarModule";

	public static final String GESTURES_GIFT_MODULE = "com.yy.live.module.gesturesgift.GesturesGiftModule";

	public static final String WEEK_STAR_MODULE = "com.yy.live.module.weekstar.WeekStarModule";

	public static final String COMMON_TIP_MODULE = "com.yy.live.module.commontip.CommonTipModule";

	public static final String BIG_GIFT_EFFECT_MODULE = "com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule";

	public static final String STAR_TASK_MODULE = "com.yy.live.module.startask.StarTaskModule";

	public static final String LEFT_TOP_WEB_VIEW_MODULE = "com.yy.live.module.leftTopWebView.LeftTopWebViewModule";

	public static final String ANNUAL_FESTIVAL_MODULE = "com.yy.live.module.annualfestival.AnnualFestivalModule";

	/**
	 * Like GIFT_DAN_MU, this value ends at the class name NobleMall with no Module suffix, and it
	 * matches the factory key exactly.
	 */
	public static final String NOBLE_MALL = "com.yy.live.module.noblemall.NobleMall";

	public static final String ANCHOR_HOT_GIFT_MODULE = "com.yy.mobile.ui.gift.AnchorHotGiftModule";

	public static final String MARQUEE_MODULE = "com.yy.live.module.commontip.MarqueeModule";

	public static final String GIFT_STREAM_LIGHT_MODULE = "com.yy.live.module.streamlight.GiftStreamLightModule";

	public static final String COMMON_FUNC_NOTICE_MODULE = "com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule";

	public static final String ACT_MEDAL_MODULE = "com.yy.live.module.actMedal.ActMedalModule";

	public static final String GUIDE_TURN_ON_TRUE_LOVE_MODULE = "com.yy.live.module.truelove.GuideTurnOnTrueLoveModule";

	public static final String DRAG_GIFT_MODULE = "com.yy.live.module.areaar.user.DragGiftModule";

	public static final String ADVERT_MODULE = "com.yy.live.module.advert.AdvertModule";

	public static final String USER_ACTION_TRACKS_MODULE = "com.yy.live.module.useraction.UserActionTracksModule";

	public static final String RICH_TOP_MODULE = "com.yy.live.module.richtop.RichTopModule";

	public static final String APPROACH_SHOW_MODULE = "com.yy.live.module.approachshow.ApproachShowModule";

	public static final String MOBILE_LIVE_LUCKY_BAG_GRAB_MODULE = "com.yy.live.module.luckyBag.MobileLiveLuckyBagGrabModule";

	public static final String WEB_DIALOG_MODULE = "com.yy.live.module.webdialog.WebDialogModule";

	public static final String OF_PLAYER_MODULE = "com.yy.live.module.ofplayer.OfPlayerModule";

	public static final String TREASURE_MODULE = "com.yy.live.module.treasure.TreasureModule";

	public static final String NEW_GAME_REMINDER_MODULE = "com.yy.live.module.newGameReminder.NewGameReminderModule";

	public static final String HOT_BALL_MODULE = "com.yy.live.module.heatball.HotBallModule";

	public static final String LUCKY_LIST_MODULE = "com.yy.live.module.luckylist.LuckyListModule";

	public static final String GIFT_MODULE = "com.yy.live.module.giftmodule.GiftModule";

	public static final String SUBSCRIBE_GUIDE_MODULE = "com.yy.live.module.guide.subscribe.SubscribeGuideModule";

	public static final String CENTER_WEB_MODULE = "com.yy.live.module.centerWebView.CenterWebModule";

	public static final String ANCHOR_INFO_CARD_MODULE = "com.yy.live.module.anchorInfoCard.AnchorInfoCardModule";

	/**
	 * This matches the factory's final registration, so its instance exists only if every earlier
	 * getModule in registerModules returned without throwing.
	 */
	public static final String DEEP_LINK_MODULE = "com.yy.live.module.deeplinkmodule.DeepLinkModule";

	public static final String SVGA_PLAY_MODULE = "com.yy.live.module.svga.SvgaPlayModule";

	public static final String ANCHOR_GESTURES_GIFT_OF_MODULE = "com.yy.live.module.gesturesgift.AnchorGesturesGiftOFModule";

	public static final String GIFT_COMPONENT_MODULE = "com.yy.mobile.ui.streamlight.GiftComponentModule";

	public static final String WEB_ACTIVITY_MODULE = "com.yy.live.module.webactivity.WebActivityModule";

	public static final String LUCKY_BAG_MODULE = "com.yy.live.module.luckyBag.LuckyBagModule";

	/**
	 * This is the last constant. Their order in the file has no effect on lookups, because the
	 * factory's HashMap matches each value by string equality.
	 */
	public static final String AREA_AR_GIFT_OF_MODULE = "com.yy.live.module.areaar.anchor.AreaArGiftOFModule";
}
