/*
 * Factory contract for a refresh strategy built from a PublicChatParseManager and for a
 * public-screen appear controller. Both results are nullable, so callers must handle null.
 */
package com.yy.mobile.livebizwrapper.chatscreen.model

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.livebizwrapper.chatscreen.parser.PublicChatParseManager
import com.yy.mobile.livebizwrapper.chatscreen.refreshstrategy.IRefreshStrategy
import com.yy.mobile.livebizwrapper.chatscreen.utils.IPublicScreenAppearCtrl

@FlavorDiffApi
interface IHistoryStrategyFactory{
    fun  createRefreshStrategy(publicChatParseManager: PublicChatParseManager): IRefreshStrategy?

    fun  createPublicScreenAppearCtrl(): IPublicScreenAppearCtrl?
}
