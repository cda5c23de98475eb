/*
 * Registers this module's implementation objects so that callers can look each one up by the
 * interface Class it serves, through the DartsFactory contract. Each implementation is a lazily
 * created static singleton kept in its own holder class and returned by a public static getter.
 * init(), run by the constructor, wraps a callback to each getter in a Darts object and stores it
 * in a HashMap keyed by that interface. Consumers read the map through getDartsMap() and tell this
 * factory apart by the string from getDartsFactoryName(). Because the singletons are static, every
 * factory object and every direct getter call reach the same implementation objects.
 */
package com.yy.android.sniper.apt.darts;

import com.duowan.mobile.basemedia.api.channel.ICoreDataFetcher;
import com.duowan.mobile.livebasebiz.basicfunction.IShareBubbleCore;
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore;
import com.duowan.mobile.livebasebiz.publicmessage.ICommonScreenCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.livebasebiz.IChatInputDiversity;
import com.yy.mobile.livebasebiz.ICommodityDataMethodDiversity;
import com.yy.mobile.livebasebiz.IFakeBottomToolbarDiversity;
import com.yy.mobile.livebasebiz.IFloatingGoodsDiversity;
import com.yy.mobile.livebasebiz.IFollowGuideDiversity;
import com.yy.mobile.livebasebiz.IHotWordPopWindowDiversity;
import com.yy.mobile.livebasebiz.IMoreChannelShowCore;
import com.yy.mobile.livebasebiz.IRoomSettingSlideFunctionDiversity;
import com.yy.mobile.livebasebiz.IUpdateSmallWindowDiversity;
import com.yy.mobile.livebizwrapper.advertisement.IAdvertisementCore;
import com.yy.mobile.livebizwrapper.audience.IMoreLiveEntranceManagerCore;
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.IDanmuCore;
import com.yy.mobile.livebizwrapper.chatscreen.IChannelBusinessLinkCore;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageCore;
import com.yy.mobile.livebizwrapper.contribution.IContributionCore;
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowAnchorIsLivingCore;
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowFlowGuideCore;
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowGuideCore;
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowHighlightGuideCore;
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowSendGiftGuideCore;
import com.yy.mobile.livebizwrapper.guideview.subscriberecommend.ISubscribeRecommendCore;
import com.yy.mobile.livebizwrapper.nobleseat.core.INobleSeatCore;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelInfoOfficialUICore;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.livebizwrapper.programinfo.core.IProgramInfoCore;
import com.yy.mobile.livebizwrapper.slidefunction.core.IActiveUserCore;
import com.yy.mobile.livebizwrapper.slidefunction.core.IBottomBarCore;
import com.yy.mobile.livebizwrapper.slidefunction.core.ISlideBizFunctionsCore;
import com.yy.mobile.plugin.livebasebiz.advertisement.AdvertisementImpl;
import com.yy.mobile.plugin.livebasebiz.annualfestival.YearCeremonyCoreImpl;
import com.yy.mobile.plugin.livebasebiz.bottomviewbusiness.ShareBubbleCoreImpl;
import com.yy.mobile.plugin.livebasebiz.channelbusiness.ChannelBusinessCoreImp;
import com.yy.mobile.plugin.livebasebiz.chatemotion.IChatEmotionCoreImpl;
import com.yy.mobile.plugin.livebasebiz.commonscreen.CommonScreenImpl;
import com.yy.mobile.plugin.livebasebiz.commonscreen.PublicMessageImpl;
import com.yy.mobile.plugin.livebasebiz.contribution.ContributionCoreImpl;
import com.yy.mobile.plugin.livebasebiz.coredata.CoreDataFetcher;
import com.yy.mobile.plugin.livebasebiz.defaultimpl.DefaultChatInputDiversityImpl;
import com.yy.mobile.plugin.livebasebiz.defaultimpl.DefaultCommodityDataMethodImpl;
import com.yy.mobile.plugin.livebasebiz.defaultimpl.DefaultFakeBottomToolbarDiversityImpl;
import com.yy.mobile.plugin.livebasebiz.defaultimpl.DefaultFollowAnchorIsLivingCoreImpl;
import com.yy.mobile.plugin.livebasebiz.defaultimpl.DefaultFollowGuide;
import com.yy.mobile.plugin.livebasebiz.defaultimpl.DefaultFollowGuideCoreImpl;
import com.yy.mobile.plugin.livebasebiz.defaultimpl.DefaultMoreChannelEnterCoreImpl;
import com.yy.mobile.plugin.livebasebiz.defaultimpl.DefaultMoreChannelShowCoreImpl;
import com.yy.mobile.plugin.livebasebiz.defaultimpl.DefaultSubscribeRecommendCoreImpl;
import com.yy.mobile.plugin.livebasebiz.like.DefaultFloatingGoodsImpl;
import com.yy.mobile.plugin.livebasebiz.livebizimpl.DefaultFollowFlowGuideCoreImpl;
import com.yy.mobile.plugin.livebasebiz.livebizimpl.DefaultFollowHighlightGuideCoreImpl;
import com.yy.mobile.plugin.livebasebiz.livebizimpl.DefaultFollowSendGiftGuideCoreImpl;
import com.yy.mobile.plugin.livebasebiz.livebizimpl.DefaultHotWordPopWindowDiversityImpl;
import com.yy.mobile.plugin.livebasebiz.nobleseat.NobleSeatCoreImpl;
import com.yy.mobile.plugin.livebasebiz.officialchannel.ChannelInfoOfficialUICoreImp;
import com.yy.mobile.plugin.livebasebiz.officialchannel.ChannelOfficialInfoCoreImp;
import com.yy.mobile.plugin.livebasebiz.plugincenter.PlugHiidoCoreImpl;
import com.yy.mobile.plugin.livebasebiz.plugincenter.PluginCenterCoreImpl;
import com.yy.mobile.plugin.livebasebiz.plugincenter.config.IPlugHiidoCore;
import com.yy.mobile.plugin.livebasebiz.pluginsconfig.PluginPropertyCoreImpl;
import com.yy.mobile.plugin.livebasebiz.privatechat.PrivateChatCoreImp;
import com.yy.mobile.plugin.livebasebiz.programinfo.core.IProgramInfoCoreImpl;
import com.yy.mobile.plugin.livebasebiz.programinfo.morelive.MoreLiveEntranceManagerCoreImpl;
import com.yy.mobile.plugin.livebasebiz.publicmessage.IDanmuCoreImpl;
import com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser.ActiveUserCoreImpl;
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.IMoreChannelEnterCore;
import com.yy.mobile.plugin.livebasebiz.slidefunction.impl.DefaultRoomSettingSlideFunctionImpl;
import com.yy.mobile.plugin.livebasebiz.slidefunction.impl.DefaultUpdateSmallWindowImpl;
import com.yy.mobile.plugin.livebasebiz.slidefunction.impl.SlideBizFunctionsImpl;
import com.yy.mobile.plugin.livebasebiz.slidefunction.util.BottomBarCoreImpl;
import com.yy.mobile.plugin.livebasebiz.sponsor.SponsorCoreImpl;
import com.garvato.core.annualfestival.IYearCeremonyCore;
import com.garvato.core.sponsor.ISponsorCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds 39 interface-to-implementation entries, and each entry is built from three matching
 * pieces: a holder class, a static getter that reads the holder, and a block in init() that wraps
 * the getter and puts it in the map. Adding or removing an implementation means touching all
 * three, or the map and the getters fall out of step. Nothing else in the class needs the pieces
 * in any particular order.
 */
