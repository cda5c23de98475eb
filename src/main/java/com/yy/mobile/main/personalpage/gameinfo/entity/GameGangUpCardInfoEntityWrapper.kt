/*
 * Gson wrapper for a card list response that keeps its raw fields private and exposes them through
 * read-only getters.
 */
package com.yy.mobile.main.personalpage.gameinfo.entity

import com.google.gson.annotations.SerializedName

data class GameGangUpCardInfoEntityWrapper(

    @SerializedName("maximumCard")
    private val maximumCard: Int = DEFAULT_MAXIMUM_CARD,

    @SerializedName("list")
    private val list: MutableList<GameGangUpCardInfoEntity>? = null
) {

    /**
     * Returns the held mutable list itself, so caller edits change it; it is null when the list is
     * absent.
     */
    val cardEntities: MutableList<GameGangUpCardInfoEntity>?
        get() = list

    val maxCard: Int
        get() = maximumCard

    companion object {
        /**
         * Card cap used when maximumCard is not passed to the constructor.
         */
        const val DEFAULT_MAXIMUM_CARD = 5
    }
}
