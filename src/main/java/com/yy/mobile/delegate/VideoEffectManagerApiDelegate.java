/*
 * Forwards each IVideoEffectManagerApi call to an implementation injected at runtime, guarded by a
 * live-plugin readiness check. One shared delegate is reached through getInstance, and
 * setActualInstance stores the real implementation in a volatile field that each forwarder reads
 * once per call. Every call runs the same order: check BasicLiveCheck.checkPluginReady(true); if
 * ready and an implementation is set, return its result unchanged; if ready but none is set, log a
 * warning; if not ready, log an error with a stack trace, but only in debuggable builds. On both
 * fallback paths, int and float methods yield 127, boolean methods false, object methods null, and
 * void methods simply return. Calls made before injection are not queued or replayed.
 */
package com.yy.mobile.delegate;

import com.yy.mobile.basiceffectapi.IVideoEffectManagerApi;
import com.yy.mobile.basiceffectapi.listener.IFrameDataObserver;
import com.yy.mobile.basicliveapi.BasicLiveCheck;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import java.util.List;

import tv.athena.live.thunderapi.entity.AthThunderBoltImage;
import tv.athena.live.videoeffect.EffectFile;
import tv.athena.live.videoeffect.EffectInfo;
import tv.athena.live.videoeffect.FaceDetectionThreadMode;
import tv.athena.live.videoeffect.PerformanceLevel;
import tv.athena.live.videoeffect.RenderParams;
import tv.athena.live.videoeffect.callback.OnEffectLoadCallback;
import tv.athena.live.videoeffect.callback.OnHandleCallback;
import tv.athena.live.videoeffect.callback.OnParamInfoCallback;
import tv.athena.live.videoeffect.thunderbolt.EffectInterceptListener;
import tv.athena.live.videoeffect.thunderbolt.beauty.IOrangeFilterRenderDelegate;
import tv.athena.live.videoeffect.thunderbolt.beauty.IPreProcessListener;
import tv.athena.live.videoeffect.thunderbolt.things.IThingsIdentifier;
import tv.athena.ofwrapper.OrangeFilter;

/**
 * Implements the interface purely by delegation: it holds no effect state of its own, only the
 * reference to the implementation that does the work. Adding a method to the interface therefore
 * means adding one more guarded forwarder here, with a fallback value of the matching return type.
 */
public class VideoEffectManagerApiDelegate implements IVideoEffectManagerApi {
    //region Singleton
    public volatile IVideoEffectManagerApi actualInstance;

    /**
     * Holds the single delegate. The JVM initializes this nested class, and so builds INSTANCE, on
     * first use, and class initialization is thread-safe, so creating the instance needs no
     * explicit locking.
     */
    public static final class Holder {
        /**
         * Created once while Holder is initialized; the private constructor below keeps any other
         * copy from being made.
         */
        public static final VideoEffectManagerApiDelegate INSTANCE = new VideoEffectManagerApiDelegate();

        public static VideoEffectManagerApiDelegate getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private so that the only instance is the one Holder creates.
     */
    private VideoEffectManagerApiDelegate() {
    }

    /**
     * Returns the shared delegate typed as the interface, so callers code against
     * IVideoEffectManagerApi and do not see setActualInstance. The injecting side reaches the
     * setter through Holder.getInstance, which returns the concrete type, or through a cast.
     */
    public static IVideoEffectManagerApi getInstance() {
        return VideoEffectManagerApiDelegate.Holder.getInstance();
    }

    /**
     * Injects or replaces the implementation used by all forwarders. Synchronized serializes
     * concurrent setters. A forwarder already running keeps the reference it read, so a swap takes
     * effect from the next call. Passing null sends every later call back to the warning path.
     */
    public synchronized void setActualInstance(IVideoEffectManagerApi implement) {
        this.actualInstance = implement;
    }
    //endregion

