/*
 * Builds a lookup table from 39 service interface classes to Darts wrappers, each of which hands
 * out one shared implementation object. The constructor runs init once, and init fills a new
 * HashMap with one Darts per interface. Each Darts carries an anonymous Darts.InnerClass whose
 * getImplInstance calls one of the public static getXInstance methods. Those methods read the
 * final field of a private static holder class, so each implementation is built on its first
 * request rather than when the factory is built. After that, the same object is shared by every
 * instance of this factory. Consumers reach the table through getDartsMap, and getDartsFactoryName
 * gives this factory a fixed name.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.disk.IPreloadResourceCore;
import com.yy.mobile.livebasebiz.IAnchorSVGAPlayDiversity;
import com.yy.mobile.livebasebiz.IAuthResponseDiversity;
import com.yy.mobile.livebasebiz.IBdBigCustomerServiceDiversity;
import com.yy.mobile.livebasebiz.ICameraApiDiversity;
import com.yy.mobile.livebasebiz.IChannelVideoStreamCore;
import com.yy.mobile.livebasebiz.IChatInputDiversity;
import com.yy.mobile.livebasebiz.IChatScreenDiversity;
import com.yy.mobile.livebasebiz.ICommodityDataMethodDiversity;
import com.yy.mobile.livebasebiz.IFakeBottomToolbarDiversity;
import com.yy.mobile.livebasebiz.IFloatingGoodsDiversity;
import com.yy.mobile.livebasebiz.IFollowGuideDiversity;
import com.yy.mobile.livebasebiz.IFriendRecommend;
import com.yy.mobile.livebasebiz.IHotWordDiversity;
import com.yy.mobile.livebasebiz.IHotWordPopWindowDiversity;
import com.yy.mobile.livebasebiz.ILoginGuideDeversity;
import com.yy.mobile.livebasebiz.IMoreChannelShowCore;
import com.yy.mobile.livebasebiz.IProgramInfoDiversity;
import com.yy.mobile.livebasebiz.IPublicEnterMessageCore;
import com.yy.mobile.livebasebiz.IPublicScreenDiversity;
import com.yy.mobile.livebasebiz.IRoomSettingSlideFunctionDiversity;
import com.yy.mobile.livebasebiz.ISlideFunctionDeversity;
import com.yy.mobile.livebasebiz.ISponsorGuideDiversity;
import com.yy.mobile.livebasebiz.ISubscribeDiversity;
import com.yy.mobile.livebasebiz.IUpdateSmallWindowDiversity;
import com.yy.mobile.livebasebiz.MobileLivePluginDiversity;
import com.yy.mobile.livebasebiz.UnionFakeBottomToolbar;
import com.yy.mobile.livebasebiz.UnionFollowGuide;
import com.yy.mobile.livebasebiz.UnionHotWord;
import com.yy.mobile.livebasebiz.UnionHotWordPopWindow;
import com.yy.mobile.livebasebiz.UnionSubscribeDiversityImpl;
import com.yy.mobile.livebasebiz.anchorintro.AnchorIntroCoreImpl;
import com.yy.mobile.livebasebiz.anchorintro.IAnchorIntroCore;
import com.yy.mobile.livebasebiz.basebizunionimpl.impl.PreloadResourceCoreImpl;
import com.yy.mobile.livebasebiz.basebizunionimpl.impl.UnionChannelVideoStreamCoreImpl;
import com.yy.mobile.livebasebiz.basebizunionimpl.impl.UnionPublicChatScreenToastImpl;
import com.yy.mobile.livebasebiz.basebizunionimpl.impl.UnionRoomSettingSlideFunctionImpl;
import com.yy.mobile.livebasebiz.basebizunionimpl.impl.UnionUpdateSmallWindowImpl;
import com.yy.mobile.livebasebiz.bigcustomer.UnionBdBigCustomerServiceDiversityImpl;
import com.yy.mobile.livebasebiz.camera.UnionCameraApiDivImpl;
import com.yy.mobile.livebasebiz.chatscreen.UnionChatScreenDiversityImpl;
import com.yy.mobile.livebasebiz.chatscreen.UnionHistoryMsgStrategyFactory;
import com.yy.mobile.livebasebiz.chatscreen.UnionPublicEnterMessageCoreImpl;
import com.yy.mobile.livebasebiz.follow.core.FollowAnchorIsLivingCoreImpl;
import com.yy.mobile.livebasebiz.follow.core.FollowFlowGuideCoreImpl;
import com.yy.mobile.livebasebiz.follow.core.FollowGuideWrapperCoreImpl;
import com.yy.mobile.livebasebiz.follow.core.FollowHighlightGuideCoreImpl;
import com.yy.mobile.livebasebiz.follow.core.FollowSendGiftCoreImpl;
import com.yy.mobile.livebasebiz.hotword.UnionHotwordCoreImpl;
import com.yy.mobile.livebasebiz.like.UnionFloatingGoodsImpl;
import com.yy.mobile.livebasebiz.mobilelive.UnionMobileLivePluginDiversityImpl;
import com.yy.mobile.livebasebiz.morechannel.UnionMoreChannelShowCoreImpl;
import com.yy.mobile.livebasebiz.program.ProGramDiversityImpl;
import com.yy.mobile.livebasebiz.publicscreen.FriendRecommendDivImpl;
import com.yy.mobile.livebasebiz.publicscreen.UnionPublicScreenApiDivImpl;
import com.yy.mobile.livebasebiz.rtc.UnionRTCInitApiDiversityImpl;
import com.yy.mobile.livebasebiz.shopping.UnionCommodityDataMethodImpl;
import com.yy.mobile.livebasebiz.shopping.UnionShoppingFlavorDiff;
import com.yy.mobile.livebasebiz.slidefunction.SlideFunctionDeversityImpl;
import com.yy.mobile.livebasebiz.slipchannel.core.MoreChannelEnterCoreImpl;
import com.yy.mobile.livebasebiz.sponsor.SponsorGuideDiversityImpl;
import com.yy.mobile.livebasebiz.touch.core.BDGameNetServiceCoreImpl;
import com.yy.mobile.livebasebiz.touch.core.IBDGameNetServiceCore;
import com.yy.mobile.livebizwrapper.UnionAnchorSVGPlayerDiversity;
import com.yy.mobile.livebizwrapper.chatinput.UnionChatInput;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicChatScreenToastCore;
import com.yy.mobile.livebizwrapper.chatscreen.model.IHistoryStrategyFactory;
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowAnchorIsLivingCore;
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowFlowGuideCore;
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowGuideCore;
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowHighlightGuideCore;
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowSendGiftGuideCore;
import com.yy.mobile.livebizwrapper.guideview.loginguide.LoginGuideUnionImpl;
import com.yy.mobile.livebizwrapper.guideview.shopping.IShoppingFlavorDiff;
import com.yy.mobile.livebizwrapper.hotword.IUnionHotwordCore;
import com.yy.mobile.livebizwrapper.mobile.auth.UnionAuthResponse;
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.union.IMoreChannelEnterCore;
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IRTCInitApiDiversity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DartsFactory with a prefilled interface-to-Darts map and a fixed name. The only
 * per-instance state is the two public fields; the implementation objects live in static holders
 * and are shared by all instances.
 */
