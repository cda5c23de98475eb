/*
 * Maps service interfaces to single shared implementation objects through a DartsFactory.
 * Construction runs init, which fills a HashMap keyed by interface Class with one Darts wrapper
 * per interface; each wrapper holds an anonymous InnerClass that calls one of the static getters.
 * Each getter reads the static final field of a private holder class, so an implementation object
 * is built only when its holder class is first initialized. The JVM's class-initialization locking
 * makes that construction happen once even under concurrent calls. Callers obtain the filled map
 * through getDartsMap and identify the factory through getDartsFactoryName.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** darts process generate code */
public final class main$$$DartsFactory$$$proxy implements DartsFactory {

    public List<Darts> mDartsList;

    /**
     * Filled by init during construction and handed out as-is by getDartsMap, so changes a caller
     * makes to the returned map are seen by every later caller of this factory object. Being
     * public and non-final, the field can also be replaced from outside, and getDartsMap then
     * returns whatever it holds at that moment.
     */
    public Map<Class, Darts> mDartsMap;

    /**
     * Runs init at once so the map is populated before the object can be used. Each new factory
     * object builds its own map and Darts wrappers, while the implementation objects behind them
     * stay shared across all factory objects through the static holders.
     */
    public main$$$DartsFactory$$$proxy() {
        init();
    }

    /**
     * Backs the IStethoAction entry. The first call initializes the holder class and so constructs
     * the object; later calls return that same reference with no locking, because the field is
     * final and already set.
     */
    public static com.yy.mobile.defaultimpl.DefaultStethoActionImpl getDefaultStethoActionImplInstance() {
        return DefaultStethoActionImplDartsInnerInstance.instance;
    }

    /**
     * Backs the IYoungModuleCore entry. Like every getter here it is public and static, so code
     * can reach the shared YoungModuleCoreImpl directly without the map, and both paths yield the
     * same object.
     */
    public static com.yy.mobile.ui.youngmode.YoungModuleCoreImpl getYoungModuleCoreImplInstance() {
        return YoungModuleCoreImplDartsInnerInstance.instance;
    }

    /**
     * Backs the IStartupManagerCore entry; the object is constructed on first access to
     * DefaultStartupManagerCoreImplDartsInnerInstance.instance.
     */
    public static com.yy.mobile.defaultimpl.DefaultStartupManagerCoreImpl
          getDefaultStartupManagerCoreImplInstance() {
        return DefaultStartupManagerCoreImplDartsInnerInstance.instance;
    }

    /**
     * Backs the IDelayTask entry, the first one init puts into the map; putting that entry does
     * not call this method, so DelayTaskImpl is not built during construction of the factory.
     */
    public static com.yy.mobile.plugin.main.init.DelayTaskImpl getDelayTaskImplInstance() {
        return DelayTaskImplDartsInnerInstance.instance;
    }

    /**
     * Backs the ILiveNotice entry, so a lookup by ILiveNotice.class leads to this
     * LiveNoticeController.
     */
    public static com.yy.mobile.ui.home.LiveNoticeController getLiveNoticeControllerInstance() {
        return LiveNoticeControllerDartsInnerInstance.instance;
    }

    /**
     * Backs IGameSystemShareCore. GamePolyShareCoreImpl and ShareViewCoreImpl come from their own
     * holders, so the three share-related entries never hand out the same object.
     */
    public static com.yy.mobile.ui.share.GameSystemShareCoreImpl getGameSystemShareCoreImplInstance() {
        return GameSystemShareCoreImplDartsInnerInstance.instance;
    }

    public static com.yy.mobile.ui.activityentrance.imp.ActivityAbtestCoreImpl
          getActivityAbtestCoreImplInstance() {
        return ActivityAbtestCoreImplDartsInnerInstance.instance;
    }

    public static com.yy.mobile.defaultimpl.DefaultYYNearCoreImpl getDefaultYYNearCoreImplInstance() {
        return DefaultYYNearCoreImplDartsInnerInstance.instance;
    }

