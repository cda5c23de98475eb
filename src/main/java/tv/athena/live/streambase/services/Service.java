/*
 * Singleton request and response hub over the signal proto manager. onOperationStarted packs an
 * Operation, wraps it with Mob.encodeRequest under a tag made of this service's tag and the op id
 * (unless it is a UriOperation or has max and min both -1) and sends it through IAthProtoMgr.
 * onSvcData decodes incoming data: service types listed as URI handlers go through
 * Mob.decodeResponseUri and opIdFromUri, the rest through Mob.decodeResponse, where a tagged reply
 * goes to its pending operation and an untagged one to the broadcasts registered under
 * formatKey(svcType, max, min). Because onSvcData reads serviceParamsBuilder, initServiceBuilder
 * must have run before any data arrives.
 */
package tv.athena.live.streambase.services;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.signalapi.IAthProtoMgr;
import tv.athena.live.signalapi.IProtoMgrProvider;
import tv.athena.live.signalapi.entity.AthProtoEvent;
import tv.athena.live.signalapi.entity.AthSvcEvent;
import tv.athena.live.signalapi.entity.AthSvcRequest;
import tv.athena.live.streambase.services.base.BaseService;
import tv.athena.live.streambase.services.base.Broadcast;
import tv.athena.live.streambase.services.base.LaunchCompletion;
import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.base.Triple;
import tv.athena.live.streambase.services.base.UriOperation;
import tv.athena.live.streambase.services.core.JsonUnpack;
import tv.athena.live.streambase.services.core.Mob;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.logutil.SLog;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.services.utils.SafeTypeParser;

public class Service extends BaseService {

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first loads Holder.
     */
    private static class Holder {
        public static final Service INSTANCE = new Service();

        public static Service get() {
            return INSTANCE;
        }
    }

    public static Service getInstance() {
        return Holder.get();
    }

    public ServiceParamsBuilder serviceParamsBuilder;  //设置的service参数


    /**
     * Every access is under synchronized(broadcastsById); handleBroadcast copies the list before
     * calling listeners, so they may register or complete during dispatch.
     */
    public final Map<String, List<Broadcast>> broadcastsById = new HashMap<String, List<Broadcast>>();

    public Service() {
        super("sv==Service");
    }

    public void initServiceBuilder(ServiceParamsBuilder builder) {
        // A null builder is ignored and any earlier builder stays in place.
        if (builder == null) {
            SLog.error(tag, "initServiceBuilder but builder == null");
            return;
        }
        this.serviceParamsBuilder = builder;
        Mob.setServiceParamsBuilder(serviceParamsBuilder);
        SLog.info(tag, "initServiceBuilder " + builder.toString());
    }

    public void setZLibCompress(boolean compressRequest) {
        SLog.info(tag, "zLibCompress: compressRequest:%b", compressRequest);
        Mob.setCompressRequest(compressRequest);
    }



    /**
     * Request tag is tag followed by the op id. For example, prefix "X" and op 42 give
     * "X42", which parseOpId turns back into 42.
     */
    private String makeTag(int opId) {
        return tag + opId;
    }

    /**
     * Inverse of makeTag; callers check isOwnTag first, and a suffix that is not an integer throws
     * NumberFormatException.
     */
    private int parseOpId(String tag) {
        return Integer.parseInt(tag.substring(this.tag.length()));
    }

