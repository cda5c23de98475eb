/*
 * Handles the response to a follow request from setFlowUid: a success shows a fixed toast,
 * otherwise the response's own timeoutMessage is shown.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.subscribe.SubscribeProtocol
import io.reactivex.functions.Consumer

object SubscribeSuccessConsumer: Consumer<SubscribeProtocol.BookAnchorRsp> {
  override fun accept(bookAnchorRsp: SubscribeProtocol.BookAnchorRsp) {
    MLog.info(FollowFlowGuideCoreImpl.logTag, "subscribe $bookAnchorRsp")
    // The request can complete normally and still report failure, so the response flag is checked
    // here.
    if (bookAnchorRsp.isSuccess) {
      SingleToastUtil.showToast("关注成功")
    } else {
      SingleToastUtil.showToast(bookAnchorRsp.timeoutMessage)
    }
  }
}
