/*
 * Declares a gift sending rule view, updated from a nullable selected gift.
 */
package com.yy.mobile.ui.gift.gifttab.view

import com.garvato.core.gift.GiftConfigItemBase

/**
 * 礼物赠送限制规则
 */
interface IGiftRuleView {

    fun setStatus(selectGiftItem: GiftConfigItemBase?)

    fun destroy()
}
