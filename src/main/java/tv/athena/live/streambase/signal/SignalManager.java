/*
 * Runs a signal protocol SDK, taken from IProtoMgrProvider, as one process-wide object. initSignal
 * sets up login watching, log forwarding, SDK init with app details and channel-state listening,
 * then flags Env as initialized. The volatile isLogined and serviceReady flags are written from
 * SDK callbacks, read through getters, and reported to eventListener. When the channel becomes
 * ready, the service app IDs are subscribed, and broadcast-group subscriptions are recorded in
 * subscribeItems so they can be cancelled later. Most calls fetch the protocol manager each time
 * and skip their work when it is null; setIpStack instead queues a retry.
 */
package tv.athena.live.streambase.signal;

import android.content.Context;
import android.text.TextUtils;

import com.yy.hiidostatis.api.HiidoSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import tv.athena.live.signalapi.IAthLog;
import tv.athena.live.signalapi.IAthProtoMgr;
import tv.athena.live.signalapi.IProtoMgrProvider;
import tv.athena.live.signalapi.entity.AthAuthLoginEvent;
import tv.athena.live.signalapi.entity.AthAuthProtoEvent;
import tv.athena.live.signalapi.entity.AthLoginRequest;
import tv.athena.live.signalapi.entity.AthProtoEvent;
import tv.athena.live.signalapi.entity.AthSDKParam;
import tv.athena.live.signalapi.entity.AthSvcEvent;
import tv.athena.live.signalapi.entity.AthSvcRequest;
import tv.athena.live.signalapi.watcher.IAthAuthWatcher;
import tv.athena.live.signalapi.watcher.IYYHandlerEventListener;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.abtest.YLKAbTest;
import tv.athena.live.streambase.log.SignalLogDelegate;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.model.YLKInitParams;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.ServiceLog;
import tv.athena.live.streambase.services.ServiceParamsBuilder;
import tv.athena.live.streambase.services.logutil.SLog;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.ArrayUtils;
import tv.athena.live.streambase.utils.RuntimeKit;

/**
 * An enum with one constant acts as a singleton, so every caller shares these public, mutable
 * fields.
 */
public enum  SignalManager {
    INSTANCE;

    public static final String TAG = "SignalManager";
    /**
     * Must be set before initProtoSDK runs, because that method copies it into the SDK's AppInfo;
     * initSignal resolves it first for this reason.
     */
    public String sdkLogPath;
    /**
     * Written from the SDK's login watcher callback and read by other threads through isLogined(),
     * so it is volatile.
     */
    public volatile boolean isLogined = false;
    public volatile boolean serviceReady = false;
    public SignalEventListener eventListener;
    /**
     * Holds the IDs sent by subscribeBroadcastGroup. Repeated calls append again, so duplicates
     * can build up until unSubscribeBroadcastGroup clears the list.
     */
    public List<Integer> subscribeItems = new ArrayList<>();

    private SignalManager() {
    }

    /**
     * A null or empty logPath falls back to "<cacheDir>/yysdklog". Any other value is returned
     * unchanged.
     */
    private String getSdkLogPath(Context context, String logPath) {
        if (FP.isEmptyText(logPath)) {
            return context.getCacheDir().getPath() + File.separator + "yysdklog";
        }
        return logPath;
    }

