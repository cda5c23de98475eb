/*
 * Maps 29 service interfaces to this module's implementation objects, so that a lookup by
 * interface class returns a Darts wrapper whose callback yields a shared instance. The constructor
 * calls init, which fills mDartsMap with one Darts per interface, and getDartsMap then hands that
 * same map object to callers. Each callback calls a public static getter, and each getter reads
 * the static final field of a private nested holder class, so the JVM builds an implementation
 * only when its holder class is first initialized. Code that calls a getter directly gets the same
 * object that the map's callback for that interface returns.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.Darts.InnerClass;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.baseapi.smallplayer.v3.ISmallPlayerDiffCore;
import com.yy.mobile.bizmodel.facedetection.IFaceDetectCore;
import com.yy.mobile.factoryapi.IBlackListCore;
import com.yy.mobile.factoryapi.IFloatViewUnionAndYYCore;
import com.yy.mobile.factoryapi.ILoginBroadcastUnionCore;
import com.yy.mobile.factoryapi.ILoginPromtUnionCore;
import com.yy.mobile.factoryapi.ILoginUnionCore;
import com.yy.mobile.login.IUnionSilentLoginCore;
import com.yy.mobile.pay.IPayEntrance;
import com.yy.mobile.plugin.ycloud.login.OneKeyCore;
import com.yy.mobile.sdkwrapper.login.baidu.IAuthSdkCore;
import com.yy.mobile.sdkwrapper.login.baidu.IPassLogin;
import com.yy.mobile.sdkwrapper.login.baidu.ISpiManagerCore;
import com.yy.mobile.sdkwrapper.login.baidu.IYUserInfoCore;
import com.yy.mobile.sdkwrapper.shopping.ILiveShoppingCore;
import com.yy.mobile.sdkwrapper.valrelin.ILiveForOutsideHandlerCore;
import com.yy.mobile.sdkwrapper.valrelin.media.MediaVideoProtocol;
import com.yy.mobile.sdkwrapper.valrelin.media.MediaVideoProtocolImpl;
import com.yy.mobile.ycloud.IHostDiskCore;
import com.yy.mobile.ycloud.IMobileLiveShieldDiversity;
import com.yy.mobile.ycloud.IRequestSwitchDiversity;
import com.yy.mobile.ycloud.IShoppingDialogShowInterceptDiversity;
import com.yy.mobile.ycloud.YcloudUiDeversityApi;
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.ILoginProtoDiversity;
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IProtocolParamDiversity;
import com.yy.mobile.ycloud.unionimpl.blacklist.UnionBlackListCoreImpl;
import com.yy.mobile.ycloud.unionimpl.defaultimpl.DefaultLoginBroadcastUnionCoreImpl;
import com.yy.mobile.ycloud.unionimpl.facedetect.FaceDetectCoreImpl;
import com.yy.mobile.ycloud.unionimpl.floatview.UnionFloatViewImpl;
import com.yy.mobile.ycloud.unionimpl.impl.HostDiskCoreImpl;
import com.yy.mobile.ycloud.unionimpl.impl.LiveForOutsideHandlerCoreImpl;
import com.yy.mobile.ycloud.unionimpl.impl.LoginPromtUnionCoreImpl;
import com.yy.mobile.ycloud.unionimpl.impl.LoginUnionCoreImpl;
import com.yy.mobile.ycloud.unionimpl.impl.ProtocolParamDiversityImpl;
import com.yy.mobile.ycloud.unionimpl.impl.UnionSilentLoginCoreImpl;
import com.yy.mobile.ycloud.unionimpl.impl.UnionSmallPlayerVideoV3CoreImpl;
import com.yy.mobile.ycloud.unionimpl.live.UnionMobileLiveShieldDiversityImpl;
import com.yy.mobile.ycloud.unionimpl.login.UnionAuthSdkCoreImpl;
import com.yy.mobile.ycloud.unionimpl.login.anonymous.UnionLoginProtoDiversity;
import com.yy.mobile.ycloud.unionimpl.login.baidu.PassLoginImpl;
import com.yy.mobile.ycloud.unionimpl.login.baidu.SpiManagerCoreImpl;
import com.yy.mobile.ycloud.unionimpl.login.baidu.UnionYUserInfoCoreImpl;
import com.yy.mobile.ycloud.unionimpl.nick.UnionFlavorNIckFilterImpl;
import com.yy.mobile.ycloud.unionimpl.pay.PayEntrance;
import com.yy.mobile.ycloud.unionimpl.pay.channel.AliRechargeCoreImpl;
import com.yy.mobile.ycloud.unionimpl.pay.channel.QQWalletRechargeCoreImpl;
import com.yy.mobile.ycloud.unionimpl.pay.channel.WXRechargeCoreImpl;
import com.yy.mobile.ycloud.unionimpl.request.UnionRequestSwitch;
import com.yy.mobile.ycloud.unionimpl.shopping.LiveShoppingCoreImpl;
import com.yy.mobile.ycloud.unionimpl.shopping.UnionShoppingDialogShowInterceptImpl;
import com.yy.mobile.ycloud.unionimpl.ui.YcloudUiDeversityImpl;
import com.yy.mobile.ycloud.unionimpl.ui.login.authoritylogin.UnionOneKeyCoreImpl;
import com.yy.mobile.ycloud.unionimpl.user.BDUserCoreImpl;
import com.garvato.core.nick.IFlavorNickFilter;
import com.garvato.core.pay.channel.IAliRechargeCore;
import com.garvato.core.pay.channel.IQQWalletRechargeCore;
import com.garvato.core.pay.channel.IWXRechargeCore;
import com.garvato.core.user.IUserCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers 29 interface-to-implementation bindings for this module. Each implementation is a
 * process-wide singleton held in its own nested holder class. Every factory instance hands out
 * those same objects, and none is built until something first asks for it.
 */
