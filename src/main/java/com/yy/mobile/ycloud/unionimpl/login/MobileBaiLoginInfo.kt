/*
 * Fills in UnionLoginInfo with fixed values, where productId and channel hold the same string and
 * each getter returns its field unchanged.
 */
package com.yy.mobile.ycloud.unionimpl.login

class MobileBaiLoginInfo : UnionLoginInfo() {
    private val appKey = "YOUR_APP_KEY"
    private val productId = "bdyy"
    private val channel = "bdyy"
    override fun getProductId(): String = productId
    override fun getChannel(): String = channel
    override fun getAppKey(): String = appKey
}