    @Override
    public void onOperationStarted(int opId, Operation op) {
        IChannel ch = op.getChannel();
        // A null channel gives 0 for both sids.
        long topSid = (ch == null) ? 0 : SafeTypeParser.parseLongSafe(ch.getTopSid());
        long subSid = (ch == null) ? 0 : SafeTypeParser.parseLongSafe(ch.getSubSid());
        SLog.info(tag, "pushOperation: op: type= " + op.packType().name() + " svc type =" + op.serviceType() + " max ="+ op.getMaxCount() + " min = " + op.getMinCount() + " channel topSid = " +topSid +"channel subSid = " + subSid);

        Pack pack = new Pack();
        long seq = op.packRequest(pack);
        // Throwing here leaves the request unsent and unrecorded.
        if (seq == ServiceResCode.PACK_ERROR) {
            SLog.error(tag, "pushOperation: pack error");
            throw new IllegalStateException("pushOperation: pack error");
        }
        byte[] content;
        // UriOperations and ops with max and min both -1 are sent as raw pack bytes without a tag,
        // so their replies cannot be matched through appData.
        if (op instanceof UriOperation || (op.getMaxCount() == -1 && op.getMinCount() == -1)) {
            content = pack.toBytes();
        } else {
            // This tag is what decodeResponse later returns as appData for the reply.
            String tag = makeTag(opId);
            // The 64k flag must agree with the one onSvcData derives from svcTypes64k for the same
            // service type, or the reply will not decode the same way.
            content = Mob.encodeRequest(op.getMaxCount(), op.getMinCount(),
                    subSid, tag, svcTypes64k.contains(op.serviceType()), op.serviceType(), pack.toBytes());
        }

        IAthProtoMgr protoMgr = IProtoMgrProvider.INSTANCE.getIProtoMgr();
        if (protoMgr != null) {
            AthSvcRequest.SvcDataReq req = new AthSvcRequest.SvcDataReq(op.serviceType(),
                    topSid, subSid, content, "".getBytes(), 0L, "".getBytes(), op.generateTraceId().getBytes());
            protoMgr.getSvc().sendRequest(req);
        } else {
            SLog.error(tag, "sig1== pushOperation: request null iSvcInterface");
        }
        // The request is recorded even when no proto manager was available to send it.
        LineProtocolTest.INSTANCE.recordRequest(opId, seq, op.getMaxCount(), op.getMinCount(), op.getChannel());
        SLog.info(tag, "sig1== pushOperation: request has send op: seq = " + seq + " op: type= " + op.packType().name() + " svc type =" + op.serviceType() + " max ="+ op.getMaxCount() + " min = " + op.getMinCount() + " channel topSid = " +topSid +" channel subSid = " + subSid + " trace id = " + op.getTraceId() +" protoMgr = " + protoMgr);
    }

    @Override
    public void onProtoEvent(AthProtoEvent evt) {}

    @Override
    public void onSvcData(final AthSvcEvent.ETSvcData svcData) {
        SLog.debug(tag, "processSvcData svcType:" + svcData.mSvcType);
        // URI-handler types carry no max/min tag, so the op id comes from opIdFromUri and the job
        // gets code -1; a non-positive id is logged and dropped.
        if (serviceParamsBuilder.getUriHandlerSvcTypes().contains(svcData.mSvcType)) {
            Mob.decodeResponseUri(svcData.mData, new Mob.ResponseUriHandler() {
                @Override
                public void onResponse(int uri, final byte[] data) {
                    final int opId = opIdFromUri(uri);
                    if (opId > 0) {
                        handleJobResponse(opId, -1, data);
                    } else {
                        SLog.info(Service.this.tag, "[decodeResponseUri] onDecodeSuccess() opId invalid");
                    }
                }

                @Override
                public void onFailure() {
                    SLog.info(Service.this.tag, "[decodeResponseUri] onDecodeFailed() called");
                }
            });
            return;
        }
        Mob.decodeResponse(svcData.mData, svcTypes64k.contains(svcData.mSvcType), svcData.mSvcType, new Mob.ResponseHandler() {
            @Override
            public void onResponse(final int max, final int min, final String appData, final byte[] data) {
                SLog.info(Service.this.tag, "launch onDecodeSuccess() max:" + max + ",min:" + min + ",appData:" + appData);
                // A non-null appData marks a reply to a request; appData without this service's
                // tag is ignored, and a null appData means a server push.
                if (appData != null) {
                    if (isOwnTag(appData)) {
                        handleJobResponse(parseOpId(appData), min, data);
                    }
                } else {
                    handleBroadcast(svcData.mSvcType, max, min, data);
                }
            }

            @Override
            public void onFailure() {
                SLog.info(Service.this.tag, "onDecodeFailed() called");
            }
        });
    }

    private boolean isOwnTag(String tag) {
        return tag.startsWith(this.tag);
    }

