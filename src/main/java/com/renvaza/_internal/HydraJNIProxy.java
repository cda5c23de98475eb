/*
 * Java side of the native hydra binding. A static block loads the crypto, ssl and hydra libraries
 * in that order, and the native methods carry each call into the library. Small proxy classes give
 * native code fixed Java methods to call back. CompletionProxy and RPCCompletionProxy turn numeric
 * result codes, where 200 means success, into the public Hydra callbacks, and LoggerProxy remaps
 * log levels. DelegateProxy and HydraListenerProxy are the interfaces the holder singletons
 * implement. A load failure is only logged, so any later native call then throws
 * UnsatisfiedLinkError.
 */
package com.renvaza._internal;

import android.util.Log;

import com.renvaza.BuildConfig;
import com.renvaza.Code;
import com.renvaza.Data;
import com.renvaza.DigitGroup;
import com.renvaza.Hydra;
import com.renvaza.Message;
import com.renvaza.ServiceId;
import com.renvaza.Token;

import java.util.HashMap;
import java.util.List;

public class HydraJNIProxy {
    static {
        try {
            Log.i("HydraJNIProxy", String.format("hydra flavor is: %s", BuildConfig.FLAVOR));
            // All three loads share one try, so if one fails the remaining ones are skipped.
            System.loadLibrary("crypto.1.1.1j");
            System.loadLibrary("ssl.1.1.1j");
            System.loadLibrary("hydra");
        } catch (final UnsatisfiedLinkError e) {
            Log.e("HydraJNIProxy", String.format("System.loadLibrary failed:%s", e.getMessage()));
        }
    }

    /**
     * Implemented by HydraDelegateHolders and passed as an Object through jniAddDelegate. Its
     * methods receive raw integer codes.
     */
    public interface DelegateProxy {
        void onHydraReceiveUnhandledPacket(int state, char[] header, int headerLen);

        void onConnectionChange(int state);

        void onStateChange(int old_state, int new_state);

        void onKickoff(int reason, String extInfo);

        void onTokenEvent(long code, int reason, String info);
    }

    /**
     * Starts as Unavailable and is what Hydra.getState returns. Being public and static, it is the
     * single shared copy for the process.
     */
    public static Hydra.State state = Hydra.State.Unavailable;

    /**
     * Wraps one Hydra.Completion for one login or refreshToken call.
     */
    public static class CompletionProxy {
        public Hydra.Completion completion;

        public CompletionProxy(Hydra.Completion completion) {
            this.completion = completion;
        }

        public void onComplete(int code, String message) {
            // Only exactly 200 counts as success. For example, 401 becomes onFailed with a Code of
            // 401 and the given message.
            if (code == 200) {
                completion.onSuccess();
            } else {
                completion.onFailed(new Code(code, message));
            }
        }
    }

    public static class RPCCompletionProxy {
        public Hydra.RPCCompletion completion;
        public ServiceId serviceId;
        public Message requestMessage;

        public RPCCompletionProxy(ServiceId serviceId, Message requestMessage, Hydra.RPCCompletion completion) {
            this.serviceId = serviceId;
            this.requestMessage = requestMessage;
            this.completion = completion;
        }

        /**
         * Takes the reply as separate fields. msgType, headers, dataType and data are rebuilt into
         * the response Message.
         */
        public void onRPCComplete(long requestId, int code, String message, String msgType, HashMap<String, String> headers, String dataType, byte[] data) {
            if (code == 200) {
                Message response = null;
                // A null payload on success gives a null response rather than an empty Message, so
                // RPCCompletion.onSuccess must allow null.
                if (data != null) {
                    response = new Message(msgType, headers, new Data(dataType, data));
                }
                completion.onSuccess(requestId, serviceId, response);
            } else {
                // Hands back the stored request, so the caller sees which message failed.
                completion.onFailed(requestId, serviceId, new Code(code, message), requestMessage);
            }
        }
    }

    public static class LoggerProxy {
        public Hydra.Logger logger;

        public LoggerProxy(Hydra.Logger logger) {
            this.logger = logger;
        }

