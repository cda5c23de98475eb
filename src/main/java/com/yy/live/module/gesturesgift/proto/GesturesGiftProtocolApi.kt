/*
 * Exposes the one upstream gift-gesture call, which returns the matching status response as a
 * Flowable.
 */
package com.yy.live.module.gesturesgift.proto

import com.garvato.core.IBaseCore

import io.reactivex.Flowable

interface GesturesGiftProtocolApi : IBaseCore {

    /**
     * 上行 观众可点
     */
    fun pushGesturesStatus(type: Int, bizOrder: String): Flowable<GesturesGiftProtocol.GesturesStatusRsp>
}
