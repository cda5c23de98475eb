/*
 * Runs the app's sign-in lifecycle on top of LoginProtocol: login entry points build an Account,
 * dispatch it to YCloudStore, set the login state and send a request, and the protocol's answers
 * come back as RxBus events handled on the main thread. A successful SelfInfoEventArgs ends in
 * onLoginSuccess, while failure, credit, kick-off and verify events end in onLoginFail or a verify
 * prompt; both outcomes update the stores, the auth database and IAuthClient_* listeners, and
 * drain the pending LoginAuthCallbacks. Shared state ties the steps together: the verify strategy
 * cache, the session strings, the kick-off flags, and requestCode, which rides on each result
 * event and is then cleared.
 */
package com.garvato.core.auth;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.baseapi.model.store.action.YYState_LoginStateAction;
import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginResType;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.bizmodel.login.LoginType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.NextVerify;
import com.yy.mobile.bizmodel.login.OneKeyTokenInfo;
import com.yy.mobile.bizmodel.login.QrCodeType;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.cache.CacheClientFactory;
import com.yy.mobile.channel.IChannelInfo;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.factoryapi.ILoginPromtUnionCore;
import com.yy.mobile.factoryapi.ILoginUnionCore;
import com.yy.mobile.login.LoginQualityReport;
import com.yy.mobile.model.action.KickoffAction;
import com.yy.mobile.model.action.LogoutAction;
import com.yy.mobile.model.action.UpdateCurrentAccountAction;
import com.yy.mobile.model.action.UpdateLoginStateAction;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.model.store.action.YCloudState_LastLogoutAccountAction;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.plugin.main.events.AutoLoginEventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onDynamicTokenErr_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onDynamicToken_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountOnAnonymous_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFailSessionEnd_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginStateChange_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onRefreshPicCode_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onRequestAllAccounts_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onSmsCodeDown_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onSmsUpNotReceived_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthDbClient_onQueryAllAccounts_EventArgs;
import com.garvato.core.event.ILoginDayClient_onQueryLoginDay_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.rxbus.RxBehaviorRelay;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.sdkwrapper.login.RegLgnVBindMobileCore;
import com.yy.mobile.sdkwrapper.login.baidu.IAuthSdkCore;
import com.yy.mobile.sdkwrapper.login.baidu.IPassLogin;
import com.yy.mobile.sdkwrapper.login.baidu.ISpiManagerCore;
import com.yy.mobile.sdkwrapper.login.baidu.IYUserInfoCore;
import com.yy.mobile.sdkwrapper.login.event.AnonymousLoginEventArgs;
import com.yy.mobile.sdkwrapper.login.event.CheckUserExistFailedEventArgs;
import com.yy.mobile.sdkwrapper.login.event.CreditInvalidEventArgs;
import com.yy.mobile.sdkwrapper.login.event.KickoffEventArgs;
import com.yy.mobile.sdkwrapper.login.event.LoginApEventArgs;
import com.yy.mobile.sdkwrapper.login.event.LoginFailedEventArgs;
import com.yy.mobile.sdkwrapper.login.event.LoginResEventArgs;
import com.yy.mobile.sdkwrapper.login.event.LoginSuccessEventArgs;
import com.yy.mobile.sdkwrapper.login.event.NextVerifyEventArgs;
import com.yy.mobile.sdkwrapper.login.event.NextVerifyFailedEventArgs;
import com.yy.mobile.sdkwrapper.login.event.NotRecvSmsEventArgs;
import com.yy.mobile.sdkwrapper.login.event.RefreshPicCodeEventArgs;
import com.yy.mobile.sdkwrapper.login.event.SelfInfoEventArgs;
import com.yy.mobile.sdkwrapper.login.event.SmsCodeDownEventArgs;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IAppIdPlatformCore;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.IUdbVerifyCallback;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.db.DbAuth;
import com.garvato.core.im.event.SaveLastLoginAcountEventArgs;
import com.garvato.core.im.request.ImLogoutAction;
import com.garvato.core.moment.MomentInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.profile.UidType;
import com.garvato.core.statistic.LoginSampling;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * <p>
 * IloginCore的实现
 *
 */

public class AuthCoreImpl extends AbstractBaseCore implements ILoginCore {
    public static final String TAG = "AuthCoreImpl";
    /**
     * Service id sent with the packed login report in sendMpLoginReport; the report goes through
     * the protocol's signal tunnel under the UDB_SAFE_REPORT name.
     */
    public static final int SIGNAL_SERVICE_ID = 256010;
    public static final String UDB_SAFE_REPORT = "udbsafe.report";
    public static final String UDB_SAFE_RESULT = "udbsafe.result";
    /**
     * Kick-off reason that makes the kick-off handler wipe the stored password and dispatch
     * KickoffAction with true, instead of setting the has_been_kickoff preference that blocks
     * startAutoLogin.
     */
    public static final int KICKOFF_CODE_DELETE_ACCOUNT = 12;
    /**
     * Created lazily in onEventBind and reused on later binds; onEventUnBind unbinds it but keeps
     * the instance.
     */
    public EventBinder eventBinder;
    /**
     * The five strings below are filled together from a successful SelfInfoEventArgs in
     * doLoginSucceedInfoTask and nulled together by cleanupSession. Getters map them this way:
     * getLoginStatus returns sessionId, getSessionId returns thirdPartyUid, getLoginToken returns
     * anonymousToken, getTicket returns ticket, and getCookie falls back to fallbackCookie.
     */
    public String sessionId;
    public String ticket;
    public String fallbackCookie;
    public String thirdPartyUid;
    public String anonymousToken;
    /**
     * Payload and reason of the last kick-off, kept so resetLoginState can post the same
     * IAuthClient_onKickOff_EventArgs again while kickoffAcknowledged is false.
     */
    public byte[] kickoffData;
    public int kickoffReason;
    /**
     * Caller-supplied code set through onPasswordChanged; it is attached to the success, failure
     * and logout events, then reset to null after each success, failure or logout so it does not
     * carry into the next attempt.
     */
    public String requestCode;
    /**
     * Set from the last LoginSuccessEventArgs and returned by isOverseasLogin.
     */
    public boolean isNewUser;
    /**
     * Set by cancelLogin and cleared when a login starts; handleLoginResult consumes it so a
     * cancelled attempt is not also recorded as a failed login.
     */
    public volatile boolean loginCancelled;
    /**
     * Verify options from the latest NextVerifyEventArgs; isStatusValid and getDynamicAuth search
     * this list, and null means no verify step is pending.
     */
    public List<NextVerify> nextVerifies;
    /**
     * Starts true and stays true until a login succeeds or an anonymous-login event says
     * otherwise; the AP-connected handler uses it to re-announce an anonymous session, and
     * isSmsLogin returns it.
     */
    public boolean isAnonymous = true;
    /**
     * Raw uid from the last anonymous-login event; getAnoymousUid converts it through the union
     * core when one is present.
     */
    public long anonymousUid = 0L;
    /**
     * Goes false when a kick-off is handled and back to true in responseKickoff; while false,
     * resetLoginState replays the kick-off.
     */
    public boolean kickoffAcknowledged = true;
    /**
     * is request logining?
     */
    public boolean isReqLogin = false;
    /**
     * verifyStrategy holds the option chosen by notifyNextVerifies and is compared by isCodeValid;
     * verifyType also records the strategy the user submitted through loginWithVerify, and
     * onNextVerifyFailed picks its error from it. Both return to 0 in clearVerifyStrategyCache,
     * which autoLoginIfNecessary reads as no pending verify.
     */
    public int verifyStrategy = 0;
    public int verifyType = 0;
    /**
     * Saved accounts, replaced as a whole by onQueryAllAccounts and edited in place by
     * switchAccount, refreshLogin and updateAccountListInfo; getAccountInfos hands out a copy.
     */
    public List<AccountInfo> accountList = new ArrayList<>();
    /**
     * One-shot yy id armed by updateChannelInfo and consumed by getSessionKey.
     */
    public boolean hasOnceFillAccount = false;
    public long onceFillYyId = 0L;
    public RxBus rxBus = RxBus.getDefault();
    /**
     * Callbacks waiting on the current login; each gets exactly one onSuccess or onFailure from
     * the drain methods, after which the list is emptied. Being copy-on-write, an iteration walks
     * a fixed snapshot of the list.
     */
    public List<LoginAuthCallback> authCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Passport from the last checkUserExist call, reused by checkCurrentUserExist and returned by
     * getWebLoginUrl.
     */
    public String checkUserName = "";
    public AuthEvent.ThirdPartyInfo thirdPartyInfo = null;
    /**
     * In-memory copy of the database's last-login record, loaded in the constructor and replaced
     * on every successful login; auto login, isAvailable and the account fallbacks read it, and it
     * can be null.
     */
    public LastLoginAccountInfo lastLoginAccount = null;
    /**
     * Makes refreshLogin do its lookup at most once per instance.
     */
    public boolean accountExtInfoRequested = false;
    /**
     * Login type of the request in flight; onLoginSuccess copies it into an account whose own type
     * is None.
     */
    public LoginType loginType = LoginType.None;
    public LoginProtocol loginProtocol;
    /**
     * Cached database handle; getAuthDb refreshes it, so reads go through getAuthDb rather than
     * this field.
     */
    public IAuthDbCore authDbCore;

    public AuthCoreImpl() {
        MLog.info(TAG, "init");
        // Binds the annotated handlers before anything below can trigger results for them.
        onEventBind();
        // Must be set before stopAutoLogin and the registered handlers, which call into it.
        loginProtocol = LoginProtocol.Factory.getInstance();
        authDbCore = getAuthDb();
        // Loaded before stopAutoLogin runs below, which builds the store account from this record.
        lastLoginAccount = getAuthDb().getLastLoginAccount();
        registSaveLastLoginEvent();
        //匿名登录
        registAnonymousLoginEvent();
        registCreditInvalidEvent();
        registKickoffEvent();
        registLoginApEvent();
        registLoginFailedEvent();
        // AP kick-offs from this manager take the same route as other login errors: the pending
        // login fails, then the result is recorded with its code for login statistics.
        HydraAuthCoreMgr.INSTANCE.addApKickOffListener(new Function3<CoreError, LoginResType, Integer, Unit>() {
            @Override
            public Unit invoke(CoreError error, LoginResType loginResType, Integer code) {
                onLoginError(error);
                handleLoginResult(loginResType, code.intValue());
                return null;
            }
        });
        registLoginSuccessEvent();
        registSelfInfoEvent();
        // The verify and SMS handlers are registered only under the condition checked in
        // registEvents.
        registEvents();
        // When the platform reports online, stopAutoLogin loads the saved account into the store
        // and shows Connecting; it sends no request, and the relogin itself comes later through
        // startAutoLogin or checkLoginState.
        if (ICoreManagerBase.getCore(IAppIdPlatformCore.class).isOnline()) {
            stopAutoLogin();
        }

        // Answers asynchronously through onQueryAllAccounts, which fills accountList and posts
        // IAuthClient_onRequestAllAccounts_EventArgs.
        getAuthDb().queryAllAccounts();
        clearLoginCache();
    }

    /**
     * Maps a failed verify step to a user-facing error for the strategy last submitted
     * (verifyType). True means the failure was posted or handled here; false tells
     * registNextVerifyFailedEvent to fail the whole login with the server's code and message.
     * Example: verifyType 2 posts error 2119 and returns true; verifyType 32 or 0 falls through to
     * the end and returns false.
     */
    private boolean onNextVerifyFailed(List<NextVerify> nextVerifies) {
        // For the picture-code strategy only a failure entry with strategy 1 counts, and its
        // prompt text goes into the error; without such an entry this falls through to the false
        // return.
        if (verifyType == 1) {
            for (NextVerify n : nextVerifies) {
                if (n.strategy == 1) { // pic
                    MLog.warn(TAG, "next verify: PIC CODE failed!");
                    rxBus.post(new IAuthClient_onDynamicTokenErr_EventArgs(
                            new CoreError(CoreError.Domain.Auth, 2124, n.promptContent)));
                    return true;
                }
            }
        } else if (verifyType == 16) {
            // Slide failures post nothing but still return true, so the login is not failed.
            MLog.warn(TAG, "next verify: SLIDE failed!");
            return true;
        } else if (verifyType == 2) {
            MLog.warn(TAG, "next verify: MOBTOKEN failed!");
            rxBus.post(new IAuthClient_onDynamicTokenErr_EventArgs(new CoreError(CoreError.Domain.Auth, 2119)));
            return true;
        } else if (verifyType == 4) {
            MLog.warn(TAG, "next verify: HWTOKEN failed!");
            rxBus.post(new IAuthClient_onDynamicTokenErr_EventArgs(new CoreError(CoreError.Domain.Auth, 2120)));
            return true;
        } else if (verifyType == 8) {
            MLog.warn(TAG, "next verify: SMSCODE(down) failed!");
            rxBus.post(new IAuthClient_onDynamicTokenErr_EventArgs(new CoreError(CoreError.Domain.Auth, 2122)));
            return true;
        }
        // Timing stops only on the unhandled path, where the caller goes on to fail the login.
        StatisticService.getInstance().getModel(LoginSampling.class).stopTiming();
        return false;
    }

    /**
     * Current account from the store, or null while the store has no state; callers fetch it each
     * time instead of caching, so they see the latest dispatch.
     */
    public static Account getAccountFromStore() {
        if (YCloudStore.INSTANCE.getState() == null) {
            MLog.error("AuthCoreImpl", "YCloudStore.INSTANCE.getState() return null just for stack");
            return null;
        }
        return YCloudStore.INSTANCE.getState().getCurrentAccount();
    }