    /**
     * Fills AppInfo from Env, the package version name, sdkLogPath and initParams. A null or empty
     * libPath becomes "". The executor is installed before protoMgr.init. After init, the session,
     * service and report managers start watching the handler manager, and then the service builder
     * is configured.
     */
    private void initProtoSDK(Context context, YLKInitParams initParams) {
        IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
        YLKLog.info(TAG, "initProtoSDK init begin params:" + initParams + "，protoMgr:" + protoMgr);
        if (protoMgr == null) {
            return;
        }
        AthSDKParam.AppInfo info = new AthSDKParam.AppInfo();
        info.appname = Env.getInstance().getAppNames().appName;
        info.appVer = RuntimeKit.getVersionName(context);
        info.logPath = sdkLogPath;
        info.libPath = TextUtils.isEmpty(initParams.libPath) ? "" : initParams.libPath;
        info.appFaction = initParams.appFaction;
        info.testEnv = initParams.isTestEnv;
        info.bdCUid = initParams.bdCUid;
        setChannelTailLight(info, initParams.tailLightMap);
        info.writeLog = SignalLogDelegate.getInstance().writeLog;
        // IPv6 is enabled only when the A/B test value compares equal to 1 through
        // FP.equalsNullable.
        info.useIpV6 = FP.equalsNullable(YLKAbTest.INSTANCE.getAbTestValue(YLKAbTest.SIGNAL_IPV6), 1);
        setProtoExecutor(initParams.signalExecutor);

        protoMgr.init(context, info);
        protoMgr.getSess().watchYYHandlerMgr();
        protoMgr.getSvc().watchYYHandlerMgr();
        protoMgr.getReport().watchYYHandlerMgr();
        updateLpfServiceBuilder(initParams);
        YLKLog.info(TAG, "initProtoSDK init finish");
    }

    /**
     * Registers a handler for channel-state events and then reads the current state once. Both
     * paths lead to onServiceReady, so a channel that turns ready while the handler is being added
     * can start onServiceReady twice. That means two subscribe requests and two onSvcReady
     * callbacks.
     */
    private void listenServiceState() {
        IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
        YLKLog.info(TAG, "listenServiceState: protoMgr:" + protoMgr);
        if (protoMgr == null) {
            return;
        }

        protoMgr.addYYHandlerToYYHandlerMgr(3, new IYYHandlerEventListener() {
            @Override
            public void onAthProtoEvent(AthProtoEvent athProtoEvent) {
                if (athProtoEvent instanceof AthSvcEvent.ETSvcChannelState) {
                    AthSvcEvent.ETSvcChannelState event = (AthSvcEvent.ETSvcChannelState) athProtoEvent;
                    YLKLog.info("SignalManager", "onSvcState: " + event.state);
                    if (event.state == 2) {
                        onServiceReady();
                        YLKLog.info("SignalManager", "Env onChannelState 完成初始化");
                    } else {
                        // Any other state, including leaving the ready state, only clears the
                        // flag. The listener gets no callback for it.
                        serviceReady = false;
                    }

                }
            }
        });
        AthSvcEvent.ETSvcChannelState curChannelState = protoMgr.getSvc().getChannelState();
        // A null current state counts as 0, so it is treated as not ready.
        int curChannelStateValue = curChannelState == null ? 0 : curChannelState.state;
        // channel state 2 means the service channel is ready
        boolean isServiceReady = curChannelStateValue == 2;
        YLKLog.info(TAG, "listenServiceState: curChannelState:" + curChannelState + " curChannelStateValue:"
                + curChannelStateValue + " isServiceReady:" + isServiceReady);
        // The current state is checked after the handler is added, so a channel that is already
        // ready, or that becomes ready while the handler is added, still triggers onServiceReady.
        if (isServiceReady) {
            onServiceReady();
        }
    }

    /**
     * Sets the flag before subscribing and before notifying, so a listener calling
     * isServiceReady() inside onSvcReady sees true.
     */
    private void onServiceReady() {
        serviceReady = true;
        registerServiceAppIDs();
        if (eventListener != null) {
            eventListener.onSvcReady();
        }
    }

    /**
     * Copies every non-null entry into type2Icon as bytes. The fixed defaults for keys 1 and 2 are
     * used only when the map is null, empty, or has only null values. For example, {1: null, 3:
     * "x"} stores only key 3 and adds no defaults.
     */
    private void setChannelTailLight(AthSDKParam.AppInfo appInfo, Map<Integer, String> tailLightMap) {
        if (tailLightMap != null && !tailLightMap.isEmpty()) {
            boolean hasCustom = false;
            for (Map.Entry<Integer, String> tail :
                    tailLightMap.entrySet()) {
                if (tail.getValue() != null) {
                    YLKLog.info(TAG, "setChannelTailLight %d, %s", tail.getKey(), tail.getValue());
                    // String.getBytes() uses the platform default charset.
                    appInfo.type2Icon.put(tail.getKey(), tail.getValue().getBytes());
                    hasCustom = true;
                }
            }
            if (!hasCustom) {
                appInfo.type2Icon.put(1, "4095".getBytes());
                appInfo.type2Icon.put(2, "4092".getBytes());
            }
        } else {
            appInfo.type2Icon.put(1, "4095".getBytes());
            appInfo.type2Icon.put(2, "4092".getBytes());
        }
    }

