/*
 * Gives callers camera preview, recording, photo, follow-along video, watermark and effect
 * controls by forwarding each call to one RecordController. Most methods pass their arguments and
 * results through unchanged, with no extra logic of their own. The controller is built from the
 * Context in the constructor and is the only state held. Some methods check the controller for
 * null and then return false, 0 or 0.0 instead. The nested interfaces define the camera driver
 * contract, its error and preview callbacks, and the listeners for data loading and recording
 * state.
 */
package com.baidu.ugc.record;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import com.baidu.ugc.editvideo.data.WaterMarkData;
import com.baidu.ugc.editvideo.faceunity.encoder.TextureMovieEncoder;
import com.baidu.ugc.editvideo.listener.OnSpeedCallback;
import com.baidu.ugc.editvideo.record.IOnTakePhotoListener;
import com.baidu.ugc.editvideo.record.IOutProcessorCallback;
import com.baidu.ugc.editvideo.record.entity.TemplateInfo;
import com.baidu.ugc.editvideo.record.processor.BaseEffectProcessor;
import com.baidu.ugc.editvideo.record.renderer.IPixelReadCallback;
import com.baidu.ugc.editvideo.record.transition.VideoFollowData;
import com.baidu.ugc.texturereader.ITextureReader;

/**
 * 具体实现交由RecordController完成
 */
public class RecordManager implements OnSpeedCallback, IARCapture, IOutProcessorCallback {

    /**
     * Log tag, used only by setProcessAlgorihm.
     */
    private static final String TAG = "DuAr_RecordManager2";
    /**
     * Quarter-turn angles in degrees, from 0 to 270.
     */
    public static final float ROTATION_0 = 0.0f;
    public static final float ROTATION_90 = 90.0f;
    public static final float ROTATION_180 = 180.0f;
    public static final float ROTATION_270 = 270.0f;
    /**
     * Assigned only in the constructor, so every call here reaches the same controller.
     */
    private RecordController mRecordController;

    public RecordManager(Context context ) {
        this.mRecordController = new RecordController(context);
    }

    /**
     * Returns the controller's boolean for this event unchanged.
     */
    public boolean changeSameStyleVideoLocation(MotionEvent event) {
        return this.mRecordController.changeSameStyleVideoLocation(event);
    }

    public void closeSameStyleVideo() {
        this.mRecordController.closeSameStyleVideo();
    }

    /**
     * Maps to the controller's onDestroy. release, pause and resume map to onRelease, onPause and
     * onResume in the same way.
     */
    public void destroy() {
        this.mRecordController.onDestroy();
    }

    @Override
    public void doFocus(int x, int y, int width, int height) {
        if(this.mRecordController != null) {
            this.mRecordController.doFocus(x, y, width, height);
        }

    }

    /**
     * Returns the camera error text held by the controller.
     */
    public String getCameraErrorInfo() {
        return this.mRecordController.getCameraErrorInfo();
    }

    public boolean getFollowVideoFocused() {
        if(this.mRecordController != null) {
            return this.mRecordController.getFollowVideoFocused();
        }
        return false;
    }

    public long getFollowVideoPosition() {
        if(this.mRecordController != null) {
            return mRecordController.getFollowVideoPosition();
        }
        return 0L;
    }

    public int[] getFollowVideoWindowSize() {
        return this.mRecordController.getFollowVideoWindowSize();
    }

    public int getPreviewHeight() {
        return this.mRecordController.getPreviewHeight();
    }

    public int getPreviewWidth() {
        return this.mRecordController.getPreviewWidth();
    }

    /**
     * Reads the controller's record size; setResolution writes the same value.
     */
    public int getResolution() {
        return this.mRecordController.getRecordSize();
    }

    public String getSampleOriginFrameFile() {
        return this.mRecordController.getSampleOriginFrameFile();
    }

    public float getSpeed() {
        return this.mRecordController.getSpeed();
    }

    public String getVideoAbsoluteFile() {
        return this.mRecordController.getVideoAbsoluteFile();
    }

    public float getVideoRatio() {
        if(this.mRecordController != null) {
            return this.mRecordController.getVideoRatio();
        }

        return 0.0F;
    }

