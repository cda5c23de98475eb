/*
 * Logs a failed bus event handler under the target's simple class name. In debuggable builds it
 * then rethrows the cause wrapped in a RuntimeException; other builds only log. A null target
 * throws NullPointerException.
 */
package com.yy.mobile.sniper;

import com.yy.mobile.config.BasicConfig;

import tv.athena.klog.api.KLog;

public class BusEventErrorHandler {
    public static void reportError(Object target, String methodName, Object event, Throwable cause) {
        final String tag = target.getClass().getSimpleName();
        KLog.e(tag, "BusEvent error, method: %s, event: %s", cause, methodName, event);
        if(BasicConfig.getInstance().isDebuggable()) {
            throw new RuntimeException(cause);
        }
    }
}
