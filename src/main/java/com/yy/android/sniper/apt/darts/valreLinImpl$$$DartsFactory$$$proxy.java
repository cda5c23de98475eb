/*
 * Registers five implementation singletons under the interfaces they serve, such as
 * MobileLiveCoreImpl for IMobileLiveCore and MediaCoreFlowImpl for IMediaCore. The constructor
 * calls init, which puts one Darts per interface into a fresh HashMap that getDartsMap then hands
 * out. Each Darts callback calls a static getter, and each getter reads a private holder class
 * whose static field creates the object on first access. As a result, no implementation is built
 * while the map is filled. Because the holders are static, every factory instance shares the same
 * five objects while owning its own map.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebasebiz.media.IMediaCore;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore;
import com.yy.mobile.plugin.livebasebiz.flowmanagement.MediaCoreFlowImpl;
import com.yy.mobile.plugin.livebasebiz.flowmanagement.MediaCoreForAnchorImpl;
import com.yy.mobile.plugin.livebasebiz.lianmai.ITransChannelLianMaiCoreImpl;
import com.yy.mobile.plugin.livebasebiz.lianmai.LianMaiCoreImpl;
import com.yy.mobile.plugin.livebasebiz.mobilelive.MobileLiveCoreImpl;
import com.garvato.core.media.IMediaCoreForAnchor;
import com.garvato.core.mobilelive.IMobileLiveCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class valreLinImpl$$$DartsFactory$$$proxy implements DartsFactory {

    public Map<Class, Darts> mDartsMap;

    public List<Darts> mDartsList;

    public valreLinImpl$$$DartsFactory$$$proxy() {
        // init must run here because getDartsMap returns mDartsMap as is and would return null
        // before it.
        init();
    }


    private void init() {
        mDartsMap = new HashMap();

        // Building the anonymous InnerClass does not touch the holder class, so MobileLiveCoreImpl
        // is only constructed when getImplInstance is first invoked.
        Darts darts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getMobileLiveCoreImplInstance();
            }
        });
        mDartsMap.put(IMobileLiveCore.class, darts);
        Darts darts1 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getMediaCoreFlowImplInstance();
            }
        });
        // IMediaCore and IMediaCoreForAnchor map to two distinct classes, MediaCoreFlowImpl and
        // MediaCoreForAnchorImpl, so each interface gets its own object rather than one shared
        // instance.
        mDartsMap.put(IMediaCore.class, darts1);
        Darts darts2 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getMediaCoreForAnchorImplInstance();
            }
        });
        mDartsMap.put(IMediaCoreForAnchor.class, darts2);
        Darts darts3 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getLianMaiCoreImplInstance();
            }
        });
        mDartsMap.put(ILianMaiCore.class, darts3);
        Darts darts4 = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getITransChannelLianMaiCoreImplInstance();
            }
        });
        mDartsMap.put(ITransChannelLianMaiCore.class, darts4);
    }


    public static MobileLiveCoreImpl getMobileLiveCoreImplInstance() {
        return MobileLiveCoreImplDartsInnerInstance.instance;
    }

    public static MediaCoreFlowImpl getMediaCoreFlowImplInstance() {
        return MediaCoreFlowImplDartsInnerInstance.instance;
    }

    public static MediaCoreForAnchorImpl getMediaCoreForAnchorImplInstance() {
        return MediaCoreForAnchorImplDartsInnerInstance.instance;
    }

    public static LianMaiCoreImpl getLianMaiCoreImplInstance() {
        return LianMaiCoreImplDartsInnerInstance.instance;
    }

    public static ITransChannelLianMaiCoreImpl getITransChannelLianMaiCoreImplInstance() {
        return ITransChannelLianMaiCoreImplDartsInnerInstance.instance;
    }

    // Returns the live field, not a copy, so a caller that adds or removes entries changes what
    // later callers of this factory see.
    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    // The literal matches this class's simple name but is not derived from it, so renaming the
    // class leaves this string unchanged.
    @Override
    public String getDartsFactoryName() {
        return "valreLinImpl$$$DartsFactory$$$proxy";
    }

    // The JVM initializes this class, and so runs new MobileLiveCoreImpl(), once, on the first
    // read of instance. Its class-initialization lock makes concurrent first calls agree on one
    // object, and the other holders below follow the same rule.
    private static class MobileLiveCoreImplDartsInnerInstance {
        public static final MobileLiveCoreImpl instance = new MobileLiveCoreImpl();

        public MobileLiveCoreImplDartsInnerInstance() {}
    }

    private static class MediaCoreFlowImplDartsInnerInstance {
        public static final MediaCoreFlowImpl instance = new MediaCoreFlowImpl();

        public MediaCoreFlowImplDartsInnerInstance() {}
    }

    private static class MediaCoreForAnchorImplDartsInnerInstance {
        public static final MediaCoreForAnchorImpl instance = new MediaCoreForAnchorImpl();

        public MediaCoreForAnchorImplDartsInnerInstance() {}
    }

    private static class LianMaiCoreImplDartsInnerInstance {
        public static final LianMaiCoreImpl instance = new LianMaiCoreImpl();

        public LianMaiCoreImplDartsInnerInstance() {}
    }

    private static class ITransChannelLianMaiCoreImplDartsInnerInstance {
        public static final ITransChannelLianMaiCoreImpl instance = new ITransChannelLianMaiCoreImpl();

        public ITransChannelLianMaiCoreImplDartsInnerInstance() {}
    }
}
