package com.garvato.core.guard

import com.garvato.core.IBaseCore

import io.reactivex.Flowable

/**
 * <p> 关于贵族的RPC</p>
 */
interface IGuardCore : IBaseCore {

    /**
     * 查询贵族信息
     * @param myUid 自己的uid
     * @param anchorUid 主播的uid
     */
    fun queryGuardInfo(myUid: Long, anchorUid: Long): Flowable<GuardInfo>?

    /**
     * 查询当前贵族信息
     */
    fun getCurrentGuardInfo(): GuardInfo?

    /**
     * 查询贵族活动
     */
    fun queryGuardAdInfo(anchorId: Long): Flowable<GuardAdInfo>?

    /**
     * 清除缓存
     */
    fun reset()

}
