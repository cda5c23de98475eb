/*
 * Parses medal config JSON into typed config objects and looks configs up by position.
 * configClassMap, filled at object init, picks the class each medal type string is parsed into;
 * entries with unmapped types are skipped.
 */
package com.garvato.core.medal

import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.tryCatch
import com.garvato.core.medal.bean.BaseMedalConfig
import com.garvato.core.medal.bean.GoldMasterMedalConfig
import com.garvato.core.medal.bean.TrueLoveMedalConfig
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object MedalJsonManager {
    const val TAG = "MedalJsonManager"

    private val configClassMap = ConcurrentHashMap<String, Class<out BaseMedalConfig>>()

    init {
        configClassMap[BaseMedalConfig.Type.DIRECT.value] = BaseMedalConfig::class.java
        configClassMap[BaseMedalConfig.Type.TLOVE.value] = TrueLoveMedalConfig::class.java
        configClassMap[BaseMedalConfig.Type.GOLDMASTER.value] = GoldMasterMedalConfig::class.java
    }

    /**
     * Returns null rather than an empty list when every config sits at the given position or the
     * input is empty, so callers must null-check.
     */
    fun filterOut(list: List<BaseMedalConfig>, excludeMedalTypes: BaseMedalConfig.Position): ArrayList<BaseMedalConfig>? {
        var filterMedals: ArrayList<BaseMedalConfig>? = null
        list.forEach { medal ->
            if (!StringUtils.equal(medal.pos, excludeMedalTypes.value)) {   // 选出不在该位置的
                if (filterMedals == null) {
                    filterMedals = ArrayList<BaseMedalConfig>()
                }
                filterMedals?.add(medal)
            }
        }
        return filterMedals
    }

    fun findByPosition(list: List<BaseMedalConfig>, excludeMedalTypes: BaseMedalConfig.Position): BaseMedalConfig? {
        list.forEach { medal ->
            if (StringUtils.equal(medal.pos, excludeMedalTypes.value)) {   // 选出第一个在该位置的
                // Later configs at the same position are ignored.
                return medal
            }
        }
        return null
    }

    /**
     * Expects configs in an array under a mobMedal key; null or empty input yields an empty list,
     * and a parse exception is logged and returns whatever was added before it, possibly nothing.
     */
    fun parseMedalConfigs(jsonStr: String?): List<BaseMedalConfig> {
        return ArrayList<BaseMedalConfig>().apply {
            tryCatch({
                MLog.majorLog(TAG, "parseJson error $it")
            }) {
                if (jsonStr == null || jsonStr.isEmpty()) return@tryCatch
                JSONObject(jsonStr).get("mobMedal")?.let { jsonObj ->
                    val jsonArray = JSONArray(jsonObj.toString())
                    for (index in 0 until jsonArray.length()) {
                        jsonArray.getJSONObject(index)?.apply {
                            val type = optString("type")
                            configClassMap[type]?.let { clz ->
                                JsonParser.parseJson(toString(), clz)?.let { config ->
                                    add(config)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
