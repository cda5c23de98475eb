/*
 * Payload wrapping a nullable list of free gift config items, so null is allowed.
 */
package com.duowan.mobile.entlive.events

import com.garvato.core.gift.GiftConfigParser

class IGiftClient_onFreeGiftConfigUpdate_EventArgs(val items: List<GiftConfigParser.FreeGiftConfigItem>?) {
}
