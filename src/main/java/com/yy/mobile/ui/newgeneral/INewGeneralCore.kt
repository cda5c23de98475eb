/*
 * Contract for a core that releases resources, refreshes, and accepts a callback for H5 pages.
 */
package com.yy.mobile.ui.newgeneral

import com.yy.mobile.util.javascript.apiModule.IApiModule

interface INewGeneralCore {

    /**
     * 清除一些资源等
     */
    fun clear()

    /**
     * 刷新
     */
    fun refresh()

    /**
     * 设置h5的回调
     */
    fun setJsCallback(jsCallback: IApiModule.IJSCallback)

}
