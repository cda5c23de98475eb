/*
 * Turns one icon URL into a single emitted local file path for an RxJava Observable. The file name
 * is the text after the last '/' in the URL, stored under the animation resource directory. An
 * existing file is emitted at once; otherwise RequestManager downloads it and the path is emitted
 * on success. Every failure, including an empty URL or a failed download, emits an empty string
 * instead of an error. No completion is signalled, so consumers take the first value and treat ""
 * as failure.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift

import com.yy.live.module.richgroup.Y2APlayerFileCheckUtils
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.ui.gift.quickhotgift.fastgift.Y2ADownloadHelper.TAG
import com.yy.mobile.util.log.MLog

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Cancellable

import java.io.File

import tv.athena.util.FP

/**
 * icon下载
 */
class IconDownloadSubscribe(private val url: String) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        if (FP.empty(url)) {
            emitter.onNext("")
            MLog.error(TAG, "url is null!")
            return
        }
        val names = url.split("/")
        if (names.isNotEmpty()) {
            // A URL ending in /a/b/gift.png maps to ANIMATION_RES_DIR/gift.png, so different URLs
            // that end in the same name share one cached file.
            val iconSavePath = Y2APlayerFileCheckUtils.ANIMATION_RES_DIR + "${File.separator}${names[names.size - 1]}"
            val file = File(iconSavePath)
            if (file.exists()) {
                emitter.onNext(iconSavePath)
                MLog.info(TAG, "exists icon file = $iconSavePath")
            } else {
                RequestManager.getInstance().downloadFile(
                    url,
                    iconSavePath,
                    object : ResponseListener<String> {
                        override fun onResponse(response: String?) {
                            // The download callback can arrive after the subscriber has disposed;
                            // this check keeps it from emitting into a dead stream.
                            if (!emitter.isDisposed) {
                                MLog.info(TAG, "download icon success $url")
                                emitter.onNext(iconSavePath)
                            }
                        }
                    },
                    object : ResponseErrorListener {
                        override fun onErrorResponse(error: RequestError?) {
                            if (!emitter.isDisposed) {
                                MLog.info(TAG, "download icon error $url")
                                emitter.onNext("")
                            }
                        }
                    },
                    IconDownloadProgress
                )
                // Disposing the subscription cancels the in-flight RequestManager requests for
                // this URL.
                emitter.setCancellable(object : Cancellable {
                    override fun cancel() {
                        RequestManager.getInstance().cancelRequests(url)
                    }
                })
            }
        } else {
            emitter.onNext("")
            MLog.error(TAG, "name is null!")
        }
    }
}
