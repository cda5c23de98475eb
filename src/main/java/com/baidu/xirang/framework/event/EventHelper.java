/*
 * Acts as a static client front end for the event service that ServiceHelper supplies. Every call
 * first runs ensureService to get a proxy with a live binder, then forwards the call. Any
 * exception is swallowed: the int methods then return -1, and the void methods simply do nothing.
 * The proxy is cached in sService and shared by all callers.
 */
package com.baidu.xirang.framework.event;

import android.os.IBinder;

import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.service.event.IEventListener;
import com.baidu.xirang.framework.service.event.IEventService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EventHelper {
    public static final boolean ENABLE_LOG = false;

    /**
     * A source-only marker for event-type parameters; it lists no allowed values, so it documents
     * intent rather than checking anything.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
    }

    public static final int EVENT_UNKNOWN = -1;

    /**
     * Event type ids, passed as the type argument to postEventMsg and registerListener.
     */
    public static final int EVENT_NOTIFY_FEEDBACK_NEW_MESSAGE = 5001;
    public static final int EVENT_NOTIFY_LAUNCH_ACTIVITY_FROM_FLUTTER = 13001;
    public static final int EVENT_NOTIFY_SWAN_WX_PAY_RES = 15001;

    private static IEventService sService;

    /**
     * Keeps the cached proxy while its binder is alive. When the proxy is null or its binder has
     * died, it fetches a fresh one and stores it in sService. The result can still be null if the
     * lookup yields no binder, which is why every caller checks it for null.
     */
    private static IEventService ensureService(IEventService service) {
        final IBinder binder = service == null ? null : service.asBinder();
        if (binder == null || !binder.isBinderAlive()) {
            service = IEventService.Stub.asInterface(
                        ServiceHelper.getService(3, "EventService"));
            sService = service;
        }

        return service;
    }

    public static int postPushEventMsg(String strJson) {
        final IEventService service = ensureService(sService);
        if (service != null) {
            try {
                return service.postPushEventMsg(strJson);
            } catch (Exception e) {
            }
        }
        return -1;
    }

    public static int postEventMsg(@EventType int type, String msg) {
        final IEventService service = ensureService(sService);
        if (service != null) {
            try {
                return service.postEventMsg(type, msg);
            } catch (Exception e) {
            }
        }
        return -1;
    }

    public static void registerListener(@EventType int type, IEventListener listener) {
        final IEventService service = ensureService(sService);
        if (service != null) {
            try {
                service.registerListener(type, listener);
            } catch (Exception e) {
            }
        }
    }

    public static void unregisterListener(@EventType int type, IEventListener listener) {
        final IEventService service = ensureService(sService);
        if (service != null) {
            try {
                service.unregisterListener(type, listener);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Login and logout notifications follow the same ensure-then-forward path as the other calls.
     */
    public static void didLogin() {
        final IEventService service = ensureService(sService);
        if (service != null) {
            try {
                service.didLogin();
            } catch (Exception e) {
            }
        }
    }

    public static void didLogout() {
        final IEventService service = ensureService(sService);
        if (service != null) {
            try {
                service.didLogout();
            } catch (Exception e) {
            }
        }
    }
}
