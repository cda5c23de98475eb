package com.yy.mobile.livebizwrapper.chatscreen.dispatcher

/**
 * @Description : 公屏消息实时分发器
 */
interface IFeatureDispatcher : IDispatcher {

    /**
     * 若当前线程是主线程，立即分发，不走定时器
     */
    fun triggerRefreshOnMainThread()
}
