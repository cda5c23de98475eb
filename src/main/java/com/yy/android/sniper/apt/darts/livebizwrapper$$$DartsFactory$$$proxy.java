/*
 * Binds five interfaces to their implementations in a map built when the factory is constructed.
 * init fills mDartsMap with one entry per interface, and each entry wraps a callback that forwards
 * to a public static getter. The getter returns the final field of a nested holder class, so each
 * implementation is constructed on first request and shared afterwards.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.livebasebiz.IAnchorSVGAPlayDiversity;
import com.yy.mobile.livebasebiz.IPublicEnterMessageCore;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicScreenWHCore;
import com.yy.mobile.livebizwrapper.chatscreen.PublicEnterMessageCoreImpl;
import com.yy.mobile.livebizwrapper.chatscreen.PublickScreenWHCoreImpl;
import com.yy.mobile.livebizwrapper.guideview.followguide.AttentionGuideCoreImpl;
import com.yy.mobile.livebizwrapper.guideview.followguide.IAttentionGuideCore;
import com.yy.mobile.livebizwrapper.guideview.guidelike.core.GuideLikeCoreImpl;
import com.yy.mobile.livebizwrapper.guideview.guidelike.core.IGuideLikeCore;
import com.yy.mobile.livebizwrapper.impl.DefaultAnchorSAVGPlayImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each core interface to a lazily created singleton implementation.
 */
public final class livebizwrapper$$$DartsFactory$$$proxy implements DartsFactory {

    public Map<Class, Darts> mDartsMap;

    public List<Darts> mDartsList;

    /**
     * Construction always runs init, so mDartsMap is non-null once the constructor returns.
     */
    public livebizwrapper$$$DartsFactory$$$proxy() {
        init();
    }


    private void init() {
        mDartsMap = new HashMap<>();
        // Entries are put in this order, but a HashMap keeps no insertion order, so iterating the
        // map may list them differently.
        Darts<IGuideLikeCore> GuideLikeCoreImpldarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getGuideLikeCoreImplInstance();
            }
        });
        mDartsMap.put(IGuideLikeCore.class, GuideLikeCoreImpldarts);
        Darts<IAttentionGuideCore> AttentionGuideCoreImpldarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getAttentionGuideCoreImplInstance();
            }
        });
        mDartsMap.put(IAttentionGuideCore.class, AttentionGuideCoreImpldarts);
        // Lookups for this entry must use IAnchorSVGAPlayDiversity.class; looking it up by the
        // implementation's Class returns null.
        Darts<IAnchorSVGAPlayDiversity> DefaultAnchorSAVGPlayImpldarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultAnchorSAVGPlayImplInstance();
            }
        });
        mDartsMap.put(IAnchorSVGAPlayDiversity.class, DefaultAnchorSAVGPlayImpldarts);
        Darts<IPublicEnterMessageCore> PublicEnterMessageCoreImpldarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getPublicEnterMessageCoreImplInstance();
            }
        });
        mDartsMap.put(IPublicEnterMessageCore.class, PublicEnterMessageCoreImpldarts);
        Darts<IPublicScreenWHCore> PublickScreenWHCoreImpldarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getPublickScreenWHCoreImplInstance();
            }
        });
        // After this last put the map holds five entries, and since no key repeats, none was
        // overwritten.
        mDartsMap.put(IPublicScreenWHCore.class, PublickScreenWHCoreImpldarts);
    }

    /**
     * Returns the same object as the IGuideLikeCore callback, and works without a factory
     * instance.
     */
    public static GuideLikeCoreImpl getGuideLikeCoreImplInstance() {
        return GuideLikeCoreImplDartsInnerInstance.instance;
    }

    /**
     * No GuideLikeCoreImpl exists until the first read of instance triggers this class's one-time
     * initialization.
     */
    private static class GuideLikeCoreImplDartsInnerInstance {
        public static final GuideLikeCoreImpl instance = new GuideLikeCoreImpl();
    }
    
    public static AttentionGuideCoreImpl getAttentionGuideCoreImplInstance() {
        return AttentionGuideCoreImplDartsInnerInstance.instance;
    }

    private static class AttentionGuideCoreImplDartsInnerInstance {
        public static final AttentionGuideCoreImpl instance = new AttentionGuideCoreImpl();
    }
    
    public static DefaultAnchorSAVGPlayImpl getDefaultAnchorSAVGPlayImplInstance() {
        return DefaultAnchorSAVGPlayImplDartsInnerInstance.instance;
    }

    private static class DefaultAnchorSAVGPlayImplDartsInnerInstance {
        public static final DefaultAnchorSAVGPlayImpl instance = new DefaultAnchorSAVGPlayImpl();
    }
    
    public static PublicEnterMessageCoreImpl getPublicEnterMessageCoreImplInstance() {
        return PublicEnterMessageCoreImplDartsInnerInstance.instance;
    }

    private static class PublicEnterMessageCoreImplDartsInnerInstance {
        public static final PublicEnterMessageCoreImpl instance = new PublicEnterMessageCoreImpl();
    }
    
    /**
     * If the holder's constructor throws, class initialization fails, and later calls here also
     * fail instead of retrying.
     */
    public static PublickScreenWHCoreImpl getPublickScreenWHCoreImplInstance() {
        return PublickScreenWHCoreImplDartsInnerInstance.instance;
    }

    private static class PublickScreenWHCoreImplDartsInnerInstance {
        public static final PublickScreenWHCoreImpl instance = new PublickScreenWHCoreImpl();
    }
    

    @Override
    public Map<Class, Darts> getDartsMap() {
        // Returns the live field, so a caller that adds or removes entries changes what this
        // factory reports afterwards.
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // The returned name is a fixed literal equal to the class's own name.
        return "livebizwrapper$$$DartsFactory$$$proxy";
    }

    
}