public final class ycloudunionimpl$$$DartsFactory$$$proxy implements DartsFactory {
    /**
     * Keyed by interface class literal, valued by a Darts of that same interface type; init
     * assigns a fresh HashMap on every construction. The field is public and getDartsMap returns
     * this object itself, so a put or remove by any caller changes what every later lookup on this
     * factory sees, while other factory instances keep their own maps.
     */
    public Map<Class, Darts> mDartsMap;
    public List<Darts> mDartsList;

    /**
     * Because init runs here, a caller that receives a factory from this constructor already sees
     * all 29 entries, and there is no separate setup call to make before getDartsMap. A second
     * factory repeats init and allocates 29 new Darts wrappers, but their callbacks still resolve
     * to the same static implementation objects as the first factory's.
     */
    public ycloudunionimpl$$$DartsFactory$$$proxy() {
        init();
    }

    /**
     * The first read of instance initializes the holder class. The JVM runs that static
     * initializer once and makes any other thread that arrives meanwhile wait, so two threads
     * calling this together both receive one AliRechargeCoreImpl. After that, each call is a plain
     * static field read.
     */
    public static AliRechargeCoreImpl getAliRechargeCoreImplInstance() {
        return AliRechargeCoreImplDartsInnerInstance.instance;
    }

    /**
     * init binds IUserCore.class to this getter, so a lookup by IUserCore resolves to
     * BDUserCoreImpl even though the two names differ.
     */
    public static BDUserCoreImpl getBDUserCoreImplInstance() {
        return BDUserCoreImplDartsInnerInstance.instance;
    }

    public static DefaultLoginBroadcastUnionCoreImpl getDefaultLoginBroadcastUnionCoreImplInstance() {
        return DefaultLoginBroadcastUnionCoreImplDartsInnerInstance.instance;
    }

    public static FaceDetectCoreImpl getFaceDetectCoreImplInstance() {
        return FaceDetectCoreImplDartsInnerInstance.instance;
    }

    public static HostDiskCoreImpl getHostDiskCoreImplInstance() {
        return HostDiskCoreImplDartsInnerInstance.instance;
    }

    public static LiveForOutsideHandlerCoreImpl getLiveForOutsideHandlerCoreImplInstance() {
        return LiveForOutsideHandlerCoreImplDartsInnerInstance.instance;
    }

    /**
     * Backs the MediaVideoProtocol key, which is the last put in init. Like every getter here it
     * is public and static, so code that knows the concrete type can skip the map and still get
     * the identical object.
     */
    public static MediaVideoProtocolImpl getMediaVideoProtocolImplInstance() {
        return MediaVideoProtocolImplDartsInnerInstance.instance;
    }

    public static LiveShoppingCoreImpl getLiveShoppingCoreImplInstance() {
        return LiveShoppingCoreImplDartsInnerInstance.instance;
    }

