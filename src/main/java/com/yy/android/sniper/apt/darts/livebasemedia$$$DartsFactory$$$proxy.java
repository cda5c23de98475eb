/*
 * Builds a lookup table from service interface classes to Darts entries, each wrapping a supplier
 * of one concrete implementation. The constructor runs init, which fills a new HashMap with one
 * entry per interface. Each entry holds an anonymous InnerClass whose getImplInstance calls a
 * public static getter. Each getter reads the static final field of a private nested holder class,
 * so the implementation object is built on that getter's first run and reused afterwards. Callers
 * reach the table through getDartsMap, and getDartsFactoryName gives the factory's fixed name
 * string.
 */
package com.yy.android.sniper.apt.darts;

import com.duowan.mobile.basemedia.api.annualfestival.IAnnualFestivalConfigCore;
import com.duowan.mobile.basemedia.api.channel.audience.IAudienceCore;
import com.duowan.mobile.basemedia.api.channel.config.ILiveFilterCore;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.forebackground.IForeBackGroundHandler;
import com.duowan.mobile.basemedia.api.miccard.IMicCardCore;
import com.duowan.mobile.basemedia.api.miccard.IMicCardViewCore;
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.basemedia.api.micinfo.IMediaMicFreeCore;
import com.duowan.mobile.basemedia.api.pcu.IMediaVideoPcuCore;
import com.duowan.mobile.basemedia.api.pcu.ITerminalChannelReportCore;
import com.duowan.mobile.basemedia.api.slidechannel.IChannelSlideArchCtrl;
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IThunderReportCore;
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore;
import com.duowan.mobile.basemedia.channel.ChannelLinkCoreImpl;
import com.duowan.mobile.basemedia.channel.ChannelUserInfoChangeCoreImpl;
import com.duowan.mobile.basemedia.channel.IChannelUserInfoChangeCore;
import com.duowan.mobile.basemedia.channel.MediaAuxiliaryVideoViewFrameCoreImp;
import com.duowan.mobile.basemedia.channel.annualfestival.AnnualFestivalConfigCoreImpl;
import com.duowan.mobile.basemedia.channel.audience.AudienceCoreImpl;
import com.duowan.mobile.basemedia.channel.config.LiveBackgroundApiImpl;
import com.duowan.mobile.basemedia.channel.config.LiveFilterCoreImpl;
import com.duowan.mobile.basemedia.channel.hiidostatistic.HiidoStatisticChannelCoreImpl;
import com.duowan.mobile.basemedia.forebackground.ForeBackGroundEventHandlerImpl;
import com.duowan.mobile.basemedia.media.MediaCoreForAudienceImpl;
import com.duowan.mobile.basemedia.media.videosyncbiz.VideoSyncBizController;
import com.duowan.mobile.basemedia.miccard.MicCardCoreImpl;
import com.duowan.mobile.basemedia.micinfo.ChannelMicCoreImpl;
import com.duowan.mobile.basemedia.micinfo.MediaMicFreeCoreImpl;
import com.duowan.mobile.basemedia.pcu.MediaVideoPcuCoreImpl;
import com.duowan.mobile.basemedia.pcu.TerminalChannelReportImpl;
import com.duowan.mobile.basemedia.vssopt.VssOptConfigCoreImpl;
import com.duowan.mobile.basemedia.watchlive.loading.FactoryLoadingCtrlDiversity;
import com.duowan.mobile.basemedia.watchlive.loss.IViewerLossCore;
import com.duowan.mobile.basemedia.watchlive.loss.ViewerLossCoreImpl;
import com.duowan.mobile.basemedia.watchlive.mixlayout.videosyncbiz.IVideoSyncBizController;
import com.duowan.mobile.basemedia.watchlive.newslide.data.IUnionSlipChannelCore;
import com.duowan.mobile.basemedia.watchlive.template.IFactoryLoadingCtrlDiversity;
import com.duowan.mobile.basemedia.watchlive.template.liveroombg.ILiveBackgroundApi;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IBasicFunctionDiversity;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IDialogShowInterceptCore;
import com.yy.mobile.basemedia.basemediadeversityapi.api.ISchemaDiversity;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionBeforeJoinChannelCore;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionChannelReportCore;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionJoinChannelCore;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IVssOptConfigCore;
import com.yy.mobile.defaultimpl.DefaultMicCardViewCoreimpl;
import com.yy.mobile.defaultimpl.DefaultSchemaImpl;
import com.yy.mobile.defaultimpl.DefaultTemplateMgrCoreImpl;
import com.yy.mobile.defaultimpl.DefaultThunderReportCoreImpl;
import com.yy.mobile.defaultimpl.DefaultUnionBeforeJoinChannelCoreImpl;
import com.yy.mobile.defaultimpl.DefaultUnionChannelReportCoreImpl;
import com.yy.mobile.defaultimpl.DefaultUnionJoinChannelCoreImpl;
import com.yy.mobile.defaultimpl.DefaultUnionSlipChannelCoreImpl;
import com.yy.mobile.defaultimpl.DialogShowInterceptCoreImpl;
import com.yy.mobile.livebizwrapper.micaudience.IMicAudienceCore;
import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.yy.mobile.plugin.livebasebiz.micaudience.DefaultBasicFunctionDiversityImpl;
import com.yy.mobile.plugin.livebasebiz.micaudience.IMicAudienceImpl;
import com.yy.mobile.plugin.livebasebiz.touch.BasicFunctionCoreImpl;
import com.yy.mobile.plugin.livebasebiz.touch.ChannelSlideArchCtrlImp;
import com.yy.mobile.plugin.livebasebiz.touch.SlipChannelImp;
import com.yy.mobile.plugin.livebasebiz.touch.TouchCoreImpl;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.garvato.core.basechannel.IChannelLinkCore;
import com.garvato.core.channel.slipchannel.ISlipChannelCore;
import com.garvato.core.media.IMediaCoreForAudience;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each factory object gets its own map and its own Darts wrappers, but every factory shares the
 * same implementation objects, because those live in static holder fields and not in the instance.
 */
