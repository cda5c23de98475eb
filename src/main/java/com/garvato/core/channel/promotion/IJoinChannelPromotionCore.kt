/*
 * Declares the in-channel gift-promotion tip contract: start or cancel the stay timer, show or
 * hide the tip, and record and observe interaction types.
 */
package com.garvato.core.channel.promotion

import io.reactivex.subjects.Subject

/**
 * 进房营销业务Core
 */
interface IJoinChannelPromotionCore {
    fun startWatchLiveTimingIfNeeded()
    fun showPromotionGiftTips()
    fun cancelWatchLiveTiming()
    fun needShowPromotionTips(): Boolean
    fun setInteractiveType(type:InteractiveType)
    fun getInteractiveSubject(): Subject<InteractiveType>
    fun hidePromotionGiftTips()
}