    public static LoginPromtUnionCoreImpl getLoginPromtUnionCoreImplInstance() {
        return LoginPromtUnionCoreImplDartsInnerInstance.instance;
    }

    public static LoginUnionCoreImpl getLoginUnionCoreImplInstance() {
        return LoginUnionCoreImplDartsInnerInstance.instance;
    }

    public static PassLoginImpl getPassLoginImplInstance() {
        return PassLoginImplDartsInnerInstance.instance;
    }

    /**
     * Returns the concrete PayEntrance type, while the map's callback for IPayEntrance returns the
     * same object typed as the interface.
     */
    public static PayEntrance getPayEntranceInstance() {
        return PayEntranceDartsInnerInstance.instance;
    }

    public static ProtocolParamDiversityImpl getProtocolParamDiversityImplInstance() {
        return ProtocolParamDiversityImplDartsInnerInstance.instance;
    }

    public static QQWalletRechargeCoreImpl getQQWalletRechargeCoreImplInstance() {
        return QQWalletRechargeCoreImplDartsInnerInstance.instance;
    }

    public static SpiManagerCoreImpl getSpiManagerCoreImplInstance() {
        return SpiManagerCoreImplDartsInnerInstance.instance;
    }

    public static UnionAuthSdkCoreImpl getUnionAuthSdkCoreImplInstance() {
        return UnionAuthSdkCoreImplDartsInnerInstance.instance;
    }

    public static UnionBlackListCoreImpl getUnionBlackListCoreImplInstance() {
        return UnionBlackListCoreImplDartsInnerInstance.instance;
    }

    public static UnionFlavorNIckFilterImpl getUnionFlavorNIckFilterImplInstance() {
        return UnionFlavorNIckFilterImplDartsInnerInstance.instance;
    }

    public static UnionFloatViewImpl getUnionFloatViewImplInstance() {
        return UnionFloatViewImplDartsInnerInstance.instance;
    }

    public static UnionLoginProtoDiversity getUnionLoginProtoDiversityInstance() {
        return UnionLoginProtoDiversityDartsInnerInstance.instance;
    }

    public static UnionMobileLiveShieldDiversityImpl getUnionMobileLiveShieldDiversityImplInstance() {
        return UnionMobileLiveShieldDiversityImplDartsInnerInstance.instance;
    }

    public static UnionOneKeyCoreImpl getUnionOneKeyCoreImplInstance() {
        return UnionOneKeyCoreImplDartsInnerInstance.instance;
    }

    /**
     * Bound in init to the IRequestSwitchDiversity key, so the key and the implementation name do
     * not match word for word.
     */
    public static UnionRequestSwitch getUnionRequestSwitchInstance() {
        return UnionRequestSwitchDartsInnerInstance.instance;
    }

    public static UnionShoppingDialogShowInterceptImpl getUnionShoppingDialogShowInterceptImplInstance() {
        return UnionShoppingDialogShowInterceptImplDartsInnerInstance.instance;
    }

    public static UnionSilentLoginCoreImpl getUnionSilentLoginCoreImplInstance() {
        return UnionSilentLoginCoreImplDartsInnerInstance.instance;
    }

    /**
     * Serves the ISmallPlayerDiffCore key in init; a lookup by that interface lands on this video
     * player implementation.
     */
    public static UnionSmallPlayerVideoV3CoreImpl getUnionSmallPlayerVideoV3CoreImplInstance() {
        return UnionSmallPlayerVideoV3CoreImplDartsInnerInstance.instance;
    }

    public static UnionYUserInfoCoreImpl getUnionYUserInfoCoreImplInstance() {
        return UnionYUserInfoCoreImplDartsInnerInstance.instance;
    }

    public static WXRechargeCoreImpl getWXRechargeCoreImplInstance() {
        return WXRechargeCoreImplDartsInnerInstance.instance;
    }

    /**
     * The last getter. Getters are listed alphabetically, puts in init follow a different order,
     * and holder classes a third; no order here affects when anything is built, since only the
     * first request does.
     */
    public static YcloudUiDeversityImpl getYcloudUiDeversityImplInstance() {
        return YcloudUiDeversityImplDartsInnerInstance.instance;
    }

