package com.yy.mobile.livebizwrapper.guideview.followguide

import android.content.Context
import android.view.View

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * @Package com.yy.mobile.livebizwrapper.guideview.followguide
 * 关注引导高光popup
 */
@FlavorDiffApi
interface IFollowHighlightGuideCore {

    /**
     * 设置当前主播uid
     */
    fun setHighlightUid(uid: Long)

    //构建View
    fun createHighlightView(context: Context): View?
}
