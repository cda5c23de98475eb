/*
 * Static facade over the native hydra library, reached through HydraJNIProxy. init and
 * initWithTest hand the delegate and listener holder singletons to native code only on their first
 * call, using firstInit, and then run native initialisation. initSvc and initSvcWithTest check
 * appFaction, set up GSLB, run native initialisation and start watching connectivity broadcasts.
 * mNetReceiver turns each broadcast into a NetState and reports the old and new snapshots to
 * native code. deInit stops that receiver before native teardown. login and refreshToken reject
 * empty tokens locally and wrap the caller's Completion so native integer results come back as
 * Java callbacks.
 */
package com.renvaza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.renvaza._internal.GSLBProxy;
import com.renvaza._internal.HydraDelegateHolders;
import com.renvaza._internal.HydraJNIProxy;
import com.renvaza._internal.HydraListenerHolders;
import com.renvaza._internal.LoadLibraryUtils;

import java.io.Serializable;
import java.util.List;

public class Hydra {

    /**
     * Receives lines forwarded by HydraJNIProxy.LoggerProxy, whose level argument has already been
     * remapped to the android.util.Log values 2 to 6.
     */
    public interface Logger {
        void log(int level, String content);
    }

    /**
     * HydraDelegateHolders turns native integer codes into these constants by ordinal, so
     * reordering or inserting constants changes what every code means.
     */
    public enum State {
        Unavailable,
        Connecting,
        Anonymous,
        LoggingIn,
        LogedIn,
    }

    /**
     * Also chosen by ordinal from a native integer, where 0 is Disconnected, 1 Connecting and 2
     * Connected.
     */
    public enum ConnectionState {
        Disconnected,
        Connecting,
        Connected,
    }

    /**
     * Snapshot of the device network that is handed to native code in old and new pairs by
     * changeNetworkState.
     */
    public static class NetState {
        public static final int STATE_UNKNOWN = 0;
        public static final int STATE_DISCONNECT = 1;
        public static final int STATE_WIFI = 2;
        public static final int STATE_MOBILE = 3;

        public static final int STATE_2G = 4;
        public static final int STATE_3G = 5;
        public static final int STATE_4G = 6;
        public static final int STATE_5G = 7;
        /**
         * Stays STATE_UNKNOWN (0) when getNetType finds no ConnectivityManager.
         */
        public int status = STATE_UNKNOWN;

        public NetState() {
        }

        public NetState(int s) {
            status = s;
        }
    }

    /**
     * Callbacks fanned out by HydraDelegateHolders when native code reports an event. Register
     * implementations with addDelegate.
     */
    public interface Delegate {
        void onConnectionChanged(ConnectionState new_state);

        void onKickoff(int reason, String extInfo);

        void onStateChanged(State old_state, State new_state);

        void onTokenEvent(long code, int reason, String info);
    }


    /**
     * Options for initSvc and initSvcWithTest. appFaction must be positive, or both methods log
     * and return -1 before touching GSLB or native code.
     */
    public static class SvcInitExtendParam implements Serializable {
        public long appFaction = 0;
        public String gslbAppId;
        public String deviceId;
        public long terminalType = 0;
        public int clientType = 0;
        /**
         * Sent to native code in the deviceId position of jniInitSvc and jniInitSvcTest. The
         * deviceId field goes only to GSLBProxy.init.
         */
        public String bdCUid = "";
        public boolean useIPv6Preference = false;

        // for test
        public String lbsIp;
        /**
         * lbsIp, lbsPort, apIp and apPort are read only by initSvcWithTest. As Java shorts, the
         * ports hold at most 32767 directly.
         */
        public short lbsPort;
        public String apIp;
        public short apPort;

    }

    /**
     * onSuccess gets a null response when the native reply carries no data. onFailed gets back the
     * original request message.
     */
    public interface RPCCompletion {
        void onSuccess(long requestId, ServiceId serviceId, Message response);

        void onFailed(long requestId, ServiceId serviceId, Code code, Message request);
    }

    /**
     * Called with code 400 directly by login and refreshToken for an empty token, otherwise
     * through CompletionProxy, where 200 means success.
     */
    public interface Completion {
        void onSuccess();

        void onFailed(Code code);
    }

    /**
     * Each overload matches one native delivery shape in HydraListenerHolders: no topic, a string
     * topic, or a digit group topic.
     */
    public interface Listener {
        void onRecv(ServiceId serviceId, Message message);

        void onRecv(ServiceId serviceId, String topic, Message message);

        void onRecv(ServiceId serviceId, DigitGroup topic, Message message);
    }

    /**
     * This is an instance method, but the set it adds to is the process-wide HydraListenerHolders
     * singleton, so every Hydra object shares it.
     */
    public void addListener(Listener listener) {
        HydraListenerHolders.getInstance().addListener(listener);
    }

