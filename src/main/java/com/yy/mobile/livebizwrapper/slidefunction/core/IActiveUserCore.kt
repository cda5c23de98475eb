/*
 * Declares the contract for the active-user feature: boolean state queries and a setter, an
 * Observable of state changes, a Flowable and a nullable snapshot of RecommendData, init, refresh
 * and release calls, and accessors for a popup component and text.
 */
package com.yy.mobile.livebizwrapper.slidefunction.core

import com.yy.mobile.livebizwrapper.slidefunction.bean.RecommendData
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent

import io.reactivex.Flowable
import io.reactivex.Observable

interface IActiveUserCore {

    /**
     * 是否可用
     */
    fun isActiveUserEnabled(): Boolean

    /**
     * 是否显示
     */
    fun isActiveUserVisible() : Boolean

    /**
     * 更新状态
     */
    fun observeActiveUserState(): Observable<Boolean>

    /**
     * 是否已转片
     */
    fun isActiveUserDismissed(): Boolean

    fun setActiveUserEnabled(isEnabled: Boolean)

    /**
     * 获取推荐直播信息
     */
    fun observeRecommendData(): Flowable<RecommendData>

    fun release()

    fun isRecommendAvailable(): Boolean

    /**
     * 获取推荐直播源数据
     */
    fun getRecommendData(): RecommendData?

    fun onInit()

    fun refreshActiveUser()

    /**
     * 获取活跃用户气泡组件
     */
    fun getPopupComponent(): BasePopupComponent?

    fun getActiveUserText(): String?
}
