/*
 * Contract for a bar that can be shown, given a time value, and destroyed.
 */
package com.yy.live.module.arenapk

interface IArenaPkActBar {

    fun show()

    fun setTime(time: Long)

    fun onDestroy()

}
