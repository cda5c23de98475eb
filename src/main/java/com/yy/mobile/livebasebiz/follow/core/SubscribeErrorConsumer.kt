/*
 * Handles a failed follow request from setFlowUid by showing a fixed toast and logging the
 * throwable.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import io.reactivex.functions.Consumer

object SubscribeErrorConsumer: Consumer<Throwable> {
  override fun accept(t: Throwable) {
    SingleToastUtil.showToast("关注失败")
    MLog.error(FollowFlowGuideCoreImpl.logTag, "关注失败" + t)
  }
}
