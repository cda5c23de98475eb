/*
 * Builds a lookup table from service interface classes to Darts entries, each backed by one
 * implementation object. The constructor fills the table at once, but no implementation is built
 * then. Each entry's InnerClass callback calls a static getter, and the getter reads a field of a
 * private holder class. The JVM initializes that holder class on its first use, so each
 * implementation is created on the first lookup, only once, and shared afterwards. Callers read
 * the table through getDartsMap; the static getters can also be called directly and return the
 * same objects the entries hand out.
 */
package com.yy.android.sniper.apt.darts;

import com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity;
import com.duowan.mobile.basemedia.api.channel.IComponentInitDiversity;
import com.duowan.mobile.basemedia.api.miccard.IMicCardViewCore;
import com.duowan.mobile.basemedia.api.template.ILocalTemplateCore;
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore;
import com.duowan.mobile.basemedia.api.template.IViewSceneProviderCore;
import com.duowan.mobile.basemedia.channel.IChannelUserInfoChangeCore;
import com.duowan.mobile.basemedia.loading.ILoadingDiversity;
import com.duowan.mobile.basemedia.watchlive.newslide.data.ISlipChannelDiversity;
import com.duowan.mobile.basemedia.watchlive.newslide.data.IUnionSlipChannelCore;
import com.duowan.mobile.basemedia.watchlive.template.IFactoryMarkingViewDiversity;
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.basemedia.ILiveRoomLimitCore;
import com.yy.mobile.basemedia.ILiveTemplateDeversity;
import com.yy.mobile.basemedia.IRoomBackActionDeversity;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IBasicFunctionDiversity;
import com.yy.mobile.basemedia.basemediadeversityapi.api.ISchemaDiversity;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionBeforeJoinChannelCore;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionChannelReportCore;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionJoinChannelCore;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IVssOptConfigCore;
import com.yy.mobile.basemediauniomimpl.vssopt.BDVssOptConfigCoreImpl;
import com.yy.mobile.basemediaunionimpl.channel.SlipChannelDiversity;
import com.yy.mobile.basemediaunionimpl.channel.UnionChannelUserInfoChangeCoreImpl;
import com.yy.mobile.basemediaunionimpl.channel.UnionSlipchannelCoreImpl;
import com.yy.mobile.livebasebiz.IBdLiveSlideStyleCore;
import com.yy.mobile.livebasebiz.ILiveSlideFocusListCore;
import com.yy.mobile.livebasebiz.IMoreLiveDiversity;
import com.yy.mobile.livebasebiz.liveslide.BdLiveSlideStyleCoreImpl;
import com.yy.mobile.livebasebiz.morechannel.UnionMoreLiveImpl;
import com.yy.mobile.livebasebiz.slidefunction.UnionSLideFocusListCoreImpl;
import com.yy.mobile.livebasemedia.ArtsCardComponentInitDiversity;
import com.yy.mobile.livebasemedia.BaseViewSceneProviderCoreImpl;
import com.yy.mobile.livebasemedia.ChannelJumpDiversity;
import com.yy.mobile.livebasemedia.LiveRoomLimitCoreImpl;
import com.yy.mobile.livebasemedia.LiveTemplateDeversityImpl;
import com.yy.mobile.livebasemedia.LocalTemplateCoreImpl;
import com.yy.mobile.livebasemedia.RoomBackActionDeversity;
import com.yy.mobile.livebasemedia.UnionBasicFunctionDiversityImpl;
import com.yy.mobile.livebasemedia.UnionChannelReportCoreImpl;
import com.yy.mobile.livebasemedia.basemediaunion.channel.LoginJoinChannel;
import com.yy.mobile.livebasemedia.basemediaunionimpl.impl.UnionBeforeJoinChannelCoreImpl;
import com.yy.mobile.livebasemedia.basemediaunionimpl.impl.UnionFactoryMarkingViewDiversity;
import com.yy.mobile.livebasemedia.basemediaunionimpl.impl.UnionMicCardViewCoreImpl;
import com.yy.mobile.livebasemedia.basemediaunionimpl.impl.UnionSchemaImpl;
import com.yy.mobile.livebasemedia.loading.LoadingDiversityImpl;
import com.yy.mobile.livebasemedia.watchlive.template.TemplateActionDiversityImpl;
import com.yy.mobile.livebasemedia.watchlive.template.TemplateMgrCoreImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generated factory mapping each interface to its lazily created singleton implementation.
 */
