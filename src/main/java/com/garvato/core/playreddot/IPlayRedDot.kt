package com.garvato.core.playreddot

import com.garvato.core.IBaseCore

import io.reactivex.Flowable

/**
 * 主播玩法红点
 */
interface IPlayRedDot : IBaseCore {

    /**
     * 监听直播间玩法红点变化
     */
    fun observePlayRedDot(): Flowable<PlayRedDotProtocol.PQueryPlayRedPointRsp>
}
