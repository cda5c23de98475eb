/*
 * Cached word list with a timestamp; valid only while it is non-empty and at most five minutes
 * old.
 */
package com.yy.mobile.ui.chatemotion.input

class Entry() {
    companion object {
        const val expiryMillis = 5 * 60 * 1000L
    }
    var classId = 0
    var words: List<String> = mutableListOf()
    var cacheTime = 0L

    /**
     * With the default cacheTime of 0, any real clock reading far exceeds 300000 ms, so a
     * never-stamped entry is expired.
     */
    private fun isExpired() = System.currentTimeMillis() - cacheTime > expiryMillis
    /**
     * Empty words are invalid whatever their age.
     */
    fun isValid() = if (words.isEmpty()) false else !isExpired()

    override fun toString(): String {
        return "classId: $classId, cacheTime: ${System.currentTimeMillis() - cacheTime} \n" +
               "  words: $words"
    }
}
