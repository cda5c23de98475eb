package com.garvato.core.notification

import android.content.Context

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * Notification模块对外接口
 */
@FlavorDiffApi
interface INotificationCore {

    /**
     * 初始化通知信息
     */
    fun init(context: Context)

}
