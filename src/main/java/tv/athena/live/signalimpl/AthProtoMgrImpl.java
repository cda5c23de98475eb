/*
 * Builds one instance of each signal sub-module in the constructor and hands them out through
 * getters, while init, deInit, setExecutor and isInited forward to the shared IProtoMgr singleton.
 * init registers the session query converter first, then copies the caller's AthSDKParam.AppInfo
 * field by field into an SDKParam.AppInfo and passes that to IProtoMgr. registerILog adapts an
 * IAthLog into the YLog logger. addYYHandlerToYYHandlerMgr attaches a channel-state handler to
 * YYHandlerMgr. syncQueryInfo fills a caller-supplied packet from a synchronous native query.
 */
package tv.athena.live.signalimpl;

import android.content.Context;
import android.os.Looper;

import com.yy.mobile.YYHandler;
import com.yy.mobile.YYHandlerMgr;
import com.bratevik.jni.YYSdk;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SDKParam;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.report.ILog;
import com.bratevik.utils.YLog;

import java.util.concurrent.Executor;

import tv.athena.live.signalapi.IAthLog;
import tv.athena.live.signalapi.IAthProtoMgr;
import tv.athena.live.signalapi.entity.AthLoginRequest;
import tv.athena.live.signalapi.entity.AthProtoEvent;
import tv.athena.live.signalapi.entity.AthSDKParam;
import tv.athena.live.signalapi.entity.AthSessQuery;
import tv.athena.live.signalapi.entity.IAthProtoPacket;
import tv.athena.live.signalapi.login.IAthAuthLogin;
import tv.athena.live.signalapi.login.IAthLogin;
import tv.athena.live.signalapi.qosreport.IAthQosReport;
import tv.athena.live.signalapi.report.IAthReport;
import tv.athena.live.signalapi.rtm.IAthSignalOSData;
import tv.athena.live.signalapi.sess.IAthSession;
import tv.athena.live.signalapi.svc.IAthSvc;
import tv.athena.live.signalapi.utils.AthLogUtil;
import tv.athena.live.signalapi.watcher.IYYHandlerEventListener;
import tv.athena.live.signalimpl.login.AthAuthLoginImpl;
import tv.athena.live.signalimpl.login.AthLoginImpl;
import tv.athena.live.signalimpl.qosreport.AthQosReportImpl;
import tv.athena.live.signalimpl.report.AthReportImpl;
import tv.athena.live.signalimpl.rtm.AthSignalOSDataImpl;
import tv.athena.live.signalimpl.session.AthSessionImpl;
import tv.athena.live.signalimpl.svc.AthSvcImpl;
import tv.athena.live.signalimpl.utils.AthSessQueryImpl;
import tv.athena.live.signalimpl.utils.ProtoEventConverter;

/**
 * Signal模块的对外API入口。
 * 主要是初始化Signal模块，以及获得各子模块的API
 */
public class AthProtoMgrImpl implements IAthProtoMgr {

    /**
     * Log tag used by every log line in this class.
     */
    public static final String TAG = "sgl_AthProtoMgrImpl";

    // 这个模块下所有的API全部由这里进行初始化，以及将Signal的API暴露出去
    public IAthSvc mIAthSvc;
    /**
     * The sub-module fields are public and non-final, so other code can replace an instance after
     * construction, and the getters then return the replacement.
     */
    public IAthSession mAthSession;
    public IAthReport mAthReport;
    public IAthQosReport mAthQosReport;
    public IAthAuthLogin mAthAuthLogin;
    public IAthLogin mAthLogin;
    public IAthSignalOSData mAthSignalOSData;

    /**
     * Creates one instance of each sub-module eagerly, so the getters return these objects from
     * construction on, even before init is called.
     */
    public AthProtoMgrImpl() {

        mIAthSvc = new AthSvcImpl();
        mAthSession = new AthSessionImpl();
        mAthReport = new AthReportImpl();

        mAthQosReport = new AthQosReportImpl();
        mAthAuthLogin = new AthAuthLoginImpl();
        mAthLogin = new AthLoginImpl();
        mAthSignalOSData = new AthSignalOSDataImpl();
    }

    @Override
    public IAthSvc getSvc() {
        return mIAthSvc;
    }

    @Override
    public IAthSession getSess() {
        return mAthSession;
    }

    @Override
    public IAthReport getReport() {
        return mAthReport;
    }

    /**
     * AthSessQueryImpl.register runs before IProtoMgr init. The app info goes through getAppInfo,
     * which also accepts null.
     */
    @Override
    public void init(Context context, AthSDKParam.AppInfo appInfo) {
        AthLogUtil.INSTANCE.info(TAG, "--init 5, appInfo=" + appInfo);
        AthSessQueryImpl.register();
        IProtoMgr.instance().init(context, getAppInfo(appInfo));
    }

