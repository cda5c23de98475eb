/*
 * Acts as the SDK's central hub: init records the app settings, configures logging, creates the
 * login, session, report and service modules, loads the native layer, then starts the background
 * service and statistics reporting. After init, sendRequest marshals a ProtoReq and passes the
 * bytes to the native layer. The native layer calls back through the IYYAPICallback methods:
 * onEvent routes each event to a module by its type number, and other callbacks read app settings
 * as bytes or keep LBS and client-config data in a private SharedPreferences file. Two flags gate
 * this: mStartSdk means init was requested and mInited means native init succeeded, and deInit
 * clears both.
 */
package com.bratevik.protomgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;
import android.util.Base64;
import android.util.SparseArray;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.StatisAPI;
import com.bratevik.base.IYYAPICallback;
import com.bratevik.base.MshBuffer;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.YYSdkService;
import com.bratevik.jni.YYSdk;
import com.bratevik.login.LoginImpl;
import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.ISession;
import com.bratevik.outlet.ISvc;
import com.bratevik.outlet.SDKParam;
import com.bratevik.qosreport.QosReportImpl;
import com.bratevik.report.ReportImpl;
import com.bratevik.sess.SessionImpl;
import com.bratevik.svc.SvcImpl;
import com.bratevik.utils.HiidoMetricsHelper;
import com.bratevik.utils.YLog;

import java.util.Locale;

/**
 * 协议管理对象
 */
public class ProtoMgrImpl implements IYYAPICallback {

    public static final String TAG = "ProtoMgrImpl";

    /**
     * These module objects are created lazily by the getters below. onEvent checks each one for
     * null before routing to it. deInit clears the first four but leaves mQosReport set.
     */
    public SessionImpl mSess = null;
    public LoginImpl mLogin = null;
    public SvcImpl mSvc = null;
    public ReportImpl mReport = null;
    public QosReportImpl mQosReport = null;

    /**
     * Created in initsdk with this object as its callback, so native events come back through
     * onEvent.
     */
    public YYSdk mSdkJni;

    public YYSdkService mYYSdkService = null;
    public StatisAPI mStatisAPI = null;
    public HiidoMetricsHelper mHiidoMetrics = null;
    /**
     * Filled in asynchronously by the HdidReceiver in initHiido, so it stays null until that
     * callback runs.
     */
    public String hiidoId;

    public static String mSDKVersion = "3.1.12-release";

    public Context mContext = null;
    public SDKParam.AppInfo mAppInfo = null;

    /**
     * mInited becomes true only after native init succeeds. mStartSdk is set early in init, even
     * if init later fails, and deInit resets it.
     */
    public boolean mInited = false;
    public boolean mStartSdk = false;

    /**
     * Opened in initsdk. The cache callbacks below use it without a null check, so they depend on
     * initsdk having reached that line.
     */
    public SharedPreferences mLbsCache;

    /**
     * A default AppInfo keeps the getters that read mAppInfo without a null check from failing
     * before init replaces it.
     */
    public ProtoMgrImpl() {
        mInited = false;
        mAppInfo = new SDKParam.AppInfo();
    }


    /**
     * Runs only after initsdk has succeeded. mStatisAPI is set here, and reportInitEvent needs it
     * to be non-null.
     */
    private void initHiido(String appName, String appVersion) {
        StatisOption option = new StatisOption();
        option.setAppId("YOUR_HIIDO_APP_ID");
        option.setAppkey("YOUR_HIIDO_APP_KEY");
        option.setFrom(appName);
        option.setVer(appVersion);
        mStatisAPI = HiidoSDK.instance().createNewStatisApi();
        mStatisAPI.init(mContext, option);

        mHiidoMetrics = new HiidoMetricsHelper();
        // If appVersion already contains appName it is kept as is; otherwise appName is prefixed,
        // e.g. "demo" and "1.2" give "demo_1.2". An empty appName is contained in every string, so
        // the version is used unchanged.
        String metricsVersion = appVersion;
        if (!appVersion.contains(appName))
            metricsVersion = appName + "_" + appVersion;
        mHiidoMetrics.initMetricsWorker(mContext, "YOUR_HIIDO_APP_KEY", metricsVersion);
        HiidoSDK.instance().getHdid(mContext, new HiidoSDK.HdidReceiver() {
            @Override
            public void onHdidReceived(String hdid) {
                hiidoId = hdid;
                YLog.info(ProtoMgrImpl.this, "onHdidReceived, hiidId=" + hiidoId);
            }
        });
    }

