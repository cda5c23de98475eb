/*
 * Forwards every ICameraApi call to an implementation injected later through setActualInstance, so
 * callers can hold one stable object before the real camera implementation exists. Most methods
 * first ask BasicLiveCheck whether the live plugin is ready. They then read the volatile
 * actualInstance once and delegate to it. If either check fails they return a fallback instead:
 * 127 for int and float results, false for booleans and null for objects. A group of read-only
 * queries skips the readiness check and only guards against a missing instance. The single shared
 * object is created and held by the nested Holder class.
 */
package com.yy.mobile.basicliveapi.delegate;

import android.graphics.Bitmap;
import android.view.View;

import com.yy.mobile.basicliveapi.BasicLiveCheck;
import com.yy.mobile.basicliveapi.api.ICameraApi;
import com.yy.mobile.basicliveapi.entity.PreviewState;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import io.reactivex.subjects.Subject;

import tv.athena.live.streamanagerchor.bean.PreviewParams;
import tv.athena.live.streamanagerchor.bean.VideoOrientation;
import tv.athena.live.thunderapi.callback.IAthGPUProcess;
import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver;
import tv.athena.live.thunderapi.entity.AthThunderBoltImage;

/**
 * The only state is the injected target, so each call's behaviour depends on which instance was
 * injected at the moment of the call.
 */
public class CameraApiDelegate implements ICameraApi {

    /**
     * Volatile so that an instance set on one thread is seen by callers on other threads without
     * locking the read path; being public, it can also be assigned directly, bypassing the
     * synchronized setter.
     */
    public volatile ICameraApi actualInstance;

    /**
     * Returns the shared delegate typed as ICameraApi; setActualInstance is reached through
     * Holder.getInstance(), which returns the concrete type.
     */
    public static ICameraApi getInstance() {
        return Holder.getInstance();
    }

    @Override
    public int enableCameraAutoFocus(boolean b) {
        // Readiness is checked before the instance, so while the plugin is not ready nothing is
        // forwarded, even when an instance has been injected.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            // The IllegalStateException is only handed to the logger to record the caller's stack;
            // it is never thrown, and in non-debuggable builds this branch logs nothing at all.
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.pauseVideoCapture"));
            // Both guard failures return 127, the same value used by every int-returning guard
            // here, so the result alone does not tell which guard failed.
            return 127;
        }
        // Reading the volatile field once into a local means a concurrent setActualInstance(null)
        // between the null check and the call cannot cause a NullPointerException; the call goes
        // to whichever instance was read here.
        ICameraApi instance = actualInstance;
        if (instance == null) {
            // Unlike the readiness log above, this warning is written in every build, not only
            // debuggable ones.
            MLog.warn("dl==", "pauseVideoCapture called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        // The implementation's result is passed back unchanged.
        return instance.enableCameraAutoFocus(b);
    }

    @Override
    public int enableCameraYUVCapture() {
        // Same two guards as the other setters: plugin readiness first, then a single read of the
        // injected instance.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.enableCameraYUVCapture"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "enableCameraYUVCapture called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        // No arguments, so the call is forwarded as is once both guards pass.
        return instance.enableCameraYUVCapture();
    }

    @Override
    public int enableMirror(boolean b) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.enableMirror"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "enableMirror called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        // The boolean flag is forwarded unchanged; the delegate keeps no record of the mirror
        // setting, so isUseMirror asks the implementation.
        return instance.enableMirror(b);
    }

