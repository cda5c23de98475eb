/*
 * Login service contract; its annotation names AuthCoreImpl in the ycloud plugin as the
 * implementation. It covers login by password and login type, uid, third-party token, SMS code or
 * extra parameters, plus access to the session, ticket, token and cookie. It also handles account
 * switching, remembering the last account, logout and relogin, and opening the login, channel,
 * user and web pages. Logins that take a LoginAuthCallback report back through it: a uid on
 * success, or a description and error code on failure.
 */
package com.yy.mobile.bizmodel.login;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.IUdbVerifyCallback;
import com.garvato.core.CoreError;
import com.garvato.core.auth.AccountInfo;
import com.garvato.core.auth.DynamicAuth;
import com.garvato.core.auth.LastLoginAccountInfo;
import com.garvato.core.moment.MomentInfo;
import com.garvato.core.user.UserInfo;

import java.util.List;
import java.util.Map;

@ImplementationInfo(implClassName = "AuthCoreImpl", pluginName = "ycloud")
public interface ILoginCore {

    /**
     * onSuccess carries the uid of the logged-in account; onFailure carries a message and an error
     * code.
     */
    interface LoginAuthCallback {
        /**
         * The final modifier on an interface parameter does not bind implementations.
         */
        void onSuccess(final long anomyUid);
        void onFailure(final String desc, final int errorCode);
    }


    public boolean isLoginEnabled();

    public boolean isLoginReady();

    //是否授权成功过
    public boolean isTicketValid();
    
    /**
     * Takes only a result code, unlike isResultOk, which also takes the message.
     */
    public boolean isCodeValid( int code );


    /**
     * 当前是否处于登录流程中
     * true:登录中
     * false:登录完成，可能是成功也可能是失败
     */
    public boolean isLoginInProgress();

    /**
     * 判断登录返回是否正常
     */
    public boolean isResultOk(int code, String message);

    String getPasswdSha1(String yyPasswd);

    /**
     * 登录
     *
     * @param userName
     * @param passwd
     * @param loginType 登录类型 {@link LoginType}
     * @param state     在线状态  {@link UserInfo.OnlineState}
     */
    void loginWithLoginType(String userName, String passwd, LoginType loginType,
                            UserInfo.OnlineState state);



    long getAnoymousUid();

    /**
     * Reports its outcome through the callback, not a return value.
     */
    void loginByUid(long uid, ThirdType thirdType, LoginAuthCallback callback);


    /**
     * 登录
     *
     * @param name             手机邮箱登录为passport,第三方登录为access_token
     * @param thirdPartyUserId 第三方登录参数
     * @param newType          手机/邮箱/第三方登录
     * @param callback         登录回调
     */
    void loginWithThirdParty(String name, String pwdOrCode, int newType, ThirdType state, String thirdPartyUserId, LoginAuthCallback callback);

    /**
     * 普通第三方登录
     */
    void loginWithThirdAccount(String token, String type, ThirdType state);


    /**
     * 普通第三方登录,并处理回调
     */
    void loginWithThirdAccountCallback(String token, String type, ThirdType state, LoginAuthCallback callback);

    /**
     * Variants of loginWithThirdAccount that add an online state, a third-party user id, or both.
     */
    void loginWithThirdAccountState(String token, String type, ThirdType thirdType, UserInfo.OnlineState state);

    void loginWithThirdAccountFull(String token, String type, ThirdType thirdType,
                                   UserInfo.OnlineState state, String thirdPartyUserId);

    void loginWithThirdAccountToken(String token, String type, ThirdType thirdType,
                                    String thirdPartyUserId);

    String getSessionId();

    boolean isTryAutoLogin();

    /**
     * 获取上一次登录账号信息
     */
    LastLoginAccountInfo getLastLoginAccountInfo();

    void setLastLoginAccount(LastLoginAccountInfo info);

    /**
     * 获取实际登录账号
     */
    AccountInfo getCurrentAccountInfo();

    /**
     * 获取已登录用户信息(至少一次)
     */
    List<AccountInfo> getAccountInfos();

    /**
     * 切换账号
     *
     * @param info
     */
    void switchAccount(AccountInfo info);

    boolean isEmailAuthenticated();


    /**
     * 修改密码时刷新 channelticket
     *
     * @param password
     */
    void onPasswordChanged(String password);

    void scheduleRelogin();

    void logout();


    String getWebLoginUrl();


    boolean isStatusValid(int onlineState);

    String getLoginToken();

    boolean isSameAccount(long uid, String phoneNum);

