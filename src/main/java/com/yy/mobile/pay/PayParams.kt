/*
 * Collects optional recharge settings: pay type, a CustomPayCallBack, dialog and finish flags, and
 * extMap, which groups extra key-value data under EXT_ORDER_ADDI_INFO and EXT_CATEGORY. The put
 * methods add entries to those groups, creating each sub-map on first use, and toJsonMap
 * serializes each group to one JSON string.
 */
package com.yy.mobile.pay

import com.google.gson.Gson
import com.yy.mobile.util.log.MLog

//充值额外参数封装类

class PayParams {
    /** 支付方式*/
    var payType: Int = 0

    /** 充值回调*/
    var callback: CustomPayCallBack? = null

    /** 是否显示充值框 */
    var showDialog: Boolean = false

    /** 充值结束是否finish*/
    var finishOnSuccess: Boolean = false

    /**充值额外参数*/
    val extMap = HashMap<String, HashMap<String, Any?>>()

    private val gson = Gson()

    /**
     * 其它订单信息，统一放在orderAddiInfo
     */
    fun putOrderAddiInfo(key: String?, value: Any?) {
        // Null keys or values are dropped silently; a repeated key overwrites the earlier value.
        if (key == null || value == null) {
            return
        }

        //订单额外信息
        if (extMap[EXT_ORDER_ADDI_INFO] == null) {
            // Created lazily, so the group key appears in extMap only after its first non-null
            // entry.
            extMap[EXT_ORDER_ADDI_INFO] = HashMap()
        }

        extMap[EXT_ORDER_ADDI_INFO]?.set(key, value)
    }

    fun putCategory(key: String?, value: Any?) {
        if (key == null || value == null) {
            return
        }

        //分类额外信息
        if (extMap[EXT_CATEGORY] == null) {
            extMap[EXT_CATEGORY] = HashMap()
        }

        extMap[EXT_CATEGORY]?.set(key, value)
    }

    /**
     * Goes through putOrderAddiInfo per entry, so null values in addInfo are skipped, not stored.
     */
    fun putAllOrderAddiInfo(addInfo: Map<String, Any?>){
        addInfo.entries.forEach {
            putOrderAddiInfo(it.key, it.value)
        }
    }

    /**
     * Same as putAllOrderAddiInfo, but each entry goes through putCategory into the category
     * group.
     */
    fun putAllCategory(extend: Map<String, Any?>){
        extend.entries.forEach {
            putCategory(it.key, it.value)
        }
    }

    /**
     * Each group becomes one JSON string, e.g. category holding a=1 maps to the string {"a":1}; an
     * empty extMap gives an empty map.
     */
    fun toJsonMap(): Map<String, String> {
        val map = HashMap<String, String>(4)
        try {
            for (entry in extMap.entries) {
                val key = entry.key

                val content = gson.toJson(entry.value)

                map[key] = content
            }
        } catch (e: Throwable) {
            // On a serialization error the groups converted so far are still returned.
            MLog.errorWithThrowableTag("HomeSubPageUri", "convertStringJsonValueMap error: ", e)
        }

        return map

    }

}