public final class livebasebiz$$$DartsFactory$$$proxy implements DartsFactory {
    /**
     * Created by init(), so it is non-null once the constructor returns. The field is public and
     * not final, and getDartsMap() hands out this same object rather than a copy, so a put or
     * remove by any holder of the reference is seen by every other reader. A plain HashMap is not
     * synchronized, so writes from several threads need outside locking.
     */
    public Map<Class, Darts> mDartsMap;
    public List<Darts>       mDartsList;

    /**
     * Uses the holder idiom: the JVM initializes a nested class only on its first active use, so
     * the impl object below is built the first time the getter reads this field, not when the
     * factory is built. JVM class initialization runs once under a lock, so concurrent first calls
     * still see a single instance.
     */
    private static class ChannelOfficialInfoCoreImpDartsInnerInstance {
        /**
         * Created exactly once per class loader. If the impl constructor throws, the first access
         * fails with ExceptionInInitializerError and every later access to this holder fails with
         * NoClassDefFoundError, so a broken impl constructor cannot be retried without reloading
         * the class.
         */
        public static final ChannelOfficialInfoCoreImp instance = new ChannelOfficialInfoCoreImp();
    }

    private static class ChannelInfoOfficialUICoreImpDartsInnerInstance {
        public static final ChannelInfoOfficialUICoreImp instance = new ChannelInfoOfficialUICoreImp();
    }

    /**
     * Same pattern as the holders above. Each holder guards one impl type, so the impl objects are
     * created independently, in whatever order callers first ask for them.
     */
    private static class SlideBizFunctionsImplDartsInnerInstance {
        public static final SlideBizFunctionsImpl instance = new SlideBizFunctionsImpl();
    }

