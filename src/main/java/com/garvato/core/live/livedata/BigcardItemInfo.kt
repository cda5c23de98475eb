/*
 * Wraps a HomeItemInfo with display fields for a big card. Equality, hashing and the prefetch URL
 * list all depend only on the wrapped item.
 */
package com.garvato.core.live.livedata

import com.google.gson.annotations.SerializedName
import com.yy.stag.lib.UseStag
import com.garvato.core.live.cache.IHPPreCache

/**
 * 封装的数据模型
 */
@UseStag
class BigcardItemInfo(var itemInfo: HomeItemInfo? = null) : Cloneable, IHPPreCache {

    @SerializedName("tagType")
    var tagType = 2

    var fromType = 0


    var subscribeStyle = 0

    var silentPlay = 0
    var currentPos = 0

    /**
     * @throws CloneNotSupportedException
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone copies fields shallowly, so the clone shares the same itemInfo.
        return super.clone()
    }


    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        // Requires an exact class match, so null or any subclass compares unequal.
        if (BigcardItemInfo::class.java != obj?.javaClass) {
            return false
        }
        val other: BigcardItemInfo? = obj as BigcardItemInfo?
        if (itemInfo == other?.itemInfo) {
            return true
        }
        return false
    }

    override fun getUrls(): MutableList<String> {
        val urlList = mutableListOf<String>()
        // A null itemInfo yields an empty new list.
        itemInfo?.run { urlList.addAll(getUrls()) }
        return urlList
    }

    override fun hashCode(): Int {
        return itemInfo?.hashCode() ?: 0
    }

}
