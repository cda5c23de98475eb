/*
 * Contract for show and dismiss notifications, keyed custom events whose view may be null, and a
 * request to dismiss.
 */
package com.yy.mobile.ui.widget.activityfloat.interfaces

import android.view.View

/**
 * <p> 事件回调接口
 * </p>
 */
interface OnFloatCallbacks {

    /**
     * 展示、销毁动画回调
     */
    fun onShow(view: View)
    fun onDismiss(view: View)

    /**
     * 自定义回调
     */
    fun onEvent(isShow: Boolean, key: String, view: View?)

    /**
     * 销毁浮层
     */
    fun dismiss()

}
