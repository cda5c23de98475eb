/*
 * Implements ILeakCanary with an init that accepts the application and performs no work.
 */
package com.yy.mobile.yyleakcanary

import android.app.Application

import com.baidu.searchbox.valrelin.entrance.init.yyleakcanary.ILeakCanary

class YYLeakCanaryWrapper : ILeakCanary {
    override fun init(application: Application) {
    }
}
