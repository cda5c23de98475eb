/*
 * Builds and holds one registry of live-room module instances of type IEntModule, each looked up
 * by the fully qualified name of its module class. registerModules fills the public modules map by
 * asking one proxy object per module for its instance, and getModule and removeModule then read
 * and delete entries by name. The map is the only state. It is empty until registerModules runs,
 * so any lookup made before that returns null for every name. The string keys are written out in
 * full here, and ModulesNameCollection mirrors them as constants that callers can pass to
 * getModule and removeModule.
 */
package com.yy.live.basic;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.module.actMedal.ActMedalModule$$ModuleProxy;
import com.yy.live.module.advert.AdvertModule$$ModuleProxy;
import com.yy.live.module.anchorInfoCard.AnchorInfoCardModule$$ModuleProxy;
import com.yy.live.module.annualfestival.AnnualFestivalModule$$ModuleProxy;
import com.yy.live.module.approachshow.ApproachShowModule$$ModuleProxy;
import com.yy.live.module.areaar.anchor.AreaArGiftOFModule$$ModuleProxy;
import com.yy.live.module.areaar.user.DragGiftModule$$ModuleProxy;
import com.yy.live.module.asyn.AsynCaseModule$$ModuleProxy;
import com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule$$ModuleProxy;
import com.yy.live.module.bigconsumer.BigConsumerInfoModule$$ModuleProxy;
import com.yy.live.module.centerWebView.CenterWebModule$$ModuleProxy;
import com.yy.live.module.chatmodule.ChatModule$$ModuleProxy;
import com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule$$ModuleProxy;
import com.yy.live.module.commontip.CommonTipModule$$ModuleProxy;
import com.yy.live.module.commontip.MarqueeModule$$ModuleProxy;
import com.yy.live.module.deeplinkmodule.DeepLinkModule$$ModuleProxy;
import com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule$$ModuleProxy;
import com.yy.live.module.earningtopbutton.EarningTopButtonModule$$ModuleProxy;
import com.yy.live.module.gesturesgift.AnchorGesturesGiftOFModule$$ModuleProxy;
import com.yy.live.module.gesturesgift.GesturesGiftModule$$ModuleProxy;
import com.yy.live.module.giftdanmu.GiftDanMu$$ModuleProxy;
import com.yy.live.module.giftmodule.GiftModule$$ModuleProxy;
import com.yy.live.module.giftmodule.promotion.GiftFloatingInteractionModule$$ModuleProxy;
import com.yy.live.module.giftmodule.promotion.GiftFloatingModule$$ModuleProxy;
import com.yy.live.module.guard.GuardModule$$ModuleProxy;
import com.yy.live.module.guide.subscribe.SubscribeGuideModule$$ModuleProxy;
import com.yy.live.module.heatball.HotBallModule$$ModuleProxy;
import com.yy.live.module.hourrank.HourRankModule$$ModuleProxy;
import com.yy.live.module.leftTopWebView.LeftTopWebViewModule$$ModuleProxy;
import com.yy.live.module.liveActive.LiveActiveModule$$ModuleProxy;
import com.yy.live.module.luckyBag.LuckyBagGrabModule$$ModuleProxy;
import com.yy.live.module.luckyBag.LuckyBagModule$$ModuleProxy;
import com.yy.live.module.luckyBag.MobileLiveLuckyBagGrabModule$$ModuleProxy;
import com.yy.live.module.luckylist.LuckyListModule$$ModuleProxy;
import com.yy.live.module.magichat.MagicHatModule$$ModuleProxy;
import com.yy.live.module.newGameReminder.NewGameReminderModule$$ModuleProxy;
import com.yy.live.module.noble.NobleModule$$ModuleProxy;
import com.yy.live.module.noblemall.NobleMall$$ModuleProxy;
import com.yy.live.module.ofplayer.OfPlayerModule$$ModuleProxy;
import com.yy.live.module.pk.PKModule$$ModuleProxy;
import com.yy.live.module.pkweb.PKWebModule$$ModuleProxy;
import com.yy.live.module.plugincentermodule.PluginCenterModule$$ModuleProxy;
import com.yy.live.module.portalredpacket.PortalRedPacketModule$$ModuleProxy;
import com.yy.live.module.privilege.PrivilegeModule$$ModuleProxy;
import com.yy.live.module.pullperson.AnswerCardModule$$ModuleProxy;
import com.yy.live.module.quickbackmodule.QuickBackModule$$ModuleProxy;
import com.yy.live.module.receivegiftmodule.ReceiveGiftEffectModule$$ModuleProxy;
import com.yy.live.module.richtop.RichTopModule$$ModuleProxy;
import com.yy.live.module.specialdanmu.SpecialDanmuModule$$ModuleProxy;
import com.yy.live.module.sponsorMedal.SponsorMedalModule$$ModuleProxy;
import com.yy.live.module.startask.StarTaskModule$$ModuleProxy;
import com.yy.live.module.streamlight.GiftStreamLightModule$$ModuleProxy;
import com.yy.live.module.svga.SvgaPlayModule$$ModuleProxy;
import com.yy.live.module.teampk.TeamPKModule$$ModuleProxy;
import com.yy.live.module.tempbroadcast.AllBroadcastModule$$ModuleProxy;
import com.yy.live.module.treasure.TreasureModule$$ModuleProxy;
import com.yy.live.module.truelove.GuideTurnOnTrueLoveModule$$ModuleProxy;
import com.yy.live.module.useraction.UserActionTracksModule$$ModuleProxy;
import com.yy.live.module.userlevel.UserLevelInfoModule$$ModuleProxy;
import com.yy.live.module.userlevel.UserLevelUpdateNotifyModule$$ModuleProxy;
import com.yy.live.module.vipemotion.VIPEmotionModule$$ModuleProxy;
import com.yy.live.module.webactivity.WebActivityModule$$ModuleProxy;
import com.yy.live.module.webdialog.TopWebDialogModule$$ModuleProxy;
import com.yy.live.module.webdialog.WebDialogModule$$ModuleProxy;
import com.yy.live.module.weekstar.WeekStarModule$$ModuleProxy;
import com.yy.mobile.ui.gift.AnchorHotGiftModule$$ModuleProxy;
import com.yy.mobile.ui.gift.diygift.module.DiyGiftModule$$ModuleProxy;
import com.yy.mobile.ui.gift.giftsinterceptor.GiftsInterceptorModule$$ModuleProxy;
import com.yy.mobile.ui.gift.gifttab.module.GiftTabModule$$ModuleProxy;
import com.yy.mobile.ui.streamlight.GiftComponentModule$$ModuleProxy;
import com.yy.mobile.ui.thirdactionbar.ThirdWebBarModule$$ModuleProxy;

