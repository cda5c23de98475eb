/*
 * Decides whether to show an invite-friend tip bubble in a room, and calls back after a delay set
 * by the server. onCreate checks a feature switch, records room entry with
 * InviteFriendCacheManager, then fetches the tip config. If the config passes the show checks, it
 * is stored and a timer starts; when the timer fires, the tip is recorded as shown and the
 * callback runs. setShowCallback must be called before the timer fires, or the tip is skipped.
 * release cancels the request, drops the callback, and resets the timer and room state.
 */
package com.yy.mobile.livebizwrapper.guideview.invitefriend

import android.text.TextUtils
import com.yy.mobile.basemedia.basemediadeversityapi.api.IBasicFunctionDiversity
import com.yy.mobile.http.RequestManager
import com.yy.mobile.livebizwrapper.guideview.invitefriend.entity.InviteRoomTipConfigVo
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class InviteFriendController {

    private val tag = "InviteFriend"

    /**
     * Holds the fetch subscription so that release can cancel a request still in flight.
     */
    private val disposables = CompositeDisposable()

    /**
     * Picked once, when the object is built, from the test-environment flag.
     */
    private val configUrl = if (EnvUriSetting.getUriSetting().isTestEnv) {
        "https://api-test.example/inviteFriend/inviteRoomTip"
    } else {
        "https://api.example/inviteFriend/inviteRoomTip"
    }

    /**
     * Set only when a fetched config passes the show checks; startCountdown reads it.
     */
    private var tipConfig: InviteRoomTipConfigVo? = null

    /**
     * Kept out of disposables so that reset can cancel the timer on its own.
     */
    private var countdownDisposable: Disposable? = null

    private var showCallback: ((tipConfig: InviteRoomTipConfigVo) -> Unit)? = null

    fun onCreate() {
        val enable =
            CoreFactory.getCore(IBasicFunctionDiversity::class.java).isFunctionEnabled()
        MLog.info(tag, "onCreate open $enable")
        // When the feature is off, no room entry is recorded and no request is sent.
        if (!enable) {
            return
        }
        InviteFriendCacheManager.onEnterRoom()
        fetchConfig()
    }

    fun release() {
        // clear disposes pending work but leaves the container usable, so onCreate can run again
        // later.
        disposables.clear()
        showCallback = null
        reset()
    }

    fun setShowCallback(showCallback: (tipConfig: InviteRoomTipConfigVo) -> Unit) {
        this.showCallback = showCallback
    }

    /**
     * 拉取气泡配置
     */
    private fun fetchConfig() {
        val params = CommonParamUtil.getRequestParams()
        val ticket = LoginProtocol.Factory.getInstance().getWebToken()
        // The ticket is added only when it is non-empty.
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket)
        }
        val disposable = RequestManager.getInstance()
            .getNetData<InviteRoomTipConfigVo>(configUrl, params, InviteRoomTipConfigVo::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                MLog.info(tag, result?.data?.toString())
                if (result.isSuccess()) {
                    val configInfo = result.data
                    configInfo?.let {
                        // The config is cached even when the tip will not be shown.
                        InviteFriendCacheManager.updateConfig(it)

                        // With tipTimes 3 and a show count of 3, nothing is shown. tipShowRoomOnce
                        // 0 means no per-room limit; any other value allows only one show per
                        // room.
                        val show = InviteFriendCacheManager.getShowTimes() < it.tipTimes &&
                            !TextUtils.isEmpty(it.tipDesc) &&
                            (it.tipShowRoomOnce == 0 || !InviteFriendCacheManager.isShownInRoom())

                        if (show) {
                            tipConfig = result.data
                            startCountdown()
                        }
                    }
                } else {
                    MLog.info(tag, "getConfigInfo code is ,${result.code}message is ${result.message}")
                }
            }, RxUtils.errorConsumer(tag))
        disposables.add(disposable)
    }

    /**
     * 启动倒计时
     */
    private fun startCountdown() {
        // Cancels any earlier timer so that a second fetch cannot fire the tip twice.
        countdownDisposable?.dispose()
        val config = tipConfig ?: return
        // With tipShowAfterSec 5, the callback runs 5 seconds after the fetch succeeds.
        val delay = config.tipShowAfterSec
        MLog.info(tag, "startCountdown() ${delay}s")
        countdownDisposable = Observable.timer(delay.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Without a callback, nothing is shown and no show is counted.
                showCallback?.let {
                    InviteFriendCacheManager.onTipShown()
                    it.invoke(config)
                }
            }
    }

    /**
     * 取消倒计时任务
     */
    fun reset() {
        countdownDisposable?.let {
            it.dispose()
            countdownDisposable = null
        }
        if (tipConfig != null) {
            tipConfig = null
        }
        // Runs on every reset, including from release, even when no timer was pending.
        InviteFriendCacheManager.onLeaveRoom()
    }
}