    public void removeListener(Listener listener) {
        HydraListenerHolders.getInstance().removeListener(listener);
    }

    public static final String TAG = "Hydra";
    /**
     * Last network snapshot, replaced by registerBroadcastReceiver and by each connectivity
     * broadcast. It is the old value passed to changeNetworkState.
     */
    public static NetState mNetState = new NetState();

    /**
     * Shared instance returned by hydra() for the instance-level listener, subscription and rpc
     * methods.
     */
    public static Hydra hydra = new Hydra();

    /**
     * Makes init and initWithTest register the holders with native code once across repeated
     * calls. The initSvc methods neither read nor clear it.
     */
    public static boolean firstInit = true;

    public static void setLogger(Logger logger) {
        HydraJNIProxy.setLogger(logger);
    }

    /**
     * Failure is only logged. HydraJNIProxy's static block also loads hydra with
     * System.loadLibrary when that class is first used.
     */
    public static synchronized void loadLib(Context context) {
        boolean ret = LoadLibraryUtils.loadLibrary(context, "hydra");
        if (!ret) {
            Log.e(TAG, "load hydra failed");
        }
    }

    /**
     * GSLB gets empty config and client ids here. GSLBProxy.init ignores calls once its service
     * exists, so ids from an earlier initSvc call stay in effect.
     */
    public static int init(Context context, long appFaction, String deviceId) {
        GSLBProxy.init(context, "", "");
        if (firstInit) {
            // The delegate holder is registered before jniInit and the listener holder after it.
            // Because of firstInit, calling init twice still registers each holder only once.
            HydraJNIProxy.jniAddDelegate(HydraDelegateHolders.getInstance());
        }
        final int ret = HydraJNIProxy.jniInit(appFaction, deviceId);
        if (firstInit) {
            HydraJNIProxy.addHydraListener(HydraListenerHolders.getInstance());
        }

        firstInit = false;
        return ret;
    }

    /**
     * Follows the same registration sequence as init, but skips GSLB setup and takes explicit
     * server addresses, which go to jniInitWithTest in the order shown.
     */
    public static int initWithTest(final Context context, final long appFaction,
                                   final String deviceID,
                                   final String gnsServerIP,
                                   final short gnsPort,
                                   final String selfIP,
                                   final short apServerPort,
                                   final int terminalType,
                                   final String bd_cuid,
                                   final short testFlag,
                                   final int client_type) {
        if (firstInit) {
            HydraJNIProxy.jniAddDelegate(HydraDelegateHolders.getInstance());
        }
        final int ret = HydraJNIProxy.jniInitWithTest(appFaction, deviceID,
                gnsServerIP, gnsPort, selfIP, apServerPort,
                terminalType, bd_cuid, testFlag, client_type);

        if (firstInit) {
            HydraJNIProxy.addHydraListener(HydraListenerHolders.getInstance());
        }

        firstInit = false;
        return ret;
    }

    public static int initSvc(final Context context, final String appKey,
                              final String appSecret,
                              final SvcInitExtendParam param) {
        // A zero or negative faction aborts with -1 before GSLB or native setup, and the receiver
        // is not registered.
        if (param.appFaction <= 0) {
            Log.e(TAG, "initSvc failed, appFaction is error: " + param.appFaction);
            return -1;
        }

        GSLBProxy.init(context, param.gslbAppId, param.deviceId);

        final int ret = HydraJNIProxy.jniInitSvc(appKey,
                appSecret,
                param.appFaction,
                param.terminalType,
                param.useIPv6Preference,
                param.bdCUid, param.clientType);

        // Registered whatever ret is. deInit is what unregisters it.
        registerBroadcastReceiver(context);

        return ret;

    }


    public static int initSvcWithTest(final Context context, final String appKey,
       final String appSecret, final SvcInitExtendParam param) {

        if (param.appFaction <= 0) {
            Log.e(TAG, "initSvc failed, appFaction is error: " + param.appFaction);
            return -1;
        }

        GSLBProxy.init(context, param.gslbAppId, param.deviceId);

        final int ret = HydraJNIProxy.jniInitSvcTest(appKey,
                appSecret,
                param.appFaction,
                param.terminalType,
                param.useIPv6Preference,
                param.bdCUid,
                param.lbsIp, param.lbsPort, param.apIp,
                param.apPort, param.clientType);

        registerBroadcastReceiver(context);

        return ret;

    }

    public static Hydra hydra() {
        return hydra;
    }

    /**
     * Returns HydraJNIProxy.state, which starts as Unavailable.
     */
    public static State getState() {
        return HydraJNIProxy.state;
    }

    /**
     * Unregistering first means no further connectivity broadcasts reach changeNetworkState after
     * native teardown. A receiver that was never registered is tolerated by
     * unregisterBroadcastReceiver.
     */
    public static int deInit(final Context context) {
        unregisterBroadcastReceiver(context);
        return HydraJNIProxy.jniDeinit();
    }

