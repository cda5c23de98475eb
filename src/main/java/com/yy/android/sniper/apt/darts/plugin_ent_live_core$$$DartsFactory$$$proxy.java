/*
 * Builds a lookup table that maps each core interface of the live plugin to a Darts wrapper, and
 * each wrapper's InnerClass hands out one shared implementation object. The constructor runs init,
 * which fills mDartsMap with Class-to-Darts pairs. Callers read the table through getDartsMap and
 * identify the factory through getDartsFactoryName. Each implementation sits in its own private
 * static holder class, so it is built only when that holder's instance field is first read, either
 * by a Darts callback or by the matching public static getter, and both routes return the same
 * object. Only the IFlowerCore entry is registered with false, and only that entry is followed by
 * a check that notifies its instance once through DartsTransfer.
 */
package com.yy.android.sniper.apt.darts;

import com.duowan.mobile.basemedia.api.plugininterface.IPluginACore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsTransfer;
import com.yy.mobile.liveapi.IShareBroadcastCore;
import com.yy.mobile.liveapi.gift.IArGiftCore;
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore;
import com.yy.mobile.liveapi.mobilelive.lunmai.IAnchorLunMaiAuthCore;
import com.yy.mobile.liveapi.multifightpk.IMultiFightPKCore;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.liveapi.portalredpacket.IPortalRedPacketCore;
import com.yy.mobile.liveapi.teampk.ITeamPkVideoRectCore;
import com.yy.mobile.livebizwrapper.chatscreen.INoticeMessageCore;
import com.yy.mobile.ui.actmedal.core.ActMedalCoreImpl;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.anchorInfoCard.uicore.AnchorInfoCardCoreImpl;
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore;
import com.yy.mobile.ui.commontip.core.CommonTipCoreImpl;
import com.yy.mobile.ui.commontip.core.ICommonTipCore;
import com.yy.mobile.ui.firstrecharge.core.FirstRechargeCoreImpl;
import com.yy.mobile.ui.gift.core.GiftUIImpl;
import com.yy.mobile.ui.meidabasicvideoview.uicore.IMediaVideoBasicCore;
import com.yy.mobile.ui.meidabasicvideoview.uicore.MediaVideoBasicCoreImp;
import com.yy.mobile.ui.nativeactivity.ActNativeCoreImpl;
import com.yy.mobile.ui.nativeactivity.IActNativeCore;
import com.yy.mobile.ui.portalredpacket.PortalRedPacketCoreImpl;
import com.yy.mobile.ui.profile.IProfileBasicCore;
import com.yy.mobile.ui.profile.uicore.IProfileBasicImpl;
import com.yy.mobile.ui.programinfo.uicore.ISecondVideoInfoCore;
import com.yy.mobile.ui.programinfo.uicore.SecondVideoInfoCoreImpl;
import com.yy.mobile.ui.publicchat.core.PublicChatBroadcastCoreImpl;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.core.RichTopCoreImpl;
import com.yy.mobile.ui.sharebroadcast.ShareBroadCastCoreImpl;
import com.yy.mobile.ui.streamlight.IRecordStreamLightCore;
import com.yy.mobile.ui.streamlight.core.RecordStreamLightImpl;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yy.mobile.ui.subscribebroadcast.SubscribeBroadcastCoreImpl;
import com.yy.mobile.ui.turntable.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.IChannelTurntableCoreImpl;
import com.yy.mobile.ui.turntableV3.ITurnTableV3Core;
import com.yy.mobile.ui.turntableV3.TurnTableV3CoreImpl;
import com.garvato.core.advert.AdvertCoreImpl;
import com.garvato.core.advert.IAdvertCore;
import com.garvato.core.anchorlunmaiauth.AnchorLunMaiAuthCoreImpl;
import com.garvato.core.arenapk.ArenaPkCoreImpl;
import com.garvato.core.arenapk.IArenaPkCore;
import com.garvato.core.artist.ArtistImpl;
import com.garvato.core.artist.IArtistCore;
import com.garvato.core.basechannel.PluginABridgeCoreImpl;
import com.garvato.core.broadcast.FullServiceBroadcastCoreImpl;
import com.garvato.core.broadcast.IFullServiceBroadcastCore;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.cavalier.BaseCavalierCoreImpl;
import com.garvato.core.cavalier.CavalierCoreImpl;
import com.garvato.core.cavalier.IBaseCavalierCore;
import com.garvato.core.cavalier.ICavalierCore;
import com.garvato.core.cavalier.ITaskCore;
import com.garvato.core.cavalier.TaskCoreImpl;
import com.garvato.core.channel.heart.ChannelHeartCoreImpl;
import com.garvato.core.channel.heart.IChannelHeartCore;
import com.garvato.core.channel.interaction.ILiveInteractionCore;
import com.garvato.core.channel.interaction.LiveInteractionCoreImpl;
import com.garvato.core.channel.promotion.IJoinChannelPromotionCore;
import com.garvato.core.channel.promotion.JoinChannelPromotionCoreImpl;
import com.garvato.core.channel.revenue.BaseChannelRevenueCoreImpl;
import com.garvato.core.channel.revenue.ChannelRevenueCoreImpl;
import com.garvato.core.channel.revenue.IBaseChannelRevenueCore;
import com.garvato.core.channel.revenue.IChannelRevenueCore;
import com.garvato.core.channel.revenue.LeftTopRevenueCoreImpl;
import com.garvato.core.combo.ComboUICoreImpl;
import com.garvato.core.combo.IComboUICore;
import com.garvato.core.comfunctionnotice.CommonFuncNoticeImpl;
import com.garvato.core.comfunctionnotice.ICommonFuncNoticeCore;
import com.garvato.core.commomscreen.IPublicChatBroadcastCore;
import com.garvato.core.commonconfig.CommonConfigImpl;
import com.garvato.core.commonconfig.ICommonConfig;
import com.garvato.core.entereffect.EnterChannelEffectCoreImpl;
import com.garvato.core.entereffect.IEnterChannelEffect;
import com.garvato.core.firstrecharge.IFirstRechargeCore;
import com.garvato.core.flower.FlowerCoreImpl;
import com.garvato.core.flower.IFlowerCore;
import com.garvato.core.general.decoration.GeneralChannelDecoration;
import com.garvato.core.general.decoration.GeneralChannelDecorationImpl;
import com.garvato.core.gift.ArGiftCoreImpl;
import com.garvato.core.gift.GiftCoreImpl;
import com.garvato.core.gift.GiftNamingCoreImpl;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.gift.IGiftNamingCore;
import com.garvato.core.gift.IXiRangRevenueCore;
import com.garvato.core.gift.XiRangRevenueCoreImpl;
import com.garvato.core.gift.core.IGiftUICore;
import com.garvato.core.gift.prop.IPropsCore;
import com.garvato.core.gift.prop.PropsCoreImpl;
import com.garvato.core.guard.GuardCoreImpl;
import com.garvato.core.guard.IGuardCore;
import com.garvato.core.hotchat.HotChatBridgeCoreImpl;
import com.garvato.core.hotchat.HotChatCoreImpl;
import com.garvato.core.hotchat.IHotChatCore;
import com.garvato.core.hourrank.HourRankCoreImpl;
import com.garvato.core.hourrank.IHourRankCore;
import com.garvato.core.invincibledanmu.IInvincibleDanmuCore;
import com.garvato.core.invincibledanmu.InvincibleDanmuCoreImpl;
import com.garvato.core.jsonp.EntJSONPCoreImpl;
import com.garvato.core.jsonp.IEntJSONPCore;
import com.garvato.core.liveActive.ILiveActiveCore;
import com.garvato.core.liveActive.LiveActiveCoreImpl;
import com.garvato.core.luckybag.ILuckyBagCore;
import com.garvato.core.luckybag.LuckyBagCoreImpl;
import com.garvato.core.mic.IMicCore;
import com.garvato.core.mic.MicCoreImpl;
import com.garvato.core.mobilelive.AudienceSimulationImpl;
import com.garvato.core.mobilelive.IAudienceSimulation;
import com.garvato.core.mobilelive.IMobileLiveInvitePushCore;
import com.garvato.core.mobilelive.IMobileLiveReplayCore;
import com.garvato.core.mobilelive.MobileLiveInvitePusCoreImpl;
import com.garvato.core.mobilelive.MobileLiveReplayCoreImpl;
import com.garvato.core.multifightpk.IMultiFightPKRankCore;
import com.garvato.core.multifightpk.MultiFightPKCoreImpl;
import com.garvato.core.multifightpk.MultiFightPKRankCoreImpl;
import com.garvato.core.neighbor.INeighborCore;
import com.garvato.core.neighbor.NeighborCoreImpl;
import com.garvato.core.newgamereminder.INewGameReminderCore;
import com.garvato.core.newgamereminder.NewGameReminderCoreImpl;
import com.garvato.core.newpk.MultiPlayerSendGiftCoreImpl;
import com.garvato.core.noble.EntIdentityImpl;
import com.garvato.core.noble.IEntIdentityCore;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.NNobleCoreImpl;
import com.garvato.core.paosao.gather.GroupGatherCoreImpl;
import com.garvato.core.paosao.gather.IGroupGatherCore;
import com.garvato.core.pay.ILivePluginPayCore;
import com.garvato.core.pay.IMoneyQueryCore;
import com.garvato.core.pay.LivePluginPayCoreImpl;
import com.garvato.core.pay.MoneyQueryCoreImpl;
import com.garvato.core.personalinfocard.IPersonalInfoCardCore;
import com.garvato.core.personalinfocard.PersonalInfoCardCoreImpl;
import com.garvato.core.pk.IPkProtocolCore;
import com.garvato.core.pk.PkProtocolCoreImpl;
import com.garvato.core.pkscenegift.PkScenenGiftCoreImpl;
import com.garvato.core.playreddot.IPlayRedDot;
import com.garvato.core.playreddot.PlayRedDotImpl;
import com.garvato.core.proxy.ILivePluginProxy;
import com.garvato.core.proxy.LivePluginProxy;
import com.garvato.core.publicchat.INoticeMessageCoreImpl;
import com.garvato.core.pullperson.AnswerCardCoreImpl;
import com.garvato.core.pullperson.IAnswerCardCore;
import com.garvato.core.quickhotgift.IQuickHotGiftCore;
import com.garvato.core.quickhotgift.QuickHotGiftCoreImpl;
import com.garvato.core.redpacket.IRedPackeCore;
import com.garvato.core.redpacket.RedPacketCoreImpl;
import com.garvato.core.revenueactweb.ILeftTopRevenueCore;
import com.garvato.core.scenepacket.IScenePacketCore;
import com.garvato.core.scenepacket.ScenePacketCoreImpl;
import com.garvato.core.shieldeffect.IShieldEffectCore;
import com.garvato.core.shieldeffect.ShieldEffectCoreImpl;
import com.garvato.core.signin.ISignInCore;
import com.garvato.core.signin.SignInCoreImp;
import com.garvato.core.teampk.TeamPKVideoRectCoreImpl;
import com.garvato.core.truelove.TrueLoveImpl;
import com.garvato.core.trueloveauto.ITloveAutoRenewal;
import com.garvato.core.trueloveauto.TloveAutoRenewalImpl;
import com.garvato.core.turnchair.ITurnChairCore;
import com.garvato.core.turnchair.TurnChairCoreImpl;
import com.garvato.core.useraction.IUserActionTrackReport;
import com.garvato.core.useraction.UserActionTrackReportImpl;
import com.garvato.core.usergrowntask.IUserGrownCore;
import com.garvato.core.usergrowntask.UserGrownCoreImp;
import com.garvato.core.webdialog.CommonWebDialogCoreImp;
import com.garvato.core.webdialog.GatherPageCoreImpl;
import com.garvato.core.webdialog.ICommonWebDialogCore;
import com.garvato.core.webdialog.IGatherCore;
import com.garvato.liveapi.hotchat.IHotChatBridgeCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态代码工具生成的静态代码
 */
