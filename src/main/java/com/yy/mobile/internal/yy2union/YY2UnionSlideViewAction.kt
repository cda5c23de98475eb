package com.yy.mobile.internal.yy2union

import android.content.Context

/**
 * 侧滑视图
 */
interface YY2UnionSlideViewAction {
    /**
     * These keys name the entries of extendInfo passed to slideView, which may be null when there
     * is nothing to pass.
     */
    companion object{
        const val ROOM_ID = "data_room_id"
        const val VID = "data_vid"
        const val ENTRY_SOURCE = "entry_source"
    }

    /**
     * 获取侧滑视图
     *
     * @param context 上下文
     * @param extendInfo 透传参数,key:[ROOM_ID],[VID],[ENTRY_SOURCE]
     * @param callback 视图切换回调
     */
    fun slideView(context: Context, extendInfo:Map<String, String>?, callback: SlideJumpCallback): ISlideView
}
