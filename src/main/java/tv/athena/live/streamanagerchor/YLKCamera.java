/*
 * Drives a local camera preview through a thunder engine API: it starts and stops the preview,
 * switches lenses, and sets zoom, exposure, torch, mirror, orientation and watermark, and it
 * lazily creates the preview view. Nearly every call forwards to thunderEngineApi when it is
 * non-null and otherwise returns a fixed fallback such as Integer.MIN_VALUE, -1, 0 or null. The
 * listener registered in the constructor can later replace that engine reference and fans
 * capture-status events out to the registered handlers. Mirror, torch and orientation requests are
 * cached in fields so that getters answer without the engine. videoView must be called before
 * startPreview, because the canvas binds to whatever wrapperView holds at that moment.
 */
package tv.athena.live.streamanagerchor;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.athena.live.streamanagerchor.bean.PreviewParams;
import tv.athena.live.streamanagerchor.bean.VideoOrientation;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.log.YLKLog;
import tv.athena.live.streambase.thunder.AbscThunderEventListener;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.callback.AbsCameraEventHandler;
import tv.athena.live.thunderapi.callback.IAthGPUProcess;
import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver;
import tv.athena.live.thunderapi.entity.AthThunderBoltImage;
import tv.athena.live.thunderapi.entity.AthThunderVideoCanvas;
import tv.athena.live.thunderapi.factory.ViewType;

public class YLKCamera implements IYLKCamera {

    public static final String LOG_TAG = "YLKCamera";

    /**
     * Records only whether startPreview or stopPreview ran last; isPreviewing reads this and never
     * asks the engine.
     */
    private enum State {
        Closed,
        Opened,
    }

    /**
     * startPreview sets this to Opened even when the engine is null or the preview start failed.
     */
    public State state = State.Closed;

    public YLKLive live;

    /**
     * Kept from the last startPreview so release can reuse its render mode; while it is still
     * null, release falls back to render mode 2.
     */
    public PreviewParams previewParams;

    /**
     * Set by enableMirror before its engine null check, so it reflects the last request even with
     * no engine.
     */
    public Boolean useMirror = false;
    /**
     * Only setCameraTorchOn updates this; setCameraFlashMode drives the engine torch without
     * touching it, so isCameraTorchOn reports the last setCameraTorchOn value.
     */
    public Boolean torchOn = false;

    /**
     * Holds 0 or 1 when set through enableMirror, and any other value when set through the default
     * branch of setLocalVideoMirrorMode.
     */
    public int localVideoMirrorMode = 0;

    public VideoOrientation videoOrientation = VideoOrientation.Portrait;

    /**
     * Created once by videoView; release detaches it from its parent but keeps the reference, so a
     * later videoView returns the same instance.
     */
    public View wrapperView;
    /**
     * Millisecond timestamp of the last visibility log, used to throttle onGlobalLayout.
     */
    public long lastLayoutCheckTime = 0;

    /**
     * May be null at construction; onInitThunderEngine overwrites it with the manager's engine.
     */
    public IAthThunderEngineApi thunderEngineApi;
    public Publisher publisher;

    /**
     * A null engine is only logged, not rejected; every method then takes its no-engine fallback
     * until the engine-init callback supplies one.
     */
    public YLKCamera(IAthThunderEngineApi athThunderEngineApi, YLKLive live, Publisher publisher) {
        if (athThunderEngineApi == null) {
            YLKLog.error(LOG_TAG, "YLKCamera: null athThunderEngineApi");
        }
        // thunderEventListener is already non-null here, because field initializers run before the
        // constructor body.
        ThunderManager.getInstance().registerThunderEventListener(thunderEventListener);
        this.thunderEngineApi = athThunderEngineApi;
        this.publisher = publisher;
        this.live = live;
    }

    private enum CameraStatus {
        FRONT,
        REAR
    }

    /**
     * Copy-on-write lets onVideoCaptureStatus iterate while handlers are added or removed,
     * including from inside a handler callback.
     */
    public final List<AbsCameraEventHandler> eventHandlers = new CopyOnWriteArrayList();

    @Override
    public boolean isCameraOpen() {
        return thunderEngineApi != null && thunderEngineApi.isCameraOpen();
    }

    @Override
    public float getCameraExposureCompensation() {
        AnchorLogWrapper.logInfo(LOG_TAG, "getCameraExposureCompensation");
        if (thunderEngineApi != null) {
            return thunderEngineApi.getCameraExposureCompensation();
        }
        // The int sentinel is widened to float and marks that no engine is present.
        return Integer.MIN_VALUE;
    }