    private static class BottomBarCoreImplDartsInnerInstance {
        public static final BottomBarCoreImpl instance = new BottomBarCoreImpl();
    }

    private static class PluginPropertyCoreImplDartsInnerInstance {
        public static final PluginPropertyCoreImpl instance = new PluginPropertyCoreImpl();
    }

    private static class NobleSeatCoreImplDartsInnerInstance {
        public static final NobleSeatCoreImpl instance = new NobleSeatCoreImpl();
    }

    /**
     * The impl held here is what init() registers under IChannelBusinessLinkCore, even though its
     * class name does not repeat that interface's name.
     */
    private static class ChannelBusinessCoreImpDartsInnerInstance {
        public static final ChannelBusinessCoreImp instance = new ChannelBusinessCoreImp();
    }

    private static class IProgramInfoCoreImplDartsInnerInstance {
        public static final IProgramInfoCoreImpl instance = new IProgramInfoCoreImpl();
    }

    private static class ContributionCoreImplDartsInnerInstance {
        public static final ContributionCoreImpl instance = new ContributionCoreImpl();
    }

    private static class PublicMessageImplDartsInnerInstance {
        public static final PublicMessageImpl instance = new PublicMessageImpl();
    }

    private static class CommonScreenImplDartsInnerInstance {
        public static final CommonScreenImpl instance = new CommonScreenImpl();
    }

    private static class PluginCenterCoreImplDartsInnerInstance {
        public static final PluginCenterCoreImpl instance = new PluginCenterCoreImpl();
    }

    private static class PlugHiidoCoreImplDartsInnerInstance {
        public static final PlugHiidoCoreImpl instance = new PlugHiidoCoreImpl();
    }

    private static class IChatEmotionCoreImplDartsInnerInstance {
        public static final IChatEmotionCoreImpl instance = new IChatEmotionCoreImpl();
    }

    private static class AdvertisementImplDartsInnerInstance {
        public static final AdvertisementImpl instance = new AdvertisementImpl();
    }

    private static class PrivateChatCoreImpDartsInnerInstance {
        public static final PrivateChatCoreImp instance = new PrivateChatCoreImp();
    }

    private static class YearCeremonyCoreImplDartsInnerInstance {
        public static final YearCeremonyCoreImpl instance = new YearCeremonyCoreImpl();
    }

    private static class ShareBubbleCoreImplDartsInnerInstance {
        public static final ShareBubbleCoreImpl instance = new ShareBubbleCoreImpl();
    }

    /**
     * Backs the IRoomSettingSlideFunctionDiversity key in init(); that key comes from a different
     * package from the impl.
     */
    private static class DefaultRoomSettingSlideFunctionImplDartsInnerInstance {
        public static final DefaultRoomSettingSlideFunctionImpl instance = new DefaultRoomSettingSlideFunctionImpl();
    }

    private static class DefaultUpdateSmallWindowImplDartsInnerInstance {
        public static final DefaultUpdateSmallWindowImpl instance = new DefaultUpdateSmallWindowImpl();
    }

    private static class DefaultChatInputDiversityImplDartsInnerInstance {
        public static final DefaultChatInputDiversityImpl instance = new DefaultChatInputDiversityImpl();
    }

    private static class DefaultFollowAnchorIsLivingCoreImplDartsInnerInstance {
        public static final DefaultFollowAnchorIsLivingCoreImpl instance = new DefaultFollowAnchorIsLivingCoreImpl();
    }

    /**
     * Serves IFollowGuideCore. Unlike the holder for DefaultFollowGuide further down, it is a
     * separate object, so the two follow-guide keys never share state through this class.
     */
    private static class DefaultFollowGuideCoreImplDartsInnerInstance {
        public static final DefaultFollowGuideCoreImpl instance = new DefaultFollowGuideCoreImpl();
    }

    private static class DefaultFakeBottomToolbarDiversityImplDartsInnerInstance {
        public static final DefaultFakeBottomToolbarDiversityImpl instance = new DefaultFakeBottomToolbarDiversityImpl();
    }

    private static class DefaultMoreChannelShowCoreImplDartsInnerInstance {
        public static final DefaultMoreChannelShowCoreImpl instance = new DefaultMoreChannelShowCoreImpl();
    }

    private static class DefaultMoreChannelEnterCoreImplDartsInnerInstance {
        public static final DefaultMoreChannelEnterCoreImpl instance = new DefaultMoreChannelEnterCoreImpl();
    }

