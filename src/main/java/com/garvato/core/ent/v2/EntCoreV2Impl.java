/*
 * Sends request packets for one service app and matches the replies back to their callers.
 * Outgoing calls go through sendInternal, which serializes the protocol into a packet and records
 * an EntContextV2 in pendingContexts under the packet's appData. It also schedules a timeout
 * message on dispatchHandler before handing the bytes to SvcUtils. Incoming bytes come in through
 * onSvcData and handleResponse, which decode the packet, claim the matching context and deliver
 * the result to a Flowable emitter, a coroutine continuation or the registered cores; packets
 * without appData fan out as broadcasts. A timeout either resends under the context's retry policy
 * or fails the caller, and the video synchronizer may hold decoded packets before dispatch.
 */
package com.garvato.core.ent.v2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.guid.GuidFactory;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.perf.loggable.LogReporter;
import com.yy.mobile.perf.loggable.model.CommonLogData;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;
import com.yy.mobile.sdkwrapper.valrelin.utils.SvcUtils;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.garvato.core.AbstractBaseRegisterCore;
import com.garvato.core.BaseEnv;
import com.garvato.core.CoreFactory;
import com.garvato.core.YYpEventFactoryProxy;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.ent.EntError;
import com.garvato.core.ent.EntNoConnectionError;
import com.garvato.core.ent.EntNoRetryPolicy;
import com.garvato.core.ent.EntRetryPolicy;
import com.garvato.core.ent.EntTimeoutError;
import com.garvato.core.ent.IEntClient;
import com.garvato.core.ent.MaxRetryReachError;
import com.garvato.core.ent.coroutine.ContinuationExtKt;
import com.garvato.core.ent.event.IEntClient_onBroadcast_EventArgs;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.EntMessageNano;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.protos.ISettableTypeEntProtocol;
import com.garvato.core.ent.protos.PMobcli;
import com.garvato.core.ent.vsync.Synchronizer;
import com.garvato.core.ent.vsync.VideoPlaySynchronizer;
import com.garvato.core.mock.IMockCore;
import com.garvato.core.mock.MockBean;
import com.garvato.core.qos.QosManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Single;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.coroutines.Continuation;

/**
 * Everything here is tied to the single ServiceApp given to the constructor, whose app id filters
 * incoming data and tags outgoing sends.
 */
public abstract class EntCoreV2Impl implements IEntCoreV2 {
    public static final String TAG = "EntCoreV2Impl";
    public static final String ANR_TAG = "ANR_DETECTION";

    /**
     * Uri pair written into the packet head and the send uri when a mock bean matches in the test
     * environment; the real pair travels in the mock headers instead.
     */
    public static final int TEST_MAX_TYPE = 7188;
    public static final int TEST_MIN_TYPE = 1000;

    /**
     * Header keys for mocked requests: buildContext stores the real max type, the real min type
     * and the bean's mark under KEY_MOCK_MAX_TYPE, KEY_MOCK_MIN_TYPE and KEY_MOCK_DATA.
     */
    public static final int KEY_MOCK_MAX_TYPE = 50000;
    public static final int KEY_MOCK_MIN_TYPE = 50001;
    public static final int KEY_MOCK_FLAG = 50002;
    public static final int KEY_MOCK_DATA = 50003;
    public static final int KEY_MOCK_OPTION = 50004;

    // Protocol handlers running longer than this (thread time) are logged for ANR detection.
    public static final long SLOW_CALL_THRESHOLD_MS = 10L;

    /**
     * Requests awaiting a reply, keyed by the appData of their packet head. Entries are added by
     * enqueueContext and taken out by the response path, the timeout handler or cancelRequest;
     * because each of those uses remove, only the first to reach a key gets the context and the
     * others see null.
     */
    public Map<String, EntContextV2> pendingContexts = new ConcurrentHashMap<>();

    /**
     * Created lazily by getEntBus; registerBroadcast subscribers read from it and dispatchPacket
     * posts pushed protocols to it.
     */
    public RxBus entBus;
    /**
     * dispatchHandler is built on this looper, so timeout handling and not-ready resends run on
     * the service handler thread.
     */
    public Looper svcLooper = ServiceProtocol.Factory.getInstance().getSvcHandlerThread().getLooper();
    public ServiceApp serviceApp;
    /**
     * Maps (max, min) pairs to protocol classes and max types to registered cores; used to decode
     * unsolicited packets and to route results.
     */
    public ProtosMapperV2 protosMapper;
    public Synchronizer videoSynchronizer = new VideoPlaySynchronizer();

    public EntCoreV2Impl(ServiceApp serviceApp) {
        this.serviceApp = serviceApp;

        protosMapper = ProtosMapperV2.getInstance(serviceApp);
        // Only for the app named MOBILE_SRV is the synchronizer attached and given a callback;
        // whenever the synchronizer invokes it, the packet goes through dispatchPacket, and
        // returning null satisfies the callback's return type.
        if (serviceApp != null && "MOBILE_SRV".equals(serviceApp.getAppName())) {
            videoSynchronizer.attach();
            videoSynchronizer.setMessageCallbackValue((packet, entContext, entProtocol) -> {
                dispatchPacket(packet, entContext, entProtocol);
                return null;
            });
        }
    }

