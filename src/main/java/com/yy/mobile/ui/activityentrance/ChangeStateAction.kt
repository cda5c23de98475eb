/*
 * A callable that switches an ActivityEntranceLayout between its normal and hidden states through
 * chained animations, then runs the optional end callback. Hiding animates the normal view out,
 * sets HIDE, animates the hidden view in and starts the banner's auto-loop. Showing waits for the
 * newbie guide to close, stops the banner, animates the hidden view out, sets SHOW and restarts
 * the looper.
 */
package com.yy.mobile.ui.activityentrance

import android.view.View

import com.yy.mobile.plugin.homepage.ui.home.guide.NewbiePopupGuide
import com.yy.mobile.util.log.MLog

class ChangeStateAction(
    private val layout: ActivityEntranceLayout,
    private val isHidden: Boolean,
    private val end: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        MLog.info(layout.getTag(), "changeState isHidden:$isHidden")
        if (isHidden) {
            layout.callHideTaskTips()
            layout.callReleaseNormalState()
            layout.callSyncCurrentPos(1)
            layout.animateNormalState(needHide = true) {
                // The state is set only after the outgoing animation ends, before the incoming one
                // starts.
                layout.setState(LayoutState.HIDE)
                layout.animateHideState(needHide = false) {
                    layout.getHideStateBanner()?.apply {
                        setAutoLoop(true)
                        start()
                        layout.setHideStateBanner(this)
                    }
                    end?.invoke()
                }
            }
        } else {
            NewbiePopupGuide.hideActivityEntranceGuide {

                layout.getShakableLayout().visibility = View.VISIBLE

                layout.getHideStateBanner()?.apply {
                    stop()
                    setAutoLoop(false)
                }
                layout.callSyncCurrentPos(0)
                layout.animateHideState(needHide = true) {
                    layout.setState(LayoutState.SHOW)
                    layout.animateNormalState(needHide = false) {
                        layout.callRestartLooper()
                        end?.invoke()
                    }
                }
            }
            // This runs at once and does not wait for the guide callback or the animations.
            layout.callShowTaskTips()
        }
    }

}
