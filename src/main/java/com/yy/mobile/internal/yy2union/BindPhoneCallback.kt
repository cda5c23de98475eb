/*
 * Receives the outcome of a phone-binding flow; every callback defaults to doing nothing.
 */
package com.yy.mobile.internal.yy2union

interface BindPhoneCallback {

    fun onCancel() {}

    fun onFail() {}

    fun onSucess() {}
}
