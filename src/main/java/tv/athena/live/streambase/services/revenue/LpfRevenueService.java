/*
 * Runs one shared service that sends SeqOperation payloads as service-data requests and routes
 * incoming service data back as responses, broadcasts or unicasts. launch records a launch seq
 * against the operation's opId string in seqToOpId. When decodeResponse later sees that opId,
 * removeSeqByOpId turns it back into the seq whose stored triple holds the completion.
 * SeqBroUnicast listeners registered through onBroadcast are kept in broUnicastMap by appId, and
 * each decoded broadcast or unicast goes to all of them. A subscribe request is sent when a
 * listener registers while svcState is 2, or when a channel state event reports state 2. It is
 * cancelled once the last listener leaves.
 */
package tv.athena.live.streambase.services.revenue;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import tv.athena.live.signalapi.IAthProtoMgr;
import tv.athena.live.signalapi.IProtoMgrProvider;
import tv.athena.live.signalapi.entity.AthProtoEvent;
import tv.athena.live.signalapi.entity.AthSvcEvent;
import tv.athena.live.signalapi.entity.AthSvcRequest;
import tv.athena.live.streambase.services.LineProtocolTest;
import tv.athena.live.streambase.services.base.BaseService;
import tv.athena.live.streambase.services.base.Broadcast;
import tv.athena.live.streambase.services.base.LaunchCompletion;
import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.base.Triple;
import tv.athena.live.streambase.services.core.Mob;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.logutil.SLog;
import tv.athena.live.streambase.services.retrystrategies.RetryStrategy;

public class LpfRevenueService extends BaseService {

    public static final String TAG = "MidGift:LpfService";
    // 辅助events的关联
    public final Map<Integer, String> seqToOpId = new ConcurrentHashMap<>();
    /**
     * Keyed by appId, so registering a second listener with the same appId replaces the first.
     * Compound steps such as remove-then-isEmpty and the fan-out loops hold the map's own lock so
     * they see one consistent set.
     */
    public final Map<Integer, SeqBroUnicast> broUnicastMap = new ConcurrentHashMap<>();
    /**
     * Holds the deferred subscribe queued while no proto manager exists. At most one is pending,
     * and it keeps the service type it was created with.
     */
    public Runnable readyTask = null;


    /**
     * The instance is built when Holder is first initialized, which is the first getInstance call,
     * and the JVM's class initialization makes that happen once.
     */
    private static class Holder {
        public static final LpfRevenueService INSTANCE = new LpfRevenueService();

        public static LpfRevenueService get() {
            return INSTANCE;
        }
    }

    public static LpfRevenueService getInstance() {
        return Holder.get();
    }

    private LpfRevenueService() {
        super(TAG);
        SLog.info(tag, "new LpfRevenueService");
        // 2 core and 5 maximum threads with a 64-slot queue. When the queue is full,
        // DiscardOldestPolicy drops the oldest queued task to admit the new one.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 30, TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(64), new YlkDefaultThreadFactory("LpfR"),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        // Lets even the core threads exit after 30 idle seconds, so an idle service keeps no
        // threads alive.
        executor.allowCoreThreadTimeOut(true);
        this.setExtraExecutor(executor);
    }

    @Override
    public void onProtoEvent(AthProtoEvent event) {
        // Every proto event is forwarded here; handleSubscribe itself ignores anything that is not
        // a channel state event of type 4.
        this.handleSubscribe(event);
    }

    @Override
    public void onSvcData(AthSvcEvent.ETSvcData data) {
        // Only service types listed in RevenueServiceParams are decoded. While that list is empty,
        // which it is by default, all service data is dropped.
        if (RevenueServiceParams.getServiceTypes().contains(data.mSvcType)) {
            decodeResponse(data.mData);
        }
    }

    /**
     * 根据signalapi发送请求
     *
     * @param callSeq   launch 回调 seq, event回调与launch seq一致
     * @param operation job
     */
    @Override
    public void onOperationStarted(int callSeq, Operation operation) {
        // Operations of any other type are not sent by this method.
        if (operation instanceof SeqOperation) {
            SeqOperation seqOperation = (SeqOperation) operation;
            IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();

            // With no proto manager the request is not sent, but the log line and recordSend below
            // still run.
            if (protoMgr != null) {
                // Carries the operation's service type, its payload and its trace id as bytes. The
                // remaining numeric and byte-array fields are fixed at zero and empty.
                AthSvcRequest.SvcDataReq svcDataReq = new AthSvcRequest.SvcDataReq(
                        seqOperation.serviceType(),
                        0, 0,
                        seqOperation.getPayload(),
                        "".getBytes(),
                        0,
                        "".getBytes(),
                        seqOperation.generateTraceId().getBytes()
                );
                protoMgr.getSvc().sendRequest(svcDataReq);
            }
            SLog.info(tag, "sig1== pushOperation: request has send op: " + "seq = " + seqOperation.getOpId()
                    + " serviceType:" + seqOperation.serviceType() + " protoMgr:" + protoMgr + " traceid:" + seqOperation.getTraceId());

            LineProtocolTest.INSTANCE.recordSend(callSeq, 0L, seqOperation.getMaxCount(), seqOperation.getMinCount(),
                    seqOperation.getChannel());
        }
    }

