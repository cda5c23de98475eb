/*
 * A field-free event class; posting it carries no data beyond type.
 */
package com.garvato.core.events

class GiftPanel_UpdateGiftList_Event
