/*
 * Security-center screen that lists account entries (password, phone binding, real-name check,
 * third-party unbinding, account cancellation, violation query, complaint, feedback) and opens the
 * matching web page or routed screen. onCreate inflates the layout, starts an IO-thread pull of
 * the delete-account config and wires each entry's click handler. Views are stored in fields,
 * which the handlers use later. onStart re-applies the login-dependent visibility each time the
 * screen shows. Bus events delivered through the event binder update the real-name and phone
 * labels, toggle the unbind entry or close the screen. Most click handlers build the page URL at
 * click time from the app id, current uid and a login ticket.
 */
package com.yy.mobile.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.main.kinds.Kinds;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.immersion.ImmersionBar;
import com.yy.mobile.abtest.faceverify.FaceVerifyABTest;
import com.yy.mobile.baseapi.AppidPlatform;
import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.config.DeleteAccountConfig;
import com.yy.mobile.memoryrecycle.views.YYLinearLayout;
import com.yy.mobile.mock.UnionMockUtil;
import com.yy.mobile.model.action.UpdateCurrentAccountAction;
import com.yy.mobile.model.store.YCloudStore;
import com.yy.mobile.plugin.main.events.IAuthClient_onModifyPwdKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IBindStateClient_onQueryBindState_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onBroadcastPhoneBindState_EventArgs;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.sdkwrapper.login.baidu.IPassLogin;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.IFaceVerifyCore;
import com.garvato.core.UriProvider;
import com.garvato.core.auth.bind.IBindStateCore;
import com.garvato.core.event.IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserInfoCore;
import com.garvato.core.utils.infotoast.InfoCollectToastUtil;
import com.garvato.core.utils.infotoast.InfoCollectType;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * <p> 安全中心</p>
 */
public class SafeCenterActivity extends BaseActivity {

    public static final String TAG = "SafeCenterActivity";
    //解绑三方页面的请求码
    public static final int REQUEST_UNBIND_THIRD = 1;
    public static final String CAN_SHOW_UNBIND_ENTRY = "CAN_SHOW_UNBIND_ENTRY";
    //注销账号
    public static final String CANCEL_ACCOUNT_URL = "https://security.vendor.example/acct/off/index.do";
    public static final String AUTHENTICATION_URL = "https://login.vendor.example/lgn/jump/authentication.do";
    /**
     * Shared by the cancel-account click (label 0003) and the violation-query click, which sends
     * label 0002 with this same id.
     */
    public static final String STAT_EVENT_ID = "51408";//注销账号埋点
    public static final String STAT_LABEL_CANCEL_ACCOUNT = "0003";//注销账号埋点
    //海外登录注册
    public static final String OVERSEAS_REGISTER_URL = "https://order.vendor.example/mobile/html/auth/register.html";
    /**
     * Built once at class load: the host is first passed through UnionMockUtil.resolveMockUrl,
     * then the unbind path is appended.
     */
    public static final String UNBIND_THIRD_URL =
            UnionMockUtil.INSTANCE.resolveMockUrl("https://thirdlogin.vendor.example") + "/open/unbind/index.do";
    public static final String FIND_PWD_URL = "https://security.vendor.example/p/pwd/fgt/mnew/indexv2.do";
    public static final String MODIFY_PWD_URL = "https://security.vendor.example/p/pwd/chg/m/indexv2.do";
    /**
     * Created lazily in onEventBind and reused across later bind and unbind cycles.
     */
    public EventBinder mEventBinder;
    public SimpleTitleBar titleBar;
    public TextView personalAuthText;
    public ViewGroup violationQueryGroup;
    public ViewGroup overseasLoginGroup;
    public ViewGroup findPwdGroup;
    public TextView findPwdTitleText;
    public TextView findPwdDescText;
    public ViewGroup phoneNumGroup;
    public TextView phoneNumText;
    public ConstraintLayout unbindThirdLayout;
    public YYLinearLayout cancelAccountLayout;
    public ViewGroup accountLiftBanGroup;
    public ViewGroup personalAuthGroup;
    /**
     * Written by the IO-thread consumer in fetchDeleteAccountConfig and read on the UI thread in
     * openCancelAccount, hence volatile. It stays null until the pull succeeds, and
     * openCancelAccount then falls back to the built-in authentication URL.
     */
    public volatile DeleteAccountConfig deleteAccountConfig = null;