    @Override
    public void onOperationDiscarded(int retryCount, Operation operation) {
        if (operation instanceof SeqOperation) {
            // Dropping the mapping means a late reply for this opId finds no seq and is logged as
            // invalid instead of completing a discarded operation.
            removeSeqByOpId(((SeqOperation) operation).getOpId());
        }
    }

    @Override
    public void onBroadcast(Broadcast broadcast) {
        if (broadcast instanceof SeqBroUnicast) {
            SeqBroUnicast seqBroUnicast = (SeqBroUnicast) broadcast;
            SLog.info(tag, "register seqBroUnicast appId:" + seqBroUnicast.getAppId());
            synchronized (broUnicastMap) {
                broUnicastMap.put(seqBroUnicast.getAppId(), seqBroUnicast);
            }
            // If svcState is not 2, nothing is sent now. handleSubscribe sends the subscribe
            // later, when a channel state event with state 2 arrives and at least one listener is
            // registered.
            if (BaseService.svcState == 2) {
                subscribe(broadcast.serviceType());
            } else {
                SLog.warn(tag, "register but channelState not ready -> return");
            }
        } else {
            SLog.error(tag, "register error");
        }
    }

    @Override
    public void onBroadcastCompleted(Broadcast broadcast) {
        if (broadcast instanceof SeqBroUnicast) {
            SeqBroUnicast seqBroUnicast = (SeqBroUnicast) broadcast;
            SLog.info(tag, "unregister seqBroUnicast appId:" + seqBroUnicast.getAppId());
            boolean seqBroUnicastMapEmpty;
            synchronized (broUnicastMap) {
                broUnicastMap.remove(seqBroUnicast.getAppId());
                // Read under the same lock as the removal, so a concurrent register cannot slip
                // between them and leave the wrong emptiness result.
                seqBroUnicastMapEmpty = broUnicastMap.isEmpty();
            }
            SLog.info(tag, "unregister seqBroUnicastMapEmpty:" + seqBroUnicastMapEmpty);
            // Example: with listeners for appIds 1 and 2, removing 1 keeps the subscription and
            // removing 2 cancels it. The else log is also reached whenever listeners remain.
            if (seqBroUnicastMapEmpty && BaseService.svcState == 2) {
                unsubscribe(broadcast.serviceType());
            } else {
                SLog.info(tag, "unregister but channelState not ready");
            }
        } else {
            SLog.error(tag, "unregister error");
        }
    }

    @Override
    public void onServiceReady() {
        SLog.info(tag, "onServiceReady");
        // Listener callbacks run while the map lock is held, so registrations and dispatches wait
        // until every listener has been notified.
        synchronized (broUnicastMap) {
            if (broUnicastMap.size() == 0) {
                SLog.info(tag, "onServiceReady seqBroUnicastMap null");
                return;
            }
            SLog.info(tag, "start notify onServiceReady");
            for (SeqBroUnicast seqBroUnicast : broUnicastMap.values()) {
                seqBroUnicast.onServiceReady();
            }
        }
    }

    public void launch(SeqOperation operation, LaunchCompletion completion) {
        // By default, 3 retries spaced by timeoutMs.
        this.launch(operation, completion, new RetryStrategy(3, timeoutMs));
    }

    public void launch(SeqOperation operation, LaunchCompletion completion, RetryStrategy retryStrategy) {
        int seq = BaseService.nextOpId();
        // The mapping is stored before the task is submitted, so decodeResponse can translate the
        // reply's opId back to this seq.
        seqToOpId.put(seq, operation.getOpId());
        SLog.info(tag, "launch seq = " + operation.getOpId() + " serviceType:" + operation.serviceType());
        Runnable task = this.createLaunchTask(seq, operation, completion, retryStrategy);
        this.getExecutor().submit(task);
    }