    @Override
    public Map<Uint16, String> buildVideoDelayHeaders(long uid) {
        // A non-positive uid yields null at once, and so does a uid with no delay info; an empty
        // map is never returned.
        if(uid <= 0){
            return null;
        }
        Map<Uint16, String> headers = null;
        Synchronizer.VideoDelayInfo videoDelayInfo = videoSynchronizer.findDelayInfo(uid);
        if (videoDelayInfo != null) {
            headers = new HashMap<>();
            // Both values go out as decimal strings, e.g. anchor uid 123 and delay 40 become "123"
            // and "40" under the anchor-uid and pts tag keys.
            headers.put(new Uint16(PMobcli.MobHead.KeyEnum.Tag_Anchor_uid.getValue()), "" + videoDelayInfo.getAnchorUid());
            headers.put(new Uint16(PMobcli.MobHead.KeyEnum.Tag_Pts.getValue()), "" + videoDelayInfo.getDelay());
        }
        return headers;
    }

    @Override
    public synchronized RxBus getEntBus() {
        // synchronized so concurrent first callers share one bus, created once and named after the
        // service app's id.
        if (entBus == null) {
            entBus = RxBus.create(128, String.valueOf(serviceApp.getAppId()));
        }
        return entBus;
    }

    @Override
    public <T extends IEntProtocol> Flowable<T> registerBroadcast(Class<T> protocolClass) {
        // An instance is made only to read its uri pair, so the class needs a public no-arg
        // constructor; if creation fails the method returns Flowable.never(), which emits nothing
        // and never completes.
        IEntProtocol protocol = null;
        try {
            protocol = protocolClass.newInstance();
        } catch (Throwable e) {
            MLog.error(TAG, "registerBroadcast error", e);
        }

        if (protocol != null) {
            int maxType = protocol.getMaxType().intValue();
            int minType = protocol.getMinType().intValue();
            try {
                // A mapping conflict reported as IllegalStateException is only logged; the bus
                // subscription below is returned anyway.
                protosMapper.addProtocol(protocolClass, maxType, minType);
            } catch (IllegalStateException e) {
                MLog.error(TAG, "registerBroadcast error", e);
            }

            // The stream carries the protocols of this class that dispatchPacket posts for packets
            // without appData; BUFFER keeps each one until the subscriber requests it.
            return getEntBus()
                    .register(protocolClass)
                    .toFlowable(BackpressureStrategy.BUFFER);
        } else return Flowable.never();
    }

    @Override
    public void release() {
        // Only the synchronizer is detached; pending requests and their timeout messages stay in
        // place.
        videoSynchronizer.detach();
    }

    /**
     * Removing the pending context comes first, because it also cancels that request's timeout
     * message. Any throwable, including a null traceId in the log line, drops the packet after
     * logging and fails the request whose context was removed. Only errors with a cause are
     * reported.
     */
    public void handleResponse(byte[] data, byte[] traceId) {
        // Declared outside the try so the catch block can log the uri pair and fail a request it
        // already claimed.
        int maxType = 0;
        int minType = 0;
        EntContextV2 entContext = null;


        try {
            PMobcli.MobPacket packet = new PMobcli.MobPacket();
            ByteString srzpkt = new ByteString(data);
            // A throw while decoding happens before any context is claimed, so it is only logged
            // and the request keeps waiting for its timeout.
            packet.unString(srzpkt);
            ByteString srzArr = new ByteString(packet.body);
            maxType = packet.head.uriType.intValue();
            minType = packet.head.uriSubtype.intValue();
            String appdata = packet.head.getAppData();
            long pts = packet.head.getPts();
            long anchorUid = packet.head.getAnchorUid();
            // Claims the context for this appData; null comes back for an empty appData and for
            // one that already timed out or was cancelled.
            entContext = removePendingContext(appdata);

            markContextReceived(appdata, entContext);
            recordRecvStats(entContext, maxType, minType, data);
            MLog.debug(TAG, "recv Resp,max.min=%d.%d,pts=%d,head appData=%s,object=%s,traceId=%s", maxType, minType, pts, appdata, this, new String(traceId));

            IEntProtocol entProtocol = null;

            // The caller's expected classes are tried in list order: a class whose pair matches is
            // used as is, a settable class is retyped to the received pair, and any other mismatch
            // is skipped. For example, expecting a class typed 3100.5 and receiving 3100.6 skips
            // it unless it is settable.
            if (entContext != null && !FP.isNullOrEmpty(entContext.getProtocolClasses())) {
                for (Class<? extends IEntProtocol> protocolClass : entContext.getProtocolClasses()) {
                    IEntProtocol ep = protocolClass.newInstance();
                    if (ep.getMaxType().intValue() != maxType || ep.getMinType().intValue() != minType) {
                        if (ep instanceof ISettableTypeEntProtocol) {
                            ((ISettableTypeEntProtocol) ep).setMaxType(maxType);
                            ((ISettableTypeEntProtocol) ep).setMinType(minType);
                        } else continue;
                    }

                    entProtocol = ep;
                    break;
                }
            }

            // Fallback for pushes and for replies that no expected class fits: the mapper is
            // looked up by the received pair.
            if (entProtocol == null) {
                Class<? extends IEntProtocol> protocolClass = protosMapper.getProtocolClass(maxType, minType);

                if (protocolClass == null) {
                    MLog.info(TAG, "ProtosMapper can't not find max.min=%d.%d head appdata %s", maxType, minType, appdata);
                    // Unknown pair: the raw body is posted as a non-persistent broadcast and
                    // nothing is decoded.
                    postBroadcast(maxType, minType, packet.body, false);
                    return;
                }

                entProtocol = protocolClass.newInstance();
            }

            // The body is decoded only after a class is chosen; a decode failure lands in the
            // catch and fails the claimed request.
            entProtocol.unString(srzArr);
            // When isDue holds for this anchor and pts, the decoded protocol and its context go to
            // the synchronizer instead of being dispatched now.
            if (videoSynchronizer.isDue(anchorUid, pts)) {
                videoSynchronizer.appendMessage(anchorUid, packet, entContext, entProtocol, pts);
            } else {
                dispatchPacket(packet, entContext, entProtocol);
            }
        } catch (Throwable e) {
            MLog.info(TAG, "recv Resp Error,max.min=%d.%d", maxType, minType);
            MLog.error(TAG, "onSvcData error:", e);
            if (entContext != null) {
                failRequest(entContext, e);
            }
            if (null != e.getCause()) {
                reportUnpackError(e);
            }
        }
    }