import java.util.HashMap;

/**
 * The class holds no static state, so each factory instance has its own map and its own module
 * instances. Two factories in the same process share nothing, and registering in one does not make
 * modules visible through the other. Because the class is final, its lookup behaviour cannot be
 * changed by subclassing.
 */
public final class ModuleProxyFactory
{
	/**
	 * This field is public and mutable, so outside code can put, remove or clear entries directly,
	 * bypassing registerModules and removeModule, and the methods here see whatever that code
	 * leaves. Keys are the class names listed in registerModules. Values are whatever each proxy's
	 * getModule returned, which HashMap accepts even when it is null. The map is a HashMap with no
	 * locking here, so callers that share one factory across threads must coordinate registration,
	 * removal and lookup themselves.
	 */
	public HashMap<String, IEntModule> modules = new HashMap<String, IEntModule>();

	// Creates one instance of every module, keyed by the module's class name.
	public void registerModules() {
		// The getModule calls run top to bottom in the order written. If one of them throws,
		// the modules above it stay in the map and none below it are added. Calling
		// registerModules again replaces every instance with a new one, because put overwrites an
		// existing key. References handed out earlier still point to the old instances. Each proxy
		// object is discarded right after getModule; only the module it returns is kept.
		modules.put("com.yy.live.module.privilege.PrivilegeModule", new PrivilegeModule$$ModuleProxy().getModule());
		// Each key is the package and class of the imported proxy with the $$ModuleProxy suffix
		// dropped. For example, GuardModule$$ModuleProxy in com.yy.live.module.guard gives the key
		// com.yy.live.module.guard.GuardModule. A newly added module is found by getModule only if
		// its key follows the same form and matches its constant in ModulesNameCollection.
		modules.put("com.yy.live.module.guard.GuardModule", new GuardModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.hourrank.HourRankModule", new HourRankModule$$ModuleProxy().getModule());
		modules.put("com.yy.mobile.ui.thirdactionbar.ThirdWebBarModule", new ThirdWebBarModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.weekstar.WeekStarModule", new WeekStarModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.bigGiftEffectModule.BigGiftEffectModule", new BigGiftEffectModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.leftTopWebView.LeftTopWebViewModule", new LeftTopWebViewModule$$ModuleProxy().getModule());
		// NobleMall has no Module suffix, but it is still keyed by its class name,
		// com.yy.live.module.noblemall.NobleMall. GiftDanMu further down works the same way.
		modules.put("com.yy.live.module.noblemall.NobleMall", new NobleMall$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.commontip.MarqueeModule", new MarqueeModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.commonfuncnotice.CommonFuncNoticeModule", new CommonFuncNoticeModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.truelove.GuideTurnOnTrueLoveModule", new GuideTurnOnTrueLoveModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.advert.AdvertModule", new AdvertModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.richtop.RichTopModule", new RichTopModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.luckyBag.MobileLiveLuckyBagGrabModule", new MobileLiveLuckyBagGrabModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.ofplayer.OfPlayerModule", new OfPlayerModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.newGameReminder.NewGameReminderModule", new NewGameReminderModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.luckylist.LuckyListModule", new LuckyListModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.guide.subscribe.SubscribeGuideModule", new SubscribeGuideModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.anchorInfoCard.AnchorInfoCardModule", new AnchorInfoCardModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.svga.SvgaPlayModule", new SvgaPlayModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.gesturesgift.AnchorGesturesGiftOFModule", new AnchorGesturesGiftOFModule$$ModuleProxy().getModule());
		modules.put("com.yy.mobile.ui.streamlight.GiftComponentModule", new GiftComponentModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.webactivity.WebActivityModule", new WebActivityModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.luckyBag.LuckyBagModule", new LuckyBagModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.areaar.anchor.AreaArGiftOFModule", new AreaArGiftOFModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.giftmodule.promotion.GiftFloatingModule", new GiftFloatingModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.userlevel.UserLevelInfoModule", new UserLevelInfoModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.asyn.AsynCaseModule", new AsynCaseModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.teampk.TeamPKModule", new TeamPKModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.sponsorMedal.SponsorMedalModule", new SponsorMedalModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.specialdanmu.SpecialDanmuModule", new SpecialDanmuModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.vipemotion.VIPEmotionModule", new VIPEmotionModule$$ModuleProxy().getModule());
		modules.put("com.yy.mobile.ui.gift.diygift.module.DiyGiftModule", new DiyGiftModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.pkweb.PKWebModule", new PKWebModule$$ModuleProxy().getModule());
		modules.put("com.yy.mobile.ui.gift.gifttab.module.GiftTabModule", new GiftTabModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.giftmodule.promotion.GiftFloatingInteractionModule", new GiftFloatingInteractionModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.pk.PKModule", new PKModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.giftdanmu.GiftDanMu", new GiftDanMu$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.receivegiftmodule.ReceiveGiftEffectModule", new ReceiveGiftEffectModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.magichat.MagicHatModule", new MagicHatModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.userlevel.UserLevelUpdateNotifyModule", new UserLevelUpdateNotifyModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.earningtopbutton.EarningTopButtonModule", new EarningTopButtonModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.bigconsumer.BigConsumerInfoModule", new BigConsumerInfoModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.tempbroadcast.AllBroadcastModule", new AllBroadcastModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.pullperson.AnswerCardModule", new AnswerCardModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.quickbackmodule.QuickBackModule", new QuickBackModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.portalredpacket.PortalRedPacketModule", new PortalRedPacketModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.liveActive.LiveActiveModule", new LiveActiveModule$$ModuleProxy().getModule());
		modules.put("com.yy.mobile.ui.gift.giftsinterceptor.GiftsInterceptorModule", new GiftsInterceptorModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.plugincentermodule.PluginCenterModule", new PluginCenterModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.noble.NobleModule", new NobleModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.chatmodule.ChatModule", new ChatModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.luckyBag.LuckyBagGrabModule", new LuckyBagGrabModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.webdialog.TopWebDialogModule", new TopWebDialogModule$$ModuleProxy().getModule());
		// The key keeps the class's own spelling, FullSeviceBoradCastModule, which is also the
		// value of FULL_SERVICE_BROADCAST_MODULE. A lookup spelled like that constant's name
		// instead would miss and return null.
		modules.put("com.yy.live.module.diamondBroadcastModule.FullSeviceBoradCastModule", new FullSeviceBoradCastModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.gesturesgift.GesturesGiftModule", new GesturesGiftModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.commontip.CommonTipModule", new CommonTipModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.startask.StarTaskModule", new StarTaskModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.annualfestival.AnnualFestivalModule", new AnnualFestivalModule$$ModuleProxy().getModule());
		modules.put("com.yy.mobile.ui.gift.AnchorHotGiftModule", new AnchorHotGiftModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.streamlight.GiftStreamLightModule", new GiftStreamLightModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.actMedal.ActMedalModule", new ActMedalModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.areaar.user.DragGiftModule", new DragGiftModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.useraction.UserActionTracksModule", new UserActionTracksModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.approachshow.ApproachShowModule", new ApproachShowModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.webdialog.WebDialogModule", new WebDialogModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.treasure.TreasureModule", new TreasureModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.heatball.HotBallModule", new HotBallModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.giftmodule.GiftModule", new GiftModule$$ModuleProxy().getModule());
		modules.put("com.yy.live.module.centerWebView.CenterWebModule", new CenterWebModule$$ModuleProxy().getModule());
		// This is the last entry, so it is added only if every getModule above it returned without
		// throwing. Seventy-one distinct names are registered in all, so after a full run the map
		// holds 71 entries, plus any keys that other code put there itself, since nothing here
		// clears the map first.
		modules.put("com.yy.live.module.deeplinkmodule.DeepLinkModule",new DeepLinkModule$$ModuleProxy().getModule());

	}

	/**
	 * Deletes the entry for moduleName and returns the instance that was stored, or null when the
	 * name had no entry or was mapped to null. The instance is only dropped from the map; nothing
	 * here stops or releases it, and callers that still hold it keep a usable reference. A later
	 * registerModules puts a brand-new instance back under the same name. A null moduleName
	 * returns null, because no put here uses a null key.
	 */
	public IEntModule removeModule(String moduleName)
	{
		return modules.remove(moduleName);
	}

	/**
	 * Returns null for three cases: a name that was never registered, a name that was removed, and
	 * a name whose getModule returned null. HashMap.get does not tell these apart.
	 * ModulesNameCollection.WILDCARD also returns null, since no "*" key is registered.
	 */
	public IEntModule getModule(String moduleName)
	{
		// The lookup uses exact string equality. A name that differs in case or package finds
		// nothing, for example com.yy.live.module.gift.GiftModule instead of
		// com.yy.live.module.giftmodule.GiftModule.
		return modules.get(moduleName);
	}
}
