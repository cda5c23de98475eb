/*
 * Entry point for the native authentication library, built entirely of static methods. init fills
 * Global, builds a JSON description of the app and device and hands it to the native layer through
 * AuthJNI, then starts the watcher, the verify key and the plugins; the volatile flag sInitOK
 * records the result and gates every method that checks initOK. Most other methods turn Java
 * strings into bytes, call one AuthJNI method, turn the returned bytes back into a String, and
 * answer null, 0 or false on any Throwable. A connectivity receiver, registered once during init,
 * pushes the carrier type into the native layer on each network change.
 */
package com.yy.udbauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.dw.android.itna.DwItna;
import com.yy.udbauth.log.LogHelper;
import com.yy.udbauth.monitor.ABTestManager;
import com.yy.udbauth.monitor.HiidoManager;
import com.yy.udbauth.bratevik.outlet.IAuthLogin;
import com.yy.udbauth.bratevik.report.IAuthReport;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.core.axis.Axis;
import tv.athena.klog.api.ILogService;
import tv.athena.klog.api.LogLevel;
import tv.athena.util.FP;
import tv.athena.util.ProcessorUtils;
import tv.athena.util.RuntimeInfo;

/**
 * 提供UDB鉴权库使用的SDK入口
 */
public class AuthSDK {

    /**
     * Used as the logcat tag, and put in front of messages that authLog(String) forwards to the
     * native log.
     */
    public static final String TAG = "UDBAuth";

    /**
     * Suffix counter for generateContext; it is only changed while holding slock, so concurrent
     * callers get distinct values.
     */
    public static int sCounter;

    /**
     * A zero-length array whose only use is as the monitor object for generateContext.
     */
    public static final byte[] slock = new byte[0];

    /**
     * Written only by init; volatile, so a success recorded on one thread is seen by later initOK
     * checks on other threads.
     */
    public static volatile boolean sInitOK;

    /**
     * Argument for setTimeoutMode: Separate sets AuthEvent.useSeparateTimeoutEvent to true, and
     * Merge sets it to false.
     */
    public enum Mode {
        Merge, Separate
    }

    /**
     * UDB初始化。只有在{@link #initOK}为true时，其他接口功能才是正常的；已初始化成功时直接返回true
     *
     * @param context      上下文，在logcat可以通过"UDBAuth"这个tag看到我们打印日志
     * @param appId        校验APP ID
     * @param appKey       校验APP KEY
     * @param terminalType 终端类型
     * @param enableAnony  是否启用匿名模式
     *
     * @return 是否初始化成功
     */
    public static boolean init(final Context context, final String appId,
            final String appKey, final String terminalType, boolean enableAnony) {
        // Delegates with uid "0" and fast login off; every overload ends in the nine-argument
        // init, which does all the work.
        return init(context, appId,
                appKey, terminalType, enableAnony, "0", false);
    }

    /**
     * UDB初始化。只有在{@link #initOK}为true时，其他接口功能才是正常的；已初始化成功时直接返回true
     *
     * @param context         上下文，在logcat可以通过"UDBAuth"这个tag看到我们打印日志
     * @param appId           校验APP ID
     * @param appKey          校验APP KEY
     * @param terminalType    终端类型
     * @param enableAnony     是否启用匿名模式
     * @param enableFastLogin 是否启用极速登录功能
     *
     * @return 是否初始化成功
     */
    public static boolean init(final Context context, final String appId,
            final String appKey, final String terminalType, boolean enableAnony, boolean enableFastLogin) {
        // Same as the first overload, except that fast login comes from the caller.
        return init(context, appId,
                appKey, terminalType, enableAnony,"0", enableFastLogin);
    }

    /**
     * UDB初始化。只有在{@link #initOK}为true时，其他接口功能才是正常的；已初始化成功时直接返回true
     *
     * @param context      上下文，在logcat可以通过"UDBAuth"这个tag看到我们打印日志
     * @param appId        校验APP ID
     * @param appKey       校验APP KEY
     * @param terminalType 终端类型
     * @param enableAnony  是否启用匿名模式
     * @param uid          旧uid
     *
     * @return 是否初始化成功
     */
    public static boolean init(final Context context, final String appId,
        final String appKey, final String terminalType, boolean enableAnony, String uid) {
        // Delegates with fast login off and the caller's uid.
        return init(context, appId,
            appKey, terminalType, enableAnony, uid, false);
    }

