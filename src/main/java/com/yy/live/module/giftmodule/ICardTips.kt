package com.yy.live.module.giftmodule

import com.garvato.core.messagequeue.ToastEntity

interface ICardTips {

    /**
     * 显示弹出
     * @param message
     */
    fun showToast(message: ToastEntity)

    /**
     * methods: used to destory this instance
     */
    fun dispose()

    fun onOrientationChanged(isLandscape: Boolean)
}
