/*
 * Sends one SDK-initialization event to HiidoSDK with the plugin version, plugin name, init source
 * and a sequence key. The key is stored in this object and starts blank. setSequenceKey has to run
 * before reportInit, because reportInit drops the report while the key is blank.
 */
package com.yy.mobile.report

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.mobile.util.log.MLog

/**
 * 初始化统计
 *
 */
object BDYYSdkInitStatistics {
    private var sequenceKey: String = ""

    fun getSequenceKey(): String {
        return sequenceKey
    }

    fun reportInit(pluginVer: String, pluginName: String, initFrom: String) {
        MLog.info(TAG, "reportInit:")
        // isBlank also counts a key made only of spaces as blank, so that key cancels the report
        // too.
        if (sequenceKey.isBlank()) {
            MLog.error(TAG, "reportInit is cancel, because of sequence key is empty string")
            return
        }
        val statis = HiidoSDK.instance()
        val content = StatisContent()

        content.put(KEY_PLUGIN_VER, pluginVer)
        content.put(KEY_PLUGIN_NAME, pluginName)
        content.put(KEY_INIT_FROM, initFrom)
        content.put(KEY_SEQUENCE_KEY, sequenceKey)

        MLog.info(TAG, "reportInit data: $content")
        // The four values go under the event name bdyysdkinit, and they are also written to the
        // log just before sending.
        statis.reportStatisticContent(EVENT_NAME, content)
    }

    fun setSequenceKey(sequenceKey: String) {
        MLog.info(
            TAG,
            "sequencekey from ${BDYYSdkInitStatistics.sequenceKey} update to $sequenceKey"
        )
        // There is no check here, so storing a blank value makes later reportInit calls cancel
        // again.
        BDYYSdkInitStatistics.sequenceKey = sequenceKey
    }

    const val TAG = "BDYYSdkInitStatistics"
    const val EVENT_NAME: String = "bdyysdkinit"
    const val KEY_PLUGIN_VER: String = "pluginver"
    const val KEY_PLUGIN_NAME: String = "pluginname"
    const val KEY_INIT_FROM: String = "initfrom"
    const val KEY_SEQUENCE_KEY: String = "sequencekey"
}
