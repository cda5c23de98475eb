/*
 * Immutable value pairing an integer code and a message with a Data payload.
 */
package com.yy.mobile.livebizwrapper.bubble

data class BubbleConfig(
    val code: Int,
    val data: Data,
    val message: String
)
