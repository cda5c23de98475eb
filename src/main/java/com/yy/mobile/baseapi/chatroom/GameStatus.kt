/*
 * Pairs a game name with an Int status; NONE is a shared instance with name "NONE" and status -1.
 */
package com.yy.mobile.baseapi.chatroom

data class GameStatus(val game: String, val status: Int) {

    companion object {
        val NONE = GameStatus("NONE", -1)
    }
}
