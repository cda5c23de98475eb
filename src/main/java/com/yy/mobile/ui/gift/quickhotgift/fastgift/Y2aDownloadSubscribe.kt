/*
 * Wraps the y2a resource check in an Observable: Y2APlayerFileCheckUtils checks or downloads the
 * resource for the URL and reports back through Y2aFileCheckListener.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift

import com.yy.live.module.richgroup.Y2APlayerFileCheckUtils

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * y2a资源下载，该类需要在主线程去执行
 */
class Y2aDownloadSubscribe(private val url: String) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        Y2APlayerFileCheckUtils.checkAndDownloadRes(url, Y2aFileCheckListener(emitter))
    }
}
