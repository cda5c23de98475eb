/*
 * Forwards the outcome of a y2a file check to an RxJava emitter. Success emits the a2m file path
 * and error emits an empty string, so the zipped download result never fails with an error.
 * Neither callback emits once the subscriber has disposed.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift

import com.yy.live.module.richgroup.Y2APlayerFileCheckUtils
import com.yy.mobile.ui.gift.quickhotgift.fastgift.Y2ADownloadHelper.TAG
import com.yy.mobile.util.log.MLog

import io.reactivex.ObservableEmitter

/**
 * y2a文件检查的监听
 */
class Y2aFileCheckListener(private val emitter: ObservableEmitter<String>) :
    Y2APlayerFileCheckUtils.CheckY2AFileListener {
    override fun onSuccess(url: String, a2mPath: String) {
        if (!emitter.isDisposed) {
            MLog.info(TAG, "checkFileSuccess a2m ready ok $a2mPath")
            emitter.onNext(a2mPath)
        }
    }

    override fun onError(url: String) {
        if (!emitter.isDisposed) {
            MLog.info(TAG, "checkFilefalse a2m ready ok $url")
            emitter.onNext("")
        }
    }
}
