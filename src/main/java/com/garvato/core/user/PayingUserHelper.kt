/*
 * Tracks whether the logged-in user is a paying user and exposes that flag as a replaying Rx
 * stream. registerEvents seeds the flag from preferences and, only when it is still false, listens
 * for two events: login success, which starts a VIP check over HTTP when the diversity switch is
 * enabled, and live publish state changes, which can mark the user paying directly. Both paths
 * push their result into the shared subject and call persistPayingState. That call stores a true
 * flag, stops both listeners and swaps in a new subject. observePaying hands out the current
 * subject and pushes a value into it when one is already known.
 */
package com.garvato.core.user

import com.google.gson.annotations.SerializedName
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.RequestManager
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.MobileLivePublishStateEvent
import com.yy.mobile.rxbus.RxBehaviorRelay
import com.yy.mobile.sdkwrapper.login.LoginProtocol
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.ycloud.IRequestSwitchDiversity
import com.garvato.core.CoreFactory
import com.garvato.core.UriProvider
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class PayingUserHelper {

    /**
     * Gson model for the check response data; vipFlag is read from the JSON key isVip, and
     * getCheckVip treats only the value 1 as VIP.
     */
    class PayingUserInfo {
        @SerializedName("uid")
        var uid: Long = 0

        @SerializedName("isVip")
        var vipFlag: Int = 0

        override fun toString(): String {
            return "PayingUserInfo(uid=$uid, isVip=$vipFlag)"
        }
    }

    companion object {
        const val logTag: String = "PayingUserHelper"
        const val payingUserKey: String = "paying_user_key"
        /**
         * Starts false, then is set from preferences in registerEvents, by each VIP check result,
         * or by a publish state event.
         */
        private var isPaying = false
        /**
         * Set only after a VIP check answers, so observePaying can re-emit a false result as well
         * as a true one.
         */
        private var hasRequested = false

        /**
         * A BehaviorSubject replays its latest value to new subscribers. Once persistPayingState
         * completes it, it is replaced by a subject holding the paying flag.
         */
        private var subject = BehaviorSubject.create<Boolean>()
        private val disposables = CompositeDisposable()

        @JvmStatic
        fun observePaying(): BehaviorSubject<Boolean> {
            val observable = subject
            // Both branches can fire on the same call, and the later value wins in the replay:
            // logged out with isPaying true emits false, then true.
            if (!LoginUtil.isLogined()) {
                MLog.info(logTag, "is not Logined")
                subject.onNext(false)
            }
            if (isPaying || hasRequested) {
                MLog.info(logTag, "hadRequested")
                subject.onNext(isPaying)
            }
            return observable
        }

        @JvmStatic
        fun registerEvents() {
            MLog.info(logTag, "registerEvents")
            // When the saved flag is true, no listeners are registered, and observePaying supplies
            // true through its isPaying branch.
            isPaying = isPayingSaved()
            if (!isPaying) {
                val requestSwitchDiversity =
                    CoreFactory.getCore(IRequestSwitchDiversity::class.java)
                // The login-triggered check runs only when the IRequestSwitchDiversity core exists
                // and reports its switch enabled.
                if (requestSwitchDiversity != null && requestSwitchDiversity.isSwitchEnabled()) {
                    // doOnSubscribe puts each subscription into disposables so that
                    // persistPayingState can cancel it later.
                    RxBehaviorRelay.instance.register(
                        IAuthClient_onLoginSucceed_EventArgs::class.java
                    )
                        .doOnSubscribe { disposables.add(it) }
                        .subscribe({ handleCheckVip() }, RxUtils.errorConsumer(logTag))
                }
                RxBus.getDefault().register(MobileLivePublishStateEvent::class.java)
                    .doOnSubscribe { disposables.add(it) }
                    .subscribe({
                        MLog.info(logTag, it.toString())
                        // States 1 and 3 mark the user paying with no network check; any other
                        // state is only logged.
                        if (it.state == 3 || it.state == 1) {
                            isPaying = true
                            subject.onNext(isPaying)
                            persistPayingState()
                        }
                    }, RxUtils.errorConsumer(logTag))
            }
        }

        private fun getCheckVip(): Observable<Boolean> {
            val url = UriProvider.checkVip
            val param = CommonParamUtil.getRequestParams()
            MLog.info(logTag, "request param: $param")
            // The login web token is sent as the ticket next to the common request params.
            param.put("ticket", LoginProtocol.Factory.get().webToken)

            return RequestManager.getInstance().getNetData(
                url,
                param,
                PayingUserInfo::class.java
            )
                .map {
                    MLog.info(logTag, "getCheckVip: ${it.code} ${it.data}")
                    var isVip = false
                    // Code 1 with isVip 1 gives true; code 1 with isVip 0, a null data field, or
                    // any other code gives false.
                    if (it.code == 1 && it.data != null) {
                        val vipFlag = it.data?.vipFlag ?: 0
                        if (vipFlag == 1) {
                            isVip = true
                        }
                    }
                    // The mapped value overwrites isPaying, so a later false result clears an
                    // earlier true.
                    isPaying = isVip
                    isPaying
                }.toObservable()
        }

        private fun handleCheckVip() {
            getCheckVip()
                .subscribe({
                    // The value is emitted before persistPayingState runs, so current observers
                    // receive true before the subject completes.
                    subject.onNext(it)
                    hasRequested = true
                    persistPayingState()
                }, RxUtils.errorConsumer(logTag))
        }

        private fun isPayingSaved(): Boolean {
            // A missing key reads as false.
            return CommonPref.getInstance().getBoolean(payingUserKey, false)
        }

        /**
         * Only the switch to paying is stored and false is never written, so the saved flag can
         * only go from false to true. Clearing disposables stops both listeners, and completing
         * the subject ends the stream for current observers; a new subject replays the flag to later ones.
         */
        private fun persistPayingState() {
            // Does nothing after the first save or when the flag is false, so a false result
            // changes nothing in storage.
            if (isPaying && !isPayingSaved()) {
                disposables.clear()
                subject.onComplete()
                subject = BehaviorSubject.createDefault(isPaying)
                CommonPref.getInstance().putBoolean(payingUserKey, isPaying)
            }
        }
    }
}
