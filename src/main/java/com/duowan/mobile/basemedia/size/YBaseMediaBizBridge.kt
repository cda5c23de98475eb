/*
 * Keeps one lazily created shared instance that stores an injected IBaseMediaChannelInfoManager.
 * The SYNCHRONIZED lazy builds the instance only once under concurrent first access. The getter
 * returns null until setChannelInfoManager is called, and each later call replaces the stored
 * manager.
 */
package com.duowan.mobile.basemedia.size

import com.yy.mobile.util.log.MLog

import kotlin.LazyThreadSafetyMode

class YBaseMediaBizBridge {
    companion object {
        const val TAG = "YBaseMediaBizBridge"
        val instance: YBaseMediaBizBridge by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            YBaseMediaBizBridge()
        }
    }
    private var channelInfoManager: IBaseMediaChannelInfoManager? = null
    fun getChannelInfoManager(): IBaseMediaChannelInfoManager? {
        return channelInfoManager
    }

    fun setChannelInfoManager(channelInfoManager: IBaseMediaChannelInfoManager) {
        MLog.info(TAG, "IBaseMediaChannelInfoManager called, delegate = $channelInfoManager")
        this.channelInfoManager = channelInfoManager
    }
}
