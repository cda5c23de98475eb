/*
 * Builds a registry that maps 34 service interfaces, such as IQosCore, ILoginCore and IUserDbCore,
 * to one shared implementation object each, and hands that registry to the Darts framework through
 * the DartsFactory interface. Every implementation lives in its own static holder class with a
 * public static getter, so the object is created the first time the getter runs and then reused.
 * The constructor calls init, which wraps each getter in a Darts entry and stores it in mDartsMap
 * under the interface's Class. Three entries are built with false instead of true, and init
 * fetches their instances straight away, calling onDartsCreated on any that are DartsTransfer
 * objects.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsTransfer;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.defaultimpl.DefaultAlipayAuthCoreImpl;
import com.yy.mobile.defaultimpl.DefaultBlackListCoreImpl;
import com.yy.mobile.defaultimpl.DefaultHostDiskCoreImpl;
import com.yy.mobile.defaultimpl.DefaultLiveShoppingCoreImpl;
import com.yy.mobile.defaultimpl.DefaultShoppingDialogShowInterceptImpl;
import com.yy.mobile.defaultimpl.DefaultUnionSilentLoginCoreImpl;
import com.yy.mobile.factoryapi.IBlackListCore;
import com.yy.mobile.login.IKickOffTipCore;
import com.yy.mobile.login.ILastLoginHostInfoCore;
import com.yy.mobile.login.ILoginPromptCore;
import com.yy.mobile.login.IUnionSilentLoginCore;
import com.yy.mobile.login.LastLoginHostInfoCoreImpl;
import com.yy.mobile.login.anonymous.LoginProtoDiversityImpl;
import com.yy.mobile.login.interceptor.KickOffTipImpl;
import com.yy.mobile.login.verification.IVerificationCore;
import com.yy.mobile.login.verification.VerificationCoreImp;
import com.yy.mobile.plugin.ycloud.SensitiveWordsCoreImpl;
import com.yy.mobile.plugin.ycloud.logupload.LogUploadCoreImpl;
import com.yy.mobile.plugin.ycloud.suggest.SuggestImpl;
import com.yy.mobile.sdkwrapper.shopping.ILiveShoppingCore;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCoreImpl;
import com.yy.mobile.ui.utils.rest.base.INavRestCore;
import com.yy.mobile.ycloud.IHostDiskCore;
import com.yy.mobile.ycloud.IShoppingDialogShowInterceptDiversity;
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.ILoginProtoDiversity;
import com.garvato.core.auth.AuthCoreImpl;
import com.garvato.core.auth.AuthDb;
import com.garvato.core.auth.IAuthDbCore;
import com.garvato.core.auth.bind.IAuthBindCoreImpl;
import com.garvato.core.auth.bind.IBindStateCore;
import com.garvato.core.bigcustomer.BigCustomLevelImpl;
import com.garvato.core.bigcustomer.BigCustomerImpl;
import com.garvato.core.bigcustomer.IBigCustomLevelCore;
import com.garvato.core.bigcustomer.IBigCustomerCore;
import com.garvato.core.ent.EntCoreImpl;
import com.garvato.core.ent.EntCoreManagerV2CoreImpl;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.ent.IEntCoreManagerV2Core;
import com.garvato.core.ent.pluginSvc.IPluginSvcService;
import com.garvato.core.ent.pluginSvc.PluginSvcServiceImpl;
import com.garvato.core.login.LoginPromptCoreImpl;
import com.garvato.core.logupload.ILogUploadCore;
import com.garvato.core.medal.IMedalCenterCore;
import com.garvato.core.medal.MedalCenterCoreImpl;
import com.garvato.core.mock.IMockCore;
import com.garvato.core.mock.MockCoreImpl;
import com.garvato.core.nick.FlavorNickFilterImpl;
import com.garvato.core.nick.IFlavorNickFilter;
import com.garvato.core.pay.channel.IAlipayAuthCore;
import com.garvato.core.popupmanager.IPopupManagerCore;
import com.garvato.core.popupmanager.PopupManagerCoreImpl;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.profile.ProfileImpl;
import com.garvato.core.qos.IQosCore;
import com.garvato.core.qos.IQosCoreImpl;
import com.garvato.core.rest.INavRestCoreImpl;
import com.garvato.core.sensitivewords.ISensitiveWordsCore;
import com.garvato.core.setting.ISuggestCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.subscribe.SubscribeCoreImpl;
import com.garvato.core.time.ITimestampCore;
import com.garvato.core.time.TimestampCoreImpl;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.IUserDbCore;
import com.garvato.core.user.UserCoreImpl;
import com.garvato.core.user.UserDb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动生成的FactoryProxyName
 */