    private void subscribe(int serviceType) {
        try {
            IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
            SLog.info(tag, "sig1== registerSeqBroAndUnicast serviceType:" + serviceType + ",protoMgr:" + protoMgr);
            if (protoMgr != null) {
                AthSvcRequest.SvcSubscribeReq svcSubscribeReq = new AthSvcRequest.SvcSubscribeReq(new int[]{serviceType});
                protoMgr.getSvc().sendRequest(svcSubscribeReq);
            } else {
                // Only the first deferred subscribe is queued. Later calls while one is pending
                // add nothing, and the pending task resubscribes with its own captured service
                // type.
                if (readyTask == null) {
                    readyTask = new Runnable() {
                        @Override
                        public void run() {
                            subscribe(serviceType);
                        }
                    };
                    IProtoMgrProvider.INSTANCE.addReadyTask(readyTask);
                }
            }
        } catch (Exception e) {
            SLog.error(tag, "Service Subscribe error: " + e.getLocalizedMessage());
        }
    }

    public void unsubscribe(int serviceType) {
        try {
            IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
            SLog.info(tag, "sig1== unregisterSeqBroAndUnicast serviceType:" + serviceType + ",protoMgr:" + protoMgr);
            if (protoMgr != null) {
                AthSvcRequest.SvcCancelSubscribeReq svcCancelSubscribeReq = new AthSvcRequest.SvcCancelSubscribeReq(new int[]{serviceType});
                protoMgr.getSvc().sendRequest(svcCancelSubscribeReq);
            } else {
                // Withdraws the pending deferred subscribe and clears the field, so the next
                // subscribe without a proto manager can queue a new one.
                IProtoMgrProvider.INSTANCE.removeReadyTask(readyTask);
                readyTask = null;
            }
        } catch (Exception e) {
            SLog.error(tag, "Service unSubscribe Throwable:" + e.getLocalizedMessage());
        }
    }

    private void decodeResponse(byte[] unpackBytes) {
        // The bytes are parsed by Mob, which reports the result through exactly one of these
        // handler methods: a sequenced response, a failure, a broadcast or a unicast.
        Mob.decodeResponseSeq(unpackBytes, new Mob.ResponseSeqHandler() {
            @Override
            public void onSeq(int cmd, String seq, byte[] payload) {
                // The seq string here is the operation's opId. The reverse lookup yields the
                // launch seq, or -1 when it is empty or unknown, for example after the operation
                // was discarded.
                int opId = removeSeqByOpId(seq);
                SLog.info(tag, "onDecodeResponseSuccess() cmd:" + cmd + ",seq:" + seq);
                if (opId > 0) {
                    // No return code comes with a sequenced response, so -1 is passed and appears
                    // only in the missing-triple log.
                    handleJobResponse(opId, -1, payload);
                } else {
                    SLog.info(tag, "[decodeResponseSeq] onDecodeResponseSuccess() opId invalid");
                }
            }

            @Override
            public void onFailure() {
                SLog.info(tag, "[decodeResponseSeq] onDecodeFailed() called");
            }

            @Override
            public void onBroadcast(byte[] dispatch, long uri) {
                SLog.info(tag, "onProtocolBroSuccess() uri:" + uri);
                if (dispatch != null) {
                    dispatchBroadcast(dispatch, uri);
                } else {
                    SLog.error(tag, "onProtocolBroSuccess() error unpack null");
                }
            }

            @Override
            public void onUnicast(byte[] dispatch, long uri) {
                SLog.info(tag, "onProtocolUnicastSuccess() uri:" + uri);
                if (dispatch != null) {
                    dispatchUnicast(dispatch, uri);
                } else {
                    SLog.error(tag, "onProtocolUnicastSuccess() error unpack null");
                }
            }
        });
    }

    /**
     * Linear scan over pending entries. If two operations share an opId, the first match in
     * ConcurrentHashMap iteration order wins, and that order is unspecified.
     */
    private int removeSeqByOpId(String opId) {
        if (TextUtils.isEmpty(opId)) {
            return -1;
        }
        int seq = -1;
        for (Map.Entry<Integer, String> entry : seqToOpId.entrySet()) {
            if (opId.equals(entry.getValue())) {
                seq = entry.getKey();
                break;
            }
        }
        // Only a positive key is removed from the map. An empty or unmatched opId yields -1.
        if (seq > 0) {
            seqToOpId.remove(seq);
            return seq;
        }
        return seq;
    }

    private void dispatchBroadcast(byte[] unpackBytes, long uri) {
        // Each listener gets a fresh Unpack over its own copy of the bytes, so one listener's
        // reads cannot shift what the next one sees.
        synchronized (broUnicastMap) {
            if (broUnicastMap.size() == 0) {
                SLog.info(tag, "handleBroSuccess seqBroUnicastMap empty");
                return;
            }
            SLog.info(tag, "start process Bro");
            for (SeqBroUnicast seqBroUnicast : broUnicastMap.values()) {
                processBro(seqBroUnicast, unpackBytes, uri);
            }
        }
    }