    /**
     * 已登录时返回修改密码地址，否则返回找回密码地址
     */
    public static String buildFindOrModifyPwdUrl() {
        // A logged-in user gets the modify-password page with a one-time ticket (getOTP for the
        // secondary app id, ticketType=2), the uid and device data. A guest gets the find-password
        // page with only appid, action and deviceData. Values are appended without URL encoding.
        StringBuffer url;

        if (LoginUtil.isLogined()) {
            url = new StringBuffer(MODIFY_PWD_URL);
            url.append("?");
            url.append("appid=" + AppidPlatform.getSecondaryAppId());
            url.append("&action=1");
            url.append("&ticket=" + LoginProtocol.Factory.getInstance().getOTP(AppidPlatform.getSecondaryAppId()));
            url.append("&ticketType=2");
            url.append("&yyuid=" + LoginUtil.getCurrentUid());
            url.append("&deviceData=" + LoginProtocol.Factory.getInstance().getDeviceData());
        } else {
            url = new StringBuffer(FIND_PWD_URL);
            url.append("?");
            url.append("appid=" + AppidPlatform.getSecondaryAppId());
            url.append("&action=1");
            url.append("&deviceData=" + LoginProtocol.Factory.getInstance().getDeviceData());
        }

        // Only the text before the first '?' is logged, so the ticket, uid and device data never
        // reach the log. For example, a URL of the form base?appid=..&ticket=.. logs just base.
        MLog.info(TAG, "FindOrModifyPwd url : " + url.toString().split("\\?")[0]);
        return url.toString();
    }

    /**
     * Returns false with no current account. When both the persisted third type and the account's
     * third type are None, it also returns false and starts an async bind-state query. Otherwise
     * it decides from the account's third type alone.
     */
    private boolean shouldShowUnbindEntry() {
        Account currentAccount = LoginUtil.getCurrentAccount();

        if (currentAccount == null) {
            return false;
        }

        //如果本地持久化为None和当前账号信息里的三方类型为None说明未进行过拉取状态
        if (LoginUtil.getThirdType().equals(ThirdType.None) &&
                currentAccount.thirdPartyType.equals(ThirdType.None)) {
            // The answer arrives later in onQueryBindState. That handler sets the entry's
            // visibility and, for a qualifying type, stores the type in the current account, so
            // the next onStart skips this query.
            ICoreManagerBase.getCore(IBindStateCore.class).requestBindState(LoginUtil.getCurrentUid(), 0);
            //如果没有三方绑定不显示解绑第三方入口
            return false;
        }

        return shouldShowUnbindThird(currentAccount.thirdPartyType);
    }

    /**
     * Unlike the password URLs, this uses the web token as the ticket rather than a one-time
     * password. It is called at click time, so the token and uid are current.
     */
    private String buildUnbindUrl() {
        StringBuffer buffer = new StringBuffer(UNBIND_THIRD_URL);
        buffer.append("?");
        buffer.append("appid=" + AppidPlatform.getSecondaryAppId());
        buffer.append("&ticket=" + LoginProtocol.Factory.getInstance().getWebToken());
        buffer.append("&ticketAppid=APP_ID_PLACEHOLDER");
        buffer.append("&yyuid=" + LoginUtil.getCurrentUid());
        return buffer.toString();
    }

