/*
 * Registers itself with the multi-player gift core as an executor listener and prunes the gift
 * lists that core passes in. onCreate adds the listener and onDestroy removes it, so the two
 * should be called in pairs. setGiftList returns nothing and changes the given list in place. It
 * drops every play-entrance item and every paid item whose business is 10.
 */
package com.yy.mobile.ui.hotchat.presenter

import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser

class HotChatGiftExecutor : IMultiPlayerSendGiftCore.ExecutorListener {

    private val tag = "HotChatGiftExecutor"

    fun onCreate() {
        MLog.info(tag, "onCreate")
        CoreFactory.getCore(IMultiPlayerSendGiftCore::class.java)?.addExecutorListener(this)
    }

    fun onDestroy() {
        MLog.info(tag, "onDestroy")
        CoreFactory.getCore(IMultiPlayerSendGiftCore::class.java)?.removeExecutorListener(this)
    }

    override fun setGiftList(giftType: Int, list: List<GiftConfigItemBase>?) {
        MLog.info(tag, "filterGiftItems $giftType")
        // Only a list that is a MutableList at runtime is filtered; any other list passes through
        // unchanged.
        if (list is MutableList<GiftConfigItemBase>) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next is GiftConfigParser.PlayEntranceGiftConfigItem) {
                    iterator.remove()
                    // Skipping the paid check matters: calling remove a second time on the same
                    // iterator element throws IllegalStateException.
                    continue
                }
                // Paid items with any other business value stay in the list.
                if (next is GiftConfigParser.PaidGiftConfigItem && next.business == 10) {
                    iterator.remove()
                }
            }
        }
    }
}
