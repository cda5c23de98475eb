/*
 * Sends statistics events to HiidoSDK, tagging each with a uid picked from a login state that
 * login events keep current. onDartsCreated binds the generated event binder. The binder then
 * calls onAutoLoginEventArgs, onLoginSucceed and onLoginFail, which change that state through
 * setLoginState. Both report methods go through reportEvent, which reads sendUid once per event,
 * logs the message and calls reportTimesEvent.
 */
package com.yy.mobile.homeapi.unionhomeapi.impl

import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtilHomeApi
import com.yy.mobile.plugin.main.events.AutoLoginEventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.statistic.IBaseHiidoStatisticCore
import java.io.Serializable

class BaseHiidoStatisticCoreImpl : DartsTransfer(), EventCompat, IBaseHiidoStatisticCore {
    private var loginState = 0
    var eventBinder: EventBinder<BaseHiidoStatisticCoreImpl>? = null

    /**
     * States 1 and 2 take getLoginUid; state 3 and any other value take getValidUid. For example,
     * after an auto-login event with autoLogin true and userId 5 the state is 2, so getLoginUid is
     * used.
     */
    private val sendUid: Long
        private get() {
            MLog.debug(TAG, "[getSendUid] mLoginState = $loginState")
            return if (loginState == STATE_UNKNOWN) {
                LoginUtilHomeApi.getLoginUid()
            } else if (loginState == STATE_AUTO_LOGGED_IN) {
                // 自动登录
                LoginUtilHomeApi.getLoginUid()
            } else if (loginState == STATE_LOGGED_OUT) {
                LoginUtilHomeApi.getValidUid()
            } else {
                LoginUtilHomeApi.getValidUid()
            }
        }

    /**
     * 修改当前登录状态
     */
    private fun setLoginState(state: Int) {
        MLog.debugWithObject(TAG, "mLoginState = %d  -> %d", loginState, state)
        loginState = state
    }

    /**
     * A property that is not a hiidostatis Property aborts the report after an error log.
     * Throwables from reportEvent are caught and logged, so they never reach the caller.
     */
    override fun reportStatistic(eventId: String, labelId: String, property: Serializable) {
        var hiidoProperty: Property? = null
        if (property != null) {
            if (property !is Property) {
                MLog.error(TAG, "type of property is not com.yy.hiidostatis.defs.obj.Property")
                return
            } else {
                hiidoProperty = property
            }
        }


        try {
            reportEvent(eventId, labelId, hiidoProperty)
        } catch (e: Throwable) {
            MLog.errorWithThrowable(TAG, e)
        }
    }

    /**
     * Unlike reportStatistic, this path has no try/catch, so a throwable from reportEvent or
     * HiidoSDK propagates to the caller.
     */
    override fun reportSimpleStatistic(eventId: String, labelId: String) {
        reportEvent(eventId, labelId, null)
    }

    override fun onDartsCreated() {
        onEventBind()
    }

    private fun reportEvent(eventId: String?, labelId: String?, property: Property?) {
        // Reading sendUid once keeps the logged uid and the reported uid the same.
        val uid = sendUid
        MLog.info(TAG, buildMessage(uid, eventId, labelId, property))
        HiidoSDK.instance().reportTimesEvent(uid, eventId, labelId, property)
    }

    companion object {
        private const val TAG = "BaseHiidoStatisticCoreImpl"

        /**
         * 1 未知
         * 2 自动登录态
         */
        private const val STATE_UNKNOWN = 1
        private const val STATE_AUTO_LOGGED_IN = 2
        private const val STATE_LOGGED_OUT = 3

        /**
         * Appends the connectedPropertys text only when a property is given.
         */
        private fun buildMessage(uid: Long, eventId: String?, labelId: String?, property: Property?): String {
            return if (property != null) {
                "uid:" + uid + ", event id:  " + eventId + " >> label id: " + labelId + " >> property: " + property.connectedPropertys
            } else {
                "uid:$uid, event id:  $eventId >> label id: $labelId"
            }
        }
    }

    /**
     * Moves the state from the field's initial 0 to 1, so sendUid uses getLoginUid until the first
     * login event arrives.
     */
    init {
        loginState = STATE_UNKNOWN
    }

    fun onAutoLoginEventArgs(args: AutoLoginEventArgs) { // 有号就是自动登录态
        // Both a true autoLogin flag and a positive userId are needed. autoLogin true with userId
        // 0 gives state 3.
        val isAutoLogin = args.autoLogin && args.userId > 0
        setLoginState(if (isAutoLogin) STATE_AUTO_LOGGED_IN else STATE_LOGGED_OUT)
    }

    /**
     * Success and failure both set state 3, so after either one sendUid uses getValidUid.
     */
    fun onLoginSucceed(args: IAuthClient_onLoginSucceed_EventArgs) {
        setLoginState(STATE_LOGGED_OUT)
    }

    fun onLoginFail(args: IAuthClient_onLoginFail_EventArgs) {
        setLoginState(STATE_LOGGED_OUT)
    }

    override fun onEventBind() {
        // The binder is created once and reused, and its own flag makes repeated bindEvent calls
        // no-ops.
        if (eventBinder == null) {
            eventBinder = `BaseHiidoStatisticCoreImpl$$EventBinder`()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }
}
