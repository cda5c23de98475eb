/*
 * Wraps the auth SDK and the signalling protocol manager behind one process-wide LoginProtocol
 * object. initialize reads the saved account state and decides whether AuthSDK starts with an
 * auto-login uid or none. It also creates one HandlerThread with an auth handler and a signal
 * handler, and makes the protocol and auth managers watch the SDK. initEventHandler must run after
 * that, because it registers those two handlers, which stay null until initialize has run. Most
 * request methods store a fresh AuthSDK.generateContext() in currentReqSeq and send the request
 * through sendRequest. The getters return "" or skip the call while isInit is false.
 */
package com.yy.mobile.sdkwrapper.login

import android.content.Context
import android.os.HandlerThread
import android.text.TextUtils
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.syncInit
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.baseapi.model.store.action.YYState_TryAutoLoginAction
import com.yy.mobile.bizmodel.login.AccountConfigUtil
import com.yy.mobile.bizmodel.login.OneKeyTokenInfo
import com.yy.mobile.bizmodel.login.ThirdType
import com.yy.mobile.bizmodel.signal.SignalStatusType
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.framework.unionapi.ICommonHandlerThread
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionDeviceInfoAction
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.sdkwrapper.BasicAuthHandlerMgr
import com.yy.mobile.sdkwrapper.BasicYYHandlerMgr
import com.yy.mobile.sdkwrapper.flowmanagement.api.abtest.UdbAntiPlugAbTest
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.exception.ExceptionUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IAppIdPlatformCore
import com.yy.mobile.ycloud.sdkwrapper.deversityapi.IProtocolParamDiversity
import com.yy.udbauth.AuthRequest
import com.yy.udbauth.AuthRequest.AuthBaseReq
import com.yy.udbauth.AuthRequest.CheckRegisterReq
import com.yy.udbauth.AuthRequest.CheckSmsUpReq
import com.yy.udbauth.AuthRequest.CheckUserExist
import com.yy.udbauth.AuthRequest.CreditLoginReq
import com.yy.udbauth.AuthRequest.LoginReq
import com.yy.udbauth.AuthRequest.OpenCheckAppReq
import com.yy.udbauth.AuthRequest.OpenCreditLoginReq
import com.yy.udbauth.AuthRequest.QRCodeCancelReq
import com.yy.udbauth.AuthRequest.QRCodeCheckReq
import com.yy.udbauth.AuthRequest.QRCodeConfirmReq
import com.yy.udbauth.AuthRequest.RefreshPicReq
import com.yy.udbauth.AuthRequest.SendSmsReq
import com.yy.udbauth.AuthRequest.SmsRegloginReq
import com.yy.udbauth.AuthRequest.ThirdPartyLoginReq
import com.yy.udbauth.AuthRequest.VerifySmsCodeReq
import com.yy.udbauth.AuthSDK
import com.yy.udbauth.bratevik.outlet.AuthLoginRequest
import com.yy.udbauth.bratevik.outlet.AuthLoginRequest.LoginWithAuthReq
import com.yy.udbauth.bratevik.outlet.IAuthLogin
import com.bratevik.outlet.ILogin
import com.bratevik.outlet.IProtoMgr
import com.bratevik.outlet.LoginRequest
import com.bratevik.outlet.LoginRequest.AppStatusReq
import com.bratevik.outlet.LoginRequest.ApplyTempChannelReq
import com.bratevik.outlet.LoginRequest.DestroyTempChannleReq
import com.bratevik.outlet.LoginRequest.QueryAudioPermissionReq
import com.bratevik.outlet.LoginRequest.TransmitDataViaSignalTunel
import com.bratevik.outlet.SvcRequest.SvcDataReq
import kotlinx.coroutines.runBlocking
import java.util.concurrent.atomic.AtomicBoolean

/**
 * [LoginProtocol]接口的Auth-SDK协议实现类
 */
internal enum class ProtocolProcessor : LoginProtocol {

    /**
     * The single enum constant makes this a process-wide singleton, so every field below is shared
     * by all callers of the LoginProtocol methods.
     */
    INSTANCE;

    companion object {
        const val TAG = "LoginProtocolProcessor"
        /**
         * Preference key read in initialize; the stored value decides isBaiduLogin.
         */
        const val THIRD_PARTY_TYPE = "third_party_type"
    }

