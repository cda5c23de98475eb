/*
 * Event payload holding one gift item, which can be replaced after creation.
 */
package com.yy.mobile.ui.gift.event

import com.garvato.core.gift.GiftContainer

class IGiftClient_OnFloatGift_EventArgs(var gift: GiftContainer.GiftItem)