    public static com.yy.mobile.ui.share.GamePolyShareCoreImpl getGamePolyShareCoreImplInstance() {
        return GamePolyShareCoreImplDartsInnerInstance.instance;
    }

    /**
     * Backs INearCore. IYYNearCore is served by a different holder, so the two near-related keys
     * resolve to two distinct objects.
     */
    public static com.yy.mobile.defaultimpl.DefaultNearCoreImpl getDefaultNearCoreImplInstance() {
        return DefaultNearCoreImplDartsInnerInstance.instance;
    }

    public static com.yy.mobile.ui.home.FollowCoreImpl getFollowCoreImplInstance() {
        return FollowCoreImplDartsInnerInstance.instance;
    }

    /**
     * Backs IActivityEntranceCore, whose interface lives in the ui.activity package while this
     * implementation lives in ui.activityentrance.imp.
     */
    public static com.yy.mobile.ui.activityentrance.imp.ActivityEntranceImp getActivityEntranceImpInstance() {
        return ActivityEntranceImpDartsInnerInstance.instance;
    }

    public static
          com.yy.mobile.defaultimpl.DefaultPersonalPageGameCoreImpl getDefaultPersonalPageGameCoreImplInstance() {
        return DefaultPersonalPageGameCoreImplDartsInnerInstance.instance;
    }

    /**
     * Backs IBridgeToMainPluginCore; the key and the implementation order the words Main and
     * Plugin differently, so trace this entry by the key class rather than by name.
     */
    public static com.yy.mobile.pluginbridge.BridgeToPluginMainImpl
          getBridgeToPluginMainImplInstance() {
        return BridgeToPluginMainImplDartsInnerInstance.instance;
    }

    public static com.yy.mobile.ui.share.ShareViewCoreImpl getShareViewCoreImplInstance() {
        return ShareViewCoreImplDartsInnerInstance.instance;
    }

    public static
          com.yy.mobile.defaultimpl.DefaultMomentRecommendAnchorsMomentsFuncImpl getDefaultMomentRecommendAnchorsMomentsFuncImplInstance() {
        return DefaultMomentRecommendAnchorsMomentsFuncImplDartsInnerInstance.instance;
    }

    public static
          com.yy.mobile.defaultimpl.DefaultGo2ChannelListActionImpl getDefaultGo2ChannelListActionImplInstance() {
        return DefaultGo2ChannelListActionImplDartsInnerInstance.instance;
    }

    public static
          com.yy.mobile.defaultimpl.DefaultActivityExtLogCoreImpl getDefaultActivityExtLogCoreImplInstance() {
        return DefaultActivityExtLogCoreImplDartsInnerInstance.instance;
    }

    public static com.yy.mobile.defaultimpl.DefaultRequestSwitchDiversityCoreImpl
          getDefaultRequestSwitchDiversityCoreImplInstance() {
        return DefaultRequestSwitchDiversityCoreImplDartsInnerInstance.instance;
    }

    public static com.yy.mobile.defaultimpl.DefaultEnvSettingInitCoreImpl
          getDefaultEnvSettingInitCoreImplInstance() {
        return DefaultEnvSettingInitCoreImplDartsInnerInstance.instance;
    }

    public static com.yy.mobile.defaultimpl.DefaultPersonalPageDiversityImpl
          getDefaultPersonalPageDiversityImplInstance() {
        return DefaultPersonalPageDiversityImplDartsInnerInstance.instance;
    }

    /**
     * Backs IPhotoComponent; the interface sits in the ui.profile.uicore package, next to this
     * implementation's package.
     */
    public static
          com.yy.mobile.ui.profile.PhotoComponentImpl getPhotoComponentImplInstance() {
        return PhotoComponentImplDartsInnerInstance.instance;
    }

