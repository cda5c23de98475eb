/*
 * Static client for the feedback service: it caches an IFeedbackService, reconnects when needed
 * and turns failures into quiet defaults.
 */
package com.baidu.aihome.flutter.feedback;

import android.os.IBinder;

import com.baidu.xirang.framework.service.ServiceHelper;

/**
 * Helper proxy to delegate the calls to feedback service
 */
public class FeedbackHelper {
    private static final boolean ENABLE_LOG = false;

    private static IFeedbackService sService;

    private static IFeedbackService ensureService(IFeedbackService service) {
        // Fetches the service again when nothing is cached, when the object has no binder, or when
        // its binder has died. The result is cached even if null, so the next call retries.
        if (service == null || service.asBinder() == null || !service.asBinder().isBinderAlive()) {
            service = IFeedbackService.Stub.asInterface(
                    ServiceHelper.getService(1, "FeedbackService"));
            sService = service;
        }

        return service;
    }

    public static boolean startFeedBack(String page, String cuid, String userId, String userName) {
        IFeedbackService service;
        service = ensureService(sService);
        if (service != null) {
            try {
                // Any exception, including a RemoteException from a dead remote, yields false.
                return service.startFeedBack(page, cuid, userId, userName);
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static void checkNewMessage() {
        IFeedbackService service;
        service = ensureService(sService);
        if (service != null) {
            try {
                service.checkNewMessage();
            } catch (Exception e) {
            }
        }
    }
}
