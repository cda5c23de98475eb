package com.baidu.searchbox.valrelin.entrance.init.yyleakcanary

import android.app.Application

/**
 * @description LeakCanary初始化的接口
 */
interface ILeakCanary {
    /**
     * 给[Application]初始化[com.squareup.leakcanary.LeakCanary]
     */
    fun init(app: Application)
}
