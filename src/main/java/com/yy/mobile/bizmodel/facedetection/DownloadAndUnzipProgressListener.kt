/*
 * Shared progress listener whose onProgress ignores every update, so download progress is dropped.
 */
package com.yy.mobile.bizmodel.facedetection

import com.yy.mobile.http.ProgressInfo
import com.yy.mobile.http.ProgressListener

val DownloadAndUnzipProgressListener = object : ProgressListener {
    override fun onProgress(info: ProgressInfo) {

    }
}
