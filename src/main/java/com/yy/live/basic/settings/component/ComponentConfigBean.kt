/*
 * Holds one component row: its class name, which saveSelection stores as the saved key; its
 * description, shown as the row text; and a mutable selected flag.
 */
package com.yy.live.basic.settings.component

data class ComponentConfigBean(
    private val className : String,
    private val desc : String,
    private var isSelect : Boolean = false
) {
    fun setSelectedValue(select: Boolean) {
        isSelect = select
    }

    fun getClassNameText() : String {
        return className
    }

    fun getDescText() : String {
        return desc
    }

    fun isSelectedValue() : Boolean {
        return isSelect
    }
}
