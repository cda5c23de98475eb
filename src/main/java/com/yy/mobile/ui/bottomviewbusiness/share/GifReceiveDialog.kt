/*
 * A centered popup that lets the user claim a gift reward. Creating the view binds the widgets,
 * colors part of the tip text and reports a display statistic. The receive button sends the claim,
 * or, when the user is logged out, opens the login dialog and sets waitingLogin. A login-success
 * event from GifReceiveDialogEventBinder then resumes the claim through onLoginSucceed. The
 * response shows a success or already-claimed toast and closes the dialog in both cases, or shows
 * a failure toast and keeps it open.
 */
package com.yy.mobile.ui.bottomviewbusiness.share

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.login.LoginEntranceType
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GifReceiveDialog : BasePopupComponent() {
    companion object {
        const val TAG = "GifReceiveDialog"
        const val SOURCE_TAG = "GIF_RECEIVE_DIALOG"

        fun newInstance(): GifReceiveDialog {
            return GifReceiveDialog()
        }
    }

    private var receiveButton: Button? = null
    private var tipView: TextView? = null
    private var closeView: ImageView? = null
    private var receiveDisposable: Disposable? = null
    private var requestController: RequestController? = null
    /**
     * Set only when the receive button opened the login dialog, so a later login claims the gift
     * once and unrelated logins do nothing.
     */
    private var waitingLogin: Boolean = false
    private var eventBinder: EventBinder<GifReceiveDialog>? = null

    private fun setupReceiveButton() {
        receiveButton?.setOnClickListener {
            // 检测登录状态
            if (!LoginUtil.isLogined()) {
                MLog.info(TAG, "not login.")
                waitingLogin = true
                // 登录
                CoreApiManager.getInstance()?.getApi(BaseFragmentApi::class.java)
                        ?.showLoginDialog(
                                activity,
                                SOURCE_TAG,
                                LoginEntranceType.DEFAULT)
            } else {
                receiveGift()
            }
        }
    }

    private fun reportCancel() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic("51018", "0016")
    }

    private fun receiveGift() {
        MLog.info(TAG, "receiveGift")
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic("51018", "0015")
        // Created on first use and cleared in onDetach, so a claim after reattaching builds a new
        // controller.
        if (requestController == null) {
            requestController = RequestController()
        }
        // Disposing the previous request first leaves only the latest response to toast or
        // dismiss, for example after a double tap.
        RxUtils.safeDispose(receiveDisposable)
        // The request runs on the io scheduler and its response is handled on the main thread,
        // where toasts and dismissal run. Errors go to the logging consumer, so they show no
        // toast.
        receiveDisposable = requestController!!.requestReceiveGif()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { resp ->
                            MLog.info(TAG, "requestReceiveGif: response = ${resp}")

                            val code = resp.code
                            val data = resp.data
                            // Only code 0 is handled. Data 1 shows the success toast and reports a
                            // statistic, and data 2 shows the already-claimed toast; both dismiss.
                            // Anything else, such as code 0 with data 3, shows the failure toast
                            // and leaves the dialog open for a retry.
                            if (code == 0 && data == 1) {
                                SingleToastUtil.showToast("领取礼物成功")
                                CoreFactory.getCore(IHiidoStatisticCore::class.java)
                                        .sendEventStatistic("51018", "0017")
                                this.dismissAllowingStateLoss()
                            } else if (code == 0 && data == 2) {
                                SingleToastUtil.showToast("你已经领取过奖励了哦~")
                                this.dismissAllowingStateLoss()
                            } else {
                                SingleToastUtil.showToast("网络故障，领取未成功，请稍后再试")
                            }
                        },
                        com.yy.mobile.util.RxUtils.errorConsumer(TAG, "requestReceiveGif error, see log below")
                )
    }

    /**
     * Each lookup is safe-called because the view may be null. The close icon reports the cancel
     * statistic before dismissing, and the display statistic is sent every time the view is
     * created.
     */
    private fun bindViews(view: View?) {
        receiveButton = view?.findViewById(R.id.btnGifReceive)
        tipView = view?.findViewById(R.id.tvTip)
        closeView = view?.findViewById(R.id.imgClose)
        closeView?.setOnClickListener {
            reportCancel()
            this.dismissAllowingStateLoss()
        }
        applyRewardTipStyle(tipView)
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic("51018", "0014")
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        reportCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(android.app.DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Outside touches and back are both disabled, so the close icon and a handled claim
        // response are the dialog's own ways to close it.
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        dialog?.window?.also {
            it.setWindowAnimations(R.style.slide_shake_animation)
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(R.color.transparent)
            val lp = it.attributes
            // FLAG_DIM_BEHIND is needed for the 0.4 dimAmount to darken the screen behind the
            // transparent window.
            lp.dimAmount = 0.4f
            it.attributes = lp
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.layout_dialog_share_gif_receive, container, false)
        bindViews(view)
        setupReceiveButton()
        return view
    }

    /**
     * Clearing the controller and disposing the request here keeps a late response from toasting
     * or dismissing a detached fragment.
     */
    override fun onDetach() {
        super.onDetach()
        requestController = null
        RxUtils.safeDispose(receiveDisposable)
    }

    fun onLoginSucceed(eventArg: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "onLoginSucceed : $eventArg")
        if (waitingLogin) {
            waitingLogin = false
            receiveGift()
        }
    }

    /**
     * Colors the characters at indices 5 to 7 of the tip string. A string shorter than 8
     * characters makes setSpan throw.
     */
    private fun applyRewardTipStyle(tView: TextView?) {
        val tipText = getString(R.string.str_share_reward_gif_receive_tip)
        val span = SpannableStringBuilder(tipText)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FFB200")), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tView?.text = span
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused each time events are bound.
        if (eventBinder == null) {
            eventBinder = GifReceiveDialogEventBinder()
        }
        eventBinder?.bindEvent(this)

    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