    /**
     * A null executor leaves whatever executor the SDK already uses.
     */
    private void setProtoExecutor(Executor protoExecutor) {
        IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
        YLKLog.info(TAG, "setProtoExecutor: protoMgr:" + protoMgr);
        if (protoMgr == null) {
            return;
        }
        if (protoExecutor != null) {
            YLKLog.info(TAG, "setProtoExecutor:%s", protoExecutor);
            protoMgr.setExecutor(protoExecutor);
        }
    }

    /**
     * Checks the current login state before adding the watcher, so a session that is already
     * logged in fires onLogin at once. After that, only login-result events change isLogined.
     */
    private void setupLoginWatcher() {
        IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
        YLKLog.info(TAG, "sig2== setupLoginWatcher: protoMgr:" + protoMgr);
        if (protoMgr != null) {
            boolean logined = protoMgr.getAuthLogin().hasAuthLogined();
            YLKLog.info(TAG, "sig2== setupLoginWatcher: hasAuthLogined:" + logined);
            if (logined) {
                isLogined = true;
                if (eventListener != null) {
                    eventListener.onLogin();
                }
            }
            protoMgr.getAuthLogin().watch(new IAthAuthWatcher() {
                @Override
                public void onEvent(AthAuthProtoEvent event) {
                    // login result event
                    if (event.modType() == 0 && event.eventType() == 5002) {
                        // The cast relies on events of module 0 and type 5002 always being
                        // LoginResNGEvent instances.
                        AthAuthLoginEvent.LoginResNGEvent event1 = (AthAuthLoginEvent.LoginResNGEvent) event;
                        // Any result code other than 200 sets isLogined to false without telling
                        // the listener. For example, a code of 401 clears the flag silently.
                        isLogined = event1.uSrvResCode == 200;
                        YLKLog.info(TAG, "setupLoginWatcher login uSrvResCode = [" + event1.uSrvResCode + "] isLogined:" + isLogined);
                        if (isLogined) {
                            if (eventListener != null) {
                                eventListener.onLogin();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends SDK log output through YLKLog at the matching level. Entries with an empty tag or a
     * null message are dropped.
     */
    private void setupProtoLog() {
        IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
        YLKLog.info(TAG, "sig2== setupProtoLog: protoMgr:" + protoMgr);
        if (protoMgr != null) {
            protoMgr.registerILog(new IAthLog() {
                @Override
                public void debug(String tag, String msg) {
                    if (FP.isEmptyText(tag) || msg == null) return;
                    YLKLog.debug(tag, msg);
                }

                @Override
                public void error(String tag, String msg) {
                    if (FP.isEmptyText(tag) || msg == null) return;
                    YLKLog.error(tag, msg);
                }

                @Override
                public void info(String tag, String msg) {
                    if (FP.isEmptyText(tag) || msg == null) return;
                    YLKLog.info(tag, msg);
                }

                @Override
                public void verbose(String tag, String msg) {
                    if (FP.isEmptyText(tag) || msg == null) return;
                    YLKLog.verbose(tag, msg);
                }

                @Override
                public void warn(String tag, String msg) {
                    if (FP.isEmptyText(tag) || msg == null) return;
                    YLKLog.warn(tag, msg);
                }

                @Override
                public void error(String tag, String msg, Throwable e) {
                    if (FP.isEmptyText(tag) || msg == null) return;
                    YLKLog.error(tag, msg, e);
                }

            });
        }
    }

    /**
     * The order matters: the log path comes first because initProtoSDK reads it, and service-state
     * listening follows init. The Env flag is set last, so it stays false if any earlier step
     * throws. Any Throwable is caught and logged, which leaves the steps already done in place.
     */
    public void initSignal(Context context, YLKInitParams initParams) {
        try {
            YLKLog.info(TAG, "sig2== init: proto sdk");
            sdkLogPath = getSdkLogPath(context, initParams.logPath);

            setupLoginWatcher();
            setupProtoLog();

            initProtoSDK(context, initParams);
            listenServiceState();
            IProtoMgrProvider.INSTANCE.onProtoSdkInit();
            Env.getInstance().setHasInitSignal(true);
        } catch (Throwable t) {
            YLKLog.error(TAG, "sig2== init: proto sdk init error:", t);
        }
    }

    public boolean isLogined() {
        return isLogined;
    }

    public boolean isServiceReady() {
        return serviceReady;
    }

    /**
     * Builds the ID set from svcTypeSecondary, adding svcTypeOctonary in the test environment. The
     * HashSet merges equal values, and its iteration order sets the array order. onServiceReady
     * calls this method, and unRegisterServiceAppIDs cancels the same set. Exceptions are only
     * logged.
     */
    public void registerServiceAppIDs() {
        Set<Integer> IDSet = new HashSet<Integer>() {
            {
                add(Env.svcTypeSecondary);
            }
        };
        if (Env.getInstance().isTestEnv()) {
            IDSet.add(Env.svcTypeOctonary);
        }
        int[] appIds = ArrayUtils.toIntArray(IDSet.toArray(new Integer[]{}));
        try {
            IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
            YLKLog.info(TAG, "registerServiceAppIDs called:" + FP.copyList(IDSet) + ", protoMgr:" + protoMgr);
            if (protoMgr != null) {
                AthSvcRequest.SvcSubscribeReq subscribeReq = new AthSvcRequest.SvcSubscribeReq(appIds);
                protoMgr.getSvc().sendRequest(subscribeReq);
            }
        } catch (Exception e) {
            YLKLog.error(TAG, "Service Subscribe RES_ERROR " + e);
        }
    }


    public void setEventListener(SignalEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The long is narrowed to int by the cast. When no manager exists yet, a task is queued that
     * calls this method again with the same value. If the manager is still null when that task
     * runs, another task is queued.
     */
    public void setIpStack(long stack) {
        IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
        YLKLog.info(TAG, "sig2== liveSetUserIpStack called with  %d, protoMgr:%s", stack, protoMgr);
        if (protoMgr != null) {
            AthLoginRequest.SignalNetworkTypeReq networkTypeReq = new AthLoginRequest.SignalNetworkTypeReq();
            networkTypeReq.networkType = (int) stack;
            protoMgr.getSess().sendRequest(networkTypeReq);
        } else {
            // retry once the proto sdk is ready
            IProtoMgrProvider.INSTANCE.addReadyTask(new Runnable() {
                @Override
                public void run() {
                    YLKLog.info(TAG, "sig2== liveSetUserIpStack execute runnable, stack:%d", stack);
                    setIpStack(stack);
                }
            });
        }
    }

    /**
     * The IDs are the secondary and senary service types, plus the octonary type in the test
     * environment. They are added to subscribeItems right after the request is sent, so calling
     * this twice records each ID twice. When the manager is null, nothing is sent or recorded.
     */
    public void subscribeBroadcastGroup(Channel channel) {
        if (channel == null) {
            YLKLog.error(TAG, "subscribeBroadcastGroup: null channel");
            return;
        }
        IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
        YLKLog.info(TAG, "sig2== subscribeBroadcastGroup: protoMgr:%s", protoMgr);
        if (protoMgr != null) {
            int[] appIds;
            if (Env.getInstance().isTestEnv()) {
                appIds = new int[]{Env.svcTypeSecondary, Env.svcTypeOctonary, Env.svcTypeSenary};
            } else {
                appIds = new int[]{Env.svcTypeSecondary, Env.svcTypeSenary};
            }
            AthSvcRequest.SvcSubscribeReq subscribeReq = new AthSvcRequest.SvcSubscribeReq(appIds);
            protoMgr.getSvc().sendRequest(subscribeReq);
            for (int j : appIds) {
                subscribeItems.add(j);
            }

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{").append("appIds=[");
            for (Integer in : appIds) {
                if (in != null) {
                    stringBuilder.append(in).append(",");
                }
            }
            stringBuilder.append("]");
            YLKLog.info(TAG, "sig2== subscribeBroadcastGroup :" + stringBuilder.toString());
        }
    }

    /**
     * Cancels the same IDs that registerServiceAppIDs subscribes, chosen the same way from the
     * test-environment flag. Any Throwable is logged and not rethrown.
     */
    public void unRegisterServiceAppIDs() {
        Set<Integer> IDSet = new HashSet<Integer>() {
            {
                add(Env.svcTypeSecondary);
            }
        };
        if (Env.getInstance().isTestEnv()) {
            IDSet.add(Env.svcTypeOctonary);
        }
        int[] appIds = ArrayUtils.toIntArray(IDSet.toArray(new Integer[]{}));
        try {
            IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
            YLKLog.info(TAG, "unRegisterServiceAppIDs IDSet:" + FP.copyList(IDSet) + ", protoMgr:" + protoMgr);
            if (protoMgr != null) {
                AthSvcRequest.SvcCancelSubscribeReq cancelReq = new AthSvcRequest.SvcCancelSubscribeReq(appIds);
                protoMgr.getSvc().sendRequest(cancelReq);
            }
        } catch (Throwable e) {
            YLKLog.error(TAG, "Service unSubscribe Throwable:" + e);
        }
    }

    /**
     * Copies the non-null recorded IDs and sends them in one cancel request, duplicates included.
     * For example, two production subscribes give [secondary, senary, secondary, senary]. The list
     * is cleared even when the manager is null, so those IDs are then forgotten without a cancel
     * request being sent.
     */
    public void unSubscribeBroadcastGroup() {
        List<Integer> temp = new ArrayList<>();
        if (!FP.isEmptyCollection(subscribeItems)) {
            for (Integer item : subscribeItems) {
                if (item == null) {
                    continue;
                }
                temp.add(item);
            }
        }
        // With nothing recorded, the method returns before fetching the manager, and no request is
        // made.
        if (temp.isEmpty()) {
            YLKLog.info(TAG, "sig2== unSubscribeBroadcastGroup empty items");
            return;
        }

        int[] appIds = new int[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            appIds[i] = temp.get(i);
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{").append("appIds=[");
        for (int in : appIds) {
            stringBuilder.append(in).append(",");
        }
        stringBuilder.append("]");

        IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
        YLKLog.info(TAG, "sig2== unSubscribeBroadcastGroup: appIds:" + stringBuilder + ", protoMgr:" + protoMgr);
        if (protoMgr != null) {
            AthSvcRequest.SvcCancelSubscribeReq cancelReq = new AthSvcRequest.SvcCancelSubscribeReq(appIds);
            protoMgr.getSvc().sendRequest(cancelReq);
        }
        subscribeItems.clear();
    }

    /**
     * Installs ServiceLog as the SLog logger and makes sure the Service singleton exists. It then
     * builds parameters from initParams and device data: appId as a string, unique id, version
     * name and the HiidoSDK hdid. These are handed to initServiceBuilder. initProtoSDK calls this,
     * and since it is public it can be called again with new params.
     */
    public void updateLpfServiceBuilder(YLKInitParams initParams) {
        SLog.INSTANCE.setLogger(new ServiceLog());
        Service.getInstance();
        ServiceParamsBuilder params = new ServiceParamsBuilder()
                .setAppId(String.valueOf(initParams.appId))
                .setDeviceId(RuntimeKit.obtainUniqueId(Env.getInstance().getContext()))
                .setAppVersion(RuntimeKit.getVersionName(Env.getInstance().getContext()))
                .setHidid(HiidoSDK.instance().getHdid(Env.getInstance().getContext()))
                .setHostVersion(initParams.hostVersion)
                .setHostName(initParams.hostName)
                .setHostId(initParams.hostId);
        Service.getInstance().initServiceBuilder(params);
        YLKLog.info(TAG, "updateLpfServiceBuilder " + initParams);
    }
}
