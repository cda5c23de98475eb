/*
 * Logs any error from the scene packet query, with its throwable, under the controller's tag.
 */
package com.yy.mobile.ui.gift.scencegift

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

object SceneGiftQueryErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        MLog.errorWithThrowableTag(SceneGiftController.logTag, "ScenePacketQuery exception", t)
    }
}
