/*
 * Serializable record of a reward coupon's id, name, discount, duration, category, price, names
 * and price unit, each defaulting to zero or empty.
 */
package com.garvato.core.playtogether

import java.io.Serializable

class RewardCouponInfo : Serializable {
    /** 优惠券id  */
    var couponId: Long = 0

    /** 优惠券名  */
    var couponName: String = ""

    var discount: Int = 0

    /** 持续时间  */
    var duration: Int = 0

    var categoryId: Int = 0

    var price: Int = 0

    var name: String = ""

    var byname: String = ""

    /** 价格单位  */
    var unit: String = ""
}