public final class ycloud$$$DartsFactory$$$proxy implements DartsFactory {

    /**
     * Public list of Darts entries; init fills only mDartsMap and never assigns this field.
     */
    public  List<Darts> mDartsList;

    /**
     * Registry keyed by interface Class, with one Darts entry per interface. It is rebuilt by
     * every constructor call and is public and non-final, so outside code can change or replace it
     * after construction.
     */
    public  Map<Class , Darts> mDartsMap;

    /**
     * Runs init before returning, so getDartsMap never sees a null map on a fully constructed
     * factory. Each new factory gets its own HashMap, but all factories share the same static
     * implementation objects, because those live in the static holder classes.
     */
    public ycloud$$$DartsFactory$$$proxy() {
        init();
    }

    /**
     * Returns the live map itself, not a copy, so a caller that puts or removes entries changes
     * what every later lookup through this factory sees.
     */
    @Override
    public  Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    /**
     * Hard-coded string equal to this class's simple name; renaming the class does not update it,
     * so the two must be kept in step by hand.
     */
    @Override
    public String getDartsFactoryName(){
        return  "ycloud$$$DartsFactory$$$proxy";
    }

    /**
     * Holder for a lazily created singleton. The JVM initialises this nested class, and so runs
     * the constructor, only when instance is first read, and class initialisation is serialised by
     * the JVM, so concurrent first calls still get one object. If the constructor throws, the
     * class fails to initialise and later reads throw NoClassDefFoundError instead of retrying.
     */
    private  static class DefaultUnionSilentLoginCoreImplDartsInnerInstance{
        public static final  DefaultUnionSilentLoginCoreImpl instance=new DefaultUnionSilentLoginCoreImpl();
    }

    /**
     * Public static access point to the same object that the IUnionSilentLoginCore entry in
     * mDartsMap returns, so code that calls this getter directly and code that goes through the
     * map share state.
     */
    public  static DefaultUnionSilentLoginCoreImpl getDefaultUnionSilentLoginCoreImplInstance(){
        return DefaultUnionSilentLoginCoreImplDartsInnerInstance.instance;
    }
    /**
     * Same holder pattern as above. Each of the 34 holder and getter pairs in this class is
     * independent, so touching one never creates another's implementation.
     */
    private  static class DefaultHostDiskCoreImplDartsInnerInstance{
        public static final  DefaultHostDiskCoreImpl instance=new DefaultHostDiskCoreImpl();
    }

    public  static DefaultHostDiskCoreImpl getDefaultHostDiskCoreImplInstance(){
        return DefaultHostDiskCoreImplDartsInnerInstance.instance;
    }
    private  static class DefaultBlackListCoreImplDartsInnerInstance{
        public static final  DefaultBlackListCoreImpl instance=new DefaultBlackListCoreImpl();
    }

    public  static DefaultBlackListCoreImpl getDefaultBlackListCoreImplInstance(){
        return DefaultBlackListCoreImplDartsInnerInstance.instance;
    }
    private  static class DefaultLiveShoppingCoreImplDartsInnerInstance{
        public static final  DefaultLiveShoppingCoreImpl instance=new DefaultLiveShoppingCoreImpl();
    }

    public  static DefaultLiveShoppingCoreImpl getDefaultLiveShoppingCoreImplInstance(){
        return DefaultLiveShoppingCoreImplDartsInnerInstance.instance;
    }
    private  static class DefaultAlipayAuthCoreImplDartsInnerInstance{
        public static final  DefaultAlipayAuthCoreImpl instance=new DefaultAlipayAuthCoreImpl();
    }

    public  static DefaultAlipayAuthCoreImpl getDefaultAlipayAuthCoreImplInstance(){
        return DefaultAlipayAuthCoreImplDartsInnerInstance.instance;
    }
    private  static class DefaultShoppingDialogShowInterceptImplDartsInnerInstance{
        public static final  DefaultShoppingDialogShowInterceptImpl instance=new DefaultShoppingDialogShowInterceptImpl();
    }

