/*
 * Mutable record handed to GiftComboInfoNotifyListener.onNotify; every field starts at zero, null
 * or false until set.
 */
package com.garvato.core.gift

class GiftComboInfoNotify {
    var giftId: Int = 0
    var num: Int = 0
    var comboNums: Int = 0
    var nextComboNums: Int = 0
    var nextComboLevel: Int = 0
    var extend: Map<String, String>? = null
    var fromid: Long = 0
    var toid: Long = 0
    var subch: Long = 0
    var topch: Long = 0
    var timestamp: Long = 0
    var shouldShow: Int = 0
    var isSpecialBC: Boolean = false
}
