/*
 * Pairs a mutable verifyType with an errCode, and equality compares both Ints.
 */
package com.yy.mobile.plugin.main.events

data class IUdbVerifyError_EventArgs (var verifyType : Int ,var errCode: Int)
