/*
 * Success listener that logs the response and current thread, then calls the optional callback.
 * The response string is not passed on.
 */
package com.yy.mobile.bizmodel.facedetection

import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.log.MLog

class DownloadSuccessListener<T>(
        private val callback: (() -> Unit)?
) : ResponseListener<String> {

    override fun onResponse(response: String) {
        MLog.info("FaceDetectCoreUtils", "download zip file success: $response, ${Thread.currentThread()}")
        callback?.invoke()
    }

}
