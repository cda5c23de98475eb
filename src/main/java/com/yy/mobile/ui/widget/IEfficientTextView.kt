/*
 * Defines a text view wrapper: exposes its view, sets text, format or visibility, reads the
 * recorded time, resets and releases.
 */
package com.yy.mobile.ui.widget

import android.view.View

interface IEfficientTextView {
    //获取textview
    fun getView(): View

    fun setVisibility(visibility: Int)
    fun setFormatStr(formatStr:String)
    fun getCurrentRecordTime(): Long
    //设置内容
    fun setTextContent(content:String)
    fun setTextResource(resId: Int)
    //重置内容
    fun reset()
    fun onDestroy()
}
