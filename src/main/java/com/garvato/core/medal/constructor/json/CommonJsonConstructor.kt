/*
 * Encodes the mobile and PC medal lists into one wrapper JSON string.
 */
package com.garvato.core.medal.constructor.json

import com.google.gson.Gson
import com.garvato.core.medal.MedalConfigInfo
import com.garvato.core.medal.bean.BaseMedalConfig

class CommonJsonConstructor {
    val gson = Gson()
    fun buildJson(mobList: List<BaseMedalConfig>, pcList: List<BaseMedalConfig>): String {
        val medal = MedalConfigInfo()
        // Each list is encoded first, so the wrapper holds it as an escaped string; for example,
        // an empty list becomes the string "[]".
        medal.mobMedal = gson.toJson(mobList)
        medal.pcMedal = gson.toJson(pcList)
        return gson.toJson(medal)
    }
}
