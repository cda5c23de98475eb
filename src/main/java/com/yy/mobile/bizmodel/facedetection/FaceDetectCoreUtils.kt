package com.yy.mobile.bizmodel.facedetection

import com.yy.mobile.http.RequestManager
import com.yy.mobile.util.log.MLog
import java.io.File

/**
 * Downloads the face, gesture and segment model packs (one file, or a zip unpacked into
 * dir/dataName) and tells which model files are on disk.
 */
class FaceDetectCoreUtils {

    /**
     * The zip's name without ".zip", taken from the last path segment of url (query dropped);
     * null when the URL names no zip.
     */
    fun getZipFileName(url: String?): String? {
        val last = url?.substringBefore('?')?.substringAfterLast('/') ?: return null
        return if (last.length > 4 && last.endsWith(".zip", true)) last.substring(0, last.length - 4) else null
    }

    /**
     * Each model file as it stands on disk: the path itself when it exists, else the file of the
     * same name under dir/dataName (where an unpacked zip puts it).
     */
    fun resolveModelPaths(paths: Array<String>, dataName: String, dir: String): Array<String> {
        return paths.map { path ->
            if (File(path).exists()) path else File(File(dir, dataName), File(path).name).absolutePath
        }.toTypedArray()
    }

    /** True when every model file resolves to an existing file. */
    fun checkModelsReady(paths: Array<String>, dataName: String, dir: String): Boolean {
        return resolveModelPaths(paths, dataName, dir).all { File(it).exists() }
    }

    /**
     * Downloads one model file to dir/fileName unless it is already there (or no URL is
     * configured); callback runs once in every case, after success or failure.
     */
    fun downloadModel(url: String, dir: String, fileName: String, callback: () -> Unit) {
        val target = File(dir, fileName)
        if (target.exists() || url.isEmpty()) {
            MLog.info(TAG, "model $fileName present: ${target.exists()}, url: $url")
            callback()
            return
        }
        RequestManager.getInstance().downloadFile(url, target.absolutePath,
            DownloadSuccessListener<String>(callback), DownloadErrorListener(callback), DownloadProgressListener)
    }

    /**
     * Downloads the zip at url into dir and unpacks it, unless every model file is already on
     * disk. callback gets the resolved model paths, or an empty array when there is no URL or the
     * download or unzip fails. lock serialises the check of one model set.
     */
    fun downloadModels(url: String, dir: String, dataName: String, paths: Array<String>, lock: Any,
                       callback: (Array<String>) -> Unit) {
        synchronized(lock) {
            if (checkModelsReady(paths, dataName, dir)) {
                callback(resolveModelPaths(paths, dataName, dir))
                return
            }
        }
        if (url.isEmpty()) {
            MLog.info(TAG, "no url for $dataName")
            callback(emptyArray())
            return
        }
        File(dir).mkdirs()
        RequestManager.getInstance().downloadAndUnzip(url, dir, "$dataName.zip", true, true, false, false,
            DownloadSuccessListener<String>(null), DownloadAndUnzipErrorListener(callback),
            DownloadAndUnzipProgressListener,
            UnzipResponseListenerAdapter { unzipped ->
                MLog.info(TAG, "unzipped: " + UnzipPathTransform(unzipped))
                callback(resolveModelPaths(paths, dataName, dir))
            },
            UnzipResponseErrorListenerAdapter { msg ->
                MLog.info(TAG, "unzip error: $msg")
                callback(emptyArray())
            })
    }

    companion object {
        private const val TAG = "FaceDetectCoreUtils"
    }
}
