/*
 * Registers 48 service implementations in a lookup table keyed by interface class, so a caller can
 * obtain an implementation by naming only the interface. The constructor fills mDartsMap once.
 * Each entry wraps an anonymous callback that, when invoked, calls one static getter. That getter
 * reads a nested holder class whose static final field builds the implementation. Because the
 * implementations sit in static fields, every instance of this factory hands out the same objects,
 * while the map and its Darts wrappers are rebuilt for each factory instance.
 */
package com.yy.android.sniper.apt.darts;

import com.duowan.mobile.livebasebiz.api.GiftApi;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.live.module.areaar.anchor.AreaArGiftApiImpl;
import com.yy.live.module.gesturesgift.api.GesturesGiftApiImpl;
import com.yy.live.module.gesturesgift.proto.GesturesGiftProtocolApi;
import com.yy.live.module.gesturesgift.proto.GesturesGiftProtocolImpl;
import com.yy.live.module.maskedparty.MaskedPkCoreImpl;
import com.yy.live.module.ofplayerapi.OfPlayerApiImpl;
import com.yy.live.module.pk.PkCoreImpl;
import com.yy.live.module.pulsepk.PulsePkLiveCoreImpl;
import com.yy.live.module.quickbackmodule.QuickBackBtnBridgeImpl;
import com.yy.mobile.core.ChatBridgeCoreImpl;
import com.yy.mobile.core.HeatActCoreImpl;
import com.yy.mobile.core.INewPkActivitiesCore;
import com.yy.mobile.core.INewPkActivitiesCoreImpl;
import com.yy.mobile.core.LivePluginCoreImpl;
import com.yy.mobile.core.MobileLiveBridgeCoreImpl;
import com.yy.mobile.core.NobleMedalCoreImp;
import com.yy.mobile.core.VoiceRecognizeCoreImpl;
import com.yy.mobile.defaultimpl.DefaultGiftStatisticImpl;
import com.yy.mobile.defaultimpl.DefaultIRevenueRCBListenerDiversity;
import com.yy.mobile.defaultimpl.DefaultRevenueActBar;
import com.yy.mobile.defaultimpl.DefaultSvgaCacheCoreImpl;
import com.yy.mobile.defaultimpl.DefaultUTemplateBaseConfigCoreImpl;
import com.yy.mobile.entlive.client.bottomtoolbar.IBottomToolBarCore;
import com.yy.mobile.entlive.client.returntotab.IReturnToTabDiversity;
import com.yy.mobile.entlive.client.svga.ISvgaCacheCore;
import com.yy.mobile.entlive.client.voicerecog.IVoiceRecognizeCore;
import com.yy.mobile.entlive.template.IUTemplateBaseConfigCore;
import com.yy.mobile.liveapi.act.IThirdActivityApi;
import com.yy.mobile.liveapi.areaar.IAreaArGiftApi;
import com.yy.mobile.liveapi.gesturesgift.IGesturesGiftApi;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog;
import com.yy.mobile.liveapi.maskedking.pk.IMaskedPKCore;
import com.yy.mobile.liveapi.mobilelive.api.AbTestApi;
import com.yy.mobile.liveapi.mobilelive.api.AnchorInteractApi;
import com.yy.mobile.liveapi.mobilelive.api.EntIdentityIconSetApi;
import com.yy.mobile.liveapi.mobilelive.api.GiftCoreProxyApi;
import com.yy.mobile.liveapi.mobilelive.api.ILinkShareModuleApi;
import com.yy.mobile.liveapi.mobilelive.api.mobileliveapi.IMobileLiveComponentProvider;
import com.yy.mobile.liveapi.mobilelive.api.publicmessage.IAssistantCore;
import com.yy.mobile.liveapi.mobilelivebridge.IMobileLiveBridgeCore;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.liveapi.pulsepk.IPulsePkLiveCore;
import com.yy.mobile.liveapi.undercover.IUnderCover;
import com.yy.mobile.livebizwrapper.chatinput.IChatBridgeToLivePluginCore;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicChatFollowUpCore;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageToLivePlugin;
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowGiftGuideCore;
import com.yy.mobile.livebizwrapper.utils.INobleMedalCore;
import com.yy.mobile.ui.IViewerLossStringDiversity;
import com.yy.mobile.ui.audience.DefaultIReturnToTabDiversity;
import com.yy.mobile.ui.audience.FollowGuideCoreImpl;
import com.yy.mobile.ui.basefunction.followguide.FollowGiftGuideImpl;
import com.yy.mobile.ui.basicfunction.core.ShareCoreImpl;
import com.yy.mobile.ui.basicgunview.IDanmuConfigCore;
import com.yy.mobile.ui.basicgunview.IDanmuConfigCoreImp;
import com.yy.mobile.ui.bottomviewbusiness.BottomToolBarCoreImpl;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.autodanmu.core.AssistantCoreImpl;
import com.yy.mobile.ui.gift.IGiftStatisticDiversity;
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity;
import com.yy.mobile.ui.gift.abtest.giftbg.YYGiftBgDiversity;
import com.yy.mobile.ui.mic.uicore.BottomToolbarPosCompat;
import com.yy.mobile.ui.mic.uicore.IBottomToolbarPosCompat;
import com.yy.mobile.ui.mobilelive.danmumvp.MobileLiveReplayDanmuCoreImpl;
import com.yy.mobile.ui.newgeneral.INewGeneralCore;
import com.yy.mobile.ui.newgeneral.NewGeneralCoreImpl;
import com.yy.mobile.ui.ofplayer.OfPlayerApi;
import com.yy.mobile.ui.personalcard.IPersonalCardShowBridgeV1;
import com.yy.mobile.ui.personalcard.util.PersonalInfoCardBridgeImpl;
import com.yy.mobile.ui.profile.DefaultViewerLossStringDiversity;
import com.yy.mobile.ui.publicchat.PublicMessageToLivePluginImpl;
import com.yy.mobile.ui.publicchat.followup.PublicChatFollowUpCoreImpl;
import com.yy.mobile.ui.quickback.IQuickBackBtnBridge;
import com.yy.mobile.ui.revenueact.IRevenueActBarDiversity;
import com.yy.mobile.ui.revenueact.IRevenueRCBListenerDiversity;
import com.yy.mobile.ui.revenueact.foreigninterface.RevenueActivitiesCoreImpl;
import com.yy.mobile.ui.speakguide.core.ISpeakGuideCore;
import com.yy.mobile.ui.speakguide.core.SpeakGuideCoreImpl;
import com.yy.mobile.ui.thirdactionbar.ThirdActivityImpl;
import com.yy.mobile.yyapi.AbTestApiImpl;
import com.yy.mobile.yyapi.AnchorInteractApiImpl;
import com.yy.mobile.yyapi.EntIdentityIconSetApiImpl;
import com.yy.mobile.yyapi.GiftCoreProxyApiImpl;
import com.yy.mobile.yyapi.GiftServiceApiImpl;
import com.yy.mobile.yyapi.LinkShareModuleApiImpl;
import com.yy.mobile.yyapi.LiveBaseBizGiftApiImpl;
import com.yy.mobile.yyapi.MobileLiveComponentProviderImpl;
import com.yy.mobile.yyapi.SendGiftBehaviorLogImpl;
import com.yy.mobile.yyapi.UnderCoverImpl;
import com.garvato.core.basechannel.IFollowNewGuideCore;
import com.garvato.core.heatact.IHeatActCore;
import com.garvato.core.mobilelive.ILivePluginCore;
import com.garvato.core.mobilelive.IMobileLiveReplayDanmuCore;
import com.garvato.core.revenueactweb.IRevenueActivitiesCore;
import com.garvato.core.share.IShareCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DartsFactory by exposing a prebuilt interface-to-wrapper map. The instance keeps no
 * state besides its two public fields. All implementation objects live in static holder classes,
 * so constructing a second factory creates fresh wrappers but never a second copy of any
 * implementation.
 */
