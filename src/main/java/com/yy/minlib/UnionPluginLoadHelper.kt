/*
 * Reports whether the plugin for a channel template is loaded. Each property asks SmallProxy on
 * every read, so nothing is cached.
 */
package com.yy.minlib

import com.yy.mobile.plugin.manager.Plugin
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.log.MLog

object UnionPluginLoadHelper {

    private const val TAG = "UnionPluginLoadHelper"

    private val isLiveBaseBizLoaded: Boolean
         get() = SmallProxy.isPluginLoaded2(Plugin.LiveBaseBiz.id)

    private val isDreamerVoiceLoaded: Boolean
        get() = SmallProxy.isPluginLoaded2(Plugin.DreamerVoice.id)

    val isBdGameLoaded: Boolean
        get() = SmallProxy.isPluginLoaded2(Plugin.BdGame.id)

    val isLiveLoaded: Boolean
        get() = SmallProxy.isPluginLoaded2(Plugin.Live.id)

    /**
     * Picks BdGame when isInRangeOrKnown holds, otherwise DreamerVoice for TEMPLATE_SECONDARY,
     * otherwise Live, and logs the answer. With the default subTid 0, only TEMPLATE_MAIN or
     * TEMPLATE_MAIN_ALT choose BdGame.
     */
    fun isPluginLoadedFor(
        templateId: String, subTid: Long = 0
    ) = (if (MinLibChannelConst.isInRangeOrKnown(
            templateId, subTid
        )
    ) isBdGameLoaded else if (MinLibChannelConst.isSecondaryTemplate(templateId)) isDreamerVoiceLoaded else isLiveLoaded).also {
        MLog.info(
            TAG,
            "isCurrentPluginLoad templateId: $templateId, ret: $it"
        )
    }

    // 对应插件未加载时才显示迷你插件
    fun canShowMiniPlugin(templateId: String): Boolean{
        // Maps differently from isPluginLoadedFor: only TEMPLATE_MAIN picks BdGame, and the
        // fallback is LiveBaseBiz. For example, TEMPLATE_MAIN_ALT checks LiveBaseBiz here.
        val canMiniPlugin = !(if (MinLibChannelConst.isMainTemplate(templateId)) isBdGameLoaded else if (MinLibChannelConst.isSecondaryTemplate(templateId)) isDreamerVoiceLoaded else isLiveBaseBizLoaded)
        MLog.info(TAG, "canShowMiniPlugin templateId: $templateId， ret: $canMiniPlugin")
        return canMiniPlugin
    }


}
