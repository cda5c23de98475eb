/*
 * Gson-mapped root of the resource config, holding a string map under "extends" and a list of
 * Config entries, both empty by default.
 */
package com.garvato.core.resources

import com.google.gson.annotations.SerializedName

data class ResourcesData(
        @SerializedName("extends")
        var extends: MutableMap<String, String> = hashMapOf(),
        @SerializedName("configs")
        var configs: MutableList<Config> = arrayListOf()
)
