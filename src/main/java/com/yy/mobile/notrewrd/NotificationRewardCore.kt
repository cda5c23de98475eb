/*
 * Declares the notification-reward service: getBanner supplies the banner for a scene, and the
 * other members have defaults that do nothing, report not showing, or emit a fixed result, so
 * implementations override only what they support.
 */
package com.yy.mobile.notrewrd

import androidx.fragment.app.FragmentActivity
import io.reactivex.Single
import kotlin.Triple

interface NotificationRewardCore {

    companion object {
        const val STATUS_ONE = "1"
        const val STATUS_TWO = "2"
        const val STATUS_THREE = "3"
    }

    fun getBanner(scene: String): INotificationRewardBanner

    /**
     * 是否展示
     *
     * @param activity Activity
     * @param scene 场景参数
     *
     * @return Boolean
     */
    fun shouldShow(activity: FragmentActivity, scene: String): Boolean = false

    /**
     * 关注成功
     *
     * @param activity Activity
     */
    fun onFollowed(activity: FragmentActivity, uid: Long, source: Int = 0) {

    }

    /**
     * 监听奖励是否发放成功
     */
    fun observeRewardState(): Single<Triple<String, String, Boolean>> {
        // The default emits one fixed triple at once, with false as its flag, whatever has
        // happened with any reward.
        return Single.just(Triple("", "", false))
    }

    fun setDismissCallback(dismissCallback: Runnable) {
    }

    /**
     * 关闭横幅
     */
    fun dismiss() {

    }

    /**
     * 是否在展示状态
     *
     * @return Boolean
     */
    fun isShowing(): Boolean {
        return false;
    }

    fun onDestroy() {

    }

    fun onReset() {

    }

}
