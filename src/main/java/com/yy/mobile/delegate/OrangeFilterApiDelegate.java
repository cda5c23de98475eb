/*
 * Routes every call of the effect-filter interface to an implementation that is injected at run
 * time, through one shared delegate object. Callers get the delegate from getInstance, and setup
 * code stores the real implementation with setActualInstance. Until that happens, or while
 * BasicLiveCheck.checkPluginReady(true) reports false, each guarded method returns a fixed
 * fallback instead of forwarding: 127 for int, 127.0F for float, false for boolean and null for
 * references. The only shared state is the volatile actualInstance field. Each call reads it once
 * into a local, so the null test and the forwarded call use the same object. Every overridden
 * method except freeMessageCallbackListener follows the same order: check readiness, check for
 * null, then forward, or else log and fall back.
 */
package com.yy.mobile.delegate;

import com.yy.mobile.basiceffectapi.IOrangeFilterApi;
import com.yy.mobile.basiceffectapi.OfTexureWrapper;
import com.yy.mobile.basicliveapi.BasicLiveCheck;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import tv.athena.ofwrapper.OrangeFilter;

/**
 * Forwards every call to the injected implementation once the live plugin is ready,
 * otherwise logs the problem and returns a fallback value.
 */
public class OrangeFilterApiDelegate implements IOrangeFilterApi {

    /**
     * The actual instance.
     */
    public volatile IOrangeFilterApi actualInstance;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static IOrangeFilterApi getInstance() {
        // Returns the single delegate that Holder creates, typed as the interface. Code that must
        // inject an implementation needs the concrete type, and Holder.getInstance returns that
        // type. The delegate is built when Holder is first initialised. JVM class initialisation
        // makes sure there is only one instance, even when several threads make the first call at
        // the same time.
        return OrangeFilterApiDelegate.Holder.getInstance();
    }

    /**
     * Sets actual instance.
     *
     * @param instance the instance
     */
    public synchronized void setActualInstance(IOrangeFilterApi instance) {
        // The synchronized write, together with the volatile field, makes a new implementation
        // visible to later reads on other threads. A call that has already copied the field into
        // its local keeps the old reference, so swapping the implementation does not affect a call
        // that is in progress. Passing null sends every guarded method back to its fallback path.
        actualInstance = instance;
    }

    /**
     * Worked example of the shared pattern. If the plugin is ready and an implementation is set,
     * the implementation's own result is returned. If the plugin is ready but nothing is injected,
     * a warning is logged and 127 is returned. If the plugin is not ready, 127 is returned as
     * well, and an error is logged only in a debuggable build.
     */
    @Override
    public int createContext() {
        // The readiness check comes first. When it fails, actualInstance is not read at all, so an
        // injected implementation is never called while the plugin is not ready.
        if (BasicLiveCheck.checkPluginReady(true)) {
            // Copying the volatile field into a local avoids a second read between the null test
            // and the call, which setActualInstance on another thread could change to null.
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.createContext();
            } else {
                // The missing-injection warning is logged in every build type, unlike the
                // not-ready error below, which is logged only when the build is debuggable.
                MLog.warn("dl==", "createContext called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            // In a non-debuggable build the not-ready case writes nothing to the log, and only the
            // fallback return value reflects it.
            if (BasicConfig.getInstance().isDebuggable()) {
                // The IllegalStateException is created only to carry the method name and a stack
                // trace into the log. It is never thrown, so the caller carries on with the
                // fallback value.
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.createContext"), new Object[0]);
            }
        }

        // Both failure branches fall through to this single return. A caller therefore gets 127
        // whether the plugin was not ready or no implementation was injected, and only the log
        // tells the two apart.
        return 127;
    }

    /**
     * The context and effect values are passed on unchanged. This class does no range or validity
     * checking of its own, so any limits on these values are whatever the implementation enforces.
     */
    @Override
    public int playEffectAnimation(int context, int effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.playEffectAnimation(context, effect);
            } else {
                MLog.warn("dl==", "playEffectAnimation called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.playEffectAnimation"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * Float-returning methods use 127.0F as their fallback, which is the int fallback widened to
     * the float return type. The three ints go to the implementation in the declared order.
     */
    @Override
    public float getEffectParam(int context, int effect, int paramId) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.getEffectParam(context, effect, paramId);
            } else {
                MLog.warn("dl==", "getEffectParam called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.getEffectParam"), new Object[0]);
            }
        }

