/*
 * Wraps a Kotlin function as an UnzipResponseErrorListener and passes the error message to it
 * unchanged.
 */
package com.yy.mobile.bizmodel.facedetection

import com.yy.mobile.http.download.i.UnzipResponseErrorListener

class UnzipResponseErrorListenerAdapter(
        private val function: (errorMsg: String) -> Unit
) : UnzipResponseErrorListener {
    override fun onErrorResponse(errorMsg: String) {
        function(errorMsg)
    }
}
