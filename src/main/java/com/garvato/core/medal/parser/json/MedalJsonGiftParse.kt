/*
 * Turns the medal JSON carried in a gift's extend info into medal configs. parseExtendInfo takes
 * the "medal" entry, and parseJson reads its mobMedal array. Each item's config class is looked up
 * by its type in a shared concurrent map filled at object init. Items with unregistered types are
 * skipped, and after clearConfigTypes every parse returns an empty list.
 */
package com.garvato.core.medal.parser.json

import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.tryCatch
import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.bean.GoldMasterMedalConfig
import com.garvato.core.medal.bean.TrueLoveMedalConfig
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 * json解析礼物勋章
 */
object MedalJsonGiftParse {

    const val TAG = "MedalJsonGiftParse"

    /**
     * 勋章类型对应的配置类
     */
    private val configTypes: ConcurrentMap<String, Class<out BaseMedalConfig>> = ConcurrentHashMap()

    /**
     * The registration runs only once, so nothing refills the map after clearConfigTypes.
     */
    init {
        configTypes[BaseMedalConfig.Type.DIRECT.value] = BaseMedalConfig::class.java
        configTypes[BaseMedalConfig.Type.TLOVE.value] = TrueLoveMedalConfig::class.java
        configTypes[BaseMedalConfig.Type.GOLDMASTER.value] = GoldMasterMedalConfig::class.java
    }

    fun parseExtendInfo(extendInfo: Map<String, String>): List<BaseMedalConfig> {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "gift extend:$extendInfo")
        }
        return parseJson(extendInfo["medal"])
    }

    /**
     * 礼物类勋章json 直接解析
     */
    fun parseJson(json: String?): List<BaseMedalConfig> {
        val configs = mutableListOf<BaseMedalConfig>()
        // Any exception, such as malformed JSON, is logged and ends parsing, and the configs added
        // before it are still returned.
        tryCatch({
            MLog.majorLog(TAG, "parseJson error $it")
        }) {
            if (json.isNullOrEmpty()) {
                return@tryCatch
            }

            val medal = JSONObject(json).get("mobMedal") ?: return@tryCatch
            // Re-parsing the value's text accepts mobMedal either as a JSON array or as a string
            // holding one.
            val jsonArray = JSONArray(medal.toString())
            for (i in 0 until jsonArray.length()) {

                val jsonObject: JSONObject? = jsonArray.getJSONObject(i)
                if (jsonObject == null) {
                    continue
                }

                val type = jsonObject.optString("type")
                val clazz = configTypes[type] ?: continue

                JsonParser.parseJson(jsonObject.toString(), clazz)?.also {
                    configs.add(it)
                }
            }
        }
        return configs
    }

    /**
     * 清除所有数据
     */
    fun clearConfigTypes(){
        configTypes.clear()
    }
}
