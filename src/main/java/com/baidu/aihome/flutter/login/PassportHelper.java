/*
 * Forwards login, account and real-name requests from this process to a passport service reached
 * over Binder, caching one IPassportService proxy in a static field. Every public method first
 * calls ensureService. It reuses the cached proxy while its binder is alive; otherwise it asks
 * ServiceHelper for the service in the UI process and caches the new result. Methods that take a
 * listener pass that Binder callback through, so their results arrive later through the listener
 * rather than as return values.
 */
package com.baidu.aihome.flutter.login;

import android.os.IBinder;

import com.baidu.xirang.framework.service.ServiceHelper;

/**
 * Static gateway to the PassportService of the main process. When the service cannot be reached
 * or a call fails, getters answer null/false and actions do nothing.
 */
public class PassportHelper {

    /**
     * Shared by all methods and replaced only by ensureService; between calls it may hold a proxy
     * whose binder has died, and the next call refreshes it.
     */
    private static IPassportService sService;

    private static IPassportService ensureService() {
        IPassportService service = sService;
        IBinder binder = service == null ? null : service.asBinder();
        // A missing proxy, a proxy without a binder, or a dead binder each trigger a fresh lookup;
        // a live cached proxy is returned without one.
        if (binder == null || !binder.isBinderAlive()) {
            // Whatever asInterface returns is cached; if that is null, the next call performs the
            // lookup again.
            service = sService = IPassportService.Stub.asInterface(
                    ServiceHelper.getService(ServiceHelper.PROCESS_UI, ServiceHelper.PASSPORT_SERVICE));
        }
        return service;
    }

    public static void login(ILoginListener listener) {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                // The login outcome arrives later through listener; this method reports nothing
                // about whether the request was sent.
                service.login(listener);
            } catch (Exception e) {
            }
        }
    }

    public static void logout() {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                service.logout();
            } catch (Exception e) {
            }
        }
    }

    public static boolean isLogin() {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                return service.isLogin();
            } catch (Exception e) {
            }
        }
        // Also false when the service cannot be reached, so callers cannot tell that case apart
        // from being signed out.
        return false;
    }

    public static String getUid() {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                return service.getUid();
            } catch (Exception e) {
            }
        }
        // Null here covers both an unreachable service and a failed call; getSessionId and
        // getUserName follow the same rule.
        return null;
    }

    public static String getSessionId() {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                return service.getSessionId();
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static String getUserName() {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                return service.getUserName();
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static void getUserIconUrl(IUserIconListener listener) {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                // The url is delivered later through listener's onUserIconResult, never as a
                // return value.
                service.getUserIconUrl(listener);
            } catch (Exception e) {
            }
        }
    }

    public static void isRealName(IRealNameListener listener) {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                // The real-name answer comes back through listener's onRealNameResult.
                service.isRealName(listener);
            } catch (Exception e) {
            }
        }
    }

    /**
     * True when the request reached the service.
     */
    public static boolean entryRealName(IRealNameListener listener) {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                // The real-name outcome is delivered later through listener; the boolean this
                // method returns says nothing about that outcome.
                service.entryRealName(listener);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * True when the request reached the service.
     */
    public static boolean entryAccountCenter() {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                service.entryAccountCenter();
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static void gotoDoubleListUserPage() {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                service.gotoDoubleListUserPage();
            } catch (Exception e) {
            }
        }
    }

    public static void gotoDoubleListThirdPage() {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                service.gotoDoubleListThirdPage();
            } catch (Exception e) {
            }
        }
    }

    public static void onPassportLoginChange() {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                service.onPassportLoginChange();
            } catch (Exception e) {
            }
        }
    }

    public static void setXiRangUserId(String userId) {
        IPassportService service = ensureService();
        if (service != null) {
            try {
                // userId is handed to the service unchanged, null included, with no check made
                // here.
                service.setXiRangUserId(userId);
            } catch (Exception e) {
            }
        }
    }
}