    public String getHiidoId() {
        return hiidoId;
    }

    public HiidoMetricsHelper getHiidoMetricsHelper() {
        return mHiidoMetrics;
    }

    private void initModule() {
        getLogin();
        getSess();

        // set test env
        getSvc().setSvcEnv(mAppInfo.testEnv);

        mLogin.systemInit();
    }

    /**
     * Returns the bytes of the app's native library directory. If the lookup fails it returns an
     * empty array, so init then sets libPath to an empty string rather than leaving it null.
     */
    private byte[] getDefaultLibFilePath(Context c) {
        String path = "";
        try {
            PackageManager pm = c.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(c.getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES);
            path = ai.nativeLibraryDir;
        } catch (Exception e) {
            YLog.info(this, "getDefaultLibFilePath failed");
        }
        return path.getBytes();
    }

    /**
     * Returns false without doing anything when init was not requested. The modules are created
     * before the native layer gets this object as its callback, so onEvent has targets to route
     * to.
     */
    private boolean initsdk(Context ctx) {
        if (!mStartSdk) {
            YLog.info(this, "initsdk, sdk has been not started");
            return false;
        }
        
        mLbsCache = ctx.getSharedPreferences("lbscache", Context.MODE_PRIVATE);

        mLogin = (LoginImpl) getLogin();
        mSess = (SessionImpl) getSess();
        mReport = getReport();
        mSvc = (SvcImpl) getSvc();

        mSdkJni = new YYSdk(this);
        // getLibFilePath reads mAppInfo.libPath, which init has just filled in when the caller
        // left it null.
        mSdkJni.init(getLibFilePath());

        // If native init fails, mInited stays false, so a later init call runs the whole sequence
        // again.
        if (!mSdkJni.isInit()) {
            YLog.info(this, "initsdk, init jni failed");
            return false;
        }

        // The shared buffer pool that sendRequest draws from is allocated only after the native
        // layer is up. deInit releases it.
        SignalByteBufferPool.alloc();
        mInited = true;

        YLog.info(this, "initsdk, init successfully");

        return true;
    }

    /**
     * Synchronized, so concurrent callers cannot run the init sequence twice. A null appInfo
     * returns before mStartSdk is set. A repeat call while already inited only logs a warning, but
     * it still sets mStartSdk.
     */
    public synchronized void init(Context ctx, SDKParam.AppInfo appInfo) {
        YLog.info(this, "init, signal version, " + getSDKVersion());

        if (appInfo == null) {
            YLog.error(this, "init sdk failed, appInfo is null");
            return;
        }

        mStartSdk = true;

        if (mInited) {
            YLog.warn(this, "signal already inited");
            return;
        }

        mContext = ctx;
        // mAppInfo holds the caller's object itself, so the libPath default below is written into
        // the caller's AppInfo as well.
        mAppInfo = appInfo;
        
        if (appInfo.libPath == null) {
            appInfo.libPath = new String(getDefaultLibFilePath(ctx));
        }

        // Null name, version or log path fall back to empty strings, because initHiido calls
        // contains on the version and would fail on null.
        String appName = "";
        String appVer = "";
        String logPath = "";

        try {
            if (mAppInfo.appname != null) {
                appName = mAppInfo.appname;
            }

            if (mAppInfo.appVer != null) {
                appVer = mAppInfo.appVer;
            }

            if (mAppInfo.logPath != null) {
                logPath = mAppInfo.logPath;
            }
        } catch (Exception e) {
            e.printStackTrace();
            YLog.info(this, "init, new string exception, " + e.getMessage());
        }

        // Logging is configured before initsdk so that its messages use the requested level and
        // file path.
        YLog.setLogLevel(appInfo.logLevel);
        YLog.setLogFilePath(ctx, logPath);

        if (!initsdk(ctx)) {
            YLog.info(this, "init sdk failed");
            return;
        }

        initModule();

        // The service is created once per init cycle. deInit sets it back to null, so init after
        // deInit builds a new one.
        if (null == mYYSdkService) {
            mYYSdkService = new YYSdkService(mContext);
            mYYSdkService.init();
        }

        // The statistics API must be created before reportInitEvent uses it.
        initHiido(appName, appVer);
        reportInitEvent(appName, appVer, getSDKVersion());
        YLog.info(this, "init successfully，" + " appName:" + appName + ", appVer:" + appVer );
    }

