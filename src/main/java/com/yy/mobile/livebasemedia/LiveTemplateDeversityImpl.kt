/*
 * Supplies live-template behaviour: status bar colours, a full-screen flag that isTemplateActive
 * reads back, leaving the channel on reset, and a notification on bundle restore. resetTemplate
 * leaves the channel only when no mobile live is connected and the front activity is either not a
 * LiveTemplateActivity or is finishing. attachToActivity does nothing.
 */
package com.yy.mobile.livebasemedia

import android.app.Activity
import android.os.Bundle
import android.view.Window

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.yy.mobile.basemedia.ILiveTemplateDeversity
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionNotifyAction
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.mobilelive.IMobileLiveCore

class LiveTemplateDeversityImpl: ILiveTemplateDeversity {

    private var mIsFullScreenEnabled = false

    override fun applyWindow(window: Window) {
        ScreenUtil.updateStatusBar(
            window,
            R.color.black,
            R.color.transparent
        )
    }

    override fun resetTemplate() {
        // If no IMobileLiveCore is available, it counts as not connected.
        val isMobileLive = ICoreManagerBase.getCore(
            IMobileLiveCore::class.java
        )?.isConnected() ?: false

        val isLiveTemplateActivity = YYActivityManager.INSTANCE.currentActivity is LiveTemplateActivity
        // For example, with mobile live disconnected, a finishing LiveTemplateActivity in front
        // leaves the channel, while a running one keeps it.
        if (!isMobileLive && (!isLiveTemplateActivity || YYActivityManager.INSTANCE.currentActivity.isFinishing)) {
            MLog.info(logTag, "leaveChannelWhenOnDestroy called")
            ICoreManagerBase.getChannelLinkCore().leaveChannel()
        } else {
            MLog.info(logTag, "ignore leaveChannelWhenOnDestroy called, isMobileLive: ${isMobileLive},isLiveTemplateActivity: ${isLiveTemplateActivity}")
        }


    }

    override fun isTemplateActive(): Boolean {
        return mIsFullScreenEnabled
    }

    override fun setFullScreen(isFullScreen: Boolean) {
        mIsFullScreenEnabled = isFullScreen
    }

    override fun attachToActivity(activity: Activity) {
    }

    override fun restoreBundle(bundle: Bundle) {
        MLog.info("ILiveTemplateDeversity", "releaseResWhenOnCreate")
        // Sends event 2 with no payload, and is skipped when no YY2UnionNotifyAction is
        // registered.
        InternalApiBridge.getApi(YY2UnionNotifyAction::class.java)?.notifyEvent(2, null)
    }
}
