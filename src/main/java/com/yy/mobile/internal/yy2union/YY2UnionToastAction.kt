package com.yy.mobile.internal.yy2union

import android.content.Context

/**
 * Both toast calls default duration to 0 when the caller omits it.
 */
interface YY2UnionToastAction {
    /**
     * 居中浮动吐司
     * @param context 上下文
     * @param text 提示文字
     * @param duration 显示时长
     */
    fun showNormalToast(context: Context,text:String,duration:Int=0)

    /**
     * 底部浮动吐司
     * @param context 上下文
     * @param text 提示文字
     * @param duration 显示时长
     */
    fun showBottomToast(context: Context,text:String,duration:Int =0)
}
