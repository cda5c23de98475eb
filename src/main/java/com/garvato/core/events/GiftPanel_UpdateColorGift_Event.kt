/*
 * Event class carrying a single read-only flag, slideToLeft, fixed when the instance is created.
 */
package com.garvato.core.events

class GiftPanel_UpdateColorGift_Event(val slideToLeft: Boolean)
