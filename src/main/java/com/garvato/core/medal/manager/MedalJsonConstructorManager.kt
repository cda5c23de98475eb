/*
 * Builds the JSON protocol text for mobile and PC medal configs by copying both lists, handing
 * them to one shared CommonJsonConstructor and logging the result.
 */
package com.garvato.core.medal.manager

import com.yy.mobile.util.log.MLog
import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.constructor.json.CommonJsonConstructor

object MedalJsonConstructorManager {

    const val TAG = "MedalJsonConstructorManager"
    val jsonConstructor = CommonJsonConstructor()

    fun buildProtocolText(mobConfigs: List<BaseMedalConfig>, pcConfigs: List<BaseMedalConfig>): String {
        MLog.info(TAG, "getProtocolText")
        val mobList = mutableListOf<BaseMedalConfig>()
        val pcList = mutableListOf<BaseMedalConfig>()
        // The copies are shallow: the same config objects are encoded, in input order.
        mobConfigs.forEach {
            mobList.add(it)
        }
        pcConfigs.forEach {
            pcList.add(it)
        }
        val json = jsonConstructor.buildJson(mobList, pcList)
        MLog.info(TAG, json)
        return json
    }
}