    /**
     * Serves IFollowGuideDiversity, not IFollowGuideCore; the two follow-guide keys are easy to
     * confuse when editing init().
     */
    private static class DefaultFollowGuideDartsInnerInstance {
        public static final DefaultFollowGuide instance = new DefaultFollowGuide();
    }

    private static class DefaultCommodityDataMethodImplDartsInnerInstance {
        public static final DefaultCommodityDataMethodImpl instance = new DefaultCommodityDataMethodImpl();
    }

    private static class DefaultSubscribeRecommendCoreImplDartsInnerInstance {
        public static final DefaultSubscribeRecommendCoreImpl instance = new DefaultSubscribeRecommendCoreImpl();
    }

    private static class MoreLiveEntranceManagerCoreImplDartsInnerInstance {
        public static final MoreLiveEntranceManagerCoreImpl instance = new MoreLiveEntranceManagerCoreImpl();
    }

    /**
     * Backs ICoreDataFetcher, the only key here imported from the basemedia channel package rather
     * than from the live-biz packages.
     */
    private static class CoreDataFetcherDartsInnerInstance {
        public static final CoreDataFetcher instance = new CoreDataFetcher();
    }

    private static class DefaultFollowHighlightGuideCoreImplDartsInnerInstance {
        public static final DefaultFollowHighlightGuideCoreImpl instance = new DefaultFollowHighlightGuideCoreImpl();
    }

    private static class DefaultFollowFlowGuideCoreImplDartsInnerInstance {
        public static final DefaultFollowFlowGuideCoreImpl instance = new DefaultFollowFlowGuideCoreImpl();
    }

    private static class DefaultFollowSendGiftGuideCoreImplDartsInnerInstance {
        public static final DefaultFollowSendGiftGuideCoreImpl instance = new DefaultFollowSendGiftGuideCoreImpl();
    }

    private static class DefaultHotWordPopWindowDiversityImplDartsInnerInstance {
        public static final DefaultHotWordPopWindowDiversityImpl instance = new DefaultHotWordPopWindowDiversityImpl();
    }

    private static class SponsorCoreImplDartsInnerInstance {
        public static final SponsorCoreImpl instance = new SponsorCoreImpl();
    }

    private static class DefaultFloatingGoodsImplDartsInnerInstance {
        public static final DefaultFloatingGoodsImpl instance = new DefaultFloatingGoodsImpl();
    }

    private static class IDanmuCoreImplDartsInnerInstance {
        public static final IDanmuCoreImpl instance = new IDanmuCoreImpl();
    }

    /**
     * Last holder. Its impl is registered under IActiveUserCore, the final entry in init().
     */
    private static class ActiveUserCoreImplDartsInnerInstance {
        public static final ActiveUserCoreImpl instance = new ActiveUserCoreImpl();
    }


    /**
     * Builds a fresh map and fresh Darts wrappers for this factory object. The impl objects behind
     * them are static, so two factory objects hand out the same implementations, and building a
     * factory creates none of them by itself.
     */
    public livebasebiz$$$DartsFactory$$$proxy() {
        init();
    }

    /**
     * Public and static, so code can reach the singleton without a factory or the map. Both routes
     * return the identical object. The first call triggers the holder's class initialization and
     * thus the impl constructor.
     */
    public static ChannelOfficialInfoCoreImp getChannelOfficialInfoCoreImpInstance() {
        return ChannelOfficialInfoCoreImpDartsInnerInstance.instance;
    }

    public static ChannelInfoOfficialUICoreImp getChannelInfoOfficialUICoreImpInstance() {
        return ChannelInfoOfficialUICoreImpDartsInnerInstance.instance;
    }

    /**
     * Returns the object that init() registers under ISlideBizFunctionsCore; its first call pays
     * the cost of constructing the impl.
     */
    public static SlideBizFunctionsImpl getSlideBizFunctionsImplInstance() {
        return SlideBizFunctionsImplDartsInnerInstance.instance;
    }

    public static BottomBarCoreImpl getBottomBarCoreImplInstance() {
        return BottomBarCoreImplDartsInnerInstance.instance;
    }

    public static PluginPropertyCoreImpl getPluginPropertyCoreImplInstance() {
        return PluginPropertyCoreImplDartsInnerInstance.instance;
    }

    public static NobleSeatCoreImpl getNobleSeatCoreImplInstance() {
        return NobleSeatCoreImplDartsInnerInstance.instance;
    }

    /**
     * Backs the IChannelBusinessLinkCore entry. The getter name follows the impl class, not the
     * key.
     */
    public static ChannelBusinessCoreImp getChannelBusinessCoreImpInstance() {
        return ChannelBusinessCoreImpDartsInnerInstance.instance;
    }

