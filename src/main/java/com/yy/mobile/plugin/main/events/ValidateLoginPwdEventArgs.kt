package com.yy.mobile.plugin.main.events

/**
 * Wraps one immutable, non-null urlCallbackInfo String with value equality.
 */
data class ValidateLoginPwdEventArgs(val urlCallbackInfo: String)
