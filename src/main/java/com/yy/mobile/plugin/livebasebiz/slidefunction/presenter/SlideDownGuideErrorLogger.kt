/*
 * An RxJava error consumer that passes the received throwable, which may be null, to MLog's
 * error-with-throwable logging.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

object SlideDownGuideErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        MLog.errorWithThrowableTag("SlideFunctionBasePresenter", "countTimeToShowSlideDownGuide=", t)
    }

}
