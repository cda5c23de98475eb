/*
 * Interface for face-detection models: their local paths, readiness and download state, and
 * download URLs. prepareModels delivers prepared paths through a callback. Listeners registered
 * with addModelStatusListener are told when the model state changes.
 */
package com.yy.mobile.bizmodel.facedetection

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.annotation.ImplementationInfo

/**
 * <p> 人脸检测组件对外接口 </p>
 */
@ImplementationInfo(implClassName = "FaceDetectCoreImpl", pluginName = "ycloud")
@FlavorDiffApi
interface IFaceDetectCore {

    /**
     *  当前人脸检测模型本地地址
     */
    fun getModelPaths(): Array<String>?
    /**
     *  当前人脸检测模型本地地址是否准备完成
     */
    val isModelReady: Boolean
    /**
     *  当前人脸检测模型是否下载完成
     */
    fun isModelDownloaded(): Boolean
    fun isFaceDetectEnabled(): Boolean
    /**
     *  下载或者解压成功后将处理结果返回
     *  @param callback 回调解压后的本地文件路径数组
     */
    fun prepareModels(callback: (modelPaths: Array<String>?) -> Unit)

    /**
     * 人脸模型下载地址
     */
    fun getModelDownloadUrls():Array<String>?;

    /**
     * The callback carries no data, so listeners must query getModelPaths or isModelReady after
     * each change.
     */
    interface FaceModelStatusListener {

        fun onModelStatusChanged()

    }

    /**
     * 人脸检测模型资源状态监控监听
     */
    fun addModelStatusListener(listener: FaceModelStatusListener)
    fun removeModelStatusListener(listener: FaceModelStatusListener)
}
