/*
 * An RxJava error consumer that logs only the throwable's message at info level and does not
 * rethrow it.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

object StartCallUpCastErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MLog.info("SlideFunctionBasePresenter", "StartCallUpCast throwable ${t.message}")
    }

}
