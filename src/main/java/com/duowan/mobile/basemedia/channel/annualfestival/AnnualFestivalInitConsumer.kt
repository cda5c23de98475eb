/*
 * Timer callback for fetchConfig: ignores the tick value and calls resetState on the core from
 * CoreFactory.
 */
package com.duowan.mobile.basemedia.channel.annualfestival

import com.duowan.mobile.basemedia.api.annualfestival.IAnnualFestivalConfigCore
import com.garvato.core.CoreFactory
import io.reactivex.functions.Consumer

internal object AnnualFestivalInitConsumer : Consumer<Long> {

    override fun accept(aLong: Long) {
        CoreFactory.getCore(IAnnualFestivalConfigCore::class.java).resetState()
    }
}
