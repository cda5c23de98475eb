package com.yy.mobile.livebizwrapper.bubble

/**
 * Holds the standards list; nothing here filters, sorts or deduplicates it.
 */
data class Data(
    val bubbleStandards: List<BubbleStandard>
)
