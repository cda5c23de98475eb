/*
 * Holds a kick-off reason both as text and as an integer, and compares by value.
 */
package com.yy.mobile.sdkwrapper.login.event

data class LoginApKickOffEventArgs(var strReason: String, var uReason: Int)
{
}
