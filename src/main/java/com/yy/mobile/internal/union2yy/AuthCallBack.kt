/*
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
package com.yy.mobile.internal.union2yy

interface AuthCallBack{
    // isNewUser, 首次登陆yy或者重新登陆yy
    fun onSuccess(yyUid : Long,ticket : String,isNewUser: Boolean) {}

    fun onFailed(reason:String="") {}
}