    /**
     * Assigning a new map, rather than adding to the current one, means that running init again
     * drops any entries a caller put into mDartsMap. The order of puts does not change lookups,
     * because all 29 class literals differ. A repeated key would overwrite the earlier binding and
     * leave fewer entries.
     */
    private void init() {
        // The HashMap starts with the default capacity of 16 and a 0.75 load factor. The 13th put
        // pushes size past the threshold of 12 and resizes the table to 32; the 25th put passes 24
        // and resizes it to 64, whose threshold of 48 leaves room for all 29 entries.
        mDartsMap = new HashMap<Class, Darts>();
        // Pattern for every entry: a Darts whose InnerClass callback defers to the static getter.
        // Nothing is constructed here. The implementation is created on the first
        // getImplInstance() call, which may come from any thread. The first constructor argument
        // is true for all 29 entries.
        Darts<IBlackListCore> darts0 = new Darts<IBlackListCore>(true, new InnerClass<IBlackListCore>() {
            @Override
            public IBlackListCore getImplInstance() {
                // The callback calls a static getter and keeps no state of its own, so it returns
                // the same UnionBlackListCoreImpl whichever factory's wrapper is asked.
                return getUnionBlackListCoreImplInstance();
            }
        });
        // The raw Map<Class, Darts> type does not tie a key to its value's type parameter. Storing
        // IBlackListCore.class with a Darts<IBlackListCore>, as every put here does, is what lets
        // a caller cast the value under a key to that key's Darts type.
        mDartsMap.put(IBlackListCore.class, darts0);
        Darts<IFlavorNickFilter> darts1 = new Darts<IFlavorNickFilter>(true, new InnerClass<IFlavorNickFilter>() {
            @Override
            public IFlavorNickFilter getImplInstance() {
                return getUnionFlavorNIckFilterImplInstance();
            }
        });
        mDartsMap.put(IFlavorNickFilter.class, darts1);
        Darts<YcloudUiDeversityApi> darts2 = new Darts<YcloudUiDeversityApi>(true, new InnerClass<YcloudUiDeversityApi>() {
            @Override
            public YcloudUiDeversityApi getImplInstance() {
                return getYcloudUiDeversityImplInstance();
            }
        });
        mDartsMap.put(YcloudUiDeversityApi.class, darts2);
        // The callback's return type is the interface, so the compiler rejects a getter whose
        // implementation is not a OneKeyCore. That check covers the callback only, not which class
        // literal the wrapper is put under.
        Darts<OneKeyCore> darts3 = new Darts<OneKeyCore>(true, new InnerClass<OneKeyCore>() {
            @Override
            public OneKeyCore getImplInstance() {
                return getUnionOneKeyCoreImplInstance();
            }
        });
        mDartsMap.put(OneKeyCore.class, darts3);
        Darts<IFaceDetectCore> darts4 = new Darts<IFaceDetectCore>(true, new InnerClass<IFaceDetectCore>() {
            @Override
            public IFaceDetectCore getImplInstance() {
                return getFaceDetectCoreImplInstance();
            }
        });
        mDartsMap.put(IFaceDetectCore.class, darts4);
        Darts<IRequestSwitchDiversity> darts5 = new Darts<IRequestSwitchDiversity>(true, new InnerClass<IRequestSwitchDiversity>() {
            @Override
            public IRequestSwitchDiversity getImplInstance() {
                // IRequestSwitchDiversity resolves to UnionRequestSwitch, the one binding whose
                // implementation class name carries neither Impl nor Diversity.
                return getUnionRequestSwitchInstance();
            }
        });
        mDartsMap.put(IRequestSwitchDiversity.class, darts5);
        Darts<ILoginPromtUnionCore> darts6 = new Darts<ILoginPromtUnionCore>(true, new InnerClass<ILoginPromtUnionCore>() {
            @Override
            public ILoginPromtUnionCore getImplInstance() {
                return getLoginPromtUnionCoreImplInstance();
            }
        });
        mDartsMap.put(ILoginPromtUnionCore.class, darts6);
        Darts<IHostDiskCore> darts7 = new Darts<IHostDiskCore>(true, new InnerClass<IHostDiskCore>() {
            @Override
            public IHostDiskCore getImplInstance() {
                return getHostDiskCoreImplInstance();
            }
        });
        mDartsMap.put(IHostDiskCore.class, darts7);
        Darts<ILiveForOutsideHandlerCore> darts8 = new Darts<ILiveForOutsideHandlerCore>(true, new InnerClass<ILiveForOutsideHandlerCore>() {
            @Override
            public ILiveForOutsideHandlerCore getImplInstance() {
                return getLiveForOutsideHandlerCoreImplInstance();
            }
        });
        mDartsMap.put(ILiveForOutsideHandlerCore.class, darts8);
        Darts<ILoginUnionCore> darts9 = new Darts<ILoginUnionCore>(true, new InnerClass<ILoginUnionCore>() {
            @Override
            public ILoginUnionCore getImplInstance() {
                return getLoginUnionCoreImplInstance();
            }
        });
        mDartsMap.put(ILoginUnionCore.class, darts9);
        Darts<IProtocolParamDiversity> darts10 = new Darts<IProtocolParamDiversity>(true, new InnerClass<IProtocolParamDiversity>() {
            @Override
            public IProtocolParamDiversity getImplInstance() {
                return getProtocolParamDiversityImplInstance();
            }
        });
        mDartsMap.put(IProtocolParamDiversity.class, darts10);
        Darts<ISmallPlayerDiffCore> darts11 = new Darts<ISmallPlayerDiffCore>(true, new InnerClass<ISmallPlayerDiffCore>() {
            @Override
            public ISmallPlayerDiffCore getImplInstance() {
                // ISmallPlayerDiffCore is answered by the V3 small player implementation, which is
                // the only concrete type this factory offers for that key.
                return getUnionSmallPlayerVideoV3CoreImplInstance();
            }
        });
        mDartsMap.put(ISmallPlayerDiffCore.class, darts11);
        Darts<IUnionSilentLoginCore> darts12 = new Darts<IUnionSilentLoginCore>(true, new InnerClass<IUnionSilentLoginCore>() {
            @Override
            public IUnionSilentLoginCore getImplInstance() {
                return getUnionSilentLoginCoreImplInstance();
            }
        });
        mDartsMap.put(IUnionSilentLoginCore.class, darts12);
        Darts<IWXRechargeCore> darts13 = new Darts<IWXRechargeCore>(true, new InnerClass<IWXRechargeCore>() {
            @Override
            public IWXRechargeCore getImplInstance() {
                return getWXRechargeCoreImplInstance();
            }
        });
        mDartsMap.put(IWXRechargeCore.class, darts13);
        Darts<IQQWalletRechargeCore> darts14 = new Darts<IQQWalletRechargeCore>(true, new InnerClass<IQQWalletRechargeCore>() {
            @Override
            public IQQWalletRechargeCore getImplInstance() {
                return getQQWalletRechargeCoreImplInstance();
            }
        });
        mDartsMap.put(IQQWalletRechargeCore.class, darts14);
        Darts<IAliRechargeCore> darts15 = new Darts<IAliRechargeCore>(true, new InnerClass<IAliRechargeCore>() {
            @Override
            public IAliRechargeCore getImplInstance() {
                return getAliRechargeCoreImplInstance();
            }
        });
        mDartsMap.put(IAliRechargeCore.class, darts15);
        Darts<IPayEntrance> darts16 = new Darts<IPayEntrance>(true, new InnerClass<IPayEntrance>() {
            @Override
            public IPayEntrance getImplInstance() {
                // The pay entry point shares one PayEntrance with any code that calls
                // getPayEntranceInstance directly, so state kept inside it is seen by both routes.
                return getPayEntranceInstance();
            }
        });
        mDartsMap.put(IPayEntrance.class, darts16);
        Darts<IUserCore> darts17 = new Darts<IUserCore>(true, new InnerClass<IUserCore>() {
            @Override
            public IUserCore getImplInstance() {
                // Any lookup of IUserCore through this factory gets BDUserCoreImpl; another
                // binding for IUserCore would need a different key or would replace this one.
                return getBDUserCoreImplInstance();
            }
        });
        mDartsMap.put(IUserCore.class, darts17);
        Darts<IPassLogin> darts18 = new Darts<IPassLogin>(true, new InnerClass<IPassLogin>() {
            @Override
            public IPassLogin getImplInstance() {
                return getPassLoginImplInstance();
            }
        });
        mDartsMap.put(IPassLogin.class, darts18);
        Darts<IYUserInfoCore> darts19 = new Darts<IYUserInfoCore>(true, new InnerClass<IYUserInfoCore>() {
            @Override
            public IYUserInfoCore getImplInstance() {
                return getUnionYUserInfoCoreImplInstance();
            }
        });
        mDartsMap.put(IYUserInfoCore.class, darts19);
        Darts<ISpiManagerCore> darts20 = new Darts<ISpiManagerCore>(true, new InnerClass<ISpiManagerCore>() {
            @Override
            public ISpiManagerCore getImplInstance() {
                return getSpiManagerCoreImplInstance();
            }
        });
        mDartsMap.put(ISpiManagerCore.class, darts20);
        Darts<IAuthSdkCore> darts21 = new Darts<IAuthSdkCore>(true, new InnerClass<IAuthSdkCore>() {
            @Override
            public IAuthSdkCore getImplInstance() {
                return getUnionAuthSdkCoreImplInstance();
            }
        });
        mDartsMap.put(IAuthSdkCore.class, darts21);
        Darts<ILoginProtoDiversity> darts22 = new Darts<ILoginProtoDiversity>(true, new InnerClass<ILoginProtoDiversity>() {
            @Override
            public ILoginProtoDiversity getImplInstance() {
                // The implementation class here is named without an Impl suffix, and the getter
                // keeps that name as it stands.
                return getUnionLoginProtoDiversityInstance();
            }
        });
        mDartsMap.put(ILoginProtoDiversity.class, darts22);
        Darts<ILiveShoppingCore> darts23 = new Darts<ILiveShoppingCore>(true, new InnerClass<ILiveShoppingCore>() {
            @Override
            public ILiveShoppingCore getImplInstance() {
                return getLiveShoppingCoreImplInstance();
            }
        });
        mDartsMap.put(ILiveShoppingCore.class, darts23);
        Darts<IShoppingDialogShowInterceptDiversity> darts24 = new Darts<IShoppingDialogShowInterceptDiversity>(true, new InnerClass<IShoppingDialogShowInterceptDiversity>() {
            @Override
            public IShoppingDialogShowInterceptDiversity getImplInstance() {
                return getUnionShoppingDialogShowInterceptImplInstance();
            }
        });
        mDartsMap.put(IShoppingDialogShowInterceptDiversity.class, darts24);
        Darts<ILoginBroadcastUnionCore> darts25 = new Darts<ILoginBroadcastUnionCore>(true, new InnerClass<ILoginBroadcastUnionCore>() {
            @Override
            public ILoginBroadcastUnionCore getImplInstance() {
                // The Default implementation is the binding for ILoginBroadcastUnionCore in this
                // map, and no other entry here offers a second one.
                return getDefaultLoginBroadcastUnionCoreImplInstance();
            }
        });
        mDartsMap.put(ILoginBroadcastUnionCore.class, darts25);
        Darts<IFloatViewUnionAndYYCore> darts26 = new Darts<IFloatViewUnionAndYYCore>(true, new InnerClass<IFloatViewUnionAndYYCore>() {
            @Override
            public IFloatViewUnionAndYYCore getImplInstance() {
                return getUnionFloatViewImplInstance();
            }
        });
        mDartsMap.put(IFloatViewUnionAndYYCore.class, darts26);
        Darts<IMobileLiveShieldDiversity> darts27 = new Darts<IMobileLiveShieldDiversity>(true, new InnerClass<IMobileLiveShieldDiversity>() {
            @Override
            public IMobileLiveShieldDiversity getImplInstance() {
                return getUnionMobileLiveShieldDiversityImplInstance();
            }
        });
        mDartsMap.put(IMobileLiveShieldDiversity.class, darts27);
        Darts<MediaVideoProtocol> darts28 = new Darts<MediaVideoProtocol>(true, new InnerClass<MediaVideoProtocol>() {
            @Override
            public MediaVideoProtocol getImplInstance() {
                return getMediaVideoProtocolImplInstance();
            }
        });
        // After this put the map holds 29 entries. Adding a binding takes an import, a getter, a
        // holder class and a put here, all naming the same implementation, plus a callback whose
        // return type is the key's interface.
        mDartsMap.put(MediaVideoProtocol.class, darts28);
    }

