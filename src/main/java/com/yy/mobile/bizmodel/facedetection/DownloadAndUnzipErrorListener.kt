/*
 * Error listener for a download-and-unzip request. It logs the error, then calls the callback with
 * an empty array.
 */
package com.yy.mobile.bizmodel.facedetection

import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.util.log.MLog

class DownloadAndUnzipErrorListener(
        private val callback: (validZipPathArray: Array<String>) -> Unit
) : ResponseErrorListener {

    override fun onErrorResponse(error: RequestError) {
        MLog.info("FaceDetectCoreUtils", "download zip file error: $error")
        // An empty array signals failure, so callers see no valid zip paths instead of an error
        // object.
        callback(emptyArray())
    }

}
