/*
 * Fetches a model-URL config through Publess and parses it with Gson, then downloads face,
 * face-mask, gesture and segment models on an IO thread through FaceDetectCoreUtils. Download
 * callbacks record readiness in volatile flags, each set from checkModelsReady against the
 * expected file paths. Only the face-model callback notifies the registered listeners. Query
 * methods either return one of these flags or resolve a path set through modelUtils. The flags
 * stay false and the URLs stay empty until prepareModels has received a non-empty config and
 * startInit has run.
 */
package com.yy.mobile.ycloud.unionimpl.facedetect

import com.example.configcenter.Publess
import com.google.gson.Gson
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.bizmodel.facedetection.FaceDetectCoreUtils
import com.yy.mobile.bizmodel.facedetection.FaceModelConfig
import com.yy.mobile.bizmodel.facedetection.FaceModelConfigUrl
import com.yy.mobile.bizmodel.facedetection.IFaceDetectCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class FaceDetectCoreImpl : DartsTransfer(), IFaceDetectCore {

    companion object {
        private const val logTag = "FaceDetectCoreImpl"
    }

    private var modelUtils = FaceDetectCoreUtils()
    /**
     * Volatile because the flags are written inside download callbacks but read by the query
     * methods from the caller's thread.
     */
    @Volatile
    private var faceModelAvailable = false
    @Volatile
    private var gestureModelAvailable = false
    @Volatile
    private var segmentModelAvailable = false
    /**
     * A copy-on-write list, so adding or removing a listener while the face callback is iterating
     * does not disturb that loop.
     */
    private val modelStatusListeners: MutableList<IFaceDetectCore.FaceModelStatusListener> = CopyOnWriteArrayList()
    /*
    配置中心配置
     */
    private var faceModelUrl="";
    /**
     * These URLs are only overwritten by prepareModels, and a null field in the parsed config
     * leaves the previous value in place.
     */
    private var faceMaskModelUrl ="";
    private var gestureModelUrl = ""
    private var segmentModelUrl = ""

    /**
     * Face files live under the app's internal files directory, while gesture and segment files
     * live under BasicConfig.rootDir.
     */
    private val faceModelRoot = "${BasicConfig.getInstance().appContext.filesDir.absolutePath}${File.separator}venus_model"
    private val faceModelDirPrefix = "$faceModelRoot${File.separator}"
    private val faceDataDirName = "venus_face278_data"
    private var faceDataZipPath = "$faceModelRoot${File.separator}$faceDataDirName.zip"
    /**
     * The five files expected inside the face data folder are what checkModelsReady verifies, and
     * they are also the paths handed to the prepareModels action.
     */
    private val faceModelPaths = arrayOf(
        "$faceModelDirPrefix${faceDataDirName}${File.separator}face_0_1.0.1.vnmodel",
        "$faceModelDirPrefix${faceDataDirName}${File.separator}face_1_1.0.8.vnmodel",
        "$faceModelDirPrefix${faceDataDirName}${File.separator}face_2_1.0.8.vnmodel",
        "$faceModelDirPrefix${faceDataDirName}${File.separator}face_3_1.0.8.vnmodel",
        "$faceModelDirPrefix${faceDataDirName}${File.separator}face_4_1.0.8.vnmodel"
    )

    private val gestureStickersDirName = ".gesture_stickers"
    private val gestureModelDir =
        "${BasicConfig.getInstance().rootDir}${File.separator}$gestureStickersDirName${File.separator}"
    private val gestureDataDirName = "venus_gesture_data"
    private val gestureModelPaths = arrayOf(
        "$gestureModelDir${gestureDataDirName}${File.separator}gesture_detection.vnmodel",
        "$gestureModelDir${gestureDataDirName}${File.separator}gesture_tracking.vnmodel",
        "$gestureModelDir${gestureDataDirName}${File.separator}gesture_classification.vnmodel"
    )

    private val segmentDirName = "venus_segment_model_file"
    private val segmentModelDir =
        "${BasicConfig.getInstance().rootDir}${File.separator}$segmentDirName${File.separator}"
    /**
     * Mutable because loadSegmentModels replaces this default with the zip name derived from
     * segmentModelUrl when getZipFileName returns non-null.
     */
    private var segmentDataName = "venus_segment_data"
    private val segmentCachePaths = arrayOf(
        "$segmentModelDir${File.separator}cache_seg0.dat",
        "$segmentModelDir${File.separator}cache_seg1.dat"
    )

    /**
     * Runs the three loaders in sequence inside one map on Schedulers.io(). Any exception that
     * escapes reaches RxUtils.errorConsumer, and the success consumer only logs.
     */
    private fun startInit(action: (Array<String>) -> Unit) {
        Flowable.just(true).subscribeOn(Schedulers.io()).map {
            loadFaceModels(action)
            loadGestureModels()
            loadSegmentModels()
            true
        }.subscribe(Consumer {
            MLog.info(logTag, "running download callback")
        }, RxUtils.errorConsumer(logTag))
    }

    private fun loadSegmentModels() {
        try {
            // For example, if getZipFileName yields a name, that name becomes the folder name used
            // for downloading, for the readiness check and later for getModelPaths.
            val zipName =   modelUtils.getZipFileName(segmentModelUrl)
            if (null != zipName) {
                segmentDataName = zipName
            }
            MLog.info(logTag, "segment zip file name: $segmentDataName")
            modelUtils.downloadModels(segmentModelUrl, segmentModelDir,
                segmentDataName, segmentCachePaths, Any()) { _ ->
                segmentModelAvailable = modelUtils.checkModelsReady(segmentCachePaths,
                    segmentDataName, segmentModelDir)
            }
        } catch (e: Exception) {
            MLog.errorWithThrowable(logTag, e)
        }
    }

    private fun loadGestureModels() {
        try {
            modelUtils.downloadModels(gestureModelUrl, gestureModelDir,
                gestureDataDirName, gestureModelPaths, Any()) { _ ->
                gestureModelAvailable = modelUtils.checkModelsReady(gestureModelPaths,
                    gestureDataDirName, gestureModelDir)
            }
        } catch (e: Exception) {
            MLog.errorWithThrowable(logTag, e)
        }
    }

    /**
     * The directories are created before either download, outside the try blocks, so a failure
     * there propagates to startInit's error consumer.
     */
    private fun loadFaceModels(action: (Array<String>) -> Unit) {
        ensureDirectory(faceModelRoot)
        ensureDirectory("$faceModelDirPrefix$faceDataDirName")
        // A one-element array so both lambdas share a mutable flag. Whichever of the mask or face
        // callbacks runs first only sets it, and the one that runs second calls action. If the
        // mask callback runs first, the face callback then sees true and passes faceModelPaths to
        // action.
        val callbackReady = BooleanArray(1)
        try {
            modelUtils.downloadModel(faceMaskModelUrl, faceModelRoot, "venus_face_parsing_20201201.vnmodel") {
                MLog.info(logTag, "face mask model complete: ${callbackReady[0]}")
                if (callbackReady[0]) {
                    action(faceModelPaths)
                }
                callbackReady[0] = true
            }
        } catch (e: Exception) {
            MLog.errorWithThrowable(logTag, e)
        }
        try {
            modelUtils.downloadModels(faceModelUrl, faceModelRoot,
                faceDataDirName, faceModelPaths, Any()) {
                MLog.info(logTag, "face model complete: ${callbackReady[0]} $it")
                if (callbackReady[0]) {
                    action(faceModelPaths)
                }
                callbackReady[0] = true
                // Readiness is recomputed from the files on disk before the listeners are told, so
                // a listener that queries isModelDownloaded sees the updated value.
                faceModelAvailable = modelUtils.checkModelsReady(faceModelPaths, faceDataDirName, faceModelDirPrefix)
                for (out in modelStatusListeners) {
                    out.onModelStatusChanged()
                }

            }
        } catch (e: Exception) {
            MLog.errorWithThrowable(logTag, e)
        }
    }

    private fun ensureDirectory(path: String) {
        // 创建目录
        val targetDirectory = File(path)
        if (!targetDirectory.exists()) {
            targetDirectory.mkdirs()
        }
    }

    override fun prepareModels(action: (Array<String>?) -> Unit) {
        MLog.info(logTag, "init called")
        Publess.of(FaceModelConfig::class.java)
                .pull()
                .subscribe(Consumer { t ->
                    MLog.info(logTag, "publess result: $t")
                    // A null or empty config string skips parsing and never starts startInit, so
                    // every flag stays false. Each successful pull starts a new download round.
                    t.config?.takeIf { it.isNotEmpty() }?.let {
                        val info = Gson().fromJson(t.config, FaceModelConfigUrl::class.java)
                        MLog.info(logTag, "Gson result: $info")
                        info.venusFaceMaskModel?.let { faceMaskModelUrl = it }
                        info.venusFaceModel?.let { faceModelUrl = it }
                        info.venusGestureModel?.let { gestureModelUrl = it }
                        info.segmentModel?.let { segmentModelUrl = it }
                        startInit(action)
                    }
                }, RxUtils.errorConsumer(logTag))
    }

    /**
     * Resolves the segment cache paths against segmentDataName, so the result depends on whether
     * loadSegmentModels has already run.
     */
    override fun getModelPaths(): Array<String> {
        return modelUtils.resolveModelPaths(segmentCachePaths,
            segmentDataName, segmentModelDir)
    }

    override val isModelReady: Boolean get() {
        MLog.info(logTag, "segmentModelAvailable: $segmentModelAvailable")
        return segmentModelAvailable
    }

    /**
     * Returns resolved gesture model file paths rather than URLs.
     */
    override fun getModelDownloadUrls(): Array<String> {
        return modelUtils.resolveModelPaths(gestureModelPaths,
            gestureDataDirName, gestureModelDir)
    }

    /**
     * Reports the face flag, which the face download callback sets.
     */
    override fun isModelDownloaded(): Boolean {
        MLog.info(logTag, "faceModelAvailable: $faceModelAvailable")
        return faceModelAvailable
    }

    /**
     * Reports the gesture flag, not the face flag.
     */
    override fun isFaceDetectEnabled(): Boolean {
        MLog.info(logTag, "gestureModelAvailable: $gestureModelAvailable")
        return gestureModelAvailable
    }

    override fun removeModelStatusListener(listener: IFaceDetectCore.FaceModelStatusListener) {
        modelStatusListeners.remove(listener)
    }

    override fun addModelStatusListener(listener: IFaceDetectCore.FaceModelStatusListener) {
        modelStatusListeners.add(listener)
    }

}