    //检测登录的合法性
    void checkLoginState();

    void resetAuth();

    AuthEvent.ThirdPartyInfo getThirdPartyAuthInfo();
    
    void cleanupSession();

    DynamicAuth getDynamicAuth(int loginState);

    void refreshLogin();

    /**
     * Overloaded below with a type, a source string and an extras map.
     */
    void checkUserExist(String account);


    void openLoginPage(Context context, int loginType, String from);

    void openUrl(Context context, String url);

    /**
     * Overloaded near the end with a uid and a LoginAuthCallback.
     */
    void loginByThirdType(ThirdType thirdType);

    void bindThirdPartyAccount(AuthEvent.ThirdPartyInfo thirdPartyInfo);

    void loginWithExtras(int newType, String pwdOrCode, Map<String, String> extras);

    void checkUserExist(String account, int type, String from, Map<String, String> extras);

    /**
     * 打开主播间(内部调用)
     */
    void openChannelPage(Context context,long topSid, long subSid);


    /**
     * 打开主播间(外部调用)
     */
    void enterChannel(Context context,long topSid,boolean isLivingRoom);

    void shareMoment(Context context,MomentInfo momentInfo);

    boolean isSmsLogin();


    /**
     * 进入主播频道
     * @param isLivingRoom
     */
    void enterChannelSilently(Context context,long topSid, boolean isLivingRoom);

    /**
     * 更新sid
     * @param topSid
     * @param subSid
     */
    void updateChannelInfo(long topSid, long subSid);

    /**
     * Takes a CoreError, while onLoginResult takes a result code and message.
     */
    void onLoginError( CoreError coreError );


    void clearLoginCache();

    void clearTicket();


    /**
     * 登录完成
     */
    void onLoginResult( int resCode, String errorMessage );

    /**
     * Takes a token as an argument, so it can check values other than the one from getLoginToken.
     */
    boolean isTokenValid( String loginToken );

    /**
     * Returns a boolean directly instead of reporting through a LoginAuthCallback.
     */
    boolean registerAndLogin( String phoneNumber, String password, String inviteCode );
    
    String getTicket();

    /**
     * ChannelTicket更新
     *
     * @param ticket
     */
     void onTicketUpdated(String ticket);

    String getCookie();

    void clearLastLoginAccount();

    /**
     * 获取上次登录的用户名
     */
     String getUserName();

    /**
     * 获取登录状态
     */
    String getLoginStatus();

    /**
     * 被封禁信息
     * @param passport
     */
    boolean isAccountBlocked(String passport);

    /**
     * 是否是海外服登录
     */
    public boolean isOverseasLogin();

    /**
     * 开始自动登录
     */
    public void startAutoLogin();

    /**
     * 终止自动登录
     */
    public void stopAutoLogin();


    /**
     * 根据二维码类型判断是否是登录二维码
     * @param code
     * @param codeType
     */
    boolean checkQrCode(String code,QrCodeType codeType);

    /**
     * 获取session key
     */
    public String getSessionKey();

    /**
     * Like loginByMobileAndSms, takes a phone number and code and returns a boolean result.
     */
    public boolean verifySmsCode(String phoneNumber, String code);

    /**
     * 短信登录
     * @param phoneNumber
     * @param code
     */
    public boolean loginByMobileAndSms(String phoneNumber, String code);


    Class<? extends FragmentActivity> getLoginActivityClass();

    /**
     * The final modifier on callback has no effect on implementations.
     */
    public void verifyUdb(boolean isLoginedThird, final IUdbVerifyCallback callback);

    // Declared as AuthCoreImpl overrides them.
    void clearAuthCallback();

    void cancelLogin();

    void updateTicket(String newTicket);

    boolean isAvailable();

    void responseKickoff();

    void resetLoginState();

    boolean checkSmsUp();

    /**
     * Unlike checkUserExist, takes an auth type and auth token instead of an account string.
     */
    void checkCurrentUserExist(int authType, String authToken, Map<String, String> deviceInfo);

    boolean isUidValid(long uid);

    boolean isForceBindMode(int code, String url);

    void loginWithVerify(int strategy, String strategyToken);

    /**
     * Shares the name of loginByThirdType(ThirdType) but adds a uid and callback, matching the
     * shape of loginByUid.
     */
    void loginByThirdType(long uid, ThirdType thirdPartyType, LoginAuthCallback callback);

    void openWebLogin(Context context, String url);

    void openUserInfoPage(Context context, long uid, boolean isChangeChannel);
}