    /**
     * UDB初始化。只有在{@link #initOK}为true时，其他接口功能才是正常的；已初始化成功时直接返回true
     *
     * @param context          上下文，在logcat可以通过"UDBAuth"这个tag看到我们打印日志
     * @param appId            校验APP ID
     * @param appKey           校验APP KEY
     * @param terminalType     终端类型
     * @param enableAnony      是否启用匿名模式
     * @param enableFastLogin  是否启用极速登录功能
     * @param headerExtend     http 头部扩展信息，可为null
     * @param deviceInfoExtend 设备扩展信息，可为null
     *
     * @return 是否初始化成功
     */
    public static boolean init(final Context context, final String appId,
        final String appKey, final String terminalType, boolean enableAnony, boolean enableFastLogin,
        Map<String, String> headerExtend, Map<String, String> deviceInfoExtend) {
        // Delegates with uid "0"; the two maps become the header_extend and deviceinfo_extend JSON
        // objects.
        return init(context, appId,
            appKey, terminalType, enableAnony, "0", enableFastLogin, headerExtend, deviceInfoExtend);
    }

    /**
     * UDB初始化。只有在{@link #initOK}为true时，其他接口功能才是正常的；已初始化成功时直接返回true
     *
     * @param context          上下文，在logcat可以通过"UDBAuth"这个tag看到我们打印日志
     * @param appId            校验APP ID
     * @param appKey           校验APP KEY
     * @param terminalType     终端类型
     * @param enableAnony      是否启用匿名模式
     * @param uid              旧uid
     * @param headerExtend     http 头部扩展信息，可为null
     * @param deviceInfoExtend 设备扩展信息，可为null
     *
     * @return 是否初始化成功
     */
    public static boolean init(final Context context, final String appId,
        final String appKey, final String terminalType, boolean enableAnony, String uid,
        Map<String, String> headerExtend, Map<String, String> deviceInfoExtend) {
        // Delegates with fast login off and both extension maps.
        return init(context, appId,
            appKey, terminalType, enableAnony, uid, false, headerExtend, deviceInfoExtend);
    }

    /**
     * UDB初始化。只有在{@link #initOK}为true时，其他接口功能才是正常的；已初始化成功时直接返回true
     *
     * @param context         上下文，在logcat可以通过"UDBAuth"这个tag看到我们打印日志
     * @param appId           校验APP ID
     * @param appKey          校验APP KEY
     * @param terminalType    终端类型
     * @param enableAnony     是否启用匿名模式
     * @param uid             旧uid
     * @param enableFastLogin 是否启用极速登录功能
     *
     * @return 是否初始化成功
     */
    public static boolean init(final Context context, final String appId,
        final String appKey, final String terminalType, boolean enableAnony, String uid, boolean enableFastLogin) {
        // Passes null for both maps, so the udbInfo JSON gets no header_extend or
        // deviceinfo_extend keys.
        return init(context, appId,
                appKey, terminalType, enableAnony, uid, enableFastLogin, null, null);
    }

