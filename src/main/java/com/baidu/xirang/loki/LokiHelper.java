/*
 * Sets up the crash log system per process, chosen by the process name and the static init mode.
 * In the dedicated log-service process it starts the service, in ADVANCE mode with a custom device
 * handler, upload strategy and extra-info callback. In other processes it installs Java and native
 * crash capture, in ADVANCE mode through custom handlers that add extra fields and use
 * LokiProcessEventHandler. initStatsController separately starts startup counting and, in the
 * server process, the remote UBC service and a cloud-control request.
 */
package com.baidu.xirang.loki;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.baidu.android.common.others.java.Supplier;
import com.baidu.disasterrecovery.jnicrash.NativeCrashHandler;
import com.baidu.pyramid.runtime.multiprocess.AppProcessManager;
import com.baidu.searchbox.StartupCountStatsController;
import com.baidu.searchbox.cloudcontrol.CloudControlManager;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.logsystem.basic.LogSystemProcessor;
import com.baidu.searchbox.logsystem.basic.Loki;
import com.baidu.searchbox.logsystem.basic.javacrash.BaseProcessExceptionListener;
import com.baidu.searchbox.logsystem.basic.javacrash.BaseUncaughtExceptionHandler;
import com.baidu.searchbox.logsystem.basic.upload.BaseUploaderStrategy;
import com.baidu.searchbox.logsystem.basic.upload.LogSystemUploaderStrategy;
import com.baidu.searchbox.logsystem.logsys.eventscene.handler.ForwardingDeviceEventSceneHandler;
import com.baidu.searchbox.logsystem.logsys.eventscene.handler.ProcessEventSceneHandler;
import com.baidu.searchbox.logsystem.util.AppExtraUtil;
import com.baidu.ubc.UBCIPCManager;
import com.baidu.xirang.framework.util.Logger;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LokiHelper {

    /**
     * Selects the path in initConfig: DEFAULT uses the log library's stock setup, ADVANCE the
     * custom handlers built below.
     */
    public enum LokiInitType {
        DEFAULT,
        ADVANCE,
    }

    private final static String TAG = "LokiHelper";

    /**
     * Read once by initConfig and again by both event handlers whenever they write the event file,
     * so changing it after initConfig alters only what those files record.
     */
    public static LokiInitType sLokiInitType = LokiInitType.ADVANCE;

    /**
     * 初始化，不同的进程处理时，有不同的做法
     */
    public static void initConfig(Context context) {
        // The process name decides the branch: the log-service process only starts the service,
        // while any other process installs crash capture.
        if (Loki.isLokiService(AppProcessManager.getProcessName())) {
            // 在 loki 进程中初始化
            if (sLokiInitType == LokiInitType.DEFAULT) {
                Loki.initService();
            } else {
                lokiServiceInitAdvance();
            }
        } else {
            // 在 非loki service 进程中 初始化
            if (sLokiInitType == LokiInitType.DEFAULT){
                // 初始化
                Loki.init(context);
                // 初始化native
                Loki.initNative(context);
            }else if (sLokiInitType == LokiInitType.ADVANCE){
                // ADVANCE only acts in processes whose names pass the check in lokiInitAdvance;
                // other processes get no crash capture at all.
                lokiInitAdvance(context);
            }
        }
    }

    public static void initStatsController() {
        // Startup counting runs in every process that calls this; the remote UBC service and the
        // cloud-control request happen only in the server process.
        StartupCountStatsController.init();
        if (AppProcessManager.isServerProcess()) {
            UBCIPCManager.addUBCRemoteService();
            CloudControlManager.getInstance().requestCloudControl("0");
        }
    }

    /**
     * lokiService 进程中进行高级初始化
     */
    private static void lokiServiceInitAdvance() {
        // Repeats the service-process check, so a call from another process does nothing; the
        // forwarding handler and upload list are built first because initService receives them
        // inside the processor.
        if (Loki.isLokiService(AppProcessManager.getProcessName())) {
            // 设置事件分发处理类，将事件处理委托给对应的继承类处理
            ForwardingDeviceEventSceneHandler deviceEventSceneHandler = new ForwardingDeviceEventSceneHandler();
            // 添加处理回调
            deviceEventSceneHandler.addEventHandleCallback(new LokiDeviceEventHandler());

            // 增加上传策略
            List<BaseUploaderStrategy> uploaderStrategyList = new LinkedList<>();
            // 添加繁星上传
            uploaderStrategyList.add(new LogSystemUploaderStrategy(true, true));
            // 嵌套日志分发处理器
            LogSystemProcessor lokiNestingProcessor = new LogSystemProcessor(
                    deviceEventSceneHandler, uploaderStrategyList);
            // 初始化service
            Loki.initService(lokiNestingProcessor);

            // 实现自定义加入字段
            Loki.setAppExtraCall(new AppExtraUtil.AppExtraCall() {
                // Each call builds a new JSON object with one fixed field; a put failure is only
                // printed and the object is still returned.
                @Override
                public JSONObject getAppExtraInfo() {
                    JSONObject appExtra = new JSONObject();
                    try {
                        appExtra.put("LokiDemo", " extraInfo");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return appExtra;
                }
            });
        }
    }
    /**************************LokiInitType.ADVANCE********************************/
    private static void lokiInitAdvance(Context context){
        String processName = AppProcessManager.getProcessName();

        Logger.e("##### lokiInitAdvance begin" + processName);

        // Accepts any process name that starts or ends with the package string, e.g. both the bare
        // name and one with a ":suffix" after it; every other process skips advanced setup.
        if (processName.endsWith("com.baidu.xirang") ||
                processName.startsWith("com.baidu.xirang")){
            Logger.e("##### lokiInitAdvance inner" + processName);

            // Each get call builds a fresh list holding one new LokiProcessEventHandler.
            Supplier<List<ProcessEventSceneHandler>> handlerSupplier = new Supplier<List<ProcessEventSceneHandler>>() {
                @Override
                public List<ProcessEventSceneHandler> get() {
                    List<ProcessEventSceneHandler> handlers = new LinkedList<>();
                    handlers.add(new LokiProcessEventHandler());
                    return handlers;
                }
            };

            // 实现 异常回调
            List<BaseProcessExceptionListener> lisenerList = new LinkedList<>();
            // Each callback calls super first so the base listener's work is kept, then only logs
            // the crash stage: start, collection success, or collection failure with the inner
            // exception.
            lisenerList.add(
                    new BaseProcessExceptionListener(){
                        @Override
                        public void onProcessExceptionStart(Thread.UncaughtExceptionHandler uncaughtExceptionHandler,
                                                            Throwable ex) {
                            super.onProcessExceptionStart(uncaughtExceptionHandler, ex);
                            Log.d(TAG, "崩溃发生");
                        }

                        @Override
                        public void onProcessExceptionSuccess(Thread.UncaughtExceptionHandler uncaughtExceptionHandler,
                                                              Throwable ex) {
                            super.onProcessExceptionSuccess(uncaughtExceptionHandler, ex);
                            Log.d(TAG, "崩溃信息收集成功");
                        }

                        @Override
                        public void onProcessExceptionFail(Thread.UncaughtExceptionHandler uncaughtExceptionHandler,
                                                           Throwable ex,Throwable innerEx) {
                            super.onProcessExceptionFail(uncaughtExceptionHandler, ex,innerEx);
                            Log.d(TAG, "崩溃信息收集失败");
                        }
                    }
            );

            // Receives the listener list and handler supplier built above; each override calls
            // super first and then adds one field or log line.
            BaseUncaughtExceptionHandler customUncaughtExceptionHandler
                    = new BaseUncaughtExceptionHandler(context, lisenerList, handlerSupplier) {

                // Puts a fixed text under actionTime into the caller's extra JSON after the base
                // fields; a put failure is printed and the other extras are kept.
                @Override
                public void onAttachExtra(Context context,JSONObject outerJBExtra) {
                    super.onAttachExtra(context,outerJBExtra);
                    try {
                        outerJBExtra.put("actionTime", "写入自定义数据，将会通过UBC上传");
                    }catch (JSONException je){
                        je.printStackTrace();
                    }
                }

                // Runs the base recovery step and then only logs a message.
                @Override
                public void onDisasterRecovery(Context processContext) {
                    super.onDisasterRecovery(processContext);
                    try {
                        Log.d(TAG,"调起热修复的服务");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            // 设置主线程进程启动时间
            customUncaughtExceptionHandler.setProcessLaunchTime(System.currentTimeMillis());

            // 初始化
            Loki.init(context, customUncaughtExceptionHandler);

            // 开启主线程启动挂载检测
            Loki.startTrack();

            // Native capture is set up after Java capture and main-thread tracking; above KitKat
            // it gets its own supplier of LokiProcessEventHandler, while on KitKat and below the
            // supplier is null.
            Supplier<List<ProcessEventSceneHandler>> nativeHandlerSupplier =
                    (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)? new Supplier<List<ProcessEventSceneHandler>>() {
                        @Override
                        public List<ProcessEventSceneHandler> get() {
                            List<ProcessEventSceneHandler> handlers = new LinkedList<>();
                            handlers.add(new LokiProcessEventHandler());
                            return handlers;
                        }
                    } : null;

            // Same extra field and recovery logging as the Java handler, but with a
            // native-specific log tag.
            NativeCrashHandler nativeCrashHandler
                    = new NativeCrashHandler(context, nativeHandlerSupplier) {

                @Override
                public void onAttachExtra(Context context, JSONObject outerJBExtra) {
                    super.onAttachExtra(context, outerJBExtra);
                    try {
                        outerJBExtra.put("actionTime", "写入自定义数据，将会通过UBC上传");
                    }catch (JSONException je){
                        je.printStackTrace();
                    }

                }

                @Override
                public void onDisasterRecovery(Context processContext) {
                    super.onDisasterRecovery(processContext);

                    Log.d("loki-native-NativeCrashHandler", "调起热修复的服务");
                }
            };

            // 在子线程中初始化native
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on a new thread so native setup does not block the caller; it uses the
                    // application context from AppRuntime, not the context passed in.
                    Loki.initNative(AppRuntime.getAppContext(),nativeCrashHandler,true);
                }
            }).start();
        }

    }
    /**************************LokiInitType.ADVANCE********************************/

}