	/**
	 * Reports whether the app is built debuggable. If the package lookup fails, ai stays null and
	 * the result is false.
	 */
	public static boolean isDebugMode(Context ctx) {
		PackageManager pm = ctx.getPackageManager();

		ApplicationInfo ai = null;
		try {
			ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
		} catch (Exception e) {
			YLog.error(TAG, "isDebugMode, error!!");
			e.printStackTrace();
		}

		boolean debuggable = false;
		if (ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) {
			debuggable = true;
		}

		YLog.info(TAG, "isDebugMode debuggable: " + debuggable);
		return debuggable;
	}

    /**
     * 终止化，释放内存
     */
    public void deInit() {
        // mStartSdk is cleared first, so sendRequest and makeTraceId refuse calls from the start
        // of teardown. Only the field clearing is synchronized, using the same lock as init and
        // getLogin. mQosReport, mContext, mAppInfo and mLbsCache are kept.
        mStartSdk = false;
        if (!mInited) {
            YLog.info(TAG, "deInit error, ProtoSDKMgrImpl is not initialized!!");
            return;
        }
        mInited = false;
        YYSdk.DeInitSDK();

        SignalByteBufferPool.release();
        if (null != mYYSdkService) {
            mYYSdkService.deInit();
        }

        synchronized (this) {
            YLog.info(this, "ProtoMgrImpl jni deInit");

            mLogin = null;
            mSess = null;
            mReport = null;
            mSvc = null;
            mSdkJni = null;

            mYYSdkService = null;
        }

        YLog.info(this, "protoMgrImp deinit success");
    }


    /**
     * 向某个业务模块发协议
     *
     * @param req 具体的协议消息
     */
    public int sendRequest(ProtoReq req) {

        // Return codes: 255 if init was not requested, -1 for a null request or a placeholder
        // type, 255 if native init has not succeeded, 2 if marshalling throws. Otherwise the
        // result comes from the native sendRequest.
        if (!mStartSdk) return 255;

        // 10001 and -1 mark the "all modules" / "all requests" placeholders, which are not sendable
        if (req == null || req.modType() == 10001 || req.reqType() == -1) {
            return -1;
        }

        // Type 0 with request 101 is only logged here; it is sent the same way as any other
        // request.
        if ((req.modType() == 0)
                && (req.reqType() == 101)) {
            YLog.info(this, "sendRequest TransmitDataViaSignalTunel");
        }

        if (!mInited) return 255;

        byte[] marshaledData;
        int modType = req.modType();
        int reqType = req.reqType();
        try {
            // Marshals into a 4096-size MshBuffer backed by the shared pool. The buffer is freed
            // before the native call because the returned byte array already holds the data.
            MshBuffer mshPayload = new MshBuffer(4096, SignalByteBufferPool.get());
            marshaledData = req.HPmarshall(mshPayload);
            mshPayload.freeBuffer();
        } catch (Exception e) {
            YLog.info(this, "exception e=" + e.toString() + " reqType=" + reqType + " modtype=" + modType);
            return 2;
        }

        return YYSdk.sendRequest(modType, reqType, marshaledData);
    }