    private void processBro(SeqBroUnicast seqBroUnicast, byte[] unpackBytes, long uri) {
        try {
            byte[] bytes = new byte[unpackBytes.length];
            System.arraycopy(unpackBytes, 0, bytes, 0, unpackBytes.length);
            Unpack unpack = new Unpack(bytes);
            // skip header fields
            unpack.popUint64().longValue();
            unpack.popUint64().longValue();
            unpack.popUint32().intValue();
            seqBroUnicast.onBroadcast(unpack, uri);
            SLog.info(tag, "processBro appId:" + seqBroUnicast.getAppId());
        } catch (Exception e) {
            SLog.error(tag, "processBro error appId:" + seqBroUnicast.getAppId() + " msg:" + e.getLocalizedMessage());
        }
    }

    private void dispatchUnicast(byte[] unpackBytes, long uri) {
        synchronized (broUnicastMap) {
            if (broUnicastMap.size() == 0) {
                SLog.info(tag, "handleUnicastSuccess seqBroUnicastMap null");
                return;
            }
            SLog.info(tag, "start process Unicast");
            for (SeqBroUnicast seqBroUnicast : broUnicastMap.values()) {
                processUnicast(seqBroUnicast, unpackBytes, uri);
            }
        }
    }

    /**
     * Same copy, header skip and per-listener exception handling as processBro, but the listener's
     * onUnicast is called.
     */
    private void processUnicast(SeqBroUnicast seqBroUnicast, byte[] unpackBytes, long uri) {
        try {
            byte[] bytes = new byte[unpackBytes.length];
            System.arraycopy(unpackBytes, 0, bytes, 0, unpackBytes.length);
            Unpack unpack = new Unpack(bytes);
            // skip header fields
            unpack.popUint64().longValue();
            unpack.popUint64().longValue();
            unpack.popUint32().intValue();
            seqBroUnicast.onUnicast(unpack, uri);
            SLog.info(tag, "processUnicast appId:" + seqBroUnicast.getAppId());
        } catch (Exception e) {
            SLog.error(tag, "processUnicast error appId:" + seqBroUnicast.getAppId() + " msg:" + e.getLocalizedMessage());
        }
    }

    private void handleSubscribe(AthProtoEvent event) {
        SeqBroUnicast seqBroUnicast = null;
        // Type 4 is treated as a channel state event, and the cast relies on that pairing.
        if (event.eventType() == 4) {
            SLog.info(tag, "try handleSubscribe");
            AthSvcEvent.ETSvcChannelState state = (AthSvcEvent.ETSvcChannelState) event;
            if (state.state == 2) {
                synchronized (broUnicastMap) {
                    if (broUnicastMap.size() > 0) {
                        // Only the first listener in iteration order is used, so a single
                        // subscribe goes out for that listener's service type. The lock is
                        // released before the request is sent.
                        seqBroUnicast = (SeqBroUnicast) broUnicastMap.values().toArray()[0];
                    }
                }
                if (seqBroUnicast != null) {
                    SLog.info(tag, "handleSeqSubscribe and do register");
                    subscribe(seqBroUnicast.serviceType());
                } else {
                    SLog.info(tag, "handleSeqSubscribe but seqBroUnicastMap empty");
                }
            }
        }
    }

    private void handleJobResponse(int seq, int retCode, byte[] response) {
        // The triple's first element is the operation and its third is the completion. Null means
        // nothing is stored for this seq, and then no callback runs, although the response is
        // still recorded.
        Triple responseTrip = takeTriple(seq);
        LineProtocolTest.INSTANCE.recordResponse(seq);
        if (responseTrip == null) {
            SLog.error(tag, "handleJobResponse() triple is nil: minorType=" + retCode);
            return;
        }
        Operation job = (Operation) responseTrip.first;
        LaunchCompletion completion = (LaunchCompletion) responseTrip.third;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (job instanceof SeqOperation) {
                        SeqOperation seqOperation = (SeqOperation) job;
                        // Only SeqOperation jobs get onSuccess. A throw from onSuccess is turned
                        // into onLaunchFailed with ResponseError.
                        completion.onSuccess(seqOperation.getOpId(), response);
                    }
                } catch (Throwable e) {
                    SLog.error(tag, "Service processResponse exception: " + e);
                    completion.onLaunchFailed(LaunchFailure.ResponseError, "处理Service请求时发生了异常");
                }
            }
        };
        // Either runs the completion on the current thread or hands it to the dispatcher.
        if (BaseService.isFireAndForget(job)) {
            SLog.info(tag, "Service shouldRunInWork max:" + job.getMaxCount() + ",min:" + job.getMinCount());
            runnable.run();
        } else {
            this.dispatcher.dispatch(runnable);
        }
    }
}
