/*
 * Static client for the privacy flag. Each call first resolves an IPrivacyService proxy hosted in
 * the UI process through ServiceHelper and caches it in sService. It then forwards the set or get
 * over that proxy. Exceptions are swallowed: if the service cannot be reached, writes are dropped
 * and reads fall back to false.
 */
package com.baidu.xirang.framework.privacy;

import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.service.privacy.IPrivacyService;

/**
 * 允许运行的标志操作
 */
public class PrivacyHelper {

    private static final boolean ENABLE_LOG = false;

    private static IPrivacyService sService;

    /**
     * Keeps the given proxy while its binder is alive. Otherwise it fetches a new one and stores
     * it in sService; that value can be null if the lookup fails.
     */
    private static IPrivacyService ensureService(IPrivacyService service) {
        if (service == null || service.asBinder() == null || !service.asBinder().isBinderAlive()) {
            service = sService = IPrivacyService.Stub
                .asInterface(ServiceHelper.getService(ServiceHelper.PROCESS_UI, ServiceHelper.PRIVACY_SERVICE));
        }
        return service;
    }

    public static void setPrivacyState(boolean state) {
        IPrivacyService service = ensureService(sService);
        if (service != null) {
            try {
                service.setPrivacyState(state);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static boolean getPrivacyState() {
        IPrivacyService service = ensureService(sService);
        if (service != null) {
            try {
                return service.getPrivacyState();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