    /**
     * Returns the field itself rather than a copy, so changes made through mDartsMap or through
     * this result show up in both. The class takes no lock around the map.
     */
    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    /**
     * The literal equals this class's simple name, so renaming the class does not update it.
     */
    @Override
    public String getDartsFactoryName() {
        return "ycloudunionimpl$$$DartsFactory$$$proxy";
    }

    /**
     * Initializing the outer factory class does not initialize its nested classes, so the static
     * initializer that builds UnionMobileLiveShieldDiversityImpl is tied to the first read of
     * instance, not to loading or constructing the factory.
     */
    private static class UnionMobileLiveShieldDiversityImplDartsInnerInstance {
        /**
         * If this constructor throws, the JVM marks the holder class as failed. The first read
         * throws ExceptionInInitializerError and every later read throws NoClassDefFoundError, so
         * the getter never retries.
         */
        public static final UnionMobileLiveShieldDiversityImpl instance = new UnionMobileLiveShieldDiversityImpl();

        public UnionMobileLiveShieldDiversityImplDartsInnerInstance() {}
    }

    private static class MediaVideoProtocolImplDartsInnerInstance {
        /**
         * Built on the first MediaVideoProtocol lookup or the first direct call to
         * getMediaVideoProtocolImplInstance, whichever comes first.
         */
        public static final MediaVideoProtocolImpl instance = new MediaVideoProtocolImpl();

