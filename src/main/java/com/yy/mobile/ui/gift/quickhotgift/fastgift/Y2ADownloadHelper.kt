/*
 * Runs the icon download and the y2a resource check together and emits one pair of local paths
 * once both have a result. Observable.zip joins the first value of each source through
 * Y2AResourceZipper. Both sources report failure as "", so a failure shows up as an empty slot
 * rather than an error. Subscription and delivery happen on the main thread, as
 * Y2aDownloadSubscribe requires.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlin.Pair

/**
 * 预处理y2a资源下载工具
 */
object Y2ADownloadHelper {
    const val TAG = "Y2ADownloadHelper"

    /**
     *
     * @param icon 下载icon
     * @param y2aUrl 下载y2a资源相关的a2m文件
     *
     */
    fun downY2AResource(icon: String, y2aUrl: String): Observable<Pair<String, String>> {
        return Observable.zip(
            createDownloadIconObservable(icon),
            createDownloadY2aObservable(y2aUrl),
            Y2AResourceZipper
        )
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun createDownloadY2aObservable(url: String): Observable<String> {
        return Observable
            .create(Y2aDownloadSubscribe(url))
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    private fun createDownloadIconObservable(url: String): Observable<String> {
        return Observable
            .create(IconDownloadSubscribe(url))
            .subscribeOn(AndroidSchedulers.mainThread())
    }
}