    @Override
    public int removePreProcessListener(IPreProcessListener listener) {
        // Forwards listener removal once the plugin is ready and an implementation is injected,
        // returning its int result. On either fallback path it returns 127. The same three-way
        // structure repeats in every method below.
        if (BasicLiveCheck.checkPluginReady(true)) {
            // Reads the volatile field exactly once, so the null check and the call use the same
            // reference even if setActualInstance runs concurrently.
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.removePreProcessListener(listener);
            }
            // The plugin is ready but nothing is injected. The call warns and falls back instead
            // of throwing, so callers keep running.
            MLog.warn("dl==", "setPreProcessListener called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        // The plugin is not ready, so the implementation is not consulted even if one is set.
        // Outside debuggable builds this path logs nothing.
        if (BasicConfig.getInstance().isDebuggable()) {
            // The IllegalStateException is never thrown. It is built only so the log entry carries
            // a stack trace pointing at the caller, and it is passed with an empty argument array.
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setPreProcessListener"), new Object[0]);
        }
        // This is the same int fallback as the no-instance branch, so the return code alone does
        // not tell which guard stopped the call.
        return 127;
    }

    /**
     * Passes the array reference through unchanged, null or empty included; this class never
     * inspects its contents. For example, a call made with the plugin ready but before
     * setActualInstance logs one warning and returns 127.
     */
    @Override
    public int addEffectList(String[] types) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.addEffectList(types);
            }
            MLog.warn("dl==", "setFaceModelArray called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setFaceModelArray"), new Object[0]);
        }
        return 127;
    }

    /**
     * Forwards the effect name as given and returns the implementation's code. It returns 127 on
     * fallback, in which case the removal reaches no implementation at all.
     */
    @Override
    public int removeEffect(String effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.removeEffect(effect);
            }
            MLog.warn("dl==", "removeJoyPkEffectWithTag called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.removeJoyPkEffectWithTag"), new Object[0]);
        }
        return 127;
    }

    /**
     * Boolean forwarder whose fallback is false. By value alone, that fallback matches an
     * implementation answering false; only the log shows which one happened.
     */
    @Override
    public boolean isEffectLoaded(String effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.isEffectLoaded(effect);
            }
            MLog.warn("dl==", "setBeautyMakeupEffect called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return false;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setBeautyMakeupEffect"), new Object[0]);
        }
        return false;
    }

    /**
     * No-argument forwarder returning the implementation's int code. While the readiness check
     * fails, it returns 127 without touching any implementation.
     */
    @Override
    public int pause() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.pause();
            }
            MLog.warn("dl==", "onStopPreview called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.onStopPreview"), new Object[0]);
        }
        return 127;
    }

    /**
     * The return type is float, so the int fallback 127 is widened to 127.0f. A caller comparing
     * the result against 127 still matches, because 127 is exactly representable as a float.
     */
    @Override
    public float getIntensity() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.getIntensity();
            }
            MLog.warn("dl==", "getStickerEffectParam called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.getStickerEffectParam"), new Object[0]);
        }
        return 127;
    }

    /**
     * Object forwarder with a null fallback on both paths. Callers need to null-check the result
     * before reading fields of the OF_EffectInfo.
     */
    @Override
    public OrangeFilter.OF_EffectInfo getEffectInfo() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.getEffectInfo();
            }
            MLog.warn("dl==", "getBeautyMakeupEffectInfo called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return null;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.getBeautyMakeupEffectInfo"), new Object[0]);
        }
        return null;
    }

    /**
     * Returns whatever list the implementation hands back for dir, without copying it. The
     * fallback is null rather than an empty list, so iterating the result without a null check
     * would throw NullPointerException.
     */
    @Override
    public List<EffectFile> listEffectFiles(String dir) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.listEffectFiles(dir);
            }
            MLog.warn("dl==", "loadEffectPackConfig called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return null;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.loadEffectPackConfig"), new Object[0]);
        }
        return null;
    }

    /**
     * Mirrors pause: it forwards with no arguments, returns the int code, and uses 127 for both
     * the not-ready and the not-injected case.
     */
    @Override
    public int resume() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.resume();
            }
            MLog.warn("dl==", "initFaceModel called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.initFaceModel"), new Object[0]);
        }
        return 127;
    }

    /**
     * Answers false whenever the call cannot be forwarded, so before injection every effect reads
     * as unsupported.
     */
    @Override
    public boolean isEffectSupported(String effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.isEffectSupported(effect);
            }
            MLog.warn("dl==", "setNewFaceLiftEffect called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return false;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setNewFaceLiftEffect"), new Object[0]);
        }
        return false;
    }

    /**
     * Forwards the effect name and returns the implementation's code. If the plugin is not ready
     * in a non-debuggable build, the call returns 127 and leaves no log line.
     */
    @Override
    public int switchEffect(String effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.switchEffect(effect);
            }
            MLog.warn("dl==", "setLookupTable called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setLookupTable"), new Object[0]);
        }
        return 127;
    }

    /**
     * The fallback 127 comes back as an ordinary getter value, so a caller reading it before
     * injection gets 127 rather than an error.
     */
    @Override
    public int getFps() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.getFps();
            }
            MLog.warn("dl==", "resetEffect called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.resetEffect"), new Object[0]);
        }
        return 127;
    }

    /**
     * Has the same null fallback as getEffectInfo. On success, the implementation's object is
     * returned directly; this class does not copy it.
     */
    @Override
    public OrangeFilter.OF_EffectInfo getDefaultEffectInfo() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.getDefaultEffectInfo();
            }
            MLog.warn("dl==", "getStickerEffectInfo called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return null;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.getStickerEffectInfo"), new Object[0]);
        }
        return null;
    }

    /**
     * Forwards release only to the currently injected implementation. The delegate keeps its
     * reference afterwards, so later calls still reach the same object unless setActualInstance
     * replaces or clears it.
     */
    @Override
    public int release() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.release();
            }
            MLog.warn("dl==", "release called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.release"), new Object[0]);
        }
        return 127;
    }

    /**
     * Passes the enum value through unchanged, null included, and returns the fallback code 127
     * when either guard fails.
     */
    @Override
    public int setFaceDetectionThreadMode(FaceDetectionThreadMode mode) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setFaceDetectionThreadMode(mode);
            }
            MLog.warn("dl==", "setFaceDetectionThreadMode called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setFaceDetectionThreadMode"), new Object[0]);
        }
        return 127;
    }

    /**
     * Forwards a single effect name. The result is the implementation's code, or 127 when the
     * readiness check fails or nothing is injected.
     */
    @Override
    public int applyEffect(String effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.applyEffect(effect);
            }
            MLog.warn("dl==", "setOrUpdateSegmentEffectSource called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setOrUpdateSegmentEffectSource"), new Object[0]);
        }
        return 127;
    }

    /**
     * Pairs with setRenderDelegate further down, since both forward the same
     * IOrangeFilterRenderDelegate type. If setActualInstance swaps implementations between the two
     * calls, the removal goes to the new implementation, not to the one that received the
     * registration.
     */
    @Override
    public int removeRenderDelegate(IOrangeFilterRenderDelegate in) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.removeRenderDelegate(in);
            }
            MLog.warn("dl==", "removeOrangeFilterRenderDelegate called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.removeOrangeFilterRenderDelegate"), new Object[0]);
        }
        return 127;
    }

    /**
     * Returns the implementation's identifier object, or null on either fallback path. A caller
     * holding the returned reference keeps it even after the implementation is replaced.
     */
    @Override
    public IThingsIdentifier getThingsIdentifier() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.getThingsIdentifier();
            }
            MLog.warn("dl==", "getThingsIdentifier called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return null;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.getThingsIdentifier"), new Object[0]);
        }
        return null;
    }

    /**
     * Forwards the listener object to the implementation. On fallback this class neither stores
     * nor calls the listener, so a later injection does not pick it up.
     */
    @Override
    public int enablePreProcessListener(IPreProcessListener listener) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.enablePreProcessListener(listener);
            }
            MLog.warn("dl==", "addPreProcessListener called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.addPreProcessListener"), new Object[0]);
        }
        return 127;

    }

    /**
     * Reports the implementation's code. On fallback it returns 127, a value produced by this
     * class rather than any error recorded by the implementation.
     */
    @Override
    public int getLastError() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.getLastError();
            }
            MLog.warn("dl==", "startSegmentEffect called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.startSegmentEffect"), new Object[0]);
        }
        return 127;
    }

    /**
     * Boolean forwarder with a false fallback; the effect string is passed on unchecked.
     */
    @Override
    public boolean isEffectAvailable(String effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.isEffectAvailable(effect);
            }
            MLog.warn("dl==", "setStickerDirPath called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return false;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setStickerDirPath"), new Object[0]);
        }
        return false;
    }

    /**
     * Takes a String like the effect-name methods, forwards it unchanged, and returns 127 when
     * either guard fails.
     */
    @Override
    public int setFullMode(String effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setFullMode(effect);
            }
            MLog.warn("dl==", "destroyEffectRender called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.destroyEffectRender"), new Object[0]);
        }
        return 127;
    }

    /**
     * Forwards the effect name and returns the implementation's code, or 127 on fallback. Nothing
     * here tracks which effects were loaded, so unloading one that was never loaded goes straight
     * to the implementation.
     */
    @Override
    public int unloadEffect(String effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.unloadEffect(effect);
            }
            MLog.warn("dl==", "setEffectCompatParameter called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setEffectCompatParameter"), new Object[0]);
        }
        return 127;
    }

    /**
     * Returns false when the call cannot be forwarded. Before injection it therefore reports false
     * even after setEnabled(true), because that earlier call also fell back without storing
     * anything.
     */
    @Override
    public boolean isEnabled() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.isEnabled();
            }
            MLog.warn("dl==", "hasFaceModeLoaded called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return false;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.hasFaceModeLoaded"), new Object[0]);
        }
        return false;
    }

    /**
     * Forwards the effect name and returns false on fallback.
     */
    @Override
    public boolean isEffectPlaying(String effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.isEffectPlaying(effect);
            }
            MLog.warn("dl==", "setGiftEffect called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return false;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setGiftEffect"), new Object[0]);
        }
        return false;
    }

    /**
     * Int getter that yields 127 on fallback. For example, a call made while
     * checkPluginReady(true) is false returns 127 instead of a frame count.
     */
    @Override
    public int getFrameCount() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.getFrameCount();
            }
            MLog.warn("dl==", "clearRenderDelegates called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.clearRenderDelegates"), new Object[0]);
        }
        return 127;
    }

    /**
     * The third OF_EffectInfo getter. Like the other two, it returns null on fallback and
     * otherwise passes the implementation's result straight through.
     */
    @Override
    public OrangeFilter.OF_EffectInfo getCurrentEffectInfo() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.getCurrentEffectInfo();
            }
            MLog.warn("dl==", "getNewFaceLiftEffectInfo called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return null;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.getNewFaceLiftEffectInfo"), new Object[0]);
        }
        return null;
    }

    /**
     * Forwards the mode string verbatim; this class performs no validation of it.
     */
    @Override
    public int setEffectMode(String mode) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setEffectMode(mode);
            }
            MLog.warn("dl==", "setAtmospherePath called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setAtmospherePath"), new Object[0]);
        }
        return 127;
    }

    /**
     * Returns false on fallback, so a true result can only come from the implementation.
     */
    @Override
    public boolean hasEffect(String effect) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.hasEffect(effect);
            }
            MLog.warn("dl==", "setDynamicStickerPath called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return false;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setDynamicStickerPath"), new Object[0]);
        }
        return false;
    }

    /**
     * Returns the implementation's state code. The fallback 127 shares the same int type, so code
     * decoding states may receive 127 from this class itself.
     */
    @Override
    public int getRenderState() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.getRenderState();
            }
            MLog.warn("dl==", "onStartPreview called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.onStartPreview"), new Object[0]);
        }
        return 127;
    }

    /**
     * Passes the float through unchanged, NaN or out-of-range values included, and returns false
     * on fallback.
     */
    @Override
    public boolean canSetIntensity(float value) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.canSetIntensity(value);
            }
            MLog.warn("dl==", "setBeautyMakeupEffectParam called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return false;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setBeautyMakeupEffectParam"), new Object[0]);
        }
        return false;
    }

    /**
     * One of the listener forwarders alongside the enable, add and remove methods. Each forwards
     * on its own, and this class keeps no record tying them together.
     */
    @Override
    public int disablePreProcessListener(IPreProcessListener listener) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.disablePreProcessListener(listener);
            }
            MLog.warn("dl==", "setBgSegmentRenderListener called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setBgSegmentRenderListener"), new Object[0]);
        }
        return 127;
    }

    /**
     * The fallback is 127, so a caller treating the result as a face count before injection gets
     * 127, not 0.
     */
    @Override
    public int getDetectedFaceCount() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.getDetectedFaceCount();
            }
            MLog.warn("dl==", "stopSegmentEffect called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.stopSegmentEffect"), new Object[0]);
        }
        return 127;
    }

    /**
     * Forwards the array reference without copying it, like addEffectList and removeEffectList.
     * The caller's array object is what reaches the implementation.
     */
    @Override
    public int setEffectList(String[] types) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setEffectList(types);
            }
            MLog.warn("dl==", "setGestureModelArray called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setGestureModelArray"), new Object[0]);
        }
        return 127;
    }

    /**
     * Array forwarder like addEffectList, returning 127 on fallback.
     */
    @Override
    public int removeEffectList(String[] types) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.removeEffectList(types);
            }
            MLog.warn("dl==", "setSegmentEffectModelPath called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setSegmentEffectModelPath"), new Object[0]);
        }
        return 127;
    }

    /**
     * Hands the AthThunderBoltImage object to the implementation without copying it, and returns
     * 127 on fallback.
     */
    @Override
    public int setStickerImage(AthThunderBoltImage image) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setStickerImage(image);
            }
            MLog.warn("dl==", "setWaterMark called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setWaterMark"), new Object[0]);
        }
        return 127;
    }

    /**
     * Returns false on fallback, so before injection, or while the plugin is not ready, this reads
     * as not running.
     */
    @Override
    public boolean isRunning() {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.isRunning();
            }
            MLog.warn("dl==", "isRequiredBgSegment called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return false;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.isRequiredBgSegment"), new Object[0]);
        }
        return false;
    }

    /**
     * Int-returning setter paired with the float getter getIntensity. On fallback nothing is
     * stored, so a following getIntensity also falls back to 127.0f rather than returning this
     * value.
     */
    @Override
    public int setIntensity(float intensity) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setIntensity(intensity);
            }
            MLog.warn("dl==", "setStickerEffectParam called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setStickerEffectParam"), new Object[0]);
        }
        return 127;
    }

    /**
     * Forwards the registration. See removeRenderDelegate for what happens if the implementation
     * is swapped between the two calls.
     */
    @Override
    public int setRenderDelegate(IOrangeFilterRenderDelegate renderDelegate) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setRenderDelegate(renderDelegate);
            }
            MLog.warn("dl==", "addOrangeFilterRenderDelegate called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.addOrangeFilterRenderDelegate"), new Object[0]);
        }
        return 127;
    }

    /**
     * Passes effect, move and jsonConfig in the same order. The JSON string is not parsed here,
     * and the method returns false on fallback.
     */
    @Override
    public boolean hasEffectParam(String effect, int move, String jsonConfig) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.hasEffectParam(effect, move, jsonConfig);
            }
            MLog.warn("dl==", "setJoyPkEffect called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return false;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setJoyPkEffect"), new Object[0]);
        }
        return false;
    }

    /**
     * Passes the enum through and returns 127 on fallback.
     */
    @Override
    public int setPerformanceLevel(PerformanceLevel level) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setPerformanceLevel(level);
            }
            MLog.warn("dl==", "setPhonePerformanceLevel called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setPhonePerformanceLevel"), new Object[0]);
        }
        return 127;
    }

    /**
     * One of two setEffectParam overloads, chosen by the compiler from the argument types. For
     * example, setEffectParam(1, 2, 0.5f) lands here, while a call with int, String and OF_Paramf
     * lands in the other overload. Both return 127 on fallback.
     */
    @Override
    public int setEffectParam(int grade, int level, float value) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setEffectParam(grade, level, value);
            }
            MLog.warn("dl==", "setNewFaceLiftValue called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setNewFaceLiftValue"), new Object[0]);
        }
        return 127;
    }

    /**
     * Float getter whose fallback is 127.0f. For example, getLevelValue(1, 2) before injection
     * returns 127.0f after a warning.
     */
    @Override
    public float getLevelValue(int grade, int level) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.getLevelValue(grade, level);
            }
            MLog.warn("dl==", "getNewFaceLiftValue called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.getNewFaceLiftValue"), new Object[0]);
        }
        return 127;
    }

    /**
     * The other setEffectParam overload, keyed by a filter index and a parameter name. It forwards
     * the OF_Paramf object as is.
     */
    @Override
    public int setEffectParam(int filter_index, String paramName, OrangeFilter.OF_Paramf param) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setEffectParam(filter_index, paramName, param);
            }
            MLog.warn("dl==", "setFilterParamData called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setFilterParamData"), new Object[0]);
        }
        return 127;
    }

    /**
     * Returns the OF_Param the implementation gives for filter_index and paramName, or null on
     * fallback. Its return type is OF_Param, while the matching setter takes OF_Paramf.
     */
    @Override
    public OrangeFilter.OF_Param getEffectParam(int filter_index, String paramName) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.getEffectParam(filter_index, paramName);
            }
            MLog.warn("dl==", "getFilterParamData called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return null;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.getFilterParamData"), new Object[0]);
        }
        return null;
    }

    /**
     * Counterpart of removePreProcessListener at the top of the class. Both forward directly, so
     * adding the same listener twice, or removing one that was never added, is handled entirely by
     * the implementation.
     */
    @Override
    public int addPreProcessListener(IPreProcessListener listener) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.addPreProcessListener(listener);
            }
            MLog.warn("dl==", "removePreProcessListener called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.removePreProcessListener"), new Object[0]);
        }
        return 127;
    }

    /**
     * The callback is handed on only when forwarding happens. On either fallback path this class
     * never invokes it, so the 127 return is the only signal that the load was not forwarded.
     */
    @Override
    public int loadEffectFileAt(EffectFile effectFile, int sort, OnEffectLoadCallback callback) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.loadEffectFileAt(effectFile, sort, callback);
            }
            MLog.warn("dl==", "createEffectRender called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.createEffectRender"), new Object[0]);
        }
        return 127;
    }

    /**
     * Follows the same callback rule as loadEffectFileAt. The effectFile, params and callback are
     * forwarded in order without inspection.
     */
    @Override
    public int loadEffectWithParams(EffectFile effectFile, RenderParams params, OnEffectLoadCallback callback) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.loadEffectWithParams(effectFile, params, callback);
            }
            MLog.warn("dl==", "createEffectRender called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.createEffectRender"), new Object[0]);
        }
        return 127;
    }

    /**
     * Takes an effect name plus an EffectFile, both passed unchanged. The callback follows the
     * same rule: this class never calls it when it returns 127.
     */
    @Override
    public int loadEffect(String effect, EffectFile effectFile, OnEffectLoadCallback callback) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.loadEffect(effect, effectFile, callback);
            }
            MLog.warn("dl==", "updateEffectRender called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.updateEffectRender"), new Object[0]);
        }
        return 127;
    }

    /**
     * The return value is an int code, not the parameter info itself. The OnParamInfoCallback is
     * forwarded with the other three arguments, and on fallback this class drops it without
     * calling it.
     */
    @Override
    public int requestEffectParamInfo(String effect, int type, String param, OnParamInfoCallback callback) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.requestEffectParamInfo(effect, type, param, callback);
            }
            MLog.warn("dl==", "getFilterParam called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.getFilterParam"), new Object[0]);
        }
        return 127;
    }

    /**
     * Forwards its four arguments in order and returns 127 on fallback. The variant below adds an
     * OnHandleCallback.
     */
    @Override
    public int setEffectParamInfo(String effect, int type, String param, EffectInfo.ParamInfo paramInfo) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setEffectParamInfo(effect, type, param, paramInfo);
            }
            MLog.warn("dl==", "setFilterParam called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setFilterParam"), new Object[0]);
        }
        return 127;
    }

    /**
     * Same as setEffectParamInfo plus a callback. On fallback the callback is dropped uncalled and
     * 127 is returned.
     */
    @Override
    public int setEffectParamInfoWithCallback(String effect, int type, String param, EffectInfo.ParamInfo paramInfo, OnHandleCallback callback) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setEffectParamInfoWithCallback(effect, type, param, paramInfo, callback);
            }
            MLog.warn("dl==", "setFilterParam called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setFilterParam"), new Object[0]);
        }
        return 127;
    }

    /**
     * Forwards the MixedConfig object and the intensity float, returning 127 on fallback.
     */
    @Override
    public int setMixedConfigIntensity(EffectInfo.MixedConfig mixedConfig, float intensity) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setMixedConfigIntensity(mixedConfig, intensity);
            }
            MLog.warn("dl==", "setEffectMixedParam called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setEffectMixedParam"), new Object[0]);
        }
        return 127;
    }

    /**
     * Callback variant of setMixedConfigIntensity. On fallback it drops the callback uncalled,
     * just like the other callback forwarders.
     */
    @Override
    public int setMixedConfigIntensityWithCallback(EffectInfo.MixedConfig mixedConfig, float intensity, OnHandleCallback callback) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setMixedConfigIntensityWithCallback(mixedConfig, intensity, callback);
            }
            MLog.warn("dl==", "setEffectMixedParam called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setEffectMixedParam"), new Object[0]);
        }
        return 127;
    }

    /**
     * Forwards the flag. Nothing is cached here, so a call made before injection has no lasting
     * effect and needs repeating after setActualInstance if it should apply.
     */
    @Override
    public int setEnabled(boolean enabled) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setEnabled(enabled);
            }
            MLog.warn("dl==", "enableFaceMask called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.enableFaceMask"), new Object[0]);
        }
        return 127;
    }

    /**
     * Per-effect toggle: the effect name and flag pass through, and the method returns 127 on
     * fallback.
     */
    @Override
    public int setEffectEnabled(String effect, boolean enabled) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setEffectEnabled(effect, enabled);
            }
            MLog.warn("dl==", "unLoadEffect called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.unLoadEffect"), new Object[0]);
        }
        return 127;
    }

    /**
     * Void forwarder, so there is no return value to signal a fallback. A failed registration
     * shows only as a warning, or as an error in debuggable builds. In a non-debuggable build with
     * the plugin not ready, it leaves no trace.
     */
    @Override
    public void addFrameDataObserver(IFrameDataObserver observer) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                // This return stops execution before the warning below, so a successful forward
                // logs nothing.
                instance.addFrameDataObserver(observer);
                return;
            }
            MLog.warn("dl==", "setFrameDataObserver called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setFrameDataObserver"), new Object[0]);
        }
        return;
    }

    /**
     * Forwards alias and resourcePath as a pair. Neither string is checked here, and the method
     * returns 127 on fallback.
     */
    @Override
    public int setResourcePath(String alias, String resourcePath) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                return instance.setResourcePath(alias, resourcePath);
            }
            MLog.warn("dl==", "setEffectCompatParameter called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return 127;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setEffectCompatParameter"), new Object[0]);
        }
        return 127;
    }

    /**
     * The second void forwarder. As with addFrameDataObserver, the listener is dropped without
     * notice when the call cannot be forwarded, and a later injection does not receive it.
     */
    @Override
    public void setEffectInterceptListener(EffectInterceptListener listener) {
        if (BasicLiveCheck.checkPluginReady(true)) {
            IVideoEffectManagerApi instance = actualInstance;
            if (instance != null) {
                instance.setEffectInterceptListener(listener);
                return;
            }
            MLog.warn("dl==", "setEffectInterceptListener called, Did you forgot inject [IVideoEffectManagerApi] actualInstance?");
            return;
        }
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IVideoEffectManagerApi.setEffectInterceptListener"), new Object[0]);
        }
        return;
    }
}
