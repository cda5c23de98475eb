/*
 * Abstract base for menu action entries that carry an integer type, read from the JSON field
 * "type" and parsed by Gson through MenuInfoParser.
 */
package com.yy.mobile.ui.home

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(MenuInfoParser::class)
abstract class ActionInfo(@SerializedName("type") @MenuType val type: Int = 0) {

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_SPECIAL = 1
        const val TYPE_EXTRA = 2
    }

    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class MenuType
}