@SuppressWarnings("unused")
public final class plugin_ent_live_core$$$DartsFactory$$$proxy implements DartsFactory {

    public List<Darts> mDartsList;
    /**
     * Keyed by the type that callers look up, which is an interface everywhere except
     * GeneralChannelDecoration; each value is the Darts wrapper for that key. The HashMap is
     * filled only inside init, and getDartsMap hands out this same reference, so any change made
     * through it is seen by every later reader of this factory.
     */
    public Map<Class,Darts> mDartsMap;

    /**
     * Because the constructor fills the map, a factory that has finished construction never
     * returns null from getDartsMap. A second factory builds a fresh map and fresh Darts wrappers,
     * but the implementation objects are still shared, because they live in static holders.
     */
    public plugin_ent_live_core$$$DartsFactory$$$proxy() {
        init();
    }

    /**
     * Each registration wraps a getImplInstance callback in a Darts and then puts it under the
     * key's Class. init asks a wrapper for its instance in only one place, the IFlowerCore check,
     * so no other implementation is requested while the factory is being built.
     */
    private void init() {
        // Keys are Class objects compared by identity, so two registrations under the same Class
        // would leave only the later Darts, because HashMap.put replaces the earlier value.
        mDartsMap = new HashMap<Class,Darts>();
        // The local variable and the map value are raw Darts, so the compiler does not tie this
        // type argument to the key used in put below; the two have to name the same interface by
        // hand. The first argument is true here, as in every registration except IFlowerCore.
        Darts dartsIGuardCore  = new Darts<IGuardCore>( true, new Darts.InnerClass() {

          // Reading the holder's static field is what first initializes
          // GuardCoreImplDartsInnerInstance, so GuardCoreImpl is constructed on the first call
          // rather than when this Darts is built. Later calls return that same object.
          public IGuardCore getImplInstance() {
                 return GuardCoreImplDartsInnerInstance.instance;
          }
        });
        // A lookup by IGuardCore.class reaches the wrapper above. The static getter
        // getGuardCoreImplInstance further down returns the same GuardCoreImpl without going
        // through the map.
        mDartsMap.put(IGuardCore.class,dartsIGuardCore);

        // INeighborCore and NeighborCoreImpl share the core.neighbor package; as with the guard
        // entry, nothing is constructed until the callback is asked for its instance.
        Darts dartsINeighborCore  = new Darts<INeighborCore>( true, new Darts.InnerClass() {

          public INeighborCore getImplInstance() {
                 return NeighborCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(INeighborCore.class,dartsINeighborCore);

        // The key comes from liveapi.teampk and is spelled with Pk, while its implementation,
        // TeamPKVideoRectCoreImpl with capital PK, comes from core.teampk, so a search for one
        // spelling will not find the other.
        Darts dartsITeamPkVideoRectCore  = new Darts<ITeamPkVideoRectCore>( true, new Darts.InnerClass() {

          public ITeamPkVideoRectCore getImplInstance() {
                 return TeamPKVideoRectCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ITeamPkVideoRectCore.class,dartsITeamPkVideoRectCore);

        // IHotChatCore and IHotChatBridgeCore, registered next, are backed by different objects:
        // HotChatCoreImpl and HotChatBridgeCoreImpl. The bridge interface comes from
        // com.garvato.liveapi.hotchat.
        Darts dartsIHotChatCore  = new Darts<IHotChatCore>( true, new Darts.InnerClass() {

          public IHotChatCore getImplInstance() {
                 return HotChatCoreImplDartsInnerInstance.instance;
          }
        });
        // The two hot chat holders are separate, so a call through IHotChatCore never constructs
        // HotChatBridgeCoreImpl, and a call through IHotChatBridgeCore never constructs
        // HotChatCoreImpl.
        mDartsMap.put(IHotChatCore.class,dartsIHotChatCore);

        Darts dartsIHotChatBridgeCore  = new Darts<IHotChatBridgeCore>( true, new Darts.InnerClass() {

          public IHotChatBridgeCore getImplInstance() {
                 return HotChatBridgeCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IHotChatBridgeCore.class,dartsIHotChatBridgeCore);

        // IPlayRedDot and PlayRedDotImpl both live in core.playreddot. The key has no Core suffix,
        // and only IPlayRedDot.class, spelled exactly that way, finds this entry.
        Darts dartsIPlayRedDot  = new Darts<IPlayRedDot>( true, new Darts.InnerClass() {

          public IPlayRedDot getImplInstance() {
                 return PlayRedDotImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IPlayRedDot.class,dartsIPlayRedDot);

        // IAdvertCore is served by AdvertCoreImpl from core.advert; the Darts is built now, and
        // the AdvertCoreImpl is built only on the first callback.
        Darts dartsIAdvertCore  = new Darts<IAdvertCore>( true, new Darts.InnerClass() {

          public IAdvertCore getImplInstance() {
                 return AdvertCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IAdvertCore.class,dartsIAdvertCore);

        // Only this exact interface Class finds the entry. A lookup by QuickHotGiftCoreImpl.class
        // or by some other supertype gets null from the HashMap.
        Darts dartsIQuickHotGiftCore  = new Darts<IQuickHotGiftCore>( true, new Darts.InnerClass() {

          public IQuickHotGiftCore getImplInstance() {
                 return QuickHotGiftCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IQuickHotGiftCore.class,dartsIQuickHotGiftCore);

        // ILiveActiveCore comes from the package spelled liveActive with mixed case and is served
        // by LiveActiveCoreImpl from the same package.
        Darts dartsILiveActiveCore  = new Darts<ILiveActiveCore>( true, new Darts.InnerClass() {

          public ILiveActiveCore getImplInstance() {
                 return LiveActiveCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ILiveActiveCore.class,dartsILiveActiveCore);

        // IPkProtocolCore resolves to PkProtocolCoreImpl in core.pk. It is a separate object from
        // the arena PK and scene gift PK entries, each of which has its own holder.
        Darts dartsIPkProtocolCore  = new Darts<IPkProtocolCore>( true, new Darts.InnerClass() {

          public IPkProtocolCore getImplInstance() {
                 return PkProtocolCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IPkProtocolCore.class,dartsIPkProtocolCore);

        // ITloveAutoRenewal and TloveAutoRenewalImpl sit in trueloveauto, apart from ITrueLoveCore
        // registered further down; the two keys get distinct objects from distinct holders.
        Darts dartsITloveAutoRenewal  = new Darts<ITloveAutoRenewal>( true, new Darts.InnerClass() {

          public ITloveAutoRenewal getImplInstance() {
                 return TloveAutoRenewalImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ITloveAutoRenewal.class,dartsITloveAutoRenewal);

        // IShieldEffectCore resolves to ShieldEffectCoreImpl from core.shieldeffect, built lazily
        // on the first callback.
        Darts dartsIShieldEffectCore  = new Darts<IShieldEffectCore>( true, new Darts.InnerClass() {

          public IShieldEffectCore getImplInstance() {
                 return ShieldEffectCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IShieldEffectCore.class,dartsIShieldEffectCore);

        // IJoinChannelPromotionCore and its implementation both come from core.channel.promotion.
        Darts dartsIJoinChannelPromotionCore  = new Darts<IJoinChannelPromotionCore>( true, new Darts.InnerClass() {

          public IJoinChannelPromotionCore getImplInstance() {
                 return JoinChannelPromotionCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IJoinChannelPromotionCore.class,dartsIJoinChannelPromotionCore);

        // ILiveInteractionCore resolves to LiveInteractionCoreImpl from core.channel.interaction.
        Darts dartsILiveInteractionCore  = new Darts<ILiveInteractionCore>( true, new Darts.InnerClass() {

          public ILiveInteractionCore getImplInstance() {
                 return LiveInteractionCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ILiveInteractionCore.class,dartsILiveInteractionCore);

        // The key comes from core.revenueactweb, but the object, LeftTopRevenueCoreImpl, comes
        // from core.channel.revenue, the package that also holds the base and channel revenue
        // implementations registered later.
        Darts dartsILeftTopRevenueCore  = new Darts<ILeftTopRevenueCore>( true, new Darts.InnerClass() {

          public ILeftTopRevenueCore getImplInstance() {
                 return LeftTopRevenueCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ILeftTopRevenueCore.class,dartsILeftTopRevenueCore);

        // IHourRankCore resolves to HourRankCoreImpl from core.hourrank.
        Darts dartsIHourRankCore  = new Darts<IHourRankCore>( true, new Darts.InnerClass() {

          public IHourRankCore getImplInstance() {
                 return HourRankCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IHourRankCore.class,dartsIHourRankCore);

        // IArenaPkCore resolves to ArenaPkCoreImpl from core.arenapk, separate from the PK
        // protocol entry above.
        Darts dartsIArenaPkCore  = new Darts<IArenaPkCore>( true, new Darts.InnerClass() {

          public IArenaPkCore getImplInstance() {
                 return ArenaPkCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IArenaPkCore.class,dartsIArenaPkCore);

        // IComboUICore resolves to ComboUICoreImpl from core.combo.
        Darts dartsIComboUICore  = new Darts<IComboUICore>( true, new Darts.InnerClass() {

          public IComboUICore getImplInstance() {
                 return ComboUICoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IComboUICore.class,dartsIComboUICore);

        // IGatherCore is served by GatherPageCoreImpl from core.webdialog, not by
        // GroupGatherCoreImpl; IGroupGatherCore, registered further down, has its own object.
        Darts dartsIGatherCore  = new Darts<IGatherCore>( true, new Darts.InnerClass() {

          public IGatherCore getImplInstance() {
                 return GatherPageCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IGatherCore.class,dartsIGatherCore);

        // IGiftNamingCore resolves to GiftNamingCoreImpl, one of several gift entries in core.gift
        // that each have their own holder.
        Darts dartsIGiftNamingCore  = new Darts<IGiftNamingCore>( true, new Darts.InnerClass() {

          public IGiftNamingCore getImplInstance() {
                 return GiftNamingCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IGiftNamingCore.class,dartsIGiftNamingCore);

        // IPropsCore resolves to PropsCoreImpl from core.gift.prop.
        Darts dartsIPropsCore  = new Darts<IPropsCore>( true, new Darts.InnerClass() {

          public IPropsCore getImplInstance() {
                 return PropsCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IPropsCore.class,dartsIPropsCore);

        // XiRangRevenueCoreImpl lives in core.gift, not in the channel revenue package, even
        // though its name mentions revenue.
        Darts dartsIXiRangRevenueCore  = new Darts<IXiRangRevenueCore>( true, new Darts.InnerClass() {

          public IXiRangRevenueCore getImplInstance() {
                 return XiRangRevenueCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IXiRangRevenueCore.class,dartsIXiRangRevenueCore);

        // IFullServiceBroadcastCore resolves to FullServiceBroadcastCoreImpl from core.broadcast.
        Darts dartsIFullServiceBroadcastCore  = new Darts<IFullServiceBroadcastCore>( true, new Darts.InnerClass() {

          public IFullServiceBroadcastCore getImplInstance() {
                 return FullServiceBroadcastCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IFullServiceBroadcastCore.class,dartsIFullServiceBroadcastCore);

        // IUserActionTrackReport has no Core suffix. It resolves to UserActionTrackReportImpl from
        // core.useraction.
        Darts dartsIUserActionTrackReport  = new Darts<IUserActionTrackReport>( true, new Darts.InnerClass() {

          public IUserActionTrackReport getImplInstance() {
                 return UserActionTrackReportImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IUserActionTrackReport.class,dartsIUserActionTrackReport);

        // The key IEnterChannelEffect has no Core in its name, while its implementation,
        // EnterChannelEffectCoreImpl, does.
        Darts dartsIEnterChannelEffect  = new Darts<IEnterChannelEffect>( true, new Darts.InnerClass() {

          public IEnterChannelEffect getImplInstance() {
                 return EnterChannelEffectCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IEnterChannelEffect.class,dartsIEnterChannelEffect);

        Darts dartsGeneralChannelDecoration  = new Darts<GeneralChannelDecoration>( true, new Darts.InnerClass() {

          public GeneralChannelDecoration getImplInstance() {
                 return GeneralChannelDecorationImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(GeneralChannelDecoration.class,dartsGeneralChannelDecoration);

        // The key comes from liveapi.gift.multigift, but MultiPlayerSendGiftCoreImpl comes from
        // core.newpk.
        Darts dartsIMultiPlayerSendGiftCore  = new Darts<IMultiPlayerSendGiftCore>( true, new Darts.InnerClass() {

          public IMultiPlayerSendGiftCore getImplInstance() {
                 return MultiPlayerSendGiftCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IMultiPlayerSendGiftCore.class,dartsIMultiPlayerSendGiftCore);

        // ITurnTableV3Core resolves to TurnTableV3CoreImpl. It has a separate key and object from
        // IChannelTurntableCore, which is registered later.
        Darts dartsITurnTableV3Core  = new Darts<ITurnTableV3Core>( true, new Darts.InnerClass() {

          public ITurnTableV3Core getImplInstance() {
                 return TurnTableV3CoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ITurnTableV3Core.class,dartsITurnTableV3Core);

        // IPortalRedPacketCore comes from liveapi.portalredpacket and its implementation from
        // ui.portalredpacket. This entry is independent of the IRedPackeCore entry.
        Darts dartsIPortalRedPacketCore  = new Darts<IPortalRedPacketCore>( true, new Darts.InnerClass() {

          public IPortalRedPacketCore getImplInstance() {
                 return PortalRedPacketCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IPortalRedPacketCore.class,dartsIPortalRedPacketCore);

        // IGroupGatherCore resolves to GroupGatherCoreImpl from paosao.gather.
        Darts dartsIGroupGatherCore  = new Darts<IGroupGatherCore>( true, new Darts.InnerClass() {

          public IGroupGatherCore getImplInstance() {
                 return GroupGatherCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IGroupGatherCore.class,dartsIGroupGatherCore);

        // ICommonFuncNoticeCore resolves to CommonFuncNoticeImpl from core.comfunctionnotice.
        Darts dartsICommonFuncNoticeCore  = new Darts<ICommonFuncNoticeCore>( true, new Darts.InnerClass() {

          public ICommonFuncNoticeCore getImplInstance() {
                 return CommonFuncNoticeImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ICommonFuncNoticeCore.class,dartsICommonFuncNoticeCore);

        // The key comes from liveapi.pk, and PkScenenGiftCoreImpl comes from core.pkscenegift.
        Darts dartsIPkScenenGiftCore  = new Darts<IPkScenenGiftCore>( true, new Darts.InnerClass() {

          public IPkScenenGiftCore getImplInstance() {
                 return PkScenenGiftCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IPkScenenGiftCore.class,dartsIPkScenenGiftCore);

        // IMicCore resolves to MicCoreImpl from core.mic.
        Darts dartsIMicCore  = new Darts<IMicCore>( true, new Darts.InnerClass() {

          public IMicCore getImplInstance() {
                 return MicCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IMicCore.class,dartsIMicCore);

        // The key is spelled IRedPackeCore and the implementation RedPacketCoreImpl; a lookup has
        // to use the key's spelling exactly.
        Darts dartsIRedPackeCore  = new Darts<IRedPackeCore>( true, new Darts.InnerClass() {

          public IRedPackeCore getImplInstance() {
                 return RedPacketCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IRedPackeCore.class,dartsIRedPackeCore);

        // IInvincibleDanmuCore resolves to InvincibleDanmuCoreImpl from core.invincibledanmu.
        Darts dartsIInvincibleDanmuCore  = new Darts<IInvincibleDanmuCore>( true, new Darts.InnerClass() {

          public IInvincibleDanmuCore getImplInstance() {
                 return InvincibleDanmuCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IInvincibleDanmuCore.class,dartsIInvincibleDanmuCore);

        // false is passed here and nowhere else in init. What Darts does with this flag is decided
        // inside Darts.
        Darts dartsIFlowerCore  = new Darts<IFlowerCore>( false, new Darts.InnerClass() {

          public IFlowerCore getImplInstance() {
                 return FlowerCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IFlowerCore.class,dartsIFlowerCore);
        // 实例实现了 DartsTransfer 时，只在首次创建后通知一次
        {
            // The freshly registered wrapper is asked for its object while init is still running,
            // so whatever getDartsInstance does for IFlowerCore happens while this factory is
            // being constructed, not on a later lookup.
            Object dartsInstance = dartsIFlowerCore.getDartsInstance();
            // Only an object that implements DartsTransfer goes on to the notification; a null
            // result or any other type skips it without error.
            if(dartsInstance != null && dartsInstance instanceof DartsTransfer){
                DartsTransfer transfer = (DartsTransfer) dartsInstance;
                // compareAndSet(false, true) succeeds only while state is still false. If
                // getDartsInstance returns the shared FlowerCoreImpl again for a second factory,
                // state is already true, so the swap fails and the hook is skipped.
                boolean  sendTransfer = transfer.state.compareAndSet(false, true);
                if(sendTransfer){
                    // Runs on the thread that is constructing this factory, before IPluginACore
                    // and the later keys are put, so the hook cannot find those entries in this
                    // factory's map yet.
                    transfer.onDartsCreated();
                }
            }
        }

        // IPluginACore comes from the basemedia plugininterface package and is served by
        // PluginABridgeCoreImpl from core.basechannel.
        Darts dartsIPluginACore  = new Darts<IPluginACore>( true, new Darts.InnerClass() {

          public IPluginACore getImplInstance() {
                 return PluginABridgeCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IPluginACore.class,dartsIPluginACore);

        // IBaseCavalierCore, ITaskCore and ICavalierCore all come from core.cavalier, and each has
        // its own holder and its own object.
        Darts dartsIBaseCavalierCore  = new Darts<IBaseCavalierCore>( true, new Darts.InnerClass() {

          public IBaseCavalierCore getImplInstance() {
                 return BaseCavalierCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IBaseCavalierCore.class,dartsIBaseCavalierCore);

        // ITaskCore resolves to TaskCoreImpl. Constructing it does not construct either cavalier
        // implementation.
        Darts dartsITaskCore  = new Darts<ITaskCore>( true, new Darts.InnerClass() {

          public ITaskCore getImplInstance() {
                 return TaskCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ITaskCore.class,dartsITaskCore);

        // ICavalierCore resolves to CavalierCoreImpl, which is a different object from
        // BaseCavalierCoreImpl, registered two entries above.
        Darts dartsICavalierCore  = new Darts<ICavalierCore>( true, new Darts.InnerClass() {

          public ICavalierCore getImplInstance() {
                 return CavalierCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ICavalierCore.class,dartsICavalierCore);

        // IPersonalInfoCardCore resolves to PersonalInfoCardCoreImpl from core.personalinfocard.
        Darts dartsIPersonalInfoCardCore  = new Darts<IPersonalInfoCardCore>( true, new Darts.InnerClass() {

          public IPersonalInfoCardCore getImplInstance() {
                 return PersonalInfoCardCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IPersonalInfoCardCore.class,dartsIPersonalInfoCardCore);

        // The implementation is named SignInCoreImp, without the final l, and so is its getter,
        // getSignInCoreImpInstance.
        Darts dartsISignInCore  = new Darts<ISignInCore>( true, new Darts.InnerClass() {

          public ISignInCore getImplInstance() {
                 return SignInCoreImpDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ISignInCore.class,dartsISignInCore);

        // ITurnChairCore resolves to TurnChairCoreImpl from core.turnchair.
        Darts dartsITurnChairCore  = new Darts<ITurnChairCore>( true, new Darts.InnerClass() {

          public ITurnChairCore getImplInstance() {
                 return TurnChairCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ITurnChairCore.class,dartsITurnChairCore);

        // INNobleCore resolves to NNobleCoreImpl. The core.noble package also supplies the
        // identity entry that follows.
        Darts dartsINNobleCore  = new Darts<INNobleCore>( true, new Darts.InnerClass() {

          public INNobleCore getImplInstance() {
                 return NNobleCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(INNobleCore.class,dartsINNobleCore);

        // IEntIdentityCore resolves to EntIdentityImpl from core.noble. It is a separate object
        // from NNobleCoreImpl.
        Darts dartsIEntIdentityCore  = new Darts<IEntIdentityCore>( true, new Darts.InnerClass() {

          public IEntIdentityCore getImplInstance() {
                 return EntIdentityImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IEntIdentityCore.class,dartsIEntIdentityCore);

        // IChannelHeartCore resolves to ChannelHeartCoreImpl from core.channel.heart.
        Darts dartsIChannelHeartCore  = new Darts<IChannelHeartCore>( true, new Darts.InnerClass() {

          public IChannelHeartCore getImplInstance() {
                 return ChannelHeartCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IChannelHeartCore.class,dartsIChannelHeartCore);

        // The base and channel revenue keys are registered separately and get different objects,
        // BaseChannelRevenueCoreImpl and ChannelRevenueCoreImpl.
        Darts dartsIBaseChannelRevenueCore  = new Darts<IBaseChannelRevenueCore>( true, new Darts.InnerClass() {

          public IBaseChannelRevenueCore getImplInstance() {
                 return BaseChannelRevenueCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IBaseChannelRevenueCore.class,dartsIBaseChannelRevenueCore);

        // IChannelRevenueCore resolves to ChannelRevenueCoreImpl from core.channel.revenue.
        Darts dartsIChannelRevenueCore  = new Darts<IChannelRevenueCore>( true, new Darts.InnerClass() {

          public IChannelRevenueCore getImplInstance() {
                 return ChannelRevenueCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IChannelRevenueCore.class,dartsIChannelRevenueCore);

        // IMultiFightPKRankCore and its implementation both come from core.multifightpk.
        Darts dartsIMultiFightPKRankCore  = new Darts<IMultiFightPKRankCore>( true, new Darts.InnerClass() {

          public IMultiFightPKRankCore getImplInstance() {
                 return MultiFightPKRankCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IMultiFightPKRankCore.class,dartsIMultiFightPKRankCore);

        // This key comes from liveapi.multifightpk, but MultiFightPKCoreImpl comes from
        // core.multifightpk. It is a different object from the rank implementation above.
        Darts dartsIMultiFightPKCore  = new Darts<IMultiFightPKCore>( true, new Darts.InnerClass() {

          public IMultiFightPKCore getImplInstance() {
                 return MultiFightPKCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IMultiFightPKCore.class,dartsIMultiFightPKCore);

        // IArtistCore resolves to ArtistImpl from core.artist; the implementation's name has no
        // Core.
        Darts dartsIArtistCore  = new Darts<IArtistCore>( true, new Darts.InnerClass() {

          public IArtistCore getImplInstance() {
                 return ArtistImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IArtistCore.class,dartsIArtistCore);

        // INoticeMessageCore comes from com.yy.mobile.livebizwrapper.chatscreen. Its
        // implementation, INoticeMessageCoreImpl, comes from com.garvato.core.publicchat.
        Darts dartsINoticeMessageCore  = new Darts<INoticeMessageCore>( true, new Darts.InnerClass() {

          public INoticeMessageCore getImplInstance() {
                 return INoticeMessageCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(INoticeMessageCore.class,dartsINoticeMessageCore);

        // INewGameReminderCore resolves to NewGameReminderCoreImpl from core.newgamereminder.
        Darts dartsINewGameReminderCore  = new Darts<INewGameReminderCore>( true, new Darts.InnerClass() {

          public INewGameReminderCore getImplInstance() {
                 return NewGameReminderCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(INewGameReminderCore.class,dartsINewGameReminderCore);

        // ICommonConfig resolves to CommonConfigImpl from core.commonconfig.
        Darts dartsICommonConfig  = new Darts<ICommonConfig>( true, new Darts.InnerClass() {

          public ICommonConfig getImplInstance() {
                 return CommonConfigImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ICommonConfig.class,dartsICommonConfig);

        // CommonWebDialogCoreImp shares the core.webdialog package with GatherPageCoreImpl, but
        // the two are separate objects.
        Darts dartsICommonWebDialogCore  = new Darts<ICommonWebDialogCore>( true, new Darts.InnerClass() {

          public ICommonWebDialogCore getImplInstance() {
                 return CommonWebDialogCoreImpDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ICommonWebDialogCore.class,dartsICommonWebDialogCore);

        // IGiftCore resolves to GiftCoreImpl from core.gift, which is distinct from the gift UI
        // entry registered near the end.
        Darts dartsIGiftCore  = new Darts<IGiftCore>( true, new Darts.InnerClass() {

          public IGiftCore getImplInstance() {
                 return GiftCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IGiftCore.class,dartsIGiftCore);

        // The key comes from liveapi.gift, and ArGiftCoreImpl comes from core.gift.
        Darts dartsIArGiftCore  = new Darts<IArGiftCore>( true, new Darts.InnerClass() {

          public IArGiftCore getImplInstance() {
                 return ArGiftCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IArGiftCore.class,dartsIArGiftCore);

        // IAnswerCardCore resolves to AnswerCardCoreImpl from core.pullperson.
        Darts dartsIAnswerCardCore  = new Darts<IAnswerCardCore>( true, new Darts.InnerClass() {

          public IAnswerCardCore getImplInstance() {
                 return AnswerCardCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IAnswerCardCore.class,dartsIAnswerCardCore);

        // IScenePacketCore resolves to ScenePacketCoreImpl from core.scenepacket.
        Darts dartsIScenePacketCore  = new Darts<IScenePacketCore>( true, new Darts.InnerClass() {

          public IScenePacketCore getImplInstance() {
                 return ScenePacketCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IScenePacketCore.class,dartsIScenePacketCore);

        // The key is spelled IMobileLiveInvitePushCore, and the implementation is spelled
        // MobileLiveInvitePusCoreImpl, without the h.
        Darts dartsIMobileLiveInvitePushCore  = new Darts<IMobileLiveInvitePushCore>( true, new Darts.InnerClass() {

          public IMobileLiveInvitePushCore getImplInstance() {
                 return MobileLiveInvitePusCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IMobileLiveInvitePushCore.class,dartsIMobileLiveInvitePushCore);

        // IAudienceSimulation, the invite push entry and the replay entry all come from
        // core.mobilelive, and each has its own holder.
        Darts dartsIAudienceSimulation  = new Darts<IAudienceSimulation>( true, new Darts.InnerClass() {

          public IAudienceSimulation getImplInstance() {
                 return AudienceSimulationImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IAudienceSimulation.class,dartsIAudienceSimulation);

        // IMobileLiveReplayCore resolves to MobileLiveReplayCoreImpl from core.mobilelive.
        Darts dartsIMobileLiveReplayCore  = new Darts<IMobileLiveReplayCore>( true, new Darts.InnerClass() {

          public IMobileLiveReplayCore getImplInstance() {
                 return MobileLiveReplayCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IMobileLiveReplayCore.class,dartsIMobileLiveReplayCore);

        // The key comes from liveapi.mobilelive.lunmai, and AnchorLunMaiAuthCoreImpl comes from
        // core.anchorlunmaiauth.
        Darts dartsIAnchorLunMaiAuthCore  = new Darts<IAnchorLunMaiAuthCore>( true, new Darts.InnerClass() {

          public IAnchorLunMaiAuthCore getImplInstance() {
                 return AnchorLunMaiAuthCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IAnchorLunMaiAuthCore.class,dartsIAnchorLunMaiAuthCore);

        // IEntJSONPCore resolves to EntJSONPCoreImpl from core.jsonp.
        Darts dartsIEntJSONPCore  = new Darts<IEntJSONPCore>( true, new Darts.InnerClass() {

          public IEntJSONPCore getImplInstance() {
                 return EntJSONPCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IEntJSONPCore.class,dartsIEntJSONPCore);

        // IMoneyQueryCore and ILivePluginPayCore both come from core.pay but are served by two
        // separate objects.
        Darts dartsIMoneyQueryCore  = new Darts<IMoneyQueryCore>( true, new Darts.InnerClass() {

          public IMoneyQueryCore getImplInstance() {
                 return MoneyQueryCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IMoneyQueryCore.class,dartsIMoneyQueryCore);

        // ILivePluginPayCore resolves to LivePluginPayCoreImpl; building it does not build
        // MoneyQueryCoreImpl.
        Darts dartsILivePluginPayCore  = new Darts<ILivePluginPayCore>( true, new Darts.InnerClass() {

          public ILivePluginPayCore getImplInstance() {
                 return LivePluginPayCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ILivePluginPayCore.class,dartsILivePluginPayCore);

        // The implementation, LivePluginProxy, has no Impl suffix, and its getter is
        // getLivePluginProxyInstance.
        Darts dartsILivePluginProxy  = new Darts<ILivePluginProxy>( true, new Darts.InnerClass() {

          public ILivePluginProxy getImplInstance() {
                 return LivePluginProxyDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ILivePluginProxy.class,dartsILivePluginProxy);

        // ILuckyBagCore resolves to LuckyBagCoreImpl from core.luckybag.
        Darts dartsILuckyBagCore  = new Darts<ILuckyBagCore>( true, new Darts.InnerClass() {

          public ILuckyBagCore getImplInstance() {
                 return LuckyBagCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ILuckyBagCore.class,dartsILuckyBagCore);

        // The key comes from core.businesstranport, and TrueLoveImpl comes from core.truelove.
        Darts dartsITrueLoveCore  = new Darts<ITrueLoveCore>( true, new Darts.InnerClass() {

          public ITrueLoveCore getImplInstance() {
                 return TrueLoveImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ITrueLoveCore.class,dartsITrueLoveCore);

        // IUserGrownCore resolves to UserGrownCoreImp, whose name ends in Imp, from
        // core.usergrowntask.
        Darts dartsIUserGrownCore  = new Darts<IUserGrownCore>( true, new Darts.InnerClass() {

          public IUserGrownCore getImplInstance() {
                 return UserGrownCoreImpDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IUserGrownCore.class,dartsIUserGrownCore);

        // The key comes from ui.streamlight, and RecordStreamLightImpl comes from
        // ui.streamlight.core.
        Darts dartsIRecordStreamLightCore  = new Darts<IRecordStreamLightCore>( true, new Darts.InnerClass() {

          public IRecordStreamLightCore getImplInstance() {
                 return RecordStreamLightImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IRecordStreamLightCore.class,dartsIRecordStreamLightCore);

        // IMediaVideoBasicCore resolves to MediaVideoBasicCoreImp; both sit in the package spelled
        // meidabasicvideoview.
        Darts dartsIMediaVideoBasicCore  = new Darts<IMediaVideoBasicCore>( true, new Darts.InnerClass() {

          public IMediaVideoBasicCore getImplInstance() {
                 return MediaVideoBasicCoreImpDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IMediaVideoBasicCore.class,dartsIMediaVideoBasicCore);

        // IActMedalCore resolves to ActMedalCoreImpl from ui.actmedal.core.
        Darts dartsIActMedalCore  = new Darts<IActMedalCore>( true, new Darts.InnerClass() {

          public IActMedalCore getImplInstance() {
                 return ActMedalCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IActMedalCore.class,dartsIActMedalCore);

        // The implementation class itself is named IChannelTurntableCoreImpl, with a leading I,
        // and comes from ui.turntable.core.
        Darts dartsIChannelTurntableCore  = new Darts<IChannelTurntableCore>( true, new Darts.InnerClass() {

          public IChannelTurntableCore getImplInstance() {
                 return IChannelTurntableCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IChannelTurntableCore.class,dartsIChannelTurntableCore);

        // ICommonTipCore resolves to CommonTipCoreImpl from ui.commontip.core.
        Darts dartsICommonTipCore  = new Darts<ICommonTipCore>( true, new Darts.InnerClass() {

          public ICommonTipCore getImplInstance() {
                 return CommonTipCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ICommonTipCore.class,dartsICommonTipCore);

        // The key comes from ui.profile, and its implementation, named IProfileBasicImpl with a
        // leading I, comes from ui.profile.uicore.
        Darts dartsIProfileBasicCore  = new Darts<IProfileBasicCore>( true, new Darts.InnerClass() {

          public IProfileBasicCore getImplInstance() {
                 return IProfileBasicImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IProfileBasicCore.class,dartsIProfileBasicCore);

        // The key comes from core.commomscreen, and PublicChatBroadcastCoreImpl comes from
        // ui.publicchat.core.
        Darts dartsIPublicChatBroadcastCore  = new Darts<IPublicChatBroadcastCore>( true, new Darts.InnerClass() {

          public IPublicChatBroadcastCore getImplInstance() {
                 return PublicChatBroadcastCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IPublicChatBroadcastCore.class,dartsIPublicChatBroadcastCore);

        // IActNativeCore resolves to ActNativeCoreImpl from ui.nativeactivity.
        Darts dartsIActNativeCore  = new Darts<IActNativeCore>( true, new Darts.InnerClass() {

          public IActNativeCore getImplInstance() {
                 return ActNativeCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IActNativeCore.class,dartsIActNativeCore);

        // IRichTopCore resolves to RichTopCoreImpl from ui.richtop.core.
        Darts dartsIRichTopCore  = new Darts<IRichTopCore>( true, new Darts.InnerClass() {

          public IRichTopCore getImplInstance() {
                 return RichTopCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IRichTopCore.class,dartsIRichTopCore);

        // The key comes from core.gift.core, and GiftUIImpl comes from ui.gift.core; this object
        // is separate from GiftCoreImpl.
        Darts dartsIGiftUICore  = new Darts<IGiftUICore>( true, new Darts.InnerClass() {

          public IGiftUICore getImplInstance() {
                 return GiftUIImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IGiftUICore.class,dartsIGiftUICore);

        // The key is spelled IShareBroadcastCore, and the implementation is spelled
        // ShareBroadCastCoreImpl, with a capital C.
        Darts dartsIShareBroadcastCore  = new Darts<IShareBroadcastCore>( true, new Darts.InnerClass() {

          public IShareBroadcastCore getImplInstance() {
                 return ShareBroadCastCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IShareBroadcastCore.class,dartsIShareBroadcastCore);

        // IFirstRechargeCore comes from com.garvato.core.firstrecharge. Its implementation,
        // FirstRechargeCoreImpl, comes from com.yy.mobile.ui.firstrecharge.core.
        Darts dartsIFirstRechargeCore  = new Darts<IFirstRechargeCore>( true, new Darts.InnerClass() {

          public IFirstRechargeCore getImplInstance() {
                 return FirstRechargeCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IFirstRechargeCore.class,dartsIFirstRechargeCore);

        // ISecondVideoInfoCore and its implementation both come from ui.programinfo.uicore.
        Darts dartsISecondVideoInfoCore  = new Darts<ISecondVideoInfoCore>( true, new Darts.InnerClass() {

          public ISecondVideoInfoCore getImplInstance() {
                 return SecondVideoInfoCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ISecondVideoInfoCore.class,dartsISecondVideoInfoCore);

        // ISubscribeBroadcastCore resolves to SubscribeBroadcastCoreImpl from
        // ui.subscribebroadcast.
        Darts dartsISubscribeBroadcastCore  = new Darts<ISubscribeBroadcastCore>( true, new Darts.InnerClass() {

          public ISubscribeBroadcastCore getImplInstance() {
                 return SubscribeBroadcastCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(ISubscribeBroadcastCore.class,dartsISubscribeBroadcastCore);

        // This is the last registration. After this put, init returns, so every key above is in
        // the map by the time the constructor returns.
        Darts dartsIAnchorInfoCardCore  = new Darts<IAnchorInfoCardCore>( true, new Darts.InnerClass() {

          public IAnchorInfoCardCore getImplInstance() {
                 return AnchorInfoCardCoreImplDartsInnerInstance.instance;
          }
        });
        mDartsMap.put(IAnchorInfoCardCore.class,dartsIAnchorInfoCardCore);
    }

    @Override
    public Map<Class,Darts> getDartsMap(){
        // Returns the field itself, not a copy, so a caller sees exactly the wrappers that init
        // put in the map.
        return mDartsMap;
    }

    /**
     * 获取dartsFactory接口实现类名称
     */
    @Override
    public String getDartsFactoryName(){
        // A fixed literal equal to this class's simple name; renaming the class does not change it
        // unless the string is edited as well.
        return "plugin_ent_live_core$$$DartsFactory$$$proxy";
    }

    /**
     * The holder classes below follow the same order as the registrations in init, so each holder
     * can be paired with its entry by position.
     */
    private static class GuardCoreImplDartsInnerInstance {

        /**
         * The class initializer sets this field once, under the JVM's class-initialization lock,
         * the first time the field is read, so concurrent first readers all get one GuardCoreImpl.
         * If the constructor throws, that first read fails with ExceptionInInitializerError, later
         * reads fail with NoClassDefFoundError, and there is no retry.
         */
        public static final GuardCoreImpl  instance = new GuardCoreImpl();
    }
    /**
     * A static route to the same object the IGuardCore Darts returns; it needs no factory instance
     * and returns the concrete class rather than the interface.
     */
    public static GuardCoreImpl  getGuardCoreImplInstance(){
        return GuardCoreImplDartsInnerInstance.instance;
    }

    private static class NeighborCoreImplDartsInnerInstance {

        public static final NeighborCoreImpl  instance = new NeighborCoreImpl();
    }
    public static NeighborCoreImpl  getNeighborCoreImplInstance(){
        return NeighborCoreImplDartsInnerInstance.instance;
    }

    private static class TeamPKVideoRectCoreImplDartsInnerInstance {

        public static final TeamPKVideoRectCoreImpl  instance = new TeamPKVideoRectCoreImpl();
    }
    public static TeamPKVideoRectCoreImpl  getTeamPKVideoRectCoreImplInstance(){
        return TeamPKVideoRectCoreImplDartsInnerInstance.instance;
    }

    /**
     * Holds HotChatCoreImpl on its own, so reading this field initializes only this holder and
     * leaves the bridge holder below untouched.
     */
    private static class HotChatCoreImplDartsInnerInstance {

        public static final HotChatCoreImpl  instance = new HotChatCoreImpl();
    }
    public static HotChatCoreImpl  getHotChatCoreImplInstance(){
        return HotChatCoreImplDartsInnerInstance.instance;
    }

    /**
     * The bridge implementation has a separate holder, and its getter returns
     * HotChatBridgeCoreImpl, not HotChatCoreImpl.
     */
    private static class HotChatBridgeCoreImplDartsInnerInstance {

        public static final HotChatBridgeCoreImpl  instance = new HotChatBridgeCoreImpl();
    }
    public static HotChatBridgeCoreImpl  getHotChatBridgeCoreImplInstance(){
        return HotChatBridgeCoreImplDartsInnerInstance.instance;
    }

    private static class PlayRedDotImplDartsInnerInstance {

        public static final PlayRedDotImpl  instance = new PlayRedDotImpl();
    }
    public static PlayRedDotImpl  getPlayRedDotImplInstance(){
        return PlayRedDotImplDartsInnerInstance.instance;
    }

    private static class AdvertCoreImplDartsInnerInstance {

        public static final AdvertCoreImpl  instance = new AdvertCoreImpl();
    }
    public static AdvertCoreImpl  getAdvertCoreImplInstance(){
        return AdvertCoreImplDartsInnerInstance.instance;
    }

    private static class QuickHotGiftCoreImplDartsInnerInstance {

        public static final QuickHotGiftCoreImpl  instance = new QuickHotGiftCoreImpl();
    }
    public static QuickHotGiftCoreImpl  getQuickHotGiftCoreImplInstance(){
        return QuickHotGiftCoreImplDartsInnerInstance.instance;
    }

    private static class LiveActiveCoreImplDartsInnerInstance {

        public static final LiveActiveCoreImpl  instance = new LiveActiveCoreImpl();
    }
    public static LiveActiveCoreImpl  getLiveActiveCoreImplInstance(){
        return LiveActiveCoreImplDartsInnerInstance.instance;
    }

    private static class PkProtocolCoreImplDartsInnerInstance {

        public static final PkProtocolCoreImpl  instance = new PkProtocolCoreImpl();
    }
    public static PkProtocolCoreImpl  getPkProtocolCoreImplInstance(){
        return PkProtocolCoreImplDartsInnerInstance.instance;
    }

    private static class TloveAutoRenewalImplDartsInnerInstance {

        public static final TloveAutoRenewalImpl  instance = new TloveAutoRenewalImpl();
    }
    public static TloveAutoRenewalImpl  getTloveAutoRenewalImplInstance(){
        return TloveAutoRenewalImplDartsInnerInstance.instance;
    }

    private static class ShieldEffectCoreImplDartsInnerInstance {

        public static final ShieldEffectCoreImpl  instance = new ShieldEffectCoreImpl();
    }
    public static ShieldEffectCoreImpl  getShieldEffectCoreImplInstance(){
        return ShieldEffectCoreImplDartsInnerInstance.instance;
    }

    private static class JoinChannelPromotionCoreImplDartsInnerInstance {

        public static final JoinChannelPromotionCoreImpl  instance = new JoinChannelPromotionCoreImpl();
    }
    public static JoinChannelPromotionCoreImpl  getJoinChannelPromotionCoreImplInstance(){
        return JoinChannelPromotionCoreImplDartsInnerInstance.instance;
    }

    private static class LiveInteractionCoreImplDartsInnerInstance {

        public static final LiveInteractionCoreImpl  instance = new LiveInteractionCoreImpl();
    }
    public static LiveInteractionCoreImpl  getLiveInteractionCoreImplInstance(){
        return LiveInteractionCoreImplDartsInnerInstance.instance;
    }

    private static class LeftTopRevenueCoreImplDartsInnerInstance {

        public static final LeftTopRevenueCoreImpl  instance = new LeftTopRevenueCoreImpl();
    }
    public static LeftTopRevenueCoreImpl  getLeftTopRevenueCoreImplInstance(){
        return LeftTopRevenueCoreImplDartsInnerInstance.instance;
    }

    private static class HourRankCoreImplDartsInnerInstance {

        public static final HourRankCoreImpl  instance = new HourRankCoreImpl();
    }
    public static HourRankCoreImpl  getHourRankCoreImplInstance(){
        return HourRankCoreImplDartsInnerInstance.instance;
    }

    private static class ArenaPkCoreImplDartsInnerInstance {

        public static final ArenaPkCoreImpl  instance = new ArenaPkCoreImpl();
    }
    public static ArenaPkCoreImpl  getArenaPkCoreImplInstance(){
        return ArenaPkCoreImplDartsInnerInstance.instance;
    }

    private static class ComboUICoreImplDartsInnerInstance {

        public static final ComboUICoreImpl  instance = new ComboUICoreImpl();
    }
    public static ComboUICoreImpl  getComboUICoreImplInstance(){
        return ComboUICoreImplDartsInnerInstance.instance;
    }

    /**
     * GatherPageCoreImpl is the object that the IGatherCore entry hands out.
     */
    private static class GatherPageCoreImplDartsInnerInstance {

        public static final GatherPageCoreImpl  instance = new GatherPageCoreImpl();
    }
    public static GatherPageCoreImpl  getGatherPageCoreImplInstance(){
        return GatherPageCoreImplDartsInnerInstance.instance;
    }

    private static class GiftNamingCoreImplDartsInnerInstance {

        public static final GiftNamingCoreImpl  instance = new GiftNamingCoreImpl();
    }
    public static GiftNamingCoreImpl  getGiftNamingCoreImplInstance(){
        return GiftNamingCoreImplDartsInnerInstance.instance;
    }

    private static class PropsCoreImplDartsInnerInstance {

        public static final PropsCoreImpl  instance = new PropsCoreImpl();
    }
    public static PropsCoreImpl  getPropsCoreImplInstance(){
        return PropsCoreImplDartsInnerInstance.instance;
    }

    private static class XiRangRevenueCoreImplDartsInnerInstance {

        public static final XiRangRevenueCoreImpl  instance = new XiRangRevenueCoreImpl();
    }
    public static XiRangRevenueCoreImpl  getXiRangRevenueCoreImplInstance(){
        return XiRangRevenueCoreImplDartsInnerInstance.instance;
    }

    private static class FullServiceBroadcastCoreImplDartsInnerInstance {

        public static final FullServiceBroadcastCoreImpl  instance = new FullServiceBroadcastCoreImpl();
    }
    public static FullServiceBroadcastCoreImpl  getFullServiceBroadcastCoreImplInstance(){
        return FullServiceBroadcastCoreImplDartsInnerInstance.instance;
    }

    private static class UserActionTrackReportImplDartsInnerInstance {

        public static final UserActionTrackReportImpl  instance = new UserActionTrackReportImpl();
    }
    public static UserActionTrackReportImpl  getUserActionTrackReportImplInstance(){
        return UserActionTrackReportImplDartsInnerInstance.instance;
    }

    private static class EnterChannelEffectCoreImplDartsInnerInstance {

        public static final EnterChannelEffectCoreImpl  instance = new EnterChannelEffectCoreImpl();
    }
    public static EnterChannelEffectCoreImpl  getEnterChannelEffectCoreImplInstance(){
        return EnterChannelEffectCoreImplDartsInnerInstance.instance;
    }

    private static class GeneralChannelDecorationImplDartsInnerInstance {

        public static final GeneralChannelDecorationImpl  instance = new GeneralChannelDecorationImpl();
    }
    public static GeneralChannelDecorationImpl  getGeneralChannelDecorationImplInstance(){
        return GeneralChannelDecorationImplDartsInnerInstance.instance;
    }

    private static class MultiPlayerSendGiftCoreImplDartsInnerInstance {

        public static final MultiPlayerSendGiftCoreImpl  instance = new MultiPlayerSendGiftCoreImpl();
    }
    public static MultiPlayerSendGiftCoreImpl  getMultiPlayerSendGiftCoreImplInstance(){
        return MultiPlayerSendGiftCoreImplDartsInnerInstance.instance;
    }

    private static class TurnTableV3CoreImplDartsInnerInstance {

        public static final TurnTableV3CoreImpl  instance = new TurnTableV3CoreImpl();
    }
    public static TurnTableV3CoreImpl  getTurnTableV3CoreImplInstance(){
        return TurnTableV3CoreImplDartsInnerInstance.instance;
    }

    private static class PortalRedPacketCoreImplDartsInnerInstance {

        public static final PortalRedPacketCoreImpl  instance = new PortalRedPacketCoreImpl();
    }
    public static PortalRedPacketCoreImpl  getPortalRedPacketCoreImplInstance(){
        return PortalRedPacketCoreImplDartsInnerInstance.instance;
    }

    private static class GroupGatherCoreImplDartsInnerInstance {

        public static final GroupGatherCoreImpl  instance = new GroupGatherCoreImpl();
    }
    public static GroupGatherCoreImpl  getGroupGatherCoreImplInstance(){
        return GroupGatherCoreImplDartsInnerInstance.instance;
    }

    private static class CommonFuncNoticeImplDartsInnerInstance {

        public static final CommonFuncNoticeImpl  instance = new CommonFuncNoticeImpl();
    }
    public static CommonFuncNoticeImpl  getCommonFuncNoticeImplInstance(){
        return CommonFuncNoticeImplDartsInnerInstance.instance;
    }

    private static class PkScenenGiftCoreImplDartsInnerInstance {

        public static final PkScenenGiftCoreImpl  instance = new PkScenenGiftCoreImpl();
    }
    public static PkScenenGiftCoreImpl  getPkScenenGiftCoreImplInstance(){
        return PkScenenGiftCoreImplDartsInnerInstance.instance;
    }

    private static class MicCoreImplDartsInnerInstance {

        public static final MicCoreImpl  instance = new MicCoreImpl();
    }
    public static MicCoreImpl  getMicCoreImplInstance(){
        return MicCoreImplDartsInnerInstance.instance;
    }

    /**
     * RedPacketCoreImpl is the object behind the key spelled IRedPackeCore.
     */
    private static class RedPacketCoreImplDartsInnerInstance {

        public static final RedPacketCoreImpl  instance = new RedPacketCoreImpl();
    }
    public static RedPacketCoreImpl  getRedPacketCoreImplInstance(){
        return RedPacketCoreImplDartsInnerInstance.instance;
    }

    private static class InvincibleDanmuCoreImplDartsInnerInstance {

        public static final InvincibleDanmuCoreImpl  instance = new InvincibleDanmuCoreImpl();
    }
    public static InvincibleDanmuCoreImpl  getInvincibleDanmuCoreImplInstance(){
        return InvincibleDanmuCoreImplDartsInnerInstance.instance;
    }

    /**
     * The holder reached by the IFlowerCore entry, the one entry that init asks for its instance
     * during construction.
     */
    private static class FlowerCoreImplDartsInnerInstance {

        public static final FlowerCoreImpl  instance = new FlowerCoreImpl();
    }
    /**
     * Code calling this getter gets the same FlowerCoreImpl as the Darts path, but the
     * DartsTransfer step in init is not repeated here.
     */
    public static FlowerCoreImpl  getFlowerCoreImplInstance(){
        return FlowerCoreImplDartsInnerInstance.instance;
    }

    private static class PluginABridgeCoreImplDartsInnerInstance {

        public static final PluginABridgeCoreImpl  instance = new PluginABridgeCoreImpl();
    }
    public static PluginABridgeCoreImpl  getPluginABridgeCoreImplInstance(){
        return PluginABridgeCoreImplDartsInnerInstance.instance;
    }

    private static class BaseCavalierCoreImplDartsInnerInstance {

        public static final BaseCavalierCoreImpl  instance = new BaseCavalierCoreImpl();
    }
    public static BaseCavalierCoreImpl  getBaseCavalierCoreImplInstance(){
        return BaseCavalierCoreImplDartsInnerInstance.instance;
    }

    private static class TaskCoreImplDartsInnerInstance {

        public static final TaskCoreImpl  instance = new TaskCoreImpl();
    }
    public static TaskCoreImpl  getTaskCoreImplInstance(){
        return TaskCoreImplDartsInnerInstance.instance;
    }

    private static class CavalierCoreImplDartsInnerInstance {

        public static final CavalierCoreImpl  instance = new CavalierCoreImpl();
    }
    public static CavalierCoreImpl  getCavalierCoreImplInstance(){
        return CavalierCoreImplDartsInnerInstance.instance;
    }

    private static class PersonalInfoCardCoreImplDartsInnerInstance {

        public static final PersonalInfoCardCoreImpl  instance = new PersonalInfoCardCoreImpl();
    }
    public static PersonalInfoCardCoreImpl  getPersonalInfoCardCoreImplInstance(){
        return PersonalInfoCardCoreImplDartsInnerInstance.instance;
    }

    /**
     * The getter follows the class name exactly, so it is getSignInCoreImpInstance.
     */
    private static class SignInCoreImpDartsInnerInstance {

        public static final SignInCoreImp  instance = new SignInCoreImp();
    }
    public static SignInCoreImp  getSignInCoreImpInstance(){
        return SignInCoreImpDartsInnerInstance.instance;
    }

    private static class TurnChairCoreImplDartsInnerInstance {

        public static final TurnChairCoreImpl  instance = new TurnChairCoreImpl();
    }
    public static TurnChairCoreImpl  getTurnChairCoreImplInstance(){
        return TurnChairCoreImplDartsInnerInstance.instance;
    }

    private static class NNobleCoreImplDartsInnerInstance {

        public static final NNobleCoreImpl  instance = new NNobleCoreImpl();
    }
    public static NNobleCoreImpl  getNNobleCoreImplInstance(){
        return NNobleCoreImplDartsInnerInstance.instance;
    }

    private static class EntIdentityImplDartsInnerInstance {

        public static final EntIdentityImpl  instance = new EntIdentityImpl();
    }
    public static EntIdentityImpl  getEntIdentityImplInstance(){
        return EntIdentityImplDartsInnerInstance.instance;
    }

    private static class ChannelHeartCoreImplDartsInnerInstance {

        public static final ChannelHeartCoreImpl  instance = new ChannelHeartCoreImpl();
    }
    public static ChannelHeartCoreImpl  getChannelHeartCoreImplInstance(){
        return ChannelHeartCoreImplDartsInnerInstance.instance;
    }

    private static class BaseChannelRevenueCoreImplDartsInnerInstance {

        public static final BaseChannelRevenueCoreImpl  instance = new BaseChannelRevenueCoreImpl();
    }
    public static BaseChannelRevenueCoreImpl  getBaseChannelRevenueCoreImplInstance(){
        return BaseChannelRevenueCoreImplDartsInnerInstance.instance;
    }

    private static class ChannelRevenueCoreImplDartsInnerInstance {

        public static final ChannelRevenueCoreImpl  instance = new ChannelRevenueCoreImpl();
    }
    public static ChannelRevenueCoreImpl  getChannelRevenueCoreImplInstance(){
        return ChannelRevenueCoreImplDartsInnerInstance.instance;
    }

    private static class MultiFightPKRankCoreImplDartsInnerInstance {

        public static final MultiFightPKRankCoreImpl  instance = new MultiFightPKRankCoreImpl();
    }
    public static MultiFightPKRankCoreImpl  getMultiFightPKRankCoreImplInstance(){
        return MultiFightPKRankCoreImplDartsInnerInstance.instance;
    }

    private static class MultiFightPKCoreImplDartsInnerInstance {

        public static final MultiFightPKCoreImpl  instance = new MultiFightPKCoreImpl();
    }
    public static MultiFightPKCoreImpl  getMultiFightPKCoreImplInstance(){
        return MultiFightPKCoreImplDartsInnerInstance.instance;
    }

    private static class ArtistImplDartsInnerInstance {

        public static final ArtistImpl  instance = new ArtistImpl();
    }
    public static ArtistImpl  getArtistImplInstance(){
        return ArtistImplDartsInnerInstance.instance;
    }

    /**
     * The implementation class name starts with I, and the getter repeats that prefix as
     * getINoticeMessageCoreImplInstance.
     */
    private static class INoticeMessageCoreImplDartsInnerInstance {

        public static final INoticeMessageCoreImpl  instance = new INoticeMessageCoreImpl();
    }
    public static INoticeMessageCoreImpl  getINoticeMessageCoreImplInstance(){
        return INoticeMessageCoreImplDartsInnerInstance.instance;
    }

    private static class NewGameReminderCoreImplDartsInnerInstance {

        public static final NewGameReminderCoreImpl  instance = new NewGameReminderCoreImpl();
    }
    public static NewGameReminderCoreImpl  getNewGameReminderCoreImplInstance(){
        return NewGameReminderCoreImplDartsInnerInstance.instance;
    }

    private static class CommonConfigImplDartsInnerInstance {

        public static final CommonConfigImpl  instance = new CommonConfigImpl();
    }
    public static CommonConfigImpl  getCommonConfigImplInstance(){
        return CommonConfigImplDartsInnerInstance.instance;
    }

    private static class CommonWebDialogCoreImpDartsInnerInstance {

        public static final CommonWebDialogCoreImp  instance = new CommonWebDialogCoreImp();
    }
    public static CommonWebDialogCoreImp  getCommonWebDialogCoreImpInstance(){
        return CommonWebDialogCoreImpDartsInnerInstance.instance;
    }

    private static class GiftCoreImplDartsInnerInstance {

        public static final GiftCoreImpl  instance = new GiftCoreImpl();
    }
    public static GiftCoreImpl  getGiftCoreImplInstance(){
        return GiftCoreImplDartsInnerInstance.instance;
    }

    private static class ArGiftCoreImplDartsInnerInstance {

        public static final ArGiftCoreImpl  instance = new ArGiftCoreImpl();
    }
    public static ArGiftCoreImpl  getArGiftCoreImplInstance(){
        return ArGiftCoreImplDartsInnerInstance.instance;
    }

    private static class AnswerCardCoreImplDartsInnerInstance {

        public static final AnswerCardCoreImpl  instance = new AnswerCardCoreImpl();
    }
    public static AnswerCardCoreImpl  getAnswerCardCoreImplInstance(){
        return AnswerCardCoreImplDartsInnerInstance.instance;
    }

    private static class ScenePacketCoreImplDartsInnerInstance {

        public static final ScenePacketCoreImpl  instance = new ScenePacketCoreImpl();
    }
    public static ScenePacketCoreImpl  getScenePacketCoreImplInstance(){
        return ScenePacketCoreImplDartsInnerInstance.instance;
    }

    /**
     * The class name is spelled Pus, without the h, and the getter keeps that spelling.
     */
    private static class MobileLiveInvitePusCoreImplDartsInnerInstance {

        public static final MobileLiveInvitePusCoreImpl  instance = new MobileLiveInvitePusCoreImpl();
    }
    public static MobileLiveInvitePusCoreImpl  getMobileLiveInvitePusCoreImplInstance(){
        return MobileLiveInvitePusCoreImplDartsInnerInstance.instance;
    }

    private static class AudienceSimulationImplDartsInnerInstance {

        public static final AudienceSimulationImpl  instance = new AudienceSimulationImpl();
    }
    public static AudienceSimulationImpl  getAudienceSimulationImplInstance(){
        return AudienceSimulationImplDartsInnerInstance.instance;
    }

    private static class MobileLiveReplayCoreImplDartsInnerInstance {

        public static final MobileLiveReplayCoreImpl  instance = new MobileLiveReplayCoreImpl();
    }
    public static MobileLiveReplayCoreImpl  getMobileLiveReplayCoreImplInstance(){
        return MobileLiveReplayCoreImplDartsInnerInstance.instance;
    }

    private static class AnchorLunMaiAuthCoreImplDartsInnerInstance {

        public static final AnchorLunMaiAuthCoreImpl  instance = new AnchorLunMaiAuthCoreImpl();
    }
    public static AnchorLunMaiAuthCoreImpl  getAnchorLunMaiAuthCoreImplInstance(){
        return AnchorLunMaiAuthCoreImplDartsInnerInstance.instance;
    }

    private static class EntJSONPCoreImplDartsInnerInstance {

        public static final EntJSONPCoreImpl  instance = new EntJSONPCoreImpl();
    }
    public static EntJSONPCoreImpl  getEntJSONPCoreImplInstance(){
        return EntJSONPCoreImplDartsInnerInstance.instance;
    }

    private static class MoneyQueryCoreImplDartsInnerInstance {

        public static final MoneyQueryCoreImpl  instance = new MoneyQueryCoreImpl();
    }
    public static MoneyQueryCoreImpl  getMoneyQueryCoreImplInstance(){
        return MoneyQueryCoreImplDartsInnerInstance.instance;
    }

    private static class LivePluginPayCoreImplDartsInnerInstance {

        public static final LivePluginPayCoreImpl  instance = new LivePluginPayCoreImpl();
    }
    public static LivePluginPayCoreImpl  getLivePluginPayCoreImplInstance(){
        return LivePluginPayCoreImplDartsInnerInstance.instance;
    }

    /**
     * The only holder here whose class name has no Imp or Impl suffix.
     */
    private static class LivePluginProxyDartsInnerInstance {

        public static final LivePluginProxy  instance = new LivePluginProxy();
    }
    public static LivePluginProxy  getLivePluginProxyInstance(){
        return LivePluginProxyDartsInnerInstance.instance;
    }

    private static class LuckyBagCoreImplDartsInnerInstance {

        public static final LuckyBagCoreImpl  instance = new LuckyBagCoreImpl();
    }
    public static LuckyBagCoreImpl  getLuckyBagCoreImplInstance(){
        return LuckyBagCoreImplDartsInnerInstance.instance;
    }

    private static class TrueLoveImplDartsInnerInstance {

        public static final TrueLoveImpl  instance = new TrueLoveImpl();
    }
    public static TrueLoveImpl  getTrueLoveImplInstance(){
        return TrueLoveImplDartsInnerInstance.instance;
    }

    private static class UserGrownCoreImpDartsInnerInstance {

        public static final UserGrownCoreImp  instance = new UserGrownCoreImp();
    }
    public static UserGrownCoreImp  getUserGrownCoreImpInstance(){
        return UserGrownCoreImpDartsInnerInstance.instance;
    }

    private static class RecordStreamLightImplDartsInnerInstance {

        public static final RecordStreamLightImpl  instance = new RecordStreamLightImpl();
    }
    public static RecordStreamLightImpl  getRecordStreamLightImplInstance(){
        return RecordStreamLightImplDartsInnerInstance.instance;
    }

    private static class MediaVideoBasicCoreImpDartsInnerInstance {

        public static final MediaVideoBasicCoreImp  instance = new MediaVideoBasicCoreImp();
    }
    public static MediaVideoBasicCoreImp  getMediaVideoBasicCoreImpInstance(){
        return MediaVideoBasicCoreImpDartsInnerInstance.instance;
    }

    private static class ActMedalCoreImplDartsInnerInstance {

        public static final ActMedalCoreImpl  instance = new ActMedalCoreImpl();
    }
    public static ActMedalCoreImpl  getActMedalCoreImplInstance(){
        return ActMedalCoreImplDartsInnerInstance.instance;
    }

    /**
     * The class name starts with I, so its getter is named getIChannelTurntableCoreImplInstance.
     */
    private static class IChannelTurntableCoreImplDartsInnerInstance {

        public static final IChannelTurntableCoreImpl  instance = new IChannelTurntableCoreImpl();
    }
    public static IChannelTurntableCoreImpl  getIChannelTurntableCoreImplInstance(){
        return IChannelTurntableCoreImplDartsInnerInstance.instance;
    }

    private static class CommonTipCoreImplDartsInnerInstance {

        public static final CommonTipCoreImpl  instance = new CommonTipCoreImpl();
    }
    public static CommonTipCoreImpl  getCommonTipCoreImplInstance(){
        return CommonTipCoreImplDartsInnerInstance.instance;
    }

    /**
     * IProfileBasicImpl is the object behind IProfileBasicCore; its getter keeps the leading I.
     */
    private static class IProfileBasicImplDartsInnerInstance {

        public static final IProfileBasicImpl  instance = new IProfileBasicImpl();
    }
    public static IProfileBasicImpl  getIProfileBasicImplInstance(){
        return IProfileBasicImplDartsInnerInstance.instance;
    }

    private static class PublicChatBroadcastCoreImplDartsInnerInstance {

        public static final PublicChatBroadcastCoreImpl  instance = new PublicChatBroadcastCoreImpl();
    }
    public static PublicChatBroadcastCoreImpl  getPublicChatBroadcastCoreImplInstance(){
        return PublicChatBroadcastCoreImplDartsInnerInstance.instance;
    }

    private static class ActNativeCoreImplDartsInnerInstance {

        public static final ActNativeCoreImpl  instance = new ActNativeCoreImpl();
    }
    public static ActNativeCoreImpl  getActNativeCoreImplInstance(){
        return ActNativeCoreImplDartsInnerInstance.instance;
    }

    private static class RichTopCoreImplDartsInnerInstance {

        public static final RichTopCoreImpl  instance = new RichTopCoreImpl();
    }
    public static RichTopCoreImpl  getRichTopCoreImplInstance(){
        return RichTopCoreImplDartsInnerInstance.instance;
    }

    private static class GiftUIImplDartsInnerInstance {

        public static final GiftUIImpl  instance = new GiftUIImpl();
    }
    public static GiftUIImpl  getGiftUIImplInstance(){
        return GiftUIImplDartsInnerInstance.instance;
    }

    private static class ShareBroadCastCoreImplDartsInnerInstance {

        public static final ShareBroadCastCoreImpl  instance = new ShareBroadCastCoreImpl();
    }
    public static ShareBroadCastCoreImpl  getShareBroadCastCoreImplInstance(){
        return ShareBroadCastCoreImplDartsInnerInstance.instance;
    }

    /**
     * FirstRechargeCoreImpl is the object behind IFirstRechargeCore.
     */
    private static class FirstRechargeCoreImplDartsInnerInstance {

        public static final FirstRechargeCoreImpl  instance = new FirstRechargeCoreImpl();
    }
    public static FirstRechargeCoreImpl  getFirstRechargeCoreImplInstance(){
        return FirstRechargeCoreImplDartsInnerInstance.instance;
    }

    private static class SecondVideoInfoCoreImplDartsInnerInstance {

        public static final SecondVideoInfoCoreImpl  instance = new SecondVideoInfoCoreImpl();
    }
    public static SecondVideoInfoCoreImpl  getSecondVideoInfoCoreImplInstance(){
        return SecondVideoInfoCoreImplDartsInnerInstance.instance;
    }

    private static class SubscribeBroadcastCoreImplDartsInnerInstance {

        public static final SubscribeBroadcastCoreImpl  instance = new SubscribeBroadcastCoreImpl();
    }
    public static SubscribeBroadcastCoreImpl  getSubscribeBroadcastCoreImplInstance(){
        return SubscribeBroadcastCoreImplDartsInnerInstance.instance;
    }

    /**
     * The last holder, paired with the final registration in init.
     */
    private static class AnchorInfoCardCoreImplDartsInnerInstance {

        public static final AnchorInfoCardCoreImpl  instance = new AnchorInfoCardCoreImpl();
    }
    /**
     * Like every getter here, it returns the same object as the Darts entry for its key, creating
     * it on the first read if no earlier call has.
     */
    public static AnchorInfoCardCoreImpl  getAnchorInfoCardCoreImplInstance(){
        return AnchorInfoCardCoreImplDartsInnerInstance.instance;
    }

}