    public static void addDelegate(Delegate delegate) {
        HydraDelegateHolders.getInstance().addDelegate(delegate);
    }

    public static void removeDelegate(Delegate delegate) {
        HydraDelegateHolders.getInstance().removeDelegate(delegate);
    }

    public static void login(long app_id, Token token, Completion completion) {
        // A null token, null bytes or a zero-length array fails at once on the caller's thread and
        // never reaches native code. A null completion would throw here.
        if (token == null || token.getToken() == null || token.getToken().length == 0) {
            completion.onFailed(new Code(400, "Token could not be empty"));
            return;
        }
        // CompletionProxy turns the native integer result into onSuccess for 200 and onFailed
        // otherwise.
        HydraJNIProxy.jniLogin(app_id, token, new HydraJNIProxy.CompletionProxy(completion));
    }

    public static long getUserId() {
        return HydraJNIProxy.getUserId();
    }

    public static long getInstanceId() {
        return HydraJNIProxy.getInstanceId();
    }

    public static long getLastServerAcceptTs() {
        return HydraJNIProxy.getLastServerAcceptTs();
    }

    public static long syncedCurrentTimestamp() {
        return HydraJNIProxy.getSyncedTimestamp();
    }

    public void subscribeStrGroups(List<String> topics) {
        HydraJNIProxy.jniSubscribe(topics);
    }

    public void unsubscribeStrGroups(List<String> topics) {
        HydraJNIProxy.jniUnsubscribe(topics);
    }

    public void subscribeDigitGroups(List<DigitGroup> topics) {
        HydraJNIProxy.jniSubscribeDGroups(topics);
    }

    public void unsubscribeDigitGroups(List<DigitGroup> topics) {
        HydraJNIProxy.jniUnsubscribeDGroups(topics);
    }

    /**
     * Returns the id produced by jniRPC. The proxy keeps serviceId and message so that a failure
     * can hand the request back.
     */
    public long rpc(ServiceId serviceId, Message message, RPCCompletion completion) {
        return HydraJNIProxy.jniRPC(serviceId, message, new HydraJNIProxy.RPCCompletionProxy(serviceId, message, completion));
    }

    public static void logout() {
        HydraJNIProxy.jniLogout();
    }

    public static void refreshToken(final Token token, final Completion completion) {
        // Same empty-token check as login, with the same synchronous 400 failure.
        if (token == null || token.getToken() == null || token.getToken().length == 0) {
            completion.onFailed(new Code(400, "Token could not be empty"));
            return;
        }
        HydraJNIProxy.jniRefreshToken(token, new HydraJNIProxy.CompletionProxy(completion));
    }

    public static String lbsServerIP = null;

    public static void setLBSServerIP(final String lbsIP) {
        lbsServerIP = lbsIP;
    }

    /**
     * Always returns a new NetState. It is STATE_UNKNOWN without a ConnectivityManager,
     * STATE_DISCONNECT when no active network is available, STATE_WIFI for TYPE_WIFI, and
     * STATE_MOBILE for every other type, such as ethernet.
     */
    public static NetState getNetType(final Context context) {
        final NetState netState = new NetState();
        ConnectivityManager connectMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {
            return netState;
        }
        NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                netState.status = NetState.STATE_WIFI;
            } else {
                netState.status = NetState.STATE_MOBILE;
            }
        } else {
            netState.status = NetState.STATE_DISCONNECT;
        }
        return netState;
    }

    /**
     * Shared static receiver. On each connectivity broadcast it reports the previous and fresh
     * snapshots to native code, then makes the fresh one the new baseline.
     */
    public static BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only CONNECTIVITY_ACTION, so this check repeats it.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                NetState netState = getNetType(context);
                HydraJNIProxy.changeNetworkState(mNetState, netState);
                // The baseline is replaced only after the native call, so native code sees the
                // transition, for example from WIFI (2) to DISCONNECT (1).
                mNetState = netState;
            }
        }
    };

    public static void registerBroadcastReceiver(final Context context) {
        if (context != null) {
            // Seeds the baseline so the first broadcast reports a real transition rather than one
            // from STATE_UNKNOWN.
            mNetState = getNetType(context);
            IntentFilter filter = new IntentFilter();
            // 监听网络类型的变化
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mNetReceiver, filter);
        }
    }

    /**
     * A null context is ignored. The exception is swallowed because deInit may run when no initSvc
     * call ever registered the receiver.
     */
    public static void unregisterBroadcastReceiver(final Context context) {
        if (context != null) {
            try {
                context.unregisterReceiver(mNetReceiver);
            } catch (IllegalArgumentException e) {
                // receiver was never registered
            }
        }
    }
}
