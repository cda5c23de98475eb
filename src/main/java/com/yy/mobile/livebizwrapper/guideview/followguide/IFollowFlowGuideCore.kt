package com.yy.mobile.livebizwrapper.guideview.followguide

import android.content.Context
import android.view.View

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * @Package com.yy.mobile.livebizwrapper.guideview.followguide
 * 关注流程引导popup
 */
@FlavorDiffApi
interface IFollowFlowGuideCore {

    /**
     * 设置当前主播uid
     */
    fun setFlowUid(uid: Long)

    //构建View
    fun createFlowView(context: Context): View?

}
