/*
 * Backs the anchor-side personal card. buildReportContent checks two conditions, then starts a
 * lianmai request for peerUid. Bus events delivered through the event binder later report the
 * outcome to the view. The waitingForLianMaiResult flag ties these together, so handlers act only
 * while an attempt is pending. A separate 5-second timer triggers the follow guide, and onDestroy
 * cancels it and clears the flag.
 */
package com.yy.mobile.ui.personalcard.presenter

import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onCheckLianMaiAuth_EventArgs
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onInviteeRespondLianMai_EventArgs
import com.yy.mobile.livebasebiz.event.ILianmaiApplyRequestResultEvent
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore
import com.yy.mobile.ui.personalcard.component.PersonalCardByAnchorComponent
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.maskedkingbiz.MaskedKingApi
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * 主播端个人卡片，处理连麦邀请相关事件
 */
public class PersonalCardByAnchorPresenter : BasePersonalCardPresenter<PersonalCardByAnchorComponent>() {

    /**
     * Created on the first onEventBind and reused afterwards, so unbinding always targets the same
     * binder.
     */
    private var eventBinder: EventBinder<PersonalCardByAnchorPresenter>? = null

    /**
     * Set only by buildReportContent once both guards pass. Cleared by onCheckLianMaiAuth for
     * peerUid, onInviteeRespondLianMai, onApplyLianmaiResult or onDestroy, so one attempt gives
     * the view at most one result.
     */
    private var waitingForLianMaiResult = false
    /**
     * A live, undisposed value means a follow-guide timer is pending.
     */
    private var timerDisposable: Disposable? = null

    private var pendingDisposable: Disposable? = null

    /**
     * A missing mParams counts as not showable.
     */
    override fun canShowProfile(): Boolean {
        return mParams?.canShowView(OrignBtn.Profile) ?: false
    }

    fun buildExtParams(): Boolean {
        return mParams?.showAnchorOperateGuide ?: false
    }

    /**
     * The request is refused with a toast when ILianMaiCore reports state 1 or the masked-king
     * mode is set. In either case the flag stays false, so stray results are ignored.
     */
    fun buildReportContent() {
        MLog.info("BasePersonalCardPresenter", "onLianMaiClick:")
        if (1 ==
            ICoreManagerBase.getCore(ILianMaiCore::class.java).lianMaiState) {
            MLog.info("BasePersonalCardPresenter", "onLianMaiClick: is connecting return")
            SingleToastUtil.showToast("请先结束连麦")
            return
        }
        if(MaskedKingApi.getInstance().isMaskedKingSet){
            MLog.info("BasePersonalCardPresenter","onLianMaiClick: return MASKED_KING_PK")
            SingleToastUtil.showToast("当前进行蒙面派对玩法，暂时不能进行连麦")
            return
        }
        // Set before setAnchorUid, so a result arriving as soon as the request is issued is not
        // dropped.
        waitingForLianMaiResult = true
        CoreFactory.getCore(ILianMaiCore::class.java).setAnchorUid(peerUid)
    }

    fun requestLoginHostImage() {
        // A pending timer is not restarted. Once it has fired or been cancelled, its disposable
        // reports disposed, so a new call starts another timer.
        if (timerDisposable?.isDisposed == false) {
            return
        }
        // After 5 seconds the callback runs on the main thread. The view may already be detached,
        // hence the safe call.
        timerDisposable = Flowable.timer(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                view?.shouldShowFollowGuide()
            }, RxUtils.errorConsumer("BasePersonalCardPresenter"))
    }

    fun cancelAutoHideTimer() {
        timerDisposable?.dispose()
    }

    /**
     * Cancelling both subscriptions and clearing the flag before base teardown keeps late timer
     * ticks and events from touching the view.
     */
    override fun onDestroy() {
        pendingDisposable?.dispose()
        timerDisposable?.dispose()
        waitingForLianMaiResult = false
        super.onDestroy()
    }

    /**
     * Events for other uids are ignored. For peerUid, only the first event after
     * buildReportContent is handled, and a duplicate finds the flag already cleared.
     */
    fun onCheckLianMaiAuth(event: ILianMaiClient_onCheckLianMaiAuth_EventArgs) {
        MLog.info("BasePersonalCardPresenter", "onCheckLianMaiAuth: uid=${event.uid}, result=${event.result}")
        if (event.uid != peerUid) {
            return
        }
        if (!waitingForLianMaiResult) {
            return
        }
        waitingForLianMaiResult = false

        if (event.result == 1L) {
            //没权限
            view?.adjustContainerHeight(false)
        } else {
            // Any result other than 1, e.g. 0, expands the container, sets peerUid as mic uid and
            // sends statistic 51306/0010 for the current user.
            view?.adjustContainerHeight(true)
            CoreFactory.getCore(ILianMaiCore::class.java).setMicUid(peerUid)
            CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
                LoginUtil.getCurrentUid(),
                "51306", "0010")
        }
    }

    fun onInviteeLianMaiStateChanged(event: ILianMaiClient_onInviteeLianMaiStateChanged_EventArgs) {
        MLog.info("BasePersonalCardPresenter", "onInviteeLianMaiStateChanged: state=${event.state}")
        // The state is passed through without a flag check, so it is applied whether or not an
        // attempt is pending.
        view?.setNobleTagTopMargin(event.state)
    }

    fun onInviteeRespondLianMai(event: ILianMaiClient_onInviteeRespondLianMai_EventArgs) {
        MLog.info("BasePersonalCardPresenter", "onInviteeRespondLianMai: type=${event.type}")
        // Any response type ends the pending attempt, so a later auth check or apply result for it
        // is ignored.
        waitingForLianMaiResult = false
        // The toast shows only for type 1 combined with errCode equal to the string "1".
        if (1 == event.type && event.errCode == "1") {
            SingleToastUtil.showToast(R.string.no_lianmai_auth_reason_5)
        }
    }

    fun onApplyLianmaiResult(event: ILianmaiApplyRequestResultEvent) {
        // Unlike onCheckLianMaiAuth, there is no uid check here. The first apply result after an
        // attempt is forwarded whatever user it concerns.
        if (!waitingForLianMaiResult) {
            return
        }
        waitingForLianMaiResult = false
        view?.onLianmaiResult(event.success, event.code, event.message)
    }

    public override fun onEventBind() {
        super.onEventBind()
        (this.eventBinder ?: `PersonalCardByAnchorPresenter$$EventBinder`().also {
            this.eventBinder = it
        }).bindEvent(this)
    }

    public override fun onEventUnBind() {
        // Does nothing if onEventBind never created a binder.
        super.onEventUnBind()
        (this.eventBinder)?.unBindEvent()
    }

}