    @Override
    public <T extends IEntProtocol> Single<T> requestSingle(Class<T> protocolType, IEntProtocol protocol) {
        // Takes the first item of the request stream; dispatchPacket emits one item and then
        // completes, so that item is the reply, and timeouts or send errors surface as Single
        // errors.
        return requestFlowable(protocolType, protocol).firstOrError();
    }

    @Override
    public <T extends IEntProtocol> Single<T> requestSingle(Class<T> protocolType, IEntProtocol protocol, EntRetryPolicy policy) {
        return requestFlowable(protocolType, protocol, policy).firstOrError();
    }

    /**
     * Builds a common log record of device, network, user and app details with the throwable's
     * message under "msg" and sends it through PerfSDK; the callbacks only log the outcome.
     */
    public void reportUnpackError(Throwable e) {
        CommonLogData clogData = new CommonLogData();
        clogData.statusCode = 50059;
        clogData.deviceId = GuidFactory.getInstance().getGuid();
        clogData.model = Build.MANUFACTURER + "_" + Build.MODEL;
        clogData.platform = "android";
        clogData.osVersion = Build.VERSION.RELEASE;
        clogData.network = NetworkUtils.getNetworkTypeName(BasicConfig.getInstance().getAppContext());
        // Logged-in uid when positive, otherwise the anonymous uid from the login protocol.
        clogData.userId = YYStore.INSTANCE.getState().getUid() > 0L ? YYStore.INSTANCE.getState().getUid() : LoginProtocol.Factory.getInstance().getAnoymousUid();

        // The phone info lookup may throw; it is caught so the report still goes out without that
        // field.
        try {
            clogData.phoneNumber = TelephonyUtils.getTelephonyCoreInfo(BasicConfig.getInstance().getAppContext());
        } catch (Throwable te) {
            MLog.error(TAG,te);
        }

        clogData.appName = "ValreLin";
        clogData.version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).toString();
        clogData.time = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");

        clogData.addInfo("msg", e.getMessage());


