/*
 * Wraps a Kotlin function as an UnzipResponseListener and passes the unzipped file path to it
 * unchanged.
 */
package com.yy.mobile.bizmodel.facedetection

import com.yy.mobile.http.download.i.UnzipResponseListener

class UnzipResponseListenerAdapter(
        private val function: (unzippedFilePath: String) -> Unit
) : UnzipResponseListener {
    override fun onResponse(unzippedFilePath: String) {
        function(unzippedFilePath)
    }
}
