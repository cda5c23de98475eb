/*
 * Immutable payload pairing display text with a Long delay value.
 */
package com.duowan.mobile.entlive.events

class FightPk_OnShowTopicText_EventArgs(val text: CharSequence,val delay: Long) {
}
