/*
 * Groups nullable ids, success and failure counts with id arrays, a result code and a read-only
 * error message.
 */
package com.garvato.core.gallery.module

data class BatchDetelePhotoResult(
    var mAnchorId: Long?,
    var mAlumId: Long?,
    var mPhotoId: Long?,

    var mSuccCount: Int?,
    var mSuccPhotoIds: IntArray?,

    var mFailCount: Int?,
    var mFailPhotoIds: IntArray?,

    var mResultCode: Int?,
    val mErrorMsg: String?
)
