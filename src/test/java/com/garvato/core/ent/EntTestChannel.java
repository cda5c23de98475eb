package com.garvato.core.ent;

import static org.junit.Assert.assertEquals;

import com.bratevik.base.ProtoPacket;
import com.bratevik.jni.SignalServer;
import com.bratevik.jni.YYSdkNative;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.protos.PMobcli;
import com.garvato.core.ent.v2.EntCoreV2Impl;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.mobile.sdkwrapper.servicespi.OnDateReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ProtocolProcessor;
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol;
import com.yy.mobile.testing.ProgramStart;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Unpack;

import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * For tests: the server's side of the service channel that the start brings up (the signal library's
 * stand-in reports it ready). Tests read what the cores sent from what the server stand-in received, and
 * answer as the server would, through it; {@link #close()} takes back the Darts tables registered since
 * the start and the ent cores made since.
 */
public final class EntTestChannel {

    /** A request as the server received it: the ent packet, its body to read in the request's wire order. */
    public static final class Sent {
        private final int svcType;
        private final byte[] traceId;
        private final PMobcli.MobPacket packet;

        Sent(int svcType, byte[] traceId, PMobcli.MobPacket packet) {
            this.svcType = svcType;
            this.traceId = traceId;
            this.packet = packet;
        }

        public PMobcli.MobPacket getMobPacket() {
            return packet;
        }

        /** The request's body, to read in its wire order. */
        public Unpack unpack() {
            return new Unpack(packet.body);
        }
    }

    /** First of the fields, so that the values kept below are the ones the start left. */
    private final boolean ready = startProgram();
    private final List<Sent> received = new ArrayList<>();
    private final List<YYSdkNative.Request> others = new ArrayList<>();
    private final Map<Class, Darts> tablesBefore = new HashMap<>(DartsLauncher.mMarket);
    private final IEntCore entCoreBefore = CoreFactory.entCore;
    private final List<OnDateReceiveListener> listenersBefore =
            new ArrayList<>(ProtocolProcessor.INSTANCE.mOnDateReceiveListeners);

    /** The program's start (once a run), until the service channel it brings up is ready. */
    private static boolean startProgram() {
        ProgramStart.start();
        long end = System.currentTimeMillis() + 10_000;
        while (ServiceProtocol.Factory.getInstance().getSvcState() != 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("the service channel is ready", 2, ServiceProtocol.Factory.getInstance().getSvcState());
        return true;
    }

    public EntCoreImpl entCore() {
        return (EntCoreImpl) CoreFactory.getEntCore();
    }

    /** The last request of this type that the server received (under its own types, or a mock's), or null. */
    public Sent pending(Class<? extends IEntProtocol> requestType) {
        return pending(requestType, body -> true);
    }

    /** The last request of this type whose body (read in its wire order) the test picks, or null. */
    public Sent pending(Class<? extends IEntProtocol> requestType, Predicate<Unpack> picks) {
        receive();
        try {
            IEntProtocol type = instance(requestType);
            for (int i = received.size() - 1; i >= 0; i--) {
                Sent sent = received.get(i);
                PMobcli.MobHead head = sent.packet.head;
                String mockMax = head.headers.get(new Uint16(EntCoreV2Impl.KEY_MOCK_MAX_TYPE));
                String mockMin = head.headers.get(new Uint16(EntCoreV2Impl.KEY_MOCK_MIN_TYPE));
                int max = mockMax != null ? Integer.parseInt(mockMax) : head.uriType.intValue();
                int min = mockMin != null ? Integer.parseInt(mockMin) : head.uriSubtype.intValue();
                if (max == type.getMaxType().intValue() && min == type.getMinType().intValue()
                        && picks.test(sent.unpack())) {
                    return sent;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /** A request of this type, made through its shortest constructor with empty arguments. */
    private static IEntProtocol instance(Class<? extends IEntProtocol> type) throws ReflectiveOperationException {
        Constructor<?> shortest = null;
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (shortest == null || constructor.getParameterCount() < shortest.getParameterCount()) {
                shortest = constructor;
            }
        }
        Class<?>[] types = shortest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
        }
        shortest.setAccessible(true);
        return (IEntProtocol) shortest.newInstance(args);
    }

    /** Keeps what the server received: service data as ent packets, other requests as they are. */
    private void receive() {
        for (YYSdkNative.Request request : SignalServer.take(YYSdkNative.Request.class)) {
            if (request.modType != SvcRequest.mtype || request.reqType != SvcRequest.SvcDataReq.rtype) {
                others.add(request);
                continue;
            }
            ProtoPacket req = new ProtoPacket();
            req.unmarshall(request.body);
            int svcType = req.popInt();
            req.popInt();
            req.popInt();
            byte[] frame = req.popBytes32();
            req.popBytes();
            req.popInt();
            req.popBytes();
            PMobcli.MobPacket packet = new PMobcli.MobPacket();
            packet.unString(new ByteString(frame));
            received.add(new Sent(svcType, req.popBytes(), packet));
        }
    }

    /** The body of the last other service request of this type that the server received, ready to read, or null. */
    public ProtoPacket svcRequest(int reqType) {
        receive();
        for (int i = others.size() - 1; i >= 0; i--) {
            YYSdkNative.Request request = others.get(i);
            if (request.modType == SvcRequest.mtype && request.reqType == reqType) {
                ProtoPacket body = new ProtoPacket();
                body.unmarshall(request.body);
                return body;
            }
        }
        return null;
    }

    /** The server's answer to a user query (SvcQueryBaiduUInfo): result 0, one user's id and nick, no Baidu uids. */
    public static void answerUser(long uid, String nick) {
        ProtoPacket answer = new ProtoPacket();
        answer.pushInt(0);
        answer.pushInt(1);
        answer.pushInt(2);
        answer.pushString16("id");
        answer.pushBytes(String.valueOf(uid).getBytes(StandardCharsets.UTF_8));
        answer.pushString16("nick");
        answer.pushBytes(nick.getBytes(StandardCharsets.UTF_8));
        answer.pushInt(0);
        SignalServer.send(SvcRequest.mtype, SvcEvent.EvtType.ETSVC_QUERY_BAIDU_UINFO_RES, answer.marshall());
    }

    /** Answers a request in its own head (same app data), retyped to the reply's types, as the server does. */
    public void answer(Sent request, IEntProtocol reply, byte[] replyBody) {
        PMobcli.MobPacket packet = request.packet;
        packet.head.uriType = new Uint16(reply.getMaxType().intValue());
        packet.head.uriSubtype = new Uint16(reply.getMinType().intValue());
        packet.body = replyBody;
        send(request.svcType, packet, request.traceId);
    }

    /** The link comes back: the signal library reports the channel connected again, as after a reconnect. */
    public void reconnect() {
        ProtoPacket state = new ProtoPacket();
        state.pushInt(2);
        state.pushInt(0x0100007F);
        SignalServer.send(SvcRequest.mtype, SvcEvent.EvtType.ETSVC_CHANNEL_STATE, state.marshall());
        idle();
    }

    /** A server push (no app data) of the given protocol's types. */
    public void push(IEntProtocol broadcast, byte[] body) {
        PMobcli.MobPacket packet = new PMobcli.MobPacket();
        packet.head.uriType = new Uint16(broadcast.getMaxType().intValue());
        packet.head.uriSubtype = new Uint16(broadcast.getMinType().intValue());
        packet.body = body;
        send(com.garvato.core.MobileServers.serviceApp.getAppId(), packet, new byte[0]);
    }

    private static void send(int svcType, PMobcli.MobPacket packet, byte[] traceId) {
        ByteString frame = new ByteString(new byte[0]);
        packet.toString(frame);
        ProtoPacket data = new ProtoPacket();
        data.pushInt(svcType);
        data.pushBytes32(frame.getBytes());
        data.pushBytes(traceId);
        SignalServer.send(SvcRequest.mtype, SvcEvent.EvtType.ETSVC_SERVICE_DATA, data.marshall());
        idle();
    }

    private static void idle() {
        Shadows.shadowOf(ServiceProtocol.Factory.getInstance().getSvcHandlerThread().getLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    public void close() {
        DartsLauncher.mMarket.clear();
        DartsLauncher.mMarket.putAll(tablesBefore);
        CoreFactory.entCore = entCoreBefore;
        // The ent cores made since stop hearing the channel.
        ProtocolProcessor.INSTANCE.mOnDateReceiveListeners.retainAll(listenersBefore);
    }
}
