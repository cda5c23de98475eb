/*
 * Gson-mapped entry that pairs a URL with an integer priority, which defaults to 0 when the field
 * is absent.
 */
package com.garvato.core.resources

import com.google.gson.annotations.SerializedName

data class Item(
        @SerializedName("priority")
        var priority: Int = 0,
        @SerializedName("url")
        var url: String = ""
)
