/*
 * Config core contract to check a range, fetch config and reset state.
 */
package com.duowan.mobile.basemedia.api.annualfestival

interface IAnnualFestivalConfigCore {
    fun isInRange(range:Long,topSid:Long): Boolean

    fun fetchConfig()

    fun resetState()
}
