/*
 * Contract pairing a setter for a subprocess flag with a property reporting it.
 */
package com.yy.mobile.baseapi.smallplayer.contract

interface IPlayerSubprocess {
    fun setSubprocessFlag(isSubprocess: Boolean)
    val isSubprocess: Boolean
}
