/*
 * Registers DownLoadCoreImpl for IDownLoadCore and DefaultTakePhotoCoreImpl for ITakePhotoCore in
 * a map that the constructor builds once. Each map entry carries a callback into a static getter.
 * Each getter reads a nested holder class whose field is created when the JVM first initializes
 * that holder, so neither object exists until something asks for it. getDartsMap exposes the map,
 * and getDartsFactoryName returns a fixed name.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.defaultimpl.DefaultTakePhotoCoreImpl;
import com.yy.mobile.ui.profile.takephoto.ITakePhotoCore;
import com.garvato.core.download.DownLoadCoreImpl;
import com.garvato.core.download.IDownLoadCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each core interface to a lazily created singleton implementation.
 */
public final class livebasesdkapi$$$DartsFactory$$$proxy implements DartsFactory {

    public Map<Class, Darts> mDartsMap;

    public List<Darts> mDartsList;

    public livebasesdkapi$$$DartsFactory$$$proxy() {
        init();
    }


    private void init() {
        mDartsMap = new HashMap<>();
        Darts<IDownLoadCore> DownLoadCoreImpldarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDownLoadCoreImplInstance();
            }
        });
        mDartsMap.put(IDownLoadCore.class, DownLoadCoreImpldarts);
        Darts<ITakePhotoCore> DefaultTakePhotoCoreImpldarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getDefaultTakePhotoCoreImplInstance();
            }
        });
        // The livebasesdkunionimpl factory also uses ITakePhotoCore as a key, bound there to
        // TakePhtoCoreImp. Each factory keeps its own HashMap, so the two entries do not overwrite
        // each other here.
        mDartsMap.put(ITakePhotoCore.class, DefaultTakePhotoCoreImpldarts);
    }

    public static DownLoadCoreImpl getDownLoadCoreImplInstance() {
        return DownLoadCoreImplDartsInnerInstance.instance;
    }

    private static class DownLoadCoreImplDartsInnerInstance {
        public static final DownLoadCoreImpl instance = new DownLoadCoreImpl();
    }
    
    public static DefaultTakePhotoCoreImpl getDefaultTakePhotoCoreImplInstance() {
        return DefaultTakePhotoCoreImplDartsInnerInstance.instance;
    }

    private static class DefaultTakePhotoCoreImplDartsInnerInstance {
        public static final DefaultTakePhotoCoreImpl instance = new DefaultTakePhotoCoreImpl();
    }
    

    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        return "livebasesdkapi$$$DartsFactory$$$proxy";
    }

    
}