public final class basemediaunionimpl$$$DartsFactory$$$proxy implements DartsFactory
{
    /**
     * Keyed by interface Class, valued by its Darts entry; init() puts 24 distinct keys, so no
     * entry replaces another.
     */
    public Map<Class, Darts> mDartsMap;
    public List<Darts> mDartsList;

    /**
     * The table is complete when the constructor returns, but only Darts wrappers exist yet; no
     * implementation constructor has run.
     */
    public basemediaunionimpl$$$DartsFactory$$$proxy()
    {
        this.init();
    }

    @Override
    public Map<Class,Darts> getDartsMap()
    {
        // Returns the field itself, not a copy, so a caller that changes the map changes the
        // lookups every later caller sees.
        return this.mDartsMap;
    }

    @Override
    public String getDartsFactoryName()
    {
        // Same text as this class's simple name, so the factory can be identified by name.
        return "basemediaunionimpl$$$DartsFactory$$$proxy";
    }

    private void init()
    {
        // A fresh HashMap on each call; init() is called only from the constructor, so each
        // factory object has its own table.
        mDartsMap = new HashMap<Class, Darts>();
        // One local reused for every entry: each put stores the object as it is at that moment, so
        // reassigning darts does not change earlier entries.
        Darts darts;

        // The callback delegates to a static getter rather than calling new, so
        // BDVssOptConfigCoreImpl is built only when Darts first asks for it. The override narrows
        // the return type to the concrete class.
        darts = new Darts<IVssOptConfigCore>(true, new Darts.InnerClass()
        {
            @Override
            public BDVssOptConfigCoreImpl getImplInstance()
            {
                return getBDVssOptConfigCoreImplInstance();
            }
        });
        mDartsMap.put(IVssOptConfigCore.class, darts);

        darts = new Darts<IUnionChannelReportCore>(true, new Darts.InnerClass()
        {
            @Override
            public UnionChannelReportCoreImpl getImplInstance()
            {
                return getUnionChannelReportCoreImplInstance();
            }
        });
        mDartsMap.put(IUnionChannelReportCore.class, darts);

        // Same pattern: the ChannelJumpDiversity instance stays unbuilt until this callback runs
        // for the first time.
        darts = new Darts<IChannelJumpDiversity>(true, new Darts.InnerClass()
        {
            @Override
            public ChannelJumpDiversity getImplInstance()
            {
                return getChannelJumpDiversityInstance();
            }
        });
        mDartsMap.put(IChannelJumpDiversity.class, darts);

        // IUnionJoinChannelCore resolves to LoginJoinChannel; lookups for this interface get that
        // class's single shared instance.
        darts = new Darts<IUnionJoinChannelCore>(true, new Darts.InnerClass()
        {
            @Override
            public LoginJoinChannel getImplInstance()
            {
                return getLoginJoinChannelInstance();
            }
        });
        mDartsMap.put(IUnionJoinChannelCore.class, darts);

        darts = new Darts<IBasicFunctionDiversity>(true, new Darts.InnerClass()
        {
            @Override
            public UnionBasicFunctionDiversityImpl getImplInstance()
            {
                return getUnionBasicFunctionDiversityImplInstance();
            }
        });
        mDartsMap.put(IBasicFunctionDiversity.class, darts);

        darts = new Darts<ILoadingDiversity>(true, new Darts.InnerClass()
        {
            @Override
            public LoadingDiversityImpl getImplInstance()
            {
                return getLoadingDiversityImplInstance();
            }
        });
        mDartsMap.put(ILoadingDiversity.class, darts);

        // IViewSceneProviderCore resolves to BaseViewSceneProviderCoreImpl through its holder
        // class, like every other entry.
        darts = new Darts<IViewSceneProviderCore>(true, new Darts.InnerClass()
        {
            @Override
            public BaseViewSceneProviderCoreImpl getImplInstance()
            {
                return getBaseViewSceneProviderCoreImplInstance();
            }
        });
        mDartsMap.put(IViewSceneProviderCore.class, darts);

        darts = new Darts<ITemplateActionDiversity>(true, new Darts.InnerClass()
        {
            @Override
            public TemplateActionDiversityImpl getImplInstance()
            {
                return getTemplateActionDiversityImplInstance();
            }
        });
        mDartsMap.put(ITemplateActionDiversity.class, darts);

        darts = new Darts<ITemplateMgrCore>(true, new Darts.InnerClass()
        {
            @Override
            public TemplateMgrCoreImpl getImplInstance()
            {
                return getTemplateMgrCoreImplInstance();
            }
        });
        mDartsMap.put(ITemplateMgrCore.class, darts);

        darts = new Darts<ILocalTemplateCore>(true, new Darts.InnerClass()
        {
            @Override
            public LocalTemplateCoreImpl getImplInstance()
            {
                return getLocalTemplateCoreImplInstance();
            }
        });
        mDartsMap.put(ILocalTemplateCore.class, darts);

        // IMicCardViewCore maps to UnionMicCardViewCoreImpl; asking Darts for this interface any
        // number of times yields one object.
        darts = new Darts<IMicCardViewCore>(true, new Darts.InnerClass()
        {
            @Override
            public UnionMicCardViewCoreImpl getImplInstance()
            {
                return getUnionMicCardViewCoreImplInstance();
            }
        });
        mDartsMap.put(IMicCardViewCore.class, darts);

        darts = new Darts<IUnionBeforeJoinChannelCore>(true, new Darts.InnerClass()
        {
            @Override
            public UnionBeforeJoinChannelCoreImpl getImplInstance()
            {
                return getUnionBeforeJoinChannelCoreImplInstance();
            }
        });
        mDartsMap.put(IUnionBeforeJoinChannelCore.class, darts);

        darts = new Darts<ISchemaDiversity>(true, new Darts.InnerClass()
        {
            @Override
            public UnionSchemaImpl getImplInstance()
            {
                return getUnionSchemaImplInstance();
            }
        });
        mDartsMap.put(ISchemaDiversity.class, darts);

        darts = new Darts<IFactoryMarkingViewDiversity>(true, new Darts.InnerClass()
        {
            @Override
            public UnionFactoryMarkingViewDiversity getImplInstance()
            {
                return getUnionFactoryMarkingViewDiversityInstance();
            }
        });
        mDartsMap.put(IFactoryMarkingViewDiversity.class, darts);

        darts = new Darts<IRoomBackActionDeversity>(true, new Darts.InnerClass()
        {
            @Override
            public RoomBackActionDeversity getImplInstance()
            {
                return getRoomBackActionDeversityInstance();
            }
        });
        mDartsMap.put(IRoomBackActionDeversity.class, darts);

        darts = new Darts<ILiveTemplateDeversity>(true, new Darts.InnerClass()
        {
            @Override
            public LiveTemplateDeversityImpl getImplInstance()
            {
                return getLiveTemplateDeversityImplInstance();
            }
        });
        mDartsMap.put(ILiveTemplateDeversity.class, darts);

        // IComponentInitDiversity resolves to ArtsCardComponentInitDiversity; the key is the
        // interface, so callers never name the implementation class.
        darts = new Darts<IComponentInitDiversity>(true, new Darts.InnerClass()
        {
            @Override
            public ArtsCardComponentInitDiversity getImplInstance()
            {
                return getArtsCardComponentInitDiversityInstance();
            }
        });
        mDartsMap.put(IComponentInitDiversity.class, darts);

        darts = new Darts<ILiveRoomLimitCore>(true, new Darts.InnerClass()
        {
            @Override
            public LiveRoomLimitCoreImpl getImplInstance()
            {
                return getLiveRoomLimitCoreImplInstance();
            }
        });
        mDartsMap.put(ILiveRoomLimitCore.class, darts);

        darts = new Darts<IChannelUserInfoChangeCore>(true, new Darts.InnerClass()
        {
            @Override
            public UnionChannelUserInfoChangeCoreImpl getImplInstance()
            {
                return getUnionChannelUserInfoChangeCoreImplInstance();
            }
        });
        mDartsMap.put(IChannelUserInfoChangeCore.class, darts);

        // IUnionSlipChannelCore maps to UnionSlipchannelCoreImpl, and ISlipChannelDiversity below
        // maps to a separate class, SlipChannelDiversity; they are different objects.
        darts = new Darts<IUnionSlipChannelCore>(true, new Darts.InnerClass()
        {
            @Override
            public UnionSlipchannelCoreImpl getImplInstance()
            {
                return getUnionSlipchannelCoreImplInstance();
            }
        });
        mDartsMap.put(IUnionSlipChannelCore.class, darts);

        darts = new Darts<ILiveSlideFocusListCore>(true, new Darts.InnerClass()
        {
            @Override
            public UnionSLideFocusListCoreImpl getImplInstance()
            {
                return getUnionSLideFocusListCoreImplInstance();
            }
        });
        mDartsMap.put(ILiveSlideFocusListCore.class, darts);

        darts = new Darts<IMoreLiveDiversity>(true, new Darts.InnerClass()
        {
            @Override
            public UnionMoreLiveImpl getImplInstance()
            {
                return getUnionMoreLiveImplInstance();
            }
        });
        mDartsMap.put(IMoreLiveDiversity.class, darts);

        darts = new Darts<IBdLiveSlideStyleCore>(true, new Darts.InnerClass()
        {
            @Override
            public BdLiveSlideStyleCoreImpl getImplInstance()
            {
                return getBdLiveSlideStyleCoreImplInstance();
            }
        });
        mDartsMap.put(IBdLiveSlideStyleCore.class, darts);

        darts = new Darts<ISlipChannelDiversity>(true, new Darts.InnerClass()
        {
            @Override
            public SlipChannelDiversity getImplInstance()
            {
                return getSlipChannelDiversityInstance();
            }
        });
        // Last put; after it the map holds all 24 interfaces, and a lookup with any other Class
        // gets null from the HashMap.
        mDartsMap.put(ISlipChannelDiversity.class, darts);

    }