        public MediaVideoProtocolImplDartsInnerInstance() {}
    }

    private static class UnionFloatViewImplDartsInnerInstance {
        public static final UnionFloatViewImpl instance = new UnionFloatViewImpl();

        public UnionFloatViewImplDartsInnerInstance() {}
    }

    private static class DefaultLoginBroadcastUnionCoreImplDartsInnerInstance {
        public static final DefaultLoginBroadcastUnionCoreImpl instance = new DefaultLoginBroadcastUnionCoreImpl();

        public DefaultLoginBroadcastUnionCoreImplDartsInnerInstance() {}
    }

    private static class UnionShoppingDialogShowInterceptImplDartsInnerInstance {
        public static final UnionShoppingDialogShowInterceptImpl instance = new UnionShoppingDialogShowInterceptImpl();

        public UnionShoppingDialogShowInterceptImplDartsInnerInstance() {}
    }

    private static class LiveShoppingCoreImplDartsInnerInstance {
        public static final LiveShoppingCoreImpl instance = new LiveShoppingCoreImpl();

        public LiveShoppingCoreImplDartsInnerInstance() {}
    }

    private static class UnionLoginProtoDiversityDartsInnerInstance {
        /**
         * When a constructor calls another getter, that second holder initializes inside the
         * first, so one request can build several implementations in a chain.
         */
        public static final UnionLoginProtoDiversity instance = new UnionLoginProtoDiversity();

