/*
 * Error listener that logs the request error, then calls the optional callback. A null callback
 * means the failure is only logged.
 */
package com.yy.mobile.bizmodel.facedetection

import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.util.log.MLog

class DownloadErrorListener(
        private val callback: (() -> Unit)?
) : ResponseErrorListener {

    override fun onErrorResponse(error: RequestError) {
        MLog.info("FaceDetectCoreUtils", "download zip file error: $error")
        callback?.invoke()
    }

}
