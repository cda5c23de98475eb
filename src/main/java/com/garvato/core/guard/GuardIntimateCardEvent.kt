package com.garvato.core.guard

/**
 * 守护亲密度增长
 */
data class GuardIntimateCardEvent (val cardName:String?)
