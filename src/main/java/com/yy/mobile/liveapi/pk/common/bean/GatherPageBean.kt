/*
 * Mutable bean describing an aggregation page: a result code, the aggregation id and name, a tab
 * id, a tab list and extra string pairs. Every field has a non-null default, so a fresh instance
 * can be read safely.
 */
package com.yy.mobile.liveapi.pk.common.bean

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class GatherPageBean {
    var result = 0
    var aggregationId = 0
    var aggregationName = ""
    var tabId = 0
    var tabList: ArrayList<HalfWindowAggregationTabBean> = arrayListOf()
    var extendInfo: Map<String, String> = hashMapOf()

    override fun toString(): String {
        return "GatherPageBean(result=$result, aggregationId=$aggregationId, aggregationName='$aggregationName', tabId=$tabId, tabList=$tabList, extendInfo=$extendInfo)"
    }
}
