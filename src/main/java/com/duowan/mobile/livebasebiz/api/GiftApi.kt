/*
 * Declares a query that returns the gifts of one category as immutable data records.
 */
package com.duowan.mobile.livebasebiz.api

import com.garvato.core.IBaseCore

interface GiftApi : IBaseCore {
    /**
     * 获取礼物列表
     */
    fun getGiftsByCategory(categoryId: Int): List<GiftBean>

    /**
     * As a data class, equality and copy cover all six fields.
     */
    data class GiftBean(
        val id: Int,
        val name: String,
        val icon: String,
        val categoryId: Int,
        val businessType: Int,
        val value: Long,
    )
}
