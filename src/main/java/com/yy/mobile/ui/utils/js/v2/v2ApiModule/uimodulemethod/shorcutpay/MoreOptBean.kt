/*
 * Carries a confirm dialog's title, message, button labels, per-button action codes and packet id,
 * with toString printing all five fields for logs.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.uimodulemethod.shorcutpay

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
class MoreOptBean(
        val dialogTitle: String?,
        val dialogMsg: String?,
        val dialogBtns: ArrayList<String>?,
        val dialogAction: ArrayList<Int>?,
        val packetId: Int?
) {
    override fun toString(): String {
        return "MoreOptBean(dialogTitle=$dialogTitle, dialogMsg=$dialogMsg, dialogBtns=$dialogBtns, dialogAction=$dialogAction, pakcetId=$packetId)"
    }
}
