/*
 * Stores one cached hot-word list with its category ids and cache timestamp; expiry compares
 * elapsed milliseconds against EXPIRY_MILLIS.
 */
package com.yy.mobile.plugin.main.chatinput.hotword

/**
 * 实体类，缓存的内容.
 *
 * @see HotWordCache
 */
class Entry {
    /**
     * 热词的一级分类
     */
    var classId = 0

    /**
     * 热词的二级分类
     */
    var subClassId = 0
    /**
     * 缓存时间
     */
    var cacheTime: Long = 0

    /**
     * 热词集合
     */
    var words: List<String> = ArrayList()

    /**
     * @return 缓存是否过期
     */
    private val isExpired: Boolean
        get() = System.currentTimeMillis() - cacheTime > EXPIRY_MILLIS

    /**
     * @return 是否有热词
     */
    fun hasWords(): Boolean = words.isNotEmpty()

    override fun toString(): String =
            ("classId: $classId, cacheTime: ${System.currentTimeMillis() - cacheTime} \n  words: $words").toString()

    /**
     * 120000 ms is two minutes: an entry cached 120001 ms ago is expired, but one cached exactly
     * 120000 ms ago is not.
     */
    companion object {
        /**
         * 过期时间
         */
        const val EXPIRY_MILLIS = 120000L
    }
}
