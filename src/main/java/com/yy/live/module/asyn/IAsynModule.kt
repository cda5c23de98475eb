package com.yy.live.module.asyn

/**
 * <p> 异步view提供给业务层的回调 </p>
 *
 */
interface IAsynModule {
    /**
     * Whether the module's view is inflated off the main thread; onInflated follows once it is.
     */
    fun supportsAsync(): Boolean

    /**
     * 1.异步inflate view完成，可以通过findViewById()来获取需要的view
     * 2.注意第1点中需要判空
     * 3.此函数中的定制逻辑应该是直接与view相关
     */
    fun onInflated()
}