public final class livebasemedia$$$DartsFactory$$$proxy implements DartsFactory {

    public List<Darts> mDartsList;
    /**
     * Keyed by the raw Class, so the compiler does not tie a key to its entry's type argument.
     * Init must put each Darts under the interface it is typed with, for example Darts<ITouchCore>
     * under ITouchCore.class. The field is public, so outside code can replace or edit it.
     */
    public Map<Class, Darts> mDartsMap;

    /**
     * Fills the map right away but builds no implementation objects. Init only creates Darts
     * wrappers and anonymous suppliers, and no holder class is touched until a supplier runs.
     */
    public livebasemedia$$$DartsFactory$$$proxy() {
        init();
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        // Returns the live map, not a copy, so a put or remove by one caller changes what every
        // later lookup through this factory sees. It is never null after construction, because the
        // constructor calls init.
        return mDartsMap;
    }


    @Override
    public String getDartsFactoryName() {
        // A literal copy of the class's simple name. Renaming the class does not update this
        // string, so the two must be edited together.
        return "livebasemedia$$$DartsFactory$$$proxy";
    }

    private void init() {
        // Each factory gets exactly one map, because init runs only from the constructor.
        // Class.equals is identity, so a lookup must pass the exact interface class, not an
        // implementation class or subinterface.
        mDartsMap = new HashMap<Class, Darts>();

        {
            // Every block in init has the same shape: a scoped local named darts, a Darts built
            // with true and an anonymous InnerClass, and a put under the interface class. The
            // braces confine each darts local to its own block, so the next block can reuse the
            // name.
            Darts<IMediaVideoPcuCore> darts = new Darts(true, new Darts.InnerClass<IMediaVideoPcuCore>() {
                @Override
                public IMediaVideoPcuCore getImplInstance() {
                    // The getter returns the concrete MediaVideoPcuCoreImpl, but this method is
                    // declared to return IMediaVideoPcuCore. The compiler therefore checks here
                    // that the class implements the interface.
                    return getMediaVideoPcuCoreImplInstance();
                };
            });
            // HashMap.put replaces any earlier entry under the same key without warning. Each
            // interface class is put only once in init, so no entry here is overwritten.
            mDartsMap.put(IMediaVideoPcuCore.class, darts);
        }

        {
            Darts<IMicCardCore> darts = new Darts(true, new Darts.InnerClass<IMicCardCore>() {
                @Override
                public IMicCardCore getImplInstance() {
                    // Two calls to getImplInstance return the same MicCardCoreImpl, since the
                    // getter only reads a static final field. The anonymous InnerClass keeps no
                    // state of its own.
                    return getMicCardCoreImplInstance();
                };
            });
            mDartsMap.put(IMicCardCore.class, darts);
        }

        {
            // The anonymous InnerClass is created in an instance method, so it holds a reference
            // to this factory, even though its body only calls a static getter.
            Darts<IChannelMicCore> darts = new Darts(true, new Darts.InnerClass<IChannelMicCore>() {
                @Override
                public IChannelMicCore getImplInstance() {
                    return getChannelMicCoreImplInstance();
                };
            });
            mDartsMap.put(IChannelMicCore.class, darts);
        }

        {
            Darts<IMediaMicFreeCore> darts = new Darts(true, new Darts.InnerClass<IMediaMicFreeCore>() {
                @Override
                public IMediaMicFreeCore getImplInstance() {
                    return getMediaMicFreeCoreImplInstance();
                };
            });
            // Keep the key and the type argument in step. If one changed without the other, the
            // raw new Darts and the raw Class key would still compile, and a caller casting the
            // supplied object to the key interface would get a ClassCastException at run time.
            mDartsMap.put(IMediaMicFreeCore.class, darts);
        }

        {
            Darts<IMediaCoreForAudience> darts = new Darts(true, new Darts.InnerClass<IMediaCoreForAudience>() {
                @Override
                public IMediaCoreForAudience getImplInstance() {
                    return getMediaCoreForAudienceImplInstance();
                };
            });
            // The key comes from com.garvato.core.media and the implementation from
            // com.duowan.mobile.basemedia.media. A caller that holds only the key class still
            // reaches the object through this map.
            mDartsMap.put(IMediaCoreForAudience.class, darts);
        }

        {
            // The key is IForeBackGroundHandler but the implementation is
            // ForeBackGroundEventHandlerImpl. The names do not line up, so this block is where to
            // find which class serves the interface.
            Darts<IForeBackGroundHandler> darts = new Darts(true, new Darts.InnerClass<IForeBackGroundHandler>() {
                @Override
                public IForeBackGroundHandler getImplInstance() {
                    return getForeBackGroundEventHandlerImplInstance();
                };
            });
            mDartsMap.put(IForeBackGroundHandler.class, darts);
        }

        {
            Darts<IChannelLinkCore> darts = new Darts(true, new Darts.InnerClass<IChannelLinkCore>() {
                @Override
                public IChannelLinkCore getImplInstance() {
                    // The object returned here is the same one that direct callers of
                    // getChannelLinkCoreImplInstance get. Any state it holds is shared between map
                    // users and direct callers.
                    return getChannelLinkCoreImplInstance();
                };
            });
            mDartsMap.put(IChannelLinkCore.class, darts);
        }

        {
            Darts<IHiddoStatisticChannelCore> darts = new Darts(true, new Darts.InnerClass<IHiddoStatisticChannelCore>() {
                @Override
                public IHiddoStatisticChannelCore getImplInstance() {
                    return getHiidoStatisticChannelCoreImplInstance();
                };
            });
            // The key class is spelled IHiddoStatisticChannelCore, while the getter and
            // implementation use HiidoStatistic. A lookup must use the key class exactly as
            // imported.
            mDartsMap.put(IHiddoStatisticChannelCore.class, darts);
        }

        {
            Darts<IAudienceCore> darts = new Darts(true, new Darts.InnerClass<IAudienceCore>() {
                @Override
                public IAudienceCore getImplInstance() {
                    // Trace: map.get(IAudienceCore.class) returns this Darts. When its InnerClass
                    // runs, getAudienceCoreImplInstance reads
                    // AudienceCoreImplDartsInnerInstance.instance. The first read runs new
                    // AudienceCoreImpl(); later reads return that same object.
                    return getAudienceCoreImplInstance();
                };
            });
            mDartsMap.put(IAudienceCore.class, darts);
        }

        {
            Darts<ILiveFilterCore> darts = new Darts(true, new Darts.InnerClass<ILiveFilterCore>() {
                @Override
                public ILiveFilterCore getImplInstance() {
                    return getLiveFilterCoreImplInstance();
                };
            });
            // HashMap lookups do not depend on the order of puts, so this block can move within
            // init without changing what get returns for any key.
            mDartsMap.put(ILiveFilterCore.class, darts);
        }

        {
            Darts<IMediaAuxiliaryVideoViewFrameCore> darts = new Darts(true, new Darts.InnerClass<IMediaAuxiliaryVideoViewFrameCore>() {
                @Override
                public IMediaAuxiliaryVideoViewFrameCore getImplInstance() {
                    // The getter ends in ImpInstance, matching the class
                    // MediaAuxiliaryVideoViewFrameCoreImp. The supplier must call the getter whose
                    // holder builds that class, or the wrong object is returned.
                    return getMediaAuxiliaryVideoViewFrameCoreImpInstance();
                };
            });
            mDartsMap.put(IMediaAuxiliaryVideoViewFrameCore.class, darts);
        }

        {
            Darts<ITouchCore> darts = new Darts(true, new Darts.InnerClass<ITouchCore>() {
                @Override
                public ITouchCore getImplInstance() {
                    // If TouchCoreImpl's constructor throws, the first getImplInstance here fails
                    // with ExceptionInInitializerError. Every later call then throws
                    // NoClassDefFoundError, because a holder class whose initialization failed
                    // stays unusable.
                    return getTouchCoreImplInstance();
                };
            });
            mDartsMap.put(ITouchCore.class, darts);
        }

        {
            Darts<IBasicFunctionCore> darts = new Darts(true, new Darts.InnerClass<IBasicFunctionCore>() {
                @Override
                public IBasicFunctionCore getImplInstance() {
                    return getBasicFunctionCoreImplInstance();
                };
            });
            // IBasicFunctionCore and IBasicFunctionDiversity are separate keys with separate
            // objects, BasicFunctionCoreImpl and DefaultBasicFunctionDiversityImpl. A lookup of
            // one never returns the other.
            mDartsMap.put(IBasicFunctionCore.class, darts);
        }

        {
            Darts<ISlipChannelCore> darts = new Darts(true, new Darts.InnerClass<ISlipChannelCore>() {
                @Override
                public ISlipChannelCore getImplInstance() {
                    // ISlipChannelCore maps to SlipChannelImp, while IUnionSlipChannelCore further
                    // down maps to DefaultUnionSlipChannelCoreImpl. The two keys never share an
                    // object.
                    return getSlipChannelImpInstance();
                };
            });
            mDartsMap.put(ISlipChannelCore.class, darts);
        }

        {
            Darts<IMicAudienceCore> darts = new Darts(true, new Darts.InnerClass<IMicAudienceCore>() {
                @Override
                public IMicAudienceCore getImplInstance() {
                    // IMicAudienceImpl is a concrete class, since its holder creates it with new.
                    // It is the object served for the IMicAudienceCore key.
                    return getIMicAudienceImplInstance();
                };
            });
            mDartsMap.put(IMicAudienceCore.class, darts);
        }

        {
            Darts<ITerminalChannelReportCore> darts = new Darts(true, new Darts.InnerClass<ITerminalChannelReportCore>() {
                @Override
                public ITerminalChannelReportCore getImplInstance() {
                    return getTerminalChannelReportImplInstance();
                };
            });
            // A Darts wrapper is built for every key at construction, whether or not any caller
            // ever asks for that key. Only the implementation object waits for first use.
            mDartsMap.put(ITerminalChannelReportCore.class, darts);
        }

        {
            Darts<IVssOptConfigCore> darts = new Darts(true, new Darts.InnerClass<IVssOptConfigCore>() {
                @Override
                public IVssOptConfigCore getImplInstance() {
                    return getVssOptConfigCoreImplInstance();
                };
            });
            // The key comes from the basemediadeversityapi.api package and the implementation from
            // basemedia.vssopt. This entry is what connects the two.
            mDartsMap.put(IVssOptConfigCore.class, darts);
        }

        {
            Darts<IVideoSyncBizController> darts = new Darts(true, new Darts.InnerClass<IVideoSyncBizController>() {
                @Override
                public IVideoSyncBizController getImplInstance() {
                    // This getter's name has no Impl part, like the class VideoSyncBizController
                    // it returns. The key's package differs from the class's
                    // (mixlayout.videosyncbiz versus media.videosyncbiz).
                    return getVideoSyncBizControllerInstance();
                };
            });
            mDartsMap.put(IVideoSyncBizController.class, darts);
        }

        {
            Darts<IFactoryLoadingCtrlDiversity> darts = new Darts(true, new Darts.InnerClass<IFactoryLoadingCtrlDiversity>() {
                @Override
                public IFactoryLoadingCtrlDiversity getImplInstance() {
                    // The key IFactoryLoadingCtrlDiversity is in the watchlive.template package,
                    // and the class FactoryLoadingCtrlDiversity is in watchlive.loading.
                    return getFactoryLoadingCtrlDiversityInstance();
                };
            });
            mDartsMap.put(IFactoryLoadingCtrlDiversity.class, darts);
        }

        {
            Darts<IViewerLossCore> darts = new Darts(true, new Darts.InnerClass<IViewerLossCore>() {
                @Override
                public IViewerLossCore getImplInstance() {
                    return getViewerLossCoreImplInstance();
                };
            });
            // Two factories built in one process have distinct maps and Darts objects but yield
            // the same ViewerLossCoreImpl, because its holder field is static.
            mDartsMap.put(IViewerLossCore.class, darts);
        }

        {
            Darts<IAnnualFestivalConfigCore> darts = new Darts(true, new Darts.InnerClass<IAnnualFestivalConfigCore>() {
                @Override
                public IAnnualFestivalConfigCore getImplInstance() {
                    return getAnnualFestivalConfigCoreImplInstance();
                };
            });
            // The supplier's declared return type is IAnnualFestivalConfigCore, so callers of
            // getImplInstance see only interface members, even though the getter returns the
            // concrete class.
            mDartsMap.put(IAnnualFestivalConfigCore.class, darts);
        }

        {
            Darts<IChannelUserInfoChangeCore> darts = new Darts(true, new Darts.InnerClass<IChannelUserInfoChangeCore>() {
                @Override
                public IChannelUserInfoChangeCore getImplInstance() {
                    return getChannelUserInfoChangeCoreImplInstance();
                };
            });
            // Both the key and its implementation class are in
            // com.duowan.mobile.basemedia.channel, unlike most entries in this table.
            mDartsMap.put(IChannelUserInfoChangeCore.class, darts);
        }

        {
            Darts<ILiveBackgroundApi> darts = new Darts(true, new Darts.InnerClass<ILiveBackgroundApi>() {
                @Override
                public ILiveBackgroundApi getImplInstance() {
                    // The LiveBackgroundApiImpl object is created only when this supplier or a
                    // direct getter call first needs it. Building the map alone never runs its
                    // constructor.
                    return getLiveBackgroundApiImplInstance();
                };
            });
            mDartsMap.put(ILiveBackgroundApi.class, darts);
        }

        {
            Darts<IChannelSlideArchCtrl> darts = new Darts(true, new Darts.InnerClass<IChannelSlideArchCtrl>() {
                @Override
                public IChannelSlideArchCtrl getImplInstance() {
                    // The key is IChannelSlideArchCtrl and the implementation is
                    // ChannelSlideArchCtrlImp, from the livebasebiz touch package. Lookups must
                    // use the interface class, not the implementation.
                    return getChannelSlideArchCtrlImpInstance();
                };
            });
            mDartsMap.put(IChannelSlideArchCtrl.class, darts);
        }

        {
            Darts<IBasicFunctionDiversity> darts = new Darts(true, new Darts.InnerClass<IBasicFunctionDiversity>() {
                @Override
                public IBasicFunctionDiversity getImplInstance() {
                    // DefaultBasicFunctionDiversityImpl is imported from the micaudience package,
                    // not from com.yy.mobile.defaultimpl like the entries that follow.
                    return getDefaultBasicFunctionDiversityImplInstance();
                };
            });
            mDartsMap.put(IBasicFunctionDiversity.class, darts);
        }

        {
            Darts<IMicCardViewCore> darts = new Darts(true, new Darts.InnerClass<IMicCardViewCore>() {
                @Override
                public IMicCardViewCore getImplInstance() {
                    // This block and every block after it take their implementation from
                    // com.yy.mobile.defaultimpl. The getter keeps the lowercase impl of the class
                    // name DefaultMicCardViewCoreimpl.
                    return getDefaultMicCardViewCoreimplInstance();
                };
            });
            mDartsMap.put(IMicCardViewCore.class, darts);
        }

        {
            Darts<IUnionBeforeJoinChannelCore> darts = new Darts(true, new Darts.InnerClass<IUnionBeforeJoinChannelCore>() {
                @Override
                public IUnionBeforeJoinChannelCore getImplInstance() {
                    // The key IUnionBeforeJoinChannelCore and IUnionJoinChannelCore below are
                    // separate entries backed by separate objects.
                    return getDefaultUnionBeforeJoinChannelCoreImplInstance();
                };
            });
            mDartsMap.put(IUnionBeforeJoinChannelCore.class, darts);
        }

        {
            Darts<ISchemaDiversity> darts = new Darts(true, new Darts.InnerClass<ISchemaDiversity>() {
                @Override
                public ISchemaDiversity getImplInstance() {
                    // The key is ISchemaDiversity, but the implementation is DefaultSchemaImpl,
                    // whose name does not echo the interface.
                    return getDefaultSchemaImplInstance();
                };
            });
            mDartsMap.put(ISchemaDiversity.class, darts);
        }

        {
            Darts<IDialogShowInterceptCore> darts = new Darts(true, new Darts.InnerClass<IDialogShowInterceptCore>() {
                @Override
                public IDialogShowInterceptCore getImplInstance() {
                    // The only implementation in this run of blocks that lacks the Default prefix,
                    // though it comes from the same defaultimpl package.
                    return getDialogShowInterceptCoreImplInstance();
                };
            });
            mDartsMap.put(IDialogShowInterceptCore.class, darts);
        }

        {
            Darts<IUnionJoinChannelCore> darts = new Darts(true, new Darts.InnerClass<IUnionJoinChannelCore>() {
                @Override
                public IUnionJoinChannelCore getImplInstance() {
                    return getDefaultUnionJoinChannelCoreImplInstance();
                };
            });
            mDartsMap.put(IUnionJoinChannelCore.class, darts);
        }

        {
            Darts<ITemplateMgrCore> darts = new Darts(true, new Darts.InnerClass<ITemplateMgrCore>() {
                @Override
                public ITemplateMgrCore getImplInstance() {
                    // Replacing the template manager for every map user means changing the getter
                    // called here and the key's type argument together, or changing the holder's
                    // class.
                    return getDefaultTemplateMgrCoreImplInstance();
                };
            });
            mDartsMap.put(ITemplateMgrCore.class, darts);
        }

        {
            Darts<IUnionSlipChannelCore> darts = new Darts(true, new Darts.InnerClass<IUnionSlipChannelCore>() {
                @Override
                public IUnionSlipChannelCore getImplInstance() {
                    return getDefaultUnionSlipChannelCoreImplInstance();
                };
            });
            mDartsMap.put(IUnionSlipChannelCore.class, darts);
        }

        {
            Darts<IThunderReportCore> darts = new Darts(true, new Darts.InnerClass<IThunderReportCore>() {
                @Override
                public IThunderReportCore getImplInstance() {
                    // The key is IThunderReportCore from the statistic.audiencevideo package, and
                    // the implementation comes from defaultimpl.
                    return getDefaultThunderReportCoreImplInstance();
                };
            });
            mDartsMap.put(IThunderReportCore.class, darts);
        }

        {
            Darts<IUnionChannelReportCore> darts = new Darts(true, new Darts.InnerClass<IUnionChannelReportCore>() {
                @Override
                public IUnionChannelReportCore getImplInstance() {
                    return getDefaultUnionChannelReportCoreImplInstance();
                };
            });
            // The last put in init. When the constructor returns, the map holds exactly the
            // entries put above.
            mDartsMap.put(IUnionChannelReportCore.class, darts);
        }
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so runs new
     * DefaultUnionChannelReportCoreImpl(), only on the first read of instance. That happens under
     * its class-initialization lock, so concurrent first calls all receive one object.
     */
    private static class DefaultUnionChannelReportCoreImplDartsInnerInstance {
        public static final DefaultUnionChannelReportCoreImpl instance = new DefaultUnionChannelReportCoreImpl();

        /**
         * Nothing here calls this constructor. Because instance is static, a holder object would
         * carry no state.
         */
        public DefaultUnionChannelReportCoreImplDartsInnerInstance() {}
    }

    /**
     * Public and static, so code can get the same object without a factory or a map lookup.
     */
    public static DefaultUnionChannelReportCoreImpl getDefaultUnionChannelReportCoreImplInstance() {
        return DefaultUnionChannelReportCoreImplDartsInnerInstance.instance;
    }

    /**
     * The holder classes are declared in the reverse order of the registrations in init. That
     * order has no effect, since each holder initializes only on its own first access.
     */
    private static class DefaultThunderReportCoreImplDartsInnerInstance {
        public static final DefaultThunderReportCoreImpl instance = new DefaultThunderReportCoreImpl();

        public DefaultThunderReportCoreImplDartsInnerInstance() {}
    }

    /**
     * Returns the concrete DefaultThunderReportCoreImpl rather than IThunderReportCore, so direct
     * callers can use members the interface does not declare.
     */
    public static DefaultThunderReportCoreImpl getDefaultThunderReportCoreImplInstance() {
        return DefaultThunderReportCoreImplDartsInnerInstance.instance;
    }

    /**
     * Loading the outer factory class does not initialize this holder; only a read of instance
     * does. A key that is never used therefore never constructs DefaultUnionSlipChannelCoreImpl.
     */
    private static class DefaultUnionSlipChannelCoreImplDartsInnerInstance {
        public static final DefaultUnionSlipChannelCoreImpl instance = new DefaultUnionSlipChannelCoreImpl();

        public DefaultUnionSlipChannelCoreImplDartsInnerInstance() {}
    }

    public static DefaultUnionSlipChannelCoreImpl getDefaultUnionSlipChannelCoreImplInstance() {
        return DefaultUnionSlipChannelCoreImplDartsInnerInstance.instance;
    }

    private static class DefaultTemplateMgrCoreImplDartsInnerInstance {
        /**
         * Because the field is final, it cannot be reassigned after the holder initializes.
         * Swapping the implementation means editing this line together with the getter's return
         * type.
         */
        public static final DefaultTemplateMgrCoreImpl instance = new DefaultTemplateMgrCoreImpl();

        public DefaultTemplateMgrCoreImplDartsInnerInstance() {}
    }

    public static DefaultTemplateMgrCoreImpl getDefaultTemplateMgrCoreImplInstance() {
        return DefaultTemplateMgrCoreImplDartsInnerInstance.instance;
    }

    private static class DefaultUnionJoinChannelCoreImplDartsInnerInstance {
        public static final DefaultUnionJoinChannelCoreImpl instance = new DefaultUnionJoinChannelCoreImpl();

        public DefaultUnionJoinChannelCoreImplDartsInnerInstance() {}
    }

    public static DefaultUnionJoinChannelCoreImpl getDefaultUnionJoinChannelCoreImplInstance() {
        return DefaultUnionJoinChannelCoreImplDartsInnerInstance.instance;
    }

    /**
     * Holds the single DialogShowInterceptCoreImpl used both by the IDialogShowInterceptCore entry
     * and by direct callers of the getter.
     */
    private static class DialogShowInterceptCoreImplDartsInnerInstance {
        public static final DialogShowInterceptCoreImpl instance = new DialogShowInterceptCoreImpl();

        public DialogShowInterceptCoreImplDartsInnerInstance() {}
    }

    public static DialogShowInterceptCoreImpl getDialogShowInterceptCoreImplInstance() {
        return DialogShowInterceptCoreImplDartsInnerInstance.instance;
    }

    private static class DefaultSchemaImplDartsInnerInstance {
        public static final DefaultSchemaImpl instance = new DefaultSchemaImpl();

        public DefaultSchemaImplDartsInnerInstance() {}
    }

    public static DefaultSchemaImpl getDefaultSchemaImplInstance() {
        return DefaultSchemaImplDartsInnerInstance.instance;
    }

    private static class DefaultUnionBeforeJoinChannelCoreImplDartsInnerInstance {
        public static final DefaultUnionBeforeJoinChannelCoreImpl instance = new DefaultUnionBeforeJoinChannelCoreImpl();

        public DefaultUnionBeforeJoinChannelCoreImplDartsInnerInstance() {}
    }

    public static DefaultUnionBeforeJoinChannelCoreImpl getDefaultUnionBeforeJoinChannelCoreImplInstance() {
        return DefaultUnionBeforeJoinChannelCoreImplDartsInnerInstance.instance;
    }

    private static class DefaultMicCardViewCoreimplDartsInnerInstance {
        /**
         * The field type, the new expression and the getter all repeat the lowercase impl of
         * DefaultMicCardViewCoreimpl. All three must match that class name exactly.
         */
        public static final DefaultMicCardViewCoreimpl instance = new DefaultMicCardViewCoreimpl();

        public DefaultMicCardViewCoreimplDartsInnerInstance() {}
    }

    public static DefaultMicCardViewCoreimpl getDefaultMicCardViewCoreimplInstance() {
        return DefaultMicCardViewCoreimplDartsInnerInstance.instance;
    }

    private static class DefaultBasicFunctionDiversityImplDartsInnerInstance {
        public static final DefaultBasicFunctionDiversityImpl instance = new DefaultBasicFunctionDiversityImpl();

        public DefaultBasicFunctionDiversityImplDartsInnerInstance() {}
    }

    public static DefaultBasicFunctionDiversityImpl getDefaultBasicFunctionDiversityImplInstance() {
        return DefaultBasicFunctionDiversityImplDartsInnerInstance.instance;
    }

    /**
     * Initialized independently of the other holders. Reading this one never constructs
     * ChannelSlideArchCtrlImp's neighbours in the table.
     */
    private static class ChannelSlideArchCtrlImpDartsInnerInstance {
        public static final ChannelSlideArchCtrlImp instance = new ChannelSlideArchCtrlImp();

        public ChannelSlideArchCtrlImpDartsInnerInstance() {}
    }

    public static ChannelSlideArchCtrlImp getChannelSlideArchCtrlImpInstance() {
        return ChannelSlideArchCtrlImpDartsInnerInstance.instance;
    }

    private static class LiveBackgroundApiImplDartsInnerInstance {
        public static final LiveBackgroundApiImpl instance = new LiveBackgroundApiImpl();

        public LiveBackgroundApiImplDartsInnerInstance() {}
    }

    public static LiveBackgroundApiImpl getLiveBackgroundApiImplInstance() {
        return LiveBackgroundApiImplDartsInnerInstance.instance;
    }

    /**
     * The static field lives for as long as its class stays loaded, so the
     * ChannelUserInfoChangeCoreImpl built here is kept for that whole span.
     */
    private static class ChannelUserInfoChangeCoreImplDartsInnerInstance {
        public static final ChannelUserInfoChangeCoreImpl instance = new ChannelUserInfoChangeCoreImpl();

        public ChannelUserInfoChangeCoreImplDartsInnerInstance() {}
    }

    public static ChannelUserInfoChangeCoreImpl getChannelUserInfoChangeCoreImplInstance() {
        return ChannelUserInfoChangeCoreImplDartsInnerInstance.instance;
    }

    private static class AnnualFestivalConfigCoreImplDartsInnerInstance {
        public static final AnnualFestivalConfigCoreImpl instance = new AnnualFestivalConfigCoreImpl();

        public AnnualFestivalConfigCoreImplDartsInnerInstance() {}
    }

    public static AnnualFestivalConfigCoreImpl getAnnualFestivalConfigCoreImplInstance() {
        return AnnualFestivalConfigCoreImplDartsInnerInstance.instance;
    }

    /**
     * If ViewerLossCoreImpl's constructor needs another service from this table, it can call that
     * service's getter. That only initializes a different holder, so nothing waits on this
     * holder's own lock.
     */
    private static class ViewerLossCoreImplDartsInnerInstance {
        public static final ViewerLossCoreImpl instance = new ViewerLossCoreImpl();

        public ViewerLossCoreImplDartsInnerInstance() {}
    }

    public static ViewerLossCoreImpl getViewerLossCoreImplInstance() {
        return ViewerLossCoreImplDartsInnerInstance.instance;
    }

    private static class FactoryLoadingCtrlDiversityDartsInnerInstance {
        public static final FactoryLoadingCtrlDiversity instance = new FactoryLoadingCtrlDiversity();

        public FactoryLoadingCtrlDiversityDartsInnerInstance() {}
    }

    public static FactoryLoadingCtrlDiversity getFactoryLoadingCtrlDiversityInstance() {
        return FactoryLoadingCtrlDiversityDartsInnerInstance.instance;
    }

    /**
     * Holds the VideoSyncBizController served under IVideoSyncBizController. The holder name drops
     * Impl, matching the class.
     */
    private static class VideoSyncBizControllerDartsInnerInstance {
        public static final VideoSyncBizController instance = new VideoSyncBizController();

        public VideoSyncBizControllerDartsInnerInstance() {}
    }

    public static VideoSyncBizController getVideoSyncBizControllerInstance() {
        return VideoSyncBizControllerDartsInnerInstance.instance;
    }

    private static class VssOptConfigCoreImplDartsInnerInstance {
        public static final VssOptConfigCoreImpl instance = new VssOptConfigCoreImpl();

        public VssOptConfigCoreImplDartsInnerInstance() {}
    }

    public static VssOptConfigCoreImpl getVssOptConfigCoreImplInstance() {
        return VssOptConfigCoreImplDartsInnerInstance.instance;
    }

    private static class TerminalChannelReportImplDartsInnerInstance {
        public static final TerminalChannelReportImpl instance = new TerminalChannelReportImpl();

        public TerminalChannelReportImplDartsInnerInstance() {}
    }

    public static TerminalChannelReportImpl getTerminalChannelReportImplInstance() {
        return TerminalChannelReportImplDartsInnerInstance.instance;
    }

    /**
     * Builds the concrete IMicAudienceImpl with its no-argument constructor. Any setup it needs
     * must happen inside that constructor, since nothing else here calls into it.
     */
    private static class IMicAudienceImplDartsInnerInstance {
        public static final IMicAudienceImpl instance = new IMicAudienceImpl();

        public IMicAudienceImplDartsInnerInstance() {}
    }

    public static IMicAudienceImpl getIMicAudienceImplInstance() {
        return IMicAudienceImplDartsInnerInstance.instance;
    }

    private static class SlipChannelImpDartsInnerInstance {
        public static final SlipChannelImp instance = new SlipChannelImp();

        public SlipChannelImpDartsInnerInstance() {}
    }

    public static SlipChannelImp getSlipChannelImpInstance() {
        return SlipChannelImpDartsInnerInstance.instance;
    }

    /**
     * Serves IBasicFunctionCore, even though the class comes from the livebasebiz touch package
     * and the key from ui.basicfunction.uicore.
     */
    private static class BasicFunctionCoreImplDartsInnerInstance {
        public static final BasicFunctionCoreImpl instance = new BasicFunctionCoreImpl();

        public BasicFunctionCoreImplDartsInnerInstance() {}
    }

    public static BasicFunctionCoreImpl getBasicFunctionCoreImplInstance() {
        return BasicFunctionCoreImplDartsInnerInstance.instance;
    }

    private static class TouchCoreImplDartsInnerInstance {
        public static final TouchCoreImpl instance = new TouchCoreImpl();

        public TouchCoreImplDartsInnerInstance() {}
    }

    /**
     * Returns the same TouchCoreImpl that the ITouchCore entry supplies. Identity comparisons
     * between the two paths hold.
     */
    public static TouchCoreImpl getTouchCoreImplInstance() {
        return TouchCoreImplDartsInnerInstance.instance;
    }

    private static class MediaAuxiliaryVideoViewFrameCoreImpDartsInnerInstance {
        public static final MediaAuxiliaryVideoViewFrameCoreImp instance = new MediaAuxiliaryVideoViewFrameCoreImp();

        public MediaAuxiliaryVideoViewFrameCoreImpDartsInnerInstance() {}
    }

    public static MediaAuxiliaryVideoViewFrameCoreImp getMediaAuxiliaryVideoViewFrameCoreImpInstance() {
        return MediaAuxiliaryVideoViewFrameCoreImpDartsInnerInstance.instance;
    }

    /**
     * Each holder pairs with exactly one getter and one init block. Adding a service means adding
     * all three and keeping their class names in step.
     */
    private static class LiveFilterCoreImplDartsInnerInstance {
        public static final LiveFilterCoreImpl instance = new LiveFilterCoreImpl();

        public LiveFilterCoreImplDartsInnerInstance() {}
    }

    public static LiveFilterCoreImpl getLiveFilterCoreImplInstance() {
        return LiveFilterCoreImplDartsInnerInstance.instance;
    }

    private static class AudienceCoreImplDartsInnerInstance {
        public static final AudienceCoreImpl instance = new AudienceCoreImpl();

        public AudienceCoreImplDartsInnerInstance() {}
    }

    public static AudienceCoreImpl getAudienceCoreImplInstance() {
        return AudienceCoreImplDartsInnerInstance.instance;
    }

    private static class HiidoStatisticChannelCoreImplDartsInnerInstance {
        public static final HiidoStatisticChannelCoreImpl instance = new HiidoStatisticChannelCoreImpl();

        public HiidoStatisticChannelCoreImplDartsInnerInstance() {}
    }

    /**
     * The getter and the class use the Hiido spelling, while the key registered in init is
     * IHiddoStatisticChannelCore.
     */
    public static HiidoStatisticChannelCoreImpl getHiidoStatisticChannelCoreImplInstance() {
        return HiidoStatisticChannelCoreImplDartsInnerInstance.instance;
    }

    private static class ChannelLinkCoreImplDartsInnerInstance {
        public static final ChannelLinkCoreImpl instance = new ChannelLinkCoreImpl();

        public ChannelLinkCoreImplDartsInnerInstance() {}
    }

    public static ChannelLinkCoreImpl getChannelLinkCoreImplInstance() {
        return ChannelLinkCoreImplDartsInnerInstance.instance;
    }

    private static class ForeBackGroundEventHandlerImplDartsInnerInstance {
        public static final ForeBackGroundEventHandlerImpl instance = new ForeBackGroundEventHandlerImpl();

        public ForeBackGroundEventHandlerImplDartsInnerInstance() {}
    }

    /**
     * Serves the IForeBackGroundHandler key; the class name here is
     * ForeBackGroundEventHandlerImpl.
     */
    public static ForeBackGroundEventHandlerImpl getForeBackGroundEventHandlerImplInstance() {
        return ForeBackGroundEventHandlerImplDartsInnerInstance.instance;
    }

    private static class MediaCoreForAudienceImplDartsInnerInstance {
        public static final MediaCoreForAudienceImpl instance = new MediaCoreForAudienceImpl();

        public MediaCoreForAudienceImplDartsInnerInstance() {}
    }

    public static MediaCoreForAudienceImpl getMediaCoreForAudienceImplInstance() {
        return MediaCoreForAudienceImplDartsInnerInstance.instance;
    }

    /**
     * Holds the MediaMicFreeCoreImpl served under IMediaMicFreeCore, created on the first read of
     * instance.
     */
    private static class MediaMicFreeCoreImplDartsInnerInstance {
        public static final MediaMicFreeCoreImpl instance = new MediaMicFreeCoreImpl();

        public MediaMicFreeCoreImplDartsInnerInstance() {}
    }

    public static MediaMicFreeCoreImpl getMediaMicFreeCoreImplInstance() {
        return MediaMicFreeCoreImplDartsInnerInstance.instance;
    }

    private static class ChannelMicCoreImplDartsInnerInstance {
        public static final ChannelMicCoreImpl instance = new ChannelMicCoreImpl();

        public ChannelMicCoreImplDartsInnerInstance() {}
    }

    public static ChannelMicCoreImpl getChannelMicCoreImplInstance() {
        return ChannelMicCoreImplDartsInnerInstance.instance;
    }

    private static class MicCardCoreImplDartsInnerInstance {
        public static final MicCardCoreImpl instance = new MicCardCoreImpl();

        public MicCardCoreImplDartsInnerInstance() {}
    }

    public static MicCardCoreImpl getMicCardCoreImplInstance() {
        return MicCardCoreImplDartsInnerInstance.instance;
    }

    /**
     * The last holder in the class. It pairs with the first block in init, which registers
     * IMediaVideoPcuCore.
     */
    private static class MediaVideoPcuCoreImplDartsInnerInstance {
        public static final MediaVideoPcuCoreImpl instance = new MediaVideoPcuCoreImpl();

        public MediaVideoPcuCoreImplDartsInnerInstance() {}
    }

    public static MediaVideoPcuCoreImpl getMediaVideoPcuCoreImplInstance() {
        // The first call from any path constructs MediaVideoPcuCoreImpl, and every later call
        // returns that same object.
        return MediaVideoPcuCoreImplDartsInnerInstance.instance;
    }

}