    public static IProgramInfoCoreImpl getIProgramInfoCoreImplInstance() {
        return IProgramInfoCoreImplDartsInnerInstance.instance;
    }

    public static ContributionCoreImpl getContributionCoreImplInstance() {
        return ContributionCoreImplDartsInnerInstance.instance;
    }

    public static PublicMessageImpl getPublicMessageImplInstance() {
        return PublicMessageImplDartsInnerInstance.instance;
    }

    public static CommonScreenImpl getCommonScreenImplInstance() {
        return CommonScreenImplDartsInnerInstance.instance;
    }

    public static PluginCenterCoreImpl getPluginCenterCoreImplInstance() {
        return PluginCenterCoreImplDartsInnerInstance.instance;
    }

    /**
     * Same object that the IPlugHiidoCore entry in init() returns. That interface is imported from
     * the plugin's own config package, unlike most keys.
     */
    public static PlugHiidoCoreImpl getPlugHiidoCoreImplInstance() {
        return PlugHiidoCoreImplDartsInnerInstance.instance;
    }

    public static IChatEmotionCoreImpl getIChatEmotionCoreImplInstance() {
        return IChatEmotionCoreImplDartsInnerInstance.instance;
    }

    public static AdvertisementImpl getAdvertisementImplInstance() {
        return AdvertisementImplDartsInnerInstance.instance;
    }

    public static PrivateChatCoreImp getPrivateChatCoreImpInstance() {
        return PrivateChatCoreImpDartsInnerInstance.instance;
    }

    public static YearCeremonyCoreImpl getYearCeremonyCoreImplInstance() {
        return YearCeremonyCoreImplDartsInnerInstance.instance;
    }

    public static ShareBubbleCoreImpl getShareBubbleCoreImplInstance() {
        return ShareBubbleCoreImplDartsInnerInstance.instance;
    }

    /**
     * Backs the IRoomSettingSlideFunctionDiversity entry; callers of either route share one
     * instance.
     */
    public static DefaultRoomSettingSlideFunctionImpl getDefaultRoomSettingSlideFunctionImplInstance() {
        return DefaultRoomSettingSlideFunctionImplDartsInnerInstance.instance;
    }

    public static DefaultUpdateSmallWindowImpl getDefaultUpdateSmallWindowImplInstance() {
        return DefaultUpdateSmallWindowImplDartsInnerInstance.instance;
    }

    public static DefaultChatInputDiversityImpl getDefaultChatInputDiversityImplInstance() {
        return DefaultChatInputDiversityImplDartsInnerInstance.instance;
    }

    public static DefaultFollowAnchorIsLivingCoreImpl getDefaultFollowAnchorIsLivingCoreImplInstance() {
        return DefaultFollowAnchorIsLivingCoreImplDartsInnerInstance.instance;
    }

    /**
     * Returns the IFollowGuideCore impl; compare getDefaultFollowGuideInstance(), which serves a
     * different key.
     */
    public static DefaultFollowGuideCoreImpl getDefaultFollowGuideCoreImplInstance() {
        return DefaultFollowGuideCoreImplDartsInnerInstance.instance;
    }

    public static DefaultFakeBottomToolbarDiversityImpl getDefaultFakeBottomToolbarDiversityImplInstance() {
        return DefaultFakeBottomToolbarDiversityImplDartsInnerInstance.instance;
    }

    public static DefaultMoreChannelShowCoreImpl getDefaultMoreChannelShowCoreImplInstance() {
        return DefaultMoreChannelShowCoreImplDartsInnerInstance.instance;
    }

    public static DefaultMoreChannelEnterCoreImpl getDefaultMoreChannelEnterCoreImplInstance() {
        return DefaultMoreChannelEnterCoreImplDartsInnerInstance.instance;
    }

    /**
     * Returns the IFollowGuideDiversity impl, a different object from
     * getDefaultFollowGuideCoreImplInstance().
     */
    public static DefaultFollowGuide getDefaultFollowGuideInstance() {
        return DefaultFollowGuideDartsInnerInstance.instance;
    }

    public static DefaultCommodityDataMethodImpl getDefaultCommodityDataMethodImplInstance() {
        return DefaultCommodityDataMethodImplDartsInnerInstance.instance;
    }

    public static DefaultSubscribeRecommendCoreImpl getDefaultSubscribeRecommendCoreImplInstance() {
        return DefaultSubscribeRecommendCoreImplDartsInnerInstance.instance;
    }

    public static MoreLiveEntranceManagerCoreImpl getMoreLiveEntranceManagerCoreImplInstance() {
        return MoreLiveEntranceManagerCoreImplDartsInnerInstance.instance;
    }