        public void log(int level, String content) {
            // Native levels 0 to 4 become 2 to 6, the android.util.Log values VERBOSE to ERROR,
            // and any other level falls back to 4 (INFO). For example, native 3 is logged as 5
            // (WARN). The initial 4 is replaced in every branch.
            int clientLoggerLevel = 4;
            switch (level) {
                case 0:
                    clientLoggerLevel = 2;
                    break;
                case 1:
                    clientLoggerLevel = 3;
                    break;
                case 2:
                    clientLoggerLevel = 4;
                    break;
                case 3:
                    clientLoggerLevel = 5;
                    break;
                case 4:
                    clientLoggerLevel = 6;
                    break;
                default:
                    clientLoggerLevel = 4;
                    break;
            }
            logger.log(clientLoggerLevel, content);
        }
    }


    /**
     * Implemented by HydraListenerHolders. The overloads differ by topic: a digit group as two
     * longs, a string group, or none.
     */
    public interface HydraListenerProxy {
        void onRecv(String serviceGroup, String serviceName, long high, long low, String msgType, HashMap<String, String> headers, String dataType, byte[] data);
        void onRecv(String serviceGroup, String serviceName, String group, String msgType, HashMap<String, String> headers, String dataType, byte[] data);
        void onRecv(String serviceGroup, String serviceName, String msgType, HashMap<String, String> headers, String dataType, byte[] data);
    }

    /**
     * Wraps the public logger. A null logger is wrapped too and fails only when a line is logged.
     */
    public static void setLogger(Hydra.Logger logger) {
        setLogger(new LoggerProxy(logger));
    }

    public static native void setLogger(LoggerProxy pLog);

    public static native void addHydraListener(HydraListenerProxy l);

    public static native void removeHydraListener(HydraListenerProxy l);

    /**
     * Hydra.init passes its deviceId into the appToken position.
     */
    public static native int jniInit(long appId, String appToken);

    public static native int jniDeinit();

    /**
     * Parameter types and order are a contract with the native library and cannot change on the
     * Java side alone. Hydra.initWithTest passes gnsServerIP and gnsPort in the apServerIP and
     * apServerPort positions.
     */
    public static native int jniInitWithTest(
            final long appId,
            final String appToken,
            final String apServerIP,
            final short apServerPort,
            final String selfIP,
            final short selfServerPort,
            final int terminalType,
            final String bd_cuid,
            final short testFlag,
            final int client_type

    );

    public static native int jniInitSvcTest(String appKey,
                                             String appSecret,
                                             long appFaction,
                                             long terminalType,
                                             boolean useIPv6Preference,
                                             String deviceId,
                                             String lbsIp, short lbsPort, String apIp, short apPort,
                                             int clientType);


    /**
     * Hydra.initSvc fills the deviceId position with SvcInitExtendParam.bdCUid.
     */
    public static native int jniInitSvc(String appKey,
                                             String appSecret,
                                             long appFaction,
                                             long terminalType,
                                             boolean useIPv6Preference,
                                             String deviceId, int clientType);

    /**
     * The CompletionProxy given here is the object whose onComplete receives the login result.
     */
    public static native void jniLogin(long user_id, Token token, CompletionProxy completion);

    public static native long getUserId();

    public static native void jniLogout();

    /**
     * Hydra.refreshToken has already rejected empty tokens before calling this.
     */
    public static native void jniRefreshToken(final Token token, CompletionProxy completion);

    public static native void jniSubscribe(List<String> topics);

    public static native void jniUnsubscribe(List<String> topics);

    public static native void jniSubscribeDGroups(List<DigitGroup> topics);

    public static native void jniUnsubscribeDGroups(List<DigitGroup> topics);

    /**
     * Receives the previous and current snapshots from Hydra.mNetReceiver.
     */
    public static native void changeNetworkState(Hydra.NetState  old_state,  Hydra.NetState new_state);

    /**
     * The returned request id is what Hydra.rpc gives back to its caller.
     */
    public static native long jniRPC(ServiceId serviceId, Message message, RPCCompletionProxy completion);

    /**
     * Takes Object. Hydra passes the HydraDelegateHolders singleton, which implements
     * DelegateProxy.
     */
    public static native void jniAddDelegate(Object delegate);

    public static native void jniRemoveDelegate(Object delegate);

    public static native long getInstanceId();

    public static native long getSyncedTimestamp();

    public static native long getLastServerAcceptTs();
}