        public UnionLoginProtoDiversityDartsInnerInstance() {}
    }

    private static class UnionAuthSdkCoreImplDartsInnerInstance {
        public static final UnionAuthSdkCoreImpl instance = new UnionAuthSdkCoreImpl();

        public UnionAuthSdkCoreImplDartsInnerInstance() {}
    }

    private static class SpiManagerCoreImplDartsInnerInstance {
        public static final SpiManagerCoreImpl instance = new SpiManagerCoreImpl();

        public SpiManagerCoreImplDartsInnerInstance() {}
    }

    private static class UnionYUserInfoCoreImplDartsInnerInstance {
        public static final UnionYUserInfoCoreImpl instance = new UnionYUserInfoCoreImpl();

        public UnionYUserInfoCoreImplDartsInnerInstance() {}
    }

    private static class PassLoginImplDartsInnerInstance {
        public static final PassLoginImpl instance = new PassLoginImpl();

        public PassLoginImplDartsInnerInstance() {}
    }

    private static class BDUserCoreImplDartsInnerInstance {
        /**
         * If BDUserCoreImpl's constructor, directly or through other code on the same thread,
         * reads its own getter, the JVM sees this holder already being initialized by that thread
         * and returns at once, so that read yields null instead of waiting.
         */
        public static final BDUserCoreImpl instance = new BDUserCoreImpl();

        public BDUserCoreImplDartsInnerInstance() {}
    }

    private static class PayEntranceDartsInnerInstance {
        /**
         * The PayEntrance instance lives as long as this holder class stays loaded, and nothing in
         * this factory replaces or clears it.
         */
        public static final PayEntrance instance = new PayEntrance();

        public PayEntranceDartsInnerInstance() {}
    }

    private static class AliRechargeCoreImplDartsInnerInstance {
        public static final AliRechargeCoreImpl instance = new AliRechargeCoreImpl();

        public AliRechargeCoreImplDartsInnerInstance() {}
    }

