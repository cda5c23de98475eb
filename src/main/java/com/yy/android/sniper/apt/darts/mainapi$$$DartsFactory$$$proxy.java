/*
 * Registers eight service interfaces, each against one shared implementation, so code holding only
 * an interface type can reach that implementation through the map from getDartsMap. The
 * constructor runs init, which fills a HashMap keyed by interface class. Each value wraps a
 * callback whose getImplInstance calls a static getter. Each getter reads the static field of its
 * own nested holder class. An implementation object is built on the first call and returned again
 * by every later call, from any factory object.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.baseapi.chatroom.guide.ChatRoomGuideDialogCore;
import com.yy.mobile.plugin.main.events.NotifyDialogCore;
import com.yy.mobile.ui.anchorInfoCard.bdgame.BDGameAnchorCardCoreImpl;
import com.yy.mobile.ui.chatroom.guide.ChatRoomGuideDialogCoreImpl;
import com.yy.mobile.ui.pop.GuidePopImpl;
import com.yy.mobile.ui.pop.IGuidePop;
import com.yy.mobile.ui.subscribebroadcast.HpSubscribeCoreImpl;
import com.yy.mobile.ui.subscribebroadcast.NotifyDialogCoreImpl;
import com.garvato.core.hotlist.HotListCoreImpl;
import com.garvato.core.hotlist.IHotListCore;
import com.garvato.core.livemusic.IMobileLiveMusicDb;
import com.garvato.core.livemusic.MobileLiveMusicDb;
import com.garvato.core.personal.IBDGameAnchorCardCore;
import com.garvato.core.subscribe.IHpSubscribeCore;
import com.garvato.core.uriprovider.IUriProviderCore;
import com.garvato.core.uriprovider.UriProviderCoreImp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class mainapi$$$DartsFactory$$$proxy implements DartsFactory {

    /**
     * Keyed by interface class, with one wrapper per key. Only init assigns it, and getDartsMap
     * hands it out as is.
     */
    public Map<Class, Darts> mDartsMap;
    public List<Darts> mDartsList;

    public mainapi$$$DartsFactory$$$proxy() {
        // Running init here means the map is complete once construction returns. Without it,
        // getDartsMap would return null.
        init();
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        // Returns the field itself, not a copy. An entry a caller adds or removes changes what
        // this factory object reports afterward.
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // A constant equal to this class's simple name, the same on every call.
        return "mainapi$$$DartsFactory$$$proxy";
    }

    private void init() {
        // A fresh map per factory object. Filling it constructs no implementation, since each
        // callback calls its getter only when it is invoked.
        mDartsMap = new HashMap<>();
        // Worked example: a lookup of IMobileLiveMusicDb.class finds this wrapper. Invoking its
        // callback calls getMobileLiveMusicDbInstance, which initializes the holder class and
        // constructs MobileLiveMusicDb on that first call only.
        Darts<IMobileLiveMusicDb> IMobileLiveMusicDbDarts = new Darts(true, new Darts.InnerClass<IMobileLiveMusicDb>() {
            @Override
            public MobileLiveMusicDb getImplInstance() {
                return getMobileLiveMusicDbInstance();
            }
        });
        mDartsMap.put(IMobileLiveMusicDb.class, IMobileLiveMusicDbDarts);
        Darts<IUriProviderCore> IUriProviderCoreDarts = new Darts(true, new Darts.InnerClass<IUriProviderCore>() {
            @Override
            public UriProviderCoreImp getImplInstance() {
                return getUriProviderCoreImpInstance();
            }
        });
        mDartsMap.put(IUriProviderCore.class, IUriProviderCoreDarts);
        // The wrapper is declared for the interface while the callback is typed to the
        // implementation. getImplInstance may return HotListCoreImpl because Java allows covariant
        // return types in overrides.
        Darts<IHotListCore> IHotListCoreDarts = new Darts(true, new Darts.InnerClass<HotListCoreImpl>() {
            @Override
            public HotListCoreImpl getImplInstance() {
                return getHotListCoreImplInstance();
            }
        });
        mDartsMap.put(IHotListCore.class, IHotListCoreDarts);
        Darts<ChatRoomGuideDialogCore> ChatRoomGuideDialogCoreDarts = new Darts(true, new Darts.InnerClass<ChatRoomGuideDialogCoreImpl>() {
            @Override
            public ChatRoomGuideDialogCoreImpl getImplInstance() {
                return getChatRoomGuideDialogCoreImplInstance();
            }
        });
        mDartsMap.put(ChatRoomGuideDialogCore.class, ChatRoomGuideDialogCoreDarts);
        Darts<IHpSubscribeCore> IHpSubscribeCoreDarts = new Darts(true, new Darts.InnerClass<HpSubscribeCoreImpl>() {
            @Override
            public HpSubscribeCoreImpl getImplInstance() {
                return getHpSubscribeCoreImplInstance();
            }
        });
        mDartsMap.put(IHpSubscribeCore.class, IHpSubscribeCoreDarts);
        Darts<NotifyDialogCore> NotifyDialogCoreDarts = new Darts(true, new Darts.InnerClass<NotifyDialogCoreImpl>() {
            @Override
            public NotifyDialogCoreImpl getImplInstance() {
                return getNotifyDialogCoreImplInstance();
            }
        });
        mDartsMap.put(NotifyDialogCore.class, NotifyDialogCoreDarts);
        Darts<IGuidePop> IGuidePopDarts = new Darts(true, new Darts.InnerClass<GuidePopImpl>() {
            @Override
            public GuidePopImpl getImplInstance() {
                return getGuidePopImplInstance();
            }
        });
        mDartsMap.put(IGuidePop.class, IGuidePopDarts);
        // HashMap keeps one value per key, so putting the same interface class twice would keep
        // only the later wrapper. Every key registered in this init is distinct.
        Darts<IBDGameAnchorCardCore> IBDGameAnchorCardCoreDarts = new Darts(true, new Darts.InnerClass<BDGameAnchorCardCoreImpl>() {
            @Override
            public BDGameAnchorCardCoreImpl getImplInstance() {
                return getBDGameAnchorCardCoreImplInstance();
            }
        });
        mDartsMap.put(IBDGameAnchorCardCore.class, IBDGameAnchorCardCoreDarts);
    }

    /**
     * The getters are static, so the shared instances are reachable without the map or a factory
     * object, and both routes yield the same object.
     */
    public static MobileLiveMusicDb getMobileLiveMusicDbInstance() {
        return MobileLiveMusicDbDartsInnerInstance.instance;
    }

    public static UriProviderCoreImp getUriProviderCoreImpInstance() {
        return UriProviderCoreImpDartsInnerInstance.instance;
    }

    public static HotListCoreImpl getHotListCoreImplInstance() {
        return HotListCoreImplDartsInnerInstance.instance;
    }

    public static ChatRoomGuideDialogCoreImpl getChatRoomGuideDialogCoreImplInstance() {
        return ChatRoomGuideDialogCoreImplDartsInnerInstance.instance;
    }

    public static HpSubscribeCoreImpl getHpSubscribeCoreImplInstance() {
        return HpSubscribeCoreImplDartsInnerInstance.instance;
    }

    public static NotifyDialogCoreImpl getNotifyDialogCoreImplInstance() {
        return NotifyDialogCoreImplDartsInnerInstance.instance;
    }

    public static GuidePopImpl getGuidePopImplInstance() {
        return GuidePopImplDartsInnerInstance.instance;
    }

    public static BDGameAnchorCardCoreImpl getBDGameAnchorCardCoreImplInstance() {
        return BDGameAnchorCardCoreImplDartsInnerInstance.instance;
    }

    /**
     * Holder idiom: the JVM initializes this nested class only when instance is first read, once,
     * under its class-initialization lock. Concurrent first calls therefore still get one object.
     * If the constructor throws, the first access fails with ExceptionInInitializerError and later
     * ones with NoClassDefFoundError.
     */
    private static class MobileLiveMusicDbDartsInnerInstance{
        public static final MobileLiveMusicDb instance = new MobileLiveMusicDb();
    }

    private static class UriProviderCoreImpDartsInnerInstance{
        public static final UriProviderCoreImp instance = new UriProviderCoreImp();
    }

    private static class HotListCoreImplDartsInnerInstance{
        public static final HotListCoreImpl instance = new HotListCoreImpl();
    }

    private static class ChatRoomGuideDialogCoreImplDartsInnerInstance{
        public static final ChatRoomGuideDialogCoreImpl instance = new ChatRoomGuideDialogCoreImpl();
    }

    private static class HpSubscribeCoreImplDartsInnerInstance{
        public static final HpSubscribeCoreImpl instance = new HpSubscribeCoreImpl();
    }

    private static class NotifyDialogCoreImplDartsInnerInstance{
        public static final NotifyDialogCoreImpl instance = new NotifyDialogCoreImpl();
    }

    private static class GuidePopImplDartsInnerInstance{
        public static final GuidePopImpl instance = new GuidePopImpl();
    }

    /**
     * Each implementation has its own holder, so building one never forces construction of
     * another.
     */
    private static class BDGameAnchorCardCoreImplDartsInnerInstance{
        public static final BDGameAnchorCardCoreImpl instance = new BDGameAnchorCardCoreImpl();
    }

}