        PerfSDK.getInstance().reportLog(clogData, new LogReporter.Callback() {
            @Override
            public void onSuccess() {
                MLog.info(TAG,"UnpackException reportCommonLog success");
            }

            @Override
            public void onError(Exception ex) {
                MLog.error(TAG,"UnpackException reportCommonLog exception:", ex);
            }
        });
    }

    private EntContextV2 removePendingContext(String appData) {
        EntContextV2 entContext = null;
        // A null or empty appData never matches, so pushes return null without touching the
        // handler.
        if (appData != null && appData.length() > 0) {
            entContext = pendingContexts.remove(appData);
            if (entContext != null) {
                // enqueueContext posted the timeout with this context as msg.obj, so removing by
                // that token cancels exactly this request's pending timeout.
                dispatchHandler.removeCallbacksAndMessages(entContext);
                if (MLog.isDebuggable3()) {
                    MLog.verbose(TAG, "remove timeout check msg from handler,appData=%s", appData);
                }
            }
        }
        return entContext;
    }

    private void failRequest(EntContextV2 entContext, Throwable e) {
        // The emitter takes precedence over the continuation; an emitter the subscriber already
        // cancelled gets nothing, and a continuation is resumed only if still active, with the
        // cause wrapped in EntError. With neither, nothing is reported.
        FlowableEmitter<IEntProtocol> emitter = entContext.getEmitter();
        if (emitter != null) {
            if (!emitter.isCancelled()) {
                emitter.onError(e);
            }
        } else if (entContext.getContinuation() != null) {
            ContinuationExtKt.resumeWithExceptionIfActive(entContext.getContinuation(), new EntError(e));
        }
    }

    public void markContextReceived(String appData, EntContextV2 entContext) {
        // Needs both appData and a claimed context, so pushes and late replies skip the QoS
        // timing.
        if (appData == null || entContext == null) {
            return;
        }

        entContext.setEndTime(System.currentTimeMillis());
        // false marks a received reply; the timeout handler sends the same report with true.
        QosManager.getInstance().sendYypMessage(entContext, false);

    }

    public void recordRecvStats(EntContextV2 entContext, int maxType, int minType, byte[] data) {
        // The listener gets the min type before the max type and the reply size, 0 for null data,
        // matching the onStart call in sendInternal.
        if (entContext != null)
            entContext
                    .getEventListener()
                    .onEnd(minType, maxType, data == null ? 0 : data.length);
    }

    public void dispatchPacket(PMobcli.MobPacket packet, EntContextV2 entContext, IEntProtocol protocol) {
        int maxType = packet.head.uriType.intValue();
        int minType = packet.head.uriSubtype.intValue();
        String appdata = packet.head.getAppData();
        // A non-empty appData means the packet answers a request; an empty one marks a server
        // push, handled in the else branch.
        if (!FP.isNullOrEmpty(appdata)) {
            if (entContext != null) {
                FlowableEmitter<IEntProtocol> emitter = entContext.getEmitter();
                // Flowable requests get one onNext followed by onComplete; coroutine callers are
                // resumed if still active; a plain send with neither goes to the registered cores.
                if (emitter != null) {
                    emitter.onNext(protocol);
                    emitter.onComplete();
                } else if (entContext.getContinuation() != null) {
                    ContinuationExtKt.resumeIfActive(entContext.getContinuation(), protocol);
                } else {
                    notifySuccess(protocol, entContext);
                }
            } else {
                // No context means the request already timed out or was cancelled. Such replies
                // are dropped unless the head marks them persistent, in which case cores still
                // receive them without a context.
                if (!packet.head.isPersistent()) {
                    MLog.debug(TAG, "Drop timeout message max=%d,min=%d,appdata=%s", maxType, minType, appdata);
                } else {
                    notifySuccess(protocol, (EntContextV2) null);
                }
            }
        } else {
            // A push reaches three audiences in turn: registerBroadcast subscribers via the ent
            // bus, registered cores via notifySuccess, and default-bus listeners, who get the raw
            // body flagged persistent.
            getEntBus().post(protocol);
            notifySuccess(protocol, entContext);
            postBroadcast(maxType, minType, packet.body, true);
        }
    }

    public void postBroadcast(int maxType, int minType, byte[] payload, boolean isPersistent) {
        // Carries raw bytes rather than a decoded protocol, so listeners parse the payload
        // themselves.
        RxBus.getDefault().post(new IEntClient_onBroadcast_EventArgs(maxType, minType, payload, isPersistent));
    }

    /**
     * Exactly one of the two event args is built: success carries the context, failure carries the
     * error.
     */
    public void notifyProtocolResult(IEntProtocol protocol, boolean isSuccess, EntContextV2 entContext, EntError ex) {
        IEntClient_onReceive_EventArgs rarg = null;
        IEntClient_onError_EventArgs exarg = null;
        if (isSuccess) {
            rarg = new IEntClient_onReceive_EventArgs(protocol, entContext);
        } else {
            exarg = new IEntClient_onError_EventArgs(protocol, ex);
        }

        // Cores are looked up by the protocol's max type alone; a null set means no core listens
        // and the result is only logged.
        Set<AbstractBaseRegisterCore> cores = protosMapper.getRegisteredCores(protocol.getMaxType().longValue());
        if (cores != null) {
            PMobcli.MobPacket packet = null;
            if (entContext != null) {
                packet = entContext.getMobPacket();
            }
            // The trace id is computed once for every log line in the loop; with no context it is
            // "x".
            String entPktStr = describePacket(packet);

            for (AbstractBaseRegisterCore core : cores) {
                // Thread CPU time, not wall time, is measured per core, and a core's throw is
                // logged before the loop moves on, so one failing core does not stop the rest. For
                // example, a core using 15 ms of thread time exceeds the 10 ms threshold and is
                // logged under ANR_TAG.
                long beforeTime = android.os.SystemClock.currentThreadTimeMillis();
                try {
                    if (isSuccess)
                        core.onProtocolSuccess(rarg);
                    else
                        core.onProtocolError(exarg);
                } catch (Throwable e) {
                    MLog.info(TAG, "execute protocol error (%d, %d, %s)", protocol.getMaxType().longValue(), protocol.getMinType().longValue(), entPktStr, e);
                }
                long afterTime = android.os.SystemClock.currentThreadTimeMillis();
                long interval = afterTime - beforeTime;
                if (interval > SLOW_CALL_THRESHOLD_MS)
                    MLog.info(ANR_TAG, "%s execute protocol:(%d, %d) on %d ms %s", core.getClass().getSimpleName(), protocol.getMaxType().longValue(), protocol.getMinType().longValue(), interval, entPktStr);
            }
        } else
            MLog.info(ANR_TAG, "not execute protocol:(%d, %d)", protocol.getMaxType().longValue(), protocol.getMinType().longValue());


    }

    public void notifyError(IEntProtocol protocol, EntError ex) {
        // Errors carry no context, so cores see only the protocol and the error.
        notifyProtocolResult(protocol, false, null, ex);
    }

    public void notifySuccess(IEntProtocol protocol, EntContextV2 entContext) {
        notifyProtocolResult(protocol, true, entContext, null);
    }

    @Override
    public String sendProtocol(IEntProtocol protocol) {
        // Plain send with no retries on timeout; the reply reaches the registered cores, and the
        // returned appData can be passed to cancelRequest.
        return sendProtocol(protocol, new EntNoRetryPolicy());
    }

    @Override
    public <T extends IEntProtocol> Flowable<T> requestFlowable(final Class<T> protocolClass, IEntProtocol protocol) {
        return requestFlowable(protocolClass, protocol, new EntNoRetryPolicy());
    }

    @Override
    public String sendProtocol(IEntProtocol protocol, EntRetryPolicy retryPolicy) {
        return sendProtocol(protocol, retryPolicy, null);
    }

    @Override
    public <T extends IEntProtocol> Flowable<T> requestFlowable(final Class<T> protocolClass, IEntProtocol protocol, EntRetryPolicy retryPolicy) {
        return requestFlowable(protocolClass, protocol, retryPolicy, null);
    }

    @Override
    public String sendProtocol(IEntProtocol protocol, EntRetryPolicy retryPolicy, Map<Uint16, String> headers) {
        try {
            // Uses the current channel's ids and up to 3 deferred resends while the service
            // connection is not ready. A synchronous failure such as no network becomes an error
            // for the registered cores and null is returned; null also comes back when the send
            // was deferred.
            return sendWithCurrentIds(null, protocol, retryPolicy, headers, 3, null, null);
        } catch (Throwable ex) {
            notifyError(protocol, new EntError(ex));
        }
        return null;
    }

    @Override
    public String sendProtocolWithIds(long sid, long ssid, IEntProtocol protocol, EntRetryPolicy retryPolicy, Map<Uint16, String> headers) {
        try {
            // Same as sendProtocol but with caller-supplied sid and ssid instead of the current
            // channel's.
            return sendInternal(sid, ssid, null, protocol, retryPolicy, headers, 3, null, null);
        } catch (Throwable ex) {
            notifyError(protocol, new EntError(ex));
        }
        return null;
    }

    @Override
    public <T extends IEntProtocol> Flowable<T> requestFlowable(final Class<T> protocolClass, IEntProtocol protocol, EntRetryPolicy retryPolicy, Map<Uint16, String> headers) {
        // Wraps the single class in a list and casts each emitted protocol to it; an item of
        // another type would fail the stream with ClassCastException.
        return createFlowable(Collections.singletonList(protocolClass), protocol, retryPolicy, headers)
                .cast(protocolClass);
    }

    @Override
    public Flowable<IEntProtocol> createFlowable(final List<Class<? extends IEntProtocol>> protocolClasses, IEntProtocol protocol, EntRetryPolicy retryPolicy, Map<Uint16, String> headers) {
        // Cold: each subscription sends a fresh request with its own emitter, and nothing is sent
        // until someone subscribes. An exception thrown from subscribe, such as
        // EntNoConnectionError, reaches the subscriber as onError through Flowable.create; DROP
        // discards items that were not requested.
        return Flowable.create(new FlowableOnSubscribe<IEntProtocol>() {

            @Override
            public void subscribe(FlowableEmitter<IEntProtocol> emitter) throws Exception {
                sendWithCurrentIds(protocolClasses, protocol, retryPolicy, headers, 3, emitter, null);
            }
        }, BackpressureStrategy.DROP);
    }

    public String sendInternal(final long sid, final long ssid, final List<Class<? extends IEntProtocol>> protocolClasses, final IEntProtocol protocol, final EntRetryPolicy retryPolicy, Map<Uint16, String> headers, final int maxRetryIfStateNotReady, final FlowableEmitter<IEntProtocol> emitter, final Continuation<IEntProtocol> continuation) throws Exception {
        // The network is checked first, so an offline device fails at once with
        // EntNoConnectionError and no context or timeout is registered.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext());
        if (!networkAvailable) {
            MLog.warn(TAG, "EntCore send message,network not available!");
            throw new EntNoConnectionError("network not available");
        }
        int maxType = protocol.getMaxType().intValue();
        int minType = protocol.getMinType().intValue();

        EntCoreManagerV2 entCoreManagerV2 = EntCoreManagerV2.INSTANCE;
        IEntClient.SvcConnectState svcConnectState = entCoreManagerV2.getSvcConnectState();
        // Until the service connection is ready, the send is deferred 3000 ms and tried again with
        // one fewer attempt. Starting from 3, the calls with 3, 2 and 1 each repost and the call
        // with 0 gives up, so a caller waits about 9 s before MaxRetryReachError.
        if (svcConnectState != IEntClient.SvcConnectState.STATE_READY) {
            MLog.info(TAG, "SvcConnect not ready,state=%d, uri=%d.%d, maxRetryIfStateNotReady=%d",
                    svcConnectState.ordinal(),
                    maxType,
                    minType,
                    maxRetryIfStateNotReady);

            if (maxRetryIfStateNotReady > 0) {
                final int resendMaxType = maxType;
                final int resendMinType = minType;
                dispatchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MLog.debug(TAG, "Resend message, max.min=%d.%d, maxRetry=%d", resendMaxType, resendMinType, maxRetryIfStateNotReady);

                        // A deferred resend has no caller to throw to, so its failure goes to the
                        // emitter, the continuation or the cores, in that order of preference.
                        try {
                            sendInternal(sid, ssid, protocolClasses, protocol, retryPolicy, headers, maxRetryIfStateNotReady - 1, emitter, continuation);
                        } catch (Throwable e) {
                            if (emitter != null) {
                                if (!emitter.isCancelled()) {
                                    emitter.onError(e);
                                } else {
                                    MLog.warn(TAG, "Observable has terminated：" + emitter);
                                }
                            } else if (continuation != null) {
                                ContinuationExtKt.resumeWithExceptionIfActive(continuation, new EntError(e));
                            } else {
                                notifyError(protocol, new EntError(e));
                            }
                        }
                    }
                }, 3000L);
            } else {
                MLog.debug(TAG, "Max retry count reached, max.min=%d.%d", maxType, minType);
                // Out of attempts: the error goes to whichever channel the caller used.
                Throwable throwable = new MaxRetryReachError("Max retry count reach max:" + maxType + ",min:" + minType, null, protocol);

                if (emitter != null) {
                    if (!emitter.isCancelled()) {
                        emitter.onError(throwable);
                    } else {
                        MLog.warn(TAG, "Observable has terminated：" + emitter);
                    }
                } else if (continuation != null) {
                    ContinuationExtKt.resumeWithExceptionIfActive(continuation, new EntError(throwable));
                } else {
                    notifyError(protocol, (MaxRetryReachError) throwable);
                }
            }
            // null means no appData was issued, so there is nothing to cancel.
            return null;
        }

        // Filled by buildContext with the serialized packet; read back here for sending and size
        // reporting.
        ByteString srzbuff = new ByteString();

        // In the test environment a matching mock bean redirects the request to the mock uri.
        List<MockBean> mockList = CoreFactory.getCore(IMockCore.class).getMockList();
        MockBean mockBean = null;
        boolean isMock = false;
        // Only the first bean with this pair counts; the loop stops at it even outside the test
        // environment, where it is then ignored.
        if (mockList.size() > 0) {
            Iterator it = mockList.iterator();
            while (it.hasNext()) {
                MockBean bean = (MockBean) it.next();
                if (bean.getMax() == maxType && bean.getMin() == minType) {
                    if (BaseEnv.instance().getSvcSetting().isTestEnv()) {
                        isMock = true;
                        mockBean = bean;
                    }
                    break;
                }
            }
        }

        // The send uri uses the mock pair while the context keeps the original protocol, so
        // timeout logs and retries use the real pair.
        if (isMock) {
            maxType = TEST_MAX_TYPE;
            minType = TEST_MIN_TYPE;
        }

        // ssid is passed where buildContext's sid parameter sits, so it becomes the head's subcid.
        // The context is registered and its timeout scheduled inside this call, before any data is
        // sent.
        EntContextV2 entContext = buildContext(protocol, srzbuff, headers, ssid, false, retryPolicy, isMock, mockBean);

        PMobcli.MobPacket packet = entContext.getMobPacket();
        String entPktStr = describePacket(packet);

        // These values are kept on the context so a timeout retry can repeat the send; the
        // timeout-millis field holds sid and the retry-delay field holds ssid, and the handler
        // passes them back in that order.
        entContext.setEmitter(emitter);
        entContext.setContinuation(continuation);
        entContext.setProtocolClasses(protocolClasses);
        entContext.setTimeoutMillis(sid);
        entContext.setRetryDelay(ssid);
        String appData = entContext.getMobPacket().head.getAppData();
        // The send uri is "max|min" in decimal, e.g. 3100 and 5 give "3100|5".
        String uri = String.format(Locale.CHINA, "%d|%d", maxType, minType);
        int appId = serviceApp.getAppId();

        // The return code is only logged; the request stays pending until a reply, a timeout or a
        // cancel.
        int ret = SvcUtils.sendData(srzbuff.toByteArray(), appId, sid, ssid, "".getBytes(), 0L, uri.getBytes(), entPktStr.getBytes());

        // The short log line is used when isDebuggable3 is false; the long one adds the protocol
        // class, trace id and headers.
        if (!MLog.isDebuggable3()) {
            MLog.debug(TAG, "EntReq send max.min=%d.%d, sid=%d, ssid=%d, state=%d, appData=%s, object = %s", maxType, minType, sid, ssid, ret, appData, this);
        } else {
            MLog.debug(TAG, "EntReq send max.min=%d.%d, protocol=%s, sid=%d, ssid=%d, state=%d, appData=%s, traceId=%s, header=%s", maxType, minType, protocol.getClass().getSimpleName(), sid, ssid, ret, appData, entPktStr, headers);
        }
        YYpEventFactoryProxy.INSTANCE.dispatchEvent(appId, minType, maxType, entPktStr, entContext);
        // The listener gets the request size in bytes, paired with the onEnd call in
        // recordRecvStats.
        entContext.getEventListener().onStart(minType, maxType, srzbuff.toByteArray() == null ? 0L : srzbuff.toByteArray().length);
        // The appData returned is the pendingContexts key, usable with cancelRequest.
        return appData;
    }

    public String sendWithCurrentIds(List<Class<? extends IEntProtocol>> protocolClasses, IEntProtocol protocol, EntRetryPolicy retryPolicy, Map<Uint16, String> headers, int maxRetryIfStateNotReady, FlowableEmitter<IEntProtocol> emitter, Continuation<IEntProtocol> continuation) throws Exception {
        // Channel ids are read from the store at call time, 0 when there is no state; deferred and
        // timeout resends reuse the ids captured here.
        long sid = YYStore.INSTANCE.getState() != null ? YYStore.INSTANCE.getState().getChannelData().getTopSid() : 0;
        long ssid = YYStore.INSTANCE.getState() != null ? YYStore.INSTANCE.getState().getChannelData().getSubSid() : 0;
        return sendInternal(sid, ssid, protocolClasses, protocol, retryPolicy, headers, maxRetryIfStateNotReady, emitter, continuation);
    }

    /**
     * Trace id for logs, with markers instead of failing: "x" for no packet, "xx" for no head,
     * "xxx" if reading the id throws.
     */
    private String describePacket(PMobcli.MobPacket packet) {
        try {
            return packet == null ? "x" : (packet.head == null ? "xx" : packet.head.getTraceId());
        } catch (Throwable e) {

        }
        return "xxx";
    }

    private EntContextV2 buildContext(IEntProtocol protocol, ByteString srzbuff, Map<Uint16, String> headers, long sid, boolean isTestEnv, EntRetryPolicy retryPolicy, boolean isMock, MockBean mockBean) {
        PMobcli.MobPacket packet = new PMobcli.MobPacket();

        // Mock requests put the test pair in the head and move the real pair plus the bean's mark
        // into headers. A null headers map is replaced by a new one; a supplied map is written
        // into directly.
        if (isMock) {
            packet.head.uriType = new Uint16(TEST_MAX_TYPE);
            packet.head.uriSubtype = new Uint16(TEST_MIN_TYPE);
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(new Uint16(KEY_MOCK_MAX_TYPE), String.valueOf(mockBean.getMax()));
            headers.put(new Uint16(KEY_MOCK_MIN_TYPE), String.valueOf(mockBean.getMin()));
            headers.put(new Uint16(KEY_MOCK_DATA), mockBean.getMark());
        } else {
            packet.head.uriType = new Uint16(protocol.getMaxType().intValue());
            packet.head.uriSubtype = new Uint16(protocol.getMinType().intValue());
        }

        // Standard head fields, appData among them, are set before caller headers are merged;
        // appData must be unique among pending requests because it keys pendingContexts.
        packet.head.setSubcid(sid);
        packet.head.setAndroidPlatform();
        packet.head.setDeviceId();
        packet.head.setAppDataRandom(retryPolicy.isRetryable());
        packet.head.setVersion();
        packet.head.setChannel();
        packet.head.setHdid();
        packet.head.setAppId();
        packet.head.setTraceId();
        packet.head.setHostVersion();
        packet.head.setUnionVersion();
        packet.head.setHostName();
        packet.head.setHostId();
        packet.head.setHostExtendInfo();

        // putAll replaces any head entry with an equal key.
        if (!FP.isNullOrEmpty(headers)) {
            packet.head.headers.putAll(headers);
        }

        if (isTestEnv) {
            packet.head.setTestEnvToNameGroup("mobEchoApp", 1);
        }

        // Nano protobuf messages are flagged so the content type matches the body encoding.
        if (protocol instanceof EntMessageNano)
            packet.head.setContentTypeProtobuf();

        // The body is serialized first, then the whole packet is written into the caller's
        // srzbuff.
        ByteString srzArr = new ByteString();
        protocol.toString(srzArr);
        packet.body = srzArr.toByteArray();
        packet.toString(srzbuff);

        return enqueueContext(protocol, retryPolicy, packet);
    }

    private EntContextV2 enqueueContext(IEntProtocol protocol, EntRetryPolicy retryPolicy, PMobcli.MobPacket packet) {
        // A null policy falls back to DefaultEntRetryPolicy, so every context has a policy and a
        // timeout.
        if (retryPolicy == null)
            retryPolicy = new DefaultEntRetryPolicy();
        // The timeout message carries the context as obj so removePendingContext can cancel it by
        // token; getTimeout is the delay in milliseconds.
        Message msg = Message.obtain();
        EntContextV2 entContext = new EntContextV2(serviceApp, packet, retryPolicy, protocol);
        entContext.recordStartTime();
        msg.obj = entContext;
        dispatchHandler.sendMessageDelayed(msg, retryPolicy.getTimeout());
        // Stored under the head's appData; a second context with the same appData would replace
        // the first.
        pendingContexts.put(packet.head.getAppData(), entContext);

        return entContext;
    }

    /**
     * onFailure decides: it throws EntError when no retry is left, which propagates to the caller,
     * or returns normally to allow one more send.
     */
    public void retryOrThrow(EntRetryPolicy retryPolicy, EntError timeoutError) throws EntError {
        try {
            retryPolicy.onFailure(timeoutError);
        } catch (EntError ex) {
            throw ex;
        }

        MLog.verbose(TAG, "Retry timeout " + retryPolicy.getTimeout());
    }


    /**
     * Handles the delayed timeout messages that enqueueContext posts.
     */
    public Handler dispatchHandler = new SafeDispatchHandler(svcLooper) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EntContextV2 entContext = null;
            try {
                entContext = (EntContextV2) msg.obj;
                PMobcli.MobPacket packet = entContext.getMobPacket();
                EntRetryPolicy retryCi = entContext.getEntRetryPolicy();
                IEntProtocol entProtocol = entContext.getEntProtocol();
                // This removal races the response path; whoever removes the key first owns the
                // request, so null here means the reply or a cancel came first.
                EntContextV2 ec = pendingContexts.remove(packet.head.getAppData());

                int maxType = entProtocol.getMaxType().intValue();
                int minType = entProtocol.getMinType().intValue();

                if (ec == null) {
                    MLog.info(TAG, "Can't find EntContextV2, maybe receive data before.");
                    return;
                }
                entContext.setEndTime(System.currentTimeMillis());
                // true marks a timed-out request in the QoS report; the listener also gets code -1
                // with "timeout".
                QosManager.getInstance().sendYypMessage(entContext, true);
                entContext.getEventListener().onEvent(minType, maxType, -1, "timeout");

                Throwable ex = new EntTimeoutError(String.format("Request timeout, max.min=%d.%d", maxType, minType));
                int timeout = retryCi.getTimeout();
                try {
                    MLog.debug(TAG, "Req max.min=%d.%d timeout,retry=%d", maxType, minType, retryCi.getAttemptCount());

                    // If the policy allows another try, control falls through to the resend below;
                    // otherwise the catch fails the caller with the timeout error, not the
                    // policy's error.
                    retryOrThrow(retryCi, (EntTimeoutError) ex);
                } catch (EntError e) {
                    MLog.info(TAG, "Ent protocol max.min=%d.%d recv %dms timeout, retry=%d context:%s,entProtocol: %s", maxType, minType, timeout, retryCi.getAttemptCount(), packet.head.getAppData(), entProtocol);

                    FlowableEmitter<IEntProtocol> emitter = entContext.getEmitter();
                    if (emitter != null) {
                        if (!emitter.isCancelled()) {
                            emitter.onError(ex);
                        } else {
                            MLog.warn(TAG, "Observable has terminated：" + emitter);
                        }
                    } else if (entContext.getContinuation() != null) {
                        ContinuationExtKt.resumeWithExceptionIfActive(entContext.getContinuation(), (EntTimeoutError) ex);
                    } else {
                        notifyError(entProtocol, (EntTimeoutError) ex);
                    }

                    return;
                }

                // The resend builds a new context and packet with a fresh appData and timeout. It
                // keeps the same retry policy object, so its attempt count carries over, reuses
                // the old packet's full header map including mock headers, and allows 3 not-ready
                // retries.
                sendInternal(entContext.getTimeoutMillis(), entContext.getRetryDelay(), entContext.getProtocolClasses(), entProtocol, retryCi, packet.head.headers, 3, entContext.getEmitter(), entContext.getContinuation());
            } catch (Throwable e) {
                MLog.error(TAG, "Handler timeout msg error.", e);
                // Any failure here, including a resend that throws, fails the caller through
                // failRequest.
                if (entContext != null) {
                    failRequest(entContext, e);
                }
            }
        }
    };

    @Override
    public void cancelRequest(String managedAppData) {
        // Drops the context and its timeout without notifying the caller; a reply arriving later
        // finds no context and is dropped unless persistent.
        removePendingContext(managedAppData);
    }

    @Override
    public void onSvcData(int appId, byte[] data, byte[] traceId) {
        // Only data tagged with this core's app id is handled.
        if (appId == serviceApp.getAppId())
            handleResponse(data, traceId);
    }

    @Override
    public void updateSyncInfo(long uid, int ptsMax, int ptsMin) {
        // Forwards to the synchronizer's removeMessages with this uid and pts pair.
        videoSynchronizer.removeMessages(uid, ptsMax, ptsMin);
    }

}