    /**
     * The first call loads the holder class, which runs its field initializer once; the JVM blocks
     * other threads during that class initialization, so two threads calling together both get the
     * same object.
     */
    public static BDVssOptConfigCoreImpl getBDVssOptConfigCoreImplInstance()
    {
        return BDVssOptConfigCoreImplDartsInnerInstance.instance;
    }

    /**
     * Holder class: touched only by the getter above, so its instance is created no earlier than
     * the first getter call.
     */
    private static class BDVssOptConfigCoreImplDartsInnerInstance
    {
        /**
         * If this constructor throws, class initialization fails with ExceptionInInitializerError,
         * and later uses of the holder throw NoClassDefFoundError; the object is not built again.
         */
        public static final BDVssOptConfigCoreImpl instance = new BDVssOptConfigCoreImpl();
    }

    public static UnionChannelReportCoreImpl getUnionChannelReportCoreImplInstance()
    {
        return UnionChannelReportCoreImplDartsInnerInstance.instance;
    }

    private static class UnionChannelReportCoreImplDartsInnerInstance
    {
        public static final UnionChannelReportCoreImpl instance = new UnionChannelReportCoreImpl();
    }

    /**
     * Same holder pattern; repeated calls return the identical ChannelJumpDiversity, so any state
     * it keeps is shared by every caller.
     */
    public static ChannelJumpDiversity getChannelJumpDiversityInstance()
    {
        return ChannelJumpDiversityDartsInnerInstance.instance;
    }

