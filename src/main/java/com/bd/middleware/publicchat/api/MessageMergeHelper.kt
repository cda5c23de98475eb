package com.bd.middleware.publicchat.api

/**
 * Which message types may merge with the message of the same type before them.
 */
object MessageMergeHelper {
    val mergeableTypes: MutableSet<Int> = mutableSetOf()

    fun isMergeable(type: Int): Boolean = type in mergeableTypes
}
