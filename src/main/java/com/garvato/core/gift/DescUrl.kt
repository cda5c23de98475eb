/*
 * Pairs a nullable name with a nullable url string, both immutable.
 */
package com.garvato.core.gift

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class DescUrl(
        val name: String?,
        val url: String?
)
