// Stand-in for the Hydra signal library's native side (libhydra, HydraJNIProxy's natives). Initialised,
// it is connected and signed in as nobody (the sign-in stand-in signs nobody in): state Anonymous, user 0.
// It keeps the topics subscribed, and hands each RPC to the server stand-in (com.bratevik.jni.SignalServer),
// which answers nothing by itself: whoever plays the server answers through the RPC's completion.
package com.renvaza._internal;

import com.bratevik.jni.SignalServer;
import com.renvaza.Hydra;
import com.renvaza.Message;
import com.renvaza.ServiceId;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;

public final class HydraNative {
    private static final AtomicLong requestIds = new AtomicLong();
    private static final Set<HydraJNIProxy.DelegateProxy> delegates = new CopyOnWriteArraySet<>();
    private static final Set<Object> topics = new CopyOnWriteArraySet<>();
    private static HydraJNIProxy.LoggerProxy logger;

    /** An RPC as the server receives it; its answer goes to completion.onRPCComplete. */
    public static final class Rpc {
        public final long requestId;
        public final ServiceId serviceId;
        public final Message message;
        public final HydraJNIProxy.RPCCompletionProxy completion;

        Rpc(long requestId, ServiceId serviceId, Message message, HydraJNIProxy.RPCCompletionProxy completion) {
            this.requestId = requestId;
            this.serviceId = serviceId;
            this.message = message;
            this.completion = completion;
        }
    }

    private HydraNative() {
    }

    public static void setLogger(HydraJNIProxy.LoggerProxy proxy) {
        logger = proxy;
    }

    public static void addDelegate(Object delegate) {
        delegates.add((HydraJNIProxy.DelegateProxy) delegate);
    }

    public static void removeDelegate(Object delegate) {
        delegates.remove(delegate);
    }

    /** Every init form: connects, and nobody is signed in. */
    public static int init() {
        if (logger != null) {
            logger.log(2, "hydra stand-in: connected, anonymous");
        }
        setState(Hydra.State.Anonymous, Hydra.ConnectionState.Connected);
        return 0;
    }

    public static int deinit() {
        setState(Hydra.State.Unavailable, Hydra.ConnectionState.Disconnected);
        return 0;
    }

    private static void setState(Hydra.State state, Hydra.ConnectionState connection) {
        Hydra.State old = HydraJNIProxy.state;
        HydraJNIProxy.state = state;
        for (HydraJNIProxy.DelegateProxy delegate : delegates) {
            delegate.onConnectionChange(connection.ordinal());
            delegate.onStateChange(old.ordinal(), state.ordinal());
        }
    }

    public static void subscribe(List<?> groups, boolean on) {
        if (on) {
            topics.addAll(groups);
        } else {
            topics.removeAll(groups);
        }
    }

    public static long rpc(ServiceId serviceId, Message message, HydraJNIProxy.RPCCompletionProxy completion) {
        long requestId = requestIds.incrementAndGet();
        SignalServer.receive(new Rpc(requestId, serviceId, message, completion));
        return requestId;
    }
}
