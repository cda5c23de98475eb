/*
 * Answers questions about the current top activity from YYActivityManager. It checks whether that
 * activity is LiveTemplateActivity or whether its class name matches xRMainActivityName, using a
 * null-safe string comparison.
 */
package com.duowan.mobile.basemedia.watchlive.activity

import android.app.Activity
import com.yy.mobile.util.FP
import com.yy.mobile.util.activity.YYActivityManager

object LiveTemplateUtil {
    fun isXRMainActivity(activity: Activity): Boolean {
        return FP.equalsNullSafe(
            activity.javaClass.name,
            xRMainActivityName
        )
    }

    /**
     * This is true when the top activity is LiveTemplateActivity or has the XR class name. It is
     * false when there is no current activity.
     */
    val isLiveTemplateOnTop: Boolean
        get() {
            val topActivity = YYActivityManager.INSTANCE.currentActivity
            return (topActivity != null && (topActivity is LiveTemplateActivity || FP.equalsNullSafe(
                topActivity.javaClass.name,
                xRMainActivityName
            )))
        }

    /**
     * This checks only the class name, so a LiveTemplateActivity on top gives false here.
     */
    val isCurrentXRMainActivity: Boolean
        get() {
            val topActivity = YYActivityManager.INSTANCE.currentActivity
            return if (topActivity != null)
                FP.equalsNullSafe(
                    topActivity.javaClass.name,
                    xRMainActivityName
                )
            else
                false
        }

    /**
     * A card or dialog over the live room is closed when the screen rotates, since the room lays
     * itself out anew; elsewhere it stays.
     */
    fun shouldDismissOnRotation(): Boolean = isLiveTemplateOnTop

    /**
     * The name is compared as a string, so the class itself need not be on the classpath.
     */
    val xRMainActivityName: String
        get() = "com.unity3d.player.XRMainActivity"
}
