/*
 * Declares a single host-side operation that returns a user name string.
 */
package com.yy.mobile.xrapi

interface YY2UnionHostInfoAction {
    fun getUserName(): String
}