public final class basebizunionimpl$$$DartsFactory$$$proxy implements DartsFactory {

    public List<Darts> mDartsList;
    /**
     * Keys are interface Class objects, and Class uses identity equality, so a lookup must pass
     * the exact interface registered in init. Asking for an implementation class such as
     * FollowGuideWrapperCoreImpl.class matches no key, and HashMap.get then returns null. The
     * field is public and non-final, so code outside this class can replace it or edit it.
     */
    public Map<Class, Darts> mDartsMap;

    /**
     * Construction is cheap: init only allocates the map and 39 small Darts wrappers. None of the
     * implementation classes is instantiated until a callback or getter first touches its holder.
     */
    public basebizunionimpl$$$DartsFactory$$$proxy() {
        // This call must run before getDartsMap is useful; without it mDartsMap stays null and
        // getDartsMap would return null.
        init();
    }

    /**
     * Called only from the constructor, so each factory instance gets a fresh map and fresh Darts
     * wrappers, while the objects those wrappers return are static and shared. For example, two
     * factories yield two distinct Darts for IChatInputDiversity, yet both callbacks return the
     * same UnionChatInput.
     */
    private void init() {
        // A HashMap keeps no insertion order, so iterating the returned map does not follow the
        // registration order below. All 39 keys differ, so no put here overwrites another. Adding
        // a put with a key already used would silently replace the earlier binding.
        mDartsMap = new HashMap<Class, Darts>();

        // Every registration follows this shape: a Darts typed by the interface, the constant
        // true, and a callback that delegates to the matching static getter. getImplInstance
        // returns Object, so the compiler does not check that UnionChatInput fits
        // IChatInputDiversity. A mismatch would show up only when a consumer casts the result.
        Darts<IChatInputDiversity> UnionChatInputDartsInner = new Darts<IChatInputDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // The callback calls the getter instead of creating the object, and that keeps
                // construction deferred. The holder class is initialised on the first
                // getImplInstance call, not when this anonymous class is created.
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionChatInputInstance();
            }
        });
        // Worked lookup: mDartsMap.get(IChatInputDiversity.class) returns this Darts, and its
        // callback returns the UnionChatInput singleton. mDartsMap.get(UnionChatInput.class)
        // returns null, because implementation classes are never keys.
        this.mDartsMap.put(IChatInputDiversity.class, UnionChatInputDartsInner);

        // Key and implementation names diverge here (IAnchorSVGAPlayDiversity versus
        // UnionAnchorSVGPlayerDiversity), and the implementation is imported from the
        // livebizwrapper package. Only the key decides what a lookup finds.
        Darts<IAnchorSVGAPlayDiversity> UnionAnchorSVGPlayerDiversityDartsInner = new Darts<IAnchorSVGAPlayDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionAnchorSVGPlayerDiversityInstance();
            }
        });
        this.mDartsMap.put(IAnchorSVGAPlayDiversity.class, UnionAnchorSVGPlayerDiversityDartsInner);

        // LoginGuideUnionImpl is served under ILoginGuideDeversity, spelled as that interface is
        // spelled. A class literal with any other spelling would fail to compile, so it cannot
        // silently miss the entry at run time.
        Darts<ILoginGuideDeversity> LoginGuideUnionImplDartsInner = new Darts<ILoginGuideDeversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getLoginGuideUnionImplInstance();
            }
        });
        this.mDartsMap.put(ILoginGuideDeversity.class, LoginGuideUnionImplDartsInner);

        // UnionAuthResponse is imported from livebizwrapper.mobile.auth while its key
        // IAuthResponseDiversity is in livebasebiz. A consumer that knows only the interface never
        // needs to import the implementation.
        Darts<IAuthResponseDiversity> UnionAuthResponseDartsInner = new Darts<IAuthResponseDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionAuthResponseInstance();
            }
        });
        this.mDartsMap.put(IAuthResponseDiversity.class, UnionAuthResponseDartsInner);

        // MobileLivePluginDiversity is the only key in this table without a leading I. It is still
        // an ordinary Class key and needs no special handling.
        Darts<MobileLivePluginDiversity> UnionMobileLivePluginDiversityImplDartsInner = new Darts<MobileLivePluginDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionMobileLivePluginDiversityImplInstance();
            }
        });
        this.mDartsMap.put(MobileLivePluginDiversity.class, UnionMobileLivePluginDiversityImplDartsInner);

        Darts<IBDGameNetServiceCore> BDGameNetServiceCoreImplDartsInner = new Darts<IBDGameNetServiceCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getBDGameNetServiceCoreImplInstance();
            }
        });
        this.mDartsMap.put(IBDGameNetServiceCore.class, BDGameNetServiceCoreImplDartsInner);

        // ISlideFunctionDeversity and IRoomSettingSlideFunctionDiversity, registered further down,
        // are separate keys with separate singletons. Fetching one never yields the other's
        // implementation.
        Darts<ISlideFunctionDeversity> SlideFunctionDeversityImplDartsInner = new Darts<ISlideFunctionDeversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getSlideFunctionDeversityImplInstance();
            }
        });
        this.mDartsMap.put(ISlideFunctionDeversity.class, SlideFunctionDeversityImplDartsInner);

        // IMoreChannelEnterCore and IMoreChannelShowCore, registered two entries below, are
        // distinct keys. MoreChannelEnterCoreImpl and UnionMoreChannelShowCoreImpl are built and
        // held independently.
        Darts<IMoreChannelEnterCore> MoreChannelEnterCoreImplDartsInner = new Darts<IMoreChannelEnterCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getMoreChannelEnterCoreImplInstance();
            }
        });
        this.mDartsMap.put(IMoreChannelEnterCore.class, MoreChannelEnterCoreImplDartsInner);

        // Three hotword-related keys are registered in this table: IUnionHotwordCore here, and
        // IHotWordPopWindowDiversity and IHotWordDiversity further down. Each maps to its own
        // implementation, so changing one binding leaves the other two untouched.
        Darts<IUnionHotwordCore> UnionHotwordCoreImplDartsInner = new Darts<IUnionHotwordCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionHotwordCoreImplInstance();
            }
        });
        this.mDartsMap.put(IUnionHotwordCore.class, UnionHotwordCoreImplDartsInner);

        // Every registration in this factory passes the same constant true to Darts. Whatever that
        // flag controls inside Darts therefore applies uniformly to all 39 entries.
        Darts<IFakeBottomToolbarDiversity> UnionFakeBottomToolbarDartsInner = new Darts<IFakeBottomToolbarDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionFakeBottomToolbarInstance();
            }
        });
        this.mDartsMap.put(IFakeBottomToolbarDiversity.class, UnionFakeBottomToolbarDartsInner);

        Darts<IMoreChannelShowCore> UnionMoreChannelShowCoreImplDartsInner = new Darts<IMoreChannelShowCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionMoreChannelShowCoreImplInstance();
            }
        });
        this.mDartsMap.put(IMoreChannelShowCore.class, UnionMoreChannelShowCoreImplDartsInner);

        // IPublicScreenDiversity is answered by UnionPublicScreenApiDivImpl. Because the two names
        // differ, search by the key when tracing which object serves public-screen calls.
        Darts<IPublicScreenDiversity> UnionPublicScreenApiDivImplDartsInner = new Darts<IPublicScreenDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionPublicScreenApiDivImplInstance();
            }
        });
        this.mDartsMap.put(IPublicScreenDiversity.class, UnionPublicScreenApiDivImplDartsInner);

        // IRTCInitApiDiversity is declared in the ycloud sdkwrapper package, so this table also
        // supplies an implementation for an interface outside livebasebiz. Without this entry, a
        // lookup by that key would return null.
        Darts<IRTCInitApiDiversity> UnionRTCInitApiDiversityImplDartsInner = new Darts<IRTCInitApiDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionRTCInitApiDiversityImplInstance();
            }
        });
        this.mDartsMap.put(IRTCInitApiDiversity.class, UnionRTCInitApiDiversityImplDartsInner);

        // Five follow-guide core keys are registered in a row: flow, send gift, highlight, guide
        // wrapper and anchor-is-living. Each has its own holder, so requesting one builds only
        // that implementation.
        Darts<IFollowFlowGuideCore> FollowFlowGuideCoreImplDartsInner = new Darts<IFollowFlowGuideCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getFollowFlowGuideCoreImplInstance();
            }
        });
        this.mDartsMap.put(IFollowFlowGuideCore.class, FollowFlowGuideCoreImplDartsInner);

        // Names diverge again: the key IFollowSendGiftGuideCore is served by
        // FollowSendGiftCoreImpl.
        Darts<IFollowSendGiftGuideCore> FollowSendGiftCoreImplDartsInner = new Darts<IFollowSendGiftGuideCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getFollowSendGiftCoreImplInstance();
            }
        });
        this.mDartsMap.put(IFollowSendGiftGuideCore.class, FollowSendGiftCoreImplDartsInner);

        Darts<IFollowHighlightGuideCore> FollowHighlightGuideCoreImplDartsInner = new Darts<IFollowHighlightGuideCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getFollowHighlightGuideCoreImplInstance();
            }
        });
        this.mDartsMap.put(IFollowHighlightGuideCore.class, FollowHighlightGuideCoreImplDartsInner);

        // IFollowGuideCore is served by FollowGuideWrapperCoreImpl. It is a different key from
        // IFollowGuideDiversity, which is bound further down to UnionFollowGuide, so the two
        // lookups return different objects.
        Darts<IFollowGuideCore> FollowGuideWrapperCoreImplDartsInner = new Darts<IFollowGuideCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getFollowGuideWrapperCoreImplInstance();
            }
        });
        this.mDartsMap.put(IFollowGuideCore.class, FollowGuideWrapperCoreImplDartsInner);

        Darts<IFollowAnchorIsLivingCore> FollowAnchorIsLivingCoreImplDartsInner = new Darts<IFollowAnchorIsLivingCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getFollowAnchorIsLivingCoreImplInstance();
            }
        });
        this.mDartsMap.put(IFollowAnchorIsLivingCore.class, FollowAnchorIsLivingCoreImplDartsInner);

        // Three chat-screen keys are registered in this table: IPublicChatScreenToastCore here,
        // and IPublicEnterMessageCore and IChatScreenDiversity further down. The toast interface
        // is imported from livebizwrapper.chatscreen and the other two from livebasebiz, but each
        // still maps to its own singleton.
        Darts<IPublicChatScreenToastCore> UnionPublicChatScreenToastImplDartsInner = new Darts<IPublicChatScreenToastCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionPublicChatScreenToastImplInstance();
            }
        });
        this.mDartsMap.put(IPublicChatScreenToastCore.class, UnionPublicChatScreenToastImplDartsInner);

        // IChannelVideoStreamCore maps to UnionChannelVideoStreamCoreImpl. Like the other
        // callbacks, this one hands back a single shared stream-core object, however many times it
        // is called.
        Darts<IChannelVideoStreamCore> UnionChannelVideoStreamCoreImplDartsInner = new Darts<IChannelVideoStreamCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionChannelVideoStreamCoreImplInstance();
            }
        });
        this.mDartsMap.put(IChannelVideoStreamCore.class, UnionChannelVideoStreamCoreImplDartsInner);

        Darts<IUpdateSmallWindowDiversity> UnionUpdateSmallWindowImplDartsInner = new Darts<IUpdateSmallWindowDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionUpdateSmallWindowImplInstance();
            }
        });
        this.mDartsMap.put(IUpdateSmallWindowDiversity.class, UnionUpdateSmallWindowImplDartsInner);

        // IPreloadResourceCore is imported from com.yy.mobile.disk, outside livebasebiz. Its
        // implementation lives in basebizunionimpl.impl along with four other implementations
        // registered in this table.
        Darts<IPreloadResourceCore> PreloadResourceCoreImplDartsInner = new Darts<IPreloadResourceCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getPreloadResourceCoreImplInstance();
            }
        });
        this.mDartsMap.put(IPreloadResourceCore.class, PreloadResourceCoreImplDartsInner);

        Darts<IRoomSettingSlideFunctionDiversity> UnionRoomSettingSlideFunctionImplDartsInner = new Darts<IRoomSettingSlideFunctionDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionRoomSettingSlideFunctionImplInstance();
            }
        });
        this.mDartsMap.put(IRoomSettingSlideFunctionDiversity.class, UnionRoomSettingSlideFunctionImplDartsInner);

        // SponsorGuideDiversityImpl is not constructed here. This line only stores a wrapper whose
        // callback will build the object on its first call.
        Darts<ISponsorGuideDiversity> SponsorGuideDiversityImplDartsInner = new Darts<ISponsorGuideDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getSponsorGuideDiversityImplInstance();
            }
        });
        this.mDartsMap.put(ISponsorGuideDiversity.class, SponsorGuideDiversityImplDartsInner);

        // ICommodityDataMethodDiversity and IShoppingFlavorDiff, registered next, are both served
        // by classes from the livebasebiz shopping package. They are still separate singletons
        // under separate keys.
        Darts<ICommodityDataMethodDiversity> UnionCommodityDataMethodImplDartsInner = new Darts<ICommodityDataMethodDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionCommodityDataMethodImplInstance();
            }
        });
        this.mDartsMap.put(ICommodityDataMethodDiversity.class, UnionCommodityDataMethodImplDartsInner);

        Darts<IShoppingFlavorDiff> UnionShoppingFlavorDiffDartsInner = new Darts<IShoppingFlavorDiff>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionShoppingFlavorDiffInstance();
            }
        });
        this.mDartsMap.put(IShoppingFlavorDiff.class, UnionShoppingFlavorDiffDartsInner);

        // IFollowGuideDiversity returns UnionFollowGuide, which is unrelated to the
        // FollowGuideWrapperCoreImpl bound to IFollowGuideCore earlier.
        Darts<IFollowGuideDiversity> UnionFollowGuideDartsInner = new Darts<IFollowGuideDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionFollowGuideInstance();
            }
        });
        this.mDartsMap.put(IFollowGuideDiversity.class, UnionFollowGuideDartsInner);

        // IFloatingGoodsDiversity is served by UnionFloatingGoodsImpl, imported from the
        // livebasebiz like package. The key and the package names share no word, so trace this
        // entry by its key.
        Darts<IFloatingGoodsDiversity> UnionFloatingGoodsImplDartsInner = new Darts<IFloatingGoodsDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionFloatingGoodsImplInstance();
            }
        });
        this.mDartsMap.put(IFloatingGoodsDiversity.class, UnionFloatingGoodsImplDartsInner);

        Darts<IHotWordPopWindowDiversity> UnionHotWordPopWindowDartsInner = new Darts<IHotWordPopWindowDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionHotWordPopWindowInstance();
            }
        });
        this.mDartsMap.put(IHotWordPopWindowDiversity.class, UnionHotWordPopWindowDartsInner);

        Darts<IHotWordDiversity> UnionHotWordDartsInner = new Darts<IHotWordDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionHotWordInstance();
            }
        });
        this.mDartsMap.put(IHotWordDiversity.class, UnionHotWordDartsInner);

        Darts<IAnchorIntroCore> AnchorIntroCoreImplDartsInner = new Darts<IAnchorIntroCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getAnchorIntroCoreImplInstance();
            }
        });
        this.mDartsMap.put(IAnchorIntroCore.class, AnchorIntroCoreImplDartsInner);

        // The value for IHistoryStrategyFactory is itself a factory object,
        // UnionHistoryMsgStrategyFactory. Like every entry here, one instance is shared rather
        // than a new one being built per request.
        Darts<IHistoryStrategyFactory> UnionHistoryMsgStrategyFactoryDartsInner = new Darts<IHistoryStrategyFactory>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionHistoryMsgStrategyFactoryInstance();
            }
        });
        this.mDartsMap.put(IHistoryStrategyFactory.class, UnionHistoryMsgStrategyFactoryDartsInner);

        Darts<IPublicEnterMessageCore> UnionPublicEnterMessageCoreImplDartsInner = new Darts<IPublicEnterMessageCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionPublicEnterMessageCoreImplInstance();
            }
        });
        this.mDartsMap.put(IPublicEnterMessageCore.class, UnionPublicEnterMessageCoreImplDartsInner);

        Darts<IChatScreenDiversity> UnionChatScreenDiversityImplDartsInner = new Darts<IChatScreenDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionChatScreenDiversityImplInstance();
            }
        });
        this.mDartsMap.put(IChatScreenDiversity.class, UnionChatScreenDiversityImplDartsInner);

        Darts<IBdBigCustomerServiceDiversity> UnionBdBigCustomerServiceDiversityImplDartsInner = new Darts<IBdBigCustomerServiceDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionBdBigCustomerServiceDiversityImplInstance();
            }
        });
        this.mDartsMap.put(IBdBigCustomerServiceDiversity.class, UnionBdBigCustomerServiceDiversityImplDartsInner);

        Darts<ICameraApiDiversity> UnionCameraApiDivImplDartsInner = new Darts<ICameraApiDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionCameraApiDivImplInstance();
            }
        });
        this.mDartsMap.put(ICameraApiDiversity.class, UnionCameraApiDivImplDartsInner);

        // UnionSubscribeDiversityImpl is imported from the top livebasebiz package, unlike most
        // implementations here, which come from sub-packages. The lookup works the same way.
        Darts<ISubscribeDiversity> UnionSubscribeDiversityImplDartsInner = new Darts<ISubscribeDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getUnionSubscribeDiversityImplInstance();
            }
        });
        this.mDartsMap.put(ISubscribeDiversity.class, UnionSubscribeDiversityImplDartsInner);

        // Two more entries with diverging names follow: IFriendRecommend maps to
        // FriendRecommendDivImpl, and IProgramInfoDiversity maps to ProGramDiversityImpl.
        Darts<IFriendRecommend> FriendRecommendDivImplDartsInner = new Darts<IFriendRecommend>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getFriendRecommendDivImplInstance();
            }
        });
        this.mDartsMap.put(IFriendRecommend.class, FriendRecommendDivImplDartsInner);

        Darts<IProgramInfoDiversity> ProGramDiversityImplDartsInner = new Darts<IProgramInfoDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return basebizunionimpl$$$DartsFactory$$$proxy.getProGramDiversityImplInstance();
            }
        });
        // This is the last of the 39 registrations. A new service needs a put here plus a matching
        // holder and getter below; otherwise a lookup by its interface returns null.
        this.mDartsMap.put(IProgramInfoDiversity.class, ProGramDiversityImplDartsInner);

    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        // Returns the live map, not a copy. A put or remove made through the result changes what
        // every later caller of this factory sees.
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // The literal matches the class's own simple name. Renaming the class without changing
        // this string would make the two differ.
        return "basebizunionimpl$$$DartsFactory$$$proxy";
    }

    /**
     * Initialization-on-demand holder. The JVM initialises this nested class, and so runs the
     * constructor, only on the first access to instance. Class initialisation is serialised, so
     * concurrent first calls still create a single UnionChatInput.
     */
    private static class UnionChatInputDartsInnerInstance {
        /**
         * If the constructor throws, the first access fails with ExceptionInInitializerError and
         * every later access fails with NoClassDefFoundError. The holder never retries.
         */
        public static final UnionChatInput instance = new UnionChatInput();
    }

    /**
     * Public and static, so code can reach the singleton without the map. It returns the same
     * object the IChatInputDiversity callback hands out, typed as the concrete class instead of
     * Object.
     */
    public static UnionChatInput getUnionChatInputInstance() {
        return UnionChatInputDartsInnerInstance.instance;
    }

    /**
     * Once built, the instance stays reachable through this static field for as long as the class
     * stays loaded. Any state it holds therefore persists across every factory instance.
     */
    private static class UnionAnchorSVGPlayerDiversityDartsInnerInstance {
        public static final UnionAnchorSVGPlayerDiversity instance = new UnionAnchorSVGPlayerDiversity();
    }

    public static UnionAnchorSVGPlayerDiversity getUnionAnchorSVGPlayerDiversityInstance() {
        return UnionAnchorSVGPlayerDiversityDartsInnerInstance.instance;
    }

    private static class LoginGuideUnionImplDartsInnerInstance {
        public static final LoginGuideUnionImpl instance = new LoginGuideUnionImpl();
    }

    /**
     * Calling this getter twice returns the identical LoginGuideUnionImpl. Only the first call
     * pays the construction cost.
     */
    public static LoginGuideUnionImpl getLoginGuideUnionImplInstance() {
        return LoginGuideUnionImplDartsInnerInstance.instance;
    }

    private static class UnionAuthResponseDartsInnerInstance {
        public static final UnionAuthResponse instance = new UnionAuthResponse();
    }

    public static UnionAuthResponse getUnionAuthResponseInstance() {
        return UnionAuthResponseDartsInnerInstance.instance;
    }

    private static class UnionMobileLivePluginDiversityImplDartsInnerInstance {
        public static final UnionMobileLivePluginDiversityImpl instance = new UnionMobileLivePluginDiversityImpl();
    }

    public static UnionMobileLivePluginDiversityImpl getUnionMobileLivePluginDiversityImplInstance() {
        return UnionMobileLivePluginDiversityImplDartsInnerInstance.instance;
    }

    /**
     * Nothing in init touches this holder. If no consumer ever asks for IBDGameNetServiceCore or
     * calls the getter below, BDGameNetServiceCoreImpl is never constructed.
     */
    private static class BDGameNetServiceCoreImplDartsInnerInstance {
        public static final BDGameNetServiceCoreImpl instance = new BDGameNetServiceCoreImpl();
    }

    public static BDGameNetServiceCoreImpl getBDGameNetServiceCoreImplInstance() {
        return BDGameNetServiceCoreImplDartsInnerInstance.instance;
    }

    private static class SlideFunctionDeversityImplDartsInnerInstance {
        public static final SlideFunctionDeversityImpl instance = new SlideFunctionDeversityImpl();
    }

    public static SlideFunctionDeversityImpl getSlideFunctionDeversityImplInstance() {
        return SlideFunctionDeversityImplDartsInnerInstance.instance;
    }

    private static class MoreChannelEnterCoreImplDartsInnerInstance {
        public static final MoreChannelEnterCoreImpl instance = new MoreChannelEnterCoreImpl();
    }

    public static MoreChannelEnterCoreImpl getMoreChannelEnterCoreImplInstance() {
        return MoreChannelEnterCoreImplDartsInnerInstance.instance;
    }

    private static class UnionHotwordCoreImplDartsInnerInstance {
        public static final UnionHotwordCoreImpl instance = new UnionHotwordCoreImpl();
    }

    public static UnionHotwordCoreImpl getUnionHotwordCoreImplInstance() {
        return UnionHotwordCoreImplDartsInnerInstance.instance;
    }

    private static class UnionFakeBottomToolbarDartsInnerInstance {
        public static final UnionFakeBottomToolbar instance = new UnionFakeBottomToolbar();
    }

    public static UnionFakeBottomToolbar getUnionFakeBottomToolbarInstance() {
        return UnionFakeBottomToolbarDartsInnerInstance.instance;
    }

    private static class UnionMoreChannelShowCoreImplDartsInnerInstance {
        public static final UnionMoreChannelShowCoreImpl instance = new UnionMoreChannelShowCoreImpl();
    }

    public static UnionMoreChannelShowCoreImpl getUnionMoreChannelShowCoreImplInstance() {
        return UnionMoreChannelShowCoreImplDartsInnerInstance.instance;
    }

    private static class UnionPublicScreenApiDivImplDartsInnerInstance {
        public static final UnionPublicScreenApiDivImpl instance = new UnionPublicScreenApiDivImpl();
    }

    public static UnionPublicScreenApiDivImpl getUnionPublicScreenApiDivImplInstance() {
        return UnionPublicScreenApiDivImplDartsInnerInstance.instance;
    }

    private static class UnionRTCInitApiDiversityImplDartsInnerInstance {
        public static final UnionRTCInitApiDiversityImpl instance = new UnionRTCInitApiDiversityImpl();
    }

    public static UnionRTCInitApiDiversityImpl getUnionRTCInitApiDiversityImplInstance() {
        return UnionRTCInitApiDiversityImplDartsInnerInstance.instance;
    }

    /**
     * Each follow-guide holder is independent. Requesting IFollowFlowGuideCore initialises only
     * this holder and leaves the other four follow-guide implementations unbuilt.
     */
    private static class FollowFlowGuideCoreImplDartsInnerInstance {
        public static final FollowFlowGuideCoreImpl instance = new FollowFlowGuideCoreImpl();
    }

    public static FollowFlowGuideCoreImpl getFollowFlowGuideCoreImplInstance() {
        return FollowFlowGuideCoreImplDartsInnerInstance.instance;
    }

    private static class FollowSendGiftCoreImplDartsInnerInstance {
        public static final FollowSendGiftCoreImpl instance = new FollowSendGiftCoreImpl();
    }

    public static FollowSendGiftCoreImpl getFollowSendGiftCoreImplInstance() {
        return FollowSendGiftCoreImplDartsInnerInstance.instance;
    }

    private static class FollowHighlightGuideCoreImplDartsInnerInstance {
        public static final FollowHighlightGuideCoreImpl instance = new FollowHighlightGuideCoreImpl();
    }

    public static FollowHighlightGuideCoreImpl getFollowHighlightGuideCoreImplInstance() {
        return FollowHighlightGuideCoreImplDartsInnerInstance.instance;
    }

    private static class FollowGuideWrapperCoreImplDartsInnerInstance {
        public static final FollowGuideWrapperCoreImpl instance = new FollowGuideWrapperCoreImpl();
    }

    public static FollowGuideWrapperCoreImpl getFollowGuideWrapperCoreImplInstance() {
        return FollowGuideWrapperCoreImplDartsInnerInstance.instance;
    }

    private static class FollowAnchorIsLivingCoreImplDartsInnerInstance {
        public static final FollowAnchorIsLivingCoreImpl instance = new FollowAnchorIsLivingCoreImpl();
    }

    public static FollowAnchorIsLivingCoreImpl getFollowAnchorIsLivingCoreImplInstance() {
        return FollowAnchorIsLivingCoreImplDartsInnerInstance.instance;
    }

    private static class UnionPublicChatScreenToastImplDartsInnerInstance {
        public static final UnionPublicChatScreenToastImpl instance = new UnionPublicChatScreenToastImpl();
    }

    public static UnionPublicChatScreenToastImpl getUnionPublicChatScreenToastImplInstance() {
        return UnionPublicChatScreenToastImplDartsInnerInstance.instance;
    }

    private static class UnionChannelVideoStreamCoreImplDartsInnerInstance {
        public static final UnionChannelVideoStreamCoreImpl instance = new UnionChannelVideoStreamCoreImpl();
    }

    /**
     * The getter and the IChannelVideoStreamCore callback both read this same static field. Mixing
     * direct calls and map lookups never produces two stream-core objects.
     */
    public static UnionChannelVideoStreamCoreImpl getUnionChannelVideoStreamCoreImplInstance() {
        return UnionChannelVideoStreamCoreImplDartsInnerInstance.instance;
    }

    private static class UnionUpdateSmallWindowImplDartsInnerInstance {
        public static final UnionUpdateSmallWindowImpl instance = new UnionUpdateSmallWindowImpl();
    }

    public static UnionUpdateSmallWindowImpl getUnionUpdateSmallWindowImplInstance() {
        return UnionUpdateSmallWindowImplDartsInnerInstance.instance;
    }

    private static class PreloadResourceCoreImplDartsInnerInstance {
        public static final PreloadResourceCoreImpl instance = new PreloadResourceCoreImpl();
    }

    /**
     * PreloadResourceCoreImpl is created on the first call here, whether that call comes directly
     * or through the IPreloadResourceCore callback. Every later call returns that same object.
     */
    public static PreloadResourceCoreImpl getPreloadResourceCoreImplInstance() {
        return PreloadResourceCoreImplDartsInnerInstance.instance;
    }

    private static class UnionRoomSettingSlideFunctionImplDartsInnerInstance {
        public static final UnionRoomSettingSlideFunctionImpl instance = new UnionRoomSettingSlideFunctionImpl();
    }

    public static UnionRoomSettingSlideFunctionImpl getUnionRoomSettingSlideFunctionImplInstance() {
        return UnionRoomSettingSlideFunctionImplDartsInnerInstance.instance;
    }

    private static class SponsorGuideDiversityImplDartsInnerInstance {
        public static final SponsorGuideDiversityImpl instance = new SponsorGuideDiversityImpl();
    }

    public static SponsorGuideDiversityImpl getSponsorGuideDiversityImplInstance() {
        return SponsorGuideDiversityImplDartsInnerInstance.instance;
    }

    private static class UnionCommodityDataMethodImplDartsInnerInstance {
        public static final UnionCommodityDataMethodImpl instance = new UnionCommodityDataMethodImpl();
    }

    public static UnionCommodityDataMethodImpl getUnionCommodityDataMethodImplInstance() {
        return UnionCommodityDataMethodImplDartsInnerInstance.instance;
    }

    private static class UnionShoppingFlavorDiffDartsInnerInstance {
        public static final UnionShoppingFlavorDiff instance = new UnionShoppingFlavorDiff();
    }

    public static UnionShoppingFlavorDiff getUnionShoppingFlavorDiffInstance() {
        return UnionShoppingFlavorDiffDartsInnerInstance.instance;
    }

    private static class UnionFollowGuideDartsInnerInstance {
        public static final UnionFollowGuide instance = new UnionFollowGuide();
    }

    public static UnionFollowGuide getUnionFollowGuideInstance() {
        return UnionFollowGuideDartsInnerInstance.instance;
    }

    private static class UnionFloatingGoodsImplDartsInnerInstance {
        public static final UnionFloatingGoodsImpl instance = new UnionFloatingGoodsImpl();
    }

    public static UnionFloatingGoodsImpl getUnionFloatingGoodsImplInstance() {
        return UnionFloatingGoodsImplDartsInnerInstance.instance;
    }

    private static class UnionHotWordPopWindowDartsInnerInstance {
        public static final UnionHotWordPopWindow instance = new UnionHotWordPopWindow();
    }

    public static UnionHotWordPopWindow getUnionHotWordPopWindowInstance() {
        return UnionHotWordPopWindowDartsInnerInstance.instance;
    }

    private static class UnionHotWordDartsInnerInstance {
        public static final UnionHotWord instance = new UnionHotWord();
    }

    public static UnionHotWord getUnionHotWordInstance() {
        return UnionHotWordDartsInnerInstance.instance;
    }

    private static class AnchorIntroCoreImplDartsInnerInstance {
        public static final AnchorIntroCoreImpl instance = new AnchorIntroCoreImpl();
    }

    public static AnchorIntroCoreImpl getAnchorIntroCoreImplInstance() {
        return AnchorIntroCoreImplDartsInnerInstance.instance;
    }

    /**
     * One UnionHistoryMsgStrategyFactory serves all callers. Any per-use objects it produces come
     * from its own methods, not from this holder.
     */
    private static class UnionHistoryMsgStrategyFactoryDartsInnerInstance {
        public static final UnionHistoryMsgStrategyFactory instance = new UnionHistoryMsgStrategyFactory();
    }

    public static UnionHistoryMsgStrategyFactory getUnionHistoryMsgStrategyFactoryInstance() {
        return UnionHistoryMsgStrategyFactoryDartsInnerInstance.instance;
    }

    private static class UnionPublicEnterMessageCoreImplDartsInnerInstance {
        public static final UnionPublicEnterMessageCoreImpl instance = new UnionPublicEnterMessageCoreImpl();
    }

    public static UnionPublicEnterMessageCoreImpl getUnionPublicEnterMessageCoreImplInstance() {
        return UnionPublicEnterMessageCoreImplDartsInnerInstance.instance;
    }

    private static class UnionChatScreenDiversityImplDartsInnerInstance {
        public static final UnionChatScreenDiversityImpl instance = new UnionChatScreenDiversityImpl();
    }

    public static UnionChatScreenDiversityImpl getUnionChatScreenDiversityImplInstance() {
        return UnionChatScreenDiversityImplDartsInnerInstance.instance;
    }

    private static class UnionBdBigCustomerServiceDiversityImplDartsInnerInstance {
        public static final UnionBdBigCustomerServiceDiversityImpl instance = new UnionBdBigCustomerServiceDiversityImpl();
    }

    public static UnionBdBigCustomerServiceDiversityImpl getUnionBdBigCustomerServiceDiversityImplInstance() {
        return UnionBdBigCustomerServiceDiversityImplDartsInnerInstance.instance;
    }

    private static class UnionCameraApiDivImplDartsInnerInstance {
        public static final UnionCameraApiDivImpl instance = new UnionCameraApiDivImpl();
    }

    /**
     * As with every getter, the return type is the concrete UnionCameraApiDivImpl, while the map's
     * callback for ICameraApiDiversity exposes the same object as Object.
     */
    public static UnionCameraApiDivImpl getUnionCameraApiDivImplInstance() {
        return UnionCameraApiDivImplDartsInnerInstance.instance;
    }

    private static class UnionSubscribeDiversityImplDartsInnerInstance {
        public static final UnionSubscribeDiversityImpl instance = new UnionSubscribeDiversityImpl();
    }

    public static UnionSubscribeDiversityImpl getUnionSubscribeDiversityImplInstance() {
        return UnionSubscribeDiversityImplDartsInnerInstance.instance;
    }

    private static class FriendRecommendDivImplDartsInnerInstance {
        public static final FriendRecommendDivImpl instance = new FriendRecommendDivImpl();
    }

    public static FriendRecommendDivImpl getFriendRecommendDivImplInstance() {
        return FriendRecommendDivImplDartsInnerInstance.instance;
    }

    private static class ProGramDiversityImplDartsInnerInstance {
        public static final ProGramDiversityImpl instance = new ProGramDiversityImpl();
    }

    /**
     * This is the last holder getter. Holders and registrations pair one to one, 39 of each, and
     * each holder is named after its implementation class with DartsInnerInstance appended.
     */
    public static ProGramDiversityImpl getProGramDiversityImplInstance() {
        return ProGramDiversityImplDartsInnerInstance.instance;
    }

}