    public  static DefaultShoppingDialogShowInterceptImpl getDefaultShoppingDialogShowInterceptImplInstance(){
        return DefaultShoppingDialogShowInterceptImplDartsInnerInstance.instance;
    }
    /**
     * LastLoginHostInfoCoreImpl is reached through ILastLoginHostInfoCore in init. Creation waits
     * until the getter first runs, not until the factory is built.
     */
    private  static class LastLoginHostInfoCoreImplDartsInnerInstance{
        public static final  LastLoginHostInfoCoreImpl instance=new LastLoginHostInfoCoreImpl();
    }

    public  static LastLoginHostInfoCoreImpl getLastLoginHostInfoCoreImplInstance(){
        return LastLoginHostInfoCoreImplDartsInnerInstance.instance;
    }
    private  static class LoginProtoDiversityImplDartsInnerInstance{
        public static final  LoginProtoDiversityImpl instance=new LoginProtoDiversityImpl();
    }

    public  static LoginProtoDiversityImpl getLoginProtoDiversityImplInstance(){
        return LoginProtoDiversityImplDartsInnerInstance.instance;
    }
    private  static class KickOffTipImplDartsInnerInstance{
        public static final  KickOffTipImpl instance=new KickOffTipImpl();
    }

    public  static KickOffTipImpl getKickOffTipImplInstance(){
        return KickOffTipImplDartsInnerInstance.instance;
    }
    /**
     * MockCoreImpl is registered under IMockCore like any other entry. Nothing in init treats it
     * differently from the production implementations.
     */
    private  static class MockCoreImplDartsInnerInstance{
        public static final  MockCoreImpl instance=new MockCoreImpl();
    }

    public  static MockCoreImpl getMockCoreImplInstance(){
        return MockCoreImplDartsInnerInstance.instance;
    }
    private  static class TimestampCoreImplDartsInnerInstance{
        public static final  TimestampCoreImpl instance=new TimestampCoreImpl();
    }

    public  static TimestampCoreImpl getTimestampCoreImplInstance(){
        return TimestampCoreImplDartsInnerInstance.instance;
    }
    private  static class PopupManagerCoreImplDartsInnerInstance{
        public static final  PopupManagerCoreImpl instance=new PopupManagerCoreImpl();
    }

    public  static PopupManagerCoreImpl getPopupManagerCoreImplInstance(){
        return PopupManagerCoreImplDartsInnerInstance.instance;
    }
    private  static class LoginPromptCoreImplDartsInnerInstance{
        public static final  LoginPromptCoreImpl instance=new LoginPromptCoreImpl();
    }

    public  static LoginPromptCoreImpl getLoginPromptCoreImplInstance(){
        return LoginPromptCoreImplDartsInnerInstance.instance;
    }
    private  static class EntCoreImplDartsInnerInstance{
        public static final  EntCoreImpl instance=new EntCoreImpl();
    }

    public  static EntCoreImpl getEntCoreImplInstance(){
        return EntCoreImplDartsInnerInstance.instance;
    }
    private  static class PluginSvcServiceImplDartsInnerInstance{
        public static final  PluginSvcServiceImpl instance=new PluginSvcServiceImpl();
    }

    public  static PluginSvcServiceImpl getPluginSvcServiceImplInstance(){
        return PluginSvcServiceImplDartsInnerInstance.instance;
    }
    /**
     * MedalCenterCoreImpl is one of the three implementations whose Darts entry init builds with
     * false and asks for an instance during construction.
     */
    private  static class MedalCenterCoreImplDartsInnerInstance{
        public static final  MedalCenterCoreImpl instance=new MedalCenterCoreImpl();
    }

    public  static MedalCenterCoreImpl getMedalCenterCoreImplInstance(){
        return MedalCenterCoreImplDartsInnerInstance.instance;
    }
    /**
     * BigCustomLevelImpl backs IBigCustomLevelCore, another of the three entries built with false.
     * Its getter can therefore run while the factory's constructor is still executing.
     */
    private  static class BigCustomLevelImplDartsInnerInstance{
        public static final  BigCustomLevelImpl instance=new BigCustomLevelImpl();
    }

    public  static BigCustomLevelImpl getBigCustomLevelImplInstance(){
        return BigCustomLevelImplDartsInnerInstance.instance;
    }
    /**
     * BigCustomerImpl backs IBigCustomerCore, the first of the entries built with false. Any heavy
     * work in its constructor would then run inside init.
     */
    private  static class BigCustomerImplDartsInnerInstance{
        public static final  BigCustomerImpl instance=new BigCustomerImpl();
    }

