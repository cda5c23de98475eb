/*
 * Lets the topic-setting view close the hot chat play. closeHotChat sends an OPT_TYPE_9
 * anchor-operate request with source "1" and takes only the first response, observed on the main
 * thread. A result of 0 dismisses the view; any other result shows the server's error message or a
 * fixed fallback toast. closeDisposable prevents a second request while one is still pending, and
 * onDestroy disposes it.
 */
package com.yy.mobile.ui.hotchat.presenter

import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.hotchat.view.HotChatTopicSettingComponent
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.CoreFactory
import com.garvato.core.hotchat.OPERATE_TYPE
import com.garvato.core.hotchat.PAnchorOperateReq
import com.garvato.core.hotchat.PAnchorOperateRsp
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class HotChatTopicSettingPresenter : MvpPresenter<HotChatTopicSettingComponent>() {

    private val tag = "HotChatTopicSettingPresenter"

    private var closeDisposable: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        closeDisposable?.dispose()
    }

    fun closeHotChat() {
        // Only a request that is still running blocks a new one; a request that has finished or
        // been disposed allows a resend.
        if (closeDisposable != null && closeDisposable?.isDisposed == false) {
            MLog.info(tag, "closeHotChat req has send")
            return
        }
        val req = PAnchorOperateReq()
        req.type = Uint32(OPERATE_TYPE.OPT_TYPE_9.type)
        req.extendInfo["source"] = "1"
        closeDisposable = CoreFactory.getEntCore().send(PAnchorOperateRsp::class.java, req)
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(tag, "closeHotChat complete ${it.result}")
                if (it.result?.toInt() == 0) {
                    // The dismiss is skipped when view is null.
                    view?.dismissAllowingStateLoss()
                } else {
                    // Uses the response's own error message when it has one, otherwise the fixed
                    // fallback text.
                    SingleToastUtil.showToast(it.getErrMsgOrDefault("玩法关闭失败，清稍后重试"))
                }
            }, {
                MLog.error(tag, "closeHotChat error", it)
                // A failed send or an error response stream shows the same fallback text as a
                // non-zero result.
                SingleToastUtil.showToast("玩法关闭失败，清稍后重试")
            })
    }
}
