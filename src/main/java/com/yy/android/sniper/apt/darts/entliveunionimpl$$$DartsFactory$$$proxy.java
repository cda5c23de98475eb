/*
 * Registers, for a set of service interfaces, the single implementation object that each one
 * resolves to, and hands that table to whatever code consumes a DartsFactory. Each implementation
 * lives in its own private holder class and is reached only through a static getter, so an object
 * is built the first time its getter runs. The constructor fills a HashMap from interface class to
 * a Darts entry whose callback calls the matching getter; getDartsMap returns that map. Only the
 * INewUserMedalShieldDiversity entry is built with false, and init asks it for its instance at
 * once, running the DartsTransfer created hook if that object implements it.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsTransfer;
import com.yy.mobile.entlive.UnionBaseEventChannelManagerDeversityImpl;
import com.yy.mobile.entlive.client.AdvertDeversityImpl;
import com.yy.mobile.entlive.client.IAdvertDeversity;
import com.yy.mobile.entlive.client.IBottomToolbarDeversity;
import com.yy.mobile.entlive.client.IChannelInfoUIDiversity;
import com.yy.mobile.entlive.client.IGiftModuleConfigCore;
import com.yy.mobile.entlive.client.IHackerShareCore;
import com.yy.mobile.entlive.client.INewUserMedalShieldDiversity;
import com.yy.mobile.entlive.client.IToastDeversity;
import com.yy.mobile.entlive.client.IUnionHotChatShieldDiversity;
import com.yy.mobile.entlive.client.IWebViewRoundCornerCore;
import com.yy.mobile.entlive.client.ToastDeversityImpl;
import com.yy.mobile.entlive.client.UnionBottomToolbarDeversity;
import com.yy.mobile.entlive.client.UnionChannelInfoUIDiversity;
import com.yy.mobile.entlive.client.UnionHotChatShieldDiversity;
import com.yy.mobile.entlive.client.UnionNewUserMedalShieldDiversity;
import com.yy.mobile.entlive.client.WebViewRoundCornerDiversityImpl;
import com.yy.mobile.entlive.client.bottomtoolbar.IBottomBarBgCore;
import com.yy.mobile.entlive.client.bottomtoolbar.UnionBottomBarBgImpl;
import com.yy.mobile.entlive.client.gift.IGiftIconViewDiversity;
import com.yy.mobile.entlive.client.gift.IGiftRightCornerDiversity;
import com.yy.mobile.entlive.client.gift.UnionGiftIconViewDiversity;
import com.yy.mobile.entlive.client.gift.UnionGiftRightCornerDiversity;
import com.yy.mobile.entlive.client.mic.IMicDiversity;
import com.yy.mobile.entlive.client.mic.UnionMicDiversity;
import com.yy.mobile.entlive.client.personalcard.UnionPersonalCardDiversity;
import com.yy.mobile.entlive.client.returntotab.IReturnToTabDiversity;
import com.yy.mobile.entlive.client.revenuebroadcast.IRevenueBroadcastDiversity;
import com.yy.mobile.entlive.client.shopping.IShoppingJsMethodDiversity;
import com.yy.mobile.entlive.client.speakbubble.ISpeakBubbleShowDeversity;
import com.yy.mobile.entlive.client.speakbubble.SpeakBubbleShowImpl;
import com.yy.mobile.entlive.client.stoplive.IStopLiveDiversity;
import com.yy.mobile.entlive.client.stoplive.UnionStopLiveDiversity;
import com.yy.mobile.entlive.client.voicerecog.IVoiceRecognizeCore;
import com.yy.mobile.entlive.client.voicerecog.UnionVoiceRecognizeCoreImpl;
import com.yy.mobile.entlive.entliveunionimpl.GiftModuleConfigImpl;
import com.yy.mobile.entlive.entliveunionimpl.HackerShareCoreImpl;
import com.yy.mobile.entlive.entliveunionimpl.NameplateDeversityImpl;
import com.yy.mobile.entlive.entliveunionimpl.UnionLeftTopWebMarginDiversity;
import com.yy.mobile.entlive.gift.IBigGiftPreloadCore;
import com.yy.mobile.entlive.gift.UnionBigGiftPreloadCoreImp;
import com.yy.mobile.entlive.nameplate.INameplateDeversityapi;
import com.yy.mobile.entlive.pay.BalanceDiversityImpl;
import com.yy.mobile.entlive.pay.IBalanceDiversity;
import com.yy.mobile.entlive.renvenuebroadcast.RevenueBroadcastImpl;
import com.yy.mobile.entlive.returntotab.UnionIReturnToTabDiversity;
import com.yy.mobile.entlive.shopping.UnionShoppingJsMethodImpl;
import com.yy.mobile.entlive.stay.UnionStayPopCoreImpl;
import com.yy.mobile.entlive.template.IUTemplateBaseConfigCore;
import com.yy.mobile.entlive.template.UTemplateBaseConfigCoreImpl;
import com.yy.mobile.liveapi.IBaseEventChannelManagerDiversity;
import com.yy.mobile.liveapi.act.ISeiInfoApi;
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity;
import com.yy.mobile.livebasebiz.IStayPopCore;
import com.yy.mobile.ui.ILeftTopWebMarginDiversity;
import com.yy.mobile.ui.IViewerLossStringDiversity;
import com.yy.mobile.ui.IWeekStarWindowRoundConner;
import com.yy.mobile.ui.UnionViewerLossStringDiversity;
import com.yy.mobile.ui.WeekStarWindowRoundConnerImp;
import com.yy.mobile.ui.activity.ILianMaiAuthDiversity;
import com.yy.mobile.ui.activity.UnionLianMaiAuth;
import com.yy.mobile.ui.activity.ai.UnionSeiInfoApiImpl;
import com.yy.mobile.ui.gift.IGiftStatisticDiversity;
import com.yy.mobile.ui.gift.UnionGiftStatisticImpl;
import com.yy.mobile.ui.gift.diygift.DiyGiftCore;
import com.yy.mobile.ui.gift.diygift.IDiyGiftCore;
import com.yy.mobile.ui.revenue.RevenueRCBListenerDiversity;
import com.yy.mobile.ui.revenue.UnionRevenueActBar;
import com.yy.mobile.ui.revenueact.IRevenueActBarDiversity;
import com.yy.mobile.ui.revenueact.IRevenueRCBListenerDiversity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DartsFactory by pairing each interface class with a Darts entry whose InnerClass
 * callback returns a shared implementation object. A caller needs no setup beyond construction:
 * the constructor fills the map, and both interface methods only read state. The getters are
 * static, so every instance of this factory, and any code that calls a getter directly, receives
 * the same implementation objects; building a second factory makes a new map and new Darts entries
 * but no new implementations.
 */