    private void initComplaint() {
        findViewById(R.id.ll_complaint).setOnClickListener(new View.OnClickListener() {// 投诉
            @Override
            public void onClick(View v) {
                MLog.info(TAG, "click complaint layout");
                String prefix = "https://";
                String complainUrl;
                String middlePart;
                // The test environment and production use different complaint hosts. Only the host
                // part changes; the path and appid query are the same.
                if (EnvUriSetting.getUriSetting().isTestEnv()) {
                    middlePart = "complainttest"; //测试
                } else {
                    middlePart = "complaint";//正式
                }
                complainUrl = prefix + middlePart + ".vendor.example/wapaq/submit/start.action?appid=" + AppidPlatform.getSecondaryAppId();
                NavigationUtils.openWebView(SafeCenterActivity.this, complainUrl);
            }
        });
    }

    private void loadDeleteAccountConfig() {
        fetchDeleteAccountConfig();
    }

    private void fetchDeleteAccountConfig() {
        // subscribeOn moves the pull onto the IO scheduler. There is no observeOn, so the consumer
        // runs off the UI thread and only assigns the volatile field. Failures go to
        // RxUtils.errorConsumer and leave the field null.
        Publess.of(DeleteAccountConfig.class).pull()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<DeleteAccountConfig>() {
                    @Override
                    public void accept(DeleteAccountConfig deleteAccountConfig) throws Exception {
                        MLog.info(TAG, "getDeleteAccountConfig -> " + deleteAccountConfig);
                        SafeCenterActivity.this.deleteAccountConfig = deleteAccountConfig;
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    private void initPersonalAuth() {
        personalAuthGroup = (ViewGroup) findViewById(R.id.ll_personal_auth);
        personalAuthText = (TextView) findViewById(R.id.tv_personal_auth);

        RxViewExt.safelyClicks(personalAuthGroup, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The REAL_VERIFIED preference defaults to false when absent. In that case the
                // click only shows the info-collect toast and goes no further.
                if (!CommonPref.getInstance().getBoolean(InfoCollectType.REAL_VERIFIED.getValue(), false)) {
                    InfoCollectToastUtil.INSTANCE.checkAndShowToast(InfoCollectType.REAL_VERIFIED);
                    return;
                }
                // Navigation happens only when IPassLogin is missing or reports not logged in. The
                // face-certify page opens only when the verify status is 1 and the A/B experiment
                // is on; every other case routes to the real-name home page.
                if (CoreFactory.getCore(IPassLogin.class) == null
                        || !CoreFactory.getCore(IPassLogin.class).isLoggedIn()) {
                    int verifyMode = CoreFactory.getCore(IFaceVerifyCore.class).getVerifyStatus();
                    boolean faceVerifyExperiment = Kinds.get(FaceVerifyABTest.class).isExperiment();
                    MLog.warn(TAG, "verifyMode:%s FaceVerifyABTest:%s", verifyMode, faceVerifyExperiment);
                    if (verifyMode == 1 && faceVerifyExperiment) {
                        NavigationUtils.toFaceCertifyPage(SafeCenterActivity.this, LoginUtil.getCurrentUid());
                    } else {
                        ARouter.getInstance().build("/RealNameAuth/Home").navigation(getContext());
                    }
                }
            }
        });
    }

    /**
     * Runs on every onStart, so logging in or out elsewhere is reflected when the screen returns.
     * It relies on phoneNumGroup and personalAuthGroup having been set by initBindPhone and
     * initPersonalAuth in onCreate.
     */
    private void refreshLoginViews() {
        if (LoginUtil.isLogined()) {
            phoneNumGroup.setVisibility(View.VISIBLE);
            personalAuthGroup.setVisibility(View.VISIBLE);
            findViewById(R.id.phone_down_devide).setVisibility(View.VISIBLE);
            //这是重新刷新userInfo 和cunetClear之前的信息
            ICoreManagerBase.getCore(IUserInfoCore.class).clearUserInfo();
            ICoreManagerBase.getCore(IProfileCore.class).setProfileLoading(false);
            return;
        }
        phoneNumGroup.setVisibility(View.GONE);
        personalAuthGroup.setVisibility(View.GONE);
        findViewById(R.id.phone_down_devide).setVisibility(View.GONE);
    }

    private void initBindPhone() {
        phoneNumGroup = (ViewGroup) findViewById(R.id.ll_phone_num);
        phoneNumText = (TextView) findViewById(R.id.tv_phone_num);

        RxViewExt.safelyClicks(phoneNumGroup, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                MLog.info(TAG, "BindPhoneNumBtn clicked.");
                // Does nothing while IPassLogin is absent or a login is still in progress.
                if (CoreFactory.getCore(IPassLogin.class) != null
                        && !CoreFactory.getCore(IPassLogin.class).isLoginInProgress()) {
                    NavigationUtils.toAccountWebPage((Context) SafeCenterActivity.this);
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte(getString(R.string.str_safe_center));
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SafeCenterActivity.this.finish();
            }
        });
    }