    /**
     * Returns the impl that init() registers under ICoreDataFetcher.
     */
    public static CoreDataFetcher getCoreDataFetcherInstance() {
        return CoreDataFetcherDartsInnerInstance.instance;
    }

    public static DefaultFollowHighlightGuideCoreImpl getDefaultFollowHighlightGuideCoreImplInstance() {
        return DefaultFollowHighlightGuideCoreImplDartsInnerInstance.instance;
    }

    public static DefaultFollowFlowGuideCoreImpl getDefaultFollowFlowGuideCoreImplInstance() {
        return DefaultFollowFlowGuideCoreImplDartsInnerInstance.instance;
    }

    public static DefaultFollowSendGiftGuideCoreImpl getDefaultFollowSendGiftGuideCoreImplInstance() {
        return DefaultFollowSendGiftGuideCoreImplDartsInnerInstance.instance;
    }

    public static DefaultHotWordPopWindowDiversityImpl getDefaultHotWordPopWindowDiversityImplInstance() {
        return DefaultHotWordPopWindowDiversityImplDartsInnerInstance.instance;
    }

    /**
     * Backs ISponsorCore, whose interface package sits apart from the live-biz imports, while the
     * impl comes from this module's plugin package.
     */
    public static SponsorCoreImpl getSponsorCoreImplInstance() {
        return SponsorCoreImplDartsInnerInstance.instance;
    }

    public static DefaultFloatingGoodsImpl getDefaultFloatingGoodsImplInstance() {
        return DefaultFloatingGoodsImplDartsInnerInstance.instance;
    }

    public static IDanmuCoreImpl getIDanmuCoreImplInstance() {
        return IDanmuCoreImplDartsInnerInstance.instance;
    }

    /**
     * Last static getter. Like the others it only reads its holder's field and takes no lock of
     * its own beyond class initialization.
     */
    public static ActiveUserCoreImpl getActiveUserCoreImplInstance() {
        return ActiveUserCoreImplDartsInnerInstance.instance;
    }

