/*
 * Carries the id and the x, y position of a touched block, and the getters return the constructor
 * values unchanged.
 */
package com.garvato.core.useraction

data class IUserAction_OnBlockTouch_EventArgs(
    val blockId: String, val x: Int, val y: Int
) {

    fun getBlockIdText(): String {
        return blockId
    }

    fun getXCoord(): Int {
        return x
    }

    fun getYCoord(): Int {
        return y
    }
}
