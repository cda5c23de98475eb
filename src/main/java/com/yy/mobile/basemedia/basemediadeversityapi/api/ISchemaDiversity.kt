/*
 * Builds a schema URL from a parameter map; the default ignores the map and returns an empty
 * string.
 */
package com.yy.mobile.basemedia.basemediadeversityapi.api

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ISchemaDiversity {
    fun buildSchemaUrl(paramMap: Map<String, Any>): String = ""
}