        return 127.0F;
    }

    /**
     * This is one of three setConfig variants, for int, boolean and float values. They share the
     * context and configId parameters and differ only in the value type, and each one forwards and
     * falls back to 127 in the same way.
     */
    @Override
    public int setConfigInt(int context, int configId, int value) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.setConfigInt(context, configId, value);
            } else {
                MLog.warn("dl==", "setConfigInt called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.setConfigInt"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * Reference-returning methods fall back to null. A caller that uses the returned String
     * without a null check will throw when the plugin is not ready or nothing has been injected.
     */
    @Override
    public String getFilterType(int context, int filter) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.getFilterType(context, filter);
            } else {
                MLog.warn("dl==", "getFilterType called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.getFilterType"), new Object[0]);
            }
        }

        return null;
    }

    /**
     * The boolean fallback is false, which a caller cannot tell apart from a real false answer
     * from the implementation unless it reads the log.
     */
    @Override
    public boolean isAllowSameInputOutput(int context, int filter) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.isAllowSameInputOutput(context, filter);
            } else {
                MLog.warn("dl==", "isAllowSameInputOutput called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.isAllowSameInputOutput"), new Object[0]);
            }
        }

        return false;
    }

    /**
     * When the call is not forwarded, nothing destroys the effect. This class keeps no record of
     * the handles it has passed through, so it never retries the release later.
     */
    @Override
    public int destroyEffect(int context, int effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.destroyEffect(context, effect);
            } else {
                MLog.warn("dl==", "destroyEffect called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.destroyEffect"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * As with destroyEffect, a 127 result means the filter value never reached the implementation.
     * The delegate holds no table of handles from which it could release the filter afterwards.
     */
    @Override
    public int destroyFilter(int context, int filter) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.destroyFilter(context, filter);
            } else {
                MLog.warn("dl==", "destroyFilter called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.destroyFilter"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * Here the fallback is returned as a count. A caller that sizes arrays or loops from the
     * result gets 127 rather than zero when the call is not forwarded.
     */
    @Override
    public int getRequiredOutputCount(int context, int filter) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.getRequiredOutputCount(context, filter);
            } else {
                MLog.warn("dl==", "getRequiredOutputCount called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.getRequiredOutputCount"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * This uses the same fallback as the output count. The two methods are separate calls and each
     * makes its own readiness check, so if readiness changes between them one result can be real
     * and the other the fallback.
     */
    @Override
    public int getRequiredInputCount(int context, int filter) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.getRequiredInputCount(context, filter);
            } else {
                MLog.warn("dl==", "getRequiredInputCount called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.getRequiredInputCount"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The constructor is private so that the only instance is the one Holder creates. It does no
     * work and leaves actualInstance null until an implementation is injected.
     */
    private OrangeFilterApiDelegate() {
    }

    /**
     * The config string is passed through as it is given. Null or empty strings are not checked
     * here, so how they are handled is up to the implementation.
     */
    @Override
    public int createContextExt(String config) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.createContextExt(config);
            } else {
                MLog.warn("dl==", "createContextExt called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.createContextExt"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * This follows the same three-way pattern as playEffectAnimation, and the context and effect
     * values reach the implementation untouched.
     */
    @Override
    public int restartEffectAnimation(int context, int effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.restartEffectAnimation(context, effect);
            } else {
                MLog.warn("dl==", "restartEffectAnimation called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.restartEffectAnimation"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * When this is not forwarded, the context value stays live from the implementation's point of
     * view. The delegate keeps no record of contexts, so nothing releases it later.
     */
    @Override
    public int destroyContext(int context) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.destroyContext(context);
            } else {
                MLog.warn("dl==", "destroyContext called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.destroyContext"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The timestamp is forwarded without any unit conversion or clamping. The delegate does not
     * look at it.
     */
    @Override
    public int seekEffectAnimation(int context, int effect, int timestamp) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.seekEffectAnimation(context, effect, timestamp);
            } else {
                MLog.warn("dl==", "seekEffectAnimation called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.seekEffectAnimation"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * This is part of the animation control group, along with play, restart and seek. Each member
     * checks readiness on its own, so a sequence of these calls can be partly forwarded if
     * readiness changes between them.
     */
    @Override
    public int pauseEffectAnimation(int context, int effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.pauseEffectAnimation(context, effect);
            } else {
                MLog.warn("dl==", "pauseEffectAnimation called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.pauseEffectAnimation"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * Like the input and output counts, a missing implementation shows up as a count of 127, not
     * zero. A caller that loops over parameter indexes from this result would try indexes up to
     * 126.
     */
    @Override
    public int getFilterParamCount(int context, int filter) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.getFilterParamCount(context, filter);
            } else {
                MLog.warn("dl==", "getFilterParamCount called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.getFilterParamCount"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The boolean value is forwarded as is. The result is still an int, so the fallback is 127,
     * the same as the other setConfig variants.
     */
    @Override
    public int setConfigBool(int context, int configId, boolean value) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.setConfigBool(context, configId, value);
            } else {
                MLog.warn("dl==", "setConfigBool called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.setConfigBool"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * This returns the float fallback 127.0F when not forwarded. The paramIndex is not checked
     * against getFilterParamCount here.
     */
    @Override
    public float getFilterParamf(int context, int filter, int paramIndex) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.getFilterParamf(context, filter, paramIndex);
            } else {
                MLog.warn("dl==", "getFilterParamf called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.getFilterParamf"), new Object[0]);
            }
        }

        return 127.0F;
    }

    /**
     * The path and resDir strings go to the implementation unchanged. This class checks neither
     * that the path exists nor that the strings are non-null.
     */
    @Override
    public int updateEffectFromFile(int context, int effect, String path, String resDir) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.updateEffectFromFile(context, effect, path, resDir);
            } else {
                MLog.warn("dl==", "updateEffectFromFile called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.updateEffectFromFile"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * Although the value is a float, the result is an int, so the fallback here is 127 and not
     * 127.0F.
     */
    @Override
    public int setConfigFloat(int context, int configId, float value) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.setConfigFloat(context, configId, value);
            } else {
                MLog.warn("dl==", "setConfigFloat called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.setConfigFloat"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * All eleven arguments are forwarded by position in the declared order, and the delegate
     * inspects none of them. frameData is passed by reference, so any changes the implementation
     * makes to it are visible to the caller. On the fallback path, frameData is left exactly as
     * the caller supplied it.
     */
    @Override
    public int applyFilter(int context, int filter, int inTextureId, int inTextureTarget, int outTextureId, int outTextureTarget, int assistTextureId, int assistTextureTarget, int width, int height, OrangeFilter.OF_FrameData frameData) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.applyFilter(context, filter, inTextureId, inTextureTarget, outTextureId, outTextureTarget, assistTextureId, assistTextureTarget, width, height, frameData);
            } else {
                MLog.warn("dl==", "applyFilter called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.applyFilter"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The data and resDir strings are passed through unchanged. On either failure path the caller
     * gets 127, whatever the implementation would have returned for this data.
     */
    @Override
    public int createEffectFromData(int context, String data, String resDir) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.createEffectFromData(context, data, resDir);
            } else {
                MLog.warn("dl==", "createEffectFromData called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.createEffectFromData"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * Despite the boolean-style name, the result is an int, so the fallback is 127 and not false.
     */
    @Override
    public int isSupportEffect(int context, String path) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.isSupportEffect(context, path);
            } else {
                MLog.warn("dl==", "isSupportEffect called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.isSupportEffect"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The path is forwarded without any check that the file exists. The filter value and path
     * reach the implementation in the order shown.
     */
    @Override
    public int setLookupTable(int context, int filter, String path) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.setLookupTable(context, filter, path);
            } else {
                MLog.warn("dl==", "setLookupTable called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.setLookupTable"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The argument list mirrors applyFilter, with an effect value in place of the filter value.
     * frameData is handled the same way: it is shared by reference when forwarded and left
     * untouched on fallback.
     */
    @Override
    public int applyEffect(int context, int effect, int inTextureId, int inTextureTarget, int outTextureId, int outTextureTarget, int assistTextureId, int assistTextureTarget, int width, int height, OrangeFilter.OF_FrameData frameData) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.applyEffect(context, effect, inTextureId, inTextureTarget, outTextureId, outTextureTarget, assistTextureId, assistTextureTarget, width, height, frameData);
            } else {
                MLog.warn("dl==", "applyEffect called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.applyEffect"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * This is one of several effect-creation paths, alongside creation from data, from a package
     * and from package memory. Each one forwards its arguments unchanged and returns 127 when not
     * forwarded.
     */
    @Override
    public int createEffectFromFile(int context, String path, String resDir) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.createEffectFromFile(context, path, resDir);
            } else {
                MLog.warn("dl==", "createEffectFromFile called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.createEffectFromFile"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * This takes only the context value. When not forwarded, nothing here clears any resource, and
     * the call is not queued for later.
     */
    @Override
    public int clearCachedResource(int context) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.clearCachedResource(context);
            } else {
                MLog.warn("dl==", "clearCachedResource called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.clearCachedResource"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The filterType string is forwarded unchanged. A null filterType is not rejected here.
     */
    @Override
    public int createFilter(int context, String filterType) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.createFilter(context, filterType);
            } else {
                MLog.warn("dl==", "createFilter called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.createFilter"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The update counterpart to createEffectFromData. It passes the existing effect value along
     * with the new data and resDir, and returns 127 on either failure path.
     */
    @Override
    public int updateEffectFromData(int context, int effect, String data, String resDir) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.updateEffectFromData(context, effect, data, resDir);
            } else {
                MLog.warn("dl==", "updateEffectFromData called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.updateEffectFromData"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * Returns null on both failure paths. A caller that reads fields from the returned OF_Param
     * must check for null first.
     */
    @Override
    public OrangeFilter.OF_Param getFilterParamData(int context, int filter, String paramName) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.getFilterParamData(context, filter, paramName);
            } else {
                MLog.warn("dl==", "getFilterParamData called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.getFilterParamData"), new Object[0]);
            }
        }

        return null;
    }

    /**
     * The packagePath, resDir and name strings are forwarded in that order. None of them is
     * checked here.
     */
    @Override
    public int createEffectFromPackage(int context, String packagePath, String resDir, String name) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.createEffectFromPackage(context, packagePath, resDir, name);
            } else {
                MLog.warn("dl==", "createEffectFromPackage called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.createEffectFromPackage"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * Unlike setEffectParam, this setter returns a float, so its fallback is 127.0F.
     */
    @Override
    public float setFilterParamf(int context, int filter, int paramIndex, float value) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.setFilterParamf(context, filter, paramIndex, value);
            } else {
                MLog.warn("dl==", "setFilterParamf called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.setFilterParamf"), new Object[0]);
            }
        }

        return 127.0F;
    }

    /**
     * dataLength is forwarded separately and is not compared with the length of packageData here.
     * Keeping the two consistent is the caller's job.
     */
    @Override
    public int createEffectFromPackageMemory(int context, String packageData, int dataLength, String resDir, String name) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.createEffectFromPackageMemory(context, packageData, dataLength, resDir, name);
            } else {
                MLog.warn("dl==", "createEffectFromPackageMemory called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.createEffectFromPackageMemory"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * This is a float getter with a 127.0F fallback, matching getFilterParamf. Neither method
     * checks paramIndex.
     */
    @Override
    public float getFilterDefaultParamf(int context, int filter, int paramIndex) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.getFilterDefaultParamf(context, filter, paramIndex);
            } else {
                MLog.warn("dl==", "getFilterDefaultParamf called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.getFilterDefaultParamf"), new Object[0]);
            }
        }

        return 127.0F;
    }

    /**
     * info is an object the caller supplies and the implementation may fill. On the fallback path
     * the delegate does not touch it, so it keeps whatever values the caller set.
     */
    @Override
    public int getEffectInfo(int context, int effect, OrangeFilter.OF_EffectInfo info) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.getEffectInfo(context, effect, info);
            } else {
                MLog.warn("dl==", "getEffectInfo called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.getEffectInfo"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * Like getFilterType, this falls back to null, so callers need the same null check.
     */
    @Override
    public String getFilterSubType(int context, int filter) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.getFilterSubType(context, filter);
            } else {
                MLog.warn("dl==", "getFilterSubType called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.getFilterSubType"), new Object[0]);
            }
        }

        return null;
    }

    /**
     * The float value goes with paramId to the implementation. The result type is int, so the
     * fallback is 127, unlike the float-returning setFilterParamf.
     */
    @Override
    public int setEffectParam(int context, int effect, int paramId, float value) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.setEffectParam(context, effect, paramId, value);
            } else {
                MLog.warn("dl==", "setEffectParam called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.setEffectParam"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The mirrorMode is forwarded without checking that it is a known value.
     */
    @Override
    public int setEffectMirrorMode(int context, int effect, int mirrorMode) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.setEffectMirrorMode(context, effect, mirrorMode);
            } else {
                MLog.warn("dl==", "setEffectMirrorMode called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.setEffectMirrorMode"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * All fourteen arguments are forwarded by position. blend and swap are passed exactly as
     * given, with no clamping of blend, and the two effect values go in first-then-second order.
     * As with applyFilter, frameData is shared by reference when forwarded and left untouched
     * otherwise.
     */
    @Override
    public int applyDoubleEffect(int context, int firstEffect, int secondEffect, float blend, boolean swap, int inTextureId, int inTextureTarget, int outTextureId, int outTextureTarget, int assistTextureId, int assistTextureTarget, int width, int height, OrangeFilter.OF_FrameData frameData) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.applyDoubleEffect(context, firstEffect, secondEffect, blend, swap, inTextureId, inTextureTarget, outTextureId, outTextureTarget, assistTextureId, assistTextureTarget, width, height, frameData);
            } else {
                MLog.warn("dl==", "applyDoubleEffect called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.applyDoubleEffect"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The param object reference is passed through. The delegate neither copies nor inspects it.
     */
    @Override
    public int setFilterParamData(int context, int filter, String paramName, OrangeFilter.OF_Param param) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.setFilterParamData(context, filter, paramName, param);
            } else {
                MLog.warn("dl==", "setFilterParamData called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.setFilterParamData"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * paramf is an object the implementation may fill. On the fallback path it stays as the caller
     * passed it, so callers should check for 127 before reading it.
     */
    @Override
    public int getFilterParamfData(int context, int filter, int paramIndex, OrangeFilter.OF_Paramf paramf) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.getFilterParamfData(context, filter, paramIndex, paramf);
            } else {
                MLog.warn("dl==", "getFilterParamfData called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.getFilterParamfData"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * dataType, data and extra are forwarded unchanged. The delegate does not parse or check the
     * strings.
     */
    @Override
    public int set3dArData(int context, int filter, int dataType, String data, String extra) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.set3dArData(context, filter, dataType, data, extra);
            } else {
                MLog.warn("dl==", "set3dArData called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.set3dArData"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * This has the same argument shape as applyFilter and is forwarded in the same positional
     * order. Its fallback also leaves frameData unchanged.
     */
    @Override
    public int apply3dArFilter(int context, int filter, int inTextureId, int inTextureTarget, int outTextureId, int outTextureTarget, int assistTextureId, int assistTextureTarget, int width, int height, OrangeFilter.OF_FrameData frameData) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.apply3dArFilter(context, filter, inTextureId, inTextureTarget, outTextureId, outTextureTarget, assistTextureId, assistTextureTarget, width, height, frameData);
            } else {
                MLog.warn("dl==", "apply3dArFilter called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.apply3dArFilter"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * width and height are passed through without any range check. frameData is shared by
     * reference with the implementation.
     */
    @Override
    public int prepareFrameData(int context, int width, int height, OrangeFilter.OF_FrameData frameData) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.prepareFrameData(context, width, height, frameData);
            } else {
                MLog.warn("dl==", "prepareFrameData called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.prepareFrameData"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The effects array is passed as the same reference, not a copy, so the implementation sees
     * the caller's array. A null array is not rejected here.
     */
    @Override
    public int updateFrameData(int context, int[] effects, int width, int height, OrangeFilter.OF_FrameData frameData) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.updateFrameData(context, effects, width, height, frameData);
            } else {
                MLog.warn("dl==", "updateFrameData called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.updateFrameData"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The textures wrapper reference goes to the implementation unchanged. The delegate does not
     * read its contents.
     */
    @Override
    public int applyFrame(int context, int effect, OfTexureWrapper textures) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.applyFrame(context, effect, textures);
            } else {
                MLog.warn("dl==", "applyFrame called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.applyFrame"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The effects array is forwarded by reference, as in updateFrameData. On the fallback path the
     * caller gets 127.
     */
    @Override
    public int getRequiredFrameData(int context, int[] effects) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.getRequiredFrameData(context, effects);
            } else {
                MLog.warn("dl==", "getRequiredFrameData called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.getRequiredFrameData"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * message is forwarded as given. The String result falls back to null, so callers must handle
     * null on either failure path.
     */
    @Override
    public String sendMessage(int context, int effect, String message) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.sendMessage(context, effect, message);
            } else {
                MLog.warn("dl==", "sendMessage called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.sendMessage"), new Object[0]);
            }
        }

        return null;
    }

    /**
     * The listener is passed through and not stored here. If the call is not forwarded, no
     * listener is registered anywhere by this class.
     */
    @Override
    public int setMessageCallbackListener(int context, int effect, OrangeFilter.MessageCallbackListener listener) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.setMessageCallbackListener(context, effect, listener);
            } else {
                MLog.warn("dl==", "setMessageCallbackListener called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.setMessageCallbackListener"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * This method has no readiness check. It forwards whenever an implementation is injected, even
     * while checkPluginReady(true) would report false. Without an implementation it only logs a
     * warning.
     */
    @Override
    public int freeMessageCallbackListener(int context, int effect) {
        // The field is read once into a local here as well, so the null test and the call see the
        // same implementation.
        IOrangeFilterApi instance = actualInstance;
        if (instance != null) {
            return instance.freeMessageCallbackListener(context, effect);
        } else {
            MLog.warn("dl==", "freeMessageCallbackListener called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            // The fallback return sits inside the else branch because there is no not-ready path
            // to fall through from.
            return 127;
        }
    }

    /**
     * The level is forwarded unchanged. While the plugin is not ready, a level set here never
     * reaches the implementation.
     */
    @Override
    public int setLogLevel(int level) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.setLogLevel(level);
            } else {
                MLog.warn("dl==", "setLogLevel called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.setLogLevel"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * This takes no arguments. A result of 127 comes from the fallback rather than the
     * implementation whenever the plugin is not ready or nothing has been injected.
     */
    @Override
    public int getLogLevel() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.getLogLevel();
            } else {
                MLog.warn("dl==", "getLogLevel called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.getLogLevel"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * The source and target arrays are passed as references. When not forwarded, the delegate
     * writes nothing into target, so it keeps its previous contents.
     */
    @Override
    public int nv12DownSample(byte[] source, byte[] target, int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IOrangeFilterApi instance = actualInstance;
            if (instance != null) {
                return instance.nv12DownSample(source, target, sourceWidth, sourceHeight, targetWidth, targetHeight);
            } else {
                MLog.warn("dl==", "nv12DownSample called, Did you forgot inject [IOrangeFilterApi] actualInstance?");
            }
        } else {
            if (BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IOrangeFilterApi.nv12DownSample"), new Object[0]);
            }
        }

        return 127;
    }

    /**
     * Holds the singleton instance.
     */
    public static final class Holder{

        /**
         * This field is public, so it can also be reached directly as Holder.INSTANCE. It is
         * created once, when Holder is first initialised.
         */
        public static final OrangeFilterApiDelegate INSTANCE = new OrangeFilterApiDelegate();

        /**
         * Gets instance.
         *
         * @return the instance
         */
        public static OrangeFilterApiDelegate getInstance() {
            // Returns the concrete delegate type. That gives callers access to setActualInstance
            // and actualInstance, which the outer getInstance hides behind the interface type.
            return INSTANCE;
        }
    }

}
