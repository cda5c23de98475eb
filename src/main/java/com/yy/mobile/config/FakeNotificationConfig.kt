/*
 * Holds one switch; isOpen is true only when tSwitch equals 1.
 */
package com.yy.mobile.config

data class FakeNotificationConfig(
    var tSwitch: Int = 0
) {
    fun isOpen() = tSwitch == 1
}