    private static class ChannelJumpDiversityDartsInnerInstance
    {
        public static final ChannelJumpDiversity instance = new ChannelJumpDiversity();
    }

    /**
     * Gives the object used for IUnionJoinChannelCore; calling it directly skips the map but
     * returns the same instance.
     */
    public static LoginJoinChannel getLoginJoinChannelInstance()
    {
        return LoginJoinChannelDartsInnerInstance.instance;
    }

    private static class LoginJoinChannelDartsInnerInstance
    {
        public static final LoginJoinChannel instance = new LoginJoinChannel();
    }

    /**
     * Public and static, so code holding no factory object still reaches the same
     * UnionBasicFunctionDiversityImpl the map entry returns.
     */
    public static UnionBasicFunctionDiversityImpl getUnionBasicFunctionDiversityImplInstance()
    {
        return UnionBasicFunctionDiversityImplDartsInnerInstance.instance;
    }

    private static class UnionBasicFunctionDiversityImplDartsInnerInstance
    {
        public static final UnionBasicFunctionDiversityImpl instance = new UnionBasicFunctionDiversityImpl();
    }

    /**
     * The LoadingDiversityImpl constructor runs inside the holder's class initialization on the
     * first call here, not when the factory is constructed.
     */
    public static LoadingDiversityImpl getLoadingDiversityImplInstance()
    {
        return LoadingDiversityImplDartsInnerInstance.instance;
    }

