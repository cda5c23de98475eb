/*
 * Shows and hides a web component with a given URL and size in response to bus events, once create
 * has stored the host context and bound the event binder. A show request first checks login: a
 * logged-out user gets a login dialog instead, and nothing is shown again while the component is
 * already visible. Hide requests, kick-off and onDestroy all close the component. onDestroy also
 * unbinds events and drops the component reference.
 */
package com.yy.live.module.happyspeed

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.module.happyspeed.event.HappySpeed_OnHideComponent_EventArgs
import com.yy.live.module.happyspeed.event.HappySpeed_OnShowComponent_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.mobile.ylink.bridge.coreapi.LoginApi

class HappySpeedController : EmptyEventCompat() {

    val TAG = "HappySpeedController"

    /**
     * Set by create; both show paths cast it to FragmentActivity, so create must run first and
     * must be given an activity.
     */
    private var context: Context? = null
    private var webComponent: HappySpeedWebComponent? = null

    private var dialogLinkManager: DialogLinkManager? = null
    private var eventBinder: EventBinder<HappySpeedController>? = null

    /**
     * Exceptions from hide are logged and swallowed, so onDestroy still goes on to clear
     * webComponent.
     */
    private fun hideHappySpeed() {
        MLog.info(TAG, "hideHappySpeed")
        try {
            webComponent?.hide()
        } catch (e: Exception) {
            MLog.error(TAG, "hide mainDialog error:$e")
        }
    }

    fun onShowComponent(eventArgs: HappySpeed_OnShowComponent_EventArgs) {
        MLog.debug(TAG, "onShowComponent: $eventArgs")
        checkLoginAndShow(eventArgs.url, eventArgs.dialogWidth, eventArgs.dialogHeight)
    }

    fun create(context: Context, parent: ViewGroup) {
        MLog.info(TAG, "onCreate")
        this.context = context
        dialogLinkManager = DialogLinkManager(this.context)
        // Binding comes last, so show events are only received once the context and dialog manager
        // are set.
        onEventBind()
    }

    fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        onEventUnBind()
        hideHappySpeed()
        webComponent = null
    }


    fun onHideComponent(eventArgs: HappySpeed_OnHideComponent_EventArgs) {
        MLog.debug(TAG, "onHideComponent")
        hideHappySpeed()
    }

    private fun checkLoginAndShow(url: String, width: Int, height: Int) {
        if (CoreApiManager.getInstance().getApi(LoginApi::class.java).isLogined) {
            showHappySpeed(url, width, height)
        } else {
            CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)
                ?.showLoginDialog(context as FragmentActivity)
        }
    }

    private fun showHappySpeed(url: String, width: Int, height: Int) {
        MLog.info(TAG, "showHappySpeed, isComponentShown: ${HappySpeedWebComponent.isVisible()}")
        // Visibility is read from HappySpeedWebComponent itself rather than from webComponent, so
        // a repeat request while one is shown is ignored.
        if (!HappySpeedWebComponent.isVisible()) {
            try {
                webComponent = HappySpeedWebComponent.show2(context as FragmentActivity, url,width,height)
            } catch (e: Exception) {
                MLog.error(TAG, "show mainDialog error:$e")
            }
        }
    }

    fun onLoginStateChanged(isLogin: Boolean) {
    }

    fun onKickOff(busEventArgs: IAuthClient_onKickOff_EventArgs) {
        hideHappySpeed()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created lazily on the first bind and kept for later binds.
        eventBinder ?: let {
            eventBinder = HappySpeedControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
