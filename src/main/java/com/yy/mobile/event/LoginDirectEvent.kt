/*
 * A data event holding the from string; equality compares that string.
 */
package com.yy.mobile.event

data class LoginDirectEvent(
    var from: String
)