    private static class LoadingDiversityImplDartsInnerInstance
    {
        public static final LoadingDiversityImpl instance = new LoadingDiversityImpl();
    }

    public static BaseViewSceneProviderCoreImpl getBaseViewSceneProviderCoreImplInstance()
    {
        return BaseViewSceneProviderCoreImplDartsInnerInstance.instance;
    }

    private static class BaseViewSceneProviderCoreImplDartsInnerInstance
    {
        public static final BaseViewSceneProviderCoreImpl instance = new BaseViewSceneProviderCoreImpl();
    }

    /**
     * Returns one shared TemplateActionDiversityImpl; nothing here creates a second one or resets
     * it.
     */
    public static TemplateActionDiversityImpl getTemplateActionDiversityImplInstance()
    {
        return TemplateActionDiversityImplDartsInnerInstance.instance;
    }

    private static class TemplateActionDiversityImplDartsInnerInstance
    {
        public static final TemplateActionDiversityImpl instance = new TemplateActionDiversityImpl();
    }

    /**
     * The first call pays the cost of the TemplateMgrCoreImpl constructor; later calls only read a
     * static final field.
     */
    public static TemplateMgrCoreImpl getTemplateMgrCoreImplInstance()
    {
        return TemplateMgrCoreImplDartsInnerInstance.instance;
    }

    private static class TemplateMgrCoreImplDartsInnerInstance
    {
        public static final TemplateMgrCoreImpl instance = new TemplateMgrCoreImpl();
    }

    public static LocalTemplateCoreImpl getLocalTemplateCoreImplInstance()
    {
        return LocalTemplateCoreImplDartsInnerInstance.instance;
    }

    private static class LocalTemplateCoreImplDartsInnerInstance
    {
        public static final LocalTemplateCoreImpl instance = new LocalTemplateCoreImpl();
    }

    /**
     * Returns the UnionMicCardViewCoreImpl backing IMicCardViewCore; callers through the map and
     * callers here share it.
     */
    public static UnionMicCardViewCoreImpl getUnionMicCardViewCoreImplInstance()
    {
        return UnionMicCardViewCoreImplDartsInnerInstance.instance;
    }

    private static class UnionMicCardViewCoreImplDartsInnerInstance
    {
        public static final UnionMicCardViewCoreImpl instance = new UnionMicCardViewCoreImpl();
    }

    public static UnionBeforeJoinChannelCoreImpl getUnionBeforeJoinChannelCoreImplInstance()
    {
        return UnionBeforeJoinChannelCoreImplDartsInnerInstance.instance;
    }

    private static class UnionBeforeJoinChannelCoreImplDartsInnerInstance
    {
        public static final UnionBeforeJoinChannelCoreImpl instance = new UnionBeforeJoinChannelCoreImpl();
    }

    /**
     * Lazy and created once, like the others; the UnionSchemaImpl exists only after this getter or
     * its map callback has run.
     */
    public static UnionSchemaImpl getUnionSchemaImplInstance()
    {
        return UnionSchemaImplDartsInnerInstance.instance;
    }

    private static class UnionSchemaImplDartsInnerInstance
    {
        public static final UnionSchemaImpl instance = new UnionSchemaImpl();
    }

    public static UnionFactoryMarkingViewDiversity getUnionFactoryMarkingViewDiversityInstance()
    {
        return UnionFactoryMarkingViewDiversityDartsInnerInstance.instance;
    }

    private static class UnionFactoryMarkingViewDiversityDartsInnerInstance
    {
        public static final UnionFactoryMarkingViewDiversity instance = new UnionFactoryMarkingViewDiversity();
    }

    /**
     * RoomBackActionDeversity is built on first access to its holder, and the same object is
     * returned from then on.
     */
    public static RoomBackActionDeversity getRoomBackActionDeversityInstance()
    {
        return RoomBackActionDeversityDartsInnerInstance.instance;
    }

    private static class RoomBackActionDeversityDartsInnerInstance
    {
        public static final RoomBackActionDeversity instance = new RoomBackActionDeversity();
    }

