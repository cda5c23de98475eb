package com.yy.live.module.asyn

import android.content.Context
import android.view.ViewGroup

/**
 * <p> IAsynController </p>
 *
 */
interface IAsynController {
    /**
     * Function: Initialize the async view controller
     * 初始化异步view
     * 不能在这个域内抛异常
     * Note: After the completion of init, callback
     * 注意，init结束后，回调onInflated
     *
     * @param context 上下文
     * @param parent 父布局container
     * @param callback 异步initView结束后回调
     */
    fun init(context: Context?, parent: ViewGroup?, callback: IAsynModule?)
}
