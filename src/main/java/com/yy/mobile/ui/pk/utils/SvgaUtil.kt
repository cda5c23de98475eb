/*
 * Downloads six fixed SVGA files one after another into a directory under the app root. Each file
 * is flagged complete in CommonPref under its file name. A file counts as cached only when it
 * exists on disk and that flag is true. startLoading begins at index 0, and each success or final
 * failure moves to the next index from inside the callback until the index runs past the end.
 * Failures are retried a few times before the file is skipped. The loading, currentIndex and
 * retryCount fields are shared by the whole chain, and cancelLoading uses currentIndex to find the
 * request to cancel.
 */
package com.yy.mobile.ui.pk.utils

import com.yy.mobile.config.BasicConfig
import com.yy.mobile.disk.BaseLruHelper
import com.yy.mobile.http.ProgressInfo
import com.yy.mobile.http.ProgressListener
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

import java.io.File

public object SvgaUtil {
    private val TAG = "SvgaUtil"
    private val SVGA_FILE_1 = "1V1胜利.svga"
    private val SVGA_FILE_2 = "1V1失败.svga"
    private val SVGA_FILE_3 = "1V1平局.svga"
    private val SVGA_FILE_4 = "选秀排名.svga"
    private val SVGA_FILE_5 = "1V1胜利带贡献.svga"
    private val SVGA_FILE_6 = "选秀排名带贡献.svga"
    private val FILE_COUNT = 6
    private val BASE_URL = "https://files.example/group16/M00"
    private val svgaDir: String
    /**
     * Stops startLoading from opening a second chain; it is set when a download begins and cleared
     * when the chain ends or is cancelled.
     */
    private var loading = false
    private const val retry_max = 3
    /**
     * Counts failed attempts for the current file and is reset both on success and when the file
     * is skipped.
     */
    private var retryCount = 0
    private var currentIndex = 0
    /**
     * fileNames and remotePaths are parallel arrays: the same index gives the local file name and
     * its remote path.
     */
    private val fileNames: Array<String> = Array(FILE_COUNT) {
        when (it) {
            0 -> SVGA_FILE_1
            1 -> SVGA_FILE_2
            2 -> SVGA_FILE_3
            3 -> SVGA_FILE_4
            4 -> SVGA_FILE_5
            5 -> SVGA_FILE_6
            else -> ""
        }
    }
    private val remotePaths: Array<String> = Array(FILE_COUNT) {
        when (it) {
            0 -> "/6787/20181114_1600379836217.svga"
            1 -> "/8665/20181114_1600276744346.svga"
            2 -> "/3727/20181114_1600299853612.svga"
            3 -> "/535/20181114_1600359508432.svga"
            4 -> "/8990/20181114_160033336895.svga"
            5 -> "/2170/20181114_1600319814198.svga"
            else -> ""
        }
    }

    init {
        svgaDir = BasicConfig.getInstance().rootDir.absolutePath + "/newPkSvga"
        val dir = File(svgaDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // -1 means no download has started yet, which keeps cancelLoading from cancelling
        // anything.
        currentIndex = -1
    }

    /**
     * 开始下载
     */
    fun startLoading() {
        if (loading) {
            return
        }
        MLog.info(TAG, "start loading")
        downloadSvga(0)
    }

    private fun downloadSvga(index: Int) {
        currentIndex = index
        // Once the index passes the last file, the chain stops here and loading is cleared; this
        // is where every completed or skipped run ends.
        if (index < 0 || FILE_COUNT <= index) {
            MLog.info(TAG, "index overflow,index = $index return")
            loading = false
            return
        }
        val path = svgaDir + File.separator + fileNames[index]
        // A cached file is passed over by recursing to the next index without any network request.
        if (isSvgaCached(fileNames[index])) {
            MLog.info(TAG, "${path}is exist")
            downloadSvga(++currentIndex)
            return
        }
        // The flag is cleared before downloading, so a file left half-written by an interrupted
        // download is not reported as cached.
        CommonPref.getInstance().putBoolean(fileNames[index], false)
        loading = true
        val url = BASE_URL + remotePaths[index]
        MLog.info(TAG, "url = $url")
        MLog.info(TAG, "path = $path")
        RequestManager.getInstance()
            .downloadFile(url, svgaDir + File.separator + fileNames[index], object : ResponseListener<String> {
                override fun onResponse(str: String?) {
                    MLog.info(TAG, "load success str = $str")
                    // Setting the flag here is what lets isSvgaCached accept this file on later
                    // runs.
                    CommonPref.getInstance().putBoolean(fileNames[index], true)
                    currentIndex++
                    retryCount = 0
                    if (currentIndex < FILE_COUNT) {
                        downloadSvga(currentIndex)
                    } else {
                        loading = false

                    }
                    BaseLruHelper.putGiftLru(str, TAG)
                }
            }, object : ResponseErrorListener {
                override fun onErrorResponse(str: RequestError?) {
                    MLog.info(TAG, "load error str = $str")
                    // retry_max counts retries, so a file gets up to four attempts. retryCount
                    // goes to 1, 2 and 3, and the fourth failure skips the file with its flag
                    // still false.
                    if (retryCount < retry_max) {
                        retryCount++
                        downloadSvga(index)
                    } else {
                        currentIndex++
                        retryCount = 0
                        downloadSvga(currentIndex)
                    }

                }
            }, object : ProgressListener {
                override fun onProgress(progressInfo: ProgressInfo?) {
                }
            })

    }

    /**
     * Requires both the file on disk and the success flag stored under the same name.
     */
    fun isSvgaCached(name: String): Boolean {
        return File(svgaDir + File.separator + name).exists() && CommonPref.getInstance().getBoolean(name, false)
    }

    /**
     * 取消下载
     */
    fun cancelLoading() {
        loading = false
        // The bounds check excludes the initial -1 and the FILE_COUNT value left after the last
        // file, so only an index inside the array is used to cancel.
        val max = FP.arrayLength(remotePaths) - 1
        if (currentIndex < 0 || max < currentIndex) return
        RequestManager.getInstance().cancelRequests(BASE_URL + remotePaths[currentIndex])
    }

    /**
     * Builds the path inside the download directory without checking that the file exists; pair it
     * with isSvgaCached before use.
     */
    fun getSvgaFile(type: String): File {
        return File(svgaDir + File.separator + type)
    }
}