    @Override
    public int setCameraExposureCompensation(float exposureCompensation) {
        AnchorLogWrapper.logInfo(LOG_TAG, "setCameraExposureCompensation==compensation:" + exposureCompensation);
        if (thunderEngineApi != null) {
            return thunderEngineApi.setCameraExposureCompensation(exposureCompensation);
        }

        return Integer.MIN_VALUE;
    }

    @Override
    public float setZoom(float mFocusDistance) {
        YLKLog.info(LOG_TAG, "acs== setZoom " + mFocusDistance);
        if (thunderEngineApi != null) {
            return thunderEngineApi.setCameraZoomFactor(mFocusDistance);
        }
        return 0;
    }

    @Override
    public boolean isFrontCamera() {
        // With no engine this reports the front camera, so switchCamera would aim for the rear
        // lens, although it still returns -1 because the camera is not open.
        return thunderEngineApi == null || thunderEngineApi.isFrontCamera();
    }

    @Override
    public boolean isZoomSupport() {
        return thunderEngineApi != null && thunderEngineApi.isCameraZoomSupported();
    }

    @Override
    public boolean isCameraTorchOn() {
        return torchOn;
    }

    @Override
    public void setCameraFlashMode(boolean flashMode) {
        if (thunderEngineApi != null) {
            thunderEngineApi.setCameraTorchOn(flashMode);
        }
    }

    @Override
    public void setCameraFocusPositionInPreview(float x, float y) {
        if (thunderEngineApi != null) {
            thunderEngineApi.setCameraFocusPositionInPreview(x, y);
        }
    }

    @Override
    public boolean isCameraFocusSupported() {
        return thunderEngineApi != null && thunderEngineApi.isCameraFocusSupported();
    }

    @Override
    public float getMaxZoom() {
        if (thunderEngineApi != null) {
            return thunderEngineApi.getCameraMaxZoomFactor();
        }
        return 0;
    }

    @Override
    public void release() {
        if (wrapperView != null) {
            ViewParent viewParent = wrapperView.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(wrapperView);
            }
        }