    @Override
    public void onEvent(int modType, int level, byte[] eventData) {

        // Events for placeholder module 10001 are dropped. Any other unmatched module type, or one
        // whose module is still null, is also ignored.
        if (modType == 10001) return;

        // dispatch by module type: 0 login, 1 session, 3 report, 4 svc, 7 qos report
        if (mLogin != null && modType == 0) {
            mLogin.onEvent(modType, level, eventData);
        } else if (mSess != null && modType == 1) {
            mSess.onEvent(modType, level, eventData);
        } else if (mReport != null && modType == 3) {
            mReport.onEvent(modType, level, eventData);
        } else if (mSvc != null && modType == 4) {
            mSvc.onEvent(modType, level, eventData);
        } else if (mQosReport != null && modType == 7) {
            mQosReport.onEvent(modType, level, eventData);
        }
    }

    /**
     * 获得日志文件目录
     *
     * @return 日志目录的byte串
     */
    public byte[] getLogFilePath() {
        // Returns null when no log path is set. The native side receives the string's bytes in the
        // platform default charset.
        String logPath = null;

        logPath =  mAppInfo.logPath;

        if (logPath == null) return null;

        return logPath.getBytes();
    }

    /**
     * When no app info is set, the null-checked getters return defaults: null, 0, false, or true
     * for writeLog.
     */
    public byte[] getAppVer(){
        if (mAppInfo == null || mAppInfo.appVer == null) {
            return null;
        } else {
            return mAppInfo.appVer.getBytes();
        }
    }

    public byte[] getAppName() {
        byte[] appnameArray = null;
        String appname = mAppInfo.appname;

        if (appname == null) return appnameArray;

        appnameArray = appname.getBytes();

        return appnameArray;
    }

    public byte[] getLibFilePath() {
        String libPath = mAppInfo.libPath;
        if (libPath == null) return null;

        return libPath.getBytes();
    }

    public SparseArray<byte[]> getType2Icon() {
	    if (mAppInfo == null) {
	        return null;
	    } else {
	        return mAppInfo.type2Icon;
	    }
    }

    public int getAppFaction() {
        if (mAppInfo == null) {
            return 0;
        } else {
            return mAppInfo.appFaction;
        }
    }

    public boolean getUseIpV6() {
        if (mAppInfo == null) {
            return false;
        } else {
            return mAppInfo.useIpV6;
        }
    }

    /**
     * Reads mAppInfo with no null check, so it relies on the constructor default or init having
     * set it.
     */
    public long getTerminalType() {
        return mAppInfo.terminalType;
    }

    public boolean getWriteLog() {
        if (mAppInfo == null) {
            return true;
        } else {
            return mAppInfo.writeLog;
        }
    }

    public Context getAppContext() { return mContext; }

    public Boolean getInited() {
        return mInited;
    }

    
    /**
     * Unlike getLogin, this getter is not synchronized.
     */
    public ISession getSess() {
        if (mSess == null) {
            mSess = new SessionImpl(this);
        }

        return mSess;
    }

    /**
     * 得到 Login 模块指针
     */
    public ILogin getLogin() {
        synchronized (this) {
            if (mLogin == null)
                mLogin = new LoginImpl(this);
            return mLogin;
        }
    }

    /**
     * 得到 Report 模块指针
     */
    public ReportImpl getReport() {
        if (mReport == null) {
            mReport = new ReportImpl(this);
        }
        return mReport;
    }

    public ISvc getSvc() {
        if (mSvc == null) {
            mSvc = new SvcImpl(this);
        }
        return mSvc;
    }

    public StatisAPI getStatisAPI(){
        return this.mStatisAPI;
    }

    public QosReportImpl getQosReport() {
        if (mQosReport == null) {
            mQosReport = new QosReportImpl(this);
        }
        return mQosReport;
    }

    /**
     * 得到版本号
     */
    public String getSDKVersion() {
        return mSDKVersion;
    }

    @Override
    public byte[] getJoinExtraReportData() { return getReport().getJoinExtraData().getBytes(); }

    /**
     * The bytes are stored as Base64 text because SharedPreferences holds strings. apply writes
     * asynchronously on API 9 and later, while commit writes synchronously.
     */
    @Override
    public void cacheDynDefLbs(byte[] lbs) {
        String dynLbs = android.util.Base64.encodeToString(lbs, android.util.Base64.DEFAULT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD){
            YLog.info(this, "build version " + android.os.Build.VERSION.SDK_INT + " apply");
            mLbsCache.edit().putString("lbsDynDefaultLbs", dynLbs).apply();
        } else {
            YLog.info(this, "build version " + android.os.Build.VERSION.SDK_INT + " commit");
            mLbsCache.edit().putString("lbsDynDefaultLbs", dynLbs).commit();
        }
    }

