/*
 * Serves as a binder event hub that keeps listeners grouped by event type and delivers posted
 * events on its own background thread. postEventMsg queues a runnable on mHandler; the runnable
 * calls handleEvent, which subclasses may override and which by default calls notifyEvent to reach
 * every listener registered for that type. postPushEventMsg first decodes a JSON push payload into
 * a type and message, then takes the same path. All listener-map access is synchronized on
 * mListeners.
 */
package com.baidu.xirang.framework.event;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;

import com.baidu.xirang.framework.message.PushEventMsg;
import com.baidu.xirang.framework.service.event.IEventListener;
import com.baidu.xirang.framework.service.event.IEventService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseEventService extends IEventService.Stub {
    private static final boolean ENABLE_LOG = false;

    private static final String THREAD_NAME = "EventThread";

    /**
     * The outer key is the event type; the inner key is the hash code of the listener's binder, so
     * one binder holds at most one slot per type.
     */
    private final HashMap<Integer, HashMap<Integer, IEventListener>> mListeners = new HashMap<Integer, HashMap<Integer, IEventListener>>();
    private final Handler mHandler;

    /**
     * Each instance starts one HandlerThread, so its events are handled one at a time in posting
     * order.
     */
    public BaseEventService() {
        HandlerThread ht = new HandlerThread(THREAD_NAME);
        ht.start();
        mHandler = new Handler(ht.getLooper());
    }

    /**
     * Runs while holding the lock, so register and unregister calls wait until every listener for
     * this event has been called. A RemoteException from one listener is ignored and delivery
     * continues with the rest. Null entries are removed through the iterator, which avoids a
     * ConcurrentModificationException.
     */
    protected void notifyEvent(int type, String msg) {
        synchronized (mListeners) {
            HashMap<Integer, IEventListener> listeners = mListeners.get(type);

            if (listeners == null) {
                return;
            }

            Iterator<Map.Entry<Integer, IEventListener>> iterator = listeners.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, IEventListener> next = iterator.next();
                IEventListener listener = next.getValue();
                if (listener != null) {
                    try {
                        listener.onEventMsg(type, msg);
                    } catch (RemoteException e) {
                    }
                } else {
                    iterator.remove();
                }
            }
        }
    }

    protected void handleEvent(int type, String msg) {
        notifyEvent(type, msg);
    }

    /**
     * Returns -1 for a null or empty string, otherwise the decode result; the event is queued only
     * when decoding returns 0, and the queueing result itself is not returned.
     */
    @Override
    public int postPushEventMsg(String strJson) {
        if (strJson == null || strJson.length() == 0) {
            return -1;
        }

        PushEventMsg msg = new PushEventMsg();
        int ret = msg.decodeFromJsonString(strJson);
        if (ret == 0) {
            postEventMsg(msg.getEventType(), msg.getEventMsg());
        }
        return ret;
    }

    /**
     * Returns 0 once the runnable is queued and -1 when Handler.post refuses it. Exceptions thrown
     * by handleEvent are swallowed so the event thread keeps running.
     */
    @Override
    public int postEventMsg(final int type, final String msg) {
        boolean ret = mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    handleEvent(type, msg);
                } catch (Exception e) {
                }
            }
        });

        return ret ? 0 : -1;
    }

    @Override
    public void registerListener(int type, IEventListener listener) throws RemoteException {
        synchronized (mListeners) {
            HashMap<Integer, IEventListener> listeners = mListeners.get(type);
            if (listeners == null) {
                listeners = new HashMap<Integer, IEventListener>();
                mListeners.put(type, listeners);
            }

            // Registering the same binder again replaces the earlier entry instead of adding a
            // second one.
            int cacheid = listener.asBinder().hashCode();
            listeners.containsKey(cacheid);

            listeners.put(cacheid, listener);
        }
    }

    @Override
    public void unregisterListener(int type, IEventListener listener) throws RemoteException {
        synchronized (mListeners) {
            HashMap<Integer, IEventListener> listeners = mListeners.get(type);
            if (listeners == null) {
                return;
            }

            // Removal matches on the binder hash code, so the listener passed here must wrap the
            // same binder that was registered.
            int cacheid = listener.asBinder().hashCode();
            listeners.remove(cacheid);
        }
    }
}
