/*
 * Gson-mapped config that pairs a load mode with its items, and both default to empty.
 */
package com.garvato.core.resources

import com.google.gson.annotations.SerializedName

data class Config(
        @SerializedName("loadMode")
        var loadMode: String = "",
        @SerializedName("items")
        var itemList: MutableList<Item> = arrayListOf()
)