    public void init(ICamera camera, int screenType, boolean isLandscape) {
        this.mRecordController.init(camera, screenType, isLandscape);
    }

    /**
     * The longer overload also passes the camera id and a video path to the controller.
     */
    public void init(ICamera camera, int screenType, int cameraId, boolean isLandscape, String videoPath) {
        this.mRecordController.init(camera, screenType, cameraId, isLandscape, videoPath);
    }

    @Override
    public boolean isFlashOn() {
        return this.mRecordController.isFlashOn();
    }

    public boolean isFollowVideoPlaying() {
        if(this.mRecordController != null) {
            return this.mRecordController.isFollowVideoPlaying();
        }
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        return this.mRecordController.isFrontCamera();
    }

    public boolean isInitialized() {
        return this.mRecordController.isInitialized();
    }

    @Override
    public boolean isPreviewing() {
        return this.mRecordController.isPreviewing();
    }

    public boolean isQualityToolAvailable() {
        if(this.mRecordController != null) {
            return this.mRecordController.isQualityToolAvailable();
        }
        return false;
    }

    public boolean isRecording() {
        return this.mRecordController.isRecording();
    }

    public boolean isSameStyleVideoClose() {
        return this.mRecordController.isSameStyleVideoClose();
    }

    /**
     * Registers the callback first, so the controller already holds it when loading starts.
     */
    public void loadData(OnDataLoadCallback callback) {
        this.mRecordController.setOnInitListener(callback);
        this.mRecordController.loadData();
    }

    /**
     * Passes on whether the outside effect processor is ready.
     */
    @Override
    public void onOutProcessorSetup(boolean ready) {
        if(this.mRecordController != null) {
            this.mRecordController.onOutProcessorSetup(ready);
        }

    }

    /**
     * Each of the four touch handlers passes the MotionEvent to the matching controller method and
     * returns its boolean.
     */
    public boolean onTouchFollowVideo(MotionEvent event) {
        return this.mRecordController.onTouchFollowVideo(event);
    }

    public boolean onTouchHandleFollowVideo(MotionEvent event) {
        return this.mRecordController.onTouchHandleFollowVideo(event);
    }

    public boolean onTouchRecordVideo(MotionEvent event) {
        return this.mRecordController.onTouchRecordVideo(event);
    }

    public boolean onTouchSmallWindow(MotionEvent event) {
        return this.mRecordController.onTouchSmallWindow(event);
    }

    public void pause() {
        this.mRecordController.onPause();
    }

    public void pauseFollowVideo() {
        if(this.mRecordController != null) {
            this.mRecordController.pauseFollowVideo();
        }
    }

    @Override
    public void release() {
        this.mRecordController.onRelease();
    }

    public void resume() {
        this.mRecordController.onResume();
    }

    public void seekFollowVideo(long time) {
        if(this.mRecordController != null) {
            this.mRecordController.seekFollowVideo(time);
        }
    }

    public void setAudioSource(int audioSource) {
        if(this.mRecordController != null) {
            this.mRecordController.setAudioSource(audioSource);
        }

    }

    /**
     * Protected, unlike the other camera calls; selects the front or back camera.
     */
    protected void setCameraFace(boolean isFront) {
        this.mRecordController.setCameraFace(isFront);
    }

    public void setCameraSize(int screenWidth, int screenHeight) {
        this.mRecordController.setCameraSize(screenWidth, screenHeight);
    }

    public void setCaptureArea(float[] area) {
        this.mRecordController.setCaptureArea(area);
    }

    @Override
    public void setFlip(boolean horizontalFlip, boolean verticalFlip) {
        this.mRecordController.setFlip(horizontalFlip, verticalFlip);
    }

    public void setFollowRecord(VideoFollowData videoFollowData, FollowRecordController.FollowRecordCallBack callback) {
        this.mRecordController.setFollowRecord(videoFollowData, callback);
    }

    public void setFollowVideoFocused(boolean focused) {
        if(this.mRecordController != null) {
            this.mRecordController.setFollowVideoFocused(focused);
        }
    }

    public void setFollowVideoLoop(boolean isLoop) {
        if(this.mRecordController != null) {
            this.mRecordController.setFollowVideoLoop(isLoop);
        }
    }

