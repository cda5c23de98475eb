/*
 * An RxJava consumer that logs each received count at debug level, including a null value.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

object SlideDownGuideCountLogger : Consumer<Long> {

    override fun accept(t: Long?) {
        MLog.debugWithObject("SlideFunctionBasePresenter", "countTime=%s", t)
    }

}
