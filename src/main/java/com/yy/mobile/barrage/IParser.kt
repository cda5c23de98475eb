/*
 * Returns true when the dispatcher should deliver the message to its listener.
 */
package com.yy.mobile.barrage

interface IParser {

    fun parse(message: BarrageMessage): Boolean
}
