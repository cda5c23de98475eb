/*
 * Customizes the hot chat personal info card: it relabels the LianMai button, intercepts its click
 * and sends an anchor operate request carrying the target uid. A response result of 0 dismisses
 * the stored card dialog; any other result or an error shows a toast. One stored subscription
 * blocks a second send while it is live. That subscription is disposed when a card is shown or on
 * release.
 */
package com.yy.mobile.ui.hotchat.view.personalcard

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment

import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn
import com.yy.mobile.liveapi.user.personalinfocard.PersonalCardListener
import com.yy.mobile.ui.hotchat.HiidoConstant
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.CoreFactory
import com.garvato.core.hotchat.OPERATE_TYPE
import com.garvato.core.hotchat.PAnchorOperateReq
import com.garvato.core.hotchat.PAnchorOperateRsp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 名片页监听
 */
object HotChatPersonalCardListener : PersonalCardListener() {

    const val TAG = "HotChatPersonalCardListener"
    /**
     * A live (non-null, not disposed) value is treated as a pending invite, so inviteUser refuses
     * to send another.
     */
    private var requestDisposable: Disposable? = null
    /**
     * Card dialog that a successful invite or release dismisses; it is refreshed on both layout
     * ready and card shown.
     */
    private var personalCardFragment: DialogFragment? = null

    override fun onCardLayoutReady(
        uid: Long,
        personalCard: DialogFragment,
        centerLayout: ViewGroup,
        bottomLayout: LinearLayout
    ) {
        super.onCardLayoutReady(uid, personalCard, centerLayout, bottomLayout)
        personalCardFragment = personalCard
        HiidoConstant.reportEvent("0014")
    }

    /**
     * 修改按钮文字
     *
     * @param btn 按钮类型
     * @param originalTxt 按钮文字
     * @return 需要修改的按钮文字
     */
    override fun modifyButtonText(btn: OrignBtn, originalTxt: String): String {
        return when (btn) {
            OrignBtn.LianMai -> "邀请热聊"
            else -> super.modifyButtonText(btn, originalTxt)
        }
    }

    /**
     * 按钮点击事件
     *
     * @param uid 用户ID
     * @param btn 按钮类型
     * @param view 被点击的按钮
     * @return false 不处理
     *         true 拦截处理
     */
    override fun onButtonClicked(uid: Long, btn: OrignBtn, view: View): Boolean {
        return when (btn) {
            OrignBtn.LianMai -> {
                HiidoConstant.reportEvent("0015")
                inviteUser(uid) {
                    personalCardFragment?.dismissAllowingStateLoss()
                }
                // True means the click is handled here, so the base class's own LianMai action
                // does not run.
                true
            }
            else -> super.onButtonClicked(uid, btn, view)
        }
    }

    override fun onCardShown(uid: Long, personalCard: DialogFragment) {
        super.onCardShown(uid, personalCard)
        personalCardFragment = personalCard
        // Drops any invite still pending from an earlier card, so its callback cannot dismiss this
        // card and a new invite can be sent.
        requestDisposable?.dispose()
    }

    /**
     * 邀请上麦
     *
     * @param uid 用户ID
     */
    private fun inviteUser(uid: Long, onSuccess: () -> Unit) {
        // Both null (never sent) and disposed pass this check; only a live subscription returns
        // early.
        if (requestDisposable?.isDisposed == false) {
            MLog.info(TAG, "inviteUser return, request has Send")
            return
        }
        MLog.info(TAG, "inviteUser $uid")
        val paOperateReq = PAnchorOperateReq().apply {
            type = Uint32(OPERATE_TYPE.OPT_TYPE_3.type)
            extendInfo["targetUid"] = uid.toString()
        }
        // firstOrError takes only the first matching response, and observeOn moves the toast and
        // dismiss onto the main thread.
        requestDisposable = CoreFactory.getEntCore().send(PAnchorOperateRsp::class.java, paOperateReq)
            .firstOrError().observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "inviteUser complete ${it.result}")
                // A null result fails this check too, because null?.toInt() == 0 is false.
                if (it.result?.toInt() == 0) {
                    onSuccess()
                } else {
                    SingleToastUtil.showToast(it.getErrMsgOrDefault("邀请失败，清稍后重试"))
                }
            }, {
                MLog.errorWithThrowableTag(TAG, "inviteUser error", it)
                SingleToastUtil.showToast("邀请失败，清稍后重试")
            })
    }

    /**
     * 页面销毁
     */
    fun release() {
        requestDisposable?.dispose()
        // dismissAllowingStateLoss lets the dismiss go through even after the host has saved its
        // state.
        personalCardFragment?.dismissAllowingStateLoss()
        personalCardFragment = null
    }

}
