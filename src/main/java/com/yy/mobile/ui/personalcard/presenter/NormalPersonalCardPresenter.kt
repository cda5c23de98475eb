/*
 * Presenter for the normal personal card. It decides whether the lianmai button is shown and
 * reacts to lianmai events. buildExtParams runs an ordered chain of checks, and the first check
 * that decides sets the button. buildReportContent passes peerUid to the lianmai core as the
 * anchor uid. Four lianmai event types reach the handlers through the event binder, which is
 * created in onEventBind and unbound in onEventUnBind.
 */
package com.yy.mobile.ui.personalcard.presenter

import android.view.View
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.basicliveapi.LiveBizTypeHolder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.entlive.client.mic.IMicDiversity
import com.yy.mobile.liveapi.pk.IPkCore
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCheckLianMaiAuth_EventArgs
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeRespondLianMai_EventArgs
import com.yy.mobile.livebasebiz.event.ILianmaiApplyRequestResultEvent
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore
import com.yy.mobile.ui.personalcard.component.NormalPersonalCardComponent
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.statistic.IHiidoStatisticCore

class NormalPersonalCardPresenter : BasePersonalCardPresenter<NormalPersonalCardComponent>() {
    @JvmField
    var eventBinder: EventBinder<NormalPersonalCardPresenter>? = null

    /**
     * The order matters. An unlocked mic hides the button before anything else. Next, an explicit
     * visibility in mParams for OrignBtn.LianMai wins. Then, on another user's card while
     * isPkEnded is false, a connected mobile live with isLinkMicSecond shows the button with
     * clickability from the lianmai state, or an online trans-channel anchor shows it in
     * live_common_color_4. Every other case hides it. For example, a locked mic with no param on
     * the user's own card ends hidden.
     */
    fun buildExtParams() {
        if (!ICoreManagerBase.getCore(IMicDiversity::class.java).isMicLocked()) {
            view?.setLianmaiVisibility(View.GONE)
            return
        }
        // A null mParams or a null visibility falls through to the live-state checks.
        val cardParams = mParams
        if (cardParams != null) {
            val buttonVisibility = cardParams.getVisibility(OrignBtn.LianMai)
            if (buttonVisibility != null) {
                view?.setLianmaiVisibility(buttonVisibility)
                return
            }
        }
        if (!isSelf() && !CoreFactory.getCore(IPkCore::class.java).isPkEnded) {
            if (CoreFactory.getCore(IMobileLiveCore::class.java).isConnected
                    && LiveBizTypeHolder.getInstance().isLinkMicSecond) {
                view?.setLianmaiVisibility(View.VISIBLE)
                MLog.info("BasePersonalCardPresenter", "show the LianMai Layout")
                // Clickability follows the lianmai core's current state.
                view?.setLianmaiClickable(CoreFactory.getCore(ILianMaiCore::class.java).getLianMaiState())
                return
            }
            if (CoreFactory.getCore(ITransChannelLianMaiCore::class.java).isAnchorOnline) {
                view?.setLianmaiVisibility(View.VISIBLE)
                view?.setLianmaiTextColor(R.color.live_common_color_4)
                return
            }
        }
        view?.setLianmaiVisibility(View.GONE)
    }

    fun buildReportContent() {
        CoreFactory.getCore(ILianMaiCore::class.java).setAnchorUid(peerUid)
    }

    fun onApplyLianmaiResult(event: ILianmaiApplyRequestResultEvent) {
        // The failure is shown only when a view exists and shouldShowFollowGuide returns true.
        if (view != null && view?.shouldShowFollowGuide()!!) {
            view?.showLianmaiFailure(event.success, event.code, event.message)
        }
    }

    fun onCheckLianMaiAuth(event: ILianMaiClient_onCheckLianMaiAuth_EventArgs) {
        // Events for any uid other than the card's peer are ignored.
        if (event.uid != peerUid) return

        if (view?.shouldShowFollowGuide() == true) {
            // Result 1 shows the no_lianmai_auth_reason_6 failure. Any other result marks the
            // request as sent, stores peerUid as the mic uid and sends a statistic event.
            if (event.result == 1L) {
                view?.showLianmaiFailure(false, R.string.no_lianmai_auth_reason_6, null)
            } else {
                view?.onLianmaiRequestSent(true)
                CoreFactory.getCore(ILianMaiCore::class.java).setMicUid(peerUid)
                CoreFactory.getCore(IHiidoStatisticCore::class.java)
                    .sendEventStatistic(LoginUtil.getCurrentUid(), "51306", "0010")
            }
        }
    }

    fun onInviteeLianMaiStateChanged(event: ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs) {
        if (view != null) {
            view?.setNobleTagTopMargin(event.state)
        }
    }

    fun onInviteeRespondLianMai(event: ILianMaiClient_onInviteeRespondLianMai_EventArgs) {
        if (view != null) {
            view?.setLianmaiEnabled(true)
        }
        // The toast needs type 1 and error code "1", and it is shown even when no view is
        // attached.
        if (1 == event.type && "1" == event.errCode) {
            SingleToastUtil.showToast(R.string.no_lianmai_auth_reason_5)
        }
    }

    /**
     * 绑定事件接口
     */
    override fun onEventBind() {
        super.onEventBind()
        // A binder created once is reused for every later bind of this presenter.
        val binder = eventBinder
            ?: NormalPersonalCardPresenterEventBinder().also {
                eventBinder = it
            }
        binder.bindEvent(this)
    }

    /**
     * 解绑事件接口
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        // Does nothing when onEventBind never created a binder.
        eventBinder?.unBindEvent()
    }
}