    /**
     * 初始化解绑三方入口
     */
    private void initUnbindThird() {
        unbindThirdLayout = findViewById(R.id.cl_unbind_third);
        // This first visibility holds only until onStart, where updateUnbindThirdVisibility
        // overrides it based on the bound third-party type.
        if (LoginUtil.isLogined()) {
            unbindThirdLayout.setVisibility(View.VISIBLE);
        } else {
            unbindThirdLayout.setVisibility(View.GONE);
        }
        RxViewExt.safelyClicks(unbindThirdLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                NavigationUtils.openWebViewPositionShort(SafeCenterActivity.this, buildUnbindUrl(), 1, 1, 0);
            }
        });
    }

    /**
     * Called from onStart after refreshLoginViews, so it sees the current account each time the
     * screen shows.
     */
    private void updateUnbindThirdVisibility() {
        unbindThirdLayout.setVisibility(shouldShowUnbindEntry() ? View.VISIBLE : View.GONE);
    }

    private void openSecurityUrl() {
        // Same query parameters as the logged-in branch of buildFindOrModifyPwdUrl, but on the
        // UriProvider.indexV2 base.
        StringBuffer url = new StringBuffer(UriProvider.indexV2);
        url.append("?");
        url.append("appid=" + AppidPlatform.getSecondaryAppId());
        url.append("&action=1");
        url.append("&ticket=" + LoginProtocol.Factory.getInstance().getOTP(AppidPlatform.getSecondaryAppId()));
        url.append("&ticketType=2");
        url.append("&yyuid=" + LoginUtil.getCurrentUid());
        url.append("&deviceData=" + LoginProtocol.Factory.getInstance().getDeviceData());

        NavigationUtils.openWebView(SafeCenterActivity.this, url.toString());
    }

    private void openViolationQuery() {
        String url = UriProvider.illegalHost;
        if (url != null && url.length() > 0
                && !url.startsWith("http://") && !url.startsWith("https://")) {
            url = "https://" + url;
        }

        if (URLUtil.isValidUrl(url)) {
            long uid = LoginUtil.getCurrentUid();
            if (uid == 0 || !LoginUtil.isLogined()) {
                //当为游客时，直接访问首页
                NavigationUtils.openWebViewWithTag(this, url, 17, false, false, "history");
                return;
            }
            url = url + "/index?uid=" + uid + "&ticket=" + LoginProtocol.Factory.getInstance().getWebToken();
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "violation: " + url.split("\\?")[0]);
            }
            NavigationUtils.openWebViewWithTag(this, url, 17, false, false, "history");
        } else {
            toast("invalid url!");
        }
    }

    private void openCancelAccount() {
        // Without a strict network connection, only a toast is shown and nothing opens. The
        // statistic below is still sent in every case.
        boolean available = NetworkUtils.isNetworkStrictlyAvailable(getContext());
        String toUrl = CANCEL_ACCOUNT_URL;
        if (available) {
            if (LoginUtil.isLogined()) {
                MLog.warn(TAG, "mDeleteAccountConfig:%s", deleteAccountConfig);
                boolean useConfig = false;
                // The remote config wins only when it was fetched, is switched on and has a
                // non-empty URL. Otherwise a logged-in user is sent through the authentication
                // page, which carries CANCEL_ACCOUNT_URL as busiUrl. A connected user who is not
                // logged in opens CANCEL_ACCOUNT_URL directly.
                if (deleteAccountConfig != null && deleteAccountConfig.isOpen() && !TextUtils.isEmpty(deleteAccountConfig.getCurrentUrl())) {
                    toUrl = deleteAccountConfig.getCurrentUrl();
                    useConfig = true;
                }

                if (!useConfig) {
                    StringBuffer busiUrl = new StringBuffer();
                    String ticket = LoginProtocol.Factory.getInstance().getWebToken();
                    busiUrl.append(AUTHENTICATION_URL);
                    busiUrl.append("?");
                    busiUrl.append("ticket=").append(ticket);
                    busiUrl.append("&busiId=").append("BUSI_ID_PLACEHOLDER");
                    busiUrl.append("&appid=").append("APP_ID_PLACEHOLDER");
                    busiUrl.append("&direct=").append(1);
                    busiUrl.append("&action=").append("authenticate");
                    busiUrl.append("&yyuid=").append(LoginUtil.getCurrentUid());
                    busiUrl.append("&busiUrl=").append(CANCEL_ACCOUNT_URL);
                    toUrl = busiUrl.toString();
                }
            }
            ARouter.getInstance().build("/Web/View")
                    .withString("url", toUrl)
                    .withString("isSupportZoom", "1")
                    .navigation(getContext());
        } else {
            SingleToastUtil.showToast(getContext(), R.string.str_network_not_capable);
        }
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(STAT_EVENT_ID, STAT_LABEL_CANCEL_ACCOUNT);
        // Logs only the part before '?' so the ticket and uid are not written out.
        MLog.warn(TAG, "cancel account clicked toUrl:%s", toUrl.split("\\?")[0]);
    }

    public void initAccountLiftBan() {
        accountLiftBanGroup = (ViewGroup) findViewById(R.id.ll_account_liftban);
        accountLiftBanGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void initCancelAccount() {
        // A guest gets the login dialog plus a toast. A logged-in user reaches openCancelAccount
        // only when isPhoneRegistered returns false, so from this click openCancelAccount runs
        // only while logged in.
        cancelAccountLayout = (YYLinearLayout) findViewById(R.id.ll_cancel_account);

        RxViewExt.safelyClicks(cancelAccountLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (!LoginUtil.isLogined()) {
                    showLoginDialog();
                    SingleToastUtil.showToast(getContext(), R.string.str_acc_not_capable);
                    return;
                }
                if (!CoreFactory.getCore(IPassLogin.class).isPhoneRegistered()) {
                    openCancelAccount();
                }
            }
        });
    }

    public void initFeedback() {
        ViewGroup feedbackGroup = (ViewGroup) findViewById(R.id.vFeedback);
        // Visible only to guests. The visibility is set once here in onCreate and is not refreshed
        // in onStart.
        if (LoginUtil.isLogined()) {
            feedbackGroup.setVisibility(View.GONE);
        } else {
            feedbackGroup.setVisibility(View.VISIBLE);
        }
        RxViewExt.safelyClicks(feedbackGroup, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                MLog.info(TAG, "Feedback clicked");
                if (!checkNetToast())
                    return;

                // The page key string is passed unchanged as force_jump_page to the feedback
                // route.
                String toPage = "12;其他问题";
                MLog.debug(TAG, "initFeedback " + toPage);
                ARouter.getInstance().build("/PersonalCenter/Feedback")
                        .withString("force_jump_page", toPage)
                        .navigation(getContext());
            }
        });

    }

    public void initFindPwd() {
        findPwdGroup = (ViewGroup) findViewById(R.id.ll_find_pwd);
        findPwdTitleText = (TextView) findViewById(R.id.tv_fp_title);
        findPwdDescText = (TextView) findViewById(R.id.tv_fp_desc);
        // The title and description follow the login state at creation. The URL itself is chosen
        // at click time by buildFindOrModifyPwdUrl, which checks the login state again.
        if (LoginUtil.isLogined()) {
            findPwdTitleText.setText("重置密码");
            findPwdDescText.setText("设置密码，修改密码，在这里操作！");
        } else {
            findPwdTitleText.setText("忘记密码");
            findPwdDescText.setText("忘记ExampleApp密码，从这里找回！");
        }

        RxViewExt.safelyClicks(findPwdGroup, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                MLog.info(TAG, "mFindPwdGroup clicked");
                // Stops when checkNetToast returns false. It also stops without opening anything
                // when IPassLogin reports registration enabled.
                if (!checkNetToast())
                    return;

                if (CoreFactory.getCore(IPassLogin.class).isRegisterEnabled()) {
                    return;
                }
                NavigationUtils.openWebView(SafeCenterActivity.this, buildFindOrModifyPwdUrl());
            }
        });
    }

    public void initOverseasLogin() {
        overseasLoginGroup = (ViewGroup) findViewById(R.id.ll_overseas_login);
        RxViewExt.safelyClicks(overseasLoginGroup, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                NavigationUtils.openWebView(SafeCenterActivity.this, OVERSEAS_REGISTER_URL);
            }
        });
    }

    public void initViolationQuery() {

        violationQueryGroup = (ViewGroup) findViewById(R.id.ll_violation_query);
        RxViewExt.safelyClicks(violationQueryGroup, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Sends the statistic with the current uid before opening, so the click is counted
                // even when the URL turns out invalid.
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), STAT_EVENT_ID, "0002");

                openViolationQuery();
            }
        });
    }

    @Override
    public boolean handleStatusBar() {

        // Only in dark mode does it configure immersionBar with the background colour and return
        // true. Otherwise it sets nothing and returns false.
        boolean immersionBared = false;
        if (ScreenUtil.isDarkMode()) {
            immersionBar = ImmersionBar.j(this)
                    .a(true)
                    .l(R.color.background_color)
                    .h(R.color.background_color)
                    .d();
            immersionBared = true;
        }
        return immersionBared;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code REQUEST_UNBIND_THIRD (1), the current uid's user flag is set to true
        // whatever resultCode the unbind page returned.
        if (REQUEST_UNBIND_THIRD == requestCode) {
            MLog.debug(TAG, "requestDetailUserInfo(id: %d), onActivityResult. Enter From UNBIND_THIRD_ENTRY.", LoginUtil.getCurrentUid());
            ICoreManagerBase.getUserCore().setUserFlag(LoginUtil.getCurrentUid(), true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before every init call because they all use findViewById. The
        // config pull starts first so it has the most time to finish before cancel account is
        // tapped. initBindPhone, initPersonalAuth and initUnbindThird must run here because
        // onStart uses the views they store.
        setContentView(R.layout.activity_safecenter);
        loadDeleteAccountConfig();
        initTitleBar();
        initViolationQuery();
        initFindPwd();
        initAccountLiftBan();
        initOverseasLogin();
        initBindPhone();
        initComplaint();
        initPersonalAuth();
        initUnbindThird();
        initCancelAccount();
        initFeedback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy: starts a cookie sync and removes the WebView session
        // cookies. Any Throwable is only logged, so teardown carries on.
        try {
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().removeSessionCookie();
        } catch (Throwable e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // refreshLoginViews and updateUnbindThirdVisibility run on every start, e.g. when coming
        // back from the login or unbind pages.
        refreshLoginViews();

        updateUnbindThirdVisibility();
    }

    /**
     * 判断是否应当展示解绑三方登陆入口
     *
     * @param thirdPartyType 三方登陆类型
     * @return 应当展示返回true, 否则，返回false.
     */
    private boolean shouldShowUnbindThird(ThirdType thirdPartyType) {

        // Only QQ, WECHAT and SINA can qualify, and only while the UNBIND_THIRD_SWITCH preference
        // equals 1. The preference defaults to 0, so an unset switch gives false, and every other
        // type gives false.
        switch (thirdPartyType) {
            case QQ:
            case WECHAT:
            case SINA:
                int status = CommonPref.getInstance().getInt("UNBIND_THIRD_SWITCH", 0);
                MLog.debug(TAG, "Has ThirdPartyType " + thirdPartyType + ", Value of sp \"UNBIND_THIRD_SWITCH\"  is: " + status);
                return status == 1;
            default:
                return false;
        }
    }

    public void onRequestRealNameVerifyStatus(IUserInfoClient_onRequestRealNameVerifyStatus_EventArgs args) {
        int result = args.getResult();
        long uid = args.getUid();
        int status = args.getStatus();
        MLog.info(TAG, "onRequestRealNameVerifyStatus:" + "result:" + result + " uid:" + uid + " status:" + status);
        // Ignored while the label is not yet bound or when result is nonzero. Status 0 shows the
        // verified text in green, 3 shows the checking text, and any other status shows the
        // unverified text.
        if (personalAuthText == null) {
            return;
        }
        if (result == 0) {
            if (status == 0) {
                personalAuthText.setText(getResources().getString(R.string.str_safe_personal_state_auth));
                personalAuthText.setTextColor(Color.parseColor("#5bd505"));
            } else if (status == 3) {
                personalAuthText.setText(getResources().getString(R.string.str_safe_personal_state_check));
                personalAuthText.setTextColor(getResources().getColor(R.color.hp_sub_tips));
            } else {
                personalAuthText.setText(getResources().getString(R.string.str_safe_personal_state_unauth));
                personalAuthText.setTextColor(getResources().getColor(R.color.hp_sub_tips));
            }
        }
    }

    public void onBroadcastPhoneBindState(IProfileClient_onBroadcastPhoneBindState_EventArgs args) {
        int isBind = args.getPhoneBindState();
        if (phoneNumText == null) {
            return;
        }

        // Zero means bound and shows green text. Any other value shows the unbound text in the
        // tips colour.
        if (isBind == 0) {
            phoneNumText.setText(getResources().getString(R.string.str_safe_phone_bind));
            phoneNumText.setTextColor(Color.parseColor("#5bd505"));
        } else {
            phoneNumText.setText(getResources().getString(R.string.str_safe_phone_unbind));
            phoneNumText.setTextColor(getResources().getColor(R.color.hp_sub_tips));
        }
    }

    public void onModifyPwdKickOff(IAuthClient_onModifyPwdKickOff_EventArgs args) {
        MLog.error(TAG, "onModifyPwdKickOff");
        finish();
    }

    public void onQueryBindState(IBindStateClient_onQueryBindState_EventArgs args) {
        // A null event is logged and ignored. The method uses unbindThirdLayout without a null
        // check, so it relies on initUnbindThird having run in onCreate.
        if (args == null) {
            MLog.error(TAG, "QueryBindState success, But IBindStateClient_onQueryBindState_EventArgs is null");
            return;
        }

        ThirdType thirdType = args.getThirdType();
        MLog.debug(TAG, "QueryBindState success, isBindThird: " + args.isSuccess() + ", thirdType is :" + thirdType);

        if (shouldShowUnbindThird(thirdType)) {
            unbindThirdLayout.setVisibility(View.VISIBLE);
            Account currentAccount = LoginUtil.getCurrentAccount();
            if (currentAccount == null) {
                MLog.error(TAG, "QueryBindState success, Ready to update currentAccount's thirdType to " + thirdType + ",but CurrentAccount is null.");
                return;
            }

            // A new Account is built from the current one with only the third type replaced, then
            // dispatched to the store. The next shouldShowUnbindEntry therefore sees a non-None
            // type and skips the query.
            Account account = new Account.Builder(currentAccount).setThirdPartyType(thirdType).build();
            YCloudStore.INSTANCE.dispatch(new UpdateCurrentAccountAction(account));
        } else {
            unbindThirdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is kept for the activity's life. Because bindEvent uses compareAndSet,
        // repeated onEventBind calls on the same binder do not duplicate subscriptions while its
        // flag stays set.
        if (mEventBinder == null) {
            mEventBinder = new SafeCenterActivity$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