    /**
     * Holds the context of the most recent request sent by the methods that set it. Each such call
     * overwrites it, so cancel and getCurrentReqSeq always refer to the latest one. It is null
     * until the first such request.
     */
    private var currentReqSeq: String? = null
    /**
     * Flips to true on the first initialize call and is never reset, so initialize runs its body
     * at most once per process.
     */
    private val mInitialized = AtomicBoolean(false)
    /**
     * This field and the two handlers below are assigned only inside initialize and remain null
     * before it.
     */
    private var mThread: HandlerThread? = null
    private var mHandler: LoginAuthHandler? = null
    private var mSignalHandler: LoginSignalHandler? = null

    /**
     * Changed only through setSignalStatus. It starts as UNKNOW, so isNetworkUnusual and
     * isWeakNetwork return false until a status is set.
     */
    private var signalStatusType = SignalStatusType.UNKNOW

    /**
     * Copied into reserve1 of every third-party login request; stays empty until setLoginReserve
     * is called.
     */
    private var loginReserve = ""

    /**
     * Set to true in initialize only when a positive saved uid exists and neither the logout flag
     * nor the kick-off flag is set.
     */
    @JvmField
    internal var isTryAutoLogin: Boolean = false
    /**
     * The saved uid when initialize chose the auto-login branch, otherwise 0.
     */
    private var lastLoginUid = 0L
    private var isBaiduLogin = false

    /**
     * Result of AuthSDK.init. While it is false, the credit, cookie, token, ticket and device-data
     * accessors log an error and return "" or do nothing.
     */
    @JvmField
    internal var isInit = false

    /**
     * Resolved from IProtoMgr on every access rather than cached.
     */
    internal val login: ILogin get() = IProtoMgr.instance().login


    /**
     * Separate from currentReqSeq and set only by authLogin, so an open credit login does not
     * overwrite the context of other requests; checkAppReqSeq below is likewise set only by
     * getAuthorizingAppInfoFromNetwork.
     */
    @JvmField
    internal var loginReqSeq: String? = null
    @JvmField
    internal var checkAppReqSeq: String? = null

    /**
     * Adds the signal handler to the YY handler manager and the auth handler to the auth handler
     * manager. Those are the same managers that initialize makes the SDKs watch. If initialize has
     * not yet created the handlers, each missing handler goes to throwOrWriteLog instead.
     */
    override fun initEventHandler() {
        //signal event handler
        if (this.mSignalHandler != null) {
            BasicYYHandlerMgr.getInstance().getYyHandlerMgr().addHandler(mSignalHandler)
        } else {
            ExceptionUtil.throwOrWriteLog(TAG, "[bug] initEventHandler: add mSignalHandler fail")
        }
        //auth sdk protocol event handler
        if (this.mHandler != null) {
            BasicAuthHandlerMgr.getInstance().getAuthHandlerMgr().add(mHandler)
        } else {
            ExceptionUtil.throwOrWriteLog(TAG, "[bug] initEventHandler: add mHandler fail")
        }
    }