    public  static BigCustomerImpl getBigCustomerImplInstance(){
        return BigCustomerImplDartsInnerInstance.instance;
    }
    private  static class FlavorNickFilterImplDartsInnerInstance{
        public static final  FlavorNickFilterImpl instance=new FlavorNickFilterImpl();
    }

    public  static FlavorNickFilterImpl getFlavorNickFilterImplInstance(){
        return FlavorNickFilterImplDartsInnerInstance.instance;
    }
    /**
     * Note the class name VerificationCoreImp, without a trailing l. It is wired to
     * IVerificationCore in init, and the getter name follows the class name exactly.
     */
    private  static class VerificationCoreImpDartsInnerInstance{
        public static final  VerificationCoreImp instance=new VerificationCoreImp();
    }

    public  static VerificationCoreImp getVerificationCoreImpInstance(){
        return VerificationCoreImpDartsInnerInstance.instance;
    }
    private  static class SensitiveWordsCoreImplDartsInnerInstance{
        public static final  SensitiveWordsCoreImpl instance=new SensitiveWordsCoreImpl();
    }

    public  static SensitiveWordsCoreImpl getSensitiveWordsCoreImplInstance(){
        return SensitiveWordsCoreImplDartsInnerInstance.instance;
    }
    private  static class SuggestImplDartsInnerInstance{
        public static final  SuggestImpl instance=new SuggestImpl();
    }

    public  static SuggestImpl getSuggestImplInstance(){
        return SuggestImplDartsInnerInstance.instance;
    }
    private  static class LogUploadCoreImplDartsInnerInstance{
        public static final  LogUploadCoreImpl instance=new LogUploadCoreImpl();
    }

    public  static LogUploadCoreImpl getLogUploadCoreImplInstance(){
        return LogUploadCoreImplDartsInnerInstance.instance;
    }
    private  static class IDialogLinkManagerCoreImplDartsInnerInstance{
        public static final  IDialogLinkManagerCoreImpl instance=new IDialogLinkManagerCoreImpl();
    }

    public  static IDialogLinkManagerCoreImpl getIDialogLinkManagerCoreImplInstance(){
        return IDialogLinkManagerCoreImplDartsInnerInstance.instance;
    }
    /**
     * UserDb implements the IUserDbCore entry. It is a separate singleton from UserCoreImpl, so
     * the two objects exist and are created independently.
     */
    private  static class UserDbDartsInnerInstance{
        public static final  UserDb instance=new UserDb();
    }

    public  static UserDb getUserDbInstance(){
        return UserDbDartsInnerInstance.instance;
    }
    private  static class UserCoreImplDartsInnerInstance{
        public static final  UserCoreImpl instance=new UserCoreImpl();
    }

    public  static UserCoreImpl getUserCoreImplInstance(){
        return UserCoreImplDartsInnerInstance.instance;
    }
    /**
     * AuthDb backs IAuthDbCore and is likewise independent of AuthCoreImpl, even though both serve
     * the auth area.
     */
    private  static class AuthDbDartsInnerInstance{
        public static final  AuthDb instance=new AuthDb();
    }

    public  static AuthDb getAuthDbInstance(){
        return AuthDbDartsInnerInstance.instance;
    }
    /**
     * AuthCoreImpl is registered under ILoginCore, not under an auth-named interface, so lookups
     * for the login core resolve to this object.
     */
    private  static class AuthCoreImplDartsInnerInstance{
        public static final  AuthCoreImpl instance=new AuthCoreImpl();
    }

    public  static AuthCoreImpl getAuthCoreImplInstance(){
        return AuthCoreImplDartsInnerInstance.instance;
    }
    /**
     * IAuthBindCoreImpl is registered under IBindStateCore, so the names of the key and the
     * implementation do not match.
     */
    private  static class IAuthBindCoreImplDartsInnerInstance{
        public static final  IAuthBindCoreImpl instance=new IAuthBindCoreImpl();
    }

    public  static IAuthBindCoreImpl getIAuthBindCoreImplInstance(){
        return IAuthBindCoreImplDartsInnerInstance.instance;
    }
    private  static class ProfileImplDartsInnerInstance{
        public static final  ProfileImpl instance=new ProfileImpl();
    }

