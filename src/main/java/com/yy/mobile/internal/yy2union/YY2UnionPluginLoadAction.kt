/*
 * Interface that reports plugin loading: a start with a status callback, a progress rate and an
 * end with an error code.
 */
package com.yy.mobile.internal.yy2union

import android.content.Context

interface YY2UnionPluginLoadAction {

    companion object {
        // 默认错误
        const val LOADING_ERROR_DEFAULT = -1
        // 插件加载失败
        const val LOADING_ERROR_PLUGIN_FAILED = -2
    }

    fun onLoadingStart(context: Context, callback: LoadingStatusCallback)

    /**
     * errorMsg may be null even when an error code is passed.
     */
    fun onLoadingEnd(context: Context, errorCode: Int, errorMsg: String?) // 插件加载结束

    fun onLoadProcess(processRate: Int) // 插件loading进度
}
