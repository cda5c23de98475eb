/*
 * Declares the product, channel and app-key values that each concrete login-info class must
 * supply.
 */
package com.yy.mobile.ycloud.unionimpl.login

abstract class UnionLoginInfo {
    /**
     * Only this class may assign it, and none of its code does, so it keeps its initial false.
     */
    var loggedIn :Boolean = false
        private set
    abstract fun getProductId():String
    abstract fun getChannel():String
    abstract fun getAppKey():String
}