    /**
     * UDB初始化。只有在{@link #initOK}为true时，其他接口功能才是正常的；已初始化成功时直接返回true
     *
     * @param context          上下文，在logcat可以通过"UDBAuth"这个tag看到我们打印日志
     * @param appId            校验APP ID
     * @param appKey           校验APP KEY
     * @param terminalType     终端类型
     * @param enableAnony      是否启用匿名模式
     * @param uid              旧uid
     * @param enableFastLogin  是否启用极速登录功能
     * @param headerExtend     http 头部扩展信息，可为null
     * @param deviceInfoExtend 设备扩展信息，可为null
     *
     * @return 是否初始化成功
     */
    public static boolean init(final Context context, final String appId,
        final String appKey, final String terminalType, boolean enableAnony, String uid, boolean enableFastLogin,
        Map<String, String> headerExtend, Map<String, String> deviceInfoExtend) {
        // Once init has succeeded, later calls do nothing. A failed init leaves sInitOK false, so
        // the next call repeats the whole sequence.
        if (initOK()) {
            return true;
        }
    /*
      ************** 初始化UDB *********************
     */
        String deviceId = null;
        try {
            // Global is filled before anything else because later code reads it: the connectivity
            // receiver uses Global.getContext() and generateContext uses Global.getAppId().
            Global.setContext(context.getApplicationContext());
            Global.setAppId(appId);
            Global.setAppKey(appKey);
            LogHelper.getInstance().init(context);
            authLog("udb version:" + Global.getUdbVersion());
            // Runs before every other AuthJNI call in this method, including setUdbInfo.
            AuthJNI.instance().loadLibrary();

            // The null check stops a retry after a failed init from registering a second receiver.
            // Registering on the application context ties the receiver to the app, not to the
            // caller's context.
            if (mMyBroadcastReceiver == null) {
                mMyBroadcastReceiver = new MyBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.getApplicationContext().registerReceiver(mMyBroadcastReceiver, intentFilter);
            }

            //===========获取deviceId==================
            deviceId = AUtils.getDeviceId(context);
            //===========获取deviceId结束==================

            //====================构造UdbInfo======================
            File path = context.getDir("auth", Context.MODE_PRIVATE);
            JSONObject udbInfo = new JSONObject();
            udbInfo.put("appid", appId);
            udbInfo.put("appkey", appKey);
            String appver = AUtils.getPackageAndVersion(context);
            udbInfo.put("appver", appver);
            udbInfo.put("deviceid", deviceId);
            udbInfo.put("sdkver", Global.getUdbVersion());
            udbInfo.put("deviceinfo", AUtils.getDeviceInfo(context));//JSON
            udbInfo.put("devicename", AUtils.getDeviceManufacturer()+" "+ AUtils.getDeviceModel());
            udbInfo.put("imei", AUtils.getIMEI(context));
            udbInfo.put("mac", AUtils.getMacAddress(context));
            udbInfo.put("platform", "0");
            udbInfo.put("lcid", "2052");
            udbInfo.put("mnc", AUtils.getMNC(context));
            udbInfo.put("mcc", AUtils.getMCC(context));
            udbInfo.put("systemver", AUtils.getOSVersionName());

            udbInfo.put("enableAnony", enableAnony);
            udbInfo.put("terminaltype", terminalType);
            udbInfo.put("filepath", path.getAbsolutePath());
            udbInfo.put("uid", uid);
            udbInfo.put("enableFast", enableFastLogin);
            // Without a device id, the native library list is added to udbInfo and the whole JSON
            // is logged as a device error with level 3. The libs key then also reaches the native
            // layer in the setUdbInfo call.
            if (deviceId == null) {
                udbInfo.put("libs", AUtils.getLibList(context));
                String errorMsg = String.format("device_error:%s", udbInfo.toString());
                LogHelper.getInstance().logToDBWithDeviceError(3, "", appId, "", "", "", errorMsg);
            }
            // Each non-null map is nested as a JSON object; a null map adds no key at all.
            if (headerExtend != null) {
                JSONObject headerExtendJson = new JSONObject(headerExtend);
                udbInfo.put("header_extend", headerExtendJson);
            }
            if (deviceInfoExtend != null) {
                JSONObject deviceInfoExtendJson = new JSONObject(deviceInfoExtend);
                udbInfo.put("deviceinfo_extend", deviceInfoExtendJson);
            }
            //========构造UDBInfo完成===========================

            sInitOK = AuthJNI.setUdbInfo(udbInfo.toString().getBytes());

            if (AuthJNI.instance().initLib(context, appId)) {
                authLog("loadlib ok!");
            } else {
                authLog("loadlib error!");
            }

            // The watcher, the built-in verify key and the plugins are started whatever setUdbInfo
            // returned.
            AuthJNI.instance().initWatcher();
            // 设定接口鉴权key值
            String serviceKey = "yyim";
            // Registers the built-in service key; callers can add more keys through
            // insertVerifyAppid(String).
            AuthJNI.instance().insertVerifyAppid(serviceKey.getBytes());
            //启动第三方插件SDK
            initPlugin(context,appKey,appId,uid);
            return sInitOK;
        } catch (JSONException e) {
            e.printStackTrace();
            LogHelper.getInstance().logToDBWithDeviceError(3, deviceId, appId, "", "", "",
                "auth_init_failed_by_json_err: " + e.getMessage() + ", libs:" + AUtils.getLibList(context));
            sInitOK = false;
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.getInstance().logToDBWithDeviceError(3, deviceId, appId, "", "", "",
                "auth_init_failed_by_unknown_err : " + e.getMessage() + ", libs:" + AUtils.getLibList(context));
            sInitOK = false;
            return false;
        }
    }
    /**
     * Sets the process info and the info log level for the log service; init never calls it.
     * isMainProcess is true only when RuntimeInfo's package and process names are equal, so a
     * process named like "com.a:push" under package "com.a" is not main.
     */
    public static void initKlog(Context context) {
        RuntimeInfo.INSTANCE
                .appContext(context)
                .packageName(context.getPackageName())
                .processName(ProcessorUtils.INSTANCE.getMyProcessName())
                .isDebuggable(false)
                .isMainProcess(FP.eq(RuntimeInfo.sPackageName, RuntimeInfo.sProcessName));
        Axis.Companion.getService(ILogService.class).config()
                .logLevel(LogLevel.INSTANCE.getLEVEL_INFO()).apply();
        authLog("KLog is ready");
    }
    /**
     * 启动初始化三方插件
     * @param appKey 校验APP KEY
     * @param appId    校验APP ID
     * @param uid    uid，无法解析时按0处理
     */
    public static void  initPlugin(Context context,String appKey,String appId,String uid){
        // A uid that cannot be parsed, for example "abc" or null (Long.parseLong throws for both),
        // leaves uidd at 0.
        long uidd = 0;
        try {
            uidd = Long.parseLong(uid);
        } catch (Exception e) {

        }
        HiidoManager.getInstance().initHiido(context,appId,appKey, uidd);
        UiManager.getInstance().init(context);
    }
    /**
     * UDB初始化成功
     *
     * @return 是否初始化成功
     */

