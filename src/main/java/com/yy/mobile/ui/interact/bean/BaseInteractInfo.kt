/*
 * Gson-mapped entry with id, type, name, url and showHead fields; getItemTypes wraps it as list
 * item data keyed by interactType.
 */
package com.yy.mobile.ui.interact.bean

import com.google.gson.annotations.SerializedName
import com.yy.mobile.ui.common.baselist.ItemTypeData
import com.yy.stag.lib.UseStag

@UseStag
open class BaseInteractInfo {
    /**
     * 亮点 id
     */
    @SerializedName("id")
    var interactId = 0

    /**
     * 亮点类型
     */
    @SerializedName("type")
    var interactType = 0

    /**
     * 亮点名称
     */
    @SerializedName("name")
    var name = ""

    /**
     * 亮点 url
     */
    @SerializedName("url")
    var url = ""

    /**
     * 是否显示
     */
    @SerializedName("showHead")
    var showHead = 0

    override fun toString(): String {
        return "BaseInteractInfo(id=$interactId, type=$interactType, name='$name', url='$url', showHead=$showHead)"
    }

    /**
     * Returns a one-element mutable list whose item type is interactType and whose data is this
     * object; subclasses may override it to emit different items.
     */
    open fun getItemTypes(): MutableList<ItemTypeData<*>> {
        return mutableListOf(ItemTypeData<Any>(interactType).apply {
            data = this@BaseInteractInfo
        })
    }
}