        // A canvas with a null view unbinds the local preview from the engine, keyed by the user's
        // uid as a string.
        AthThunderVideoCanvas canvas = new AthThunderVideoCanvas(null, previewParams != null ? previewParams.getRenderMode() : 2, String.valueOf(live.getUid()), 0);
        if (thunderEngineApi != null) {
            thunderEngineApi.setLocalVideoCanvas(canvas);
        }
        // After this, capture-status events reach no handler until handlers are added again.
        eventHandlers.clear();
        AnchorLogWrapper.logInfo(LOG_TAG, "acs==wrapperView release");
    }

    @Override
    public View videoView() {
        if (wrapperView == null) {
            if (thunderEngineApi != null) {
                // The view is built with the context from Env and the PREVIEW view type.
                wrapperView = (View) thunderEngineApi.getPlayerFactoryManager().createView(Env.getInstance().getContext(), ViewType.PREVIEW);
                if (wrapperView == null) {
                    YLKLog.error(LOG_TAG, "videoView: null wrapperView");
                }
                if (wrapperView != null) {
                    // The layout listener is attached once, since this branch only runs while
                    // wrapperView is null.
                    wrapperView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                    YLKLog.info(LOG_TAG, "acs==videoView called, wrapperView hashcode = " + wrapperView.hashCode());
                }
            }
        }
        return wrapperView;
    }


    @Override
    public void addCameraEventHandler(AbsCameraEventHandler cameraEventHandler) {
        // The contains check keeps a handler from receiving each event twice.
        if (!eventHandlers.contains(cameraEventHandler)) {
            eventHandlers.add(cameraEventHandler);
        }

    }

    @Override
    public void removeCameraEventHandler(AbsCameraEventHandler cameraEventHandler) {
        eventHandlers.remove(cameraEventHandler);
    }

    @Override
    public void enableMirror(boolean isEnable) {
        AnchorLogWrapper.logInfo(LOG_TAG, "acs==enableMirror " + isEnable);
        useMirror = isEnable;
        if (thunderEngineApi == null) {
            return;

        }

        // 1 requests mirroring and 0 none; the engine's return value is discarded.
        localVideoMirrorMode = isEnable ? 1 : 0;
        thunderEngineApi.setLocalVideoMirrorMode(isEnable ? 1 : 0);
    }

    @Override
    public boolean isUseMirror() {
        return useMirror;
    }


    @Override
    public int startPreview(PreviewParams params) {
        AnchorLogWrapper.logInfo(LOG_TAG, "acs==startPreview PreviewParams:" + params);
        previewParams = params;
        // If videoView has not been called yet, wrapperView is null and the canvas carries no
        // view.
        AthThunderVideoCanvas videoCanvas = new AthThunderVideoCanvas(wrapperView, params.getRenderMode(), String.valueOf(live.getUid()), 0);
        int ret = Integer.MIN_VALUE;
        if (thunderEngineApi != null) {
            // Capture is enabled and the canvas bound before the preview starts.
            thunderEngineApi.enableLocalVideoCapture(true);
            thunderEngineApi.setLocalVideoCanvas(videoCanvas);
            ret = thunderEngineApi.startVideoPreview();
        }
        // Set regardless of ret, so isPreviewing can be true after a failed start.
        this.state = State.Opened;
        AnchorLogWrapper.logInfo(LOG_TAG, "acs==startPreview previewStatus " + ret);

        return ret;

    }

    @Override
    public int switchCamera() {

        boolean isOpen = isCameraOpen();
        String cameraName = isFrontCamera() ? CameraStatus.FRONT.toString() : CameraStatus.REAR.toString();
        AnchorLogWrapper.logInfo(LOG_TAG, "acs==switchCamera, isCameraOpen = " + isOpen + ", currentCameraFace = " + cameraName);
        if (isOpen) {
            // Picks the opposite lens, e.g. current FRONT gives to = REAR and then
            // switchFrontCamera(false).
            String to = cameraName.equals(CameraStatus.FRONT.toString()) ? CameraStatus.REAR.toString() : CameraStatus.FRONT.toString();
            return switchFrontCamera(to.equals(CameraStatus.FRONT.toString()));
        }

        return -1;
    }

    @Override
    public int switchFrontCamera(boolean frontCamera) {
        boolean isOpen = isCameraOpen();
        String from = isFrontCamera() ? CameraStatus.FRONT.toString() : CameraStatus.REAR.toString();
        String to = frontCamera ? CameraStatus.FRONT.toString() : CameraStatus.REAR.toString();
        AnchorLogWrapper.logInfo(LOG_TAG, "acs==switchFrontCamera, isCameraOpen = " + isOpen + ", from = " + from + ", to = " + to);
        // Returns -1 when the camera is closed or the engine is null; otherwise it returns the
        // engine's result.
        if (isOpen) {

            if (thunderEngineApi != null) {
                return thunderEngineApi.switchFrontCamera(frontCamera);
            }
        }
        return -1;
    }

    @Override
    public void stopPreview() {
        AnchorLogWrapper.logInfo(LOG_TAG, "acs==stopPreview");
        // State changes before the engine call, and changes even when there is no engine.
        this.state = State.Closed;
        if (thunderEngineApi != null) {
            thunderEngineApi.stopVideoPreview();
        }
    }

    @Override
    public boolean isPreviewing() {
        return state == State.Opened;
    }

    public AbscThunderEventListener thunderEventListener = new AbscThunderEventListener() {
        @Override
        public void onInitThunderEngine() {
            super.onInitThunderEngine();
            YLKLog.info(LOG_TAG, "onInitThunderEngine call");
            // Replaces whatever engine the constructor received with the one ThunderManager now
            // holds.
            thunderEngineApi = ThunderManager.getInstance().getEngine();
        }

        @Override
        public void onVideoCaptureStatus(int status) {
            YLKLog.info(LOG_TAG, "onVideoCaptureStatus: " + status);
            // Each handler receives the engine's raw status integer unchanged.
            for (AbsCameraEventHandler eventHandler : eventHandlers) {
                eventHandler.onCameraEvent(status);
            }
        }

    };

    @Override
    public int getVideoCaptureOrientation() {
        int ret = 0;
        if (thunderEngineApi != null) {
            ret = thunderEngineApi.getVideoCaptureOrientation();
        }
        return ret;
    }

    /**
     * video is oriented Portrait or Landscape.
     */
    @Override
    public int setVideoCaptureOrientation(VideoOrientation orientation) {
        videoOrientation = orientation;
        // Landscape maps to 1 and every other orientation to 0, e.g. Portrait sends 0 to the
        // engine.
        int athOrientaion = 0;
        if (orientation == VideoOrientation.Landscape) {
            athOrientaion = 1;
        }
        // The publisher is told before the engine call, and also when the engine is null.
        publisher.changeVideoCaptureOrientation(videoOrientation);
        int ret = Integer.MIN_VALUE;
        AnchorLogWrapper.logInfo(LOG_TAG, "acs==setVideoCaptureOrientation " + videoOrientation);
        if (thunderEngineApi != null) {

            ret = thunderEngineApi.setVideoCaptureOrientation(athOrientaion);
        }
        return ret;

    }


    @Override
    public int getCameraOriginRotation() {
        // Always 0; no engine value is consulted.
        return 0;
    }

    @Override
    public boolean isDisplayRotationPortrait() {
        // Always false.
        return false;
    }

    @Override
    public VideoOrientation getVideoOrientation() {
        return videoOrientation;
    }

    @Override
    public VideoOrientation getCameraFacing() {
        // Reads the capture orientation, not the lens facing; Integer.MIN_VALUE (no engine) and
        // any value except 1 yield Portrait.
        int orientation = Integer.MIN_VALUE;
        if (thunderEngineApi != null) {
            orientation = thunderEngineApi.getVideoCaptureOrientation();
        }
        return orientation == 1 ? VideoOrientation.Landscape : VideoOrientation.Portrait;
    }

    @Override
    public void setZOrderMediaOverlay(boolean isOverlay) {
        SurfaceView surfaceView;
        if (wrapperView != null && thunderEngineApi != null) {
            // The factory resolves the SurfaceView inside the wrapper, and the z-order flag is
            // applied to that SurfaceView.
            surfaceView = thunderEngineApi.getPlayerFactoryManager().getSurfaceView(ViewType.PREVIEW, wrapperView);
            if (surfaceView != null) {
                surfaceView.setZOrderMediaOverlay(isOverlay);
            } else {
                YLKLog.error(LOG_TAG, "setZOrderMediaOverlay: null surfaceView");
            }
            AnchorLogWrapper.logError(LOG_TAG, "acs==setZOrderMediaOverlay() preview " + isOverlay);
        } else {
            AnchorLogWrapper.logError(LOG_TAG, "acs==setZOrderMediaOverlay() preview nil");
        }

    }

    @Override
    public void setZOrderOnTop(boolean isOnTop) {
        SurfaceView surfaceView;
        if (wrapperView != null && thunderEngineApi != null) {
            // Same lookup as setZOrderMediaOverlay, but it sets on-top ordering instead.
            surfaceView = thunderEngineApi.getPlayerFactoryManager().getSurfaceView(ViewType.PREVIEW, wrapperView);
            if (surfaceView != null) {
                surfaceView.setZOrderOnTop(isOnTop);
            } else {
                YLKLog.error(LOG_TAG, "setZOrderOnTop: null surfaceView");
            }
            AnchorLogWrapper.logError(LOG_TAG, "acs==setZOrderOnTop() preview " + isOnTop);
        } else {
            AnchorLogWrapper.logError(LOG_TAG, "acs==setZOrderOnTop() preview nil");
        }
    }

    @Override
    public void setVideoWaterMark(AthThunderBoltImage athThunderBoltImage) {

        YLKLog.info(LOG_TAG, "acs==setVideoWaterMark " + athThunderBoltImage);
        // With no engine this returns before the publisher hears about the watermark.
        if (thunderEngineApi == null) {
            YLKLog.error(LOG_TAG, "acs==setVideoWaterMark but mThunderEngine == null");
            return;
        }
        if (publisher != null) {
            // The publisher gets the image as passed, including null or a server-flagged one,
            // before the engine decides what to draw.
            publisher.updateWaterMark(athThunderBoltImage);

        }
        if (athThunderBoltImage == null) {
            YLKLog.info(LOG_TAG, "acs==setVideoWaterMark but image == null");
            // A null image clears any engine-side watermark.
            thunderEngineApi.setVideoWatermark(null);
            return;
        }
        //带有服务端水印的时候失效掉客户端水印
        if (athThunderBoltImage.getWaterMarkByServer()) {
            thunderEngineApi.setVideoWatermark(null);
        } else {
            thunderEngineApi.setVideoWatermark(athThunderBoltImage);
        }

    }

    @Override
    public void enableCameraYUVCapture() {
        AnchorLogWrapper.logInfo(LOG_TAG, "acs==enableCameraYUVCapture");

        // Goes through ThunderManager rather than thunderEngineApi, so it runs even while the
        // engine reference is null.
        ThunderManager.getInstance().setParameters("{\"setVideoCommonConfigMode\":2}");
    }

    @Override
    public int setCameraTorchOn(boolean isOn) {
        AnchorLogWrapper.logInfo(LOG_TAG, "acs==setCameraTorchOn " + isOn);
        // Cached before the engine call, so isCameraTorchOn reflects the request even when the
        // engine is missing or the call fails.
        torchOn = isOn;
        int ret = Integer.MIN_VALUE;
        if (thunderEngineApi != null) {
            ret = thunderEngineApi.setCameraTorchOn(isOn);
        }
        return ret;
    }

    @Override
    public int setLocalVideoMirrorMode(int mode) {
        AnchorLogWrapper.logInfo(LOG_TAG, "setLocalVideoMirrorMode==mode:" + mode);
        int ret = 0;
        // Unlike enableMirror, nothing is cached when the engine is missing.
        if (thunderEngineApi == null) {
            return Integer.MIN_VALUE;
        }
        // Modes 0 and 1 go through enableMirror, which also updates useMirror, and return 0
        // whatever the engine reports; e.g. mode 2 is stored and sent directly, returns the
        // engine's result, and leaves useMirror unchanged.
        switch (mode) {
            case 0:
                enableMirror(false);
                break;
            case 1:
                enableMirror(true);
                break;
            default:
                localVideoMirrorMode = mode;
                ret = thunderEngineApi.setLocalVideoMirrorMode(mode);
                break;
        }

        return ret;
    }

    @Override
    public int getLocalVideoMirrorMode() {
        return localVideoMirrorMode;
    }

    @Override
    public void registerVideoCaptureFrameObserver(IAthVideoCaptureObserver callback) {
        if (thunderEngineApi != null) {
            thunderEngineApi.registerVideoCaptureFrameObserver(callback);
        }
    }

    @Override
    public void registerVideoCaptureTextureObserver(IAthGPUProcess callback) {
        if (thunderEngineApi != null) {
            thunderEngineApi.registerVideoCaptureTextureObserver(callback);
        }
    }

    @Override
    public int setBackgroundPublishBitmap(Bitmap bitmap) {
        if (thunderEngineApi != null) {
            YLKLog.debug(LOG_TAG, "setBackgroundPublishBitmap called");
            // The bitmap replaces captured frames in the engine's output.
            return thunderEngineApi.setCaptureReplaceImage(bitmap);
        }
        return Integer.MIN_VALUE;
    }

    @Override
    public int pauseLocalVideoCapture(boolean isPause) {
        AnchorLogWrapper.logInfo(LOG_TAG, "acs==pauseLocalVideoCapture, pause:" + isPause);
        if (thunderEngineApi != null) {
            return thunderEngineApi.pauseLocalVideoCapture(isPause);
        }
        // Returns -1 without an engine, unlike the Integer.MIN_VALUE fallback of the setters
        // above.
        return -1;
    }

    @Override
    public Bitmap takeScreenShot() {
        if (thunderEngineApi != null) {
            // Returns null without an engine.
            return thunderEngineApi.captureLocalScreenShot();
        }
        return null;
    }

    /**
     * Attached to wrapperView's tree observer in videoView and fires on every global layout pass.
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (wrapperView == null) {
                return;
            }
            // in test environments, log the preview view's visibility at most every 10 seconds
            if (System.currentTimeMillis() - lastLayoutCheckTime > 10000) {
                if (Env.getInstance().isTestEnv()) {
                    // The timestamp is refreshed only in the test environment, so elsewhere each
                    // layout just compares times and returns.
                    lastLayoutCheckTime = System.currentTimeMillis();
                    checkViewVisible(wrapperView);
                }
            }
        }
    };

    /**
     * Logs the visibility and attachment of the view and then of each ancestor, stopping at a view
     * with no parent or at a parent that is not a View, such as the window root.
     */
    private void checkViewVisible(View view) {
        if (view == null || view.getParent() == null) {
            return;
        }
        Boolean visible = view.getVisibility() == View.VISIBLE;
        Boolean viewAttached = Boolean.FALSE;
        // isAttachedToWindow needs API 19 (KITKAT); below that the view is logged as not attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewAttached = view.isAttachedToWindow();
        }

        YLKLog.info(LOG_TAG, "acs== checkViewVisible [ view = " + view + "  visible =  " + visible
                + "  viewAttach = " + viewAttached);

        if (view.getParent() instanceof View) {
            checkViewVisible((View) view.getParent());
        }
    }


}
