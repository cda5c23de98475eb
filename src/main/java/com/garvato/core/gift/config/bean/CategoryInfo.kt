/*
 * Describes a gift category tab whose name arrives Base64-encoded and whose flags arrive as
 * "true"/"false" strings. The decode methods turn these into usable values, and two of them cache
 * the result in private fields. equals and hashCode compare only the id, the raw name, the special
 * flag and the update stamp, so needQuery, isQuerying and the cached values do not affect
 * equality. The companion holds fixed tabs with negative ids and preset names.
 */
package com.garvato.core.gift.config.bean

import android.util.Base64

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class CategoryInfo(

        /**
         * 礼物分类id
         */
        val categoryID: Int?,

        /**
         * 礼物分类名称
         */
        private val categoryName: String?,

        /**
         * 特殊礼物分类
         */
        private val specialCategory: String?,

        val updateStamp: Int?,

        /**
         * 是否支持拉取最新数据
         */
        private val needQuery: String?

) {

    /**
     * 是否请求中
     */
    var isQuerying = false

    /**
     * 礼物分类名称
     */
    private var decodeCategoryName: String? = null

    private var decodeSpecialCategory: String? = null

    /**
     * The decoded name is cached after the first decode. A null or empty categoryName returns ""
     * on every call and caches nothing. Invalid Base64 throws IllegalArgumentException. Preset
     * names set in the companion skip decoding entirely.
     */
    fun decodeCategoryName(): String {
        if (decodeCategoryName != null) return decodeCategoryName!!
        if (!categoryName.isNullOrEmpty()) {
            decodeCategoryName = String(Base64.decode(categoryName, Base64.DEFAULT))
        }
        return decodeCategoryName.takeIf { !it.isNullOrEmpty() } ?: ""
    }

    /**
     * Not cached. Only the exact string "true" gives true, and null gives false.
     */
    fun decodeNeedQuery(): Boolean {
        return needQuery?.let { it == "true" } ?: false
    }

    /**
     * The cache only copies the string, so the result always equals specialCategory == "true".
     */
    fun decodeSpecialCategory(): Boolean {
        if (decodeSpecialCategory != null) {
            return decodeSpecialCategory!! == "true"
        }
        if (!specialCategory.isNullOrEmpty()) {
            decodeSpecialCategory = specialCategory
        }
        return decodeSpecialCategory == "true"
    }

    /**
     * needQuery is left out here and in hashCode alike, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (CategoryInfo::class.java != other?.javaClass) return false

        other as CategoryInfo

        if (categoryID != other.categoryID) return false
        if (categoryName != other.categoryName) return false
        if (specialCategory != other.specialCategory) return false
        if (updateStamp != other.updateStamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = categoryID ?: 0
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + (specialCategory?.hashCode() ?: 0)
        result = 31 * result + (updateStamp ?: 0)
        return result
    }

    companion object {
        /**
         * 默认的礼物tab
         */
        val BagGiftTab = CategoryInfo(-2, "", "", 0, "")

        /**
         * 默认的道具tab
         */
        val BagPropTab = CategoryInfo(-3, "", "", 0, "")

        /**
         * 默认的包裹tab
         */
        val BagCategoryInfo = CategoryInfo(-1, "", "", 0, "")

        /**
         * Built with the same arguments as BagGiftTab, so the two are equal and hash alike even
         * though their preset names differ.
         */
        val DefaultCategoryInfo = CategoryInfo(-2, "", "", 0, "")

        /**
         * Runs after the properties above are initialised, in declaration order. The preset names
         * make decodeCategoryName return them, because the raw names are "".
         */
        init {
            BagGiftTab.decodeCategoryName = "礼物"
            BagPropTab.decodeCategoryName = "道具"
            BagCategoryInfo.decodeCategoryName = "包裹"

            DefaultCategoryInfo.decodeCategoryName = "经典"
        }
    }

}
