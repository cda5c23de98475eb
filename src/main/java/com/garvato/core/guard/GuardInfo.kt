/*
 * Holds one user's guard state toward an anchor. Equality, hashing and toString use only myUid,
 * anchoreUid and gdType, so the mutable icon and jumpWebUrl never affect comparisons. The
 * companion holds the gdType values and the string type codes.
 */
package com.garvato.core.guard

/**
 * 守护信息
 */
data class GuardInfo(var myUid: Long, var anchoreUid: Long, var gdType: Int) {

    var jumpWebUrl : String? = null
    var icon : String? = null

    /**
     * Two instances that differ only in icon or jumpWebUrl compare equal. For example, (1, 2, 3)
     * with icon "a" equals (1, 2, 3) with a null icon.
     */
    override fun equals(other: Any?): Boolean {
        var result = this === other
        if (!result) {
            if (other is GuardInfo) {
                if (myUid == other.myUid &&
                        anchoreUid == other.anchoreUid &&
                        gdType == other.gdType) {
                    result = true
                }
            }
        }
        return result
    }

    /**
     * Hashes the same three fields that equals compares. For myUid=1, anchoreUid=2 and gdType=3:
     * 1, then 31*1+2=33, then 31*33+3=1026.
     */
    override fun hashCode(): Int {
        var result = myUid.hashCode()
        result = 31 * result + anchoreUid.hashCode()
        result = 31 * result + gdType
        return result
    }

    override fun toString(): String {
        return "GuardInfo(myUid=$myUid, anchoreUid=$anchoreUid, gdType=$gdType)"
    }

    /**
     * GD_TYPE_2 is the value the intimacy handler in GuardCoreImpl writes as the literal 2.
     */
    companion object {
        //无座骑
        const val GD_TYPE_1 = 1
        //飞天座骑
        const val GD_TYPE_2 = 2
        //时空座骑
        const val GD_TYPE_3 = 3

        //上车
        const val TYPE_6010 = "6010"
        //下车
        const val TYPE_6011 = "6011"
        //点亮座驾
        const val TYPE_6013 = "6013"
    }
}