    /**
     * Re-enables channel info and announces the uid switch; logout passes 0 as the new uid.
     */
    private void onLoginAccountChanged(long oldUid, long uid) {
        MLog.infoTagged(TAG, "onLoginAccountChanged. oldUid=%d,newUid=%d", oldUid, uid);
        DartsApi.getDartsNullable(IChannelInfo.class).setEnabled(true);
        rxBus.post(new IAuthClient_onLoginAccountChanged_EventArgs(oldUid, uid));
    }

    /**
     * Acts only when the saved last-login record has the signed-in account's name. With
     * deleteAccount true the account is also removed through switchAccount, which may log out
     * first. In both cases auto login is turned off in the record and in the database, so the next
     * start does not sign in again.
     */
    private void deleteLoginRecord(boolean deleteAccount) {
        if (lastLoginAccount != null
                && lastLoginAccount.name != null
                && lastLoginAccount.name.equals(LoginUtil.getCurrentAccountName())) {
            MLog.info("AuthCoreImpl", "deleteLoginRecord to deleteAccount");
            if (deleteAccount) {
                switchAccount(lastLoginAccount);
            }
           lastLoginAccount.autoLogin = false;
           getAuthDb().updateLastLoginAccount(lastLoginAccount);
        }
    }

    /**
     * Reads the store's last-logged-out account, not the current one.
     */
    private Account getStateAccount() {
        return YCloudStore.INSTANCE.getState().getLastLogoutAccount();
    }

    /**
     * Sends a credit login for the store account's uid, or returns false when there is no account.
     * The prior login state is captured before switching to Connecting and put back when the
     * protocol refuses the send (non-zero code), so a rejected request does not leave the state at
     * Connecting. True only means the request went out; the result arrives as events.
     */
    private boolean sendCreditLogin() {
        Account account = getAccountFromStore();
        if (account == null) {
            return false;
        }
        LoginStateType loginStateType = LoginUtil.getLoginState();
        setLoginState(LoginStateType.Connecting);
        int retCode = loginProtocol.loginByCredit(account.userId);
        if (retCode == 0) {
            MLog.info(TAG, "send credit login request success.");
            return true;
        } else {
            MLog.warnTagged(TAG, "send credit login request failed,errCode=%d", retCode);
            setLoginState(loginStateType);
            return false;
        }
    }

    /**
     * Chooses the third-party request for the store account's third type: ThirdType.BAIDU sends
     * the stored token with extra "1"; BDONEKEY and BDPHONE fetch a one-key token from IPassLogin
     * and pass the account's login flags; every other type sends the stored token with an empty
     * extra. All three read the app name, key and id from the union core.
     */
    private void authByThirdParty() {
        Account account = getAccountFromStore();
        if (account == null) {
            return;
        }
        ThirdType thirdType = LoginUtil.getThirdType();
        MLog.infoTagged(TAG, "authInternalByThirdParty ThirdType: %s", thirdType);
        String appName = getThirdTypeName(thirdType);
        String appKey = getThirdTypeKey(thirdType);
        String appId = getThirdTypeAppId(thirdType);
        if (thirdType == ThirdType.BAIDU) {
            doLoginByThirdParty(account.name, account.thirdPartyToken, appName, appKey, appId, RegLgnVBindMobileCore.INSTANCE.isForceBindPhone(), "1");
        } else if (thirdType == ThirdType.BDONEKEY || thirdType == ThirdType.BDPHONE) {
            OneKeyTokenInfo tokenInfo = CoreFactory.getCore(IPassLogin.class).getOneKeyToken();
            doLoginByThirdPartyBd(account.name, tokenInfo, account.loginFlags, appName, appKey, appId, RegLgnVBindMobileCore.INSTANCE.isForceBindPhone(), "");
        } else {
            doLoginByThirdParty(account.name, account.thirdPartyToken, appName, appKey, appId, RegLgnVBindMobileCore.INSTANCE.isForceBindPhone(), "");
        }
    }

