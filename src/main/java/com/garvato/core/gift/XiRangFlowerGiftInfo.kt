/*
 * Holds mutable flower counters and timing values for a gift, all defaulting to 0, with a toString
 * that lists each field.
 */
package com.garvato.core.gift

open class XiRangFlowerGiftInfo(
        var flowerCount: Int = 0,
        var flowerMaxNum: Int = 0,
        var flowerIncNum: Int = 0,
        var flowerIncSecs: Int = 0,
        var flowerRemainSecs: Int = 0
) {

    override fun toString(): String {
        return "XiRangFlowerGiftInfo(flowerCount=$flowerCount, flowerMaxNum=$flowerMaxNum, flowerIncNum='$flowerIncNum', flowerIncSecs=$flowerIncSecs, flowerRemainSecs='$flowerRemainSecs')"
    }
}