    public static boolean initOK() {
        return sInitOK;
    }

    /**
     * The tag is joined directly, without a separator: msg "x" reaches the native log as
     * "UDBAuthx". Only this overload also writes to logcat; the other two only feed the native
     * log.
     */
    public static void authLog(String msg) {
        String str  = TAG+msg;
        AuthJNI.instance().onLogOutput(str.getBytes());
        Log.d(TAG, msg);
    }

    public static void authLog(String tag, String msg) {
        String str = tag + msg;
        AuthJNI.instance().onLogOutput(str.getBytes());
    }

    public static void authLog(String tag, String msg, Throwable e) {
        // The Throwable's toString() is appended after the message.
        String str = tag + msg + e;
        AuthJNI.instance().onLogOutput(str.getBytes());
    }

    /**
     * Reads the carrier type through Global's context on each connectivity change and passes it to
     * the native layer. Any Throwable is printed and dropped, so a failing native call does not
     * escape onReceive.
     */
    static class MyBroadcastReceiver extends BroadcastReceiver {

        public MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int carrierType = AUtils.getCarrierType(Global.getContext());
                AuthJNI.setCarrierType(carrierType);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Generate a unique context
     *
     * @return the new generated context
     */
    public static String generateContext() {
        // The result is the app id, the current milliseconds, "_" and the incremented counter. For
        // example, app id "a", time 1000 and a counter moving from 4 to 5 give "a1000_5". The
        // counter keeps two calls in the same millisecond distinct; as an int it wraps to negative
        // values after Integer.MAX_VALUE.
        StringBuilder sb = new StringBuilder();
        synchronized (slock) {
            sb.append(Global.getAppId());
            sb.append(System.currentTimeMillis());
            sb.append("_");
            sb.append(++sCounter);
        }
        return sb.toString();
    }