    public  static ProfileImpl getProfileImplInstance(){
        return ProfileImplDartsInnerInstance.instance;
    }
    private  static class EntCoreManagerV2CoreImplDartsInnerInstance{
        public static final  EntCoreManagerV2CoreImpl instance=new EntCoreManagerV2CoreImpl();
    }

    public  static EntCoreManagerV2CoreImpl getEntCoreManagerV2CoreImplInstance(){
        return EntCoreManagerV2CoreImplDartsInnerInstance.instance;
    }
    private  static class INavRestCoreImplDartsInnerInstance{
        public static final  INavRestCoreImpl instance=new INavRestCoreImpl();
    }

    public  static INavRestCoreImpl getINavRestCoreImplInstance(){
        return INavRestCoreImplDartsInnerInstance.instance;
    }
    private  static class SubscribeCoreImplDartsInnerInstance{
        public static final  SubscribeCoreImpl instance=new SubscribeCoreImpl();
    }

    public  static SubscribeCoreImpl getSubscribeCoreImplInstance(){
        return SubscribeCoreImplDartsInnerInstance.instance;
    }
    private  static class IQosCoreImplDartsInnerInstance{
        public static final  IQosCoreImpl instance=new IQosCoreImpl();
    }

    public  static IQosCoreImpl getIQosCoreImplInstance(){
        return IQosCoreImplDartsInnerInstance.instance;
    }

