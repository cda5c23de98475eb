/*
 * Declares the login service contract: initialization, network checks, account, credit, SMS,
 * third-party and QR-code logins, cancel and logout, and queries for tokens, tickets, cookies and
 * credits. It also covers signal status, raw service data and temporary channels. Callers get the
 * implementation through the nested Factory, which returns a static INSTANCE instead of building
 * one, so every caller shares one object and its state. The ImplementationInfo annotation names
 * that implementing class and its plugin.
 */
package com.yy.mobile.sdkwrapper.login;

import android.content.Context;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.bizmodel.login.OneKeyTokenInfo;
import com.yy.mobile.bizmodel.signal.SignalStatusType;
import com.yy.udbauth.AuthRequest;

import java.util.Map;

/**
 * implClassName names ProtocolProcessor, the same class whose INSTANCE the Factory returns, so the
 * two should be renamed together.
 */
@ImplementationInfo(implClassName = "ProtocolProcessor", pluginName = "ycloud")
public interface LoginProtocol {
    /**
     * Two channel-type strings declared next to applyTempChannel, whose first parameter is a
     * String channelType.
     */
    String TEMP_CHANNEL_TYPE = "temp";
    String LASTING_CHANNEL_TYPE = "lasting";

    /**
     * 初始化sdk
     *
     * @param context
     * @param appName app的名字
     * @param appId   appId
     */
    void initialize(Context context, String appName, String appId);

    /**
     * 检查网络状态不稳定或不可用
     */
    boolean isNetworkUnusual();

    boolean isTryAutoLogin();

    String getToken(String appId);

    /***
     * uid登录
     */
    int loginByCredit(long uid);

    /***
     * uid登录，传入uid&credit
     * @param uid
     * @param cachedCredit
     */
    int loginByCredit(long uid, String cachedCredit);

    /**
     * 游客登录
     *
     * @return int
     */
    int anonymousLogin();

    /***
     * 取消登录
     * @return int
     */
    int cancel();

    /**
     * 退出登录
     *
     * @return int
     */
    int logout();

    int sendGetUserBaseAuthReq();

    /**
     * 判断手机号码是否被注册过
     *
     * @param mobile 手机号码
     * @return boolean 是否已经注册
     */
    boolean checkMobileRegister(String mobile);

    boolean verifySmsCode(String pn, String smsCode);

    int checkUserExist(String account);

    /**
     * The extended check adds an account type, an appId and a map of extra string parameters to
     * the plain account lookup.
     */
    int checkUserExist(String account, int accountType, String appId, Map<String, String> params);

    /**
     * 登录接口
     *
     * @param account   账号
     * @param pwd       密码
     * @param accType   accType
     * @param appId     app id
     * @param fromTasks fromTasks
     * @return try login result
     */
    int login(String account, String pwd, int accType, String appId, boolean fromTasks);

    /**
     * The four loginByThirdParty overloads differ in parameter order as well as type, so arguments
     * must be matched by position. openId is fifth here, first in the next overload, second in the
     * one after, and first again in the OneKeyTokenInfo form.
     */
    int loginByThirdParty(String appid, String accessToken, String refreshToken, String expireIn, String openId, boolean savePassword, String appName);

    int loginByThirdParty(String openId, String accessToken, String refreshToken, String thirdLoginType, String expiredAt, String schemaAppId, boolean saveInfo, String loginInfo);

    int loginByThirdParty(String unionId, String openId, String accessToken, String refreshToken, String appId, String expiredAt, boolean saveInfo, String loginInfo, String channelCode);

    int loginByThirdParty(String openId, OneKeyTokenInfo oneKeyTokenInfo, int authType, String sconst, String token, String nickname, boolean valid, String refreshToken);

    int loginByMobileAndSms(String mobile, String sms);

    void authLogin(long uid, String appId, String appName, String accessToken);

    void getAuthorizingAppInfoFromNetwork(String responseType, String clientId, String redirectUri, String state);

    int sendRequest(AuthRequest.AuthBaseReq userBaseAuthReq);

    int registerAndLogin(String mobile, String pwd, String sms);

    int refreshPicCode(String account);

    int checkUpSms(String mobile, String sms);

    int getServerSendSmsDown(String mobile);

    int getSmsDown(String mobile);

    void initEventHandler();

    String getOTP(String appId);

    SignalStatusType getSignalStatus();

    String getWebToken();

    String getTicket();

    void setSignalStatus(SignalStatusType signalStatus);

    /**
     * Sends a raw byte payload to a numeric service id, tagged with a uid and a timestamp.
     */
    void sendSvcData(int serviceId, byte[] data, long uid, long timestamp);

    void appStatusChange(boolean foreground);

    String getPasswdSha1(String str);

    boolean isWeakNetwork();

    String getCredit(long uid);

    void clearCredit(long uid);

    /**
     * 返回key为cookie的String值
     */
    String getCookie();

    long getLastLoginUid();

    String getCurrentReqSeq();

    String getToken2(String appId, String appName);

    void insertVerifyAppid(String appId);

    /**
     * System Login: true means baidu login
     */
    boolean isBaiduLogin();

    void applyTempChannel(String channelType, String channelId);

    /**
     * The channel id is a long here but a String in applyTempChannel, so callers convert between
     * the two forms.
     */
    void destroyTempChannel(long channelId);

    void setLoginReserve(String reserve);

    long getAnoymousUid();

    void transmitDataViaSignalTunel(String appName, int serviceType, byte[] data);

    String getDeviceData();

    /**
     * web二维码确认登录
     * @param opsys
     * @param data
     */
    int qrCodeWebYYLoginConfirm(String opsys, String data);

    /**
     * Web二维码,检查登录状态
     */
    int qrCodeWebYYLoginCheck(String opsys, String data);

    /**
     * 二维码,取消web登陆
     * @param data
     */
    int qrCodeWebYYLoginCancel(String opsys, String data);

    /**
     * 获取LoginProtocol实现的Helper类
     */
    class Factory {
        public static LoginProtocol getInstance() {
            return ProtocolProcessor.INSTANCE;
        }

        /**
         * An alias that simply delegates to getInstance.
         */
        public static LoginProtocol get() {
            return getInstance();
        }
    }
}
