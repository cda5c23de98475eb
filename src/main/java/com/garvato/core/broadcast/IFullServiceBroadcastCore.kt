package com.garvato.core.broadcast

import com.garvato.core.IBaseCore

/**
 * 全服播报core
 */
interface IFullServiceBroadcastCore : IBaseCore {
    /**
     * 是否显示全服播报
     *@param flag 显示/隐藏 标志位
     *@param content 显示的内容
     */
    fun notifyBroadcast(flag:Boolean, content:String)
}
