/*
 * Builds a comma-separated "abtest" request parameter from experiment layer values. Each id is
 * looked up through Kinds.getLayerConfig with a 5-second timeout, and the callback appends
 * "id:action" to a shared StringBuffer. The buffer is read right after the lookups are issued, and
 * the parameter is added only when that string is not empty.
 */
package com.yy.mobile.ui.activityentrance.util

import android.text.TextUtils
import com.duowan.mobile.main.kinds.Kinds
import com.yy.abtest.IGetLayerConfigCallback
import com.yy.mobile.http.RequestParam
import com.yy.mobile.ui.activityentrance.core.ActivityAbSetting
import com.yy.mobile.util.log.MLog

object ABTestParamUtils {
    const val TAG = "ABTestParamUtils"
    const val ACTION_KEY = "action"
    const val TIMEOUT_MS = 5_000L

    /**
     * 查询各实验id的取值并塞入请求参数
     *
     * @param param 原始请求参数
     * @param abtestIds 实验id
     */
    @JvmStatic
    @Deprecated("不建议使用直接传abtestid的形式，根据后台配置获取")
    fun appendAbtestParam(param: RequestParam, vararg abtestIds: String) {
        val abtestVaule = with(StringBuffer()) {
            for (abtestId in abtestIds) {
                fetchAbValue(abtestId)
            }
            // Holds only the entries whose callbacks have already run when toString is called.
            toString()
        }
        MLog.info(TAG, "checkAndAppendAbtestParam abtestVaule:$abtestVaule")
        if (!TextUtils.isEmpty(abtestVaule))
            param.put("abtest", abtestVaule)
    }

    /**
     * 将配置的abtest塞入请求参数
     *
     * @param param 原始请求参数
     * @param abtestSettingList 配置abtestId列表
     */
    @JvmStatic
    fun appendAbtestSettings(param: RequestParam, abtestSettingList: List<ActivityAbSetting>) {
        // An empty list returns before any lookup and leaves param untouched.
        if (abtestSettingList.isEmpty()) {
            MLog.info(TAG, "abtest setting info is empty")
            return
        }
        val abtestVaule = with(StringBuffer()) {
            for (setting in abtestSettingList) {
                fetchAbValue(setting.abtestId)
            }
            toString()
        }
        MLog.info(TAG, "checkAndAppendAbtestParam abtestVaule:$abtestVaule")
        if (!TextUtils.isEmpty(abtestVaule))
            param.put("abtest", abtestVaule)
    }

    @JvmStatic
    fun StringBuffer.fetchAbValue(abtestId: String) = Kinds.getLayerConfig(
        abtestId,
        IGetLayerConfigCallback { layerData, error ->
            MLog.info(
                TAG,
                "ab abKey:$abtestId json:$layerData error：$error"
            )
            // Null layer data, or data without an "action" key, records the value 0 for that id,
            // so every id whose callback runs is still listed.
            if (layerData != null && layerData.has(ACTION_KEY)) {
                appendEntry(abtestId, layerData.optInt(ACTION_KEY))
            } else {
                appendEntry(abtestId, 0)
            }
        },
        TIMEOUT_MS
    )

    /**
     * Writes a comma before every entry except the first; for example, ids "a" then "b" with
     * action 1 and no action give "a:1,b:0".
     */
    private fun StringBuffer.appendEntry(abtestId: String, layerData: Int) {
        if (!this.isBlank()) {
            append(",")
        }
        append(abtestId).append(":").append(layerData)
    }
}
