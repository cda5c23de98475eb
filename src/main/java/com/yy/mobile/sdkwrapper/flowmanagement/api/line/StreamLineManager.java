/*
 * A process-wide registry that passes stream-line break notifications to the registered
 * StreamLineBrokenListener instances. The listeners are held in a CopyOnWriteArrayList, so
 * notifyLineBroken loops over a snapshot. A listener that adds or removes itself inside
 * onLineBroken does not disturb that loop, and the change takes effect from the next notification.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.line;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @note: 流线路监听管理类
 */
public class StreamLineManager {
    public static final String TAG = "StreamLineManager";

    public List<StreamLineBrokenListener> listeners = new CopyOnWriteArrayList<>();
    private static class Holder {
        public static StreamLineManager INSTANCE = new StreamLineManager();
        public static StreamLineManager getInstance() {
            return INSTANCE;
        }
    }

    public static StreamLineManager getInstance() {
        return Holder.getInstance();
    }

    public void removeListener(StreamLineBrokenListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private StreamLineManager() {
    }

    public void addListener(StreamLineBrokenListener listener) {
        // The contains check skips a listener that is already registered, so each listener is
        // normally told of a break only once.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyLineBroken(final int code) {
        if (listeners != null && listeners.size() > 0) {
            for (final StreamLineBrokenListener listener : listeners) {
                listener.onLineBroken(code);
            }
        }
    }

}
