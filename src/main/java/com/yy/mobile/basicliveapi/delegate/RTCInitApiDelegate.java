/*
 * Forwards three int-returning calls to an injected IRTCInitApi. Each returns 127 and logs when
 * the live plugin is not ready or nothing has been injected. The one shared delegate comes from
 * Holder through getInstance, and setActualInstance must run before calls reach the real
 * implementation.
 */
package com.yy.mobile.basicliveapi.delegate;

import com.yy.mobile.basicliveapi.BasicLiveCheck;
import com.yy.mobile.basicliveapi.api.IRTCInitApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

public class RTCInitApiDelegate implements IRTCInitApi {

    /**
     * Volatile for cross-thread visibility of the injected value. It is read once per call, into a
     * local used for both the null check and the delegation.
     */
    public volatile IRTCInitApi actualInstance;

    /**
     * Returns the shared delegate typed as the interface, so callers only see IRTCInitApi methods
     * and not the setter.
     */
    public static IRTCInitApi getInstance() {
        return Holder.getInstance();
    }

    /**
     * Synchronized setter; null sends every call back to the 127 fallback.
     */
    public synchronized void setActualInstance(IRTCInitApi actualInstance) {
        this.actualInstance = actualInstance;
    }

    /**
     * Checks plugin readiness before injection, so an unready plugin returns 127 even with an
     * instance set. In debuggable builds the exception is only logged for its stack trace, never
     * thrown.
     */
    @Override
    public int getFirstCode() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IRTCInitApi.initRtc"), new Object[0]);
            }
            return 127;
        }
        IRTCInitApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "initRtc called, Did you forgot inject [IRTCInitApi] actualInstance?");
            return 127;
        }
        return instance.getFirstCode();
    }

    /**
     * Same two guards and fallback value as getFirstCode.
     */
    @Override
    public int getSecondCode() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IRTCInitApi.destroyRtc"), new Object[0]);
            }
            return 127;
        }
        IRTCInitApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "destroyRtc called, Did you forgot inject [IRTCInitApi] actualInstance?");
            return 127;
        }
        return instance.getSecondCode();
    }

    /**
     * Follows the same order: plugin check, then a single read of actualInstance, then the
     * forwarded call.
     */
    @Override
    public int getThirdCode() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IRTCInitApi.createRtc"), new Object[0]);
            }
            return 127;
        }
        IRTCInitApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "createRtc called, Did you forgot inject [IRTCInitApi] actualInstance?");
            return 127;
        }
        return instance.getThirdCode();
    }

    private RTCInitApiDelegate() {

    }

    /**
     * Holder defers creating the delegate until first use and relies on the JVM running class
     * initialization only once.
     */
    public static final class Holder {
        public static RTCInitApiDelegate getInstance() {
            return RTCInitApiDelegate.Holder.instance;
        }
        public static final RTCInitApiDelegate instance = new RTCInitApiDelegate();
    }
}