    /**
     * Backs IFeedBackNavigationUtils; the interface is in util.feedback and the implementation in
     * ui.utils.feedback.
     */
    public static com.yy.mobile.ui.utils.feedback.FeedBackNavigationUtilsImpl
          getFeedBackNavigationUtilsImplInstance() {
        return FeedBackNavigationUtilsImplDartsInnerInstance.instance;
    }

    /**
     * Builds 23 entries, each pairing an interface Class with a Darts whose InnerClass defers to a
     * static getter. Putting an entry creates only the wrapper and the anonymous class instance;
     * no implementation object is constructed here. All 23 keys are distinct classes, so no put
     * overwrites an earlier one and the map ends with 23 entries.
     */
    private void init() {
        // Assigned before any put. Because each factory object gets its own new map, a second
        // factory object never sees entries added to or removed from the first one's map.
        mDartsMap = new HashMap<>();
        // The first argument is true for every entry in this method; the InnerClass override is
        // what ties the entry to its implementation. Traced: calling getImplInstance on this
        // wrapper calls getDelayTaskImplInstance, which initializes
        // DelayTaskImplDartsInnerInstance on first use and returns its DelayTaskImpl; a second
        // call returns that same object.
        Darts darts$DelayTask$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getDelayTaskImplInstance();
            }
        });
        // The key is the interface, not the implementation class, so a lookup by
        // DelayTaskImpl.class finds nothing; only IDelayTask.class reaches this entry.
        mDartsMap.put(com.garvato.core.IDelayTask.class, darts$DelayTask$);
        Darts darts$PhotoComponent$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getPhotoComponentImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.ui.profile.uicore.IPhotoComponent.class, darts$PhotoComponent$);
        Darts darts$ILiveNotice$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getLiveNoticeControllerInstance();
            }
        });
        mDartsMap.put(com.garvato.core.base.ILiveNotice.class, darts$ILiveNotice$);
        Darts darts$IGamePolyShareCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getGamePolyShareCoreImplInstance();
            }
        });
        mDartsMap.put(com.garvato.core.share.IGamePolyShareCore.class, darts$IGamePolyShareCore$);
        Darts darts$FeedBackNavigationUtsCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getFeedBackNavigationUtilsImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.util.feedback.IFeedBackNavigationUtils.class, darts$FeedBackNavigationUtsCore$);
        Darts darts$BridgeCoreCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getBridgeToPluginMainImplInstance();
            }
        });
        // The bridge entry follows the same lazy path: the BridgeToPluginMainImpl holder is first
        // touched only when this wrapper's getImplInstance runs.
        mDartsMap.put(com.garvato.core.businesstranport.IBridgeToMainPluginCore.class, darts$BridgeCoreCore$);
        Darts darts$DefaultStethoAction$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getDefaultStethoActionImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.main.fbstetho.IStethoAction.class, darts$DefaultStethoAction$);
        Darts darts$DefaultEnvSettingInitCoreCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getDefaultEnvSettingInitCoreImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.main.init.IEnvSettingInitCore.class, darts$DefaultEnvSettingInitCoreCore$);
        Darts darts$DefaultNearCoreCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getDefaultNearCoreImplInstance();
            }
        });
        mDartsMap.put(com.garvato.core.social.INearCore.class, darts$DefaultNearCoreCore$);
        Darts darts$DefaultMomentRecommendAnchorsMomentsFuncCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getDefaultMomentRecommendAnchorsMomentsFuncImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.main.moment.IMomentRecommendAnchorsMomentsFunc.class, darts$DefaultMomentRecommendAnchorsMomentsFuncCore$);
        Darts darts$DefaultYYNearCoreCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getDefaultYYNearCoreImplInstance();
            }
        });
        // IYYNearCore and INearCore, put just before, are separate keys with separate wrappers and
        // separate implementation objects.
        mDartsMap.put(com.garvato.core.social.IYYNearCore.class, darts$DefaultYYNearCoreCore$);
        Darts darts$DefaultPersonalPageDiversityCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getDefaultPersonalPageDiversityImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.main.personalpage.IPersonalPageDiversity.class, darts$DefaultPersonalPageDiversityCore$);
        Darts darts$DefaultActivityExtLogCoreCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getDefaultActivityExtLogCoreImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.main.activity.IActivityExtLogCore.class, darts$DefaultActivityExtLogCoreCore$);
        Darts darts$DefaultRequestSwitchDiversityCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getDefaultRequestSwitchDiversityCoreImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.main.request.IRequestSwitchDiversity.class, darts$DefaultRequestSwitchDiversityCore$);
        Darts darts$DefaultPersonalPageGameCoreCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getDefaultPersonalPageGameCoreImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.main.personalpage.gameinfo.IPersonalPageGameCore.class, darts$DefaultPersonalPageGameCoreCore$);
        Darts darts$DefaultStartupManagerCoreCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getDefaultStartupManagerCoreImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.main.init.IStartupManagerCore.class, darts$DefaultStartupManagerCoreCore$);
        Darts darts$DefaultGo2ChannelListActionCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getDefaultGo2ChannelListActionImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.main.channellist.IGo2ChannelListAction.class, darts$DefaultGo2ChannelListActionCore$);
        Darts darts$FollowCoreCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getFollowCoreImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.ui.home.IFollowCore.class, darts$FollowCoreCore$);
        Darts darts$GameSystemShareCoreCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getGameSystemShareCoreImplInstance();
            }
        });
        mDartsMap.put(com.garvato.core.share.IGameSystemShareCore.class, darts$GameSystemShareCoreCore$);
        Darts darts$ShareViewCoreCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getShareViewCoreImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.share.IShareViewCore.class, darts$ShareViewCoreCore$);
        Darts darts$YoungModuleCoreCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getYoungModuleCoreImplInstance();
            }
        });
        mDartsMap.put(com.garvato.core.young.IYoungModuleCore.class, darts$YoungModuleCoreCore$);
        Darts darts$ActivityAbtestCoreCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getActivityAbtestCoreImplInstance();
            }
        });
        mDartsMap.put(com.yy.mobile.ui.activityentrance.core.IActivityAbtestCore.class, darts$ActivityAbtestCoreCore$);
        Darts darts$ActivityEntranceCoreCore$ = new Darts<>(true,new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return main$$$DartsFactory$$$proxy.getActivityEntranceImpInstance();
            }
        });
        // Last of the 23 puts. Put order does not affect lookups, and iterating the HashMap does
        // not follow insertion order either.
        mDartsMap.put(com.yy.mobile.ui.activity.IActivityEntranceCore.class, darts$ActivityEntranceCoreCore$);
    }

    /**
     * Returns the same map object on every call, with no copy and no wrapping, so a caller that
     * adds or removes entries changes what all other callers of this factory object see.
     */
    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // A fixed literal equal to this class's simple name; because it is a literal, renaming the
        // class would not change the returned value.
        return "main$$$DartsFactory$$$proxy";
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this class, and so runs the
     * ActivityEntranceImp constructor, only on first access to instance, which in this file
     * happens only through getActivityEntranceImpInstance.
     */
    private static class ActivityEntranceImpDartsInnerInstance {
        /**
         * If the constructor throws, the first access fails with ExceptionInInitializerError and
         * each later access with NoClassDefFoundError, so within the same class loader this entry
         * stays unusable after one failed construction.
         */
        public static final com.yy.mobile.ui.activityentrance.imp.ActivityEntranceImp instance = new com.yy.mobile.ui.activityentrance.imp.ActivityEntranceImp();

        public ActivityEntranceImpDartsInnerInstance() {}
    }

    private static class ActivityAbtestCoreImplDartsInnerInstance {
        public static final com.yy.mobile.ui.activityentrance.imp.ActivityAbtestCoreImpl instance = new com.yy.mobile.ui.activityentrance.imp.ActivityAbtestCoreImpl();

        public ActivityAbtestCoreImplDartsInnerInstance() {}
    }

    /**
     * The YoungModuleCoreImpl object is created on the thread that first reads instance; other
     * threads reading at the same time wait until class initialization finishes and then see the
     * finished object.
     */
    private static class YoungModuleCoreImplDartsInnerInstance {
        public static final com.yy.mobile.ui.youngmode.YoungModuleCoreImpl instance = new com.yy.mobile.ui.youngmode.YoungModuleCoreImpl();

        public YoungModuleCoreImplDartsInnerInstance() {}
    }

    private static class ShareViewCoreImplDartsInnerInstance {
        public static final com.yy.mobile.ui.share.ShareViewCoreImpl instance = new com.yy.mobile.ui.share.ShareViewCoreImpl();

        public ShareViewCoreImplDartsInnerInstance() {}
    }

    private static class GameSystemShareCoreImplDartsInnerInstance {
        public static final com.yy.mobile.ui.share.GameSystemShareCoreImpl instance = new com.yy.mobile.ui.share.GameSystemShareCoreImpl();

        public GameSystemShareCoreImplDartsInnerInstance() {}
    }

    private static class FollowCoreImplDartsInnerInstance {
        public static final com.yy.mobile.ui.home.FollowCoreImpl instance = new com.yy.mobile.ui.home.FollowCoreImpl();

        public FollowCoreImplDartsInnerInstance() {}
    }

    private static class DefaultGo2ChannelListActionImplDartsInnerInstance {
        public static final com.yy.mobile.defaultimpl.DefaultGo2ChannelListActionImpl instance = new com.yy.mobile.defaultimpl.DefaultGo2ChannelListActionImpl();

        public DefaultGo2ChannelListActionImplDartsInnerInstance() {}
    }

    /**
     * Holds the shared DefaultStartupManagerCoreImpl; its lifetime is that of the loaded holder
     * class, not that of any factory object.
     */
    private static class DefaultStartupManagerCoreImplDartsInnerInstance {
        public static final com.yy.mobile.defaultimpl.DefaultStartupManagerCoreImpl instance = new com.yy.mobile.defaultimpl.DefaultStartupManagerCoreImpl();

        public DefaultStartupManagerCoreImplDartsInnerInstance() {}
    }

    private static class DefaultPersonalPageGameCoreImplDartsInnerInstance {
        public static final com.yy.mobile.defaultimpl.DefaultPersonalPageGameCoreImpl instance = new com.yy.mobile.defaultimpl.DefaultPersonalPageGameCoreImpl();

        public DefaultPersonalPageGameCoreImplDartsInnerInstance() {}
    }

    private static class DefaultRequestSwitchDiversityCoreImplDartsInnerInstance {
        public static final com.yy.mobile.defaultimpl.DefaultRequestSwitchDiversityCoreImpl instance = new com.yy.mobile.defaultimpl.DefaultRequestSwitchDiversityCoreImpl();

        public DefaultRequestSwitchDiversityCoreImplDartsInnerInstance() {}
    }

    private static class DefaultActivityExtLogCoreImplDartsInnerInstance {
        public static final com.yy.mobile.defaultimpl.DefaultActivityExtLogCoreImpl instance = new com.yy.mobile.defaultimpl.DefaultActivityExtLogCoreImpl();

        public DefaultActivityExtLogCoreImplDartsInnerInstance() {}
    }

    private static class DefaultPersonalPageDiversityImplDartsInnerInstance {
        public static final com.yy.mobile.defaultimpl.DefaultPersonalPageDiversityImpl instance = new com.yy.mobile.defaultimpl.DefaultPersonalPageDiversityImpl();

        public DefaultPersonalPageDiversityImplDartsInnerInstance() {}
    }

    private static class DefaultYYNearCoreImplDartsInnerInstance {
        public static final com.yy.mobile.defaultimpl.DefaultYYNearCoreImpl instance = new com.yy.mobile.defaultimpl.DefaultYYNearCoreImpl();

        public DefaultYYNearCoreImplDartsInnerInstance() {}
    }

    private static class DefaultMomentRecommendAnchorsMomentsFuncImplDartsInnerInstance {
        public static final com.yy.mobile.defaultimpl.DefaultMomentRecommendAnchorsMomentsFuncImpl instance = new com.yy.mobile.defaultimpl.DefaultMomentRecommendAnchorsMomentsFuncImpl();

        public DefaultMomentRecommendAnchorsMomentsFuncImplDartsInnerInstance() {}
    }

    private static class DefaultNearCoreImplDartsInnerInstance {
        public static final com.yy.mobile.defaultimpl.DefaultNearCoreImpl instance = new com.yy.mobile.defaultimpl.DefaultNearCoreImpl();

        public DefaultNearCoreImplDartsInnerInstance() {}
    }

    private static class DefaultEnvSettingInitCoreImplDartsInnerInstance {
        public static final com.yy.mobile.defaultimpl.DefaultEnvSettingInitCoreImpl instance = new com.yy.mobile.defaultimpl.DefaultEnvSettingInitCoreImpl();

        public DefaultEnvSettingInitCoreImplDartsInnerInstance() {}
    }

    /**
     * Reached only through getDefaultStethoActionImplInstance here, so the DefaultStethoActionImpl
     * object exists only after that getter or the IStethoAction wrapper has been used.
     */
    private static class DefaultStethoActionImplDartsInnerInstance {
        public static final com.yy.mobile.defaultimpl.DefaultStethoActionImpl instance = new com.yy.mobile.defaultimpl.DefaultStethoActionImpl();

        public DefaultStethoActionImplDartsInnerInstance() {}
    }

    private static class BridgeToPluginMainImplDartsInnerInstance {
        public static final com.yy.mobile.pluginbridge.BridgeToPluginMainImpl instance = new com.yy.mobile.pluginbridge.BridgeToPluginMainImpl();

        public BridgeToPluginMainImplDartsInnerInstance() {}
    }

    private static class FeedBackNavigationUtilsImplDartsInnerInstance {
        public static final com.yy.mobile.ui.utils.feedback.FeedBackNavigationUtilsImpl instance = new com.yy.mobile.ui.utils.feedback.FeedBackNavigationUtilsImpl();

        public FeedBackNavigationUtilsImplDartsInnerInstance() {}
    }

    private static class GamePolyShareCoreImplDartsInnerInstance {
        public static final com.yy.mobile.ui.share.GamePolyShareCoreImpl instance = new com.yy.mobile.ui.share.GamePolyShareCoreImpl();

        public GamePolyShareCoreImplDartsInnerInstance() {}
    }

    /**
     * Constructs a LiveNoticeController, not an impl-named class, yet follows the same
     * once-per-class-loader rule as every other holder.
     */
    private static class LiveNoticeControllerDartsInnerInstance {
        public static final com.yy.mobile.ui.home.LiveNoticeController instance = new com.yy.mobile.ui.home.LiveNoticeController();

        public LiveNoticeControllerDartsInnerInstance() {}
    }

    private static class PhotoComponentImplDartsInnerInstance {
        public static final com.yy.mobile.ui.profile.PhotoComponentImpl instance = new com.yy.mobile.ui.profile.PhotoComponentImpl();

        public PhotoComponentImplDartsInnerInstance() {}
    }

    /**
     * Holder for the object behind the IDelayTask entry; because the holder is private and nested,
     * this factory's getter is the only route to its instance.
     */
    private static class DelayTaskImplDartsInnerInstance {
        public static final com.yy.mobile.plugin.main.init.DelayTaskImpl instance = new com.yy.mobile.plugin.main.init.DelayTaskImpl();

        public DelayTaskImplDartsInnerInstance() {}
    }
}
