/*
 * Event telling listeners whether the gift module should be shown or hidden.
 */
package com.yy.live.module.giftmodule.event

data class UpdateGiftModuleVisibleEvent(val visible: Boolean)