    public void setFollowVolume(float volume) {
        if(this.mRecordController != null) {
            this.mRecordController.setFollowVolume(volume);
        }
    }

    public void setGLSurfaceView(GLSurfaceView surfaceView) {
        this.mRecordController.setGLSurfaceView(surfaceView);
    }

    /**
     * Stored as the controller's record listener, so it receives encoder status updates as well as
     * the camera and init callbacks declared below.
     */
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.mRecordController.setOnRecordListener(listener);
    }

    @Override
    public void setOutProcessor(BaseEffectProcessor processor) {
        this.mRecordController.setOutProcessor(processor);
    }

    public void setOutputSize(int width, int height) {
        this.mRecordController.setOutputSize(width, height);
    }

    /**
     * Logs under TAG, then forwards the pixel-read callback.
     */
    public void setProcessAlgorihm(IPixelReadCallback callback) {
        Log.i(TAG, "setProcessAlgorihm");
        this.mRecordController.setProcessAlgorihm(callback);
    }

    public void setQulityToolSwitchForDebug(boolean ifOpen) {};

    public void setRecordRawVideoSwitchForDebug(boolean isOpen) {};

    public void setResolution(int recordSize) {
        this.mRecordController.setRecordSize(recordSize);
    }

    public void setRotation(float rotation) {
        this.mRecordController.setRotation(rotation);
    }

    @Override
    public void setRtcRemoteFlip(boolean flipX) {
        mRecordController.setRtcRemoteFlip(flipX);
    }

    @Override
    public void setRtmpRemoteFlip(boolean flipX) {
        mRecordController.setRtmpRemoteFlip(flipX);
    }

    public void setSampleFrameSwitch(boolean enable) {
        this.mRecordController.setSampleFrameSwitch(enable);
    }

    public void setScreenOrientation(int orientation) {
        this.mRecordController.setScreenOrientation(orientation);
    }

    @Override
    public void setSpeed(float speed) {
        this.mRecordController.setSpeed(speed);
    }

    @Override
    public void setTemplateEffect(TemplateInfo templateInfo) {
        this.mRecordController.setTemplateEffect(templateInfo);
    }

    public void setTextureReader(ITextureReader textureReader) {
        this.mRecordController.setTextureReader(textureReader);
    }

    /**
     * Sets the controller's output directory and returns its boolean result.
     */
    public boolean setVideoPath(String pathName) {
        return this.mRecordController.setOutputDir(pathName);
    }

    public void setVideoRatio(float videoRatio) {
        if(this.mRecordController != null) {
            this.mRecordController.setVideoRatio(videoRatio);
        }

    }

    public void setWaterMarkData(WaterMarkData waterMarkData) {
        if(this.mRecordController != null) {
            this.mRecordController.setWaterMarkData(waterMarkData);
        }

    }

    public void setWaterMarkEnable(boolean enable) {
        if(this.mRecordController != null) {
            this.mRecordController.setWaterMarkEnable(enable);
        }

    }

    public void setWatermarkRenderModeContinuously(boolean continuously) {
        if(this.mRecordController != null) {
            this.mRecordController.setWatermarkRenderModeContinuously(continuously);
        }
    }

    @Override
    public void setUseFaceFocus(boolean enable) {

    }

    public void startFollowVideo() {
        if(this.mRecordController != null) {
            this.mRecordController.startFollowVideo();
        }

    }

    /**
     * startRecording and stopRecording return the controller's boolean results unchanged.
     */
    public boolean startRecording() {
        return this.mRecordController.startRecording();
    }

    public boolean stopRecording() {
        return this.mRecordController.stopRecording();
    }

    public void surfaceCreateFollowRecord() {
        this.mRecordController.surfaceCreateFollowRecord();
    }

    @Override
    public void switchCamera() {
        // Maps to the controller's onCameraChange.
        this.mRecordController.onCameraChange();
    }

    @Override
    public void switchFlash(boolean enable) {
        this.mRecordController.switchFlash(enable);
    }

    /**
     * This overload also passes the wanted width and height for the photo.
     */
    public void takePhoto(int width, int height, IOnTakePhotoListener takePhotoListener) {
        this.mRecordController.takePhoto(width, height, takePhotoListener);
    }

    public void takePhoto(IOnTakePhotoListener takePhotoListener) {
        this.mRecordController.takePhoto(takePhotoListener);
    }

    public void updateFollowRecordStatus(int status) {
        this.mRecordController.updateFollowRecordStatus(status);
    }

    @Override
    public void zoom(int level) {
        if(this.mRecordController != null) {
            this.mRecordController.zoom(level);
        }

    }

    /**
     * Receives camera errors as a plain Object; it is registered through
     * ICamera.setCameraStateListener.
     */
    public interface CameraStateListener {
        void onError(Object error);
    }

    /**
     * Camera driver contract. CAMERA1 and CAMERA2 name the two camera APIs, and the useCamera2
     * flag in init chooses between them.
     */
    public interface ICamera {
        // 使用Camera1
        final int CAMERA1 = 1;
        // 使用Camera2
        final int CAMERA2 = 2;

        void doAutoFocus();

        void doFocus(int x, int y, int width, int height);

        void doFaceFocus(int uiX, int uiY, int width, int height);

        void setUseFaceFocus(boolean useFaceFocus);

        boolean isUseFaceFocus();

        int getImageFormate();

        String getCameraInfo();

        void setCameraFront(boolean frontCamera);

        boolean isCameraFront();

        /**
         * 打开关闭闪光灯
         */
        void switchFlash(boolean isOn);

        /**
         * 闪光灯状态
         */
        boolean isFlashOn();

        /**
         * 相机缩放调整
         */
        void zoom(int zoom);

        /**
         * 打开相机预览
         *
         * @return 成功或者失败
         */
        boolean startPreview(SurfaceTexture surfaceTexture, PreviewCallback dataCallBack);

        /**
         * 切换摄像头
         */
        boolean switchCamera();

        /**
         * 关闭相机预览
         */
        void stopPreview();

        /**
         * 释放相机资源
         */
        void release();

        /**
         * Supplies a byte buffer to the driver; preview frames reach callers as byte arrays
         * through the PreviewCallback given to startPreview.
         */
        void addCallbackBuffer(byte[] dataBuffer);

        void setCameraStateListener(CameraStateListener Listener);

        /**
         * Sets up the driver with the screen size, the camera id and whether the Camera2 API is
         * used.
         */
        void init(int screenWidth, int screenHeight, int cameraId, boolean useCamera2);

        void useCamera2(boolean camera2);

        /**
         * Returns the parameters type of the older android.hardware.Camera API.
         */
        Camera.Parameters getCameraParams();

        /**
         * getCameraWidth and getCameraHeight give the frame size the driver reports.
         */
        int getCameraWidth();

        int getCameraHeight();

        /**
         * 设置渲染方向
         */
        void setSurfaceRotation(int rotation);

        /**
         * 方向变化回调
         */
        void onOrientationChanged();

        String getErrorMsg();

        /**
         * 相机是否正在预览
         */
        boolean isPreviewing();
    }

    /**
     * Reports whether loadData succeeded.
     */
    public interface OnDataLoadCallback {
        /**
         * @param success 加载成功为true
         */
        void onLoadFinish(boolean success);
    }

    /**
     * Extends the encoder's status listener, so one object receives both encoder updates and the
     * camera and init events below.
     */
    public interface OnStateChangedListener extends TextureMovieEncoder.OnEncoderStatusUpdateListener {
        /**
         * @param width  宽
         * @param height 高
         */
        void onCameraSizeChange(int width, int height);

        /**
         * 相机打开之前回调
         */
        void onCameraBeforeOpen();

        /**
         * @param success 成功打开为true
         */
        void onCameraOpenResult(boolean success);

        /**
         * 初始化完成
         */
        void onInitSuccess();

        /**
         * SDK证书错误
         */
        void onSDKCertificateError();

        /**
         * 切换摄像头
         *
         * @deprecated
         */
        @Deprecated
        void onCameraSwitchResult(boolean success);
    }

    /**
     * Receives each preview frame's bytes together with a degree value.
     */
    public interface PreviewCallback {

        void onPreviewFrame(byte[] data, int degree);
    }


}