    /**
     * Creates the map, then for each interface builds a Darts entry whose InnerClass callback
     * calls the matching static getter, and puts it under the interface's Class. Callers reach
     * implementations through these callbacks, so apart from the three eager entries, init itself
     * does not call the getters. Keys are all distinct, so no put overwrites an earlier entry. A
     * new interface needs a holder, a getter and a block here.
     */
    private void init(){
        // A fresh HashMap per call, so calling init again would drop any entries that callers had
        // added to the previous map.
        mDartsMap=new HashMap<>();
        // The anonymous InnerClass declares a return type narrower than IQosCore, which Java
        // allows because IQosCoreImpl is substituted for the generic parameter. The holder is not
        // touched until getImplInstance is actually invoked.
        Darts<IQosCore >t0= new Darts<IQosCore >(true, new Darts.InnerClass<IQosCore >() {
            @Override
            public IQosCoreImpl getImplInstance() {
                return getIQosCoreImplInstance();
            }
        });
        // Keyed by the interface, not by the implementation, so a lookup with IQosCoreImpl.class
        // would not find this entry.
        mDartsMap.put(IQosCore.class,t0);
        Darts<ISubscribeCore >t1= new Darts<ISubscribeCore >(true, new Darts.InnerClass<ISubscribeCore >() {
            @Override
            public SubscribeCoreImpl getImplInstance() {
                return getSubscribeCoreImplInstance();
            }
        });
        mDartsMap.put(ISubscribeCore.class,t1);
        Darts<INavRestCore >t2= new Darts<INavRestCore >(true, new Darts.InnerClass<INavRestCore >() {
            @Override
            public INavRestCoreImpl getImplInstance() {
                return getINavRestCoreImplInstance();
            }
        });
        mDartsMap.put(INavRestCore.class,t2);
        Darts<IEntCoreManagerV2Core >t3= new Darts<IEntCoreManagerV2Core >(true, new Darts.InnerClass<IEntCoreManagerV2Core >() {
            @Override
            public EntCoreManagerV2CoreImpl getImplInstance() {
                return getEntCoreManagerV2CoreImplInstance();
            }
        });
        mDartsMap.put(IEntCoreManagerV2Core.class,t3);
        Darts<IProfileCore >t4= new Darts<IProfileCore >(true, new Darts.InnerClass<IProfileCore >() {
            @Override
            public ProfileImpl getImplInstance() {
                return getProfileImplInstance();
            }
        });
        mDartsMap.put(IProfileCore.class,t4);
        // The key IBindStateCore and the implementation IAuthBindCoreImpl differ in name. Search
        // by key, not by class name, when tracing which object serves a call.
        Darts<IBindStateCore >t5= new Darts<IBindStateCore >(true, new Darts.InnerClass<IBindStateCore >() {
            @Override
            public IAuthBindCoreImpl getImplInstance() {
                return getIAuthBindCoreImplInstance();
            }
        });
        mDartsMap.put(IBindStateCore.class,t5);
        // ILoginCore comes from a different package than the other login interfaces, and it
        // resolves to AuthCoreImpl from the auth package.
        Darts<ILoginCore >t6= new Darts<ILoginCore >(true, new Darts.InnerClass<ILoginCore >() {
            @Override
            public AuthCoreImpl getImplInstance() {
                return getAuthCoreImplInstance();
            }
        });
        mDartsMap.put(ILoginCore.class,t6);
        // AuthDb is exposed as IAuthDbCore. The AuthCoreImpl entry just above is a different
        // object, so state is not shared between them through this map.
        Darts<IAuthDbCore >t7= new Darts<IAuthDbCore >(true, new Darts.InnerClass<IAuthDbCore >() {
            @Override
            public AuthDb getImplInstance() {
                return getAuthDbInstance();
            }
        });
        mDartsMap.put(IAuthDbCore.class,t7);
        Darts<IUserCore >t8= new Darts<IUserCore >(true, new Darts.InnerClass<IUserCore >() {
            @Override
            public UserCoreImpl getImplInstance() {
                return getUserCoreImplInstance();
            }
        });
        mDartsMap.put(IUserCore.class,t8);
        // UserDb serves IUserDbCore, while the entry just above maps IUserCore to UserCoreImpl.
        // The two entries are separate objects.
        Darts<IUserDbCore >t9= new Darts<IUserDbCore >(true, new Darts.InnerClass<IUserDbCore >() {
            @Override
            public UserDb getImplInstance() {
                return getUserDbInstance();
            }
        });
        mDartsMap.put(IUserDbCore.class,t9);
        Darts<IDialogLinkManagerCore >t10= new Darts<IDialogLinkManagerCore >(true, new Darts.InnerClass<IDialogLinkManagerCore >() {
            @Override
            public IDialogLinkManagerCoreImpl getImplInstance() {
                return getIDialogLinkManagerCoreImplInstance();
            }
        });
        mDartsMap.put(IDialogLinkManagerCore.class,t10);
        Darts<ILogUploadCore >t11= new Darts<ILogUploadCore >(true, new Darts.InnerClass<ILogUploadCore >() {
            @Override
            public LogUploadCoreImpl getImplInstance() {
                return getLogUploadCoreImplInstance();
            }
        });
        mDartsMap.put(ILogUploadCore.class,t11);
        Darts<ISuggestCore >t12= new Darts<ISuggestCore >(true, new Darts.InnerClass<ISuggestCore >() {
            @Override
            public SuggestImpl getImplInstance() {
                return getSuggestImplInstance();
            }
        });
        mDartsMap.put(ISuggestCore.class,t12);
        Darts<ISensitiveWordsCore >t13= new Darts<ISensitiveWordsCore >(true, new Darts.InnerClass<ISensitiveWordsCore >() {
            @Override
            public SensitiveWordsCoreImpl getImplInstance() {
                return getSensitiveWordsCoreImplInstance();
            }
        });
        mDartsMap.put(ISensitiveWordsCore.class,t13);
        Darts<IVerificationCore >t14= new Darts<IVerificationCore >(true, new Darts.InnerClass<IVerificationCore >() {
            @Override
            public VerificationCoreImp getImplInstance() {
                return getVerificationCoreImpInstance();
            }
        });
        mDartsMap.put(IVerificationCore.class,t14);
        Darts<IFlavorNickFilter >t15= new Darts<IFlavorNickFilter >(true, new Darts.InnerClass<IFlavorNickFilter >() {
            @Override
            public FlavorNickFilterImpl getImplInstance() {
                return getFlavorNickFilterImplInstance();
            }
        });
        mDartsMap.put(IFlavorNickFilter.class,t15);
        // First of three entries built with false; the other 31 use true. Only these three are
        // followed by the eager instance fetch and DartsTransfer hook below, so changing an
        // entry's flag here does not add or remove that hook.
        Darts<IBigCustomerCore >t16= new Darts<IBigCustomerCore >(false, new Darts.InnerClass<IBigCustomerCore >() {
            @Override
            public BigCustomerImpl getImplInstance() {
                return getBigCustomerImplInstance();
            }
        });
        mDartsMap.put(IBigCustomerCore.class,t16);
        // Asks the new entry for its instance during init, so whatever getDartsInstance does for
        // this entry happens while the factory is being constructed.
        Object t16Instance = t16.getDartsInstance();
        // A null result, or an object that is not a DartsTransfer, skips the callback entirely.
        // The instanceof test alone is already false for null.
        if (t16Instance!=null&&t16Instance instanceof DartsTransfer) {
            DartsTransfer transfer = (DartsTransfer) t16Instance;
            // compareAndSet flips state from false to true only if it is still false, so only one
            // caller runs onDartsCreated for a given transfer object. Since the instance is a
            // shared singleton, a second factory built later finds state already true and skips
            // the callback.
            if (transfer.state.compareAndSet(false, true)){
                // Runs only after the entry is already in mDartsMap, so code inside onDartsCreated
                // that looks up IBigCustomerCore through this map finds it. Entries added later in
                // init do not exist yet at that point.
                transfer.onDartsCreated();
            }
        }
        // Same eager pattern as t16 for IBigCustomLevelCore. When its onDartsCreated runs, the map
        // holds t0 to t17 but not the entries added after it.
        Darts<IBigCustomLevelCore >t17= new Darts<IBigCustomLevelCore >(false, new Darts.InnerClass<IBigCustomLevelCore >() {
            @Override
            public BigCustomLevelImpl getImplInstance() {
                return getBigCustomLevelImplInstance();
            }
        });
        mDartsMap.put(IBigCustomLevelCore.class,t17);
        // Fetched right after the put above, mirroring the t16 block, so creation order among the
        // eager entries follows their order in init.
        Object t17Instance = t17.getDartsInstance();
        if (t17Instance!=null&&t17Instance instanceof DartsTransfer) {
            DartsTransfer transfer = (DartsTransfer) t17Instance;
            // As for t16, the state flag on the shared singleton makes the hook a one-time event
            // per object, not one per factory.
            if (transfer.state.compareAndSet(false, true)){
                transfer.onDartsCreated();
            }
        }
        // Last of the three entries built with false. IMedalCenterCore is available in the map
        // before its hook runs, but t19 onward are not.
        Darts<IMedalCenterCore >t18= new Darts<IMedalCenterCore >(false, new Darts.InnerClass<IMedalCenterCore >() {
            @Override
            public MedalCenterCoreImpl getImplInstance() {
                return getMedalCenterCoreImplInstance();
            }
        });
        mDartsMap.put(IMedalCenterCore.class,t18);
        // Ordering matters here. Moving this block above entries that the hook looks up would make
        // those lookups miss during construction.
        Object t18Instance = t18.getDartsInstance();
        if (t18Instance!=null&&t18Instance instanceof DartsTransfer) {
            DartsTransfer transfer = (DartsTransfer) t18Instance;
            // Only a transfer whose state is still false runs the hook. If another path has
            // already set state to true, this call does nothing.
            if (transfer.state.compareAndSet(false, true)){
                transfer.onDartsCreated();
            }
        }
        // Back to entries built with true. From here to the end, init only registers callbacks and
        // does not fetch any instance.
        Darts<IPluginSvcService >t19= new Darts<IPluginSvcService >(true, new Darts.InnerClass<IPluginSvcService >() {
            @Override
            public PluginSvcServiceImpl getImplInstance() {
                return getPluginSvcServiceImplInstance();
            }
        });
        mDartsMap.put(IPluginSvcService.class,t19);
        // IEntCore and IEntCoreManagerV2Core, registered earlier as t3, are separate keys with
        // separate singletons.
        Darts<IEntCore >t20= new Darts<IEntCore >(true, new Darts.InnerClass<IEntCore >() {
            @Override
            public EntCoreImpl getImplInstance() {
                return getEntCoreImplInstance();
            }
        });
        mDartsMap.put(IEntCore.class,t20);
        Darts<ILoginPromptCore >t21= new Darts<ILoginPromptCore >(true, new Darts.InnerClass<ILoginPromptCore >() {
            @Override
            public LoginPromptCoreImpl getImplInstance() {
                return getLoginPromptCoreImplInstance();
            }
        });
        mDartsMap.put(ILoginPromptCore.class,t21);
        Darts<IPopupManagerCore >t22= new Darts<IPopupManagerCore >(true, new Darts.InnerClass<IPopupManagerCore >() {
            @Override
            public PopupManagerCoreImpl getImplInstance() {
                return getPopupManagerCoreImplInstance();
            }
        });
        mDartsMap.put(IPopupManagerCore.class,t22);
        Darts<ITimestampCore >t23= new Darts<ITimestampCore >(true, new Darts.InnerClass<ITimestampCore >() {
            @Override
            public TimestampCoreImpl getImplInstance() {
                return getTimestampCoreImplInstance();
            }
        });
        mDartsMap.put(ITimestampCore.class,t23);
        Darts<IMockCore >t24= new Darts<IMockCore >(true, new Darts.InnerClass<IMockCore >() {
            @Override
            public MockCoreImpl getImplInstance() {
                return getMockCoreImplInstance();
            }
        });
        mDartsMap.put(IMockCore.class,t24);
        Darts<IKickOffTipCore >t25= new Darts<IKickOffTipCore >(true, new Darts.InnerClass<IKickOffTipCore >() {
            @Override
            public KickOffTipImpl getImplInstance() {
                return getKickOffTipImplInstance();
            }
        });
        mDartsMap.put(IKickOffTipCore.class,t25);
        Darts<ILoginProtoDiversity >t26= new Darts<ILoginProtoDiversity >(true, new Darts.InnerClass<ILoginProtoDiversity >() {
            @Override
            public LoginProtoDiversityImpl getImplInstance() {
                return getLoginProtoDiversityImplInstance();
            }
        });
        mDartsMap.put(ILoginProtoDiversity.class,t26);
        Darts<ILastLoginHostInfoCore >t27= new Darts<ILastLoginHostInfoCore >(true, new Darts.InnerClass<ILastLoginHostInfoCore >() {
            @Override
            public LastLoginHostInfoCoreImpl getImplInstance() {
                return getLastLoginHostInfoCoreImplInstance();
            }
        });
        mDartsMap.put(ILastLoginHostInfoCore.class,t27);
        // An implementation named Default serves IShoppingDialogShowInterceptDiversity here. No
        // other entry shares this key, so it is the only one any caller can get from this factory.
        Darts<IShoppingDialogShowInterceptDiversity >t28= new Darts<IShoppingDialogShowInterceptDiversity >(true, new Darts.InnerClass<IShoppingDialogShowInterceptDiversity >() {
            @Override
            public DefaultShoppingDialogShowInterceptImpl getImplInstance() {
                return getDefaultShoppingDialogShowInterceptImplInstance();
            }
        });
        mDartsMap.put(IShoppingDialogShowInterceptDiversity.class,t28);
        Darts<IAlipayAuthCore >t29= new Darts<IAlipayAuthCore >(true, new Darts.InnerClass<IAlipayAuthCore >() {
            @Override
            public DefaultAlipayAuthCoreImpl getImplInstance() {
                return getDefaultAlipayAuthCoreImplInstance();
            }
        });
        mDartsMap.put(IAlipayAuthCore.class,t29);
        // DefaultLiveShoppingCoreImpl serves ILiveShoppingCore. Like the other Default entries, it
        // is created only when its callback first runs.
        Darts<ILiveShoppingCore >t30= new Darts<ILiveShoppingCore >(true, new Darts.InnerClass<ILiveShoppingCore >() {
            @Override
            public DefaultLiveShoppingCoreImpl getImplInstance() {
                return getDefaultLiveShoppingCoreImplInstance();
            }
        });
        mDartsMap.put(ILiveShoppingCore.class,t30);
        Darts<IBlackListCore >t31= new Darts<IBlackListCore >(true, new Darts.InnerClass<IBlackListCore >() {
            @Override
            public DefaultBlackListCoreImpl getImplInstance() {
                return getDefaultBlackListCoreImplInstance();
            }
        });
        mDartsMap.put(IBlackListCore.class,t31);
        Darts<IHostDiskCore >t32= new Darts<IHostDiskCore >(true, new Darts.InnerClass<IHostDiskCore >() {
            @Override
            public DefaultHostDiskCoreImpl getImplInstance() {
                return getDefaultHostDiskCoreImplInstance();
            }
        });
        mDartsMap.put(IHostDiskCore.class,t32);
        // Last entry. After it, the map holds 34 keys, one for each holder class.
        Darts<IUnionSilentLoginCore >t33= new Darts<IUnionSilentLoginCore >(true, new Darts.InnerClass<IUnionSilentLoginCore >() {
            @Override
            public DefaultUnionSilentLoginCoreImpl getImplInstance() {
                return getDefaultUnionSilentLoginCoreImplInstance();
            }
        });
        // The map is complete only when this put returns. Code called earlier in construction,
        // such as the onDartsCreated hooks, sees a partly filled map.
        mDartsMap.put(IUnionSilentLoginCore.class,t33);
    }
}
