/*
 * Immutable event payload that carries a single GiftConfigItemBase.
 */
package com.yy.mobile.ui.gift.event

import com.garvato.core.gift.GiftConfigItemBase

class IGiftClient_OnHelpIconClick_EventArgs(val item: GiftConfigItemBase)
