/*
 * Camera control for local preview and capture. It covers starting and stopping preview with
 * PreviewParams, the View that shows the preview, and screenshots. It also sets mirroring, zoom,
 * focus, torch, exposure, orientation and which camera is active. Observers can be registered for
 * captured CPU frames or for GPU texture processing, and a watermark or background bitmap can be
 * set. Most setters report their outcome as an Int, while queries return plain values.
 */
package com.yy.mobile.basicliveapi.api

import android.graphics.Bitmap
import android.view.View

import com.yy.mobile.basicliveapi.entity.PreviewState

import io.reactivex.subjects.Subject

import tv.athena.live.streamanagerchor.bean.PreviewParams
import tv.athena.live.streamanagerchor.bean.VideoOrientation
import tv.athena.live.thunderapi.callback.IAthGPUProcess
import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver
import tv.athena.live.thunderapi.entity.AthThunderBoltImage

interface ICameraApi {

    fun videoView(): View

    fun isPreviewing():Boolean

      fun takeScreenShot():Bitmap

    /**
     * Exposure compensation is a Float; the setter reports success as a Boolean rather than an
     * Int.
     */
    fun setCameraExposureCompensation(value: Float):Boolean
    fun getCameraExposureCompensation():Float

    fun startPreview(previewParams: PreviewParams):Int

    fun stopPreview():Int

    fun isUseMirror():Boolean

    /**
     * Mirror mode is an Int code, while isUseMirror and enableMirror deal in Booleans.
     */
    fun getLocalVideoMirrorMode():Int
    fun setLocalVideoMirrorMode(mode :Int):Int

    fun setKeepScreenOn(on :Boolean):Int


    /**
     * 获取预览状态
     * return 预览状态
     */
    fun getPreviewStateObservable(enable: Boolean):Subject<PreviewState>

    /**
     * 本地预览是否是前置摄像头模式
     */
    fun isFrontCamera():Boolean

    /**
     * 是否支持缩放
     */
    fun isZoomSupport():Boolean

    /**
     * 获取支持的最大的缩放值
     * @ return maxZoomValue
     * @see setZoom
     */
    fun getMaxZoom():Float

    /**
     * 设置缩放值
     * @param zoom 缩放值
     * @see getMaxZoom
     */
    fun setZoom(zoom :Float):Float


    /**
     * 是否支持对焦
     */
    fun isCameraFocusSupported():Boolean

    /**
     * 设置预览窗口激发的聚焦点
     * @param x
     * @param y
     */
    fun setCameraFocusPositionInPreview(x: Float, y: Float):Int


     /**
     * 关闭打开自动聚焦
     */
    fun enableCameraAutoFocus(enable :Boolean):Int

    fun enableMirror(enable: Boolean):Int

    fun isCameraTorchOn():Boolean

    fun setCameraTorchOn(enable: Boolean):Int

    fun setZOrderMediaOverlay(isOverlay: Boolean):Int

    fun setZOrderOnTop(ontop: Boolean):Int

    /**
     * CPU frame observers are registered through registerVideoCaptureFrameObserver, and GPU
     * texture callbacks through registerVideoCaptureTextureObserver.
     */
    fun enableCameraYUVCapture():Int

    /**
     * Orientation is set as a VideoOrientation but the getter below returns an Int.
     */
    fun setVideoCaptureOrientation(videoOrientation: VideoOrientation):Int

    fun getVideoCaptureOrientation():Int

    fun registerVideoCaptureFrameObserver(observer: IAthVideoCaptureObserver):Int

    fun registerVideoCaptureTextureObserver(observer: IAthGPUProcess):Int

    fun setVideoWaterMark(image: AthThunderBoltImage):Int

    fun release():Int

    /**
     * Facing comes back as a VideoOrientation, the same type used to set capture orientation.
     */
    fun getCameraFacing():VideoOrientation

    fun setCameraFlashMode(enable: Boolean):Int

    fun setBackgroundPublishBitmap(bmp :Bitmap):Int

    /**
     * switchCamera takes no target, while switchFrontCamera names the wanted side with a Boolean.
     */
    fun switchCamera():Int

    fun switchFrontCamera(front :Boolean):Int

    fun isCameraOpen():Boolean
}
