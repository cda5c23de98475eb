/*
 * Holds the user's chosen IP stack as one of the STACK_ constants and passes changes on. When the
 * value differs, setUserIpStack first notifies registered listeners with the old and new values.
 * It then stores the value and sends it to the Thunder engine. It also forwards the value to the
 * signal layer once that layer is initialized. getUserIpStackStr maps the stored value to the
 * string form the lower layer expects.
 */
package tv.athena.live.streambase.config.ipv6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.signal.SignalManager;
import tv.athena.live.streambase.thunder.ThunderCompat;
import tv.athena.live.streambase.thunder.ThunderManager;

/**
 * IP协议栈配置管理
 */
public class IPv6Manager {
    /**
     * 只支持IPv4
     */
    public static final long STACK_V4 = 0;
    public static final long STACK_AUTO = 1;
    /**
     * 只支持IPv6
     */
    public static final long STACK_V6 = 2;
    /**
     * IPv4和IPv6都支持
     */
    public static final long STACK_BOTH = 3;

    public static final String TAG = "IPv6Manager";

    public long userIpStack;

    /**
     * Synchronized list, and setUserIpStack iterates over a copy of it, so a listener may add or
     * remove listeners from inside its callback.
     */
    public List<OnNetStackChangeListener> listeners = Collections.synchronizedList(new ArrayList<>());

    public static IPv6Manager getInstance() {
        return Holder.getInstance();
    }

    public long getUserIpStack() {
        return userIpStack;
    }

    /***
     * 底层需要字符串格式的判断逻辑，仅提供v4,v6,both的判断
     */
    public String getUserIpStackStr() {
        // Any value other than STACK_V6 or STACK_BOTH, including STACK_AUTO (1), yields "v4".
        String result = "v4";
        if (userIpStack == STACK_V6) {
            result = "v6";
        } else if (userIpStack == STACK_BOTH) {
            result = "both";
        }
        YLKLog.info(TAG, "liveGetUserIpStackStr: %s", result);
        return result;
    }

    private static class Holder {
        public static final IPv6Manager INSTANCE = new IPv6Manager();

        public static IPv6Manager getInstance() {
            return INSTANCE;
        }
    }

    private IPv6Manager() {
    }

    public void setUserIpStack(long newIpStack) {
        YLKLog.info(TAG, "liveSetUserIpStack called with, from %d to %d", userIpStack, newIpStack);
        if (userIpStack != newIpStack) {
            // Listeners run before userIpStack is updated, so getUserIpStack inside a callback
            // still returns the old stack; going from 3 to 2 calls onNetStackChanged(3, 2).
            for (OnNetStackChangeListener listener : new ArrayList<>(listeners)) {
                listener.onNetStackChanged(userIpStack, newIpStack);
            }
        }
        userIpStack = newIpStack;

        // Sent even when the value did not change.
        ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeNetworkStackConfig((int) newIpStack));

        if (Env.getInstance().isHasInitSignal()) {
            SignalManager.INSTANCE.setIpStack(newIpStack);
        }

    }


    public void removeOnNetStackChangeListener(OnNetStackChangeListener listener) {
        listeners.remove(listener);
    }


    public void addOnNetStackChangeListener(OnNetStackChangeListener listener) {
        if (listener != null) {
            // Null and already registered listeners are ignored, so each listener is notified once
            // per change.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public interface OnNetStackChangeListener {
        void onNetStackChanged(long oldStack, long newStack);
    }
}
