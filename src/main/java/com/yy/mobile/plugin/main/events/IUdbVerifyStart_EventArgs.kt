/*
 * Holds verifyType and a nullable result, both reassignable and compared by value.
 */
package com.yy.mobile.plugin.main.events

data class IUdbVerifyStart_EventArgs (var verifyType: Int,var result: String?)
