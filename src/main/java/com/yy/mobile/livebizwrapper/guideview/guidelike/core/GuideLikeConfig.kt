/*
 * Wraps a Data payload with an integer code and a message string.
 */
package com.yy.mobile.livebizwrapper.guideview.guidelike.core

data class GuideLikeConfig(
    val code: Int,
    val data: Data,
    val message: String
)