    /**
     * Copies the twelve configuration fields one to one. A null input yields a default-constructed
     * SDKParam.AppInfo rather than null, so IProtoMgr.init never receives null from this path.
     */
    private SDKParam.AppInfo getAppInfo(AthSDKParam.AppInfo athAppInfo) {

        AthLogUtil.INSTANCE.info(TAG, "--getAppInfo, appInfo==null" + (athAppInfo == null));

        if (athAppInfo == null) {
            return new SDKParam.AppInfo();
        }
        SDKParam.AppInfo appInfo = new SDKParam.AppInfo();
        appInfo.type2Icon = athAppInfo.type2Icon;
        appInfo.appFaction = athAppInfo.appFaction;
        appInfo.appname = athAppInfo.appname;
        appInfo.appVer = athAppInfo.appVer;
        appInfo.libPath = athAppInfo.libPath;
        appInfo.logPath = athAppInfo.logPath;
        appInfo.logLevel = athAppInfo.logLevel;
        appInfo.terminalType = athAppInfo.terminalType;
        appInfo.useIpV6 = athAppInfo.useIpV6;
        appInfo.writeLog = athAppInfo.writeLog;
        appInfo.bdCUid = athAppInfo.bdCUid;
        appInfo.testEnv = athAppInfo.testEnv;

        return appInfo;
    }

    /**
     * Only the shared IProtoMgr is torn down. The sub-module objects held in the fields are kept
     * and stay reachable through the getters.
     */
    @Override
    public void deInit() {

        AthLogUtil.INSTANCE.info(TAG, "--deInit");

        IProtoMgr.instance().deInit();
    }

    /**
     * Passing null clears the YLog logger. Otherwise every ILog level is forwarded unchanged to
     * the matching IAthLog method, including the error overload that carries a Throwable.
     */
    @Override
    public void registerILog(IAthLog iAthLog) {

        if (iAthLog == null) {
            YLog.registerLogger(null);
        } else {
            YLog.registerLogger(new ILog() {
                @Override
                public void debug(String tag, String msg) {
                    iAthLog.debug(tag, msg);
                }

                @Override
                public void error(String tag, String msg) {
                    iAthLog.error(tag, msg);
                }

                @Override
                public void error(String tag, String msg, Throwable tr) {
                    iAthLog.error(tag, msg, tr);
                }

                @Override
                public void info(String tag, String msg) {
                    iAthLog.info(tag, msg);
                }

                @Override
                public void verbose(String tag, String msg) {
                    iAthLog.verbose(tag, msg);
                }

                @Override
                public void warn(String tag, String msg) {
                    iAthLog.warn(tag, msg);
                }
            });
        }
    }

    /**
     * Passed straight to IProtoMgr; this class keeps no reference to the executor.
     */
    @Override
    public void setExecutor(Executor executor) {

        AthLogUtil.INSTANCE.info(TAG, "--setExecutor");

        IProtoMgr.instance().setExecutor(executor);
    }

    /**
     * Only messageWhat 3 registers anything; any other value is logged and then ignored. Each call
     * with 3 adds a new YYHandler instance to YYHandlerMgr.
     */
    @Override
    public void addYYHandlerToYYHandlerMgr(final int messageWhat, final IYYHandlerEventListener eventListener) {

        AthLogUtil.INSTANCE.info(TAG, "--addYYHandlerToYYHandlerMgr, messageWhat:" + messageWhat);

        // 3: 频道状态消息
        if (messageWhat == 3) {
            // The handler is constructed with the main Looper. The annotation routes message 3 to
            // onChannelState. That method converts the raw channel state and calls the listener
            // only when the listener is non-null and conversion gives a non-null event.
            YYHandlerMgr.getInstance().addHandler(new YYHandler(Looper.getMainLooper()) {
                @YYHandler.MessageHandler(message = 3)
                public void onChannelState(SvcEvent.ETSvcChannelState obj) {
                    if (eventListener != null) {
                        AthProtoEvent athProtoEvent = ProtoEventConverter.wrap(obj);
                        if (athProtoEvent != null) {
                            eventListener.onAthProtoEvent(athProtoEvent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public String version() {
        return "3.1.6";
    }

    @Override
    public Boolean isInited() {
        return IProtoMgr.instance().isInited();
    }

    /**
     * Does nothing for a null packet. The native query result is unmarshalled only when the packet
     * is an AthSessQuery.SessMicInfo. For any other packet type the query still runs, but the
     * packet is left untouched.
     */
    @Override
    public void syncQueryInfo(int packageType, int cmd, long sid, IAthProtoPacket packet) {

        if (packet == null) {
            return;
        }
        byte[] data = YYSdk.queryInfo(packageType, cmd, sid);
        try {
            if (packet instanceof AthSessQuery.SessMicInfo) {
                packet.unmarshall(data);
            }
        } catch (Throwable e) {
            AthLogUtil.INSTANCE.error(TAG, "--syncQueryInfo, exception:", e);
        }
    }

    // 这个模块下的API暴露在外面
    @Override
    public IAthAuthLogin getAuthLogin() {
        return mAthAuthLogin;
    }

    @Override
    public IAthLogin getLogin() {
        return mAthLogin;
    }

    @Override
    public IAthQosReport getQosReport() {
        return mAthQosReport;
    }

    @Override
    public IAthSignalOSData getSignalOSData() {
        return mAthSignalOSData;
    }

    /**
     * Converts a debug server entry, made of an IP and a port, into the LoginRequest type. A null
     * input returns null.
     */
    private LoginRequest.ConfigDbgItem getDbgItem(AthLoginRequest.ConfigDbgItem athConfigDbgItem) {

        AthLogUtil.INSTANCE.info(TAG, "--getDbgItem, item==null" + (athConfigDbgItem == null));

        if (athConfigDbgItem == null) {
            return null;
        }

        return new LoginRequest.ConfigDbgItem(athConfigDbgItem.mIP,
                athConfigDbgItem.mPort);
    }
}
