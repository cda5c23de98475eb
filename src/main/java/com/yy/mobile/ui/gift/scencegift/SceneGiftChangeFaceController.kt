/*
 * Shows change-face tips for scene gift packets in a root view: the constructor stores the
 * activity, root view and orientation, binds bus events and builds one SceneGiftChangeFaceTips.
 * Bus events arrive through the binder and call showChangeFaceTips or leaveCurrentChannel, while
 * orientation changes and show or hide are forwarded to the tips. Call destory to release the tips
 * and unbind events.
 */
package com.yy.mobile.ui.gift.scencegift

import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.gift.scencegift.tips.SceneGiftChangeFaceTips
import com.garvato.core.scenepacket.ScenePacketChangeFaceNotifyEventArgs

/**
 *@ description: 换人提示控制器
 */
class SceneGiftChangeFaceController(context: FragmentActivity?,
                                    rootView: ViewGroup?,
                                    landscape: Boolean)
    : EmptyEventCompat() {
    companion object {
        const val logTag = "[3-场景礼包-SceneGiftChangeFaceController]"
    }

    private var context: FragmentActivity? = null
    private var rootView: ViewGroup? = null
    private var landscape: Boolean = false
    private var eventBinder: EventBinder<SceneGiftChangeFaceController>? = null
    private var tips: SceneGiftChangeFaceTips? = null

    init {
        this.context = context
        this.rootView = rootView
        this.landscape = landscape
        onEventBind()
        if (null == tips) {
            tips = SceneGiftChangeFaceTips(context, rootView, landscape)
        }
    }

    /**
     * 类A或B显示换人tips的通知
     */
    fun showChangeFaceTips(event: ScenePacketChangeFaceNotifyEventArgs) {
        // Without a root view or activity no tip is shown.
        if (rootView == null || context == null) {
            return
        }
        // Type 1 shows the A tip, type 2 shows the B tip with event.value; other types do nothing.
        when (event.type) {
            1 -> {
                tips?.showNormalATips()
            }
            2 -> {
                val tip = event.value
                tips?.showNormalBTips(tip);
            }
        }
    }

    fun show() {
        tips?.show()
    }

    fun hide() {
        tips?.hide()
    }

    fun destory() {
         tips?.destroy()

        onEventUnBind()
    }

    /**
     * 屏幕切换回调
     */
    fun onOrientationChanged(landscape: Boolean) {
        this.landscape = landscape
        tips?.updateLayout(landscape)
    }


    /**
     * 离开频道
     */
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Leaving the channel only hides the tips; it does not destroy them or unbind.
        hide()
    }


    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across repeated binds.
        if (eventBinder == null) {
            eventBinder = `SceneGiftChangeFaceController$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

}
