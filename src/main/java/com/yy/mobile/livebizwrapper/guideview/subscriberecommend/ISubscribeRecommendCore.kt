/*
 * Declares the timed streamer-recommendation contract. Callers can switch it on or off, ask
 * whether the popup is showing, build an action entry for a component and register dismiss
 * callbacks. They can also set the subscribe count, and observe the subscribe, pending and
 * recommend counts or the subscribe state as one-shot Singles that may be null.
 */
package com.yy.mobile.livebizwrapper.guideview.subscriberecommend

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import com.yy.mobile.ui.basicfunction.ActionInfo
import io.reactivex.Single

@FlavorDiffApi
interface ISubscribeRecommendCore {

    /**
     * 是否开启定时推荐主播
     */
    fun setRecommendEnabled(enable: Boolean)

    /**
     * 是否 主播推荐弹窗是否显示
     */
    fun isRecommendShowing(): Boolean

    /**
     * 主播推荐弹窗订阅时
     */
    fun buildActionInfo(iComponent: IComponent): ActionInfo?

    /**
     * 弹窗被关闭后回调
     */
    fun addDismissCallback(func: () -> Unit)

    /**
     * 设置用户订阅主播的数目
     */
    fun setSubscribeCount(count: Int)

    /**
     * 监听用户订阅数目变化
     */
    fun observeSubscribeCount(): Single<Int>?

    /**
     * 监听等待订阅的主播数目
     */
    fun observePendingCount(): Single<Int>?

    /**
     * 监听用户订阅事件
     */
    fun observeSubscribeState(): Single<Boolean>?

    /**
     * 监听推荐主播的数目
     */
    fun observeRecommendCount(): Single<Int>?

}
