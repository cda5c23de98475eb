/*
 * Robolectric shadow for HydraJNIProxy. Each @Implementation method replaces the proxy's native of
 * the same signature and forwards to a static method on HydraNative, so logging, delegates, init,
 * subscription and RPC calls all run inside the JVM.
 */
package com.yy.mobile.testing;

import com.renvaza.DigitGroup;
import com.renvaza.Message;
import com.renvaza.ServiceId;
import com.renvaza._internal.HydraJNIProxy;
import com.renvaza._internal.HydraNative;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Routes HydraJNIProxy's natives to the Hydra library's stand-in (stubs: HydraNative); registered for every run. */
@Implements(HydraJNIProxy.class)
public class ShadowHydraJNIProxy {

    @Implementation
    protected static void setLogger(HydraJNIProxy.LoggerProxy logger) {
        HydraNative.setLogger(logger);
    }

    @Implementation
    protected static void jniAddDelegate(Object delegate) {
        HydraNative.addDelegate(delegate);
    }

    @Implementation
    protected static void jniRemoveDelegate(Object delegate) {
        HydraNative.removeDelegate(delegate);
    }

    /**
     * Every init variant, this one and the three below, ignores its arguments (app ids, tokens,
     * keys, server addresses, ports) and returns whatever HydraNative.init() gives.
     */
    @Implementation
    protected static int jniInit(long appId, String appToken) {
        return HydraNative.init();
    }

    @Implementation
    protected static int jniInitWithTest(long appId, String appToken, String apServerIP, short apServerPort,
            String selfIP, short selfServerPort, int terminalType, String bdCuid, short testFlag, int clientType) {
        return HydraNative.init();
    }

    @Implementation
    protected static int jniInitSvc(String appKey, String appSecret, long appFaction, long terminalType,
            boolean useIPv6Preference, String deviceId, int clientType) {
        return HydraNative.init();
    }

    @Implementation
    protected static int jniInitSvcTest(String appKey, String appSecret, long appFaction, long terminalType,
            boolean useIPv6Preference, String deviceId, String lbsIp, short lbsPort, String apIp, short apPort,
            int clientType) {
        return HydraNative.init();
    }

    @Implementation
    protected static int jniDeinit() {
        return HydraNative.deinit();
    }

    /**
     * Subscribe and unsubscribe share one HydraNative.subscribe call, told apart only by the
     * boolean: true for subscribe, false for unsubscribe.
     */
    @Implementation
    protected static void jniSubscribe(List<String> topics) {
        HydraNative.subscribe(topics, true);
    }

    @Implementation
    protected static void jniUnsubscribe(List<String> topics) {
        HydraNative.subscribe(topics, false);
    }

    /**
     * Digit-group lists go through the same subscribe call as string topic lists, with the same
     * true/false flag.
     */
    @Implementation
    protected static void jniSubscribeDGroups(List<DigitGroup> topics) {
        HydraNative.subscribe(topics, true);
    }

    @Implementation
    protected static void jniUnsubscribeDGroups(List<DigitGroup> topics) {
        HydraNative.subscribe(topics, false);
    }

    /**
     * Both the returned id and the handling of the completion callback come from HydraNative; the
     * shadow only passes the call through.
     */
    @Implementation
    protected static long jniRPC(ServiceId serviceId, Message message, HydraJNIProxy.RPCCompletionProxy completion) {
        return HydraNative.rpc(serviceId, message, completion);
    }
}
