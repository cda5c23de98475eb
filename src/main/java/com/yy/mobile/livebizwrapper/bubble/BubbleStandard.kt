/*
 * Immutable record holding an id, a code string and two integer settings.
 */
package com.yy.mobile.livebizwrapper.bubble

data class BubbleStandard(
    val id: Int,
    val largestShowTime: Int,
    val standardCode: String,
    val sort: Int
)