    /**
     * Populates the map with one Darts wrapper per interface. init() itself never calls
     * getImplInstance(), so it creates no impl object; when each callback first runs is left to
     * Darts. Every entry is built the same way, with true as the first Darts argument and a
     * callback to one static getter.
     */
    private void init() {
        // A new map on each run, so running init() again would drop any entries that other code
        // had put into the previous map and leave old references pointing at the stale one.
        mDartsMap = new HashMap<>();
        // The type argument on Darts is checked only at compile time. getImplInstance() returns
        // Object, and the map key is a raw Class, so the compiler will not catch an entry whose
        // impl does not implement its key interface; keep key and getter matched by hand.
        Darts<IChannelOfficialInfoCore> channelOfficialInfoCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // Calls the getter instead of holding the object, which keeps impl construction
                // deferred until Darts asks for it and always yields the shared singleton.
                return getChannelOfficialInfoCoreImpInstance();
            }
        });
        // The key is the interface, not the impl class, so lookups must use the interface.
        // HashMap.put replaces any earlier value for the same key; each key is put once here, and
        // a repeated key would silently keep only the later wrapper.
        mDartsMap.put(IChannelOfficialInfoCore.class, channelOfficialInfoCoreDarts);

        Darts<IChannelInfoOfficialUICore> channelInfoOfficialUICoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getChannelInfoOfficialUICoreImpInstance();
            }
        });
        // Second official-channel entry. Its key and impl differ from the first entry's only in
        // word order, so check both names when editing either.
        mDartsMap.put(IChannelInfoOfficialUICore.class, channelInfoOfficialUICoreDarts);

        Darts<ISlideBizFunctionsCore> slideBizFunctionsCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getSlideBizFunctionsImplInstance();
            }
        });
        mDartsMap.put(ISlideBizFunctionsCore.class, slideBizFunctionsCoreDarts);

        Darts<IBottomBarCore> bottomBarCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getBottomBarCoreImplInstance();
            }
        });
        mDartsMap.put(IBottomBarCore.class, bottomBarCoreDarts);

        Darts<IPluginPropertyCore> pluginPropertyCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getPluginPropertyCoreImplInstance();
            }
        });
        mDartsMap.put(IPluginPropertyCore.class, pluginPropertyCoreDarts);

        Darts<INobleSeatCore> nobleSeatCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getNobleSeatCoreImplInstance();
            }
        });
        mDartsMap.put(INobleSeatCore.class, nobleSeatCoreDarts);

        Darts<IChannelBusinessLinkCore> channelBusinessLinkCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getChannelBusinessCoreImpInstance();
            }
        });
        // Key and impl names differ here: IChannelBusinessLinkCore resolves to
        // ChannelBusinessCoreImp.
        mDartsMap.put(IChannelBusinessLinkCore.class, channelBusinessLinkCoreDarts);

        Darts<IProgramInfoCore> programInfoCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getIProgramInfoCoreImplInstance();
            }
        });
        mDartsMap.put(IProgramInfoCore.class, programInfoCoreDarts);

        Darts<IContributionCore> contributionCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getContributionCoreImplInstance();
            }
        });
        mDartsMap.put(IContributionCore.class, contributionCoreDarts);

        Darts<IPublicMessageCore> publicMessageCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getPublicMessageImplInstance();
            }
        });
        mDartsMap.put(IPublicMessageCore.class, publicMessageCoreDarts);

        Darts<ICommonScreenCore> commonScreenCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getCommonScreenImplInstance();
            }
        });
        mDartsMap.put(ICommonScreenCore.class, commonScreenCoreDarts);

        Darts<IPluginCenterCore> pluginCenterCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getPluginCenterCoreImplInstance();
            }
        });
        mDartsMap.put(IPluginCenterCore.class, pluginCenterCoreDarts);

        Darts<IPlugHiidoCore> plugHiidoCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getPlugHiidoCoreImplInstance();
            }
        });
        // Keyed by IPlugHiidoCore from this module's plugin config package. A lookup with a
        // same-named interface from another package would miss.
        mDartsMap.put(IPlugHiidoCore.class, plugHiidoCoreDarts);

        Darts<IChatEmotionCore> chatEmotionCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getIChatEmotionCoreImplInstance();
            }
        });
        mDartsMap.put(IChatEmotionCore.class, chatEmotionCoreDarts);

        Darts<IAdvertisementCore> advertisementCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getAdvertisementImplInstance();
            }
        });
        mDartsMap.put(IAdvertisementCore.class, advertisementCoreDarts);

        Darts<IPrivateChatCore> privateChatCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getPrivateChatCoreImpInstance();
            }
        });
        mDartsMap.put(IPrivateChatCore.class, privateChatCoreDarts);

        Darts<IYearCeremonyCore> yearCeremonyCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getYearCeremonyCoreImplInstance();
            }
        });
        mDartsMap.put(IYearCeremonyCore.class, yearCeremonyCoreDarts);

        Darts<IShareBubbleCore> shareBubbleCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getShareBubbleCoreImplInstance();
            }
        });
        mDartsMap.put(IShareBubbleCore.class, shareBubbleCoreDarts);

        Darts<IRoomSettingSlideFunctionDiversity> roomSettingSlideFunctionDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultRoomSettingSlideFunctionImplInstance();
            }
        });
        // Key IRoomSettingSlideFunctionDiversity resolves to DefaultRoomSettingSlideFunctionImpl;
        // the key's Diversity suffix does not appear in the impl name.
        mDartsMap.put(IRoomSettingSlideFunctionDiversity.class, roomSettingSlideFunctionDarts);

        Darts<IUpdateSmallWindowDiversity> updateSmallWindowDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultUpdateSmallWindowImplInstance();
            }
        });
        mDartsMap.put(IUpdateSmallWindowDiversity.class, updateSmallWindowDarts);

        Darts<IChatInputDiversity> chatInputDiversityDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultChatInputDiversityImplInstance();
            }
        });
        mDartsMap.put(IChatInputDiversity.class, chatInputDiversityDarts);

        Darts<IFollowAnchorIsLivingCore> followAnchorIsLivingCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultFollowAnchorIsLivingCoreImplInstance();
            }
        });
        mDartsMap.put(IFollowAnchorIsLivingCore.class, followAnchorIsLivingCoreDarts);

        Darts<IFollowGuideCore> followGuideCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultFollowGuideCoreImplInstance();
            }
        });
        // First of two follow-guide keys. IFollowGuideCore maps to DefaultFollowGuideCoreImpl,
        // while IFollowGuideDiversity below maps to DefaultFollowGuide, so the two lookups return
        // different objects.
        mDartsMap.put(IFollowGuideCore.class, followGuideCoreDarts);

        Darts<IFakeBottomToolbarDiversity> fakeBottomToolbarDiversityDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultFakeBottomToolbarDiversityImplInstance();
            }
        });
        mDartsMap.put(IFakeBottomToolbarDiversity.class, fakeBottomToolbarDiversityDarts);

        Darts<IMoreChannelShowCore> moreChannelShowCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultMoreChannelShowCoreImplInstance();
            }
        });
        mDartsMap.put(IMoreChannelShowCore.class, moreChannelShowCoreDarts);

        Darts<IMoreChannelEnterCore> moreChannelEnterCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultMoreChannelEnterCoreImplInstance();
            }
        });
        // IMoreChannelEnterCore is imported from the plugin's slide-focus package rather than from
        // the wrapper packages that supply most keys.
        mDartsMap.put(IMoreChannelEnterCore.class, moreChannelEnterCoreDarts);

        Darts<IFollowGuideDiversity> followGuideDiversityDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultFollowGuideInstance();
            }
        });
        // Second follow-guide key. It uses getDefaultFollowGuideInstance(), not the Core getter
        // used for IFollowGuideCore.
        mDartsMap.put(IFollowGuideDiversity.class, followGuideDiversityDarts);

        Darts<ICommodityDataMethodDiversity> commodityDataMethodDiversityDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultCommodityDataMethodImplInstance();
            }
        });
        mDartsMap.put(ICommodityDataMethodDiversity.class, commodityDataMethodDiversityDarts);

        Darts<ISubscribeRecommendCore> subscribeRecommendCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultSubscribeRecommendCoreImplInstance();
            }
        });
        mDartsMap.put(ISubscribeRecommendCore.class, subscribeRecommendCoreDarts);

        Darts<IMoreLiveEntranceManagerCore> moreLiveEntranceManagerCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getMoreLiveEntranceManagerCoreImplInstance();
            }
        });
        mDartsMap.put(IMoreLiveEntranceManagerCore.class, moreLiveEntranceManagerCoreDarts);

        Darts<ICoreDataFetcher> coreDataFetcherDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getCoreDataFetcherInstance();
            }
        });
        // ICoreDataFetcher resolves to CoreDataFetcher, the one impl here whose class name has no
        // Impl or Imp suffix.
        mDartsMap.put(ICoreDataFetcher.class, coreDataFetcherDarts);

        Darts<IFollowHighlightGuideCore> followHighlightGuideCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultFollowHighlightGuideCoreImplInstance();
            }
        });
        mDartsMap.put(IFollowHighlightGuideCore.class, followHighlightGuideCoreDarts);

        Darts<IFollowFlowGuideCore> followFlowGuideCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultFollowFlowGuideCoreImplInstance();
            }
        });
        mDartsMap.put(IFollowFlowGuideCore.class, followFlowGuideCoreDarts);

        Darts<IFollowSendGiftGuideCore> followSendGiftGuideCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultFollowSendGiftGuideCoreImplInstance();
            }
        });
        mDartsMap.put(IFollowSendGiftGuideCore.class, followSendGiftGuideCoreDarts);

        Darts<IHotWordPopWindowDiversity> hotWordPopWindowDiversityDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultHotWordPopWindowDiversityImplInstance();
            }
        });
        // The hot-word entry, like every other entry, passes true to Darts. Only the key and the
        // getter change from block to block.
        mDartsMap.put(IHotWordPopWindowDiversity.class, hotWordPopWindowDiversityDarts);

        Darts<ISponsorCore> sponsorCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getSponsorCoreImplInstance();
            }
        });
        // ISponsorCore resolves to SponsorCoreImpl. Moving the interface to another package would
        // change the key and break lookups that use the new class.
        mDartsMap.put(ISponsorCore.class, sponsorCoreDarts);

        Darts<IFloatingGoodsDiversity> floatingGoodsDiversityDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultFloatingGoodsImplInstance();
            }
        });
        mDartsMap.put(IFloatingGoodsDiversity.class, floatingGoodsDiversityDarts);

        Darts<IDanmuCore> danmuCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getIDanmuCoreImplInstance();
            }
        });
        // IDanmuCore resolves to IDanmuCoreImpl. Despite its leading I, the impl is a class with a
        // holder and a getter, like all the others.
        mDartsMap.put(IDanmuCore.class, danmuCoreDarts);

        Darts<IActiveUserCore> activeUserCoreDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getActiveUserCoreImplInstance();
            }
        });
        // Last put. After it, the map holds 39 entries, one per holder class above.
        mDartsMap.put(IActiveUserCore.class, activeUserCoreDarts);

    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        // Returns the live field, not a copy, so callers share one mutable map. Before init()
        // runs, the field would be null, but the constructor always runs init() first.
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // A literal that matches the class's simple name only by hand. Nothing in the code ties
        // the two, so renaming the class leaves this string unchanged.
        return "livebasebiz$$$DartsFactory$$$proxy";
    }
}
