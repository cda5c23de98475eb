/*
 * Core service contract for reading and setting whether the PK animation is currently displayed.
 */
package com.yy.mobile.liveapi.pulsepk

import com.garvato.core.IBaseCore

interface IPulsePkLiveCore : IBaseCore {
    /**
     * 获取pk动效是否在展示
     */
    fun isPkAnimShowing(): Boolean

    /**
     * 设置动效的展示状态。
     */
    fun setPkAnimShowing(flag: Boolean)
}
