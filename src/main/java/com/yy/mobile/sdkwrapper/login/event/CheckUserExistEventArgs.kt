/*
 * Wraps an AuthEvent.ChkUserExistEvent; as a data class, it compares by that event.
 */
package com.yy.mobile.sdkwrapper.login.event

import com.yy.udbauth.AuthEvent

data class CheckUserExistEventArgs(var event: AuthEvent.ChkUserExistEvent)
