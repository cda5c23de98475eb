/*
 * Contract for showing a personal card for a given user id.
 */
package com.yy.mobile.ui.personalcard

interface IPersonalCardShowBridgeV1 {

    fun showPersonalCard(uid: Long)

}
