/*
 * Sends errors from the booking query in refreshTipState to RxUtils' error consumer under the
 * core's tag.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.yy.mobile.util.RxUtils

import io.reactivex.functions.Consumer

internal object JoinChannelErrorConsumer : Consumer<Throwable> {
  override fun accept(throwable: Throwable) {
    RxUtils.errorConsumer("FollowAnchorIsLivingCoreImpl").accept(throwable)
  }
}