    override fun initialize(context: Context, appId: String, appKey: String) {
        // Only the first caller passes. Concurrent or later calls return at once, even if the
        // first call has not finished, and a failed AuthSDK.init is not retried here.
        if (!mInitialized.compareAndSet(false, true)) {
            MLog.info(TAG, "initialize: other thread has call initialize so return")
            return
        }
        // Blocks the calling thread until the whole body, including syncInit, returns.
        runBlocking {
            val preferences = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().appContext,
                    "AccountInfo", Context.MODE_PRIVATE)
            // Extra properties handed to AuthSDK.init. The map starts with capsupport, and
            // IProtocolParamDiversity may add more entries before init.
            val prop = mutableMapOf(
                    "capsupport" to "true"
            )

            val fast3rdLogin = DartsApi.getDartsNullable(IAppIdPlatformCore::class.java).isDebugMode
            DartsApi.getDartsNullable(IProtocolParamDiversity::class.java)?.let {
                it.putProtocolParams(prop)
                MLog.info(TAG, "set bdver tag")
            }
            // Defaults to "None" when nothing is saved, so isBaiduLogin is true only when the
            // stored value equals ThirdType.BAIDU.name.
            val thirdPartyType = preferences.getString(THIRD_PARTY_TYPE, "None")
            this@ProtocolProcessor.isBaiduLogin = TextUtils.equals(thirdPartyType, ThirdType.BAIDU.name)
            // A missing value reads as 0, which selects the no-login branch below.
            val uid = preferences.getLong("userId", 0L)
            val isLogout = CommonPref.getInstance().getBoolean("last_state_logout", false)
            val hasBeenKickOff = CommonPref.getInstance().getBoolean("has_been_kickoff", false)

            MLog.infoTagged(TAG, "isLogout:%s isKickoff:%s thirdType:%s registerByYY:%s fast3rdLogin:%s", isLogout, hasBeenKickOff, thirdPartyType, AccountConfigUtil.registerByYY, fast3rdLogin)
            syncInit(
                    "ycloud-initAuthSdk-ProtocolProcessor.initialize",
                    {
                        setItnaBdId()
                        // Example: uid 12345 with both flags false takes the else branch and tries
                        // auto-login. A uid of 0, or either flag set, initialises AuthSDK with no
                        // login and clears isTryAutoLogin and lastLoginUid.
                        if (uid <= 0 || isLogout || hasBeenKickOff) {
                            this@ProtocolProcessor.isTryAutoLogin = false
                            this@ProtocolProcessor.lastLoginUid = 0
                            isInit = AuthSDK.init(context, appId, appKey, "0", true, fast3rdLogin, prop, null)
                            MLog.info(TAG, "AuthSDK init but not login")
                        } else {
                            this@ProtocolProcessor.isTryAutoLogin = true
                            this@ProtocolProcessor.lastLoginUid = uid
                            //有登录态则去登录
                            val autoLoginUid = if (DartsApi.getDartsNullable(IAppIdPlatformCore::class.java).isOnline) {
                                uid.toString()
                            } else {
                                "0"
                            }
                            isInit = if (autoLoginUid == "0") AuthSDK.init(context, appId, appKey, "0", true, fast3rdLogin, prop, null)
                            else AuthSDK.init(context, appId, appKey, "0", true, autoLoginUid, prop, null)
                            MLog.info(TAG, "AuthSDK init and login userId = $autoLoginUid")
                        }
                        if (!isInit) {
                            MLog.error(TAG, "AuthSDK init failed!")
                        }
                        // Dispatched after the branch, so the store sees the final value. It is
                        // dispatched whether or not AuthSDK.init succeeded.
                        YYStore.INSTANCE.dispatch(YYState_TryAutoLoginAction(isTryAutoLogin))
                        // Applies the anti-plug AB-test result to AuthSDK whenever the observable
                        // emits. Errors go to the shared RxUtils error consumer instead of
                        // reaching this code.
                        UdbAntiPlugAbTest.isAntiPlugAbTest().subscribe(
                                { enable ->
                                    AuthSDK.setAntiSectionEnable(enable)
                                    MLog.info(TAG, "AuthSDK setAntiSectionEnable: $enable") },
                                RxUtils.errorConsumer(TAG))
                    }
                    ,
                    {
                        // Reuses a shared handler thread when ICommonHandlerThread provides one,
                        // otherwise creates a thread named TAG. It is started only if it is not
                        // already alive, and a start failure is logged rather than rethrown.
                        val handlerThread = DartsApi.getDartsNullable(ICommonHandlerThread::class.java)?.getHandlerThread() ?: HandlerThread(TAG)
                        handlerThread.also { this@ProtocolProcessor.mThread = it }.also {
                            if (!it.isAlive) {
                                try {
                                    it.start()
                                    MLog.infoTagged(TAG, "HandlerThread:%s start..", this@ProtocolProcessor.mThread)
                                } catch (e: Exception) {
                                    MLog.infoTagged(TAG, "HandlerThread fail because %s", e.message)
                                }
                            }
                        }.apply {
                            this@ProtocolProcessor.apply {
                                // Both handlers use the same looper, so auth and signal events are
                                // processed one at a time on that thread. The watch calls then
                                // connect the protocol login and the AuthSDK report and login to
                                // the managers that initEventHandler fills.
                                this.mHandler = LoginAuthHandler(handlerThread.looper)
                                this.mSignalHandler = LoginSignalHandler(handlerThread.looper)
                                login.watch(BasicYYHandlerMgr.getInstance().yyHandlerMgr)
                                AuthSDK.getReport().watch(BasicAuthHandlerMgr.getInstance().authHandlerMgr)
                                AuthSDK.getLogin().watch(BasicAuthHandlerMgr.getInstance().authHandlerMgr)
                            }
                        }
                    }
            )
        }
    }

    /**
     * Fetched from AuthSDK on every access; sendRequest and logout go through it.
     */
    private val authLogin: IAuthLogin get() = AuthSDK.getLogin()

    /**
     * Sent through the protocol manager rather than AuthSDK, and its send result is returned
     * unchanged.
     */
    override fun anonymousLogin(): Int {
        return this.login.sendRequest(LoginRequest.LoginCheckLoginStopped())
    }

    override fun appStatusChange(foreground: Boolean) {
        MLog.info(TAG, "appStatusChange called with: foreground = [$foreground]")
        login.sendRequest(AppStatusReq(foreground))
    }

    override fun applyTempChannel(type: String, team: String) {
        MLog.info(TAG, "applyTempChannel : type=$type " + ",team=" + team)
        login.sendRequest(ApplyTempChannelReq(type, team))
    }

    /**
     * Uses its own context in loginReqSeq and the credit AuthSDK holds for the user id. The send
     * result is discarded.
     */
    override fun authLogin(userId: Long, mAppId: String, mAppSign: String, mAppDeviceId: String) {
        loginReqSeq = AuthSDK.generateContext()
        this.sendRequest(OpenCreditLoginReq(userId.toString(), AuthSDK.getCredit(userId.toString()), 0, null, mAppId, mAppSign, mAppDeviceId, loginReqSeq))
    }

    /**
     * Every AuthBaseReq sent by this object passes through here. The request is marshalled to
     * bytes, placed in mAuthData of a LoginWithAuthReq and sent by the AuthSDK login. The returned
     * int is the SDK's send result.
     */
    override fun sendRequest(req: AuthBaseReq): Int {
        return authLogin.sendRequest(LoginWithAuthReq().also { it.mAuthData = req.marshall() })
    }

    /**
     * Cancels whichever request last set currentReqSeq; before any such request the context passed
     * is null.
     */
    override fun cancel(): Int {
        return this.sendRequest(AuthRequest.CancelReq(currentReqSeq))
    }

    /**
     * The Boolean only tells whether the send call returned 0.
     */
    override fun checkMobileRegister(mobile: String): Boolean {
        currentReqSeq = AuthSDK.generateContext()
        return this.sendRequest(CheckRegisterReq(mobile, currentReqSeq)) == 0
    }

    override fun checkUpSms(accountName: String, encryptedPassword: String): Int {
        currentReqSeq = AuthSDK.generateContext()
        // The timeout of 5 is set on this request only; the other requests keep the default.
        return this.sendRequest(CheckSmsUpReq(accountName, encryptedPassword, currentReqSeq).apply { timeout = 5 })
    }

    override fun checkUserExist(accountNum: String): Int {
        currentReqSeq = AuthSDK.generateContext()
        // Short form of the overload below, with strategy 0 and null token and extend map. Both
        // forms call setNeedBdUser.
        return this.sendRequest(CheckUserExist(accountNum, 0, null, null, currentReqSeq).apply { setNeedBdUser() })
    }

    override fun checkUserExist(user: String, strategy: Int, strategyToken: String, extend: Map<String, String>): Int {
        currentReqSeq = AuthSDK.generateContext()
        return this.sendRequest(CheckUserExist(user, strategy, strategyToken, extend, currentReqSeq).apply { setNeedBdUser() })
    }

    /**
     * Skipped, with an error log, when AuthSDK did not initialise.
     */
    override fun clearCredit(uid: Long) {
        if (!isInit) {
            MLog.error(TAG, "getDeviceData but AuthSDK not init!")
        } else {
            MLog.debugWithObject(TAG, "clearCredit:%s", uid)
            AuthSDK.clearCredit(uid.toString())
        }
    }

    override fun destroyTempChannel(channelId: Long) {
        MLog.info(TAG, "destroyTempChannel : channelId=$channelId")
        login.sendRequest(DestroyTempChannleReq(channelId))
    }

    /**
     * Reads the anonymous uid from AuthSDK, logs it and returns it unchanged.
     */
    override fun getAnoymousUid(): Long {
        return AuthSDK.getAnonyUid().also {
            MLog.infoTagged(TAG, "getAnoymousUid uid=%d", it)
        }
    }

    override fun getAuthorizingAppInfoFromNetwork(uid: String, mAppId: String, mAppSign: String, mAppDeviceId: String) {
        checkAppReqSeq = AuthSDK.generateContext()
        this.sendRequest(OpenCheckAppReq(mAppId, mAppSign, mAppDeviceId, uid, checkAppReqSeq))
    }

    /**
     * Returns the cookie bytes Base64-encoded without line wrapping, or "" when AuthSDK is not
     * initialised or returns no cookie.
     */
    override fun getCookie(): String {
        if (!isInit) {
            MLog.error(TAG, "getCookie but AuthSDK not init!")
            return ""
        } else {
            val cookie = AuthSDK.getYYCookies()
            return cookie?.let { Base64Utils.encodeToString(it, Base64Utils.NO_WRAP) } ?: ""
        }
    }

    /**
     * Like the other accessors guarded by isInit, it returns "" instead of calling AuthSDK when
     * init failed or has not run.
     */
    override fun getCredit(uid: Long): String {
        if (!isInit) {
            MLog.error(TAG, "getDeviceData but AuthSDK not init!")
            return ""
        } else {
            return AuthSDK.getCredit(uid.toString())
        }
    }

    override fun getCurrentReqSeq(): String {
        return currentReqSeq ?: ""
    }

    override fun getDeviceData(): String {
        if (!isInit) {
            MLog.error(TAG, "getDeviceData but AuthSDK not init!")
            return ""
        } else {
            return AuthSDK.getDeviceData()
        }
    }

    override fun getLastLoginUid(): Long {
        return lastLoginUid
    }

    override fun getOTP(appId: String): String {
        if (!isInit) {
            MLog.error(TAG, "getOTP but AuthSDK not init!")
            return ""
        } else {
            return AuthSDK.getOTP(appId)
        }
    }

    /**
     * Decodes the SHA-1 bytes that the SDK returns as UTF-8 text.
     */
    override fun getPasswdSha1(password: String): String {
        return String(authLogin.getPasswdSha1(password), Charsets.UTF_8)
    }

    /**
     * Same request shape as getSmsDown, except it passes 0x01 where getSmsDown passes null.
     */
    override fun getServerSendSmsDown(mobile: String): Int {
        currentReqSeq = AuthSDK.generateContext()
        return this.sendRequest(SendSmsReq(mobile, 0x01, 0, null, currentReqSeq))
    }

    override fun getSignalStatus(): SignalStatusType {
        return signalStatusType
    }

    override fun getSmsDown(accountName: String): Int {
        currentReqSeq = AuthSDK.generateContext()
        return this.sendRequest(SendSmsReq(accountName, null, 0, null, currentReqSeq))
    }

    override fun getTicket(): String {
        if (!isInit) {
            MLog.error(TAG, "getTicket but AuthSDK not init!")
            return ""
        } else {
            return AuthSDK.getTicket()
        }
    }

    override fun getToken(appId: String): String {
        if (!isInit) {
            MLog.error(TAG, "getToken but AuthSDK not init!")
            return ""
        } else {
            return AuthSDK.getToken(appId)
        }
    }

    override fun getToken2(appid: String, productid: String): String {
        if (!isInit) {
            MLog.error(TAG, "getToken2 but AuthSDK not init!")
            return ""
        } else {
            return AuthSDK.getToken2(appid, productid)
        }
    }

    override fun getWebToken(): String {
        if (!isInit) {
            MLog.error(TAG, "getWebToken but AuthSDK not init!")
            return ""
        } else {
            return AuthSDK.getWebToken()
        }
    }

    override fun insertVerifyAppid(id: String) {
        if (!isInit) {
            MLog.error(TAG, "insertVerifyAppid but AuthSDK not init!")
        } else {
            AuthSDK.insertVerifyAppid(id)
        }
    }

    override fun isBaiduLogin(): Boolean {
        return this.isBaiduLogin
    }

    /**
     * True for EXCEPTION or WEAK_NETWORK, whereas isWeakNetwork below is true only for the latter.
     */
    override fun isNetworkUnusual(): Boolean {
        return this.signalStatusType == SignalStatusType.EXCEPTION ||
                this.signalStatusType == SignalStatusType.WEAK_NETWORK
    }

    override fun isTryAutoLogin(): Boolean {
        return this.isTryAutoLogin
    }

    override fun isWeakNetwork(): Boolean {
        return SignalStatusType.WEAK_NETWORK == signalStatusType
    }

    override fun login(accountName: String, encryptedPassword: String, strategyType: Int, strategyToken: String?, bindMobile: Boolean): Int {
        // Logs the account name and bindMobile; the encrypted password is not logged.
        MLog.infoTagged(TAG, "login accountName:%s  bindMobile:%s", accountName, bindMobile)
        currentReqSeq = AuthSDK.generateContext()
        return this.sendRequest(LoginReq(accountName, encryptedPassword, strategyType, strategyToken, currentReqSeq).apply { this@apply.bindMobile = bindMobile })
    }

    /**
     * Leaves the credit field of the request unset, while the overload below fills it with the
     * given credit.
     */
    override fun loginByCredit(userId: Long): Int {
        currentReqSeq = AuthSDK.generateContext()
        return this.sendRequest(CreditLoginReq(userId.toString(), 0, null, currentReqSeq))
    }

    override fun loginByCredit(userId: Long, credit: String): Int {
        currentReqSeq = AuthSDK.generateContext()
        return this.sendRequest(CreditLoginReq(userId.toString(), 0, null, currentReqSeq).apply { this@apply.credit = credit })
    }

    override fun loginByMobileAndSms(mobile: String, smsCode: String): Int {
        currentReqSeq = AuthSDK.generateContext()
        return this.sendRequest(SmsRegloginReq(mobile, smsCode, currentReqSeq))

    }

    /**
     * Delegates with a null oAuthType, so the request keeps its default oauthType.
     */
    override fun loginByThirdParty(accountName: String, thirdPartyToken: String, source: String, subSource: String, appKey: String, bindMobile: Boolean, rebind: String): Int {
        return loginByThirdParty(accountName, thirdPartyToken, source, subSource, appKey, null, bindMobile, rebind)
    }

    /**
     * One-key variant. The token, operator app id and SDK version fields come from
     * oneKeyTokenInfo, and unifiedFlag is sent as text, so 2 becomes "2".
     */
    override fun loginByThirdParty(accountName: String, oneKeyTokenInfo: OneKeyTokenInfo, unifiedFlag: Int, source: String, subSource: String, appKey: String, bindMobile: Boolean, rebind: String): Int {
        currentReqSeq = AuthSDK.generateContext()
        return this.sendRequest(ThirdPartyLoginReq(source, subSource, "Oauth", oneKeyTokenInfo.token, currentReqSeq).apply {
            this.partnerUid = accountName
            this.thirdAppkey = appKey
            this.bindMobile = bindMobile
            this.reserve1 = loginReserve
            this.rebind = rebind
            this.mobile_login_unified_flag = "" + unifiedFlag.toString()
            this.op_appid = oneKeyTokenInfo.appid
            this.cu_version = oneKeyTokenInfo.CUVersion
            this.one_key_sdk_version = oneKeyTokenInfo.oneKeySdkVersion
            this.operator = oneKeyTokenInfo.operator
            MLog.infoTagged(TAG, "loginByThirdPartyBd, reverse :%s rebind:%s unifiedFlag:%s bindMobile:%s source:%s subSource:%s",
                    loginReserve, rebind, unifiedFlag, bindMobile, source, subSource)
        })
    }

    override fun loginByThirdParty(accountName: String, thirdPartyToken: String, source: String, subSource: String, appKey: String, oAuthType: String?, bindMobile: Boolean, rebind: String): Int {
        currentReqSeq = AuthSDK.generateContext()
        return this.sendRequest(ThirdPartyLoginReq(source, subSource, "Oauth", thirdPartyToken, currentReqSeq).apply {
            this.partnerUid = accountName
            this.thirdAppkey = appKey
            this.bindMobile = bindMobile
            this.reserve1 = loginReserve
            this.rebind = rebind
            MLog.infoTagged(TAG, "loginByThirdParty -> reverse :%s rebind:%s", loginReserve, rebind)
            // oauthType is overridden only for a non-empty value; null or "" leaves the request
            // default.
            if (!StringUtils.isEmpty(oAuthType)) {
                this.oauthType = oAuthType
            }
        })
    }

    override fun loginByThirdParty(accountName: String, thirdPartyToken: String, source: String, subSource: String, appKey: String, oAuthType: String, bindMobile: Boolean, rebind: String, bdyyMobile: String): Int {
        MLog.error(TAG, "MAYBE BUG!!!")
        return 0
    }

    /**
     * Sent straight through the AuthSDK login without generating a context, so currentReqSeq keeps
     * its previous value.
     */
    override fun logout(): Int {
        return authLogin.sendRequest(AuthLoginRequest.LoginReqLogout())
    }

    /**
     * Each of the three QR-code methods sets a fresh context and logs it with the QR id.
     * mobContext may be null and is passed through as given.
     */
    override fun qrCodeWebYYLoginCancel(qrId: String, mobContext: String?): Int {
        currentReqSeq = AuthSDK.generateContext()
        MLog.infoTagged(TAG, "qrCodeWebYYLoginCancel qrId:%s mobContext:%s currentReqSeq:%s", qrId, mobContext, currentReqSeq)
        return this.sendRequest(QRCodeCancelReq(qrId, mobContext, currentReqSeq))

    }

    override fun qrCodeWebYYLoginCheck(qrId: String, mobContext: String?): Int {
        currentReqSeq = AuthSDK.generateContext()
        MLog.infoTagged(TAG, "qrCodeWebYYLoginCheck qrId:%s mobContext:%s currentReqSeq:%s", qrId, mobContext, currentReqSeq)
        return this.sendRequest(QRCodeCheckReq(qrId, mobContext, currentReqSeq))

    }

    override fun qrCodeWebYYLoginConfirm(qrId: String, mobContext: String?): Int {
        currentReqSeq = AuthSDK.generateContext()
        MLog.infoTagged(TAG, "qrCodeWebYYLoginConfirm qrId:%s mobContext:%s currentReqSeq:%s", qrId, mobContext, currentReqSeq)
        return this.sendRequest(QRCodeConfirmReq(qrId, mobContext, currentReqSeq))

    }

    override fun refreshPicCode(accountName: String): Int {
        currentReqSeq = AuthSDK.generateContext()
        return this.sendRequest(RefreshPicReq(accountName, currentReqSeq))

    }

    override fun registerAndLogin(mobile: String, smsCode: String, password: String): Int {
        // The password is hashed by AuthSDK before the request is built, so only the hash is
        // placed in SmsRegloginReq.
        val pwd = AuthSDK.getPasswdSha1(password)
        currentReqSeq = AuthSDK.generateContext()
        return this.sendRequest(SmsRegloginReq(mobile, smsCode, pwd, currentReqSeq))

    }

    override fun sendGetUserBaseAuthReq(): Int {
        MLog.info(TAG, "sendGetUserBaseAuthReq")
        // Uses the protocol manager, not AuthSDK, and returns its send result.
        return login.sendRequest(QueryAudioPermissionReq())
    }

    override fun sendSvcData(appId: Int, data: ByteArray, sid: Long, subSid: Long) {
        // Goes through the protocol manager's svc channel. A trace id from IProtoMgr is attached
        // as bytes before sending.
        val svcReq = SvcDataReq(appId, sid, subSid, data)
        svcReq.mTraceId = IProtoMgr.instance().makeTraceId().toByteArray()
        IProtoMgr.instance().svc.sendRequest(svcReq)
    }

    override fun setLoginReserve(reserve: String) {
        // Affects only third-party login requests built after this call.
        loginReserve = reserve
    }

    override fun setSignalStatus(status: SignalStatusType) {
        signalStatusType = status
    }

    override fun transmitDataViaSignalTunel(dstSrvName: String, uri: Int, payload: ByteArray) {
        // Passed to the protocol login channel, like the temp-channel requests.
        val request = TransmitDataViaSignalTunel(dstSrvName, true, uri, payload)
        login.sendRequest(request)
    }

    override fun verifySmsCode(mobile: String, smsCode: String): Boolean {
        currentReqSeq = AuthSDK.generateContext()
        // setBdVerifySms marks this request, and the Boolean only reflects a send result of 0.
        return this.sendRequest(VerifySmsCodeReq(mobile, smsCode, currentReqSeq).apply { setBdVerifySms() }) == 0
    }

    /**
     * Called at the start of the init block, before AuthSDK.init. It passes the device cUid and
     * zid to AuthSDK.setBdId, and if the bridge has no YY2UnionDeviceInfoAction it only logs.
     */
    private fun setItnaBdId() {
        val api = InternalApiBridge.getApi(YY2UnionDeviceInfoAction::class.java)
        if (api != null) {
            val cUid = api.cUid
            val zid = api.zid
            MLog.debug(TAG, "setItnaBdId: $cUid, $zid")
            AuthSDK.setBdId(cUid, zid)
        } else
            MLog.info(TAG, "setItnaBdId: get YY2UnionDeviceInfoAction null")
    }

}
