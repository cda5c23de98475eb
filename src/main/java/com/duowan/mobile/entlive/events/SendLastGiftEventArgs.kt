/*
 * Immutable event payload of four values: type, toUid, amount and group.
 */
package com.duowan.mobile.entlive.events

class SendLastGiftEventArgs(val type: Int, val toUid: Long, val amount: Long, val group: Int)
