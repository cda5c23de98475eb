/*
 * Turns a JSON array string of layers into LayerEntity objects with nested groups and params, then
 * restores each layer's chosen group from NewSettingStorageUtil. appendCustomGroups later adds one
 * extra group per layer that holds every param code seen in that layer. NewSettingStorageUtil.init
 * must run before parseLayers, because the restore step reads its lateinit preferences.
 */
package com.duowan.kindsActivity.util

import com.duowan.kindsActivity.bean.GroupEntity
import com.duowan.kindsActivity.bean.LayerEntity
import com.duowan.kindsActivity.bean.ParamEntity
import com.duowan.mobile.main.kinds.Logger

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 *@description 数据转换解析类
 */
object DataParse {

    private const val TAG: String = "DataParse"

    fun parseLayers(result: String): ArrayList<LayerEntity> {
        val layerList: ArrayList<LayerEntity> = ArrayList()
        var array: JSONArray = JSONArray()

        try {
            // If result is not a JSON array, the error is logged and the empty array stays, so the
            // method returns an empty list instead of throwing.
            array = JSONArray(result)
        } catch (e: JSONException) {
            Logger.logException(TAG, e)
        }

        val layerArrayLength = array.length()
        for (i in 0 until layerArrayLength) {
            val layer = LayerEntity()
            // An element that is not a JSON object makes this cast throw, and nothing here catches
            // it.
            val item = array.get(i) as JSONObject
            // 层级名称
            layer.layerName = item.optString("layerName")
            layer.layerId = item.optString("layerId")

            // Group
            var groupArray: JSONArray = JSONArray()

            try {
                // A missing or non-array groups entry is logged and leaves this layer with no
                // groups.
                groupArray = item.getJSONArray("groups")
            } catch (e: Exception) {
                Logger.logException(TAG, e)
            }

            val groups: ArrayList<GroupEntity> = ArrayList()
            val groupLength = groupArray.length()
            for (j in 0 until groupLength) {
                val group = GroupEntity()
                val groupValue = groupArray.getJSONObject(j)
                group.name = groupValue.optString("name")
                group.testId = groupValue.optInt("testId")

                var valArray: JSONArray = JSONArray()
                try {
                    // A missing or non-array val leaves the group with an empty params list, and
                    // nothing is logged.
                    valArray = groupValue.getJSONArray("val")
                } catch (e: Exception) {
                }

                val paramArray = ArrayList<ParamEntity>()
                val paramLength = valArray.length()
                for (k in 0 until paramLength) {
                    val param = ParamEntity()
                    val paramValue = valArray.getJSONObject(k)

                    // Absent keys fall back to the opt defaults instead of raising an error.
                    param.value = paramValue.optString("val")
                    param.code = paramValue.optString("code")
                    param.experimentId = paramValue.optInt("experimentId")

                    paramArray.add(param)
                }

                group.params = paramArray
                groups.add(group)
            }

            layer.groups = groups

            // The storage key joins id and name, so layerId 12 with layerName home gives 12_home.
            // hasCurrentGroup is true only for a stored value above 0, so a stored 0 or a negative
            // value also becomes INDEX_NONE.
            if (NewSettingStorageUtil.hasCurrentGroup("${layer.layerId}_${layer.layerName}")) {
                layer.currentGroup = NewSettingStorageUtil.getCurrentGroup("${layer.layerId}_${layer.layerName}")
            } else {
                layer.currentGroup = Constant.INDEX_NONE
            }

            layerList.add(layer)
        }

        return layerList
    }

    // 添加自定义组
    fun appendCustomGroups(data: ArrayList<LayerEntity>) {
        // Custom groups take testIds counting down from Int.MAX_VALUE, one per layer: 2147483647
        // for the first layer and 2147483646 for the second.
        var i = Int.MAX_VALUE
        for (layer in data) {
            val customGroup = GroupEntity()
            // Because this is a set, a code used by several groups appears once; a HashSet gives
            // the custom params no fixed order.
            val paramSet = HashSet<String>()

            customGroup.name = "自定义参数"
            customGroup.testId = i

            for (g in layer.groups) {
                g.params.forEach {
                    paramSet.add(it.code)
                }
            }

            val paramList = ArrayList<ParamEntity>()

            paramSet.forEach {
                paramList.add(ParamEntity().also { p ->
                    p.experimentId = 0
                    p.code = it
                    p.value = ""
                })
            }

            customGroup.params = paramList

            --i

            // Appends to the layer's own list, so calling this twice gives each layer a second
            // custom group.
            layer.groups.add(customGroup)
        }
    }
}
