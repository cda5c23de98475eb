/*
 * Supplies the chat history collaborators. Each call creates a new UnionHistoryMsgRefreshStrategy
 * bound to the given parser, or a new PublicScreenAppearAnimCtrl, and logs the creation.
 */
package com.yy.mobile.livebasebiz.chatscreen

import com.yy.mobile.livebizwrapper.chatscreen.model.IHistoryStrategyFactory
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatParseManager
import com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy.IRefreshStrategy
import com.yy.mobile.livebizwrapper.chatscreen.utils.IPublicScreenAppearCtrl
import com.yy.mobile.livebizwrapper.chatscreen.utils.PublicScreenAppearAnimCtrl
import com.yy.mobile.util.log.MLog

import unnamed.UnionHistoryMsgRefreshStrategy

class UnionHistoryMsgStrategyFactory : IHistoryStrategyFactory {
    private val TAG = "HistoryMsgStrategyFactory"

    /**
     * Nothing is cached here, so every call yields a separate strategy wrapping the parser it was
     * given.
     */
    override fun createRefreshStrategy(parse: PublicChatParseManager): IRefreshStrategy {
        MLog.info(TAG, "UnionHistoryMsgRefreshStrategy")
        return UnionHistoryMsgRefreshStrategy(parse)
    }

    override fun createPublicScreenAppearCtrl(): IPublicScreenAppearCtrl {
        MLog.info(TAG, "createPublicScreenAppearCtrl")
        return PublicScreenAppearAnimCtrl()
    }
}