public final class plugin_ent_live_client$$$DartsFactory$$$proxy implements DartsFactory {
    /**
     * Keyed by the exact interface Class object registered in init, such as GiftApi.class. A
     * lookup with an implementation class or any other related type misses. The field stays null
     * until init assigns it, which the constructor does before returning.
     */
    public Map<Class, Darts> mDartsMap;
    public List<Darts> mDartsList;

    /**
     * Running init inside the constructor means getDartsMap never returns null on a fully
     * constructed factory. Nothing else in this class assigns mDartsMap.
     */
    public plugin_ent_live_client$$$DartsFactory$$$proxy() {
        init();
    }

    /**
     * Returns the field itself, not a copy. A put or remove done by one caller is therefore seen
     * by every later caller of this same factory. Such edits replace wrappers only; the static
     * singletons behind them are untouched.
     */
    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    /**
     * The literal equals this class's simple name, but nothing ties the two together at compile
     * time. Renaming the class without editing the string makes them diverge.
     */
    @Override
    public String getDartsFactoryName() {
        return "plugin_ent_live_client$$$DartsFactory$$$proxy";
    }

    // Maps each service interface to its lazily created singleton implementation.
    private void init() {
        // Builds a new HashMap on each call, so a second call to init would discard the earlier
        // wrappers instead of merging with them. Iterating the finished map does not follow the
        // order of the puts below.
        mDartsMap = new HashMap<>();
        // Every entry below has this shape: a Darts typed with the interface, the same true flag,
        // and an anonymous InnerClass that only forwards to one static getter. getImplInstance is
        // declared to return Object, so the compiler never checks the returned object against the
        // type argument or the key. Keep key, type argument and getter in agreement by hand; a
        // mismatch shows up only as a ClassCastException wherever the result is cast.
        Darts<AbTestApi> d0 = new Darts<AbTestApi>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // Creating this anonymous object does not initialise AbTestApiImplSingletonHolder.
                // That holder, and with it the AbTestApiImpl object, is initialised only when this
                // method or getAbTestApiImplInstance actually runs for the first time.
                return getAbTestApiImplInstance();
            }
        });
        // All 48 keys used in this method are distinct. Registering a second wrapper under a key
        // already present would silently replace the first, because HashMap.put overwrites the
        // existing value.
        mDartsMap.put(AbTestApi.class, d0);
        Darts<IMobileLiveComponentProvider> d1 = new Darts<IMobileLiveComponentProvider>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getMobileLiveComponentProviderImplInstance();
            }
        });
        mDartsMap.put(IMobileLiveComponentProvider.class, d1);
        Darts<IGiftServiceApi> d2 = new Darts<IGiftServiceApi>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // IGiftServiceApi, GiftCoreProxyApi (d5) and GiftApi (d17) each resolve to a
                // different implementation object. Any state kept in one of them is not reachable
                // through the other two keys.
                return getGiftServiceApiImplInstance();
            }
        });
        mDartsMap.put(IGiftServiceApi.class, d2);
        Darts<ILinkShareModuleApi> d3 = new Darts<ILinkShareModuleApi>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getLinkShareModuleApiImplInstance();
            }
        });
        mDartsMap.put(ILinkShareModuleApi.class, d3);
        Darts<AnchorInteractApi> d4 = new Darts<AnchorInteractApi>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getAnchorInteractApiImplInstance();
            }
        });
        mDartsMap.put(AnchorInteractApi.class, d4);
        Darts<GiftCoreProxyApi> d5 = new Darts<GiftCoreProxyApi>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getGiftCoreProxyApiImplInstance();
            }
        });
        mDartsMap.put(GiftCoreProxyApi.class, d5);
        Darts<EntIdentityIconSetApi> d6 = new Darts<EntIdentityIconSetApi>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getEntIdentityIconSetApiImplInstance();
            }
        });
        mDartsMap.put(EntIdentityIconSetApi.class, d6);
        Darts<IPersonalCardShowBridgeV1> d7 = new Darts<IPersonalCardShowBridgeV1>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // Key and implementation names differ here: IPersonalCardShowBridgeV1 is served by
                // PersonalInfoCardBridgeImpl. Searching for an Impl class named after the
                // interface will not find this entry.
                return getPersonalInfoCardBridgeImplInstance();
            }
        });
        mDartsMap.put(IPersonalCardShowBridgeV1.class, d7);
        Darts<IBottomToolBarCore> d8 = new Darts<IBottomToolBarCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // IBottomToolBarCore here and IBottomToolbarPosCompat (d20) are separate keys with
                // separate singletons. Their names differ only in spelling and case, so a lookup
                // must use the exact class.
                return getBottomToolBarCoreImplInstance();
            }
        });
        mDartsMap.put(IBottomToolBarCore.class, d8);
        Darts<IDanmuConfigCore> d9 = new Darts<IDanmuConfigCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // The concrete class here is IDanmuConfigCoreImp, whose name starts with I. Its
                // getter and holder copy that spelling, since every getter and holder in this
                // class is named after the implementation's simple name.
                return getIDanmuConfigCoreImpInstance();
            }
        });
        mDartsMap.put(IDanmuConfigCore.class, d9);
        Darts<IPublicMessageToLivePlugin> d10 = new Darts<IPublicMessageToLivePlugin>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getPublicMessageToLivePluginImplInstance();
            }
        });
        mDartsMap.put(IPublicMessageToLivePlugin.class, d10);
        Darts<IMobileLiveReplayDanmuCore> d11 = new Darts<IMobileLiveReplayDanmuCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getMobileLiveReplayDanmuCoreImplInstance();
            }
        });
        mDartsMap.put(IMobileLiveReplayDanmuCore.class, d11);
        Darts<IMobileLiveBridgeCore> d12 = new Darts<IMobileLiveBridgeCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // The bridge core registered here is a different key from
                // IChatBridgeToLivePluginCore (d15), and each resolves to its own object.
                return getMobileLiveBridgeCoreImplInstance();
            }
        });
        mDartsMap.put(IMobileLiveBridgeCore.class, d12);
        Darts<INewPkActivitiesCore> d13 = new Darts<INewPkActivitiesCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // The implementation name INewPkActivitiesCoreImpl keeps the interface's leading
                // I, and its getter repeats it. Search for it under that name.
                return getINewPkActivitiesCoreImplInstance();
            }
        });
        mDartsMap.put(INewPkActivitiesCore.class, d13);
        Darts<ILivePluginCore> d14 = new Darts<ILivePluginCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getLivePluginCoreImplInstance();
            }
        });
        mDartsMap.put(ILivePluginCore.class, d14);
        Darts<IChatBridgeToLivePluginCore> d15 = new Darts<IChatBridgeToLivePluginCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // IChatBridgeToLivePluginCore is served by ChatBridgeCoreImpl. As elsewhere, the
                // forwarding call names the implementation, not the key.
                return getChatBridgeCoreImplInstance();
            }
        });
        mDartsMap.put(IChatBridgeToLivePluginCore.class, d15);
        Darts<IPkCore> d16 = new Darts<IPkCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // IPkCore, IMaskedPKCore (d42) and IPulsePkLiveCore (d47) each map to their own
                // implementation. No two of these entries share an instance.
                return getPkCoreImplInstance();
            }
        });
        mDartsMap.put(IPkCore.class, d16);
        Darts<GiftApi> d17 = new Darts<GiftApi>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // GiftApi is served by LiveBaseBizGiftApiImpl, not by either of the other two gift
                // implementations registered above. Worked trace: map.get(GiftApi.class) yields
                // d17. Invoking d17's getImplInstance calls getLiveBaseBizGiftApiImplInstance,
                // which on first use initialises its holder and constructs the object once. Every
                // later invocation returns that same reference.
                return getLiveBaseBizGiftApiImplInstance();
            }
        });
        mDartsMap.put(GiftApi.class, d17);
        Darts<IUnderCover> d18 = new Darts<IUnderCover>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getUnderCoverImplInstance();
            }
        });
        mDartsMap.put(IUnderCover.class, d18);
        Darts<ISendGiftBehaviorLog> d19 = new Darts<ISendGiftBehaviorLog>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getSendGiftBehaviorLogImplInstance();
            }
        });
        mDartsMap.put(ISendGiftBehaviorLog.class, d19);
        Darts<IBottomToolbarPosCompat> d20 = new Darts<IBottomToolbarPosCompat>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // BottomToolbarPosCompat has no Impl suffix. Its getter drops the suffix too,
                // following the implementation name.
                return getBottomToolbarPosCompatInstance();
            }
        });
        mDartsMap.put(IBottomToolbarPosCompat.class, d20);
        Darts<IFollowNewGuideCore> d21 = new Darts<IFollowNewGuideCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // IFollowNewGuideCore resolves to FollowGuideCoreImpl, while IFollowGiftGuideCore
                // (d30) resolves to FollowGiftGuideImpl. The two guide keys use different
                // singletons and must not be swapped.
                return getFollowGuideCoreImplInstance();
            }
        });
        mDartsMap.put(IFollowNewGuideCore.class, d21);
        Darts<IReturnToTabDiversity> d22 = new Darts<IReturnToTabDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // IReturnToTabDiversity is served by a Default-prefixed class, as are
                // IViewerLossStringDiversity (d26) and d33 through d37. Like every entry, the
                // choice is fixed when init runs. Another implementation can only be substituted
                // by editing the map that getDartsMap returns.
                return getDefaultIReturnToTabDiversityInstance();
            }
        });
        mDartsMap.put(IReturnToTabDiversity.class, d22);
        Darts<IRevenueActivitiesCore> d23 = new Darts<IRevenueActivitiesCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getRevenueActivitiesCoreImplInstance();
            }
        });
        mDartsMap.put(IRevenueActivitiesCore.class, d23);
        Darts<IThirdActivityApi> d24 = new Darts<IThirdActivityApi>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // IThirdActivityApi is backed by ThirdActivityImpl, whose name drops the Api
                // suffix. The getter follows the implementation name.
                return getThirdActivityImplInstance();
            }
        });
        mDartsMap.put(IThirdActivityApi.class, d24);
        Darts<IShareCore> d25 = new Darts<IShareCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // IShareCore here and ILinkShareModuleApi (d3) are different keys with different
                // singletons. Any state the two must share has to be shared by the implementations
                // themselves.
                return getShareCoreImplInstance();
            }
        });
        mDartsMap.put(IShareCore.class, d25);
        Darts<IViewerLossStringDiversity> d26 = new Darts<IViewerLossStringDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultViewerLossStringDiversityInstance();
            }
        });
        mDartsMap.put(IViewerLossStringDiversity.class, d26);
        Darts<IPublicChatFollowUpCore> d27 = new Darts<IPublicChatFollowUpCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getPublicChatFollowUpCoreImplInstance();
            }
        });
        mDartsMap.put(IPublicChatFollowUpCore.class, d27);
        Darts<IAssistantCore> d28 = new Darts<IAssistantCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getAssistantCoreImplInstance();
            }
        });
        mDartsMap.put(IAssistantCore.class, d28);
        Darts<ISpeakGuideCore> d29 = new Darts<ISpeakGuideCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getSpeakGuideCoreImplInstance();
            }
        });
        mDartsMap.put(ISpeakGuideCore.class, d29);
        Darts<IFollowGiftGuideCore> d30 = new Darts<IFollowGiftGuideCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // Second guide key, distinct from d21. Its implementation object is created
                // independently of FollowGuideCoreImpl.
                return getFollowGiftGuideImplInstance();
            }
        });
        mDartsMap.put(IFollowGiftGuideCore.class, d30);
        Darts<IGiftBgDiversity> d31 = new Darts<IGiftBgDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // The implementation behind IGiftBgDiversity takes neither the Default prefix nor
                // the interface stem. Its getter still copies its simple name exactly.
                return getYYGiftBgDiversityInstance();
            }
        });
        mDartsMap.put(IGiftBgDiversity.class, d31);
        Darts<INewGeneralCore> d32 = new Darts<INewGeneralCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getNewGeneralCoreImplInstance();
            }
        });
        mDartsMap.put(INewGeneralCore.class, d32);
        Darts<IRevenueRCBListenerDiversity> d33 = new Darts<IRevenueRCBListenerDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultIRevenueRCBListenerDiversityInstance();
            }
        });
        mDartsMap.put(IRevenueRCBListenerDiversity.class, d33);
        Darts<IGiftStatisticDiversity> d34 = new Darts<IGiftStatisticDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // IGiftStatisticDiversity is served by DefaultGiftStatisticImpl, whose name drops
                // Diversity. The getter and holder are named after that implementation.
                return getDefaultGiftStatisticImplInstance();
            }
        });
        mDartsMap.put(IGiftStatisticDiversity.class, d34);
        Darts<IRevenueActBarDiversity> d35 = new Darts<IRevenueActBarDiversity>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultRevenueActBarInstance();
            }
        });
        mDartsMap.put(IRevenueActBarDiversity.class, d35);
        Darts<ISvgaCacheCore> d36 = new Darts<ISvgaCacheCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // The cache implementation lives in a static field, so every factory instance and
                // every direct caller of the static getter use the same cache object.
                return getDefaultSvgaCacheCoreImplInstance();
            }
        });
        mDartsMap.put(ISvgaCacheCore.class, d36);
        Darts<IUTemplateBaseConfigCore> d37 = new Darts<IUTemplateBaseConfigCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultUTemplateBaseConfigCoreImplInstance();
            }
        });
        mDartsMap.put(IUTemplateBaseConfigCore.class, d37);
        Darts<IHeatActCore> d38 = new Darts<IHeatActCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getHeatActCoreImplInstance();
            }
        });
        mDartsMap.put(IHeatActCore.class, d38);
        Darts<IVoiceRecognizeCore> d39 = new Darts<IVoiceRecognizeCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getVoiceRecognizeCoreImplInstance();
            }
        });
        mDartsMap.put(IVoiceRecognizeCore.class, d39);
        Darts<INobleMedalCore> d40 = new Darts<INobleMedalCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // NobleMedalCoreImp is spelled with Imp rather than Impl, and the getter and
                // holder copy that spelling exactly.
                return getNobleMedalCoreImpInstance();
            }
        });
        mDartsMap.put(INobleMedalCore.class, d40);
        Darts<IQuickBackBtnBridge> d41 = new Darts<IQuickBackBtnBridge>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getQuickBackBtnBridgeImplInstance();
            }
        });
        mDartsMap.put(IQuickBackBtnBridge.class, d41);
        Darts<IMaskedPKCore> d42 = new Darts<IMaskedPKCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getMaskedPkCoreImplInstance();
            }
        });
        mDartsMap.put(IMaskedPKCore.class, d42);
        Darts<OfPlayerApi> d43 = new Darts<OfPlayerApi>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getOfPlayerApiImplInstance();
            }
        });
        mDartsMap.put(OfPlayerApi.class, d43);
        Darts<IAreaArGiftApi> d44 = new Darts<IAreaArGiftApi>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getAreaArGiftApiImplInstance();
            }
        });
        mDartsMap.put(IAreaArGiftApi.class, d44);
        Darts<IGesturesGiftApi> d45 = new Darts<IGesturesGiftApi>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // The gestures gift feature registers two keys, IGesturesGiftApi here and
                // GesturesGiftProtocolApi (d46), and each has its own singleton.
                return getGesturesGiftApiImplInstance();
            }
        });
        mDartsMap.put(IGesturesGiftApi.class, d45);
        Darts<GesturesGiftProtocolApi> d46 = new Darts<GesturesGiftProtocolApi>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getGesturesGiftProtocolImplInstance();
            }
        });
        mDartsMap.put(GesturesGiftProtocolApi.class, d46);
        Darts<IPulsePkLiveCore> d47 = new Darts<IPulsePkLiveCore>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getPulsePkLiveCoreImplInstance();
            }
        });
        // Last of the 48 entries. Adding a service takes the same three steps: a Darts wrapper
        // whose getImplInstance forwards to a static getter, a put under the interface class, and
        // a getter plus holder class below.
        mDartsMap.put(IPulsePkLiveCore.class, d47);
    }


    /**
     * Returns the single FollowGuideCoreImpl. The first call initialises the nested holder, which
     * constructs the object. The JVM's class-initialisation lock makes concurrent first callers
     * wait for that one construction, and later calls just read the field. Because the getter is
     * public and static, code can call it without any factory. It returns the same object the
     * IFollowNewGuideCore entry yields.
     */
    public static FollowGuideCoreImpl getFollowGuideCoreImplInstance() {
        return FollowGuideCoreImplSingletonHolder.instance;
    }

    /**
     * Holds only the instance. Keeping it in its own class is what defers construction to the
     * first getter call, because loading or instantiating the outer factory does not initialise
     * this nested class.
     */
    private static class FollowGuideCoreImplSingletonHolder {
        /**
         * Requires a no-argument constructor in FollowGuideCoreImpl that is visible from this
         * package. If that constructor throws, the first getter call fails with
         * ExceptionInInitializerError and later calls fail with NoClassDefFoundError, because a
         * failed class initialisation is never retried.
         */
        public static final FollowGuideCoreImpl instance = new FollowGuideCoreImpl();
    }

    /**
     * Same holder pattern as above. This object backs IGiftServiceApi only and is unrelated to the
     * gift proxy and base gift objects.
     */
    public static GiftServiceApiImpl getGiftServiceApiImplInstance() {
        return GiftServiceApiImplSingletonHolder.instance;
    }

    private static class GiftServiceApiImplSingletonHolder {
        public static final GiftServiceApiImpl instance = new GiftServiceApiImpl();
    }

    /**
     * The getters below are not in the order of the puts in init, and they need not be. Each
     * holder initialises on its own first use, and nothing in this class makes one holder wait for
     * another.
     */
    public static AbTestApiImpl getAbTestApiImplInstance() {
        return AbTestApiImplSingletonHolder.instance;
    }

    private static class AbTestApiImplSingletonHolder {
        public static final AbTestApiImpl instance = new AbTestApiImpl();
    }

    /**
     * Backs IShareCore. The map entry and this public getter return one and the same object.
     */
    public static ShareCoreImpl getShareCoreImplInstance() {
        return ShareCoreImplSingletonHolder.instance;
    }

    private static class ShareCoreImplSingletonHolder {
        public static final ShareCoreImpl instance = new ShareCoreImpl();
    }

    /**
     * The field is final and filled by new, so once the holder has initialised this getter can
     * never return null. The same holds for every getter here.
     */
    public static UnderCoverImpl getUnderCoverImplInstance() {
        return UnderCoverImplSingletonHolder.instance;
    }

    private static class UnderCoverImplSingletonHolder {
        public static final UnderCoverImpl instance = new UnderCoverImpl();
    }

    /**
     * Backs IMobileLiveComponentProvider. The provider is constructed on the first call and then
     * reused for the life of the holder class.
     */
    public static MobileLiveComponentProviderImpl getMobileLiveComponentProviderImplInstance() {
        return MobileLiveComponentProviderImplSingletonHolder.instance;
    }

    private static class MobileLiveComponentProviderImplSingletonHolder {
        public static final MobileLiveComponentProviderImpl instance = new MobileLiveComponentProviderImpl();
    }

    public static GiftCoreProxyApiImpl getGiftCoreProxyApiImplInstance() {
        return GiftCoreProxyApiImplSingletonHolder.instance;
    }

    private static class GiftCoreProxyApiImplSingletonHolder {
        public static final GiftCoreProxyApiImpl instance = new GiftCoreProxyApiImpl();
    }

    /**
     * Backs EntIdentityIconSetApi; the object is built once, on the first call.
     */
    public static EntIdentityIconSetApiImpl getEntIdentityIconSetApiImplInstance() {
        return EntIdentityIconSetApiImplSingletonHolder.instance;
    }

    private static class EntIdentityIconSetApiImplSingletonHolder {
        public static final EntIdentityIconSetApiImpl instance = new EntIdentityIconSetApiImpl();
    }

    /**
     * Backs AnchorInteractApi. Calling this getter directly and going through the map yield the
     * identical object.
     */
    public static AnchorInteractApiImpl getAnchorInteractApiImplInstance() {
        return AnchorInteractApiImplSingletonHolder.instance;
    }

    private static class AnchorInteractApiImplSingletonHolder {
        public static final AnchorInteractApiImpl instance = new AnchorInteractApiImpl();
    }

    public static PersonalInfoCardBridgeImpl getPersonalInfoCardBridgeImplInstance() {
        return PersonalInfoCardBridgeImplSingletonHolder.instance;
    }

    private static class PersonalInfoCardBridgeImplSingletonHolder {
        public static final PersonalInfoCardBridgeImpl instance = new PersonalInfoCardBridgeImpl();
    }

    /**
     * Backs IBottomToolBarCore. It is a separate object from the one returned by
     * getBottomToolbarPosCompatInstance.
     */
    public static BottomToolBarCoreImpl getBottomToolBarCoreImplInstance() {
        return BottomToolBarCoreImplSingletonHolder.instance;
    }

    private static class BottomToolBarCoreImplSingletonHolder {
        public static final BottomToolBarCoreImpl instance = new BottomToolBarCoreImpl();
    }

    public static SendGiftBehaviorLogImpl getSendGiftBehaviorLogImplInstance() {
        return SendGiftBehaviorLogImplSingletonHolder.instance;
    }

    private static class SendGiftBehaviorLogImplSingletonHolder {
        public static final SendGiftBehaviorLogImpl instance = new SendGiftBehaviorLogImpl();
    }

    public static LinkShareModuleApiImpl getLinkShareModuleApiImplInstance() {
        return LinkShareModuleApiImplSingletonHolder.instance;
    }

    private static class LinkShareModuleApiImplSingletonHolder {
        public static final LinkShareModuleApiImpl instance = new LinkShareModuleApiImpl();
    }

    public static IDanmuConfigCoreImp getIDanmuConfigCoreImpInstance() {
        return IDanmuConfigCoreImpSingletonHolder.instance;
    }

    private static class IDanmuConfigCoreImpSingletonHolder {
        public static final IDanmuConfigCoreImp instance = new IDanmuConfigCoreImp();
    }

    public static PublicMessageToLivePluginImpl getPublicMessageToLivePluginImplInstance() {
        return PublicMessageToLivePluginImplSingletonHolder.instance;
    }

    private static class PublicMessageToLivePluginImplSingletonHolder {
        public static final PublicMessageToLivePluginImpl instance = new PublicMessageToLivePluginImpl();
    }

    public static MobileLiveReplayDanmuCoreImpl getMobileLiveReplayDanmuCoreImplInstance() {
        return MobileLiveReplayDanmuCoreImplSingletonHolder.instance;
    }

    private static class MobileLiveReplayDanmuCoreImplSingletonHolder {
        public static final MobileLiveReplayDanmuCoreImpl instance = new MobileLiveReplayDanmuCoreImpl();
    }

    public static MobileLiveBridgeCoreImpl getMobileLiveBridgeCoreImplInstance() {
        return MobileLiveBridgeCoreImplSingletonHolder.instance;
    }

    private static class MobileLiveBridgeCoreImplSingletonHolder {
        public static final MobileLiveBridgeCoreImpl instance = new MobileLiveBridgeCoreImpl();
    }

    public static INewPkActivitiesCoreImpl getINewPkActivitiesCoreImplInstance() {
        return INewPkActivitiesCoreImplSingletonHolder.instance;
    }

    private static class INewPkActivitiesCoreImplSingletonHolder {
        public static final INewPkActivitiesCoreImpl instance = new INewPkActivitiesCoreImpl();
    }

    public static LivePluginCoreImpl getLivePluginCoreImplInstance() {
        return LivePluginCoreImplSingletonHolder.instance;
    }

    private static class LivePluginCoreImplSingletonHolder {
        public static final LivePluginCoreImpl instance = new LivePluginCoreImpl();
    }

    public static ChatBridgeCoreImpl getChatBridgeCoreImplInstance() {
        return ChatBridgeCoreImplSingletonHolder.instance;
    }

    private static class ChatBridgeCoreImplSingletonHolder {
        public static final ChatBridgeCoreImpl instance = new ChatBridgeCoreImpl();
    }

    /**
     * PkCoreImpl is independent of the masked and pulse PK implementations further down. Each has
     * its own holder and is built on its own first call.
     */
    public static PkCoreImpl getPkCoreImplInstance() {
        return PkCoreImplSingletonHolder.instance;
    }

    private static class PkCoreImplSingletonHolder {
        public static final PkCoreImpl instance = new PkCoreImpl();
    }

    /**
     * Backs GiftApi, the third gift-related key, with an instance separate from the other two gift
     * implementations.
     */
    public static LiveBaseBizGiftApiImpl getLiveBaseBizGiftApiImplInstance() {
        return LiveBaseBizGiftApiImplSingletonHolder.instance;
    }

    private static class LiveBaseBizGiftApiImplSingletonHolder {
        public static final LiveBaseBizGiftApiImpl instance = new LiveBaseBizGiftApiImpl();
    }

    /**
     * Backs IBottomToolbarPosCompat. The class name has no Impl suffix, so the getter has none
     * either.
     */
    public static BottomToolbarPosCompat getBottomToolbarPosCompatInstance() {
        return BottomToolbarPosCompatSingletonHolder.instance;
    }

    private static class BottomToolbarPosCompatSingletonHolder {
        public static final BottomToolbarPosCompat instance = new BottomToolbarPosCompat();
    }

    /**
     * Default-prefixed class backing IReturnToTabDiversity. It is created once on the first call,
     * like every other implementation here.
     */
    public static DefaultIReturnToTabDiversity getDefaultIReturnToTabDiversityInstance() {
        return DefaultIReturnToTabDiversitySingletonHolder.instance;
    }

    private static class DefaultIReturnToTabDiversitySingletonHolder {
        public static final DefaultIReturnToTabDiversity instance = new DefaultIReturnToTabDiversity();
    }

    public static RevenueActivitiesCoreImpl getRevenueActivitiesCoreImplInstance() {
        return RevenueActivitiesCoreImplSingletonHolder.instance;
    }

    private static class RevenueActivitiesCoreImplSingletonHolder {
        public static final RevenueActivitiesCoreImpl instance = new RevenueActivitiesCoreImpl();
    }

    public static ThirdActivityImpl getThirdActivityImplInstance() {
        return ThirdActivityImplSingletonHolder.instance;
    }

    private static class ThirdActivityImplSingletonHolder {
        public static final ThirdActivityImpl instance = new ThirdActivityImpl();
    }

    public static DefaultViewerLossStringDiversity getDefaultViewerLossStringDiversityInstance() {
        return DefaultViewerLossStringDiversitySingletonHolder.instance;
    }

    private static class DefaultViewerLossStringDiversitySingletonHolder {
        public static final DefaultViewerLossStringDiversity instance = new DefaultViewerLossStringDiversity();
    }

    public static PublicChatFollowUpCoreImpl getPublicChatFollowUpCoreImplInstance() {
        return PublicChatFollowUpCoreImplSingletonHolder.instance;
    }

    private static class PublicChatFollowUpCoreImplSingletonHolder {
        public static final PublicChatFollowUpCoreImpl instance = new PublicChatFollowUpCoreImpl();
    }

    public static AssistantCoreImpl getAssistantCoreImplInstance() {
        return AssistantCoreImplSingletonHolder.instance;
    }

    private static class AssistantCoreImplSingletonHolder {
        public static final AssistantCoreImpl instance = new AssistantCoreImpl();
    }

    public static SpeakGuideCoreImpl getSpeakGuideCoreImplInstance() {
        return SpeakGuideCoreImplSingletonHolder.instance;
    }

    private static class SpeakGuideCoreImplSingletonHolder {
        public static final SpeakGuideCoreImpl instance = new SpeakGuideCoreImpl();
    }

    /**
     * Backs IFollowGiftGuideCore. Do not confuse it with getFollowGuideCoreImplInstance, which
     * backs IFollowNewGuideCore.
     */
    public static FollowGiftGuideImpl getFollowGiftGuideImplInstance() {
        return FollowGiftGuideImplSingletonHolder.instance;
    }

    private static class FollowGiftGuideImplSingletonHolder {
        public static final FollowGiftGuideImpl instance = new FollowGiftGuideImpl();
    }

    public static YYGiftBgDiversity getYYGiftBgDiversityInstance() {
        return YYGiftBgDiversitySingletonHolder.instance;
    }

    private static class YYGiftBgDiversitySingletonHolder {
        public static final YYGiftBgDiversity instance = new YYGiftBgDiversity();
    }

    public static NewGeneralCoreImpl getNewGeneralCoreImplInstance() {
        return NewGeneralCoreImplSingletonHolder.instance;
    }

    private static class NewGeneralCoreImplSingletonHolder {
        public static final NewGeneralCoreImpl instance = new NewGeneralCoreImpl();
    }

    public static DefaultIRevenueRCBListenerDiversity getDefaultIRevenueRCBListenerDiversityInstance() {
        return DefaultIRevenueRCBListenerDiversitySingletonHolder.instance;
    }

    private static class DefaultIRevenueRCBListenerDiversitySingletonHolder {
        public static final DefaultIRevenueRCBListenerDiversity instance = new DefaultIRevenueRCBListenerDiversity();
    }

    /**
     * Backs IGiftStatisticDiversity with the default statistic object.
     */
    public static DefaultGiftStatisticImpl getDefaultGiftStatisticImplInstance() {
        return DefaultGiftStatisticImplSingletonHolder.instance;
    }

    private static class DefaultGiftStatisticImplSingletonHolder {
        public static final DefaultGiftStatisticImpl instance = new DefaultGiftStatisticImpl();
    }

    public static DefaultRevenueActBar getDefaultRevenueActBarInstance() {
        return DefaultRevenueActBarSingletonHolder.instance;
    }

    private static class DefaultRevenueActBarSingletonHolder {
        public static final DefaultRevenueActBar instance = new DefaultRevenueActBar();
    }

    public static DefaultSvgaCacheCoreImpl getDefaultSvgaCacheCoreImplInstance() {
        return DefaultSvgaCacheCoreImplSingletonHolder.instance;
    }

    private static class DefaultSvgaCacheCoreImplSingletonHolder {
        public static final DefaultSvgaCacheCoreImpl instance = new DefaultSvgaCacheCoreImpl();
    }

    public static DefaultUTemplateBaseConfigCoreImpl getDefaultUTemplateBaseConfigCoreImplInstance() {
        return DefaultUTemplateBaseConfigCoreImplSingletonHolder.instance;
    }

    private static class DefaultUTemplateBaseConfigCoreImplSingletonHolder {
        public static final DefaultUTemplateBaseConfigCoreImpl instance = new DefaultUTemplateBaseConfigCoreImpl();
    }

    public static HeatActCoreImpl getHeatActCoreImplInstance() {
        return HeatActCoreImplSingletonHolder.instance;
    }

    private static class HeatActCoreImplSingletonHolder {
        public static final HeatActCoreImpl instance = new HeatActCoreImpl();
    }

    public static VoiceRecognizeCoreImpl getVoiceRecognizeCoreImplInstance() {
        return VoiceRecognizeCoreImplSingletonHolder.instance;
    }

    private static class VoiceRecognizeCoreImplSingletonHolder {
        public static final VoiceRecognizeCoreImpl instance = new VoiceRecognizeCoreImpl();
    }

    /**
     * Returns the NobleMedalCoreImp behind INobleMedalCore. Note the Imp spelling in every name
     * tied to it.
     */
    public static NobleMedalCoreImp getNobleMedalCoreImpInstance() {
        return NobleMedalCoreImpSingletonHolder.instance;
    }

    private static class NobleMedalCoreImpSingletonHolder {
        public static final NobleMedalCoreImp instance = new NobleMedalCoreImp();
    }

    public static QuickBackBtnBridgeImpl getQuickBackBtnBridgeImplInstance() {
        return QuickBackBtnBridgeImplSingletonHolder.instance;
    }

    private static class QuickBackBtnBridgeImplSingletonHolder {
        public static final QuickBackBtnBridgeImpl instance = new QuickBackBtnBridgeImpl();
    }

    /**
     * Backs IMaskedPKCore. Its holder initialises apart from PkCoreImplSingletonHolder, so using
     * masked PK never constructs PkCoreImpl through this class.
     */
    public static MaskedPkCoreImpl getMaskedPkCoreImplInstance() {
        return MaskedPkCoreImplSingletonHolder.instance;
    }

    private static class MaskedPkCoreImplSingletonHolder {
        public static final MaskedPkCoreImpl instance = new MaskedPkCoreImpl();
    }

    public static OfPlayerApiImpl getOfPlayerApiImplInstance() {
        return OfPlayerApiImplSingletonHolder.instance;
    }

    private static class OfPlayerApiImplSingletonHolder {
        public static final OfPlayerApiImpl instance = new OfPlayerApiImpl();
    }

    public static AreaArGiftApiImpl getAreaArGiftApiImplInstance() {
        return AreaArGiftApiImplSingletonHolder.instance;
    }

    private static class AreaArGiftApiImplSingletonHolder {
        public static final AreaArGiftApiImpl instance = new AreaArGiftApiImpl();
    }

    public static GesturesGiftApiImpl getGesturesGiftApiImplInstance() {
        return GesturesGiftApiImplSingletonHolder.instance;
    }

    private static class GesturesGiftApiImplSingletonHolder {
        public static final GesturesGiftApiImpl instance = new GesturesGiftApiImpl();
    }

    /**
     * Backs GesturesGiftProtocolApi, the second of the two gestures keys. Its object is separate
     * from GesturesGiftApiImpl.
     */
    public static GesturesGiftProtocolImpl getGesturesGiftProtocolImplInstance() {
        return GesturesGiftProtocolImplSingletonHolder.instance;
    }

    private static class GesturesGiftProtocolImplSingletonHolder {
        public static final GesturesGiftProtocolImpl instance = new GesturesGiftProtocolImpl();
    }

    /**
     * Backs IPulsePkLiveCore, the last registered key. The getter follows the same pattern as all
     * the others.
     */
    public static PulsePkLiveCoreImpl getPulsePkLiveCoreImplInstance() {
        return PulsePkLiveCoreImplSingletonHolder.instance;
    }

    private static class PulsePkLiveCoreImplSingletonHolder {
        /**
         * Final holder. A constructor failure here surfaces only on the first access to
         * IPulsePkLiveCore and does not affect any other entry's holder.
         */
        public static final PulsePkLiveCoreImpl instance = new PulsePkLiveCoreImpl();
    }

}
