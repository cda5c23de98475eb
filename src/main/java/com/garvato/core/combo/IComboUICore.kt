/*
 * Contract for combo UI state: a nullable bubble layout, combo and bubble switches, and publishing
 * a bubble layout size.
 */
package com.garvato.core.combo

import android.widget.RelativeLayout

import com.garvato.core.IBaseCore

interface IComboUICore: IBaseCore {
    fun getLayout(): RelativeLayout?
    fun isComboEnabled(): Boolean
    fun publishComboBubbleLayout(width: Int, height: Int, gravity: Int)
    fun setLayout(layout: RelativeLayout?)
    fun setBubbleEnabled(b: Boolean)
    fun isBubbleEnabled(): Boolean
    fun setComboEnabled(c: Boolean)
}