    public static LiveTemplateDeversityImpl getLiveTemplateDeversityImplInstance()
    {
        return LiveTemplateDeversityImplDartsInnerInstance.instance;
    }

    private static class LiveTemplateDeversityImplDartsInnerInstance
    {
        public static final LiveTemplateDeversityImpl instance = new LiveTemplateDeversityImpl();
    }

    /**
     * Backs IComponentInitDiversity; the holder delays construction until a lookup, so its setup
     * cost stays off the factory's construction path.
     */
    public static ArtsCardComponentInitDiversity getArtsCardComponentInitDiversityInstance()
    {
        return ArtsCardComponentInitDiversityDartsInnerInstance.instance;
    }

    private static class ArtsCardComponentInitDiversityDartsInnerInstance
    {
        public static final ArtsCardComponentInitDiversity instance = new ArtsCardComponentInitDiversity();
    }

    /**
     * One LiveRoomLimitCoreImpl for the whole process, created when this is first called.
     */
    public static LiveRoomLimitCoreImpl getLiveRoomLimitCoreImplInstance()
    {
        return LiveRoomLimitCoreImplDartsInnerInstance.instance;
    }

    private static class LiveRoomLimitCoreImplDartsInnerInstance
    {
        public static final LiveRoomLimitCoreImpl instance = new LiveRoomLimitCoreImpl();
    }

    public static UnionChannelUserInfoChangeCoreImpl getUnionChannelUserInfoChangeCoreImplInstance()
    {
        return UnionChannelUserInfoChangeCoreImplDartsInnerInstance.instance;
    }

    private static class UnionChannelUserInfoChangeCoreImplDartsInnerInstance
    {
        public static final UnionChannelUserInfoChangeCoreImpl instance = new UnionChannelUserInfoChangeCoreImpl();
    }

    /**
     * Backs IUnionSlipChannelCore; its holder is separate from the SlipChannelDiversity holder, so
     * creating one does not create the other.
     */
    public static UnionSlipchannelCoreImpl getUnionSlipchannelCoreImplInstance()
    {
        return UnionSlipchannelCoreImplDartsInnerInstance.instance;
    }

    private static class UnionSlipchannelCoreImplDartsInnerInstance
    {
        public static final UnionSlipchannelCoreImpl instance = new UnionSlipchannelCoreImpl();
    }

    /**
     * The UnionSLideFocusListCoreImpl is created on first call; every later call, from any thread,
     * returns that same object.
     */
    public static UnionSLideFocusListCoreImpl getUnionSLideFocusListCoreImplInstance()
    {
        return UnionSLideFocusListCoreImplDartsInnerInstance.instance;
    }

    private static class UnionSLideFocusListCoreImplDartsInnerInstance
    {
        public static final UnionSLideFocusListCoreImpl instance = new UnionSLideFocusListCoreImpl();
    }

    /**
     * Returns the single UnionMoreLiveImpl that answers IMoreLiveDiversity lookups.
     */
    public static UnionMoreLiveImpl getUnionMoreLiveImplInstance()
    {
        return UnionMoreLiveImplDartsInnerInstance.instance;
    }

    private static class UnionMoreLiveImplDartsInnerInstance
    {
        public static final UnionMoreLiveImpl instance = new UnionMoreLiveImpl();
    }

    /**
     * Reads the holder field; the BdLiveSlideStyleCoreImpl constructor runs once at most, on the
     * first read.
     */
    public static BdLiveSlideStyleCoreImpl getBdLiveSlideStyleCoreImplInstance()
    {
        return BdLiveSlideStyleCoreImplDartsInnerInstance.instance;
    }

    private static class BdLiveSlideStyleCoreImplDartsInnerInstance
    {
        public static final BdLiveSlideStyleCoreImpl instance = new BdLiveSlideStyleCoreImpl();
    }

    /**
     * Last getter, backing ISlipChannelDiversity; same lazy, once-only creation as the getters
     * above.
     */
    public static SlipChannelDiversity getSlipChannelDiversityInstance()
    {
        return SlipChannelDiversityDartsInnerInstance.instance;
    }

    private static class SlipChannelDiversityDartsInnerInstance
    {
        /**
         * A static final field of a nested class: initialized on the holder's first use, not when
         * the outer factory class loads.
         */
        public static final SlipChannelDiversity instance = new SlipChannelDiversity();
    }

}
