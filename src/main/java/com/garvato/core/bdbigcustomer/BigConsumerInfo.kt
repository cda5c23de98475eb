/*
 * Data class keyed by uid and level in its primary constructor, with further mutable fields,
 * mostly strings, assigned after construction.
 */
package com.garvato.core.bdbigcustomer

/**
 * <pre>
 * 大客户信息 <br></br>
 *
</pre> *
 */
data class BigConsumerInfo(

    var uid: Long?,
    var level: Int? = null
) {
    /**
     * Body-declared fields are outside the data-class equals, hashCode, copy and componentN, so
     * two instances with equal uid and level compare equal even when these fields differ.
     */
    var directUrl: String? = null
    var isPersonalCenter: String? = null
    var isShowNew: String? = null
    var isShowRedSpot: String? = null
    var status: String? = null
    var keFuUid: String? = null
    var timeStamp: Long? = null
    var bigConsumerIconInfo: BigConsumerIconInfo? = null

    override fun toString(): String {
        return "BigConsumerInfo(" +
                "uid=$uid, " +
                "level=$level, " +
                "directUrl=$directUrl, " +
                "isPersonalCenter=$isPersonalCenter, " +
                "isShowNew=$isShowNew, " +
                "isShowRedSpot=$isShowRedSpot, " +
                "status=$status, " +
                "KeFuUid=$keFuUid," +
                "timeStamp=$timeStamp," +
                " bigConsumerIconInfo=$bigConsumerIconInfo)"
    }
}