    @Override
    public float getCameraExposureCompensation() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.getCameraExposureCompensation"));
            // The int literal widens to 127.0f for this float result.
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getCameraExposureCompensation called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.getCameraExposureCompensation();
    }

    @Override
    public VideoOrientation getCameraFacing() {
        // No readiness check here, so the facing can be read before the plugin is ready as long as
        // an instance is injected; without one the result is null, which callers must handle.
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getCameraFacing called, Did you forgot inject [ICameraApi] actualInstance?");
            return null;
        }
        return instance.getCameraFacing();
    }

    @Override
    public int getLocalVideoMirrorMode() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.getLocalVideoMirrorMode"));
            // 127 again, so a caller cannot tell this fallback from a real mirror-mode value of
            // 127 by the number alone.
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getLocalVideoMirrorMode called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.getLocalVideoMirrorMode();
    }

    @Override
    public float getMaxZoom() {
        // Read-only query without a readiness check; only a missing instance triggers the
        // fallback.
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getMaxZoom called, Did you forgot inject [ICameraApi] actualInstance?");
            // Returned as 127.0f, a fallback that looks like a valid maximum zoom to a caller that
            // does not check for it.
            return 127;
        }
        return instance.getMaxZoom();
    }

    @Override
    public int getVideoCaptureOrientation() {
        // No readiness check, in contrast with setVideoCaptureOrientation, which does check.
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getVideoCaptureOrientation called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.getVideoCaptureOrientation();
    }

    @Override
    public boolean isCameraFocusSupported() {
        // Boolean queries fall back to false, so with no instance the camera reports focus as
        // unsupported.
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "isCameraFocusSupported called, Did you forgot inject [ICameraApi] actualInstance?");
            return false;
        }
        return instance.isCameraFocusSupported();
    }

    @Override
    public boolean isCameraOpen() {
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "isCameraOpen called, Did you forgot inject [ICameraApi] actualInstance?");
            // With no instance the camera reads as closed.
            return false;
        }
        return instance.isCameraOpen();
    }

    @Override
    public boolean isCameraTorchOn() {
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "isCameraTorchOn called, Did you forgot inject [ICameraApi] actualInstance?");
            // With no instance the torch reads as off, whatever the hardware state.
            return false;
        }
        return instance.isCameraTorchOn();
    }

    @Override
    public boolean isFrontCamera() {
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "isFrontCamera called, Did you forgot inject [ICameraApi] actualInstance?");
            // With no instance the camera reads as not the front one.
            return false;
        }
        return instance.isFrontCamera();
    }

    @Override
    public boolean isPreviewing() {
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "isPreviewing called, Did you forgot inject [ICameraApi] actualInstance?");
            // With no instance preview reads as not running.
            return false;
        }
        return instance.isPreviewing();
    }

    @Override
    public boolean isUseMirror() {
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "isUseMirror called, Did you forgot inject [ICameraApi] actualInstance?");
            // With no instance mirroring reads as off.
            return false;
        }
        return instance.isUseMirror();
    }

    @Override
    public boolean isZoomSupport() {
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "isZoomSupport called, Did you forgot inject [ICameraApi] actualInstance?");
            // With no instance zoom reads as unsupported, so a caller that checks this before
            // setZoom will skip zooming.
            return false;
        }
        return instance.isZoomSupport();
    }

    @Override
    public int registerVideoCaptureFrameObserver(IAthVideoCaptureObserver iAthVideoCaptureObserver) {
        // The observer, null included, is forwarded unchanged and the delegate keeps no reference
        // to it. If actualInstance is later replaced, the registration stays with the old instance
        // and is not moved over.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.registerVideoCaptureFrameObserver"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "registerVideoCaptureFrameObserver called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.registerVideoCaptureFrameObserver(iAthVideoCaptureObserver);
    }

    @Override
    public int registerVideoCaptureTextureObserver(IAthGPUProcess iAthGPUProcess) {
        // As with the frame observer, the GPU callback is held only by the instance current at
        // this moment.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.registerVideoCaptureTextureObserver"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "registerVideoCaptureTextureObserver called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.registerVideoCaptureTextureObserver(iAthGPUProcess);
    }

    @Override
    public int release() {
        // Release is forwarded but actualInstance is not cleared, so later calls still reach the
        // released instance until a new one is injected.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.release"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "release called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.release();
    }

    @Override
    public int setBackgroundPublishBitmap(Bitmap bitmap) {
        // The bitmap is forwarded as is; the delegate neither copies nor recycles it.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.setBackgroundPublishBitmap"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setBackgroundPublishBitmap called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.setBackgroundPublishBitmap(bitmap);
    }

    @Override
    public boolean setCameraExposureCompensation(float v) {
        // Boolean setter, so both guards return false, which reads the same as the implementation
        // rejecting the value.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.setCameraExposureCompensation"));
            return false;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setCameraExposureCompensation called, Did you forgot inject [ICameraApi] actualInstance?");
            return false;
        }
        return instance.setCameraExposureCompensation(v);
    }

    @Override
    public int setCameraFlashMode(boolean b) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.setCameraFlashMode"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setCameraFlashMode called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.setCameraFlashMode(b);
    }

    /**
     * Coordinates are forwarded without range checks; any limit on their values is left to the
     * implementation.
     */
    @Override
    public int setCameraFocusPositionInPreview(float x, float y) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.setCameraFocusPositionInPreview"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setCameraFocusPositionInPreview called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.setCameraFocusPositionInPreview(x, y);
    }

    @Override
    public int setCameraTorchOn(boolean b) {
        // Forwarded; the result of isCameraTorchOn afterwards comes from the implementation, not
        // from this delegate.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.setCameraTorchOn"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setCameraTorchOn called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.setCameraTorchOn(b);
    }

    @Override
    public int setKeepScreenOn(boolean b) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.setKeepScreenOn"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setKeepScreenOn called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.setKeepScreenOn(b);
    }

    @Override
    public int setLocalVideoMirrorMode(int i) {
        // The mode integer is forwarded unvalidated.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.setLocalVideoMirrorMode"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setLocalVideoMirrorMode called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.setLocalVideoMirrorMode(i);
    }

    @Override
    public int setVideoCaptureOrientation(VideoOrientation videoOrientation) {
        // The orientation, null included, is forwarded unchanged once both guards pass.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.setVideoCaptureOrientation"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setVideoCaptureOrientation called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.setVideoCaptureOrientation(videoOrientation);
    }

    @Override
    public int setVideoWaterMark(AthThunderBoltImage athThunderBoltImage) {
        // The image object is forwarded by reference; no copy is made here.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.setVideoWaterMark"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setVideoWaterMark called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.setVideoWaterMark(athThunderBoltImage);
    }

    @Override
    public int setZOrderMediaOverlay(boolean b) {
        // Both z-order setters follow the same guard order and forward the flag unchanged.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.setZOrderMediaOverlay"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setZOrderMediaOverlay called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.setZOrderMediaOverlay(b);
    }

    @Override
    public int setZOrderOnTop(boolean b) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.setZOrderOnTop"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setZOrderOnTop called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.setZOrderOnTop(b);
    }

    /**
     * Float result, so the fallback is 127.0f, indistinguishable from an implementation that
     * actually returns 127.
     */
    @Override
    public float setZoom(float v) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.setZoom"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "setZoom called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.setZoom(v);
    }

    /**
     * Preview parameters are forwarded unchanged. Changes in preview state can then be observed
     * through getPreviewStateObservable, which applies the same guards.
     */
    @Override
    public int startPreview(PreviewParams previewParams) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.startPreview"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "startPreview called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.startPreview(previewParams);
    }

    @Override
    public int stopPreview() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.stopPreview"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "stopPreview called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.stopPreview();
    }

    /**
     * Takes no argument; switchFrontCamera below is forwarded with an explicit boolean instead.
     */
    @Override
    public int switchCamera() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.switchCamera"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "switchCamera called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.switchCamera();
    }

    @Override
    public int switchFrontCamera(boolean b) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.switchFrontCamera"));
            return 127;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "switchFrontCamera called, Did you forgot inject [ICameraApi] actualInstance?");
            return 127;
        }
        return instance.switchFrontCamera(b);
    }

    @Override
    public Bitmap takeScreenShot() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.takeScreenShot"));
            // Object results fall back to null, so the caller gets no bitmap when either guard
            // fails.
            return null;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "takeScreenShot called, Did you forgot inject [ICameraApi] actualInstance?");
            return null;
        }
        return instance.takeScreenShot();
    }

    @Override
    public View videoView() {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.videoView"));
            // Null on either guard failure, so a caller adding this view to a layout must check
            // for null first.
            return null;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "videoView called, Did you forgot inject [ICameraApi] actualInstance?");
            return null;
        }
        return instance.videoView();
    }

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private CameraApiDelegate() {
    }

    /**
     * Synchronized so concurrent writers are serialized; readers never take this lock and rely on
     * the field being volatile. Passing null returns every method to its fallback.
     */
    public synchronized void setActualInstance(ICameraApi actualInstance) {
        this.actualInstance = actualInstance;
    }

    /**
     * The Subject is returned straight from the implementation, or null when a guard fails. The
     * log texts in this method use the name subscribePreviewStatus, so search for that string in
     * the logs.
     */
    @Override
    public Subject<PreviewState> getPreviewStateObservable(boolean b) {
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable())
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("ICameraApi.subscribePreviewStatus"));
            return null;
        }
        ICameraApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "subscribePreviewStatus called, Did you forgot inject [ICameraApi] actualInstance?");
            return null;
        }
        return instance.getPreviewStateObservable(b);
    }

    /**
     * The JVM initializes Holder lazily on first access and does it thread-safely, so the delegate
     * is created once, when first requested.
     */
    public static final class Holder {
        public static final CameraApiDelegate instance = new CameraApiDelegate();

        public static CameraApiDelegate getInstance() {
            return instance;
        }
    }
}
