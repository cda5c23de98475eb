/*
 * Mutable holder for one tip's priority, display time and text content.
 */
package com.yy.mobile.ui.gift.scencegift.tips

class FansTipInfo {
    var priority: Long = 0
    var showTime: Long = 0
    var content: String = ""
}
