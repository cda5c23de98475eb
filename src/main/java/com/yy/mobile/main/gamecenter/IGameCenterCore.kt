/*
 * Flavor-specific game center contract. It covers a Context-based initialization call, a title
 * lookup, and navigation to a game by id and URL, to a game's detail page and to the center
 * itself.
 */
package com.yy.mobile.main.gamecenter

import android.content.Context

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 游戏中心
 */
@FlavorDiffApi
interface IGameCenterCore {
    fun initGameCenter(application: Context)
    fun getGameCenterTitle(): String
    fun launchGame(activity: Context, gameId: String, url: String)
    fun openGameDetail(context: Context, gameId: String)
    /** Opens the game center page. */
    fun toGameCenter(context: Context)
}
