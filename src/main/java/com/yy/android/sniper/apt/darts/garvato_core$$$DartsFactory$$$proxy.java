/*
 * Registers service implementations for a dependency lookup library: init fills a HashMap from
 * each core interface class to a Darts entry, and each entry's callback hands out one process-wide
 * implementation object. The objects are not built when the factory is constructed. Each sits in
 * its own nested holder class whose static field the JVM initializes on first access, so an
 * implementation's constructor runs only when its entry's callback or its public static getter is
 * first used. The factory exposes two values through the DartsFactory interface: the map and a
 * name string. Two keys, IGalleryCore and IGalleryPhotoCore, resolve to the same GalleryCoreImpl
 * object, and several keys map to implementations whose class names or packages differ from the
 * interface's.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.mainapi.location.ILocationPermissionCore;
import com.yy.mobile.ui.webview.purewebview.IPurewebviewCore;
import com.yy.mobile.ui.webview.purewebview.PureWebviewCoreImpl;
import com.yy.mobile.ylink.bridge.coreapi.IBridgeWebCore;
import com.garvato.core.anchortag.AnchorTagImpl;
import com.garvato.core.anchortag.IAnchorTagCore;
import com.garvato.core.artist.IArtistNameCore;
import com.garvato.core.artistname.ArtistNameImpl;
import com.garvato.core.authv.IAuthVCore;
import com.garvato.core.authv.IAuthVCoreImpl;
import com.garvato.core.bugreport.BugReportImpl;
import com.garvato.core.bugreport.IBugReport;
import com.garvato.core.channel.channelout.ChannelOutCoreImpl;
import com.garvato.core.channel.channelout.IChannelOutCore;
import com.garvato.core.commonsubscribe.CommonSubscribeImpl;
import com.garvato.core.commonsubscribe.ICommonsubscribeCore;
import com.garvato.core.db.LiveMusicDbCoreImpl;
import com.garvato.core.discoveryidol.DiscoveryIdolCoreImp;
import com.garvato.core.discoveryidol.IDiscoveryIdolCore;
import com.garvato.core.forebackground.ISdkBackgroundCore;
import com.garvato.core.forebackground.SdkBackgroundCoreImpl;
import com.garvato.core.foundation.CommonConcernImpl;
import com.garvato.core.foundation.DnsHookConfigImp;
import com.garvato.core.foundation.HttpDnsConfigImp;
import com.garvato.core.foundation.ICommonConcernCore;
import com.garvato.core.foundation.IDnsHookConfigCore;
import com.garvato.core.foundation.IHttpDnsConfigCore;
import com.garvato.core.foundation.ILocationCore;
import com.garvato.core.foundation.IOKHttpConfigCore;
import com.garvato.core.foundation.ITinyVideoConfigCore;
import com.garvato.core.foundation.OKHttpConfigImp;
import com.garvato.core.foundation.TinyVideoConfigImp;
import com.garvato.core.gallery.GalleryCoreImpl;
import com.garvato.core.gallery.IGalleryCore;
import com.garvato.core.gallery.IGalleryPhotoCore;
import com.garvato.core.gallery.IPhotoWatchCountCore;
import com.garvato.core.gallery.PhotoWatchCountImpl;
import com.garvato.core.hotvalue.HotValueCoreImpl;
import com.garvato.core.hotvalue.IHotValueCore;
import com.garvato.core.im.IOfficiaActivityCore;
import com.garvato.core.im.OfficiaActivityCoreImpl;
import com.garvato.core.lbs.DefaultLocationPermissionCoreImpl;
import com.garvato.core.lbs.LocationCoreImpl;
import com.garvato.core.live.livecore.ILiveCore;
import com.garvato.core.live.livecore.ILiveCoreImpl;
import com.garvato.core.livepush.ILivePushCore;
import com.garvato.core.livepush.LivePushCoreImpl;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterCore;
import com.garvato.core.messagenotifycenter.IMessageNotifyCenterDbCore;
import com.garvato.core.messagenotifycenter.MessageNotifyCenterDbCoreImpl;
import com.garvato.core.messagenotifycenter.NewMessageNotifyCenterCoreImpl;
import com.garvato.core.mobilelive.ILiveMusicDbCore;
import com.garvato.core.paiyipai.IPaiyipaiCore;
import com.garvato.core.paiyipai.PaiyipaiImpl;
import com.garvato.core.profile.AnchorWorksImpl;
import com.garvato.core.profile.IAnchorWorksCore;
import com.garvato.core.profile.ISmallVideoCore;
import com.garvato.core.profile.SmallVideoImpl;
import com.garvato.core.profile.task.ITaskInfoCore;
import com.garvato.core.profile.task.TaskInfoCoreImpl;
import com.garvato.core.pullperson.AnswerCardMainCoreImpl;
import com.garvato.core.pullperson.IAnswerCardMainCore;
import com.garvato.core.push.IPushHandlerCore;
import com.garvato.core.push.PushHandlerCoreImpl;
import com.garvato.core.quiz.IQuizShare;
import com.garvato.core.quiz.IQuizShareImpl;
import com.garvato.core.report.config.IReportListConfigCore;
import com.garvato.core.report.config.ReportListConfigImp;
import com.garvato.core.reportdeviceinfo.ReportDeviceCore;
import com.garvato.core.reportdeviceinfo.ReportDeviceCoreImpl;
import com.garvato.core.setting.DontDisturbCoreImpl;
import com.garvato.core.setting.IDontDisturbCore;
import com.garvato.core.setting.ISettingCore;
import com.garvato.core.setting.SettingCoreImpl;
import com.garvato.core.share.IShareInfoCore;
import com.garvato.core.share.IShareTextConfigurationCore;
import com.garvato.core.share.ShareInfoCoreImpl;
import com.garvato.core.share.ShareTextConfigurationCoreImpl;
import com.garvato.core.splash.ISplashCore;
import com.garvato.core.splash.SplashCoreImpl;
import com.garvato.core.tieba.ITiebaCore;
import com.garvato.core.tieba.TiebaCoreImp;
import com.garvato.core.update.IUpdateCore;
import com.garvato.core.update.UpdateCoreImpl;
import com.garvato.core.updateversion.IUpdateVersionCore;
import com.garvato.core.updateversion.UpdateVersionCoreImpl;
import com.garvato.core.user.IUserInfoCore;
import com.garvato.core.user.UserInfoCoreImpl;
import com.garvato.core.vip.DressupImpl;
import com.garvato.core.vip.IVipCore;
import com.garvato.core.vip.VipImpl;
import com.garvato.core.vip.dressup.DressupCore;
import com.garvato.core.wxchannel.IWXChannelCore;
import com.garvato.core.wxchannel.WXChannelCoreImpl;
import com.garvato.core.ylink.BridgeWebCoreImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances differ only in their map. The implementation singletons live in static holder classes,
 * so two factories built from this class give two separate maps whose entries still return the
 * very same objects.
 */
