/*
 * Holds four optional badge tip strings, each null until set, and formats them by name in
 * toString.
 */
package com.yy.mobile.config

class BadgeTipsConfig {

    var yule1: String? = null
    var yule2: String? = null
    var qita1: String? = null
    var stationPush: String? = null

    override fun toString(): String {
        return "[yule1]: $yule1, [yule2]:$yule2, [qita1]:$qita1, [stationPush]:$stationPush"
    }

}
