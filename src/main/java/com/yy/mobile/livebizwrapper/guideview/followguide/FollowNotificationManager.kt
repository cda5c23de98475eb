/*
 * Gates follow-related notification prompts in a live room and forwards them to the
 * NotificationRewardCore fetched from CoreFactory. showFollowNotification drops a request when the
 * activity is null, the sid is not positive, the screen is not portrait or the current scene is
 * excluded. It then passes the follow flag to the core as 1 or 0. canShowNotification adds the
 * PushAuthorityAbTest experiment to the scene check. Each call looks the core up again, so a
 * missing core turns the call into a no-op.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

import android.content.Context
import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.main.kinds.Kinds
import com.yy.mobile.notrewrd.NotificationRewardCore
import com.yy.mobile.notrewrd.PushAuthorityAbTest
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

object FollowNotificationManager {

    private var logTag = "FollowNotificationManager"

    /**
     * Returns false when there is no current scene. SOCIAL, BDGAME, BASIC and GENERAL are
     * excluded, and every other scene passes.
     */
    private fun isSceneEligible(): Boolean {
        // 当前模板场景是否允许展示
        val currentScene = ViewingRoomApi.Factory.getViewingRoomApi().currentScene
                ?: return false
        MLog.info(logTag, "当前模版：" + currentScene.name())
        return when (currentScene) {
            BaseViewScene.SOCIAL,
            BaseViewScene.BDGAME,
            BaseViewScene.BASIC,
            BaseViewScene.GENERAL -> false
            else -> true
        }
    }

    fun showFollowNotification(activity: FragmentActivity?, sid: Long, isFollowAnchor: Boolean) {
        if (isInvalidRequest(activity, sid)) {
            return
        }
        if (isLandscape(activity)) {
            return
        }
        val followCore = CoreFactory.getCore<NotificationRewardCore>(NotificationRewardCore::class.java)
        if (activity != null && followCore != null && isSceneEligible()) {
            followCore.onFollowed(activity, sid, if (isFollowAnchor) 1 else 0)
        }
    }

    fun onDestroy() {
        MLog.info(logTag, "onDestory()")
        val followCore = CoreFactory.getCore<NotificationRewardCore>(NotificationRewardCore::class.java)
        followCore?.onDestroy()
    }

    fun onResume3(activity: FragmentActivity?) {
        MLog.info(logTag, "onResume()")
        if (activity != null) {
            val followCore = CoreFactory.getCore<NotificationRewardCore>(NotificationRewardCore::class.java)
            followCore?.shouldShow(activity, "3")
        }
    }

    fun canShowNotification(): Boolean {
        val followCore = CoreFactory.getCore<NotificationRewardCore>(NotificationRewardCore::class.java)
        // Unlike showFollowNotification, this check depends on the experiment flag but not on
        // orientation or sid.
        val abTest = Kinds.of(PushAuthorityAbTest::class.java).isExperiment()
        return followCore != null && abTest && isSceneEligible()
    }

    private fun isLandscape(context: Context?): Boolean {
        // Any orientation other than portrait, including an unknown one from a null context,
        // counts as landscape.
        return !(context?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    private fun isInvalidRequest(activity: FragmentActivity?, sid: Long): Boolean {
        // A sid of 0 or less is rejected.
        return activity == null || sid <= 0
    }
}