    @Override
    public byte[] getDynDefLbs() {
        // A missing entry decodes from the empty default, so the caller gets a zero-length array
        // rather than null.
        byte[] lbsBytes = android.util.Base64.decode(
                mLbsCache.getString("lbsDynDefaultLbs", ""), android.util.Base64.DEFAULT);
        YLog.info(this, "getDynDefLbs data size=" + lbsBytes.length);
        return lbsBytes;
    }

    @Override
    public void cacheLbsIp(int lbsId, byte[] lbsIp) {
        // The key is the decimal text of lbsId, e.g. 12 gives "12". It shares the "lbscache" file
        // with the "lbsDynDefaultLbs" and "clientConfig" entries.
        String key = "" + lbsId;
        String dynLbs = android.util.Base64.encodeToString(lbsIp, android.util.Base64.DEFAULT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD){
            YLog.info(this, "build version " + android.os.Build.VERSION.SDK_INT + " apply");
            mLbsCache.edit().putString(key, dynLbs).apply();
        } else {
            YLog.info(this, "build version " + android.os.Build.VERSION.SDK_INT + " commit");
            mLbsCache.edit().putString(key, dynLbs).commit();
        }
    }

    @Override
    public byte[] getLbsIp(int lbsId) {
        YLog.info(this, "getLbsIp appId=" + lbsId);
        String key = "" + lbsId;
        return android.util.Base64.decode(
                mLbsCache.getString(key, ""), android.util.Base64.DEFAULT);
    }

    @Override
    public int getISPType() {
        return YYSdkService.getISPType(mContext);
    }

    /**
     * 更新网络信息
     * */
    @Override
    public void updateNetInfo() {
        YYSdkService.updateNetInfo(mContext);
    }

    @Override
    public void cacheCliConfig(byte[] config) {
        String cliConfig = android.util.Base64.encodeToString(config, android.util.Base64.DEFAULT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD){
            YLog.info(this, "build version " + android.os.Build.VERSION.SDK_INT + " apply");
            mLbsCache.edit().putString("clientConfig", cliConfig).apply();
        } else {
            YLog.info(this, "build version " + android.os.Build.VERSION.SDK_INT + " commit");
            mLbsCache.edit().putString("clientConfig", cliConfig).commit();
        }
    }

    @Override
    public byte[] getCliConfig() {
        return android.util.Base64.decode(
                mLbsCache.getString("clientConfig", ""), android.util.Base64.DEFAULT);
    }

    /**
     * This checks mStartSdk, not mInited, and returns an error text instead of throwing. The
     * native bytes are converted with the default charset.
     */
    public String makeTraceId() {
        String traceId = "";
        if (!mStartSdk)
            return "error, ProtoSDKMgrImpl is not initialized";
        
        traceId = new String(YYSdk.makeTraceId());
        return traceId;
    }

    /**
     * On API 24 and later the locale is the first entry of the default LocaleList. The language
     * field joins language and country, e.g. "en" and "US" give "en-US", or "en-" when the country
     * is empty.
     */
    private void reportInitEvent(String appName, String appVersion, String sdkVersion) {

        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        String language = locale.getLanguage() + "-" + locale.getCountry();
        String osVersion = Build.VERSION.RELEASE;
        String model = Build.MODEL;

        StatisContent content = new StatisContent();
        content.put("said", 1235687104L);
        content.put("sdkv", sdkVersion);
        content.put("appv", appVersion);
        content.put("appn", appName);
        content.put("osver", osVersion);
        content.put("model", model);
        content.put("lang", language);
        mStatisAPI.reportStatisticContentTemporary("ystinit", content, false, true);

        YLog.info(this, "reportInitEvent, appv:" + appVersion + ", appn:" + appName
        + ", sdkv:" + sdkVersion + ", osver:" + osVersion + ", model:" + model + ", lang:" + language);
    }
}
