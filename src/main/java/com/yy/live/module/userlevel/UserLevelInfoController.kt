/*
 * Clears the logged-in user's level tips in the user-level core when the controller starts, and
 * again after each successful channel join. init stores the context, binds the join-channel event
 * through a lazily created binder, and then clears the tips; onDispose unbinds. Nothing is cleared
 * while the user is logged out.
 */
package com.yy.live.module.userlevel

import android.content.Context
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.level.IUserLevelCore

class UserLevelInfoController : EmptyEventCompat() {

    private var eventBinder: EventBinder<UserLevelInfoController>? = null

    private var context: Context? = null

    fun init(context: Context) {
        MLog.info(TAG, "init")
        this.context = context
        onEventBind()

        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(IUserLevelCore::class.java).clearLevelTips(LoginUtil.getCurrentUid())
        }
    }

    fun onDispose() {
        onEventUnBind()
    }

    /**
     * Called by UserLevelInfoControllerEventBinder for each join-channel event while bound.
     */
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess")
        if (LoginUtil.isLogined()) {
            ICoreManagerBase.getCore(IUserLevelCore::class.java).clearLevelTips(LoginUtil.getCurrentUid())
        }
    }

    /**
     * The binder is created once and reused, so binding again after onEventUnBind goes through the
     * same instance.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (null == eventBinder)
            eventBinder = UserLevelInfoControllerEventBinder()
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    companion object {

        private const val TAG = "UserLevelInfoController"
    }
}
