/*
 * Has the same fields as IUdbVerifyStart_EventArgs, but it is a distinct type, so instances of the
 * two never compare equal.
 */
package com.yy.mobile.plugin.main.events

data class IUdbVerifySuccess_EventArgs (var verifyType: Int,var result: String?)
