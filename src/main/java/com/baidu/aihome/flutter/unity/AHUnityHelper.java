/*
 * Static entry points forward a message string to the service registered as UnityService, which is
 * looked up through ServiceHelper and cached in sService. Each call first revalidates the cache
 * with ensureService. It silently drops the message if no service is found or the call throws.
 */
package com.baidu.aihome.flutter.unity;

import android.os.IBinder;

import com.baidu.xirang.framework.service.ServiceHelper;

public class AHUnityHelper {

    private static final boolean DEBUG = false;
    private static IAHUnityService sService;

    /**
     * Fetches the service again when the cache is empty or its binder is missing or dead, and
     * stores the result, which may be null, back in sService.
     */
    private static IAHUnityService ensureService(IAHUnityService service) {
        if (service == null) {
            return sService = IAHUnityService.Stub.asInterface(
                    ServiceHelper.getService(1, "UnityService"));
        }
        IBinder binder = service.asBinder();
        if (binder == null || !binder.isBinderAlive()) {
            return sService = IAHUnityService.Stub.asInterface(
                    ServiceHelper.getService(1, "UnityService"));
        }
        return service;
    }

    public static void postMsgToUnity(String message) {
        IAHUnityService service = ensureService(sService);
        if (service != null) {
            try {
                service.postMsgToUnity(message);
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    public static void onUnityMessage(String message) {
        IAHUnityService service = ensureService(sService);
        if (service != null) {
            try {
                service.onUnityMessage(message);
            } catch (Exception e) {
                // do nothing
            }
        }
    }
}
