/*
 * Holds the identifiers a recharge needs: app id, channel, host id and gslb app id fixed at
 * construction, plus a mutable currency type starting at DEFAULT_CURRENCY_TYPE.
 */
package com.yy.mobile.pay

/**
 * 充值一些必要的参数
 */
class PayConfig(

        /**
         * 需要充值业务的appId
         */
        val appId: Int,

        /**
         * 渠道号
         */
        val useChannel: Int,

        /**
         * 默认为1
         */
        val hostId: String? = DEFAULT_HOST_ID,

        /**
         * 默认为空
         */
        val gslbAppId: String = ""
) {

    /**
     * 货币类型
     */
    var currencyType: Int = DEFAULT_CURRENCY_TYPE

    /**
     * Configs are equal when appId, useChannel and gslbAppId match; hostId and currencyType are
     * not compared, so configs differing only there count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PayConfig

        if (appId != other.appId) return false
        if (useChannel != other.useChannel) return false
        if (gslbAppId != other.gslbAppId) return false

        return true
    }

    /**
     * Uses appId and useChannel, a subset of what equals compares, so equal configs always share a
     * hash; DEFAULT_CONFIG gives 44 * 31 + 10002 = 11366.
     */
    override fun hashCode(): Int {
        return appId * 31 + useChannel
    }

    override fun toString(): String {
        return "PayConfig(appId=$appId, useChannel=$useChannel, hostId=$hostId, currencyType=$currencyType, gslbAppId=$gslbAppId)"
    }
}