    private static class QQWalletRechargeCoreImplDartsInnerInstance {
        public static final QQWalletRechargeCoreImpl instance = new QQWalletRechargeCoreImpl();

        public QQWalletRechargeCoreImplDartsInnerInstance() {}
    }

    private static class WXRechargeCoreImplDartsInnerInstance {
        /**
         * Each of the three recharge implementations has its own holder, so building the WX one
         * never builds the QQ wallet or Ali ones.
         */
        public static final WXRechargeCoreImpl instance = new WXRechargeCoreImpl();

        public WXRechargeCoreImplDartsInnerInstance() {}
    }

    private static class UnionSilentLoginCoreImplDartsInnerInstance {
        public static final UnionSilentLoginCoreImpl instance = new UnionSilentLoginCoreImpl();

        public UnionSilentLoginCoreImplDartsInnerInstance() {}
    }

    private static class UnionSmallPlayerVideoV3CoreImplDartsInnerInstance {
        /**
         * Backs ISmallPlayerDiffCore. Initializing this holder builds only
         * UnionSmallPlayerVideoV3CoreImpl and leaves every other holder untouched.
         */
        public static final UnionSmallPlayerVideoV3CoreImpl instance = new UnionSmallPlayerVideoV3CoreImpl();

        public UnionSmallPlayerVideoV3CoreImplDartsInnerInstance() {}
    }

    private static class ProtocolParamDiversityImplDartsInnerInstance {
        public static final ProtocolParamDiversityImpl instance = new ProtocolParamDiversityImpl();

        public ProtocolParamDiversityImplDartsInnerInstance() {}
    }

    private static class LoginUnionCoreImplDartsInnerInstance {
        public static final LoginUnionCoreImpl instance = new LoginUnionCoreImpl();

        public LoginUnionCoreImplDartsInnerInstance() {}
    }

    private static class LiveForOutsideHandlerCoreImplDartsInnerInstance {
        public static final LiveForOutsideHandlerCoreImpl instance = new LiveForOutsideHandlerCoreImpl();

        public LiveForOutsideHandlerCoreImplDartsInnerInstance() {}
    }

    private static class HostDiskCoreImplDartsInnerInstance {
        public static final HostDiskCoreImpl instance = new HostDiskCoreImpl();

        public HostDiskCoreImplDartsInnerInstance() {}
    }

    private static class LoginPromtUnionCoreImplDartsInnerInstance {
        public static final LoginPromtUnionCoreImpl instance = new LoginPromtUnionCoreImpl();

        public LoginPromtUnionCoreImplDartsInnerInstance() {}
    }

    private static class UnionRequestSwitchDartsInnerInstance {
        /**
         * The single UnionRequestSwitch object answers every IRequestSwitchDiversity lookup from
         * every factory instance.
         */
        public static final UnionRequestSwitch instance = new UnionRequestSwitch();

        public UnionRequestSwitchDartsInnerInstance() {}
    }

    private static class FaceDetectCoreImplDartsInnerInstance {
        public static final FaceDetectCoreImpl instance = new FaceDetectCoreImpl();

        public FaceDetectCoreImplDartsInnerInstance() {}
    }

    private static class UnionOneKeyCoreImplDartsInnerInstance {
        public static final UnionOneKeyCoreImpl instance = new UnionOneKeyCoreImpl();

        public UnionOneKeyCoreImplDartsInnerInstance() {}
    }

    private static class YcloudUiDeversityImplDartsInnerInstance {
        public static final YcloudUiDeversityImpl instance = new YcloudUiDeversityImpl();

        public YcloudUiDeversityImplDartsInnerInstance() {}
    }

    private static class UnionFlavorNIckFilterImplDartsInnerInstance {
        /**
         * Holder, getter and callback all spell the implementation name exactly as its class does,
         * and the three must stay consistent for the file to compile.
         */
        public static final UnionFlavorNIckFilterImpl instance = new UnionFlavorNIckFilterImpl();

        public UnionFlavorNIckFilterImplDartsInnerInstance() {}
    }

    private static class UnionBlackListCoreImplDartsInnerInstance {
        /**
         * The last holder in the file, and the implementation behind darts0, the first put in
         * init. Its position in either list has no effect on when it is built.
         */
        public static final UnionBlackListCoreImpl instance = new UnionBlackListCoreImpl();

        public UnionBlackListCoreImplDartsInnerInstance() {}
    }
}