    /**
     * Wipes the saved password and the auto-login flag in two places: the database record, only
     * when it has the signed-in name, and the store's current account, every time.
     */
    private void clearPasswordInDb() {
        MLog.info(TAG, "clearPasswordInDb");
        Account account = getAccountFromStore();
        if (lastLoginAccount != null
                && lastLoginAccount.name != null
                && lastLoginAccount.name.equals(LoginUtil.getCurrentAccountName())) {
            lastLoginAccount.autoLogin = false;
            lastLoginAccount.encryptedPassword = "";
            getAuthDb().saveLastLoginAccount(lastLoginAccount);
        }
        Account.Builder accBuilder = new Account.Builder(account);
        accBuilder.setEncryptedPassword("").setAutoLogin(false);
        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(accBuilder.build()));
    }

    /**
     * 清除验证策略的cache
     */
    private void clearVerifyStrategyCache() {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "in clearVerifyStrategyCache");
        }
        // After this, isStatusValid and getDynamicAuth find nothing and autoLoginIfNecessary sees
        // no pending verify.
        nextVerifies = null;
        verifyType = 0;
        verifyStrategy = 0;
    }

    /**
     * Reuses the cached database core while it reports logged in; otherwise fetches a fresh one
     * from DbAuth, so callers always get the handle DbAuth currently serves.
     */
    private IAuthDbCore getAuthDb() {
        if (authDbCore == null || !authDbCore.isLoggedIn()) {
            authDbCore = DbAuth.getDb(IAuthDbCore.class);
        }
        return authDbCore;
    }

    /**
     * 登录ap成功，匿名登录
     */
    private void registLoginApEvent() {
        // On AP connect, a client that has not signed in re-announces itself as anonymous, which
        // also reports the anonymous statistic.
        Consumer<LoginApEventArgs> consumer = new Consumer<LoginApEventArgs>() {
            @Override
            public void accept(LoginApEventArgs s) {
                MLog.info(TAG, "onAuthRes: Login AP success");
                if (isAnonymous) {
                    onAnonymousLogin(isAnonymous);
                }
            }
        };
        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                MLog.error(TAG, "registLoginApEvent Throwable: ", throwable);
            }
        };
        // Like the other subscriptions here except registCheckUserEvent, the handler runs on the
        // main thread.
        rxBus.register(LoginApEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, error);
    }

    private void registLoginResEvent() {
        Consumer<LoginResEventArgs> consumer = new Consumer<LoginResEventArgs>() {
            @Override
            public void accept(LoginResEventArgs s) {
                MLog.warn(TAG, "onAuthRes: Login AP failed");
                String desc;
                CoreError error;
                switch (s.type) {
                    case NetBroken:
                        desc = "网络错误";
                        break;
                    case Apkickoff:
                        desc = "强制踢人错误";
                        break;
                    case Timeout:
                        return;
                    default:
                        desc = "未知错误";
                        break;
                }
                error = new CoreError(CoreError.Domain.Auth, s.code, desc);
                onLoginError(error);
                handleLoginResult(s.type, s.code);
            }
        };
        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                MLog.error(TAG, "registLoginResEvent Throwable: ", throwable);
            }
        };
        rxBus.register(LoginResEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, error);
    }

    /**
     * 注册事件
     */
    private void registEvents() {
        // The verify, SMS, picture-code and user-check handlers are registered only when the auth
        // SDK core is absent or already authenticated; otherwise this instance does not handle
        // those events at all.
        IAuthSdkCore authSdkCore = DartsApi.getDartsNullable(IAuthSdkCore.class);
        if (authSdkCore == null || authSdkCore.isAuthenticated()) {
            registNextVerifyEvent();
            registNextVerifyFailedEvent();
            registNotRecvSmsEvent();
            registRefreshPicCodeEvent();
            registSmsCodeDownEvent();
            registCheckUserEvent();
        } else {
            MLog.info(TAG, "not need register ExtraEvent");
        }
    }

    private void sendReqQueryIcon() {
        if (getAccountFromStore() != null
                && TextUtils.isEmpty(getAccountFromStore().iconUrl)) {
            MLog.info(TAG, "sendReqQueryIcon cur account info url is null");
            Account account = getAccountFromStore();
            if (account != null && account.loginType != LoginType.ThirParty) {
                CoreFactory.getCore(IUserCore.class).setUserFlag(account.userId, false);
            }
        }
    }

    /**
     * Returns 0 when the store has no account.
     */
    public long getCurrentUid() {
        Account account = getAccountFromStore();
        if (account != null)
            return account.userId;
        return 0;
    }

    /**
     * Prefers the store's last-logged-out account when it has a positive uid. Otherwise the cached
     * last-login record is written into the store as the last-logged-out account and returned, so
     * a later call can take the first branch.
     */
    @Override
    public AccountInfo getCurrentAccountInfo() {
        Account currentAccount = getStateAccount();
        if (currentAccount != null && currentAccount.userId > 0) {
            return AccountConverter.toAccountInfo(currentAccount);
        }
        YCloudStore.INSTANCE.dispatch(new YCloudState_LastLogoutAccountAction(AccountConverter.toAccountBuilder(lastLoginAccount).build()));
        return lastLoginAccount;
    }

    /**
     * 通知登录成功
     */
    private void clearAuthCallbacksOnSuccess(long userId) {
        MLog.debug(TAG, "clearAuthCallbackByLoginSuccess");
        // Each pending callback gets onSuccess with the new uid, then the list is emptied so a
        // later login cannot fire them again.
        if (authCallbacks != null && authCallbacks.size() > 0) {
            for (LoginAuthCallback callback : authCallbacks) {
                MLog.debug(TAG, "clearAuthCallbackByLoginSuccess, callback obj is:" + callback);
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
            MLog.debug(TAG, "clearAuthCallbackByLoginSuccess");
            authCallbacks.clear();
        }
    }

    /**
     * Drops the pending callbacks without calling any of them.
     */
    @Override
    public void clearAuthCallback() {
        MLog.debug(TAG, "clearAuthCallback");
        if (authCallbacks != null && authCallbacks.size() > 0) {
            authCallbacks.clear();
        }
    }

    // 将整型 IP 转为点分格式
    private String formatIp(long ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." +
                ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    /**
     * Packs the login report on the computation scheduler, since it reads telephony and network
     * ids, then hands the send to a main-looper handler. The push order is the byte order of the
     * report: app type 1, subscriber id, uid, base network id, login time in milliseconds.
     */
    private void sendMpLoginReport(final long yyUid) {
        final Pack pack = new Pack();
        final Context context = BasicConfig.getInstance().getAppContext();
        final SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());

        YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                Uint32 uapptype = new Uint32(1);
                String imei = TelephonyUtils.getSubscriberId(context);
                Uint64 uyyuid = new Uint64(yyUid);
                String wlanip = NetworkUtils.getBaseNetworkId();
                Uint64 ulogintime = new Uint64(System.currentTimeMillis());

                pack.push(uapptype);
                pack.push(imei);
                pack.push(uyyuid);
                pack.push(wlanip);
                pack.push(ulogintime);
                if (MLog.isDebuggable3()) {
                    MLog.debugWithObject(TAG, "sendMPLoginReport yyuid=%d, clientIP=%s",
                            uyyuid.longValue(), wlanip);
                }
                // A zero delay still moves the transmit onto the main thread after packing has
                // finished.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginProtocol.transmitDataViaSignalTunel(UDB_SAFE_REPORT, SIGNAL_SERVICE_ID, pack.toBytes());
                    }
                }, 0);
            }
        });
    }

    /**
     * Keeps only accounts that have no third-party token and are not phone logins, removing the
     * rest in place through the iterator, then deduplicates. Example: [A (token "", Passport), B
     * (token "x", Passport), C (token "", Phone)] becomes [A]. Returns the same list object, or
     * null for null.
     */
    public List<AccountInfo> remove3rdAccount(List<AccountInfo> accounts) {
        if (accounts == null) {
            MLog.info(TAG, "remove3rdAccount is null");
            return null;
        }
        // 过滤第三方账号，比如微博帐号
        Iterator<AccountInfo> it = accounts.iterator();
        while (it.hasNext()) {
            AccountInfo account = it.next();
            if ((TextUtils.isEmpty(account.thirdPartyToken))
                    && account.loginType != LoginType.Phone) {
                continue;
            }
            it.remove();
        }

        // 去除重复帐号
        removeDuplicateAccounts(accounts);
        return accounts;
    }

    /**
     * Deduplicates in place by AccountInfo equals and hashCode, keeping the first occurrence and
     * the original order: [A, B, A] becomes [A, B]. Returns the same list, or null for null.
     */
    public List<AccountInfo> removeDuplicateAccounts(List<AccountInfo> accounts) {
        if (accounts == null) {
            return null;
        }
        Set<AccountInfo> set = new HashSet<>();
        List<AccountInfo> listTemp = new ArrayList<>();
        for (AccountInfo account : accounts) {
            if (set.add(account)) {
                listTemp.add(account);
            }
        }
        accounts.clear();
        accounts.addAll(listTemp);
        return accounts;
    }

    /**
     * Runs only when a verify step is pending and nobody is signed in: it cancels the outstanding
     * request, drops the verify state, restores the saved record into the store, and starts auto
     * login when that record allows it with a positive uid.
     */
    public void autoLoginIfNecessary() {
        if (verifyType != 0 && !LoginUtil.isLogined()) {
            MLog.info(TAG, "autoLoginIfNecessary clear cached strategy");
            cancelRequest();
            clearVerifyStrategyCache();
            Account.Builder builder = AccountConverter.toAccountBuilder(lastLoginAccount);
            YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(builder.build()));
            if (lastLoginAccount.autoLogin && lastLoginAccount.userId > 0) {
                setLoginState(LoginStateType.Connecting);
                MLog.info(TAG, "autoLoginIfNecessary autologin");
                startAutoLogin();
            }
        }
    }

    /**
     * Asks the protocol for a fresh picture code for the store account's name; true means the
     * request was accepted, and the image arrives through RefreshPicCodeEventArgs. False without
     * an account.
     */
    @Override
    public boolean isEmailAuthenticated() {
        Account account = getAccountFromStore();
        if (account == null) {
            return false;
        }
        int retCode = loginProtocol.refreshPicCode(account.name);
        if (retCode == 0) {
            MLog.info(TAG, "Req refresh pic code OK");
            return true;
        } else {
            MLog.warn(TAG, "Req refresh pic code failed");
            return false;
        }
    }

    /**
     * True when the protocol accepts the cancel with code 0; the state is not changed here.
     */
    public boolean cancelRequest() {
        int retCode = loginProtocol.cancel();
        if (retCode == 0) {
            MLog.info(TAG, "send cancelRequest OK");
            return true;
        } else {
            MLog.warnTagged(TAG, "send cancelRequest fail, retCode=%d", retCode);
            return false;
        }
    }

    @Override
    public String getPasswdSha1(String pwd) {
        return loginProtocol.getPasswdSha1(pwd);
    }

    @Override
    public boolean isOverseasLogin() {
        return isNewUser;
    }

    /**
     * A store account with a positive uid is converted fresh; otherwise the cached last-login
     * record is returned, which may be null.
     */
    @Override
    public LastLoginAccountInfo getLastLoginAccountInfo() {
        Account account = getAccountFromStore();
        if (account != null && account.userId > 0) {
            return AccountConverter.toLastLoginAccountInfo(account);
        }
        return lastLoginAccount;
    }

    /**
     * Starts a credit login for the given uid and credit, with the same state capture and restore
     * as sendCreditLogin; true only means the request was sent.
     */
    @Override
    public boolean isSameAccount(long uid, String credit) {
        LoginStateType loginStateType = LoginUtil.getLoginState();
        setLoginState(LoginStateType.Connecting);
        int retCode = loginProtocol.loginByCredit(uid, credit);
        if (retCode == 0) {
            MLog.info(TAG, "send credit login request success.");
            return true;
        } else {
            MLog.warnTagged(TAG, "send credit login request failed,errCode=%d", retCode);
            setLoginState(loginStateType);
            return false;
        }
    }

    /**
     * Records the anonymous flag and posts it; entering the anonymous state also reports statistic
     * source 3 with the current session id and token.
     */
    private void onAnonymousLogin(boolean anonymous) {
        MLog.infoTagged(TAG, "onAnonymousLogin=%s, CurrentAccount: %s", anonymous, getAccountFromStore());
        isAnonymous = anonymous;
        if (anonymous) {
            reportStatistic(getCurrentUid(), 3, getSessionId(), getLoginToken());
        }
        rxBus.post(new IAuthClient_onLoginAccountOnAnonymous_EventArgs(anonymous));
    }

    /**
     * Converts the raw anonymous uid through the union core, or returns it unchanged without one.
     */
    @Override
    public long getAnoymousUid() {
        ILoginUnionCore loginUnionCore = ICoreManagerBase.getCore(ILoginUnionCore.class);
        if (loginUnionCore != null) {
            return loginUnionCore.convertToUid(anonymousUid);
        }
        return anonymousUid;
    }

    /**
     * Returns the anonymous flag.
     */
    @Override
    public boolean isSmsLogin() {
        return isAnonymous;
    }

    /**
     * A protocol-level failure ends the session: verify state is dropped, auto login is turned off
     * in the matching saved record, the pending login fails, a session-end event follows, and
     * last_state_logout is set to true.
     */
    public void registLoginFailedEvent() {
        rxBus.register(LoginFailedEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginFailedEventArgs>() {
            @Override
            public void accept(LoginFailedEventArgs loginFailedEventArgs) throws Exception {
                MLog.warnTagged(TAG, "LoginFailedEventArgs,errCode=%d,desc=%s", loginFailedEventArgs.code, loginFailedEventArgs.message);
                clearVerifyStrategyCache();
                deleteLoginRecord(false);
                CoreError error = new CoreError(CoreError.Domain.Auth, loginFailedEventArgs.code, loginFailedEventArgs.message);
                onLoginError(error);
                rxBus.post(new IAuthClient_onLoginFailSessionEnd_EventArgs(error));
                CommonPref.getInstance().putBoolean("last_state_logout", true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG, "registLoginFailedEvent Throwable: ", throwable);
            }
        });
    }

    /**
     * Only stores the new-user flag and leaves anonymous mode; the account update and success
     * events come later from the SelfInfoEventArgs path.
     */
    public void registLoginSuccessEvent() {
        rxBus.register(LoginSuccessEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LoginSuccessEventArgs>() {
            @Override
            public void accept(LoginSuccessEventArgs loginSuccessEventArgs) throws Exception {
                MLog.infoTagged(TAG, "LoginSuccessEventArgs Success, uid=%s,yyid=%s isNewUser = %b", loginSuccessEventArgs.uid,
                        loginSuccessEventArgs.yyId, loginSuccessEventArgs.isNewUser);
                HiidoSDK.instance().reportLogin(loginSuccessEventArgs.uid);
                isNewUser = loginSuccessEventArgs.isNewUser;
                isAnonymous = false;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG, "registLoginSuccessEvent Throwable: ", throwable);
            }
        });
    }

    /**
     * With a usable network the cancel is recorded as a failed login with code 1002, and
     * loginCancelled stops handleLoginResult from recording the same attempt again; without
     * network the timing just stops.
     */
    @Override
    public void cancelLogin() {
        MLog.info(TAG, "cancelLogin");
        loginCancelled = true;
        if (NetworkUtils.isNetworkStrictlyAvailable(getContext())) {
            StatisticService.getInstance().getModel(LoginSampling.class).recordLogin(false, 1002, 0);
        } else {
            StatisticService.getInstance().getModel(LoginSampling.class).stopTiming();
        }
    }

    /**
     * Converts the first pending option whose strategy equals authType; null when nothing matches
     * or no verify is pending.
     */
    @Override
    public DynamicAuth getDynamicAuth(int authType) {
        if (nextVerifies != null) {
            for (NextVerify nextVerify : nextVerifies) {
                if (nextVerify.strategy == authType) {
                    return toDynamicAuth(nextVerify);
                }
            }
        }
        return null;
    }

    /**
     * Ignores null. When the record has the store account's uid and an empty icon, the current
     * icon is copied into the passed object itself before it is cached and saved to the database.
     */
    @Override
    public void setLastLoginAccount(LastLoginAccountInfo lastLoginAccountInfo) {
        if (lastLoginAccountInfo == null) {
            MLog.warn(TAG, "saveLastLoginAccount, account is null");
            return;
        }

        MLog.infoTagged(TAG, "saveLastLoginAccount, name: %s, iconUrl: %s, id: %d", lastLoginAccountInfo.name, lastLoginAccountInfo.iconUrl, lastLoginAccountInfo.userId);
        Account account = getAccountFromStore();
        if (account != null) {
            MLog.debugWithObject(TAG, "saveLastLoginAccount, currentAccount name: %s", account);
            if (account.userId == lastLoginAccountInfo.userId && TextUtils.isEmpty(lastLoginAccountInfo.iconUrl)) {
                lastLoginAccountInfo.iconUrl = account.iconUrl;
            }
        } else {
            MLog.debug(TAG, "saveLastLoginAccount, currentAccount is null");
        }

        lastLoginAccount = lastLoginAccountInfo;
        getAuthDb().saveLastLoginAccount(lastLoginAccountInfo);
    }

    /**
     * Only yyId is kept; getSessionKey hands it out once.
     */
    @Override
    public void updateChannelInfo(long channelID, long yyId) {
        hasOnceFillAccount = true;
        onceFillYyId = yyId;
    }

    /**
     * A copy, so callers cannot change accountList through it.
     */
    @Override
    public List<AccountInfo> getAccountInfos() {
        return new ArrayList<>(accountList);
    }

    /**
     * 刷新账户icon或用户名
     */
    @Override
    public void refreshLogin() {
        MLog.infoTagged(TAG, "reqAccountExtInfo :%s", accountExtInfoRequested);
        // Runs once per instance: the flag below is set even when the list is empty, so a call
        // made before the accounts load blocks later calls. It parses each stored third-type name
        // (Enum.valueOf throws for a name with no ThirdType constant) and asks the user core about
        // every account with yyId 0 except the signed-in one; replies reach updateAccountListInfo.
        if (!accountExtInfoRequested
                && accountList != null
                && accountList.size() > 0) {
            List<Long> uids = new ArrayList<Long>();
            for (AccountInfo account : accountList) {
                if (account != null &&
                        account.thirdType != null) {
                    account.thirdPartyType = Enum.valueOf(ThirdType.class, account.thirdType);
                }
                if (account != null) {
                    if (account.yyId == 0 && account.userId != LoginUtil.getCurrentUid()) { // 当前账号不更新
                        uids.add(account.userId);
                    }
                }
            }
            if (!uids.isEmpty()) {
                MLog.info(TAG, "onQueryAllAccounts update account nickName or yyId");
                CoreFactory.getCore(IUserCore.class).buildUserIdsParam(uids, true);
            }
        }
        accountExtInfoRequested = true;
    }

    /**
     * The store account's passport, or null without an account.
     */
    @Override
    public String getUserName() {
        Account account = getAccountFromStore();
        if (account == null) {
            return null;
        }
        return account.passport;
    }

    @Override
    public String getLoginToken() {
        return anonymousToken;
    }

    @Override
    public AuthEvent.ThirdPartyInfo getThirdPartyAuthInfo() {
        return thirdPartyInfo;
    }

    @Override
    public void bindThirdPartyAccount(AuthEvent.ThirdPartyInfo thirdInfo) {
        this.thirdPartyInfo = thirdInfo;
    }

    /**
     * State 0 is only logged; any other value clears the login prompt.
     */
    public void onPhoneBindStateChange(IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs args) {
        if (args.getPhoneBindState() == 0) {
            MLog.info(TAG, "phone is binded");
        } else {
            ICoreManagerBase.getCore(ILoginPromtUnionCore.class).clearPrompt();
        }
    }

    /**
     * Applies a detail reply only when it has no error and is for the store's current uid: icon,
     * nickname and id go into the store account, the refreshed account is saved as the last-login
     * record, and matching entries in accountList are updated too.
     */
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs userClient_onRequestDetailUserInfo_eventArgs) {
        long userId = userClient_onRequestDetailUserInfo_eventArgs.getUid();
        final UserInfo userInfo = userClient_onRequestDetailUserInfo_eventArgs.getUserInfo();
        CoreError error = userClient_onRequestDetailUserInfo_eventArgs.getError();
        if (error == null) {
            MLog.infoTagged(TAG, "onRequestDetailUserInfo :%s", userInfo);
            if (getAccountFromStore() != null) {
                if (userId == getAccountFromStore().userId) {
                    Account.Builder builder = new Account.Builder(getAccountFromStore());
                    // With icon index 0 the reply's 100x100 URL is used; otherwise
                    // FaceHelperFactory builds the URL from the index.
                    if (userInfo.iconIndex == 0) {
                        builder.setIconUrl(userInfo.iconUrl_100_100);
                    } else {
                        builder.setIconUrl(FaceHelperFactory.getFaceUrl("", userInfo.iconIndex));
                    }
                    builder.setNickName(userInfo.nickName);
                    builder.setLastLoginTime(userInfo.yyId);
                    Account account = builder.build();
                    YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(account));
                    setLastLoginAccount(AccountConverter.toLastLoginAccountInfo(getAccountFromStore()));
                    MLog.infoTagged(TAG, "update account info:%s", getAccountFromStore());
                    updateAccountListInfo(userInfo);
                }
            }
        } else {
            MLog.info(TAG, "onRequestDetailUserInfo with code:" + error.code);
        }
    }

    /**
     * Removes a saved account: logs out first when it has the signed-in name and the state is not
     * NotLogin, removes every list entry with its uid, deletes it from the database and clears its
     * stored credit. Null is ignored.
     */
    @Override
    public void switchAccount(AccountInfo account) {
        if (account == null) {
            return;
        }
        MLog.infoTagged(TAG, "deleteAccount userid:%s", account.userId);
        if (getAccountFromStore() != null && YCloudStore.INSTANCE.getState().getLoginModel() != null) {
            if (YCloudStore.INSTANCE.getState().getLoginModel().getState() != LoginStateType.NotLogin
                    && !StringUtils.isEmpty(account.name)
                    && !StringUtils.isEmpty(LoginUtil.getCurrentAccountName())
                    && account.name.equals(LoginUtil.getCurrentAccountName())) {
                logout();
            }
        }
        for (Iterator<AccountInfo> it = accountList.iterator(); it.hasNext(); ) {
            AccountInfo item = it.next();
            if (item.userId == account.userId) {
                it.remove();
            }
        }
        getAuthDb().deleteAccount(account);
        LoginProtocol.Factory.getInstance().clearCredit(account.userId);
    }

    /**
     * A null account list leaves accountList as it was. Each entry's stored third-type name is
     * parsed into thirdPartyType. The outcome is posted either with the accounts or with the error
     * moved into the Auth domain.
     */
    public void onQueryAllAccounts(IAuthDbClient_onQueryAllAccounts_EventArgs authDbClient_onQueryAllAccounts_eventArgs) {
        CoreError error = authDbClient_onQueryAllAccounts_eventArgs.getError();
        if (authDbClient_onQueryAllAccounts_eventArgs.getAccounts() != null) {
            accountList = authDbClient_onQueryAllAccounts_eventArgs.getAccounts();
            if (accountList != null && accountList.size() > 0) {
                for (AccountInfo item : accountList) {
                    if (item != null && item.thirdType != null) {
                        item.thirdPartyType = Enum.valueOf(ThirdType.class, item.thirdType);
                    }
                }
            }
        }
        MLog.infoTagged(TAG, "onQueryAllAccounts :%s %s", error, accountList);
        if (error == null) {
            rxBus.post(new IAuthClient_onRequestAllAccounts_EventArgs(accountList, null));
        } else {
            error.domain = CoreError.Domain.Auth;
            rxBus.post(new IAuthClient_onRequestAllAccounts_EventArgs(null, error));
        }
    }

    public void onRequestBasicUserInfo(IUserClient_onRequestBasicUserInfo_EventArgs basicUserClient_onRequestBasicUserInfo_eventArgs) {
        final List<UserInfo> userInfos = basicUserClient_onRequestBasicUserInfo_eventArgs.getUserInfos();
        if (!basicUserClient_onRequestBasicUserInfo_eventArgs.getSuccess()) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    if (accountList != null && userInfos != null) {
                        for (UserInfo userInfo : userInfos) {
                            updateAccountListInfo(userInfo);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns early when the store account already has this type; otherwise dispatches an account
     * built from an empty builder with only the type set. The login paths call this just before
     * loginWithBuilder dispatches the full account.
     */
    @Override
    public void loginByThirdType(ThirdType thirdPartyLoginType) {
        Account account = getAccountFromStore();
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "setThirdPartyLoginType, new ThirdType: %s, current account: %s", thirdPartyLoginType, getAccountFromStore());
        }
        if (account != null && account.thirdPartyType == thirdPartyLoginType) {
            return;
        }
        Account.Builder accountBuilder = new Account.Builder();
        accountBuilder.setThirdPartyType(thirdPartyLoginType);
        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(accountBuilder.build()));
    }

    public void onQueryLoginDay(ILoginDayClient_onQueryLoginDay_EventArgs loginDayClient_onQueryLoginDay_eventArgs) {
        // The event is posted only for a successful reply, for the current user.
        int errCode = 0;
        int count = loginDayClient_onQueryLoginDay_eventArgs.loginDays;
        long uid = getCurrentUid();
        if (errCode == 0) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "onQueryLoginDay ----- count:" + count + " uid:" + uid);
            }
        } else {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "onQueryLoginDay fail");
            }
        }
    }

    /**
     * Hands out the armed id once and disarms it; empty otherwise. Example: after
     * updateChannelInfo(c, 42) the first call returns "42" and the next "". An id of 0 or less is
     * never handed out and leaves the flag armed.
     */
    @Override
    public String getSessionKey() {
        MLog.infoTagged(TAG, "consumeOnceFillAccount hasOnceFillAccount %s, yyId %d", hasOnceFillAccount, onceFillYyId);
        String yyId = "";
        if (hasOnceFillAccount && onceFillYyId > 0) {
            yyId = String.valueOf(onceFillYyId);
            hasOnceFillAccount = false;
            onceFillYyId = 0;
        }
        return yyId;
    }

    @Override
    public String getSessionId() {
        return thirdPartyUid;
    }

    @Override
    public String getLoginStatus() {
        return sessionId;
    }

    @Override
    public String getWebLoginUrl() {
        return checkUserName;
    }

    /**
     * Prefers the manager's cookie and falls back to the one saved at sign-in when that is empty.
     */
    @Override
    public String getCookie() {
        String cookie = HydraAuthCoreMgr.INSTANCE.getCookie();
        return cookie.isEmpty() ? fallbackCookie : cookie;
    }

    /**
     * Puts a phone-login account into the store before sending so the result handlers see its name
     * and type. The state to restore on a refused send comes from the login model, or NotLogin
     * when there is no model.
     */
    @Override
    public boolean loginByMobileAndSms(String phone, String code) {
        Account.Builder accountBuilder = new Account.Builder();
        accountBuilder.setLoginType(LoginType.Phone).setName(phone).setOnlineState(UserInfo.OnlineState.Online).
                setThirdPartyType(ThirdType.PHONE);
        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(accountBuilder.build()));
        LoginStateType loginStateType = null;
        if (YCloudStore.INSTANCE.getState().getLoginModel() == null) {
            loginStateType = LoginStateType.NotLogin;
        } else {
            loginStateType = YCloudStore.INSTANCE.getState().getLoginModel().getState();
        }
        setLoginState(LoginStateType.Connecting);
        int retCode = loginProtocol.loginByMobileAndSms(phone, code);
        if (retCode == 0) {
            MLog.info(TAG, "send MobileAndSms login request success.");
            return true;
        } else {
            MLog.warnTagged(TAG, "send MobileAndSms login request failed,errCode=%d", retCode);
            setLoginState(loginStateType);
            return false;
        }
    }

    public void registSaveLastLoginEvent() {
        // This handler runs on the main thread and writes both the database and the store.
        rxBus.register(SaveLastLoginAcountEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SaveLastLoginAcountEventArgs>() {
            @Override
            public void accept(SaveLastLoginAcountEventArgs saveLastLoginAcountEventArgs) throws Exception {
                if (saveLastLoginAcountEventArgs != null) {
                    // Copies the event's online state into the last-login record, saves it, then
                    // writes the same record back into the store as the current account.
                    LastLoginAccountInfo lastL = getLastLoginAccountInfo();
                    if (lastL != null) {
                        MLog.info(TAG, "SaveLastLoginAcountEventArgs");
                        lastL.onlineState = saveLastLoginAcountEventArgs.getOnlineState();
                        setLastLoginAccount(lastL);
                        Account account = AccountConverter.toAccountBuilder(lastL).build();
                        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(account));
                    }
                }
            }
        }, RxUtils.errorConsumer(TAG));
    }

    /**
     * Same bookkeeping as onAnonymousLogin, but it also stores the anonymous uid and reports the
     * statistic without session id or token.
     */
    public void registAnonymousLoginEvent() {
        rxBus.register(AnonymousLoginEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<AnonymousLoginEventArgs>() {
            @Override
            public void accept(AnonymousLoginEventArgs anonymousLoginEventArgs) throws Exception {
                MLog.infoTagged(TAG, "onAnonymousLogin=%s, mAnonymousUid=%s, CurrentAccount: %s",
                        anonymousLoginEventArgs.isAnonymous(), anonymousLoginEventArgs.getUid(), getAccountFromStore());
                isAnonymous = anonymousLoginEventArgs.isAnonymous();
                anonymousUid = anonymousLoginEventArgs.getUid();
                if (isAnonymous) {
                    reportStatistic(LoginUtil.getCurrentUid(), 3, null, null);
                }
                rxBus.post(new IAuthClient_onLoginAccountOnAnonymous_EventArgs(isAnonymous));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG, "registAnonymousLoginEvent Throwable: ", throwable);
            }
        });
    }

    /**
     * Failed user checks are only logged, on a computation thread.
     */
    public void registCheckUserEvent() {
        Consumer<CheckUserExistFailedEventArgs> parentConsumer = new Consumer<CheckUserExistFailedEventArgs>() {
            @Override
            public void accept(CheckUserExistFailedEventArgs checkUserExistFailedEventArgs) {
                MLog.infoTagged(TAG, "registCheckUserEvent code:%s errMsg:%s", checkUserExistFailedEventArgs.code, checkUserExistFailedEventArgs.message);
            }
        };
        rxBus.register(CheckUserExistFailedEventArgs.class).observeOn(Schedulers.computation()).subscribe(parentConsumer);
    }

    /**
     * Any code other than 1000035 clears the store account and fails with code 1000034110 and a
     * fixed message. Code 1000035 keeps the account but deletes its stored credit, so a later
     * checkLoginState falls back to the saved password, and fails with the server's own code and
     * message.
     */
    public void registCreditInvalidEvent() {
        rxBus.register(CreditInvalidEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CreditInvalidEventArgs>() {
            @Override
            public void accept(CreditInvalidEventArgs creditInvalidEventArgs) throws Exception {
                MLog.warnTagged(TAG, "uiAction: credit invalid, errCode:%s errMsg:%s", creditInvalidEventArgs.code, creditInvalidEventArgs.message);
                CoreError error;
                if (creditInvalidEventArgs.code != 1000035) {
                    clearVerifyStrategyCache();
                    YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(null));
                    error = new CoreError(CoreError.Domain.Auth, 1000034110, "当前帐号登录失效，请重新进行登录");
                    onLoginError(error);
                } else {
                    clearVerifyStrategyCache();
                    if (getAccountFromStore() != null) {
                        LoginProtocol.Factory.getInstance().clearCredit(getAccountFromStore().userId);
                    }
                    error = new CoreError(CoreError.Domain.Auth, creditInvalidEventArgs.code, creditInvalidEventArgs.message);
                    onLoginError(error);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG, "registCreditInvalidEvent Throwable: ", throwable);
            }
        });
    }

    /**
     * The new ticket is stored as the request code, so the logout event posted by logout carries
     * it; logout then resets the request code to null.
     */
    @Override
    public void updateTicket(String newTicket) {
        onPasswordChanged(newTicket);
        logout();
    }

    /**
     * True only when the auth database exists, nobody is signed in, and the saved last-login
     * record has third type ThirdType.BAIDU.
     */
    @Override
    public boolean isAvailable() {
        IAuthDbCore dbCore = DbAuth.getDb(IAuthDbCore.class);
        if (dbCore == null) {
            MLog.info(TAG, "IAuthDbCore is null");
            return false;
        }
        if (!LoginUtil.isLogined()) {
            AccountInfo info = lastLoginAccount;
            if (info != null) {
                if (info.thirdPartyType == ThirdType.BAIDU) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When the protocol says it will try auto login and the saved record allows it with a positive
     * uid, loads that record into the store, adopts its login type and shows Connecting; no
     * request is sent here. An AutoLoginEventArgs is posted in every case, carrying the record's
     * flag and uid when a record exists.
     */
    @Override
    public void stopAutoLogin() {
        if (isTryAutoLogin()) {
            LastLoginAccountInfo info = lastLoginAccount;
            if (info != null) {
                if (info.autoLogin && info.userId > 0) {
                    loginType = info.loginType;
                    Account account = AccountConverter.toAccountBuilder(info).build();
                    YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(account));
                    MLog.infoTagged(TAG, "doAutoLogin, account: %s", account);
                    setLoginState(LoginStateType.Connecting);
                } else {
                    MLog.infoTagged(TAG, "doAutoLogin, autoLogin: %b, user id: %d", lastLoginAccount.autoLogin,
                            lastLoginAccount.userId);
                }
            } else {
                MLog.warn(TAG, "doAutoLogin, last login account is null");
            }
        } else {
            MLog.warn(TAG, "doAutoLogin, last login account is null");
        }
        if (lastLoginAccount != null) {
            rxBus.post(new AutoLoginEventArgs(lastLoginAccount.autoLogin, lastLoginAccount.userId));
        } else {
            rxBus.post(new AutoLoginEventArgs());
        }
    }

    /**
     * A stored kick-off flag wins: the store account is cleared and nothing is sent until a login
     * path resets the flag. Otherwise the store account is used when it has a positive uid, else
     * the saved record is loaded into the store; checkLoginState then chooses credit or password.
     */
    @Override
    public void startAutoLogin() {
        Account currentAccount = getAccountFromStore();
        if (CommonPref.getInstance().getBoolean("has_been_kickoff", false)) {
            if (null != currentAccount) {
                MLog.infoTagged(TAG, "user:%s  uid:%s  has been kickoff, do not autologin, currentAccount going to reset",
                        currentAccount.name, currentAccount.userId);
            }
            // 被踢下线后不自动登录，重置当前账号
            YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(null));
            return;
        }
        if (currentAccount != null && currentAccount.userId > 0) {
            MLog.infoTagged(TAG, "autoLogin name=%s, userId=%d", currentAccount.name, currentAccount.userId);
            checkLoginState();
        } else if (lastLoginAccount != null) {
            MLog.infoTagged(TAG, "autoLogin name=%s, userId=%d", lastLoginAccount.name, lastLoginAccount.userId);
            Account.Builder accountBuilder = AccountConverter.toAccountBuilder(lastLoginAccount);
            YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(accountBuilder.build()));
            checkLoginState();
        }
    }

    /**
     * Kick-offs arriving while not Logined are ignored. Otherwise the payload is kept for
     * resetLoginState, the reason chooses between wiping the saved password and setting
     * has_been_kickoff with the uid, and then the store, the login state, listeners, subscriptions
     * and pending callbacks are updated in that order.
     */
    public void registKickoffEvent() {
        rxBus.register(KickoffEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<KickoffEventArgs>() {
            @Override
            public void accept(KickoffEventArgs kickoffEventArgs) throws Exception {

                if (LoginUtil.getLoginState() != LoginStateType.Logined) {
                    MLog.infoTagged(TAG, "LoginState: %s", LoginUtil.getLoginState());
                    return;
                }
                kickoffAcknowledged = false;
                kickoffReason = kickoffEventArgs.code;
                // getBytes uses the platform default charset.
                kickoffData = kickoffEventArgs.message.getBytes();
                MLog.warnTagged(TAG, "account %s is kicked off, reason: %d", LoginUtil.getCurrentAccountName(), kickoffReason);
                if (kickoffReason == KICKOFF_CODE_DELETE_ACCOUNT) {
                    clearPasswordInDb();
                    MLog.info(TAG, "onKickOff to deleteAccount");
                } else {
                    CommonPref.getInstance().putBoolean("has_been_kickoff", true);
                    CommonPref.getInstance().putLong("userId", LoginUtil.getCurrentUid());
                }
                long uid = LoginUtil.getCurrentUid();
                MLog.info("registKickoffEvent", "registKickoffEvent, UID" + uid);
                YCloudStore.INSTANCE.dispatch(new KickoffAction(kickoffReason == KICKOFF_CODE_DELETE_ACCOUNT));
                setLoginState(LoginStateType.NotLogin);
                rxBus.post(new IAuthClient_onKickOff_EventArgs(kickoffData, kickoffReason, uid));
                if (CoreFactory.getCore(ISubscribeCore.class) != null) {
                    CoreFactory.getCore(ISubscribeCore.class).setSubscribeEnabled(false);
                }

                // 可能kick off的时候有场景没有结束掉
                clearAuthCallbacksOnFailure("kick off", -1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG, "registKickoffEvent Throwable: ", throwable);
            }
        });
    }

    @Override
    public String getTicket() {
        return ticket;
    }

    /**
     * Returns the union core's isLoggedIn, or false without a union core.
     */
    @Override
    public boolean isLoginInProgress() {
        ILoginUnionCore core = ICoreManagerBase.getCore(ILoginUnionCore.class);
        return core != null ? core.isLoggedIn() : false;
    }

    /**
     * Order matters: listeners hear the uid change and the logout event, with the current request
     * code, while the store still holds the account; only afterwards are the request code reset,
     * the IM logout and private cache cleanup run, the protocol session closed and LogoutAction
     * dispatched.
     */
    @Override
    public void logout() {
        Account account = getAccountFromStore();
        PrintStackHelper.printStack("test logout");
        MLog.info(TAG, "logout account: " + getAccountFromStore());
        if (account != null) {
            onLoginAccountChanged(account.userId, 0);
        }
        clearVerifyStrategyCache();
        // Auto login is turned off in the saved record only when it is the account being logged
        // out.
        if (lastLoginAccount != null && lastLoginAccount.userId == getCurrentUid()) {
            lastLoginAccount.autoLogin = false;
            getAuthDb().updateLastLoginAccount(lastLoginAccount);
        }
        setLoginState(LoginStateType.NotLogin);
        ISubscribeCore subscribeCore = CoreFactory.getCore(ISubscribeCore.class);
        if (subscribeCore != null) {
            subscribeCore.setSubscribeEnabled(false);
        }
        rxBus.post(new IAuthClient_onLogout_EventArgs(requestCode));
        RxBehaviorRelay.Companion.getInstance().post(new IAuthClient_onLogout_EventArgs(requestCode));
        onPasswordChanged(null);
        ImLogoutAction imLogoutAction = new ImLogoutAction();
        YYStore.INSTANCE.requestAsync(imLogoutAction);
        CacheClientFactory.clearPrivateClient();
        loginProtocol.logout();
        StatisticService.getInstance().getModel(LoginSampling.class).stopTiming();
        isReqLogin = false;
        YCloudStore.INSTANCE.dispatch(new LogoutAction());

        // 上一状态为注销
        CommonPref.getInstance().putBoolean("last_state_logout", true);

        CoreFactory.getCore(IPassLogin.class).logout();
        // Requeries saved accounts and fails any pending callbacks with hint "recieve logout" and
        // code -1.
        clearLoginCache();
        clearAuthCallbacksOnFailure("recieve logout", -1);
    }

    /**
     * Stops resetLoginState from replaying the kick-off.
     */
    @Override
    public void responseKickoff() {
        MLog.warn(TAG, "responseKickoff");
        kickoffAcknowledged = true;
    }

    /**
     * The third-account overloads all funnel into loginWithThirdAccountFull, which stores the
     * request code and logs in as LoginType.ThirParty with an empty password, so the null-password
     * guard in loginWithUnifiedFlag lets it through.
     */
    @Override
    public void loginWithThirdAccount(final String unionId, final String thrid, final ThirdType thirdType) {
        loginWithThirdAccountState(unionId, thrid, thirdType, UserInfo.OnlineState.Online);
    }

    /**
     * Opens the user page through the union core; does nothing without one.
     */
    @Override
    public void enterChannel(final Context context, final long uid, final boolean isChangeChannel) {
        ILoginUnionCore loginUnionCore = ICoreManagerBase.getCore(ILoginUnionCore.class);
        if (loginUnionCore != null) {
            loginUnionCore.openUserPage(context, uid, isChangeChannel);
        }
    }

    /**
     * Only configures LoginManager; no request is sent here.
     */
    @Override
    public void verifyUdb(boolean mobileVerifyReloginEnable, IUdbVerifyCallback callback) {
        LoginManager.getInstance().setReloginEnabled(mobileVerifyReloginEnable);
        LoginManager.getInstance().setVerifyCallback(callback);
    }

    @Override
    public void loginWithThirdAccountToken(final String unionId, final String thrid, final ThirdType thirdType, String code) {
        loginWithThirdAccountFull(unionId, thrid, thirdType, UserInfo.OnlineState.Online, code);
    }

    @Override
    public void loginWithThirdAccountState(final String unionId, final String thrid, final ThirdType thirdType, UserInfo.OnlineState onlineState) {
        loginWithThirdAccountFull(unionId, thrid, thirdType, onlineState, "");
    }

    @Override
    public void loginWithThirdAccountCallback(final String unionId, final String thrid, final ThirdType thirdType, LoginAuthCallback callback) {
        // Queued before the request so whichever outcome arrives finds it.
        authCallbacks.add(callback);
        loginWithThirdAccountFull(unionId, thrid, thirdType, UserInfo.OnlineState.Online, "");
    }

    @Override
    public void loginWithThirdAccountFull(final String unionId, final String thrid, final ThirdType thirdType, UserInfo.OnlineState onlineState, String code) {
        MLog.infoTagged(TAG, "thirdPartyLogin,thirdUid=%s,ThirdType=%s,mPresence=%s requestCode:%s thirdToken:%s", unionId, thirdType, onlineState, code,
                TextUtils.isEmpty(thrid) ? "" : "***");
        onPasswordChanged(code);
        loginWithLoginTypeFull(unionId, "", LoginType.ThirParty, onlineState, thrid, thirdType);
    }

    /**
     * Stores the request code, not a password; null clears it.
     */
    @Override
    public void onPasswordChanged(String code) {
        requestCode = code;
    }

    /**
     * Like the third-account path, but the caller's flags travel through loginWithUnifiedFlag into
     * the account's login flags, which authByThirdParty passes on for BDONEKEY and BDPHONE.
     */
    @Override
    public void loginWithThirdParty(String openId, String accessToken, int flags, ThirdType thirdType, String code, LoginAuthCallback callback) {
        MLog.infoTagged(TAG, "thirdPartyLogin,openId=%s,ThirdType=%s accessToken:%s unifiedFlag:%s", openId, thirdType,
                TextUtils.isEmpty(accessToken) ? "" : "***", flags);
        onPasswordChanged(code);
        authCallbacks.add(callback);
        loginWithUnifiedFlag(openId, "", LoginType.ThirParty, flags, UserInfo.OnlineState.Online, accessToken, thirdType);
    }

    /**
     * Relogs the store account by the best means available: a stored credit (ThirdType.BAIDU
     * third-party accounts go through loginBdByCredit), else the saved encrypted password as a
     * Passport login, else the state goes to Connecting and the login fails with code -1. An
     * account with no name is skipped.
     */
    @Override
    public void checkLoginState() {
        Account account = getAccountFromStore();
        if (account != null && !StringUtils.isEmpty(account.name)) {
            MLog.infoTagged(TAG, "relogin loginType:%s thirdPartyType:%s", account.loginType, account.thirdPartyType);
            String credit = LoginProtocol.Factory.getInstance().getCredit(account.userId);
            if (!StringUtils.isEmpty(credit)) {
                //如果是百度登录的；则用bdcredit登录
                if (account.loginType == LoginType.ThirParty && account.thirdPartyType == ThirdType.BAIDU) {
                    loginBdByCredit(account);
                } else {
                    MLog.infoTagged(TAG, "Credit relogin account name=%s", account.name);
                    loginByThirdType(account.thirdPartyType);
                    loginWithBuilder(new Account.Builder(account), LoginType.Credit);
                }
            } else if (!StringUtils.isEmpty(account.encryptedPassword)) {
                MLog.infoTagged(TAG, "Password relogin account name=%s", account.name);
                loginByThirdType(account.thirdPartyType);
                loginWithBuilder(new Account.Builder(account), LoginType.Passport);
            } else {
                setLoginState(LoginStateType.Connecting);
                MLog.warn(TAG, "no credit and no password login");
                onLoginError(new CoreError(CoreError.Domain.Auth, -1, "请输入帐号密码重新登录"));
            }
        }
    }

    /**
     * Replays the stored kick-off and sets NotLogin while it has not been acknowledged; otherwise
     * does nothing.
     */
    @Override
    public void resetLoginState() {
        if (!kickoffAcknowledged) {
            if (getAccountFromStore() != null) {
                MLog.warn(TAG, "checkNotifyKickoff account " + getAccountFromStore().name + " is kicked off");
            }
            long uid = LoginUtil.getCurrentUid();
            MLog.info("checkNotifyKickoff", "checkNotifyKickoff, UID" + uid);
            setLoginState(LoginStateType.NotLogin);
            rxBus.post(new IAuthClient_onKickOff_EventArgs(kickoffData, kickoffReason, uid));
        }
    }

    /**
     * Requests a downlink SMS code for the store account's name; a refused request fails the login
     * with code 1003.
     */
    @Override
    public boolean isLoginEnabled() {
        Account account = getAccountFromStore();
        if (account == null) {
            return false;
        }
        int rt = loginProtocol.getSmsDown(account.name);
        if (rt == 0) {
            return true;
        }
        MLog.error(TAG, "send Req Sms Down Error!");
        onLoginError(new CoreError(CoreError.Domain.Auth, 1003));
        return false;
    }

    /**
     * Asks whether the uplink SMS arrived, passing the account name and saved password; false
     * without an account or on a refused send.
     */
    @Override
    public boolean checkSmsUp() {
        Account account = getAccountFromStore();
        if (account == null) {
            MLog.warn(TAG, "current account is null.");
            return false;
        }
        int retCode = loginProtocol.checkUpSms(account.name, account.encryptedPassword);
        if (retCode == 0) {
            MLog.info(TAG, "send CheckSmsUpReq OK.");
            return true;
        }
        MLog.warnTagged(TAG, "send CheckSmsUpReq failed,errCode=%d", retCode);
        return false;
    }

    /**
     * True when the argument equals the strategy chosen by notifyNextVerifies.
     */
    @Override
    public boolean isCodeValid(int verifyType) {
        return verifyType == verifyStrategy;
    }

    @Override
    public boolean isTryAutoLogin() {
        return loginProtocol.isTryAutoLogin();
    }

    /**
     * These three lookups read the app name, id and key for a third type from the union core;
     * authByThirdParty uses all three.
     */
    public static String getThirdTypeName(ThirdType thirdType) {
        return ICoreManagerBase.getCore(ILoginUnionCore.class).
                getThirdTypeName(thirdType);
    }

    public static String getThirdTypeAppId(ThirdType thirdType) {
        return ICoreManagerBase.getCore(ILoginUnionCore.class).
                getThirdTypeAppId(thirdType);
    }

    public static String getThirdTypeKey(ThirdType thirdType) {
        return ICoreManagerBase.getCore(ILoginUnionCore.class).
                getThirdTypeKey(thirdType);
    }

    /**
     * Remembers the passport so checkCurrentUserExist can repeat the check with new auth data; the
     * return code is only logged.
     */
    @Override
    public void checkUserExist(String passport, int authType, String authToken, Map<String, String> deviceInfo) {
        checkUserName = passport;
        int retCode = loginProtocol.checkUserExist(passport, authType, authToken, deviceInfo);
        MLog.infoTagged(TAG, "checkUserExist retCode:%s mCheckUser:%s", retCode, checkUserName);
    }

    @Override
    public void checkCurrentUserExist(int authType, String authToken, Map<String, String> deviceInfo) {
        int retCode = loginProtocol.checkUserExist(checkUserName, authType, authToken, deviceInfo);
        MLog.infoTagged(TAG, "checkUserExist retCode:%s mCheckUser:%s", retCode, checkUserName);
    }

    /**
     * Accepts 0 and values from 2000000000 up: 0 and 2000000000 give true, 1999999999 gives false.
     */
    @Override
    public boolean isUidValid(long uid) {
        return uid >= 2000000000L || uid == 0;
    }

    /**
     * True only for code 1000057 together with a URL that contains the fixed bind-page path.
     */
    @Override
    public boolean isForceBindMode(int code, String url) {
        if (code == 1000057 && !TextUtils.isEmpty(url) && url.contains("thirdlogin.service.example/open/loginbind/v2/index.do")) {
            MLog.info(TAG, "isForceBindMode");
            return true;
        }
        return false;
    }

    /**
     * verifyType is set before sending so a later NextVerifyFailedEventArgs is matched to this
     * strategy in onNextVerifyFailed.
     */
    @Override
    public void loginWithVerify(int strategy, String strategyToken) {
        this.verifyType = strategy;
        loginWithStrategy(strategy, strategyToken);
    }

    /**
     * Completes a login: leaves anonymous mode, stamps the login time, fills a None type from
     * loginType and turns auto login on. Then the state goes to Logined, the per-user cache opens,
     * the store and saved record are updated, success events with the request code are posted,
     * callbacks are drained, last_state_logout is cleared, accounts are requeried, and the
     * follow-up checks and reports run.
     */
    private void onLoginSuccess(Account account) {
        MLog.infoTagged(TAG, "onLoginSucceed, account: %s", account);
        onAnonymousLogin(false);
        Account.Builder accountBuilder = new Account.Builder(account);
        accountBuilder.setLoginTime(System.currentTimeMillis());
        if (account.loginType == LoginType.None) {
            accountBuilder.setLoginType(loginType);
        }

        Account newAccount;
        // ThirdType.BAIDU accounts also store the SPI token as their bd uid.
        if (account.thirdPartyType == ThirdType.BAIDU) {
            newAccount = accountBuilder.setAutoLogin(true).setBdUid(CoreFactory.getCore(ISpiManagerCore.class).getSpiToken()).build();
        } else {
            newAccount = accountBuilder.setAutoLogin(true).build();
        }
        setLoginState(LoginStateType.Logined);
        CacheClientFactory.initPrivateClient(String.valueOf(newAccount.userId));
        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(newAccount));
        lastLoginAccount = AccountConverter.toLastLoginAccountInfo(newAccount);
        getAuthDb().saveLastLoginAccount(lastLoginAccount);
        MLog.info(TAG, "update account, isAutoLogin:" + newAccount.autoLogin + " account.loginType = " + newAccount.loginType);
        MLog.infoTagged(TAG, "notifyLoginSucceed userID: %s requestCode:%s", account.userId, requestCode);
        rxBus.post(new IAuthClient_onLoginSucceed_EventArgs(account.userId, requestCode));
        RxBehaviorRelay.Companion.getInstance().post(new IAuthClient_onLoginSucceed_EventArgs(account.userId, requestCode));
        // Cleared after both events so the code rides only on this success.
        this.onPasswordChanged(null);
        clearAuthCallbacksOnSuccess(account.userId);
        CommonPref.getInstance().putBoolean("last_state_logout", false);
        clearLoginCache();
        checkBaiduLogin(newAccount);
        sendMpLoginReport(newAccount.userId);

        LoginQualityReport.report(newAccount.loginType, newAccount.thirdPartyType, true, "0", "");
        reportThirdTypeLogin(newAccount.thirdPartyType);
    }

    /**
     * Credit relogin for ThirdType.BAIDU accounts with the same preparation as loginWithBuilder
     * (kick-off flags reset, a request marked in flight, timing restarted), but the store account
     * is sent as it is, with no new dispatch.
     */
    private void loginBdByCredit(Account account) {
        MLog.info(TAG, "loginBdByCredit");
        DbAuth.initDb(BasicConfig.getInstance().getAppContext());
        loginType = LoginType.ThirParty;
        loginCancelled = false;
        isReqLogin = true;
        StatisticService.getInstance().getModel(LoginSampling.class).stopTiming();
        CommonPref.getInstance().putBoolean("has_been_kickoff", false);
        CommonPref.getInstance().putLong("userId", -1L);
        CommonPref.getInstance().putString("isUserInputPassword", "2");
        MLog.infoTagged(TAG, "loginInternal current account: %s", LoginUtil.getCurrentAccountName());
        sendCreditLogin();
        if (NetworkUtils.isNetworkStrictlyAvailable(getContext())) {
            StatisticService.getInstance().getModel(LoginSampling.class).startTiming();
            PerfSDK.getInstance().startTask(50038, "login");
        }
    }

    /**
     * Sets the user flag, then asks asynchronously whether this login came through
     * ThirdType.BAIDU; true checks that account's auth status, false runs the ordinary follow-up.
     * Errors are only logged.
     */
    private void checkBaiduLogin(final Account account) {
        if (CoreFactory.getCore(IUserCore.class) != null) {
            CoreFactory.getCore(IUserCore.class).setUserFlag(account.userId, true);
        }
        CoreFactory.getCore(IYUserInfoCore.class).isMyLoginFromBd(account.userId).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        MLog.infoTagged(TAG, "isMyLoginFromBd:%s", aBoolean);
                        if (aBoolean) {
                            reqBaiduInfo(account);
                        } else {
                            doNormalAccountTask(account);
                        }
                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "isMyLoginFromBd error:", throwable);
                    }
                }
        );
    }

    /**
     * Phone logins skip the follow-up.
     */
    private void doNormalAccountTask(Account account) {
        MLog.info(TAG, "doNormalAccountTask");
        if (account.loginType != LoginType.Phone) {
            reqYYPhoneBind(account);
        }
    }

    /**
     * Reports source 5 for None and 7, 9 and 8 for three other third types; any remaining type
     * reports nothing.
     */
    private void reportThirdTypeLogin(ThirdType thirdPartyType) {
        if (thirdPartyType.equals(ThirdType.None)) {
            reportStatistic(LoginUtil.getCurrentUid(), 5, getSessionId(), getLoginToken());
        } else if (thirdPartyType.equals(ThirdType.QQ)) {
            reportStatistic(LoginUtil.getCurrentUid(), 7, getSessionId(), getLoginToken());
        } else if (thirdPartyType.equals(ThirdType.SINA)) {
            reportStatistic(LoginUtil.getCurrentUid(), 9, getSessionId(), getLoginToken());
        } else if (thirdPartyType.equals(ThirdType.WECHAT)) {
            reportStatistic(LoginUtil.getCurrentUid(), 8, getSessionId(), getLoginToken());
        }
    }

    /**
     * Callers pass the session id and token into the log_ip and port fields. Any failure while
     * building or sending is logged and swallowed so login handling carries on.
     */
    private void reportStatistic(long uid, int from, String logIp, String port) {
        try {
            StatisContent content = new StatisContent();
            content.put("uid", uid);
            content.put("ufrom", from);
            content.put("log_ip", logIp);
            content.put("port", port);
            content.put("imsi", TelephonyUtils.getImsi(BasicConfig.getInstance().getAppContext()));
            HiidoSDK.instance().reportStatisticContent("sjyyinfo", content);
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * Only sets the profile loading flag: on when the account is not auto-login, off when it is.
     */
    private void reqYYPhoneBind(final Account account) {
        if (CoreFactory.getCore(IProfileCore.class) != null) {
            MLog.infoTagged(TAG, "reqYYPhoneBind autoLogin:%s", account.autoLogin);
            if (!account.autoLogin) {
                CoreFactory.getCore(IProfileCore.class).setProfileLoading(true);
            } else {
                CoreFactory.getCore(IProfileCore.class).setProfileLoading(false);
            }
        }
    }

    /**
     * Needs the SPI token as a numeric uid; an empty token is only logged. The status result is
     * only logged as well.
     */
    private void reqBaiduInfo(Account account) {
        MLog.info(TAG, "reqBaiduInfo");
        if (CoreFactory.getCore(IProfileCore.class) != null) {
            CoreFactory.getCore(IProfileCore.class).setProfileLoading(false);
        }
        String spiToken = CoreFactory.getCore(ISpiManagerCore.class).getSpiToken();
        if (!TextUtils.isEmpty(spiToken)) {
            long bdUid = Long.parseLong(spiToken);
            CoreFactory.getCore(IYUserInfoCore.class).checkAuthStatus(bdUid, UidType.BAIDU).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    MLog.infoTagged(TAG, "isRealNameByType:%s", aBoolean);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    MLog.error(TAG, "isRealNameByType error:", throwable);
                }
            });
        } else {
            MLog.error(TAG, "baidu account is null");
        }
    }

    /**
     * Sends a name-and-password login for the store account with an optional verify strategy and
     * token; strategy 0 with a null token is the plain login used by loginWithBuilder. Same state
     * capture and restore as sendCreditLogin; true only means the request was sent.
     */
    private boolean loginWithStrategy(int strategy, String strategyToken) {
        MLog.infoTagged(TAG, "strategyType: %d, empty strategyToken: %b", strategy, TextUtils.isEmpty(strategyToken));
        Account account = getAccountFromStore();
        if (account == null) {
            MLog.info(TAG, "getCurrentAccount is null");
            return false;
        }
        LoginStateType loginStateType = LoginUtil.getLoginState();
        setLoginState(LoginStateType.Connecting);
        boolean forceBindPhone = RegLgnVBindMobileCore.INSTANCE.getPartRegisterForceBindPhone();
        int rt = loginProtocol.login(account.name, account.encryptedPassword, strategy, strategyToken, forceBindPhone);
        if (rt == 0) {
            MLog.infoTagged(TAG, "send login request success, bindPhone: %s", forceBindPhone);
            return true;
        } else {
            MLog.warnTagged(TAG, "send login request failed,errCode=%d", rt);
            setLoginState(loginStateType);
            return false;
        }
    }

    /**
     * Sends a strategy-1 login with the given code as the strategy token.
     */
    @Override
    public boolean isAccountBlocked(String smsCode) {
        return loginWithStrategy(1, smsCode);
    }

    /**
     * True when any pending option has this strategy; false when none is pending.
     */
    @Override
    public boolean isStatusValid(int nextVerifyType) {
        if (nextVerifies != null) {
            for (NextVerify nextVerify : nextVerifies) {
                if (nextVerify.strategy == nextVerifyType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks the server to send a downlink SMS using the token; true means the request was accepted.
     */
    @Override
    public boolean isTokenValid(String token) {
        int retCode = loginProtocol.getServerSendSmsDown(token);
        if (retCode == 0) {
            MLog.info(TAG, "reqServerSendSmsDown request success.");
            return true;
        } else {
            MLog.warnTagged(TAG, "reqServerSendSmsDown request failed,errCode=%d", retCode);
            return false;
        }
    }

    /**
     * The store account keeps the SHA1 form of the password while the protocol receives the
     * argument as given. The state is not set to Connecting here; on a refused send it is set back
     * to the value read before sending.
     */
    @Override
    public boolean registerAndLogin(String userName, String resetSmsCode, String encrytedPassword) {
        Account.Builder accountBuilder = new Account.Builder();
        String passwdSha1 = loginProtocol.getPasswdSha1(encrytedPassword);
        accountBuilder.setLoginType(LoginType.Phone).setName(userName)
                .setEncryptedPassword(passwdSha1);
        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(accountBuilder.build()));
        LoginStateType loginStateType = LoginUtil.getLoginState();
        int retCode = loginProtocol.registerAndLogin(userName, resetSmsCode, encrytedPassword);
        if (retCode == 0) {
            MLog.info(TAG, "send registerAndLogin request success.");
            return true;
        } else {
            MLog.warnTagged(TAG, "send registerAndLogin request failed,errCode=%d", retCode);
            setLoginState(loginStateType);
            return false;
        }
    }

    @Override
    public boolean verifySmsCode(String mobile, String code) {
        if (loginProtocol.verifySmsCode(mobile, code)) {
            MLog.info(TAG, "verifySmsCode req OK");
            return true;
        }
        MLog.warn(TAG, "verifySmsCode req failed");
        return false;
    }

    /**
     * Needs a store account. Each type calls its own protocol method with the type's name; retCode
     * starts at -1, so a type outside the three cases returns false.
     */
    @Override
    public boolean checkQrCode(String code, QrCodeType type) {
        if (getAccountFromStore() == null) {
            return false;
        }
        int retCode = -1;
        switch (type) {
            case CHECK:
                retCode = loginProtocol.qrCodeWebYYLoginCheck(code, QrCodeType.CHECK.name());
                break;
            case CANCEL:
                retCode = loginProtocol.qrCodeWebYYLoginCancel(code, QrCodeType.CANCEL.name());
                break;
            case CONFIRM:
                retCode = loginProtocol.qrCodeWebYYLoginConfirm(code, QrCodeType.CONFIRM.name());
                break;
        }

        if (retCode == 0) {
            MLog.infoTagged(TAG, "qrCodeOperate OK ,type:%s", type);
            return true;
        }
        MLog.infoTagged(TAG, "qrCodeOperate failed ,type:%s", type);
        return false;
    }

    /**
     * Only requeries saved accounts; the answer arrives in onQueryAllAccounts.
     */
    @Override
    public void clearLoginCache() {
        MLog.info(TAG, "requestAllAccounts");
        getAuthDb().queryAllAccounts();
    }

    /**
     * Clears both the cached record and its database copy.
     */
    @Override
    public void clearLastLoginAccount() {
        MLog.debug(TAG, "clearLastLoginAccount");
        lastLoginAccount = null;
        getAuthDb().clearLastLoginAccount();
    }

    /**
     * Credit login for a chosen saved uid: a stored credit for it is required, then the store
     * account is copied with that uid and type and sent as a Credit login. Without a credit
     * nothing is sent and the callback is not queued, so it is never called.
     */
    @Override
    public void loginByThirdType(long uid, ThirdType thirdPartyType, LoginAuthCallback callback) {
        MLog.infoTagged(TAG, "creditLogin uid:%s", uid);
        String credit = LoginProtocol.Factory.getInstance().getCredit(uid);
        if (!StringUtils.isEmpty(credit)) {
            MLog.info(TAG, "do creditLogin ");

            Account account = new Account.Builder(getAccountFromStore())
                    .setThirdPartyType(thirdPartyType).setUserId(uid).build();
            loginByThirdType(account.thirdPartyType);
            authCallbacks.add(callback);
            loginWithBuilder(new Account.Builder(account), LoginType.Credit);
        } else {
            MLog.error(TAG, "no credit to login");
        }
    }

    /**
     * Common start of a login. The account goes into the store first because sendCreditLogin,
     * loginWithStrategy and authByThirdParty read it back from there. The kick-off flags are reset
     * so startAutoLogin works again, and the request is marked in flight for
     * doLoginSucceedInfoTask.
     */
    private void loginWithBuilder(Account.Builder accountBuilder, LoginType loginType) {
        DbAuth.initDb(BasicConfig.getInstance().getAppContext());
        this.loginType = loginType;
        accountBuilder.setLoginType(loginType);
        MLog.info(TAG, "BEFORE dispatch");
        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(accountBuilder.build()));
        MLog.info(TAG, "AFTER dispatch");
        loginCancelled = false;
        isReqLogin = true;
        StatisticService.getInstance().getModel(LoginSampling.class).stopTiming();
        CommonPref.getInstance().putBoolean("has_been_kickoff", false);
        CommonPref.getInstance().putLong("userId", -1L);
        // Every type except Passport marks the password as not typed in.
        if (loginType != LoginType.Passport) {
            CommonPref.getInstance().putString("isUserInputPassword", "2");
        }
        MLog.infoTagged(TAG, "loginInternal current account: %s", LoginUtil.getCurrentAccountName());
        // Name-and-password types send a plain strategy login, Credit a credit login, ThirParty a
        // third-party login; any other type sends nothing.
        switch (loginType) {
            case None:
            case Passport:
            case YY:
            case Phone:
            case Email:
                loginWithStrategy(0, null);
                break;
            case Credit:
                sendCreditLogin();
                break;
            case ThirParty:
                authByThirdParty();
                break;
            default:
                break;
        }
        // Timing and the perf task start only with a usable network; doLoginSucceedInfoTask ends
        // them on success.
        if (NetworkUtils.isNetworkStrictlyAvailable(getContext())) {
            StatisticService.getInstance().getModel(LoginSampling.class).startTiming();
            PerfSDK.getInstance().startTask(50038, "login");
        }
    }

    /**
     * Updates every entry with the reply's uid, using the same icon rule as
     * onRequestDetailUserInfo.
     */
    private void updateAccountListInfo(UserInfo userInfo) {
        for (AccountInfo item : accountList) {
            if (item.userId == userInfo.userId) {
                item.yyId = userInfo.yyId;
                item.nickName = userInfo.nickName;
                if (userInfo.iconIndex == 0) {
                    item.iconUrl = userInfo.iconUrl_100_100;
                } else {
                    item.iconUrl = FaceHelperFactory.getFaceUrl("", userInfo.iconIndex);
                }
                MLog.infoTagged(TAG, "onRequestBasicUserInfo, update account:%s %s %s", userInfo.userId, userInfo.yyId, userInfo.nickName);
            }
        }
    }

    /**
     * The return code is only logged; the outcome arrives as events. doLoginByThirdPartyBd below
     * works the same way with a one-key token and flags.
     */
    private void doLoginByThirdParty(String name, String thirdPartyToken, String appName, String appKey, String appId,
                                     boolean forceBindPhone, String extra) {
        MLog.debugWithObject(TAG, "doLoginByThirdParty thirdPartyToken:%s", TextUtils.isEmpty(thirdPartyToken) ? "" : "***");
        int retCode = loginProtocol.loginByThirdParty(name, thirdPartyToken, appName, appKey, appId, forceBindPhone, extra);
        if (retCode == 0) {
            MLog.info(TAG, "doLoginByThirdParty request success.");
        } else {
            MLog.warnTagged(TAG, "doLoginByThirdParty request failed, errCode=%d", retCode);
        }
    }

    private void doLoginByThirdPartyBd(String name, OneKeyTokenInfo tokenInfo, int loginFlags, String appName, String appKey,
                                       String appId, boolean forceBindPhone, String extra) {
        MLog.infoTagged(TAG, "doLoginByThirdPartyBd:%s", tokenInfo);
        int retCode = loginProtocol.loginByThirdParty(name, tokenInfo, loginFlags, appName, appKey, appId, forceBindPhone, extra);
        if (retCode == 0) {
            MLog.info(TAG, "doLoginByThirdParty request success.");
        } else {
            MLog.warnTagged(TAG, "doLoginByThirdParty request failed, errCode=%d", retCode);
        }
    }

    /**
     * Plain account login with no third-party token and type None; a null password stops it in
     * loginWithUnifiedFlag.
     */
    @Override
    public void loginWithLoginType(String account, String password, LoginType loginType, UserInfo.OnlineState onlineState) {
        loginWithLoginTypeFull(account, password, loginType, onlineState, null, ThirdType.None);
    }

    /**
     * An empty account or a null password returns before any state changes or requests; an empty
     * password is allowed, which the third-party paths depend on.
     */
    public void loginWithUnifiedFlag(String account, String password, LoginType loginType, int unifiedFlag, UserInfo.OnlineState onlineState, String thirdPartyToken, ThirdType thirdType) {
        MLog.debugWithObject(TAG, "login, account: %s, LoginType: %s, UserInfo.OnlineState: %s, ThirdType: %s",
                account, loginType, onlineState, thirdType);
        if (StringUtils.isEmpty(account) || password == null) {
            MLog.warn(TAG, "skip login,account is empty or password==null");
            return;
        }
        Account.Builder accountBuilder = new Account.Builder();
        accountBuilder.setName(account);
        accountBuilder.setLoginFlags(unifiedFlag);
        accountBuilder.setThirdPartyToken(thirdPartyToken);
        accountBuilder.setThirdPartyType(thirdType);
        loginByThirdType(thirdType);
        accountBuilder.setEncryptedPassword(password);
        accountBuilder.setOnlineState(onlineState);
        loginWithBuilder(accountBuilder, loginType);
    }

    public void loginWithLoginTypeFull(String account, String password, LoginType loginType, UserInfo.OnlineState onlineState, String thirdPartyToken, ThirdType thirdType) {
        loginWithUnifiedFlag(account, password, loginType, 0, onlineState, thirdPartyToken, thirdType);
    }

    /**
     * Applies a change only when the state differs: both stores get the new state and
     * IAuthClient_onLoginStateChange_EventArgs is posted. Setting Connecting twice in a row posts
     * once.
     */
    private void setLoginState(LoginStateType loginState) {
        LoginStateType oldType = LoginUtil.getLoginState();
        if (LoginUtil.getLoginState() != loginState) {
            MLog.info(TAG, "lsc==login state change from " + oldType + " to " + loginState);
            UpdateLoginStateAction action = new UpdateLoginStateAction(loginState);
            YCloudStore.INSTANCE.dispatch(action);
            YYStore.INSTANCE.dispatch(new YYState_LoginStateAction(loginState));
            rxBus.post(new IAuthClient_onLoginStateChange_EventArgs(loginState));
        }
    }

    /**
     * This and the page helpers below forward to the union core and do nothing without one.
     */
    @Override
    public void openWebLogin(Context context, String url) {
        ILoginUnionCore loginUnionCore = ICoreManagerBase.getCore(ILoginUnionCore.class);
        if (loginUnionCore != null) {
            loginUnionCore.startLoginWithUrl(context, url);
        }
    }

    @Override
    public void openChannelPage(Context context, long channelId, long subChannelId) {
        ILoginUnionCore loginUnionCore = ICoreManagerBase.getCore(ILoginUnionCore.class);
        if (loginUnionCore != null) {
            loginUnionCore.jumpToChannel(context, channelId, subChannelId);
        }
    }

    @Override
    public void openUserInfoPage(Context context, long uid, boolean isChangeChannel) {
        ILoginUnionCore loginUnionCore = ICoreManagerBase.getCore(ILoginUnionCore.class);
        if (loginUnionCore != null) {
            loginUnionCore.openUserPage(context, uid, isChangeChannel);
        }
    }

    @Override
    public void shareMoment(Context context, MomentInfo momentInfo) {
        ILoginUnionCore loginUnionCore = ICoreManagerBase.getCore(ILoginUnionCore.class);
        if (loginUnionCore != null) {
            loginUnionCore.shareMoment(context, momentInfo);
        }
    }

    @Override
    public void checkUserExist(String passport) {
        checkUserName = passport;
        int retCode = loginProtocol.checkUserExist(passport);
        MLog.infoTagged(TAG, "checkUserExist retCode:%s mCheckUser:%s", retCode, checkUserName);
    }

    /**
     * Null without a union core.
     */
    @Override
    public Class<? extends FragmentActivity> getLoginActivityClass() {
        ILoginUnionCore loginUnionCore = ICoreManagerBase.getCore(ILoginUnionCore.class);
        if (loginUnionCore != null) {
            return loginUnionCore.getLoginActivityClass();
        }
        return null;
    }

    @Override
    public void openLoginPage(Context context, int valueType, String url) {
        ILoginUnionCore loginUnionCore = ICoreManagerBase.getCore(ILoginUnionCore.class);
        if (loginUnionCore != null) {
            loginUnionCore.startThirdPartyLogin(context, valueType, url);
        }
    }

    /**
     * Each pending callback gets onFailure with the hint and code, then the list is emptied.
     */
    private void clearAuthCallbacksOnFailure(String hint, int errorCode) {
        MLog.debug(TAG, "clearAuthCallbackByLoginFailed");
        if (authCallbacks != null && authCallbacks.size() > 0) {
            for (LoginAuthCallback callback : authCallbacks) {
                if (callback != null) {
                    MLog.debug(TAG, "clearAuthCallbackByLoginFailed, callback obj is:" + callback);
                    callback.onFailure(hint, errorCode);
                }
            }
            MLog.debug(TAG, "clearAuthCallbackByLoginFailed");
            authCallbacks.clear();
        }
    }

    /**
     * Fails the login for whatever account the store holds at that moment, which may be null.
     */
    @Override
    public void onLoginError(CoreError error) {
        onLoginFail(error, getAccountFromStore());
    }

    /**
     * Order: the account's login type is reset to None, the state goes to Failed, the failure
     * event is posted with the request code, quality is reported, the request code is cleared and
     * callbacks are failed. A null account reports type None.
     */
    private void onLoginFail(CoreError error, Account account) {
        MLog.infoTagged(TAG, "onLoginFail account=%s,uid=%d,thirdPartyType=%s login failed with code=%d,desc=%s",
                LoginUtil.getCurrentAccountName(), getCurrentUid(),
                LoginUtil.getThirdType(), error.code, error.message);
        resetLoginType(account);
        setLoginState(LoginStateType.Failed);
        rxBus.post(
                new IAuthClient_onLoginFail_EventArgs(error, account == null ? ThirdType.None : account.thirdPartyType, requestCode));
        LoginQualityReport.report(account == null ? LoginType.None : account.loginType,
                account == null ? ThirdType.None : account.thirdPartyType,
                false, String.valueOf(error.code), error.message);
        onPasswordChanged(null);
        clearAuthCallbacksOnFailure(error.message, error.code);
    }

    /**
     * Dispatches only when there is an account whose type is not already None, so no redundant
     * store update is made.
     */
    private void resetLoginType(Account account) {
        if (account == null) {
            return;
        }

        if (account.loginType == LoginType.None) {
            return;
        }

        Account.Builder builder = new Account.Builder(account);
        builder.setLoginType(LoginType.None);
        YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(builder.build()));
    }

    /**
     * With a usable network, a non-success result is recorded as a failed login unless the login
     * was cancelled, in which case the cancel flag is consumed instead. Example: after
     * cancelLogin, a NetBroken result clears loginCancelled and records nothing, and the next
     * failure is recorded. Without network the timing just stops.
     */
    private void handleLoginResult(LoginResType loginResType, int code) {
        if (NetworkUtils.isNetworkStrictlyAvailable(getContext())) {
            if (loginResType != LoginResType.LoginSuccess) {
                if (!loginCancelled) {
                    StatisticService.getInstance().getModel(LoginSampling.class).recordLogin(false, code, 0);
                } else {
                    loginCancelled = false;
                }
            }
        } else {
            StatisticService.getInstance().getModel(LoginSampling.class).stopTiming();
        }
    }

    /**
     * 通知下一验证策略
     */
    private void notifyNextVerifies(boolean verifyRequired, List<NextVerify> nextVerifies) {
        // Picks one option in the fixed priority 1, 8, 32, 2, 4, 16, stores it in both verify
        // fields and posts its DynamicAuth. Example: options [2, 8] choose 8. Only the
        // picture-code choice takes verifyRequired into its enabled flag. With no known option
        // nothing is posted and the options are only logged.
        MLog.infoTagged(TAG, "notifyNextVerifies isCheckExist:%s ", verifyRequired);
        this.nextVerifies = nextVerifies;
        DynamicAuth auth = null;

        if (isStatusValid(1)) {
            verifyStrategy = verifyType = 1;
            MLog.info(TAG, "next verify: PICCODE");
            auth = getDynamicAuth(verifyStrategy);
            if (auth != null) {
                auth.enabled = verifyRequired;
            }
            rxBus.post(new IAuthClient_onDynamicToken_EventArgs(auth));
        } else if (isStatusValid(8)) {
            verifyStrategy = verifyType = 8;
            MLog.info(TAG, "next verify: SMSCODE(down)");
            auth = getDynamicAuth(verifyStrategy);
            rxBus.post(new IAuthClient_onDynamicToken_EventArgs(auth));
        } else if (isStatusValid(32)) {
            verifyStrategy = verifyType = 32;
            MLog.info(TAG, "next verify: SMS_UP");
            auth = getDynamicAuth(verifyStrategy);
            rxBus.post(new IAuthClient_onDynamicToken_EventArgs(auth));
        } else if (isStatusValid(2)) {
            verifyStrategy = verifyType = 2;
            MLog.info(TAG, "next verify: MOBTOKEN");
            auth = getDynamicAuth(verifyStrategy);
            rxBus.post(new IAuthClient_onDynamicToken_EventArgs(auth));
        } else if (isStatusValid(4)) {
            verifyStrategy = verifyType = 4;
            MLog.info(TAG, "next verify: HWTOKEN");
            auth = getDynamicAuth(verifyStrategy);
            rxBus.post(new IAuthClient_onDynamicToken_EventArgs(auth));
        } else if (isStatusValid(16)) {
            verifyStrategy = verifyType = 16;
            MLog.info(TAG, "next verify: SLIDE");
            auth = getDynamicAuth(verifyStrategy);
            rxBus.post(new IAuthClient_onDynamicToken_EventArgs(auth));
        } else {
            if (this.nextVerifies != null) {
                for (NextVerify x : this.nextVerifies) {
                    MLog.info(TAG, "unknow verify.strategy=%", x.strategy);
                }
            }
        }
        StatisticService.getInstance().getModel(LoginSampling.class).stopTiming();
    }

    public void registNextVerifyEvent() {
        rxBus.register(NextVerifyEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NextVerifyEventArgs>() {
            @Override
            public void accept(NextVerifyEventArgs nextVerifyEventArgs) throws Exception {
                notifyNextVerifies(nextVerifyEventArgs.verifyRequired, nextVerifyEventArgs.nextVerifies);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG, "registNextVerifyEvent Throwable: ", throwable);
            }
        });
    }

    /**
     * Handles the sign-in result that carries the session. On success the verify state is dropped,
     * the five session strings are saved, and the passport and uid are merged into a copy of the
     * store account.
     */
    private void doLoginSucceedInfoTask(SelfInfoEventArgs selfInfoEventArgs) {
        Account account = getAccountFromStore();
        MLog.infoTagged(TAG, "doLoginSucceedInfoTask selfInfoEventArgs:%s isReqLogin:%s", selfInfoEventArgs, isReqLogin);
        if (selfInfoEventArgs.success) {
            clearVerifyStrategyCache();
            sessionId = selfInfoEventArgs.sessionId;
            ticket = selfInfoEventArgs.ticket;
            fallbackCookie = selfInfoEventArgs.fallbackCookie;
            thirdPartyUid = selfInfoEventArgs.thirdPartyUid;
            anonymousToken = selfInfoEventArgs.anonymousToken;
            Account.Builder accountBuilder = new Account.Builder(account);
            accountBuilder.setPassport(selfInfoEventArgs.passport);
            long uid = selfInfoEventArgs.uid;
            if (account != null) {
                // The old uid reported is the account's own unless it matches the new one during a
                // requested login. Example: store uid 5, event uid 5, isReqLogin true gives (0,
                // 5); with isReqLogin false it gives (5, 5); store uid 0 and event uid 7 gives (0,
                // 7).
                if (account.userId != uid || (account.userId > 0 && !isReqLogin)) {
                    onLoginAccountChanged(account.userId, uid);
                } else {
                    onLoginAccountChanged(0, uid);
                }
            } else {
                onLoginAccountChanged(0, uid);
            }
            accountBuilder.setUserId(uid);
            account = accountBuilder.build();
            if (isReqLogin) {
                isReqLogin = false;
            }
        }
        // The outcome is decided by the resulting uid, not the event flag: a failed event with a
        // store account that already has a positive uid still reaches onLoginSuccess, while a null
        // or zero-uid account fails with code 1003.
        if (account != null && account.userId > 0) {
            StatisticService.getInstance().getModel(LoginSampling.class).finish(true, 0);
            PerfSDK.getInstance().endTask(50038, "login");
            isAnonymous = false;
            onLoginSuccess(account);
        } else {
            MLog.error(TAG, "login failed uid = " + LoginUtil.getCurrentUid());
            onLoginFail(new CoreError(CoreError.Domain.Auth, 1003), account);
        }
    }

    /**
     * Three outcomes: a verify request posts kind 3 with the first picture-code option and stops,
     * and nothing is posted if the list has no strategy-1 entry; a message posts kind 1 with the
     * server's code and text; otherwise kind 0. Each post carries the inverse of the event's
     * success flag.
     */
    public void registSmsCodeDownEvent() {
        Consumer<SmsCodeDownEventArgs> consumer = new Consumer<SmsCodeDownEventArgs>() {
            @Override
            public void accept(SmsCodeDownEventArgs smsCodeDownEventArgs) {
                if (smsCodeDownEventArgs.nextVerifies != null) {
                    MLog.info(TAG, "onSmsCodeEvent,Server need NEXT_VERIFY");
                    for (NextVerify nextVerify : smsCodeDownEventArgs.nextVerifies) {
                        if (nextVerify.strategy == 1) {
                            MLog.info(TAG, "next verify: PICCODE");
                            DynamicAuth dynamicAuth = toDynamicAuth(nextVerify);
                            rxBus.post(new IAuthClient_onSmsCodeDown_EventArgs(3, 0, null, dynamicAuth, !smsCodeDownEventArgs.success));
                            break;
                        } else {
                            MLog.infoTagged(TAG, "next verify strategy: %s", nextVerify.strategy);
                        }
                    }
                } else if (smsCodeDownEventArgs.message != null) {
                    MLog.info(TAG, "Server send SMS(down) error,errCode=%d,desc=%s.", smsCodeDownEventArgs.code, smsCodeDownEventArgs.message);
                    rxBus.post(new IAuthClient_onSmsCodeDown_EventArgs(1, smsCodeDownEventArgs.code, smsCodeDownEventArgs.message, null, !smsCodeDownEventArgs.success));
                } else {
                    MLog.info(TAG, "Server send SMS(down) OK.");
                    rxBus.post(new IAuthClient_onSmsCodeDown_EventArgs(0, 0, null, null, !smsCodeDownEventArgs.success));
                }
            }
        };
        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG, "registSmsCodeDownEvent Throwable: ", throwable);
            }
        };
        rxBus.register(SmsCodeDownEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, error);
    }

    /**
     * An Rx subscription ends after its error callback, so the error handler subscribes again to
     * keep later sign-in results flowing to doLoginSucceedInfoTask.
     */
    public void registSelfInfoEvent() {
        Consumer<SelfInfoEventArgs> event = new Consumer<SelfInfoEventArgs>() {
            @Override
            public void accept(SelfInfoEventArgs selfInfoEventArgs) throws Exception {
                doLoginSucceedInfoTask(selfInfoEventArgs);
            }
        };
        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // 出错后重新订阅
                registSelfInfoEvent();
                MLog.error(TAG, "Throwable: " + throwable);
            }
        };
        rxBus.register(SelfInfoEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event, error);
    }

    /**
     * Failures that onNextVerifyFailed does not handle fail the whole login with the server's code
     * and message.
     */
    public void registNextVerifyFailedEvent() {
        Consumer<NextVerifyFailedEventArgs> parentConsumer = new Consumer<NextVerifyFailedEventArgs>() {

            @Override
            public void accept(NextVerifyFailedEventArgs nextVerifyFailedEventArgs) {
                if (!onNextVerifyFailed(nextVerifyFailedEventArgs.nextVerifies)) {
                    MLog.warn(TAG, "NextVerifyFailedEventArgs: default verify failed");
                    CoreError coreError = new CoreError(CoreError.Domain.Auth, nextVerifyFailedEventArgs.code, nextVerifyFailedEventArgs.message);
                    onLoginError(coreError);
                }
            }
        };
        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG, "registNextVerifyFailedEvent Throwable: ", throwable);
            }
        };
        rxBus.register(NextVerifyFailedEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(parentConsumer, error);
    }

    /**
     * Relays the event as IAuthClient_onSmsUpNotReceived_EventArgs on the main thread.
     */
    public void registNotRecvSmsEvent() {
        Consumer<NotRecvSmsEventArgs> consumer = new Consumer<NotRecvSmsEventArgs>() {
            @Override
            public void accept(NotRecvSmsEventArgs notRecvSmsEventArgs) {
                MLog.info(TAG, "not send sms to server");
                rxBus.post(new IAuthClient_onSmsUpNotReceived_EventArgs());
            }
        };
        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG, "registNotRecvSmsEvent Throwable: ", throwable);
            }
        };
        rxBus.register(NotRecvSmsEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, error);
    }

    /**
     * Relays the base64 picture and error fields; the last argument is always false.
     */
    public void registRefreshPicCodeEvent() {
        Consumer<RefreshPicCodeEventArgs> parentConsumer = new Consumer<RefreshPicCodeEventArgs>() {
            @Override
            public void accept(RefreshPicCodeEventArgs refreshPicCodeEventArgs) {
                rxBus.post(new IAuthClient_onRefreshPicCode_EventArgs(refreshPicCodeEventArgs.success,
                        refreshPicCodeEventArgs.picBase64, refreshPicCodeEventArgs.errCode,
                        refreshPicCodeEventArgs.errDesc, false));
            }
        };
        Consumer<Throwable> error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MLog.error(TAG, "registRefreshPicCodeEvent Throwable: ", throwable);
            }
        };
        rxBus.register(RefreshPicCodeEventArgs.class).observeOn(AndroidSchedulers.mainThread()).subscribe(parentConsumer, error);
    }

    /**
     * The strategy is copied into both strategy and authType.
     */
    public static DynamicAuth toDynamicAuth(NextVerify nextVerify) {
        DynamicAuth dynamicAuth = new DynamicAuth();
        dynamicAuth.promptContent = nextVerify.promptContent;
        dynamicAuth.strategy = nextVerify.strategy;
        dynamicAuth.smsPrompt = nextVerify.smsPrompt;
        dynamicAuth.smsGateway = nextVerify.smsGateway;
        dynamicAuth.smsCode = nextVerify.smsCode;
        dynamicAuth.authType = nextVerify.strategy;
        return dynamicAuth;
    }

    /**
     * Creates the generated binder on first use and binds this instance; the constructor calls
     * this first.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new AuthCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        EventBinder binder = eventBinder;
        if (binder != null) {
            binder.unBindEvent();
        }
    }

    // Members ILoginCore declares that had no body here; each is written from its declaration's
    // comment in the plainest form the members above allow.

    @Override
    public boolean isLoginReady() {
        // True once the constructor has set the protocol instance.
        return loginProtocol != null;
    }

    /** 是否授权成功过: a ticket from a successful sign-in is held. */
    @Override
    public boolean isTicketValid() {
        return !TextUtils.isEmpty(ticket);
    }

    /** 判断登录返回是否正常: 0 is the only success code. */
    @Override
    public boolean isResultOk(int code, String message) {
        if (code != 0) {
            MLog.info(TAG, "login result code=" + code + " message=" + message);
        }
        return code == 0;
    }

    /**
     * Same as the credit-login overload: a stored credit for uid is required.
     */
    @Override
    public void loginByUid(long uid, ThirdType thirdType, LoginAuthCallback callback) {
        loginByThirdType(uid, thirdType, callback);
    }

    /** Logs in again with the saved account when it allows auto login. */
    @Override
    public void scheduleRelogin() {
        // Acts only while a verify step is pending; see autoLoginIfNecessary.
        autoLoginIfNecessary();
    }

    /**
     * Clears the verify state and the session strings, but leaves the login state, the store
     * account and the saved records as they are.
     */
    @Override
    public void resetAuth() {
        clearVerifyStrategyCache();
        cleanupSession();
    }

    /** Drops the session the last sign-in handed over. */
    @Override
    public void cleanupSession() {
        sessionId = null;
        ticket = null;
        fallbackCookie = null;
        thirdPartyUid = null;
        anonymousToken = null;
    }

    /**
     * Only the ticket; the other session strings stay.
     */
    @Override
    public void clearTicket() {
        ticket = null;
    }

    /** ChannelTicket更新 */
    @Override
    public void onTicketUpdated(String ticket) {
        this.ticket = ticket;
    }

    /** 登录完成: a non-zero code fails the pending login with that code and message. */
    @Override
    public void onLoginResult(int resCode, String errorMessage) {
        // A zero code does nothing here; success comes through the self-info path.
        MLog.info(TAG, "onLoginResult resCode=" + resCode + " errorMessage=" + errorMessage);
        if (resCode != 0) {
            onLoginError(new CoreError(CoreError.Domain.Auth, resCode, errorMessage));
        }
    }

    @Override
    public void openUrl(Context context, String url) {
        openWebLogin(context, url);
    }

    /** 进入主播频道: the anchor's channel, entered at its top channel. */
    @Override
    public void enterChannelSilently(Context context, long topSid, boolean isLivingRoom) {
        // topSid is passed as both the channel and the sub-channel id.
        openChannelPage(context, topSid, topSid);
    }

    /** Logs in the account named by extras' "account" with the password or code and flags given. */
    @Override
    public void loginWithExtras(int newType, String pwdOrCode, Map<String, String> extras) {
        // Without extras or an "account" entry the account is null and loginWithUnifiedFlag
        // returns without sending. newType goes in as the login flags, and the login is a Passport
        // login with no third party.
        String account = extras != null ? extras.get("account") : null;
        loginWithUnifiedFlag(account, pwdOrCode, LoginType.Passport, newType, UserInfo.OnlineState.Online, null, ThirdType.None);
    }
}
