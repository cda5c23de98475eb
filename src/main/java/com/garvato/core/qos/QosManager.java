/*
 * Central QoS collector that owns one worker thread, whose looper runs the HTTP, YYP and signal
 * handlers and a report timer. HTTP results arrive through reportHttp, signal data through
 * handleMessage2 and YYP events through sendYypMessage and reportYypEvent. IM results arrive
 * through the reportIm methods, which report to Hiido at once and keep failures in a synchronized
 * list. Every reportIntervalMs the timer gathers all pending items into one LogData for PerfSDK
 * and then clears them. Sampling, decided by QosConfigController, either keeps this machinery
 * running or releases it through onLoginState.
 */
package com.garvato.core.qos;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.guid.GuidFactory;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.perf.loggable.model.InfoItem;
import com.yy.mobile.perf.loggable.model.LogData;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.sdkwrapper.qos.AbsQosManager;
import com.yy.mobile.sdkwrapper.servicespi.OnDateReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.EnvUriSetting;
import com.garvato.core.ent.v2.EntContextV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QosManager extends AbsQosManager implements IQosCore, Handler.Callback, OnDateReceiveListener {
    public static final String TAG = "QosManager";
    public static final boolean ENABLE_FLAG = false;
    public static final boolean DEBUG_FLAG = false;
    public static QosManager instance;
    public QosHttpHandler httpHandler;
    public QosYypHandler yypHandler;
    public QosSignalHandler signalHandler;
    public Handler timerHandler;

    public HandlerThread qosThread;
    public String uid = "";
    public static final int MSG_REPORT_1 = 1;
    public static final int MSG_REPORT_2 = 2;
    public static final int MSG_REPORT_3 = 3;
    public static final int MSG_REPORT_4 = 4;
    /**
     * Delay between timer reports: 300000 ms, i.e. five minutes, counted from the end of the
     * previous report.
     */
    public static int reportIntervalMs = 5 * 60 * 1000;
    /**
     * Synchronized because the reportIm methods add to it on the caller's thread, while the timer
     * reads it on the QoS thread.
     */
    public List<InfoItem> infoItems;
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public List<QosHandler> qosHandlers;
    public static final String BOOT_QOS_TAG = "BootQos";

    /**
     * Hosts whose HTTP URIs keep their path in reports; QosHttpHandler reduces all other hosts to
     * scheme and host.
     */
    public static Set<String> whitelistHosts = new HashSet<String>() {
        {
            add("api-one.service.example");
            add(EnvUriSetting.Product.getIdxDomain());
            add(EnvUriSetting.Product.getDataDomain());
            add("api-two.service.example");
            add("api-three.service.example");
            add("api-four.service.example");
            add("api-five.service.example");
        }
    };

    public QosManager() {
        infoItems = Collections.synchronizedList(new ArrayList<InfoItem>());
        qosHandlers = new ArrayList<>();
        ServiceProtocol.Factory.getInstance().addOnDataReceiveListener(this);
        initHandlers();
    }

    public static QosManager getInstance() {
        if (instance == null) {
            synchronized (QosManager.class) {
                if (instance == null) {
                    // The instance is assigned before QosConfigController is created, because that
                    // controller's constructor calls getInstance and then onLoginState on this
                    // manager. Since the same thread already holds the lock, it gets this
                    // instance.
                    instance = new QosManager();
                    // 初始化单例
                    QosConfigController.getInstance();
                    if (MLog.isDebuggable3()) {
                        MLog.debug(TAG, "QOS Manager instance init");
                    }
                }
            }
        }
        return instance;
    }

    private void releaseHandlers(){
        // The thread is only quit when it is a QosHandlerThreadFactory.HT.
        if(qosThread != null && qosThread instanceof QosHandlerThreadFactory.HT){
            qosThread.quit();
            qosThread = null;
        }
        if(httpHandler != null){
            httpHandler.removeCallbacksAndMessages(null);
            // Once the handlers are null, reportHttp, sendYypMessage, reportYypEvent and clearLogs
            // do nothing.
            httpHandler = null;
        }
        if(yypHandler != null){
            yypHandler.removeCallbacksAndMessages(null);
            yypHandler = null;
        }
        if(signalHandler != null){
            signalHandler.removeCallbacksAndMessages(null);
            signalHandler = null;
        }
        if(timerHandler != null){
            timerHandler.removeCallbacksAndMessages(null);
            // Removing the timer's pending messages stops periodic reporting.
            timerHandler = null;
        }
        // Registered handlers are emptied and dropped, so a later login state change reaches none
        // of them.
        synchronized (qosHandlers) {
            for(QosHandler handler : qosHandlers){
                handler.removeCallbacksAndMessages(null);
            }
            qosHandlers.clear();
        }

    }

    private void initHandlers() {
        qosThread = QosHandlerThreadFactory.INSTANCE.getQosHandlerThread();
        // A thread that is already running is reused; a failed start is only logged before its
        // looper is fetched.
        if (!qosThread.isAlive()){
            try {
                qosThread.start();
                MLog.info(TAG, "qosThread: start..");
            } catch (Exception e) {
                MLog.infoTagged(TAG, "qosThread start fail because %s", e.getMessage());
            }
        }
        // All four handlers share this looper, so item collection and the timed report never run
        // at the same time.
        Looper looper = qosThread.getLooper();
        httpHandler = new QosHttpHandler(looper);
        yypHandler = new QosYypHandler(looper);
        signalHandler = new QosSignalHandler(looper);
        timerHandler = new Handler(looper, this);
        // The first report fires one interval after setup.
        timerHandler.sendEmptyMessageDelayed(MSG_REPORT_1, reportIntervalMs);
        MLog.infoTagged(TAG, "initHandlers -> thread:%s", qosThread);
    }

    private void reportLogData() {
        List<InfoItem> httpItems = httpHandler.getItems();
        List<InfoItem> yypItems = yypHandler.getInfoItems();
        List<InfoItem> signalItems = signalHandler.getItems();
        List<InfoItem> list;
        // The IM list is copied and cleared under its own lock, so items added concurrently go
        // into the next report.
        synchronized (infoItems) {
            list = new ArrayList<>(infoItems);
            infoItems.clear();
        }
        int HTTPSize = httpItems.size();
        int YYPSize = yypItems.size();
        int signalSize = signalItems.size();
        int imSize = list.size();
        MLog.infoTagged(TAG, "QOS reportLogData handler start check,HTTPSize=%d,YYPSize=%d,IMSize=%d,SignalSize=%d", HTTPSize, YYPSize, imSize, signalSize);
        // Nothing to send, so return early; the handler lists are already empty.
        if (HTTPSize == 0 && YYPSize == 0 && imSize == 0 && signalSize == 0) {
            return;
        }
        try {
            LogData logData = new LogData();
            logData.addInfoItems(httpItems);
            logData.addInfoItems(yypItems);
            logData.addInfoItems(signalItems);
            logData.addInfoItems(list);
            logData.dataType = 0;
            logData.deviceId = GuidFactory.getInstance().getGuid();
            logData.model = Build.MANUFACTURER + "_" + Build.MODEL;
            logData.platform = "android";
            logData.osVersion = Build.VERSION.RELEASE;
            logData.network = NetworkUtils.getNetworkTypeName(BasicConfig.getInstance().getAppContext());
            // Uses the logged-in uid, or the anonymous uid when the stored uid is 0.
            logData.userId = YYStore.INSTANCE.getState().getUid() != 0 ? YYStore.INSTANCE.getState().getUid() : LoginProtocol.Factory.getInstance().getAnoymousUid();
            logData.appName = "SampleApp";
            logData.version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).toString();
            PerfSDK.getInstance().reportLog(logData);
        } catch (Throwable e) {
            MLog.errorWithThrowableTag(TAG, "reportLogData error:", e);
            e.printStackTrace();
        } finally {
            // Handler item lists are cleared even when building or sending fails, so a failed
            // report is dropped rather than retried.
            clearLogs();
        }
    }

    @Override
    public boolean isQosEnabled() {
        return QosConfigController.getInstance().isSampled();
    }

    @Override
    public void onDateReceive(int msgId, byte[] header, byte[] body) {

    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void registerHandler(QosHandler handler){
        synchronized (qosHandlers){
            qosHandlers.add(handler);
        }
    }

    public String getUid() {
        return uid;
    }

    @Override
    public void reportYypEvent(String key, String value) {
        if(yypHandler != null){
            yypHandler.addWhiteList(key, value);
        }
    }

    @Override
    public void onServiceApIp(String apIp) {
    }

    @Override
    public void onChannelState(int connectType) {

    }

    /**
     * 定时上报qosInfo
     */
    @Override
    public boolean handleMessage(Message message) {
        // When sampling is off the timer is not rescheduled, so reporting stops for this manager.
        if (!QosConfigController.getInstance().shouldReport()) {
            return true;
        }
        reportLogData();
        // Rescheduled after the report finishes, so each interval is measured from the end of a
        // report.
        timerHandler.sendEmptyMessageDelayed(MSG_REPORT_1, reportIntervalMs);
        return true;
    }

    @Override
    public boolean handleMessage2(Message msg) {
        // Signal QoS messages are passed straight to signalHandler on the QoS looper.
        return signalHandler.sendMessage(msg);
    }

    @Override
    public Looper getQosLooper() {
        return qosThread.getLooper();
    }


    private void clearLogs(){
        if(httpHandler != null){
            httpHandler.clearItems();
        }
        if(yypHandler != null){
            yypHandler.clearInfoItems();
        }
        if(signalHandler != null){
            signalHandler.clearItems();
        }
    }

    @Override
    public void reportImNoSecondary(int code, String url, long costTime, boolean isFailed, String description) {
        reportImMetrics(code, url, null, costTime, isFailed, description);
    }

    @Override
    public void reportImQuick(int code, String url, String srcArea, long costTime, boolean isFailed) {
        reportImMetrics(code, url, srcArea, costTime, isFailed, "");
    }

    public void reportImMetrics(int code, String url, String srcArea, long costTime, boolean isFailed, String description) {
        // Every IM result goes to Hiido, with -1 for a failure and 0 for a success; only failures
        // are also kept as items for the next LogData.
        String statusCode = isFailed ? "-1" : "0";
        reportImHiido(url, costTime, statusCode);
        if(isFailed){
            recordImItem(url, costTime, description);
        }
    }

    private void recordImItem(String url, long costTime, String description){
        InfoItem item = new InfoItem();
        item.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        item.channelId = YYStore.INSTANCE.getState() != null ? YYStore.INSTANCE.getState().getChannelData().getTopSid() : 0;
        item.code = IQosCore.IM_CODE;
        item.uri = url;
        // The description is stored in the serverIp slot, and the cost time, as text, in message.
        item.serverIp = description;
        item.extra = "-";
        item.statusCode = "-";
        item.errorCode = -1;
        item.errorDetail = "-";
        item.message = String.valueOf(costTime);
        infoItems.add(item);
    }

    private void reportImHiido(String url, long costTime, String statusCode) {
        MLog.debugWithObject(TAG, "reportMetrics IM,uri=%s,respTime=%d,statusCode=%s", url, costTime, statusCode);
        HiidoSDK.instance().reportReturnCode(IQosCore.IM_CODE, url, costTime, statusCode);

    }
    public void reportHttp(String uri, long costTime, RequestError error) {
        if(httpHandler != null){
            // Hands the result to the QoS thread; nothing is sent once the handlers are released.
            QosHttpHandler.QosEntity qosEntity = new QosHttpHandler.QosEntity(uri, costTime, error);
            Message msg = Message.obtain();
            msg.obj = qosEntity;
            httpHandler.sendMessage(msg);
        }
    }

    public void sendYypMessage(EntContextV2 context, boolean isLinked) {
        if(yypHandler != null){
            // what is 2 for a linked context and 1 otherwise; the context travels in obj.
            Message message = yypHandler.obtainMessage(isLinked ? 2 : 1);
            message.obj = context;
            message.sendToTarget();
        }
    }

    public void onLoginState(boolean isLogin) {
        // Registered handlers are told first, before releaseHandlers empties the list on a false
        // state.
        synchronized (qosHandlers) {
            for (QosHandler handler : qosHandlers) {
                handler.onLoginState(isLogin);
            }
        }
        // True (sampled) registers the watcher; false quits the thread and drops all handlers.
        if(isLogin){
            registerWatcher();
            MLog.info(TAG, "register QOS Managers");
        }else {
            releaseHandlers();
            MLog.info(TAG, "destroy QOS handlers");
        }
    }

}