public final class entliveunionimpl$$$DartsFactory$$$proxy implements DartsFactory {
    /**
     * Interface class to Darts entry; it is replaced with a new HashMap each time init runs and is
     * handed out directly by getDartsMap. Each interface appears as a key once, so no put
     * overwrites an earlier one; adding a second put for an existing key would silently replace
     * the first entry.
     */
    public Map<Class, Darts> mDartsMap;
    public List<Darts> mDartsList;

    /**
     * Runs init before the constructor returns, so getDartsMap never sees a null map on an
     * instance built this way.
     */
    public entliveunionimpl$$$DartsFactory$$$proxy() {
        init();
    }

    /**
     * Holder for the BalanceDiversityImpl object. Java initializes a nested class only when it is
     * first used, so the object is created on the first call to the getter below, not when the
     * outer class loads, and the language's class initialization rules guarantee a single instance
     * even when several threads make that first call together. If the constructor throws, the
     * holder class fails to initialize and later calls fail too. Every holder in this class
     * follows this pattern.
     */
    private static class BalanceDiversityImplDartsInnerInstance {
        public final static BalanceDiversityImpl instance = new BalanceDiversityImpl();
    }

    /**
     * Returns the shared BalanceDiversityImpl; the IBalanceDiversity entry, the last one init
     * puts, reaches it through this getter.
     */
    public static BalanceDiversityImpl getBalanceDiversityImplInstance() {
        return BalanceDiversityImplDartsInnerInstance.instance;
    }

    /**
     * Holds the SpeakBubbleShowImpl object served for ISpeakBubbleShowDeversity.
     */
    private static class SpeakBubbleShowImplDartsInnerInstance {
        public final static SpeakBubbleShowImpl instance = new SpeakBubbleShowImpl();
    }

