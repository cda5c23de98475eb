/*
 * Logs the error that ends MicOrderOrOnlinePresenter's refresh loop, under that presenter's tag.
 */
package com.yy.mobile.ui.mic

import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

object RequestDataErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        MLog.errorWithThrowableTag(MicOrderOrOnlinePresenter.TAG, "requestData err", t);
    }
}
