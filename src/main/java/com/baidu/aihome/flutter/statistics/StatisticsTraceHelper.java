/*
 * Static entry point that sends statistics events to a service over Binder. Each public method
 * first gets an IStatisticsTrace from ensureService, then makes the matching call and discards any
 * exception. Callers therefore never see a failure, and an unavailable service silently drops the
 * event.
 */
package com.baidu.aihome.flutter.statistics;

import android.os.IBinder;

import com.baidu.xirang.framework.service.ServiceHelper;

public class StatisticsTraceHelper {

    private static final boolean ENABLE_LOG = false;
    private static IStatisticsTrace sService;

    /**
     * Returns the given service if its binder is non-null and alive. Otherwise it looks the
     * service up again through ServiceHelper.getService and caches the result in sService, which
     * is null when the lookup returns no binder, since asInterface maps null to null.
     */
    private static IStatisticsTrace ensureService(IStatisticsTrace service) {
        if (service != null) {
            IBinder binder = service.asBinder();
            if (binder != null && binder.isBinderAlive()) {
                return service;
            }
        }
        sService = IStatisticsTrace.Stub.asInterface(ServiceHelper.getService(1, "StatsService"));
        return sService;
    }

    public static void event(String id) {
        IStatisticsTrace service = ensureService(sService);
        if (service != null) {
            try {
                service.event(id);
            } catch (Exception e) {
            }
        }
    }

    public static void eventWithParams(String id, String params) {
        IStatisticsTrace service = ensureService(sService);
        if (service != null) {
            try {
                service.eventWithParams(id, params);
            } catch (Exception e) {
            }
        }
    }

    public static void eventWeb(String id, String params) {
        IStatisticsTrace service = ensureService(sService);
        if (service != null) {
            try {
                service.eventWeb(id, params);
            } catch (Exception e) {
            }
        }
    }

    public static void eventDeeplink(String id) {
        IStatisticsTrace service = ensureService(sService);
        if (service != null) {
            try {
                service.eventDeeplink(id);
            } catch (Exception e) {
            }
        }
    }
}