    /**
     * Reading the holder's field here is what triggers its one-time construction of
     * SpeakBubbleShowImpl.
     */
    public static SpeakBubbleShowImpl getSpeakBubbleShowImplInstance() {
        return SpeakBubbleShowImplDartsInnerInstance.instance;
    }

    /**
     * Holds the AdvertDeversityImpl object that the IAdvertDeversity entry returns.
     */
    private static class AdvertDeversityImplDartsInnerInstance {
        public final static AdvertDeversityImpl instance = new AdvertDeversityImpl();
    }

    public static AdvertDeversityImpl getAdvertDeversityImplInstance() {
        return AdvertDeversityImplDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionHotChatShieldDiversity object registered under IUnionHotChatShieldDiversity.
     */
    private static class UnionHotChatShieldDiversityDartsInnerInstance {
        public final static UnionHotChatShieldDiversity instance = new UnionHotChatShieldDiversity();
    }

    public static UnionHotChatShieldDiversity getUnionHotChatShieldDiversityInstance() {
        return UnionHotChatShieldDiversityDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionStopLiveDiversity object that init maps to IStopLiveDiversity.
     */
    private static class UnionStopLiveDiversityDartsInnerInstance {
        public final static UnionStopLiveDiversity instance = new UnionStopLiveDiversity();
    }

    public static UnionStopLiveDiversity getUnionStopLiveDiversityInstance() {
        return UnionStopLiveDiversityDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionGiftRightCornerDiversity object served for IGiftRightCornerDiversity.
     */
    private static class UnionGiftRightCornerDiversityDartsInnerInstance {
        public final static UnionGiftRightCornerDiversity instance = new UnionGiftRightCornerDiversity();
    }

    public static UnionGiftRightCornerDiversity getUnionGiftRightCornerDiversityInstance() {
        return UnionGiftRightCornerDiversityDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionGiftIconViewDiversity object that the IGiftIconViewDiversity entry returns.
     */
    private static class UnionGiftIconViewDiversityDartsInnerInstance {
        public final static UnionGiftIconViewDiversity instance = new UnionGiftIconViewDiversity();
    }

    public static UnionGiftIconViewDiversity getUnionGiftIconViewDiversityInstance() {
        return UnionGiftIconViewDiversityDartsInnerInstance.instance;
    }

    /**
     * Holds the ToastDeversityImpl object registered under IToastDeversity.
     */
    private static class ToastDeversityImplDartsInnerInstance {
        public final static ToastDeversityImpl instance = new ToastDeversityImpl();
    }

    public static ToastDeversityImpl getToastDeversityImplInstance() {
        return ToastDeversityImplDartsInnerInstance.instance;
    }

    /**
     * Holds the WebViewRoundCornerDiversityImpl object; note that init registers it under
     * IWebViewRoundCornerCore, whose name does not match the implementation's.
     */
    private static class WebViewRoundCornerDiversityImplDartsInnerInstance {
        public final static WebViewRoundCornerDiversityImpl instance = new WebViewRoundCornerDiversityImpl();
    }

    public static WebViewRoundCornerDiversityImpl getWebViewRoundCornerDiversityImplInstance() {
        return WebViewRoundCornerDiversityImplDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionVoiceRecognizeCoreImpl object served for IVoiceRecognizeCore.
     */
    private static class UnionVoiceRecognizeCoreImplDartsInnerInstance {
        public final static UnionVoiceRecognizeCoreImpl instance = new UnionVoiceRecognizeCoreImpl();
    }

    public static UnionVoiceRecognizeCoreImpl getUnionVoiceRecognizeCoreImplInstance() {
        return UnionVoiceRecognizeCoreImplDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionBottomToolbarDeversity object that init maps to IBottomToolbarDeversity.
     */
    private static class UnionBottomToolbarDeversityDartsInnerInstance {
        public final static UnionBottomToolbarDeversity instance = new UnionBottomToolbarDeversity();
    }

    public static UnionBottomToolbarDeversity getUnionBottomToolbarDeversityInstance() {
        return UnionBottomToolbarDeversityDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionChannelInfoUIDiversity object registered under IChannelInfoUIDiversity.
     */
    private static class UnionChannelInfoUIDiversityDartsInnerInstance {
        public final static UnionChannelInfoUIDiversity instance = new UnionChannelInfoUIDiversity();
    }

    public static UnionChannelInfoUIDiversity getUnionChannelInfoUIDiversityInstance() {
        return UnionChannelInfoUIDiversityDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionBottomBarBgImpl object served for IBottomBarBgCore.
     */
    private static class UnionBottomBarBgImplDartsInnerInstance {
        public final static UnionBottomBarBgImpl instance = new UnionBottomBarBgImpl();
    }

    public static UnionBottomBarBgImpl getUnionBottomBarBgImplInstance() {
        return UnionBottomBarBgImplDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionNewUserMedalShieldDiversity object. Unlike the other holders, this one is
     * normally initialized while the factory is being built, because init asks the
     * INewUserMedalShieldDiversity entry for its instance straight after registering it.
     */
    private static class UnionNewUserMedalShieldDiversityDartsInnerInstance {
        public final static UnionNewUserMedalShieldDiversity instance = new UnionNewUserMedalShieldDiversity();
    }

    /**
     * Returns the object behind the only entry built with false, which is the one init inspects
     * for DartsTransfer.
     */
    public static UnionNewUserMedalShieldDiversity getUnionNewUserMedalShieldDiversityInstance() {
        return UnionNewUserMedalShieldDiversityDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionMicDiversity object registered under IMicDiversity.
     */
    private static class UnionMicDiversityDartsInnerInstance {
        public final static UnionMicDiversity instance = new UnionMicDiversity();
    }

    public static UnionMicDiversity getUnionMicDiversityInstance() {
        return UnionMicDiversityDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionPersonalCardDiversity object served for IPersonalCardDiversity.
     */
    private static class UnionPersonalCardDiversityDartsInnerInstance {
        public final static UnionPersonalCardDiversity instance = new UnionPersonalCardDiversity();
    }

    public static UnionPersonalCardDiversity getUnionPersonalCardDiversityInstance() {
        return UnionPersonalCardDiversityDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionBigGiftPreloadCoreImp object that init maps to IBigGiftPreloadCore.
     */
    private static class UnionBigGiftPreloadCoreImpDartsInnerInstance {
        public final static UnionBigGiftPreloadCoreImp instance = new UnionBigGiftPreloadCoreImp();
    }

    public static UnionBigGiftPreloadCoreImp getUnionBigGiftPreloadCoreImpInstance() {
        return UnionBigGiftPreloadCoreImpDartsInnerInstance.instance;
    }

    /**
     * Holds the HackerShareCoreImpl object registered under IHackerShareCore.
     */
    private static class HackerShareCoreImplDartsInnerInstance {
        public final static HackerShareCoreImpl instance = new HackerShareCoreImpl();
    }

    public static HackerShareCoreImpl getHackerShareCoreImplInstance() {
        return HackerShareCoreImplDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionLeftTopWebMarginDiversity object served for ILeftTopWebMarginDiversity.
     */
    private static class UnionLeftTopWebMarginDiversityDartsInnerInstance {
        public final static UnionLeftTopWebMarginDiversity instance = new UnionLeftTopWebMarginDiversity();
    }

    public static UnionLeftTopWebMarginDiversity getUnionLeftTopWebMarginDiversityInstance() {
        return UnionLeftTopWebMarginDiversityDartsInnerInstance.instance;
    }

    /**
     * Holds the NameplateDeversityImpl object; init registers it under INameplateDeversityapi.
     */
    private static class NameplateDeversityImplDartsInnerInstance {
        public final static NameplateDeversityImpl instance = new NameplateDeversityImpl();
    }

    public static NameplateDeversityImpl getNameplateDeversityImplInstance() {
        return NameplateDeversityImplDartsInnerInstance.instance;
    }

    /**
     * Holds the GiftModuleConfigImpl object that the IGiftModuleConfigCore entry returns.
     */
    private static class GiftModuleConfigImplDartsInnerInstance {
        public final static GiftModuleConfigImpl instance = new GiftModuleConfigImpl();
    }

    public static GiftModuleConfigImpl getGiftModuleConfigImplInstance() {
        return GiftModuleConfigImplDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionStayPopCoreImpl object registered under IStayPopCore.
     */
    private static class UnionStayPopCoreImplDartsInnerInstance {
        public final static UnionStayPopCoreImpl instance = new UnionStayPopCoreImpl();
    }

    public static UnionStayPopCoreImpl getUnionStayPopCoreImplInstance() {
        return UnionStayPopCoreImplDartsInnerInstance.instance;
    }

    /**
     * Holds the RevenueBroadcastImpl object served for IRevenueBroadcastDiversity.
     */
    private static class RevenueBroadcastImplDartsInnerInstance {
        public final static RevenueBroadcastImpl instance = new RevenueBroadcastImpl();
    }

    public static RevenueBroadcastImpl getRevenueBroadcastImplInstance() {
        return RevenueBroadcastImplDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionIReturnToTabDiversity object that init maps to IReturnToTabDiversity.
     */
    private static class UnionIReturnToTabDiversityDartsInnerInstance {
        public final static UnionIReturnToTabDiversity instance = new UnionIReturnToTabDiversity();
    }

    public static UnionIReturnToTabDiversity getUnionIReturnToTabDiversityInstance() {
        return UnionIReturnToTabDiversityDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionBaseEventChannelManagerDeversityImpl object registered under
     * IBaseEventChannelManagerDiversity.
     */
    private static class UnionBaseEventChannelManagerDeversityImplDartsInnerInstance {
        public final static UnionBaseEventChannelManagerDeversityImpl instance = new UnionBaseEventChannelManagerDeversityImpl();
    }

    public static UnionBaseEventChannelManagerDeversityImpl getUnionBaseEventChannelManagerDeversityImplInstance() {
        return UnionBaseEventChannelManagerDeversityImplDartsInnerInstance.instance;
    }

    /**
     * Holds the UTemplateBaseConfigCoreImpl object served for IUTemplateBaseConfigCore.
     */
    private static class UTemplateBaseConfigCoreImplDartsInnerInstance {
        public final static UTemplateBaseConfigCoreImpl instance = new UTemplateBaseConfigCoreImpl();
    }

    public static UTemplateBaseConfigCoreImpl getUTemplateBaseConfigCoreImplInstance() {
        return UTemplateBaseConfigCoreImplDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionShoppingJsMethodImpl object that init maps to IShoppingJsMethodDiversity.
     */
    private static class UnionShoppingJsMethodImplDartsInnerInstance {
        public final static UnionShoppingJsMethodImpl instance = new UnionShoppingJsMethodImpl();
    }

    public static UnionShoppingJsMethodImpl getUnionShoppingJsMethodImplInstance() {
        return UnionShoppingJsMethodImplDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionViewerLossStringDiversity object registered under IViewerLossStringDiversity.
     */
    private static class UnionViewerLossStringDiversityDartsInnerInstance {
        public final static UnionViewerLossStringDiversity instance = new UnionViewerLossStringDiversity();
    }

    public static UnionViewerLossStringDiversity getUnionViewerLossStringDiversityInstance() {
        return UnionViewerLossStringDiversityDartsInnerInstance.instance;
    }

    /**
     * Holds the RevenueRCBListenerDiversity object; it is mapped to IRevenueRCBListenerDiversity,
     * so the key and the implementation share a base name apart from the leading I.
     */
    private static class RevenueRCBListenerDiversityDartsInnerInstance {
        public final static RevenueRCBListenerDiversity instance = new RevenueRCBListenerDiversity();
    }

    public static RevenueRCBListenerDiversity getRevenueRCBListenerDiversityInstance() {
        return RevenueRCBListenerDiversityDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionRevenueActBar object served for IRevenueActBarDiversity.
     */
    private static class UnionRevenueActBarDartsInnerInstance {
        public final static UnionRevenueActBar instance = new UnionRevenueActBar();
    }

    public static UnionRevenueActBar getUnionRevenueActBarInstance() {
        return UnionRevenueActBarDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionLianMaiAuth object that init maps to ILianMaiAuthDiversity.
     */
    private static class UnionLianMaiAuthDartsInnerInstance {
        public final static UnionLianMaiAuth instance = new UnionLianMaiAuth();
    }

    public static UnionLianMaiAuth getUnionLianMaiAuthInstance() {
        return UnionLianMaiAuthDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionSeiInfoApiImpl object registered under ISeiInfoApi.
     */
    private static class UnionSeiInfoApiImplDartsInnerInstance {
        public final static UnionSeiInfoApiImpl instance = new UnionSeiInfoApiImpl();
    }

    public static UnionSeiInfoApiImpl getUnionSeiInfoApiImplInstance() {
        return UnionSeiInfoApiImplDartsInnerInstance.instance;
    }

    /**
     * Holds the DiyGiftCore object served for IDiyGiftCore.
     */
    private static class DiyGiftCoreDartsInnerInstance {
        public final static DiyGiftCore instance = new DiyGiftCore();
    }

    public static DiyGiftCore getDiyGiftCoreInstance() {
        return DiyGiftCoreDartsInnerInstance.instance;
    }

    /**
     * Holds the UnionGiftStatisticImpl object that init maps to IGiftStatisticDiversity.
     */
    private static class UnionGiftStatisticImplDartsInnerInstance {
        public final static UnionGiftStatisticImpl instance = new UnionGiftStatisticImpl();
    }

    public static UnionGiftStatisticImpl getUnionGiftStatisticImplInstance() {
        return UnionGiftStatisticImplDartsInnerInstance.instance;
    }

    /**
     * Holds the WeekStarWindowRoundConnerImp object; it backs IWeekStarWindowRoundConner, the
     * first entry init puts.
     */
    private static class WeekStarWindowRoundConnerImpDartsInnerInstance {
        public final static WeekStarWindowRoundConnerImp instance = new WeekStarWindowRoundConnerImp();
    }

    /**
     * Returns the shared WeekStarWindowRoundConnerImp; declared last among the getters, yet its
     * entry is the first one added to the map, since declaration order and registration order are
     * unrelated.
     */
    public static WeekStarWindowRoundConnerImp getWeekStarWindowRoundConnerImpInstance() {
        return WeekStarWindowRoundConnerImpDartsInnerInstance.instance;
    }

    /**
     * Builds the whole registry in one pass. Each step creates a Darts entry whose anonymous
     * InnerClass calls one static getter, then puts it in the map under the interface class;
     * creating an entry does not itself call that getter. One step, for
     * INewUserMedalShieldDiversity, additionally asks the entry for its instance and fires the
     * transfer hook. Nothing here is synchronized, so a second call on a shared instance while
     * another thread reads the map would swap the field under that reader.
     */
    private void init() {
        // A plain HashMap, so lookup order follows the keys' hashes, not the order of the puts
        // below.
        mDartsMap = new HashMap<>();
        // The true flag marks this entry like all others except the new-user medal one; the
        // callback only delegates to the static getter, so the implementation's holder class stays
        // uninitialized until getImplInstance is actually called.
        Darts dartsIWeekStarWindowRoundConner = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // The anonymous class captures nothing from init; it only calls the static getter,
                // which is why every entry, from any factory instance, returns the same object.
                return entliveunionimpl$$$DartsFactory$$$proxy.getWeekStarWindowRoundConnerImpInstance();
            }
        });
        // The interface class is the lookup key, so a consumer asking for
        // IWeekStarWindowRoundConner.class gets this entry and, through it, the
        // WeekStarWindowRoundConnerImp singleton.
        mDartsMap.put(IWeekStarWindowRoundConner.class, dartsIWeekStarWindowRoundConner);

        // Same shape as the entry above: a true flag plus a callback into a getter; the entries
        // that follow repeat it, so changing an implementation only means changing which getter
        // the callback calls.
        Darts dartsIGiftStatisticDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionGiftStatisticImplInstance();
            }
        });
        mDartsMap.put(IGiftStatisticDiversity.class, dartsIGiftStatisticDiversity);

        Darts dartsIDiyGiftCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getDiyGiftCoreInstance();
            }
        });
        mDartsMap.put(IDiyGiftCore.class, dartsIDiyGiftCore);

        // The key is ISeiInfoApi, from the liveapi.act package, while the implementation comes
        // from ui.activity.ai; the map is what connects the two.
        Darts dartsISeiInfoApi = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionSeiInfoApiImplInstance();
            }
        });
        mDartsMap.put(ISeiInfoApi.class, dartsISeiInfoApi);

        Darts dartsILianMaiAuthDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionLianMaiAuthInstance();
            }
        });
        mDartsMap.put(ILianMaiAuthDiversity.class, dartsILianMaiAuthDiversity);

        Darts dartsIRevenueActBarDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionRevenueActBarInstance();
            }
        });
        mDartsMap.put(IRevenueActBarDiversity.class, dartsIRevenueActBarDiversity);

        Darts dartsIRevenueRCBListenerDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getRevenueRCBListenerDiversityInstance();
            }
        });
        mDartsMap.put(IRevenueRCBListenerDiversity.class, dartsIRevenueRCBListenerDiversity);

        Darts dartsIViewerLossStringDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionViewerLossStringDiversityInstance();
            }
        });
        mDartsMap.put(IViewerLossStringDiversity.class, dartsIViewerLossStringDiversity);

        Darts dartsIShoppingJsMethodDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionShoppingJsMethodImplInstance();
            }
        });
        mDartsMap.put(IShoppingJsMethodDiversity.class, dartsIShoppingJsMethodDiversity);

        Darts dartsIUTemplateBaseConfigCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUTemplateBaseConfigCoreImplInstance();
            }
        });
        mDartsMap.put(IUTemplateBaseConfigCore.class, dartsIUTemplateBaseConfigCore);

        // The key and the implementation differ in spelling, Diversity against Deversity; the
        // lookup works only on the key's Class object, so the spelling of either name has no
        // effect.
        Darts dartsIBaseEventChannelManagerDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionBaseEventChannelManagerDeversityImplInstance();
            }
        });
        mDartsMap.put(IBaseEventChannelManagerDiversity.class, dartsIBaseEventChannelManagerDiversity);

        Darts dartsIReturnToTabDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionIReturnToTabDiversityInstance();
            }
        });
        mDartsMap.put(IReturnToTabDiversity.class, dartsIReturnToTabDiversity);

        Darts dartsIRevenueBroadcastDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getRevenueBroadcastImplInstance();
            }
        });
        mDartsMap.put(IRevenueBroadcastDiversity.class, dartsIRevenueBroadcastDiversity);

        Darts dartsIStayPopCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionStayPopCoreImplInstance();
            }
        });
        mDartsMap.put(IStayPopCore.class, dartsIStayPopCore);

        // Both the key and the implementation name used here follow the usual pattern; the
        // implementation is GiftModuleConfigImpl from the entliveunionimpl package.
        Darts dartsIGiftModuleConfigCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getGiftModuleConfigImplInstance();
            }
        });
        mDartsMap.put(IGiftModuleConfigCore.class, dartsIGiftModuleConfigCore);

        Darts dartsINameplateDeversityapi = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getNameplateDeversityImplInstance();
            }
        });
        mDartsMap.put(INameplateDeversityapi.class, dartsINameplateDeversityapi);

        Darts dartsILeftTopWebMarginDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionLeftTopWebMarginDiversityInstance();
            }
        });
        mDartsMap.put(ILeftTopWebMarginDiversity.class, dartsILeftTopWebMarginDiversity);

        Darts dartsIHackerShareCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getHackerShareCoreImplInstance();
            }
        });
        mDartsMap.put(IHackerShareCore.class, dartsIHackerShareCore);

        Darts dartsIBigGiftPreloadCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionBigGiftPreloadCoreImpInstance();
            }
        });
        mDartsMap.put(IBigGiftPreloadCore.class, dartsIBigGiftPreloadCore);

        Darts dartsIPersonalCardDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionPersonalCardDiversityInstance();
            }
        });
        mDartsMap.put(IPersonalCardDiversity.class, dartsIPersonalCardDiversity);

        Darts dartsIMicDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionMicDiversityInstance();
            }
        });
        mDartsMap.put(IMicDiversity.class, dartsIMicDiversity);

        // The only entry created with false. Straight after registering it, init reads its
        // instance and may call onDartsCreated, so the object is touched while the factory is
        // still being constructed rather than on a later lookup.
        Darts dartsINewUserMedalShieldDiversity = new Darts<>(false, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionNewUserMedalShieldDiversityInstance();
            }
        });
        // The put comes before getDartsInstance, so the entry is already in the map when its
        // instance is requested; if the created hook looks this interface up in this map during
        // init, it will find it.
        mDartsMap.put(INewUserMedalShieldDiversity.class, dartsINewUserMedalShieldDiversity);
        // getDartsInstance is called on the entry rather than on the static getter, so whatever
        // the Darts entry does to obtain its object applies here too.
        Object obj = dartsINewUserMedalShieldDiversity.getDartsInstance();
        // Only objects implementing DartsTransfer get the hook; any other return value, including
        // null, is ignored and init carries on with the next entry.
        if (null != obj && obj instanceof DartsTransfer) {
            DartsTransfer dartsTransfer = (DartsTransfer) obj;
            // The compareAndSet on the object's state flag succeeds only for the call that moves
            // it from false to true. Because the instance is a shared singleton, building a second
            // factory finds the flag already true and skips onDartsCreated, so the hook runs at
            // most once per flag transition regardless of how many factories are created.
            if (dartsTransfer.state.compareAndSet(false, true)) {
                // Runs inside the factory constructor; an exception thrown here escapes init and
                // the constructor, leaving the entries after this point unregistered.
                dartsTransfer.onDartsCreated();
            }
        }

        // Registration resumes in the ordinary form; none of the entries from here on are
        // inspected during init.
        Darts dartsIBottomBarBgCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionBottomBarBgImplInstance();
            }
        });
        mDartsMap.put(IBottomBarBgCore.class, dartsIBottomBarBgCore);

        Darts dartsIChannelInfoUIDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionChannelInfoUIDiversityInstance();
            }
        });
        mDartsMap.put(IChannelInfoUIDiversity.class, dartsIChannelInfoUIDiversity);

        Darts dartsIBottomToolbarDeversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionBottomToolbarDeversityInstance();
            }
        });
        mDartsMap.put(IBottomToolbarDeversity.class, dartsIBottomToolbarDeversity);

        Darts dartsIVoiceRecognizeCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionVoiceRecognizeCoreImplInstance();
            }
        });
        mDartsMap.put(IVoiceRecognizeCore.class, dartsIVoiceRecognizeCore);

        // The key here is IWebViewRoundCornerCore while the holder is
        // WebViewRoundCornerDiversityImpl; a search by implementation name will not reveal which
        // interface it serves without reading this entry.
        Darts dartsIWebViewRoundCornerCore = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getWebViewRoundCornerDiversityImplInstance();
            }
        });
        mDartsMap.put(IWebViewRoundCornerCore.class, dartsIWebViewRoundCornerCore);

        Darts dartsIToastDeversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getToastDeversityImplInstance();
            }
        });
        mDartsMap.put(IToastDeversity.class, dartsIToastDeversity);

        Darts dartsIGiftIconViewDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionGiftIconViewDiversityInstance();
            }
        });
        mDartsMap.put(IGiftIconViewDiversity.class, dartsIGiftIconViewDiversity);

        Darts dartsIGiftRightCornerDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionGiftRightCornerDiversityInstance();
            }
        });
        mDartsMap.put(IGiftRightCornerDiversity.class, dartsIGiftRightCornerDiversity);

        Darts dartsIStopLiveDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionStopLiveDiversityInstance();
            }
        });
        mDartsMap.put(IStopLiveDiversity.class, dartsIStopLiveDiversity);

        // The key IUnionHotChatShieldDiversity itself carries Union in its name, unlike most keys
        // here.
        Darts dartsIUnionHotChatShieldDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getUnionHotChatShieldDiversityInstance();
            }
        });
        mDartsMap.put(IUnionHotChatShieldDiversity.class, dartsIUnionHotChatShieldDiversity);

        Darts dartsIAdvertDeversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getAdvertDeversityImplInstance();
            }
        });
        mDartsMap.put(IAdvertDeversity.class, dartsIAdvertDeversity);

        Darts dartsISpeakBubbleShowDeversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getSpeakBubbleShowImplInstance();
            }
        });
        mDartsMap.put(ISpeakBubbleShowDeversity.class, dartsISpeakBubbleShowDeversity);

        // Last entry; after this put the map holds one entry per holder class declared above.
        Darts dartsIBalanceDiversity = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entliveunionimpl$$$DartsFactory$$$proxy.getBalanceDiversityImplInstance();
            }
        });
        mDartsMap.put(IBalanceDiversity.class, dartsIBalanceDiversity);

    }

    /**
     * Returns the field itself, not a copy, so a caller that adds or removes entries changes what
     * every later caller of this factory sees.
     */
    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    /**
     * The returned name is a literal equal to this class's simple name; renaming the class would
     * leave the string unchanged unless it is edited too.
     */
    @Override
    public String getDartsFactoryName() {
        return "entliveunionimpl$$$DartsFactory$$$proxy";
    }
}