public final class garvato_core$$$DartsFactory$$$proxy implements DartsFactory {
    /**
     * Keyed by interface Class objects and filled once by the constructor's call to init.
     * getDartsMap hands out this reference directly, so any put or remove a caller makes through
     * it changes what this factory reports afterwards. The field is public and not final, so
     * outside code can also replace the whole map.
     */
    public Map<Class, Darts> mDartsMap;

    public List<Darts> mDartsList;

    /**
     * Construction builds 48 Darts wrappers and their anonymous callbacks but creates no
     * implementation object; those wait for the first getImplInstance call on the matching entry.
     */
    public garvato_core$$$DartsFactory$$$proxy() {
        // init must run here so that getDartsMap on a freshly built factory returns a filled map
        // rather than null. This constructor is the only caller of init in the class.
        init();
    }

    /**
     * Returns the live map, not a copy. A lookup through it costs one HashMap get, plus whatever
     * implementation construction the chosen callback triggers on its first use.
     */
    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    /**
     * The returned literal matches this class's simple name character for character. Renaming the
     * class leaves this string unchanged unless it is edited as well.
     */
    @Override
    public String getDartsFactoryName() {
        return "garvato_core$$$DartsFactory$$$proxy";
    }


    /**
     * Each block follows the same three steps: build a Darts from the literal true and an
     * anonymous InnerClass, have the callback forward to one static getter, then put the wrapper
     * under the interface class. HashMap.put replaces the value for an equal key, so registering a
     * second entry for an existing interface would silently drop the first. Every key below
     * appears once, and insertion order has no effect on the order a HashMap iterates.
     */
    private void init() {
        // A fresh map on each call. init is private and called only from the constructor, so this
        // runs once per factory.
        mDartsMap = new HashMap<>();
        // The anonymous class is created in an instance method, so by Java rules it holds a
        // reference to this factory, even though it only calls a static method.
        Darts anchorWorksImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                // Forwarding to the static getter instead of constructing here means every call,
                // from any factory object, returns the single AnchorWorksImpl held by its holder
                // class. Callers receive it as Object, the return type of getImplInstance, and
                // must cast it to the interface.
                return garvato_core$$$DartsFactory$$$proxy.getAnchorWorksImplInstance();
            }
        });
        // The key is the interface class, so a lookup must use IAnchorWorksCore.class itself;
        // asking with AnchorWorksImpl.class finds nothing in this map.
        mDartsMap.put(IAnchorWorksCore.class, anchorWorksImplDarts);
        Darts dnsHookConfigImpDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getDnsHookConfigImpInstance();
            }
        });
        mDartsMap.put(IDnsHookConfigCore.class, dnsHookConfigImpDarts);
        Darts httpDnsConfigImpDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getHttpDnsConfigImpInstance();
            }
        });
        mDartsMap.put(IHttpDnsConfigCore.class, httpDnsConfigImpDarts);
        Darts commonConcernImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getCommonConcernImplInstance();
            }
        });
        mDartsMap.put(ICommonConcernCore.class, commonConcernImplDarts);
        Darts oKHttpConfigImpDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getOKHttpConfigImpInstance();
            }
        });
        mDartsMap.put(IOKHttpConfigCore.class, oKHttpConfigImpDarts);
        Darts tinyVideoConfigImpDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getTinyVideoConfigImpInstance();
            }
        });
        mDartsMap.put(ITinyVideoConfigCore.class, tinyVideoConfigImpDarts);
        Darts pushHandlerCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getPushHandlerCoreImplInstance();
            }
        });
        mDartsMap.put(IPushHandlerCore.class, pushHandlerCoreImplDarts);
        Darts paiyipaiImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getPaiyipaiImplInstance();
            }
        });
        mDartsMap.put(IPaiyipaiCore.class, paiyipaiImplDarts);
        Darts liveMusicDbCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getLiveMusicDbCoreImplInstance();
            }
        });
        mDartsMap.put(ILiveMusicDbCore.class, liveMusicDbCoreImplDarts);
        Darts vipImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getVipImplInstance();
            }
        });
        mDartsMap.put(IVipCore.class, vipImplDarts);
        Darts shareTextConfigurationCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getShareTextConfigurationCoreImplInstance();
            }
        });
        mDartsMap.put(IShareTextConfigurationCore.class, shareTextConfigurationCoreImplDarts);
        Darts shareInfoCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getShareInfoCoreImplInstance();
            }
        });
        mDartsMap.put(IShareInfoCore.class, shareInfoCoreImplDarts);
        Darts reportDeviceCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getReportDeviceCoreImplInstance();
            }
        });
        mDartsMap.put(ReportDeviceCore.class, reportDeviceCoreImplDarts);
        Darts anchorTagImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getAnchorTagImplInstance();
            }
        });
        mDartsMap.put(IAnchorTagCore.class, anchorTagImplDarts);
        Darts userInfoCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getUserInfoCoreImplInstance();
            }
        });
        mDartsMap.put(IUserInfoCore.class, userInfoCoreImplDarts);
        Darts photoWatchCountImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getPhotoWatchCountImplInstance();
            }
        });
        mDartsMap.put(IPhotoWatchCountCore.class, photoWatchCountImplDarts);
        Darts galleryCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getGalleryCoreImplInstance();
            }
        });
        // This is the first of two keys served by GalleryCoreImpl; the next entry reaches the same
        // object.
        mDartsMap.put(IGalleryCore.class, galleryCoreImplDarts);
        // This is a separate wrapper with its own callback, but it calls the same getter as the
        // IGalleryCore entry. Trace: resolving IGalleryCore.class first runs
        // getGalleryCoreImplInstance, which initializes GalleryCoreImplDartsInnerInstance and
        // constructs one GalleryCoreImpl. Resolving IGalleryPhotoCore.class later reaches the same
        // getter and gets that same object. The constructor therefore runs once across both keys,
        // and any state the object holds is shared by the two interfaces.
        Darts galleryCoreImplDarts2 = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getGalleryCoreImplInstance();
            }
        });
        mDartsMap.put(IGalleryPhotoCore.class, galleryCoreImplDarts2);
        Darts updateCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getUpdateCoreImplInstance();
            }
        });
        mDartsMap.put(IUpdateCore.class, updateCoreImplDarts);
        Darts sdkBackgroundCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getSdkBackgroundCoreImplInstance();
            }
        });
        mDartsMap.put(ISdkBackgroundCore.class, sdkBackgroundCoreImplDarts);
        Darts locationCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getLocationCoreImplInstance();
            }
        });
        // ILocationCore, declared in the foundation package, maps to LocationCoreImpl from the lbs
        // package. The permission interface registered at the end of init uses another class from
        // that package.
        mDartsMap.put(ILocationCore.class, locationCoreImplDarts);
        Darts iAuthVCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getIAuthVCoreImplInstance();
            }
        });
        mDartsMap.put(IAuthVCore.class, iAuthVCoreImplDarts);
        Darts discoveryIdolCoreImpDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getDiscoveryIdolCoreImpInstance();
            }
        });
        mDartsMap.put(IDiscoveryIdolCore.class, discoveryIdolCoreImpDarts);
        Darts settingCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getSettingCoreImplInstance();
            }
        });
        mDartsMap.put(ISettingCore.class, settingCoreImplDarts);
        Darts dontDisturbCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getDontDisturbCoreImplInstance();
            }
        });
        mDartsMap.put(IDontDisturbCore.class, dontDisturbCoreImplDarts);
        Darts livePushCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getLivePushCoreImplInstance();
            }
        });
        mDartsMap.put(ILivePushCore.class, livePushCoreImplDarts);
        Darts iLiveCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getILiveCoreImplInstance();
            }
        });
        mDartsMap.put(ILiveCore.class, iLiveCoreImplDarts);
        Darts channelOutCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getChannelOutCoreImplInstance();
            }
        });
        mDartsMap.put(IChannelOutCore.class, channelOutCoreImplDarts);
        Darts splashCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getSplashCoreImplInstance();
            }
        });
        mDartsMap.put(ISplashCore.class, splashCoreImplDarts);
        Darts bugReportImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getBugReportImplInstance();
            }
        });
        mDartsMap.put(IBugReport.class, bugReportImplDarts);
        Darts answerCardMainCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getAnswerCardMainCoreImplInstance();
            }
        });
        mDartsMap.put(IAnswerCardMainCore.class, answerCardMainCoreImplDarts);
        Darts artistNameImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getArtistNameImplInstance();
            }
        });
        // The key and the implementation come from different packages here, artist and artistname.
        mDartsMap.put(IArtistNameCore.class, artistNameImplDarts);
        Darts tiebaCoreImpDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getTiebaCoreImpInstance();
            }
        });
        mDartsMap.put(ITiebaCore.class, tiebaCoreImpDarts);
        Darts reportListConfigImpDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getReportListConfigImpInstance();
            }
        });
        mDartsMap.put(IReportListConfigCore.class, reportListConfigImpDarts);
        Darts commonSubscribeImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getCommonSubscribeImplInstance();
            }
        });
        // The key is spelled ICommonsubscribeCore with a lowercase s, and lookups must use that
        // exact class.
        mDartsMap.put(ICommonsubscribeCore.class, commonSubscribeImplDarts);
        Darts updateVersionCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getUpdateVersionCoreImplInstance();
            }
        });
        mDartsMap.put(IUpdateVersionCore.class, updateVersionCoreImplDarts);
        // The key is IPurewebviewCore, with a lowercase w, while the implementation is
        // PureWebviewCoreImpl.
        Darts pureWebviewCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getPureWebviewCoreImplInstance();
            }
        });
        mDartsMap.put(IPurewebviewCore.class, pureWebviewCoreImplDarts);
        Darts taskInfoCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getTaskInfoCoreImplInstance();
            }
        });
        mDartsMap.put(ITaskInfoCore.class, taskInfoCoreImplDarts);
        Darts smallVideoImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getSmallVideoImplInstance();
            }
        });
        mDartsMap.put(ISmallVideoCore.class, smallVideoImplDarts);
        Darts iQuizShareImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getIQuizShareImplInstance();
            }
        });
        mDartsMap.put(IQuizShare.class, iQuizShareImplDarts);
        Darts officiaActivityCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getOfficiaActivityCoreImplInstance();
            }
        });
        mDartsMap.put(IOfficiaActivityCore.class, officiaActivityCoreImplDarts);
        Darts dressupImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getDressupImplInstance();
            }
        });
        // Here the key is DressupCore from vip.dressup and the implementation is DressupImpl from
        // vip.
        mDartsMap.put(DressupCore.class, dressupImplDarts);
        Darts wXChannelCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getWXChannelCoreImplInstance();
            }
        });
        mDartsMap.put(IWXChannelCore.class, wXChannelCoreImplDarts);
        Darts newMessageNotifyCenterCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getNewMessageNotifyCenterCoreImplInstance();
            }
        });
        // IMessageNotifyCenterCore is served by NewMessageNotifyCenterCoreImpl. Changing the class
        // that backs it means editing this callback and the holder it reads.
        mDartsMap.put(IMessageNotifyCenterCore.class, newMessageNotifyCenterCoreImplDarts);
        Darts messageNotifyCenterDbCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getMessageNotifyCenterDbCoreImplInstance();
            }
        });
        // The database-side interface has its own holder, so it gets an object distinct from the
        // one under IMessageNotifyCenterCore.
        mDartsMap.put(IMessageNotifyCenterDbCore.class, messageNotifyCenterDbCoreImplDarts);
        Darts hotValueCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getHotValueCoreImplInstance();
            }
        });
        mDartsMap.put(IHotValueCore.class, hotValueCoreImplDarts);
        Darts bridgeWebCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getBridgeWebCoreImplInstance();
            }
        });
        mDartsMap.put(IBridgeWebCore.class, bridgeWebCoreImplDarts);
        Darts defaultLocationPermissionCoreImplDarts = new Darts<>(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return garvato_core$$$DartsFactory$$$proxy.getDefaultLocationPermissionCoreImplInstance();
            }
        });
        // This is the last registration. ILocationPermissionCore comes from a mainapi package
        // while its implementation sits in this module's lbs package, so this map is where that
        // interface is bound.
        mDartsMap.put(ILocationPermissionCore.class, defaultLocationPermissionCoreImplDarts);
     }

    /**
     * Holder idiom: the JVM initializes this nested class, and so constructs AnchorWorksImpl, only
     * on the first read of instance. Its class-initialization lock makes concurrent first readers
     * wait, and all of them then see the same object.
     */
    private static class AnchorWorksImplDartsInnerInstance {
        /**
         * Final and assigned once during class initialization; nothing in this class can replace
         * or reset it.
         */
        public static final AnchorWorksImpl instance = new AnchorWorksImpl();
    }

    /**
     * Public, so code can take the singleton directly without the map. The object is identical to
     * what the IAnchorWorksCore entry returns.
     */
    public static AnchorWorksImpl getAnchorWorksImplInstance() {
        return AnchorWorksImplDartsInnerInstance.instance;
    }
    /**
     * Each implementation has its own holder, so initialization stays independent: reading
     * DnsHookConfigImp does not construct HttpDnsConfigImp or any other implementation.
     */
    private static class DnsHookConfigImpDartsInnerInstance {
        public static final DnsHookConfigImp instance = new DnsHookConfigImp();
    }

    /**
     * If an implementation's constructor reads its own holder again on the same thread, directly
     * or through a Darts lookup, the JVM treats initialization as already in progress. The getter
     * then returns null during that nested call.
     */
    public static DnsHookConfigImp getDnsHookConfigImpInstance() {
        return DnsHookConfigImpDartsInnerInstance.instance;
    }
    private static class HttpDnsConfigImpDartsInnerInstance {
        public static final HttpDnsConfigImp instance = new HttpDnsConfigImp();
    }

    public static HttpDnsConfigImp getHttpDnsConfigImpInstance() {
        return HttpDnsConfigImpDartsInnerInstance.instance;
    }
    private static class CommonConcernImplDartsInnerInstance {
        public static final CommonConcernImpl instance = new CommonConcernImpl();
    }

    public static CommonConcernImpl getCommonConcernImplInstance() {
        return CommonConcernImplDartsInnerInstance.instance;
    }
    private static class OKHttpConfigImpDartsInnerInstance {
        public static final OKHttpConfigImp instance = new OKHttpConfigImp();
    }

    public static OKHttpConfigImp getOKHttpConfigImpInstance() {
        return OKHttpConfigImpDartsInnerInstance.instance;
    }
    private static class TinyVideoConfigImpDartsInnerInstance {
        public static final TinyVideoConfigImp instance = new TinyVideoConfigImp();
    }

    public static TinyVideoConfigImp getTinyVideoConfigImpInstance() {
        return TinyVideoConfigImpDartsInnerInstance.instance;
    }
    private static class PushHandlerCoreImplDartsInnerInstance {
        public static final PushHandlerCoreImpl instance = new PushHandlerCoreImpl();
    }

    public static PushHandlerCoreImpl getPushHandlerCoreImplInstance() {
        return PushHandlerCoreImplDartsInnerInstance.instance;
    }
    private static class PaiyipaiImplDartsInnerInstance {
        public static final PaiyipaiImpl instance = new PaiyipaiImpl();
    }

    public static PaiyipaiImpl getPaiyipaiImplInstance() {
        return PaiyipaiImplDartsInnerInstance.instance;
    }
    private static class LiveMusicDbCoreImplDartsInnerInstance {
        public static final LiveMusicDbCoreImpl instance = new LiveMusicDbCoreImpl();
    }

    public static LiveMusicDbCoreImpl getLiveMusicDbCoreImplInstance() {
        return LiveMusicDbCoreImplDartsInnerInstance.instance;
    }
    private static class VipImplDartsInnerInstance {
        public static final VipImpl instance = new VipImpl();
    }

    public static VipImpl getVipImplInstance() {
        return VipImplDartsInnerInstance.instance;
    }
    private static class ShareTextConfigurationCoreImplDartsInnerInstance {
        public static final ShareTextConfigurationCoreImpl instance = new ShareTextConfigurationCoreImpl();
    }

    /**
     * The getters return the concrete type, so direct callers can reach methods beyond the
     * interface; callers going through the map get Object and cast it.
     */
    public static ShareTextConfigurationCoreImpl getShareTextConfigurationCoreImplInstance() {
        return ShareTextConfigurationCoreImplDartsInnerInstance.instance;
    }
    private static class ShareInfoCoreImplDartsInnerInstance {
        public static final ShareInfoCoreImpl instance = new ShareInfoCoreImpl();
    }

    public static ShareInfoCoreImpl getShareInfoCoreImplInstance() {
        return ShareInfoCoreImplDartsInnerInstance.instance;
    }
    private static class ReportDeviceCoreImplDartsInnerInstance {
        public static final ReportDeviceCoreImpl instance = new ReportDeviceCoreImpl();
    }

    public static ReportDeviceCoreImpl getReportDeviceCoreImplInstance() {
        return ReportDeviceCoreImplDartsInnerInstance.instance;
    }
    private static class AnchorTagImplDartsInnerInstance {
        public static final AnchorTagImpl instance = new AnchorTagImpl();
    }

    public static AnchorTagImpl getAnchorTagImplInstance() {
        return AnchorTagImplDartsInnerInstance.instance;
    }
    private static class UserInfoCoreImplDartsInnerInstance {
        public static final UserInfoCoreImpl instance = new UserInfoCoreImpl();
    }

    public static UserInfoCoreImpl getUserInfoCoreImplInstance() {
        return UserInfoCoreImplDartsInnerInstance.instance;
    }
    private static class PhotoWatchCountImplDartsInnerInstance {
        public static final PhotoWatchCountImpl instance = new PhotoWatchCountImpl();
    }

    public static PhotoWatchCountImpl getPhotoWatchCountImplInstance() {
        return PhotoWatchCountImplDartsInnerInstance.instance;
    }
    /**
     * This is the only holder read by two callbacks, the IGalleryCore and IGalleryPhotoCore
     * entries.
     */
    private static class GalleryCoreImplDartsInnerInstance {
        public static final GalleryCoreImpl instance = new GalleryCoreImpl();
    }

    public static GalleryCoreImpl getGalleryCoreImplInstance() {
        return GalleryCoreImplDartsInnerInstance.instance;
    }
    private static class UpdateCoreImplDartsInnerInstance {
        public static final UpdateCoreImpl instance = new UpdateCoreImpl();
    }

    public static UpdateCoreImpl getUpdateCoreImplInstance() {
        return UpdateCoreImplDartsInnerInstance.instance;
    }
    private static class SdkBackgroundCoreImplDartsInnerInstance {
        public static final SdkBackgroundCoreImpl instance = new SdkBackgroundCoreImpl();
    }

    public static SdkBackgroundCoreImpl getSdkBackgroundCoreImplInstance() {
        return SdkBackgroundCoreImplDartsInnerInstance.instance;
    }
    private static class LocationCoreImplDartsInnerInstance {
        public static final LocationCoreImpl instance = new LocationCoreImpl();
    }

    public static LocationCoreImpl getLocationCoreImplInstance() {
        return LocationCoreImplDartsInnerInstance.instance;
    }
    private static class IAuthVCoreImplDartsInnerInstance {
        public static final IAuthVCoreImpl instance = new IAuthVCoreImpl();
    }

    public static IAuthVCoreImpl getIAuthVCoreImplInstance() {
        return IAuthVCoreImplDartsInnerInstance.instance;
    }
    private static class DiscoveryIdolCoreImpDartsInnerInstance {
        public static final DiscoveryIdolCoreImp instance = new DiscoveryIdolCoreImp();
    }

    public static DiscoveryIdolCoreImp getDiscoveryIdolCoreImpInstance() {
        return DiscoveryIdolCoreImpDartsInnerInstance.instance;
    }
    private static class SettingCoreImplDartsInnerInstance {
        public static final SettingCoreImpl instance = new SettingCoreImpl();
    }

    public static SettingCoreImpl getSettingCoreImplInstance() {
        return SettingCoreImplDartsInnerInstance.instance;
    }
    private static class DontDisturbCoreImplDartsInnerInstance {
        public static final DontDisturbCoreImpl instance = new DontDisturbCoreImpl();
    }

    public static DontDisturbCoreImpl getDontDisturbCoreImplInstance() {
        return DontDisturbCoreImplDartsInnerInstance.instance;
    }
    private static class LivePushCoreImplDartsInnerInstance {
        public static final LivePushCoreImpl instance = new LivePushCoreImpl();
    }

    public static LivePushCoreImpl getLivePushCoreImplInstance() {
        return LivePushCoreImplDartsInnerInstance.instance;
    }
    private static class ILiveCoreImplDartsInnerInstance {
        public static final ILiveCoreImpl instance = new ILiveCoreImpl();
    }

    public static ILiveCoreImpl getILiveCoreImplInstance() {
        return ILiveCoreImplDartsInnerInstance.instance;
    }
    private static class ChannelOutCoreImplDartsInnerInstance {
        public static final ChannelOutCoreImpl instance = new ChannelOutCoreImpl();
    }

    public static ChannelOutCoreImpl getChannelOutCoreImplInstance() {
        return ChannelOutCoreImplDartsInnerInstance.instance;
    }
    private static class SplashCoreImplDartsInnerInstance {
        public static final SplashCoreImpl instance = new SplashCoreImpl();
    }

    public static SplashCoreImpl getSplashCoreImplInstance() {
        return SplashCoreImplDartsInnerInstance.instance;
    }
    /**
     * If an implementation constructor throws during holder initialization, the first reader
     * receives ExceptionInInitializerError. Later readers get NoClassDefFoundError, because the
     * JVM marks the holder class as failed and never retries it.
     */
    private static class BugReportImplDartsInnerInstance {
        public static final BugReportImpl instance = new BugReportImpl();
    }

    public static BugReportImpl getBugReportImplInstance() {
        return BugReportImplDartsInnerInstance.instance;
    }
    private static class AnswerCardMainCoreImplDartsInnerInstance {
        public static final AnswerCardMainCoreImpl instance = new AnswerCardMainCoreImpl();
    }

    public static AnswerCardMainCoreImpl getAnswerCardMainCoreImplInstance() {
        return AnswerCardMainCoreImplDartsInnerInstance.instance;
    }
    private static class ArtistNameImplDartsInnerInstance {
        public static final ArtistNameImpl instance = new ArtistNameImpl();
    }

    public static ArtistNameImpl getArtistNameImplInstance() {
        return ArtistNameImplDartsInnerInstance.instance;
    }
    private static class TiebaCoreImpDartsInnerInstance {
        public static final TiebaCoreImp instance = new TiebaCoreImp();
    }

    public static TiebaCoreImp getTiebaCoreImpInstance() {
        return TiebaCoreImpDartsInnerInstance.instance;
    }
    private static class ReportListConfigImpDartsInnerInstance {
        public static final ReportListConfigImp instance = new ReportListConfigImp();
    }

    public static ReportListConfigImp getReportListConfigImpInstance() {
        return ReportListConfigImpDartsInnerInstance.instance;
    }
    private static class CommonSubscribeImplDartsInnerInstance {
        public static final CommonSubscribeImpl instance = new CommonSubscribeImpl();
    }

    public static CommonSubscribeImpl getCommonSubscribeImplInstance() {
        return CommonSubscribeImplDartsInnerInstance.instance;
    }
    private static class UpdateVersionCoreImplDartsInnerInstance {
        public static final UpdateVersionCoreImpl instance = new UpdateVersionCoreImpl();
    }

    public static UpdateVersionCoreImpl getUpdateVersionCoreImplInstance() {
        return UpdateVersionCoreImplDartsInnerInstance.instance;
    }
    /**
     * PureWebviewCoreImpl is imported from a ui.webview package rather than this module's core
     * packages, yet its singleton is held here like the others.
     */
    private static class PureWebviewCoreImplDartsInnerInstance {
        public static final PureWebviewCoreImpl instance = new PureWebviewCoreImpl();
    }

    public static PureWebviewCoreImpl getPureWebviewCoreImplInstance() {
        return PureWebviewCoreImplDartsInnerInstance.instance;
    }
    private static class TaskInfoCoreImplDartsInnerInstance {
        public static final TaskInfoCoreImpl instance = new TaskInfoCoreImpl();
    }

    public static TaskInfoCoreImpl getTaskInfoCoreImplInstance() {
        return TaskInfoCoreImplDartsInnerInstance.instance;
    }
    private static class SmallVideoImplDartsInnerInstance {
        public static final SmallVideoImpl instance = new SmallVideoImpl();
    }

    public static SmallVideoImpl getSmallVideoImplInstance() {
        return SmallVideoImplDartsInnerInstance.instance;
    }
    private static class IQuizShareImplDartsInnerInstance {
        public static final IQuizShareImpl instance = new IQuizShareImpl();
    }

    public static IQuizShareImpl getIQuizShareImplInstance() {
        return IQuizShareImplDartsInnerInstance.instance;
    }
    private static class OfficiaActivityCoreImplDartsInnerInstance {
        public static final OfficiaActivityCoreImpl instance = new OfficiaActivityCoreImpl();
    }

    public static OfficiaActivityCoreImpl getOfficiaActivityCoreImplInstance() {
        return OfficiaActivityCoreImplDartsInnerInstance.instance;
    }
    private static class DressupImplDartsInnerInstance {
        public static final DressupImpl instance = new DressupImpl();
    }

    public static DressupImpl getDressupImplInstance() {
        return DressupImplDartsInnerInstance.instance;
    }
    private static class WXChannelCoreImplDartsInnerInstance {
        public static final WXChannelCoreImpl instance = new WXChannelCoreImpl();
    }

    public static WXChannelCoreImpl getWXChannelCoreImplInstance() {
        return WXChannelCoreImplDartsInnerInstance.instance;
    }
    private static class NewMessageNotifyCenterCoreImplDartsInnerInstance {
        public static final NewMessageNotifyCenterCoreImpl instance = new NewMessageNotifyCenterCoreImpl();
    }

    public static NewMessageNotifyCenterCoreImpl getNewMessageNotifyCenterCoreImplInstance() {
        return NewMessageNotifyCenterCoreImplDartsInnerInstance.instance;
    }
    private static class MessageNotifyCenterDbCoreImplDartsInnerInstance {
        public static final MessageNotifyCenterDbCoreImpl instance = new MessageNotifyCenterDbCoreImpl();
    }

    public static MessageNotifyCenterDbCoreImpl getMessageNotifyCenterDbCoreImplInstance() {
        return MessageNotifyCenterDbCoreImplDartsInnerInstance.instance;
    }
    private static class HotValueCoreImplDartsInnerInstance {
        public static final HotValueCoreImpl instance = new HotValueCoreImpl();
    }

    public static HotValueCoreImpl getHotValueCoreImplInstance() {
        return HotValueCoreImplDartsInnerInstance.instance;
    }
    /**
     * BridgeWebCoreImpl lives in this module's ylink package while its key IBridgeWebCore comes
     * from a ylink bridge coreapi package.
     */
    private static class BridgeWebCoreImplDartsInnerInstance {
        public static final BridgeWebCoreImpl instance = new BridgeWebCoreImpl();
    }

    public static BridgeWebCoreImpl getBridgeWebCoreImplInstance() {
        return BridgeWebCoreImplDartsInnerInstance.instance;
    }
    /**
     * The last holder: DefaultLocationPermissionCoreImpl is built only when
     * ILocationPermissionCore is resolved or the getter below is called.
     */
    private static class DefaultLocationPermissionCoreImplDartsInnerInstance {
        public static final DefaultLocationPermissionCoreImpl instance = new DefaultLocationPermissionCoreImpl();
    }

    /**
     * Like the other getters, this one has no null check or lazy branch of its own; the laziness
     * comes entirely from holder class initialization.
     */
    public static DefaultLocationPermissionCoreImpl getDefaultLocationPermissionCoreImplInstance() {
        return DefaultLocationPermissionCoreImplDartsInnerInstance.instance;
    }


}