    private void handleJobResponse(final int opId, final int code, byte[] data) {
        // A null triple means there is no pending operation for this opId, so the reply is logged
        // and dropped.
        final Triple t = takeTriple(opId);
        LineProtocolTest.INSTANCE.recordResponse(opId);
        if (t == null) {
            SLog.error(Service.this.tag, "handleJobResponse() triple is nil: minorType=" + code);
            return;
        }
        final Operation operation = (Operation) t.first;
        final LaunchCompletion completion = (LaunchCompletion) t.third;
        // Jsonp operations read their data through JsonUnpack; every other pack type uses the
        // binary Unpack.
        final Unpack unpack =
                Operation.PackType.Jsonp.equals(operation.packType()) ? new JsonUnpack(data) : new Unpack(data);

        Runnable work = new Runnable() {
            @Override
            public void run() {
                try {
                    // Any throwable from processResponse or the completion becomes onLaunchFailed
                    // with ResponseError.
                    operation.processResponse(code, unpack);
                    completion.onLaunchSuccess(opId, code, unpack);
                } catch (Throwable e) {
                    SLog.error(Service.this.tag, "Service processResponse exception: " + e);
                    completion.onLaunchFailed(LaunchFailure.ResponseError, "处理Service请求时发生了异常");
                }
            }
        };

        // Fire-and-forget operations run on the decoding thread; all others go through the
        // dispatcher.
        if (BaseService.isFireAndForget(operation)) {
            SLog.info(tag,"Service shouldRunInWork max:" + operation.getMaxCount() + ",min:" + operation.getMinCount());
            work.run();
        } else {
            dispatcher.dispatch(work);
        }
    }

    /**
     * The key built from svcType, max and min must match the one formatBroadcastKey gives when the
     * broadcast registers.
     */
    private void handleBroadcast(int svcType, int max, int min, byte[] data) {

        String id = formatKey(svcType, max, min);
        List<Broadcast> bcList;
        synchronized (broadcastsById) {
            List<Broadcast> registered = broadcastsById.get(id);
            bcList = registered == null ? null : new ArrayList<Broadcast>(registered);
        }
        if (bcList == null) {
            SLog.warn(tag, "handleBroadcast: ignore match, bcList is null, max=" + max + ",min=" + min);
            return;
        }

        for (Broadcast broadcast : bcList) {
            // Each listener gets a fresh Unpack over the same bytes, so one listener's reads do
            // not advance another's.
            broadcast.onBroadcast(new Unpack(data));
        }
    }

    @Override
    public void onOperationDiscarded(int opId, Operation op) {
        if (op instanceof UriOperation) {
            opIdFromUri(((UriOperation) op).uriOpId());
        }
    }

    @Override
    public void onBroadcast(Broadcast broadcast) {
        synchronized (broadcastsById) {
            String bid = formatBroadcastKey(broadcast);
            SLog.info(tag, "register broadcastID:" + bid + "," + broadcastsById.get(bid));
            List<Broadcast> bcList = broadcastsById.get(bid);
            if (bcList == null) {
                bcList = new ArrayList<Broadcast>();
                broadcastsById.put(bid, bcList);
            }
            bcList.add(broadcast);
        }
    }

    @Override
    public void onBroadcastCompleted(Broadcast broadcast) {
        synchronized (broadcastsById) {
            String bid = formatBroadcastKey(broadcast);
            List<Broadcast> broadcastList = broadcastsById.get(formatBroadcastKey(broadcast));
            if (broadcastList != null) {
                broadcastList.remove(broadcast);
            }
            if (FP.isEmptyCollection(broadcastList)) {
                broadcastsById.remove(bid);
            }
        }
    }

    /**
     * 需要使用的是64k解包数据的业务类型
     */
    public final Set<Integer> svcTypes64k = new HashSet<Integer>();

    /**
     * Both encoding in onOperationStarted and decoding in onSvcData check this set, so a type
     * should be added before its first request.
     */
    public void add64kSvcType(int svcType) {
        SLog.info(tag, "add64kSvcType:" + svcType);
        svcTypes64k.add(svcType);
    }

    public void add64kSvcTypes(List<Integer> svcTypeList) {
        StringBuilder sb = new StringBuilder();
        sb.append("list:{");
        // A null or empty list changes nothing and is only logged.
        if (svcTypeList != null && !svcTypeList.isEmpty()) {
            for (Integer svcType : svcTypeList) {
                sb.append(svcType).append(",");
            }
            svcTypes64k.addAll(svcTypeList);
        }
        sb.append("}");
        SLog.info(tag, "add64kSvcTypeList:" + sb.toString());
    }


}
