/*
 * Declares the camera contract for an anchor: a View that shows the preview, starting, stopping
 * and pausing capture, front or back switching, torch, zoom, exposure and focus, mirroring,
 * orientation, watermark and background image, screenshots, and the registration of event handlers
 * and of texture or frame observers from the thunderapi callbacks. Most setters return an Int
 * status, while state such as previewing, camera open or torch is exposed as read-only properties.
 * release is the call that frees the camera.
 */
package tv.athena.live.streamanagerchor.api

import android.graphics.Bitmap
import android.view.View
import tv.athena.live.streamanagerchor.bean.PreviewParams
import tv.athena.live.streamanagerchor.bean.VideoOrientation
import tv.athena.live.thunderapi.callback.AbsCameraEventHandler
import tv.athena.live.thunderapi.callback.IAthGPUProcess
import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver
import tv.athena.live.thunderapi.entity.AthThunderBoltImage

/**
 * Only the method declarations change camera state, because every property is read-only. Event
 * handlers are added and removed in pairs, while the two observer registrations have no matching
 * removal here. isDisplayRotationPortrait and cameraOriginRotation carry deprecated getters, so
 * new callers should take orientation from getVideoOrientation or videoCaptureOrientation.
 */
interface IYLKCameraApi {
    /**
     * 摄像头视图
     */
    fun videoView(): View

    /**
     * 开启预览
     *
     */
    fun startPreview(previewParams: PreviewParams): Int

    /**
     * 停止预览
     */
    fun stopPreview()

    /**
     * 暂停本地视频采集
     * @param pause 否暂停本地视频采集
     */
    fun pauseLocalVideoCapture(pause: Boolean): Int

    /**
     * 是否正在预览
     */
    val isPreviewing: Boolean

    /**
     * 摄像头是否已打开
     */
    val isCameraOpen: Boolean

    /**
     * 切换摄像头
     */
    fun switchCamera(): Int

    /**
     * 切换前后摄像头
     * @param bFront true: 前置; false: 后置;
     */
    fun switchFrontCamera(bFront: Boolean): Int
    /**
     * Has no setter, so the facing changes only through switchCamera or switchFrontCamera above.
     */
    val isFrontCamera: Boolean

    /**
     * 获取闪光灯状态
     * @return 闪光灯状态
     */
    val isCameraTorchOn: Boolean

    /**
     * 设置闪光灯模式
     * @param enable 是否开启
     */
    fun setCameraFlashMode(enable: Boolean)

    /**
     * 配置闪光灯状态
     * @param isOn 闪光灯状态
     */
    fun setCameraTorchOn(isOn: Boolean): Int

    /**
     * 前后摄像头
     */
    val cameraFacing: VideoOrientation?

    /**
     * 摄像头曝光值
     */
    val cameraExposureCompensation: Float

    /**
     * 获取最大缩放系数
     */
    val maxZoom: Float

    /**
     * 设置缩放系数
     */
    fun setZoom(zoom: Float): Float

    /**
     * 是否支持变焦
     */
    val isZoomSupport: Boolean

    /**
     * 设置摄像头曝光
     * @param compensation 曝光值
     */
    fun setCameraExposureCompensation(compensation: Float): Int

    /**
     * 设置摄像头聚焦点
     * @param posX 聚焦点坐标x
     * @param posY 聚焦点坐标y
     */
    fun setCameraFocusPositionInPreview(posX: Float, posY: Float)

    /**
     * 摄像头视图是否上浮到顶部，高于其他View
     * @param onTop 是否上浮到顶部
     */
    fun setZOrderOnTop(onTop: Boolean)

    /**
     * 是否使用镜像
     */
    val isUseMirror: Boolean

    /**
     *  开启camera数据获取回调
     */
    fun enableCameraYUVCapture()

    /**
     * 是否支持聚焦
     */
    val isCameraFocusSupported: Boolean

    /**
     * 添加摄像头事件监听
     */
    fun addCameraEventHandler(handler: AbsCameraEventHandler)

    /**
     * 删除摄像头事件监听
     */
    fun removeCameraEventHandler(handler: AbsCameraEventHandler)

    /**
     * 根据观察者类型，注册回调
     *
     */
    fun registerVideoCaptureTextureObserver(
        igpuProcess: IAthGPUProcess
    )

    /**
     * 根据观察者类型，注册回调
     *
     */
    fun registerVideoCaptureFrameObserver(
        videoCaptureObserver: IAthVideoCaptureObserver
    )

    /**
     * 释放摄像头
     */
    fun release()

    /**
     * 镜像操作
     */
    fun enableMirror(enable: Boolean)

    /**
     * 设置后台推流图片
     */
    fun setBackgroundPublishBitmap(bitmap: Bitmap): Int

    /**
     * 截屏
     */
    fun takeScreenShot(): Bitmap?

    /**
     * 设置本地视频镜像模式
     */
    fun setLocalVideoMirrorMode(mode: Int): Int

    /**
     * 屏幕是否为垂直方向
     */
    @get:Deprecated("等业务方更新特效依赖改动之后，再删除")
    val isDisplayRotationPortrait: Boolean

    /**
     * 获取原始摄像头角度
     */
    @get:Deprecated("等业务方更新特效依赖改动之后，再删除")
    val cameraOriginRotation: Int

    /**
     * 设置水印图
     */
    fun setVideoWaterMark(image: AthThunderBoltImage)

    /**
     * 设置z轴是否为媒体合层
     */
    fun setZOrderMediaOverlay(isMediaOverlay: Boolean)

    /**
     * 获取视频朝向
     */
    fun getVideoOrientation(): VideoOrientation

    /**
     * 本地视频镜像模式
     */
    val localVideoMirrorMode: Int

    /**
     * 设置视频采集朝向
     */
    fun setVideoCaptureOrientation(orientation: VideoOrientation): Int

    /**
     * 获取视频采集朝向
     */
    val videoCaptureOrientation: Int
}