    /**
     * 通过字符流获得AuthEven
     *
     * @param input 字符流
     * @return AuthEvent
     */
    public static AuthEvent.AuthBaseEvent toAuthEvent(byte[] input) {
        return AuthEvent.toAuthEvent(input);
    }

    /**
     * UDB强制使用旧协议
     */
    public static void unUseNewFeature() {
        AuthJNI.unUseNewFeature();
    }

    /**
     * 设置发送反黑请求
     *
     * @return 处理是否成功
     */
    public static boolean sendAntiReportReq() {
        // Answers false without calling the native layer before init; otherwise true only when the
        // native call does not throw.
        if (!initOK()) {
            return false;
        }
        try {
            AuthJNI.sendAntiReportReq();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置是否启用验证视图，此方法需要在{@link #init}方法后调用
     *
     * @param enable   是否启用
     * @param callback 验证回调
     */
    public static synchronized void setVerifyViewEnable(boolean enable, IUdbVerifyCallback callback) {
        // Unlike the setters that return booleans, this throws when called before init.
        if (!initOK()) {
            throw new RuntimeException("It must be invoked after init()");
        }
        authLog("setVerifyViewEnable:" + enable);
        UiManager.getInstance().setSlideViewEnable(enable);
        UiManager.getInstance().setIUdbVerifyCallback(callback);
    }

    /**
     * 设置反黑状态，此方法需要在{@link #init}方法后调用
     * <p/>
     * true为"RunCode_On",false为"RunCode_Off"
     *
     * @param enable true使能，false失能
     */
    public synchronized static void setAntiSectionEnable(boolean enable) {
        if (!initOK()) {
            throw new RuntimeException("It must be invoked after init()");
        }
        // The boolean is mapped onto one of two run-code state strings for ABTestManager.
        String type = enable ? "RunCode_On" : "RunCode_Off";
        ABTestManager.getInstance().setRunCodeState(type);
    }

    /**
     * 设备扩展信息，需要在{@link #init}方法后调用
     *
     * @param info 设备扩展信息
     * @return true 成功 false 失败
     */
    public static synchronized boolean setDeviceInfoExtend(Map<String, String> info) {
        // Stays false before init or when the map is null; otherwise holds the native result.
        // Nothing is kept on the Java side.
        boolean rs = false;
        if (initOK()) {
            if (info != null) {
                JSONObject deInfo = new JSONObject(info);
                rs = AuthJNI.setDeviceInfoExtend(deInfo.toString().getBytes());
            }

        }
        return rs;
    }

    /**
     * http 头部扩展信息，需要在{@link #init}方法后调用
     *
     * @param header 头部扩展信息
     * @return true 成功 false 失败
     */
    public static synchronized boolean setHeaderExtend(Map<String, String> header) {
        // Same gating as setDeviceInfoExtend: false before init or for a null map.
        boolean rs = false;
        if (initOK()) {
            if (header != null) {
                JSONObject head = new JSONObject(header);
                rs = AuthJNI.setHeaderExtend(head.toString().getBytes());
            }
        }
        return rs;
    }

    /**
     * 获取OTP
     *
     * @param uid uid
     * @return OTP字符串，失败时为null
     */
    public static String getOTP(String uid) {
        // A null uid, or a null array returned by the native layer, throws NullPointerException,
        // which is caught here; both cases return null.
        try {
            byte[] rets = AuthJNI.getOTP(uid.getBytes());
            return new String(rets);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取OTP ticket
     * 如果调用结果非空，则代表生成OTP成功，失败时返回null
     *
     * @param uid
     * @param otp
     * @return
     */
    public static String getOTP(String uid, String otp){
        // Uses getOTPByUid with both values as bytes; a null argument or a null native result also
        // returns null.
        try {
            byte[] rets = AuthJNI.getOTPByUid(uid.getBytes(), otp.getBytes());
            return new String(rets);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 在扫码登录后，设置用户想要使用的uid； <br/>
     * <p/>
     * 清除操作可以使用{@link #clearCredit(String)}
     *
     * @param uid 尝试设置的uid
     */
    public static void setCreditLoginUid(String uid) {
        // Failures are only printed, so the caller gets no signal that the uid was not set.
        try {
            AuthJNI.setCreditUidStr(uid.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The credit kept for the uid, for credit login; null on failure.
     */
    public static String getCredit(String uid) {
        try {
            // A null native result makes new String throw, and the catch turns that into null.
            return new String(AuthJNI.getCredit(uid.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 重置在保存在本地用来服务于credit登陆的uid
     */
    public static void clearCredit(String uid) {
        try {
            AuthJNI.clearCredit(uid.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备数据
     *
     * @return 设备数据，失败时为null
     */
    public static String getDeviceData() {
        try {
            return new String(AuthJNI.getDeviceData());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取BaiduId
     *
     * @return BaiduId，失败时为0
     */
    public static long getBaiduId() {
        // An empty or non-numeric native result throws NumberFormatException, so this returns 0.
        try {
            return Long.parseLong(new String(AuthJNI.getBaiduId()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 设置BdId
     *
     * @param type  String
     * @param bdid  String
     */
    public static void setBdId(String type, String bdid){
        // Passed straight to DwItna, with no initOK check.
        DwItna.setBdId(type, bdid);
    }

    /**
     * 获取真实的uid
     *
     * @return 真实的uid
     */
    public static long getRealUid() {
        try {
            // Passes 1, while getAnonyUid passes 0. An empty string is checked first, so "no uid"
            // gives 0 rather than a parse failure.
            String uid = new String(AuthJNI.getUid(1));
            if (uid.isEmpty()) {
                return 0;
            }
            return Long.parseLong(uid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取当前匿名账号的uid
     *
     * @return 匿名uid，没有或失败时为0
     */
    public static long getAnonyUid() {
        try {
            // Same parsing as getRealUid: an empty string, a non-numeric string or any Throwable
            // gives 0.
            String uid = new String(AuthJNI.getUid(0));
            if (uid.isEmpty()) {
                return 0;
            }
            return Long.parseLong(uid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取登陆接口
     *
     * @return 登陆接口
     */
    public static IAuthLogin getLogin() {
        // Unlike most methods here, this has no try/catch and no initOK check.
        return AuthJNI.instance().getLogin();
    }

    /**
     * 获取上报接口
     *
     * @return 上报接口
     */
    public static IAuthReport getReport() {
        return AuthJNI.instance().getReport();
    }

    /**
     * 获取通行证
     *
     * @return 通行证，失败时为null
     */
    public static String getPassport() {
        try {
            return new String(AuthJNI.getPassport());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取密码字符串
     *
     * @return 密码字符串，失败时为null
     */
    public static String getPassword() {
        try {
            return new String(AuthJNI.getPassword());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getPasswdSha1(String passwd) {
        return AUtils.getPasswdSha1(passwd);
    }

    /**
     * 获取扫码登录URL
     * @param appid 对应UDB的appid，用来区分app
     * @param clientType 对应UDB的clientType，用来区分终端
     * @param cbkType
     * @param isEncrypt 是否要进行加密
     */
    public static String getQRLoginURL(String appid, String clientType, String cbkType, boolean isEncrypt) {
        // Query values are appended exactly as given, without encoding, and null values are
        // skipped. For example, isEncrypt true, appid "5" and the other values null give
        // "encryptType=1&appid=5", plus devmsg when the native layer returns data.
        try {
            StringBuilder sb = new StringBuilder();

            String urlRul = "https://login.example/open/qrcode/init.do?";
            sb.append(urlRul);
            int encryptType = isEncrypt ? 1 : 0;
            sb.append("encryptType=").append(encryptType);
            if (appid != null)
                sb.append("&appid=").append(appid);
            if (clientType != null)
                sb.append("&clientType=").append(clientType);
            if (cbkType != null)
                sb.append("&cbkType=").append(cbkType);
            byte[] devmsgBase64 = AuthJNI.getDeviceData();
            if (devmsgBase64 != null) {
                sb.append("&devmsg=").append(new String(devmsgBase64));
            }
            return sb.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 扫码登陆成功后，解码数据（即通过{@link #getQRLoginURL}得到的url，登陆成功后APP会收到URL回调）
     * @param encryData 登陆成功后的加密数据
     */
    public static String decodeQRLoginData(String encryData) {
        try {
            // A null encryData or a null native result ends in a caught exception and a null
            // return.
            byte[] ret = AuthJNI.decodeQRLoginData(encryData.getBytes());
            return new String(ret);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取ticket，失败时为null
    public static String getTicket() {
        try {
            byte authTicket[] = AuthJNI.getTicket();
            return new String(authTicket);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param uri 对应UDB的uri
     * @return
     */
    public static String getToken(String uri) {
        try {
            // The String variants pass 2 as the second native argument, and the byte-array
            // variants (getTokenB, getTokenB2, getTokenByPassportB) pass 0.
            return new String(AuthJNI.getToken(uri.getBytes(), 2));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 不推荐
     *
     * @param uri 对应UDB的uri
     * @param user 对应UDB的user
     * @return
     */
    @Deprecated
    public static byte[] getToken(String uri, int user) {
        try {
            // Passes the caller's int through unchanged, with no fixed value.
            return AuthJNI.getToken(uri.getBytes(), user);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param uri uri
     * @return
     */
    public static byte[] getTokenB(String uri) {
        try {
            return AuthJNI.getToken(uri.getBytes(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param uri 对应UDB的uri
     * @param user 对应UDB的user
     * @return
     */
    public static String getToken2(String uri, String user) {
        try {
            // Same native value 2 as getToken(String), plus the user's bytes.
            return new String(AuthJNI.getToken2(uri.getBytes(), 2, user.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *
     * @param uri 对应UDB的uri
     * @param user 对应UDB的user
     * @return
     */
    public static byte[] getTokenB2(String uri, String user) {
        try {
            return AuthJNI.getToken2(uri.getBytes(), 0, user.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getTokenByPassport(String pass, String user) {
        try {
            // A null pass or user throws NullPointerException, which is caught, so the method
            // returns null.
            return new String(AuthJNI.getTokenByPassport(pass.getBytes(), user.getBytes(), 2));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     *
     * @param pass 通行证
     * @param user 对应UDB的user
     * @return
     */
    public static byte[] getTokenByPassportB(String pass, String user) {
        try {
            return AuthJNI.getTokenByPassport(pass.getBytes(), user.getBytes(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return web token，失败时为null
     */
    public static String getWebToken() {
        try {
            return new String(AuthJNI.getWebToken());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * @return YY cookies，失败时为null
     */
    public static byte[] getYYCookies() {
        try {
            return AuthJNI.getYYCookies();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 获取请求服务所需Uri绑定的服务名。null的情况下，代表无法找到合适的服务
     *
     * @param uri api接口的路径+名字
     */
    public static String getSrvNameByUri(String uri) {
        try {
            // Returns null both when the native call throws and when it returns null, since new
            // String(null) throws.
            return new String(AuthJNI.getSerNameApp(uri.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 第三方开发者接口接口鉴权key值
     *
     * @param key 第三方开发者接口鉴权key值
     */
    public static void insertVerifyAppid(String key) {
        try {
            // Adds a key beside the built-in one that init registers.
            AuthJNI.insertVerifyAppid(key.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isLoginOK() {
        try {
            // Returns false whenever the native call throws, including before the library is
            // loaded.
            return AuthJNI.isLoginOK();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setLogCallback(final IUdbLogCallback callback) {
        // Unlike authLog, no initOK check.
        AuthJNI.instance().setUdbLogCallback(callback);
    }

    /**
     * 设置协议超时事件是否与请求事件分开
     */
    public static void setTimeoutMode(Mode mode) {
        // A null mode matches neither branch, so the current flag stays as it is.
        if (mode == Mode.Separate) {
            AuthEvent.useSeparateTimeoutEvent = true;
        }
        if (mode == Mode.Merge) {
            AuthEvent.useSeparateTimeoutEvent = false;
        }
    }

    /**
     * Set once by the first init that reaches registration, then never cleared or unregistered.
     */
    public static MyBroadcastReceiver mMyBroadcastReceiver;
}
